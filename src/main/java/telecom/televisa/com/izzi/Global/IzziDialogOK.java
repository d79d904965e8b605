/*
 * Shows a message dialog on a transparent window, with an OK button and an optional button that
 * opens the Wi-Fi configuration screen. Before showing it, callers choose one setParameters
 * overload and may also set setVisibleConfigurationButton and textaligment. onCreateDialog reads
 * these fields once and applies each only when it differs from its default. Each overload writes
 * only its own fields, so earlier values stay: setParameters(msg, "OK", 16f) followed by
 * setParameters(msg2) keeps the button text and the 16sp size.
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
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.WifiManager.WifiManagementActivityConfiguracion;

public class IzziDialogOK extends DialogFragment implements View.OnClickListener {
    private String mensaje;
    private String mensajeButton;
    /**
     * 0 keeps the text size from the layout; any other value is applied in scaled pixels.
     */
    private float textSize = 0;
    private Button btnOK, configurar;
    private View.OnClickListener actionOK;
    private Activity contexto;
    private FrameLayout frameButtonConfig;
    private boolean showConfigButton = false;
    /**
     * Gravity flags set directly on the field by the caller; 0 keeps the layout's gravity.
     */
    public int textaligment;

    private TextView txtMensaje;
    private ImageView imagenDomicilia;
    private boolean isForDomiciliacion;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawable(back);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.izzi_alert_ok, null);

        btnOK = (Button) v.findViewById(R.id.buttonOK);
        configurar = (Button) v.findViewById(R.id.configurar);
        txtMensaje = (TextView) v.findViewById(R.id.txtMensaje);
        frameButtonConfig = (FrameLayout) v.findViewById(R.id.frameButtonConfig);
        imagenDomicilia = (ImageView)v.findViewById(R.id.imagenDomicilia);

        // The extra image appears only when the two-argument overload passed true.
        if(isForDomiciliacion)
            imagenDomicilia.setVisibility(View.VISIBLE);

        // The message is read as HTML; if fromHtml throws, the raw string is shown instead.
        try {
            txtMensaje.setText(Html.fromHtml(mensaje));
        }catch (Exception parse){
            txtMensaje.setText(mensaje);
        }

        if (mensajeButton != null) {
            btnOK.setText(mensajeButton);
        }

        if (textSize != 0){
            txtMensaje.setTextSize(textSize);
        }

        // Lets a long message scroll inside its text view rather than stretch the dialog.
        txtMensaje.setMovementMethod(new ScrollingMovementMethod());

        // A caller's listener replaces the default one, so that listener must call dismiss itself
        // if the dialog should close.
        if (actionOK != null) {
            btnOK.setOnClickListener(actionOK);
        } else {
            btnOK.setOnClickListener(this);
        }

        if(textaligment != 0){
            txtMensaje.setGravity(textaligment);
        }

        if (showConfigButton) {
            frameButtonConfig.setVisibility(View.VISIBLE);
        } else {
            frameButtonConfig.setVisibility(View.GONE);
        }

        // Closes the dialog and then opens WifiManagementActivityConfiguracion. The button can
        // only be tapped when its frame was made visible above.
        configurar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                startActivity(new Intent(getActivity(), WifiManagementActivityConfiguracion.class));
            }
        });

        builder.setView(v);

        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public void onClick(View v) {
        // The default OK handling closes the dialog; taps handled by a caller's listener never
        // reach here.
        if (v == btnOK) {
            dismiss();
        }
    }

    public void setParameters(String mensaje) {
        this.mensaje = mensaje;
    }

    public void setParameters(String mensaje, boolean isForDomiciliacion) {
        this.mensaje = mensaje;
        this.isForDomiciliacion = isForDomiciliacion;
    }

    public void setParameters(String mensaje, String mensajeButton, float textSize) {
        this.mensaje = mensaje;
        this.mensajeButton = mensajeButton;
        this.textSize = textSize;
    }

    public void setParameters(String mensaje, String mensajeButton, float textSize, View.OnClickListener action) {
        this.mensaje = mensaje;
        this.mensajeButton = mensajeButton;
        this.textSize = textSize;
        this.actionOK = action;
    }

    public void setVisibleConfigurationButton(boolean state) {
        showConfigButton = state;
    }

}
