/*
 * Shows a success dialog with an HTML-capable message and two buttons. setParameters stores the
 * message, the labels, the text size and two optional listeners, and onCreateDialog applies them
 * once when the dialog is built. A button with no caller listener falls back to onClick, which
 * only dismisses. A supplied listener replaces that default and must close the dialog itself.
 */
package telecom.televisa.com.izzi.Global;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import telecom.televisa.com.izzi.R;

public class IzziDialogExitoProceso extends DialogFragment implements View.OnClickListener {

    private Button btnOK, cancelar;
    private String mensaje;
    private String mensajeButton;
    private String mensajeButtonCancelar;
    private float textSize = 0;
    private TextView txtMensaje;
    private View.OnClickListener actionOK, cancelarClick;


    public IzziDialogExitoProceso() {
        super();
    }



    /**
     * Needs getDialog() to be non-null, so the fragment must be shown as a dialog. The transparent
     * background lets the layout's shape be the visible frame.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawable(back);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.izzi_alert_exito_proceso, null);
        btnOK = (Button)v.findViewById(R.id.buttonOK);
        cancelar = (Button)v.findViewById(R.id.cancelar);
        txtMensaje= (TextView) v.findViewById(R.id.mensaje);
        // Falls back to the raw text when Html.fromHtml throws.
        try {
            txtMensaje.setText(Html.fromHtml(mensaje));
        } catch (Exception e) {
            txtMensaje.setText(mensaje);
        }
        if(mensajeButton != null)
            btnOK.setText(mensajeButton);
        if(mensajeButtonCancelar != null)
            cancelar.setText(mensajeButtonCancelar);
        // A size of 0 means "not set" and keeps the layout's text size.
        if(textSize != 0)
            txtMensaje.setTextSize(textSize);
        if(this.actionOK != null)
            btnOK.setOnClickListener(actionOK);
        else
            btnOK.setOnClickListener(this);

        if(cancelarClick != null)
            cancelar.setOnClickListener(cancelarClick);
        else
            cancelar.setOnClickListener(this);


        builder.setView(v);

        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public void onClick(View v) {



        // Both buttons end the same way by default. The identity comparison works because btnOK
        // and cancelar are the same instances found in onCreateDialog.
        if(v == btnOK) {

            dismiss();

        }else if (v == cancelar) {

            dismiss();

        }

    }

    /**
     * mensajeButtonNo becomes the cancel label. Null labels keep the layout text, and null
     * listeners keep the dismiss-only default.
     */
    public void setParameters(String mensaje, String mensajeButton, String mensajeButtonNo, float textSize, View.OnClickListener okListener, View.OnClickListener cancelarOnClickListener) {
        this.mensaje = mensaje;
        this.mensajeButton = mensajeButton;
        this.mensajeButtonCancelar = mensajeButtonNo;
        this.textSize = textSize;
        this.actionOK = okListener;
        this.cancelarClick = cancelarOnClickListener;
    }
}
