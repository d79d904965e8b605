/*
 * Builds the fingerprint sign-in question and also provides pregunta, the yes/no builder that
 * DialogConfirmarBorrarHuella reuses. The lambdas read the delegate only when a button is tapped,
 * so it must be set by then.
 */
package telecom.televisa.com.izzi.Global;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import telecom.televisa.com.izzi.R;

/**
 * Asks whether the next sign-ins may use the fingerprint; the answer goes to the delegate, which
 * must be set before show().
 */
public class DialogAceptarTouchID extends DialogFragment {

    private DialogAceptarTouchIDDelegate delegate;

    public void setDelegate(DialogAceptarTouchIDDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return pregunta(this, "¿Quieres iniciar sesión con tu huella digital la próxima vez?",
                () -> delegate.onDidAceptar(), () -> delegate.onDidCancelar());
    }

    /**
     * A yes/no question on the shared alert layout; either button closes it before its action.
     */
    static Dialog pregunta(DialogFragment fragment, String mensaje, Runnable aceptar, Runnable cancelar) {
        // Inflated with no parent because the builder's setView attaches it. Both button ids must
        // exist in izzi_alert_ok_cancel.
        View v = fragment.getActivity().getLayoutInflater().inflate(R.layout.izzi_alert_ok_cancel, null);
        ((TextView) v.findViewById(R.id.txtMensaje)).setText(mensaje);
        v.findViewById(R.id.buttonOK).setOnClickListener(view -> {
            fragment.dismiss();
            aceptar.run();
        });
        v.findViewById(R.id.cancelar).setOnClickListener(view -> {
            fragment.dismiss();
            cancelar.run();
        });
        AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity()).setView(v).create();
        // The transparent window background leaves the layout's own shape as the visible dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Implemented by the screen that shows the dialog: onDidAceptar answers the OK button,
     * onDidCancelar the cancel button.
     */
    public interface DialogAceptarTouchIDDelegate {
        void onDidAceptar();

        void onDidCancelar();
    }
}
