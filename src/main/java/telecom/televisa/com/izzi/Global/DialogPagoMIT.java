/*
 * One payment dialog serves three modes: confirming a card payment, confirming that a saved card
 * is deleted, and showing a payment result with an optional retry. A caller fills the fields
 * through setMensajeConfirm, setMensajeConfirmAbono or setMensajeFinish before showing it, because
 * onCreateDialog only reads those fields to decide which views are shown. Taps on OK dismiss the
 * dialog and call exactly one delegate method chosen by the flags, checked in the order forDelete,
 * forConfirm, forReintent; Cancel only dismisses.
 */
package telecom.televisa.com.izzi.Global;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import telecom.televisa.com.izzi.R;

public class DialogPagoMIT extends DialogFragment implements View.OnClickListener{

    private Button buttonCancel;
    private Button buttonOK;

    private TextView txtMensaje;
    private TextView txtMensajeImagen;
    private TextView txtMensajeFolio;

    private ImageView imgImagen;

    private LinearLayout linearImagen;
    private LinearLayout separador;

    private String mensaje;
    private String mensajeButtonNCancel;
    private String mensajeButtonOK;
    private String mensajeImagen;
    private String mensajeFolio;

    /**
     * Mode flags: the confirm setters set forDelete and forConfirm to opposite values, and
     * setMensajeFinish clears forConfirm and sets forReintent.
     */
    private boolean forConfirm;
    private boolean forDelete;
    private boolean forReintent;

    private DialogoPagoMITDelegate delegate;

    /**
     * Drawable resource id chosen in setMensajeFinish from the success flag.
     */
    private int imagen;

