/*
 * Shows a dialog with a title, a message, a text field, OK and cancel buttons, and an optional
 * button that opens the Wi-Fi configuration screen. Before showing, the caller uses one of three
 * setParameters overloads and setVisibleConfigurationButton. onCreateDialog reads those fields
 * once to build the view. OK and cancel use the caller's listeners when given, otherwise onClick,
 * which only dismisses, while the configuration button dismisses and then starts
 * WifiManagementActivityConfiguracion.
 */
package telecom.televisa.com.izzi.Global;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.WifiManager.WifiManagementActivityConfiguracion;

public class IzziDialogExtOrden extends DialogFragment implements View.OnClickListener {

    private Button btnOK, cancelar, configurar;
    private FrameLayout frameButtonConfig;
    private String mensaje,mensaje2;
    private String mensajeButton;
    private float textSize = 0;
    public int textaligment;
    /**
     * Public so code outside the class can read the typed text once the dialog has been built. It
     * is null until onCreateDialog runs.
     */
    public EditText orden;
    private TextView txtMensaje, mensajetitulo;
    private View.OnClickListener actionOK, cancelarClick;
    private Activity contexto;
    /**
     * Defaults to false, so the configuration button stays hidden unless
     * setVisibleConfigurationButton(true) is called before the dialog is created.
     */
    private boolean showConfigButton = false;

    public IzziDialogExtOrden() {
        super();
    }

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
        View v = inflater.inflate(R.layout.izzi_alert_ext_orden, null);
        btnOK = (Button)v.findViewById(R.id.buttonOK);
        orden = (EditText)v.findViewById(R.id.orden);
        cancelar = (Button)v.findViewById(R.id.cancelar);
        configurar = (Button) v.findViewById(R.id.configurar);
        txtMensaje= (TextView) v.findViewById(R.id.mensaje);
        mensajetitulo = (TextView) v.findViewById(R.id.mensajetitulo);
        frameButtonConfig = (FrameLayout) v.findViewById(R.id.frameButtonConfig);

        try {
            txtMensaje.setText(Html.fromHtml(mensaje));
        } catch (Exception e) {
            txtMensaje.setText(mensaje);
        }

        // mensaje2 is only set by the six-argument setParameters. With the other overloads it
        // stays null, and the title goes through the same HTML-or-plain fallback as the message.
        try {
            mensajetitulo.setText(Html.fromHtml(mensaje2));
        } catch (Exception e) {
            mensajetitulo.setText(mensaje2);
        }

        if(mensajeButton != null) {
            btnOK.setText(mensajeButton);
        }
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

        // Zero keeps the layout's gravity; nonzero values are Gravity flags.
        if(textaligment != 0)
            txtMensaje.setGravity(textaligment);

        // GONE removes the frame and its space from the layout, unlike INVISIBLE.
        if(showConfigButton){
            frameButtonConfig.setVisibility(View.VISIBLE);
        }else{
            frameButtonConfig.setVisibility(View.GONE);
        }

        // The dialog is dismissed first, then the configuration activity is started from the host
        // activity's context.
        configurar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                Intent goToConfiguraci = new Intent(getActivity(), WifiManagementActivityConfiguracion.class);
                startActivity(goToConfiguraci);
            }
        });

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
     * Sets only the message. Labels, listeners and the title keep their current values, and a text
     * size of 0 leaves the layout's size.
     */
    public void setParameters(String mensaje) {
        this.mensaje = mensaje;
    }

    public void setParameters(String mensaje, String mensajeButton, float textSize) {
        this.mensaje = mensaje;
        this.mensajeButton = mensajeButton;
        this.textSize = textSize;
    }

    /**
     * titulo is stored as mensaje2 for the title view. Null listeners leave the dismiss-only
     * default on that button.
     */
    public void setParameters(String titulo,String mensaje, String mensajeButton, float textSize, View.OnClickListener okListener, View.OnClickListener cancelarOnClickListener) {
        this.mensaje = mensaje;
        this.mensajeButton = mensajeButton;
        this.textSize = textSize;
        this.actionOK = okListener;
        this.cancelarClick = cancelarOnClickListener;
        this.mensaje2=titulo;
    }

    public void setVisibleConfigurationButton(boolean value){
        this.showConfigButton = value;
    }
}
