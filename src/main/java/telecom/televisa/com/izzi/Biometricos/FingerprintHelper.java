/*
 * Turns the platform fingerprint authentication callbacks into calls on one delegate, which must
 * be set with setDelegate before a scan. startAuth makes a new CancellationSignal on each call and
 * stores it for cancelar. If USE_FINGERPRINT is not granted, it returns quietly; otherwise it
 * starts authentication with this object as the callback. A rejected finger sends a fixed message
 * with id 0, a help event sends id 1, and a match calls the success method. Error events are not
 * passed on.
 */
package telecom.televisa.com.izzi.Biometricos;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import androidx.core.app.ActivityCompat;

public class FingerprintHelper extends FingerprintManager.AuthenticationCallback{

    private Context context;

    private FingerprintHelperDelegate delegate;

    private CancellationSignal cancellationSignal;

    public void setDelegate(FingerprintHelperDelegate delegate) {
        this.delegate = delegate;
    }

    public FingerprintHelper(Context context) {
        this.context = context;
    }

    /**
     * Cancels the signal from the most recent startAuth; before any startAuth the field is null,
     * and the resulting exception is swallowed, so the call does nothing.
     */
    public void cancelar() {
        try {
            cancellationSignal.cancel();
        } catch (Exception ex) {

        }
    }

    public void startAuth(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
        // The signal is created before the permission check, so cancelar has an object to cancel
        // even when authentication never starts.
        cancellationSignal = new CancellationSignal();
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Flags are 0 and the handler is null, so the framework picks the thread that receives the
        // callbacks.
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
    }

    @Override
    public void onAuthenticationFailed() {
        try {
            delegate.onFailureFingerPrint("La autenticación fallo, intentalo nuevamente.", 0);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        try {
            delegate.onFailureFingerPrint("La autenticación fallo, por favor corrobora los ajustes de tu huella.", 1);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        try {
            delegate.onSuccessFingerPrint("Detección de huella exitosa.");
        } catch (Exception ex) {

        }
    }

    /**
     * The id given to onFailureFingerPrint tells the two failure kinds apart: 0 for a rejected
     * finger and 1 for a help hint.
     */
    public interface FingerprintHelperDelegate {

        void onSuccessFingerPrint(String message);

        void onFailureFingerPrint(String message, int id);

    }
}
