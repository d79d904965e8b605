/*
 * Derives a symmetric key from two strings returned by the native library. It uses that key to
 * encrypt a String into Base64 text and to decrypt such text back. It also offers two helpers that
 * hand a token to a separate installed app, or open that app's store page when it is missing. Both
 * cipher methods call generateEncryptedKeyTest on every use, so encryption and decryption agree
 * only while the native values stay the same. The static block must load the library before any
 * native call.
 */
package telecom.televisa.com.izzi.Global.DeepLink;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class Cifrer {

    /**
     * Native value used as the passphrase for key derivation, resolved from the library loaded
     * below.
     */
    public static native String getSaldo5();

    /**
     * Native value whose bytes become the salt for key derivation.
     */
    public static native String getSaldo6();

    static {
        // Runs once when the class is initialised; without it the native getters throw
        // UnsatisfiedLinkError on their first call.
        System.loadLibrary("keys");
    }

    /**
     * Returns the raw bytes of a key derived from the native passphrase and salt. PBKDF2 is tried
     * first, and the second algorithm is used only if the provider throws NoSuchAlgorithmException
     * for it.
     */
    public static byte[] generateEncryptedKeyTest() throws InvalidKeySpecException, NoSuchAlgorithmException, NoSuchProviderException {
        SecretKey pbeKey;
        String cryptoPin = getSaldo5();
        String sl = getSaldo6();
        char[] pin = cryptoPin.toCharArray();
        // getBytes uses the platform default charset, so the salt bytes depend on that charset.
        byte[] seed = sl.getBytes();
        try {
            pbeKey = generatePBEKey(pin, seed, "PBKDF2WithHmacSHA1");
        } catch (NoSuchAlgorithmException e) {
            pbeKey = generatePBEKey(pin, seed, "PBEWithMD5AndDES");
        }
        return pbeKey.getEncoded();
    }

    public static SecretKey generatePBEKey(char[] passPhraseOrPin, byte[] salt, String algorithm) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchProviderException {
        //for older phones that do not have PBKDF2 use "PBEWithMD5AndDES"
        //for newer devices use PBKDF2
        SecretKeyFactory factory = SecretKeyFactory.getInstance(algorithm, "BC");
        // Uses 1000 iterations and asks for a 256-bit (32-byte) key.
        KeySpec keySpec = new PBEKeySpec(passPhraseOrPin, salt, 1000, 256);
        return factory.generateSecret(keySpec);
    }

    /**
     * Serialises the string with Java object serialization rather than taking its raw characters,
     * encrypts those bytes and returns unpadded single-line Base64. On any failure it prints the
     * stack trace and returns null.
     */
    public static String encryptObjectWithDeviceCipherTest(String objToEncrypt) {
        String base64EncryptedObject = null;
        try {
            Cipher cipher = Cipher.getInstance("AES", "BC");
            SecretKey secretKey = new SecretKeySpec(generateEncryptedKeyTest(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            ObjectOutputStream objStream = new ObjectOutputStream(bout);
            objStream.writeObject(objToEncrypt);
            // flush pushes the buffered serialised data into bout; without it toByteArray could
            // miss the end of the object.
            objStream.flush();
            byte[] encObj = cipher.doFinal(bout.toByteArray());
            // NO_PADDING drops trailing '=' and NO_WRAP drops line breaks; the decrypt method must
            // decode with the same flags.
            base64EncryptedObject = Base64.encodeToString(encObj, Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return base64EncryptedObject;
    }

    /**
     * Reverses encryptObjectWithDeviceCipherTest: it decodes the Base64, decrypts with the same
     * derived key and deserialises. It returns null if any step fails, for example a padding error
     * when the key differs.
     */
    public static Object decryptObjectWithDeviceCipherTest(String encryptedObjectBytes) {
        Object decryptedObject = null;

        try {
            Cipher cipher = Cipher.getInstance("AES", "BC");
            SecretKey secretKey = new SecretKeySpec(generateEncryptedKeyTest(), "AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decBytes = cipher.doFinal(Base64.decode(encryptedObjectBytes, Base64.NO_PADDING | Base64.NO_WRAP));
            ByteArrayInputStream bin = new ByteArrayInputStream(decBytes);
            ObjectInputStream objStream = new ObjectInputStream(bin) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Only java.lang.String may be resolved; any other class named in the stream
                    // is rejected before an instance is created, so a non-null result is always a
                    // String.
                    if (!String.class.getName().equals(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unsupported class");
                    }
                    return super.resolveClass(desc);
                }
            };
            decryptedObject = objStream.readObject();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return decryptedObject;
    }


    /**
     * Looks through the ACTION_MAIN activities for one belonging to the target package and starts
     * that package's launch intent with the token as an extra. If nothing matches, it opens the
     * store page instead.
     */
    public static void openIZZIGo(Context context, String token){

        Intent myAppIntent = new Intent();
        myAppIntent.setAction(Intent.ACTION_MAIN);
        // NEW_TASK is needed because the context passed in may not be an Activity.
        myAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(myAppIntent, 0);
        if(infos!=null && infos.size()>0){
            for (ResolveInfo info: infos) {
                String pckgInfo =info.activityInfo.applicationInfo.packageName;
                if(pckgInfo.equals("tv.mirada.iris.android.inspire.izzigo")) {
                    Intent i = context.getPackageManager().getLaunchIntentForPackage(pckgInfo);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setAction(Intent.ACTION_MAIN);
                    i.putExtra("tv.mirada.iris.android.inspire.izzigo.TOKEN",token);
                    context.startActivity(i);
                    return;
                }
            }
        }
        // Reached only when no matching package was found. The market: scheme needs a store app,
        // so the catch falls back to the web page.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=tv.mirada.iris.android.inspire.izzigo")));
        } catch (ActivityNotFoundException anfe) {
            // if there is no Google Play on device
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=tv.mirada.iris.android.inspire.izzigo")));
        }

    }

    /**
     * Follows the same search-then-store flow, but delivers the token through a broadcast to the
     * matching receiver instead of starting an activity.
     */
    public static void openIZZIGoV2(Context context, String token){
        Intent myAppIntent = new Intent("tv.mirada.iris.android.inspire.izzigo.IZZIAPP");
        List<ResolveInfo> infos = context.getPackageManager().queryBroadcastReceivers(myAppIntent, 0);
        if(infos!=null && infos.size()>0){
            for (ResolveInfo info: infos) {
                String pckgInfo =info.activityInfo.applicationInfo.packageName;
                if(pckgInfo.equals("tv.mirada.iris.android.inspire.izzigo")) {
                    Intent i = new Intent(myAppIntent);
                    // Setting the component makes the broadcast explicit, so only that receiver
                    // gets the token extra.
                    i.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName,
                            info.activityInfo.name));
                    i.putExtra("tv.mirada.iris.android.inspire.izzigo.TOKEN",token);
                    context.sendBroadcast(i);
                    return;
                }
            }
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=tv.mirada.iris.android.inspire.izzigo")));
        } catch (ActivityNotFoundException anfe) {
            // if there is no Google Play on device
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=tv.mirada.iris.android.inspire.izzigo")));
        }
    }
}
