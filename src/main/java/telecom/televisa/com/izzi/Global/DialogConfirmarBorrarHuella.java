/*
 * Asks through DialogAceptarTouchID.pregunta whether fingerprint sign-in should stop, reporting
 * yes as onDidAceptarBorrar and no as onDidCancelarBorrar.
 */
package telecom.televisa.com.izzi.Global;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Asks to confirm that the saved fingerprint sign-in is forgotten; the answer goes to the
 * delegate, which must be set before show().
 */
public class DialogConfirmarBorrarHuella extends DialogFragment {

    private DialogConfirmarBorrarHuellaDelegate delegate;

    public void setDelegate(DialogConfirmarBorrarHuellaDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The delegate is read only when a button is tapped, so a null delegate fails at that
        // moment, not when the dialog opens.
        return DialogAceptarTouchID.pregunta(this, "¿Quieres dejar de iniciar sesión con tu huella digital?",
                () -> delegate.onDidAceptarBorrar(), () -> delegate.onDidCancelarBorrar());
    }

    public interface DialogConfirmarBorrarHuellaDelegate {
        void onDidAceptarBorrar();

        void onDidCancelarBorrar();
    }
}
