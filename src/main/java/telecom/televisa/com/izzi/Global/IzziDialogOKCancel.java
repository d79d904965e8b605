/*
 * Shows a confirm dialog on a transparent window, with OK and cancel buttons, an optional title
 * that takes the header image's place, and an optional button that opens the Wi-Fi configuration
 * screen. Before showing, callers pick a setParameters overload and may set textaligment and
 * setVisibleConfigurationButton; onCreateDialog reads the fields once. Each overload writes only
 * its own fields, and only the seven-argument one sets the title and the cancel text. Each button
 * uses the caller's listener when one was given, and otherwise falls back to onClick here, which
 * dismisses.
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

public class IzziDialogOKCancel extends DialogFragment implements View.OnClickListener {
    private String mensaje;
    private String mensajeButton, mensajeButtonCancelar;
    /**
     * 0 keeps the layout's text size; other values are applied in scaled pixels.
     */
    private float textSize = 0;
    private Button btnOK, cancelar, configurar;
    private View.OnClickListener actionOK;
    private View.OnClickListener cancelarClick;
    private Activity contexto;
    private FrameLayout frameButtonConfig;
    private boolean showConfigButton = false;
    /**
     * Gravity flags assigned straight to the field; 0 keeps the layout's gravity.
     */
    public int textaligment;

    private ImageView imagen;
    private TextView txtTitulo;

    private TextView txtMensaje;
    private ImageView imagenDomicilia;
    private String titulo;
    private boolean isForDomiciliacion;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawable(back);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.izzi_alert_ok_cancel, null);

        btnOK = (Button) v.findViewById(R.id.buttonOK);
        cancelar = (Button) v.findViewById(R.id.cancelar);
        configurar = (Button) v.findViewById(R.id.configurar);
        txtMensaje = (TextView) v.findViewById(R.id.txtMensaje);
        frameButtonConfig = (FrameLayout) v.findViewById(R.id.frameButtonConfig);
        imagenDomicilia = (ImageView)v.findViewById(R.id.imagenDomicilia);
        txtTitulo = (TextView)v.findViewById(R.id.titulo);
        imagen = (ImageView)v.findViewById(R.id.imagen);

        // The extra image appears only when the two-argument overload passed true.
        if(isForDomiciliacion)
            imagenDomicilia.setVisibility(View.VISIBLE);

        // The message is read as HTML; if fromHtml throws, the raw string is shown.
        try {
            txtMensaje.setText(Html.fromHtml(mensaje));
        }catch (Exception parse){
            txtMensaje.setText(mensaje);
        }

        if (mensajeButton != null) {
            btnOK.setText(mensajeButton);
        }

        if (mensajeButtonCancelar != null) {
            cancelar.setText(mensajeButtonCancelar);
        }

        // Image and title exclude each other. The image shows by default, and a non-null title
        // hides it and shows the title text instead.
        imagen.setVisibility(View.VISIBLE);
        txtTitulo.setVisibility(View.GONE);
        if (titulo != null) {
            txtTitulo.setText(titulo);
            imagen.setVisibility(View.GONE);
            txtTitulo.setVisibility(View.VISIBLE);
        }

        if (textSize != 0){
            txtMensaje.setTextSize(textSize);
        }

        txtMensaje.setMovementMethod(new ScrollingMovementMethod());

        // When setParameters supplied listeners, closing the dialog is up to them. When a listener
        // is null, onClick below dismisses for that button.
        if (actionOK != null) {
            btnOK.setOnClickListener(actionOK);
        } else {
            btnOK.setOnClickListener(this);
        }

        if (cancelarClick != null) {
            cancelar.setOnClickListener(cancelarClick);
        } else {
            cancelar.setOnClickListener(this);
        }

        if(textaligment != 0){
            txtMensaje.setGravity(textaligment);
        }

        // The configuration frame is hidden unless setVisibleConfigurationButton(true) ran before
        // showing.
        if (showConfigButton) {
            frameButtonConfig.setVisibility(View.VISIBLE);
        } else {
            frameButtonConfig.setVisibility(View.GONE);
        }

        // Closes the dialog and then opens WifiManagementActivityConfiguracion.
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
        // Both default handlers only dismiss, so OK and cancel behave the same unless the caller
        // passed listeners.
        if (v == btnOK) {
            dismiss();
        }
        else if(v == cancelar) {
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

    public void setParameters(String mensaje, String mensajeButton, float textSize, View.OnClickListener action, View.OnClickListener cancelar) {
        this.mensaje = mensaje;
        this.mensajeButton = mensajeButton;
        this.textSize = textSize;
        this.actionOK = action;
        this.cancelarClick = cancelar;
    }

    /**
     * The title comes first here, before the message, while every other overload takes the message
     * first; mixing them up swaps header and body.
     */
    public void setParameters(String titulo, String mensaje, String mensajeButton, String mensajeBottonCancel, float textSize, View.OnClickListener action, View.OnClickListener cancelar) {
        this.mensaje = mensaje;
        this.mensajeButton = mensajeButton;
        this.mensajeButtonCancelar= mensajeBottonCancel;
        this.textSize = textSize;
        this.actionOK = action;
        this.cancelarClick = cancelar;
        this.titulo = titulo;
    }

    public void setVisibleConfigurationButton(boolean state) {
        showConfigButton = state;
    }

}