    /**
     * Callbacks run only after an OK tap, one per mode, once the dialog has been dismissed.
     */
    public interface DialogoPagoMITDelegate{
        public void onDidPressAcceptPayment();
        public void onDidPressConfimPayment();
        public void onDidPressReintentarPayment();
        public void onDidPressConfirmDeleteToken();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // COVERT ALL VIEW TO TRANSPARENCY
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawable(back);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.xml_pago_mit_finish, null);
        txtMensaje = view.findViewById(R.id.mensaje);
        txtMensajeImagen = view.findViewById(R.id.mensajeImagen);
        txtMensajeFolio = view.findViewById(R.id.mensajeFolio);
        imgImagen = view.findViewById(R.id.imagen);
        buttonOK = view.findViewById(R.id.buttonOK);
        buttonCancel = view.findViewById(R.id.buttonCancel);
        linearImagen = view.findViewById(R.id.linearImagen);
        separador = view.findViewById(R.id.separador);
        buttonCancel.setOnClickListener(this);
        buttonOK.setOnClickListener(this);
        // Button labels come from the setter in every mode, whichever views are hidden afterward.
        buttonCancel.setText(mensajeButtonNCancel);
        buttonOK.setText(mensajeButtonOK);
        // Confirm and delete modes show only the plain question text with both buttons; the result
        // image row and the folio are hidden.
        if (forConfirm || forDelete){
            txtMensaje.setText(mensaje);
            linearImagen.setVisibility(View.GONE);
            txtMensajeFolio.setVisibility(View.GONE);
        }else {
            try {
                // The confirm setters set the folio to "" and a failed result does too, so the
                // folio line shows only for a successful result with a folio; a null folio throws
                // here and is swallowed, leaving the view as the layout declares it.
                if(mensajeFolio.equals("")){
                    txtMensajeFolio.setVisibility(View.GONE);
                }else{
                    txtMensajeFolio.setVisibility(View.VISIBLE);
                    txtMensajeFolio.setText(mensajeFolio);
                }
            }catch (Exception e){

            }
            imgImagen.setImageResource(imagen);
            txtMensajeImagen.setText(mensajeImagen);
            txtMensaje.setVisibility(View.GONE);
            // Without retry, a result dialog keeps only the OK button, so the separator between
            // the buttons goes with Cancel.
            if (!forReintent){
                separador.setVisibility(View.GONE);
                buttonCancel.setVisibility(View.GONE);
            }
        }
        builder.setView(view);

        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // In retry mode the OK listener is removed on the first tap, so a second tap before the
        // dialog closes cannot request another retry.
        if (!(v == buttonCancel )){
            try{
                if (v == buttonOK){
                    if (!forDelete){
                        if (!forConfirm){
                            if (forReintent){
                                buttonOK.setOnClickListener(null);
                            }
                        }
                    }
                }
            }catch (Exception e){

            }

        }
        try {
            dismiss();
            // Example: setMensajeConfirm(..., false) sets forConfirm to true and forDelete to
            // false, so OK reaches onDidPressConfimPayment; a null delegate throws inside this try
            // and is swallowed.
            if (v != buttonCancel){
                if (v == buttonOK){
                    if (forDelete){
                        delegate.onDidPressConfirmDeleteToken();
                    }else{
                        if (forConfirm){
                            delegate.onDidPressConfimPayment();
                        }else{
                            if (forReintent){
                                delegate.onDidPressReintentarPayment();
                            }else{
                                delegate.onDidPressAcceptPayment();
                            }
                        }
                    }
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * The forDelete Boolean is unboxed, so passing null throws. Example: monto "350.00" and
     * terminacion "1234" give "Total a pagar:\n$350.00\n\n¿Deseas pagar tus servicios con la
     * tarjeta terminación\n1234?"; with forDelete true the text becomes the deletion question
     * instead.
     */
    public void setMensajeConfirm(String monto, String terminacion, String mOK, String mNOK, DialogoPagoMITDelegate del, Boolean forDelete){
        this.forDelete = forDelete;
        forConfirm = !forDelete;
        mensaje = "Total a pagar:\n$"+ monto +"\n\n¿Deseas pagar tus servicios con la tarjeta terminación\n"+ terminacion +"?";
        if (forDelete){
            mensaje = "¿Está seguro que desea eliminar la tarjeta terminación "+ terminacion +"?";
        }
        delegate = del;
        mensajeButtonOK = mOK;
        mensajeButtonNCancel = mNOK;
        mensajeFolio = "";
    }

    /**
     * Same as setMensajeConfirm except that the payment question omits "tus servicios".
     */
    public void setMensajeConfirmAbono(String monto, String terminacion, String mOK, String mNOK, DialogoPagoMITDelegate del, Boolean forDelete){
        this.forDelete = forDelete;
        forConfirm = !forDelete;
        mensaje = "Total a pagar:\n$"+ monto +"\n\n¿Deseas pagar con la tarjeta terminación\n"+ terminacion +"?";
        if (forDelete){
            mensaje = "¿Está seguro que desea eliminar la tarjeta terminación "+ terminacion +"?";
        }
        delegate = del;
        mensajeButtonOK = mOK;
        mensajeButtonNCancel = mNOK;
        mensajeFolio = "";
    }

    /**
     * Example: mensaje "Pago rechazado", ok false, forReintent true gives the tache image, an
     * empty folio and the text "Pago rechazado\n¿Deseas volver a intentarlo?", with Cancel visible
     * and OK leading to onDidPressReintentarPayment.
     */
    public void setMensajeFinish(String mensaje, boolean ok, String folio, String mOK, String mNOK,boolean forReintent, DialogoPagoMITDelegate del){
        forConfirm = false;
        this.forReintent = forReintent;
        delegate = del;
        mensajeButtonOK = mOK;
        mensajeButtonNCancel = mNOK;
        if (forReintent){

            mensajeImagen = mensaje + "\n¿Deseas volver a intentarlo?";
        }else{
            mensajeImagen = mensaje;
        }
        // Success shows the paloma drawable and keeps the folio; failure shows tache and drops the
        // folio, whatever was passed.
        imagen = ok ? R.drawable.paloma : R.drawable.tache;
        if (ok){
            mensajeFolio = folio;
        }else{
            mensajeFolio = "";
        }
    }
}
