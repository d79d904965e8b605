/*
 * Encrypts and decrypts strings with AES under the fixed key bytes from BuildConfig, exchanging
 * ciphertext as Base64 text. A fresh key object and cipher are made on every call.
 */
package minotia.telecom.com.util;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import telecom.televisa.com.izzi.BuildConfig;

public class AES {
    private static String algorithm = "AES";
    private static byte[] keyValue = BuildConfig.ARRAY_BYTES;

    public static String encrypt(String value) throws Exception{
        Key key = generateKey();
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // Encrypt encodes with the platform default charset and decrypt decodes UTF-8; text
        // round-trips unchanged where the default is UTF-8, as on Android.
        byte[] encryptedByteValue = cipher.doFinal(value.getBytes());
        return Base64.encodeToString(encryptedByteValue, Base64.DEFAULT);
    }

    public static String decrypt(String value) throws Exception{
        Key key = generateKey();
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // A null input yields "" instead of throwing, but this check runs only after the cipher
        // has been set up.
        if (value == null) {
            return "";
        }
        byte[] decodedValue = Base64.decode(value, Base64.DEFAULT);
        byte[] decryptedValue = cipher.doFinal(decodedValue);
        return new String(decryptedValue, "UTF-8");
    }

    private static Key generateKey() throws Exception{
        return new SecretKeySpec(keyValue, algorithm);
    }
}
