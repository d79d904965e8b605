/*
 * Builds a confirmation dialog for a technical visit that shows a message, a date, a time, an
 * optional confirmation note and two buttons. The caller stores all content with setParameters and
 * then shows the fragment. onCreateDialog reads those fields once to inflate and fill the layout,
 * so values set after the dialog exists are not shown. Each button gets the caller's listener when
 * one was given, otherwise this class's onClick, which only dismisses. A zero text size and null
 * button labels leave the layout's own values in place.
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

public class IzziDialogConfirmarVisitaTecnica extends DialogFragment implements View.OnClickListener {

    private Button btnOK, cancelar;
    private String mensaje;
    private String fecha;
    private String hora;
    private String mensajeButton;
    private String mensajeButtonCancelar;
    private String mensajeConfirmar;
    private float textSize = 0;
    private TextView txtMensaje;
    private TextView mensajeConfirmacion;
    /**
     * Caller-supplied click handlers. A non-null one replaces the default dismiss handler, so the
     * dialog stays open unless that handler closes it.
     */
    private View.OnClickListener actionOK, cancelarClick;


    public IzziDialogConfirmarVisitaTecnica() {
        super();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on the fragment being shown as a dialog, since getDialog() is used without a null
        // check. The window background is made transparent so the layout's own shape is the
        // visible frame.
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawable(back);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.izzi_alert_confirmar_visita_tecnica, null);
        btnOK = (Button)v.findViewById(R.id.buttonOK);
        cancelar = (Button)v.findViewById(R.id.cancelar);
        txtMensaje= (TextView) v.findViewById(R.id.mensaje);
        mensajeConfirmacion = (TextView) v.findViewById(R.id.mensajeConfirmacion);

        // Uses INVISIBLE rather than GONE, so the note's space stays reserved in the layout when
        // no confirmation text is given.
        if(mensajeConfirmar != null){
            mensajeConfirmacion.setVisibility(View.VISIBLE);
            mensajeConfirmacion.setText(mensajeConfirmar);
        }else{
            mensajeConfirmacion.setVisibility(View.INVISIBLE);
        }

        TextView fech  = (TextView)v.findViewById(R.id.fecha);
        fech.setText(fecha);
        TextView timeTxt  = (TextView)v.findViewById(R.id.hora);
        timeTxt.setText(hora);

        // If Html.fromHtml throws, the raw string is shown without markup.
        try {
            txtMensaje.setText(Html.fromHtml(mensaje));
        } catch (Exception e) {
            txtMensaje.setText(mensaje);
        }
        if(mensajeButton != null) {
            btnOK.setText(mensajeButton);
        }
        if(mensajeButtonCancelar != null) {
            cancelar.setText(mensajeButtonCancelar);
        }
        // Zero acts as the "not set" value and keeps the size from the layout, so passing 0 to
        // setParameters changes nothing.
        if(textSize != 0)
            txtMensaje.setTextSize(textSize);
        if(actionOK != null)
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



        if(v == btnOK) {

            dismiss();

        }else if (v == cancelar) {

            dismiss();

        }



    }

    /**
     * Must run before the dialog is created, because onCreateDialog reads these fields only once.
     * mensajeButtonNo becomes the cancel label. Values are held only in fields, not in the
     * fragment's arguments.
     */
    public void setParameters(String mensaje, String mensajeButton, String mensajeButtonNo, String fecha, String hora,
                              float textSize, View.OnClickListener okListener, View.OnClickListener cancelarOnClickListener, String mensajeConfirmar) {
        this.mensaje = mensaje;
        this.mensajeButton = mensajeButton;
        this.mensajeButtonCancelar = mensajeButtonNo;
        this.textSize = textSize;
        this.actionOK = okListener;
        this.cancelarClick = cancelarOnClickListener;
        this.fecha = fecha;
        this.hora = hora;
        this.mensajeConfirmar = mensajeConfirmar;
    }
}
