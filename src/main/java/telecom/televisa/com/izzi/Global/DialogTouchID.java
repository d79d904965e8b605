/*
 * Asks the user for a fingerprint inside a dialog. On API 23 and later, onCreateDialog starts a
 * FingerprintHelper with this object as its delegate, but only when the hardware is present,
 * USE_FINGERPRINT is granted and at least one fingerprint is enrolled. The helper's callbacks
 * drive the result: a failure only shows a toast and leaves the dialog open, while a success
 * dismisses it, stops the helper and tells the delegate. The Cancel button and onDestroyView also
 * stop the helper. setDelegate must be called before the user can tap Cancel, because the delegate
 * is used there without a null check.
 */
package telecom.televisa.com.izzi.Global;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import telecom.televisa.com.izzi.Biometricos.FingerprintHelper;
import telecom.televisa.com.izzi.R;

public class DialogTouchID extends DialogFragment implements FingerprintHelper.FingerprintHelperDelegate {

    /**
     * These system services and the helper are only assigned on API 23 and later; helper stays
     * null when any fingerprint precondition fails.
     */
    private KeyguardManager keyguardManager;
    private FingerprintManager fingerprintManager;
    private FingerprintHelper helper;
    private DialogTouchIDDelegate delegate;

    public void setDelegate(DialogTouchIDDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawable(back);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_ingresar_touchid,null);

        Button cancelar = view.findViewById(R.id.cancelar);
        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    dismiss();
                }catch (Exception e){

                }
                // helper may be null when listening never started; the try absorbs that case along
                // with any error from cancelling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try{
                        helper.cancelar();
                    }catch (Exception e){}
                }
                delegate.onDidCancelar();
            }
        });
        // FingerprintManager exists only from API 23, so older devices show the dialog with Cancel
        // as the only way out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            fingerprintManager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);

            // Start listening only when hardware, permission and enrolled fingerprints are all available
            if (fingerprintManager.isHardwareDetected()
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
                    && fingerprintManager.hasEnrolledFingerprints()) {
                // The helper reports back through onSuccessFingerPrint and onFailureFingerPrint
                // because this dialog is set as its delegate.
                helper = new FingerprintHelper(getContext());
                helper.setDelegate(this);
                helper.startAuth(fingerprintManager, null);
            }
        }
        builder.setView(view);

        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Listening stops however the dialog closes; clearing the field drops the reference once
        // the view is torn down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && helper != null) {
            try{
                helper.cancelar();
            }catch (Exception e){}
            helper = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSuccessFingerPrint(String mensaje) {
        // The dialog is dismissed before the helper is cancelled, and each step has its own catch,
        // so a failure in one does not skip the others.
        try{
            dismiss();
        }catch (Exception e){

        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try{
                    helper.cancelar();
                }catch (Exception e){}
            }
            Toast.makeText(getContext(),mensaje,Toast.LENGTH_SHORT).show();
            delegate.onDidSuccessTouch();
        }catch (Exception e){

        }
    }

    @Override
    public void onFailureFingerPrint(String mensaje, int codeFailure) {
        try {
            Toast.makeText(getContext(),mensaje,Toast.LENGTH_SHORT).show();
        }catch (Exception e){

        }
    }

    /**
     * Implemented by the screen that shows the dialog to learn whether the user authenticated or
     * cancelled.
     */
    public interface DialogTouchIDDelegate {
        public void onDidSuccessTouch();
        public void onDidCancelar();
    }
}
