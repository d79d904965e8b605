/*
 * Shows a promotional message on a transparent window, with one action button and a link that
 * stops the dialog from being offered again. setParameters must run before showing, since
 * onCreateDialog reads its fields once. The link stores false under "SHOW" in the "VIX"
 * preferences file and closes the dialog; nothing in this class reads that value back.
 */
package telecom.televisa.com.izzi.Global;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import telecom.televisa.com.izzi.R;

public class IzziDialogVixContrata extends DialogFragment implements View.OnClickListener {
    private String mensaje;
    private String mensajeButton;
    /**
     * 0 keeps the layout's text size; other values are applied in scaled pixels.
     */
    private float textSize = 0;
    private Button btnOK;
    private TextView nomostrar;

    private View.OnClickListener actionOK;
    /**
     * Gravity flags assigned straight to the field; 0 keeps the layout's gravity.
     */
    public int textaligment;
    private String productType;

    private TextView txtMensaje;
    private TextView txtTitulo;
    private ImageView banner;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawable(back);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.xml_dialog_vix_contrata, null);

        nomostrar = (TextView) v.findViewById(R.id.nomostrar);
        btnOK = (Button) v.findViewById(R.id.boton);
        // The title and banner views are looked up, but their content comes only from the layout.
        txtTitulo = (TextView) v.findViewById(R.id.titulo);
        txtMensaje = (TextView) v.findViewById(R.id.txtMensaje);
        banner = (ImageView) v.findViewById(R.id.banner);

        // The message is read as HTML; if fromHtml throws, the raw string is shown instead.
        try {
            txtMensaje.setText(Html.fromHtml(mensaje));
        } catch (Exception e) {
            txtMensaje.setText(mensaje);
        }

        if (mensajeButton != null) {
            btnOK.setText(mensajeButton);
        }
        if (textSize != 0){
            txtMensaje.setTextSize(textSize);
        }

        txtMensaje.setMovementMethod(new ScrollingMovementMethod());

        // A caller's listener replaces the default one, so it must dismiss the dialog itself if
        // the dialog should close.
        if (actionOK != null) {
            btnOK.setOnClickListener(actionOK);
        } else {
            btnOK.setOnClickListener(this);
        }

        if(textaligment != 0){
            txtMensaje.setGravity(textaligment);
        }

        nomostrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs = getActivity().getSharedPreferences("VIX", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("SHOW", false);
                // apply updates the in-memory value at once and writes to disk in the background,
                // so the dismiss below does not wait for the write.
                editor.apply();
                dismiss();
            }
        });

        builder.setView(v);

        android.app.AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public void onClick(View v) {
        // The default button handling closes the dialog.
        if (v == btnOK) {
            dismiss();
        }
    }

    /**
     * All five values are replaced together; a null action makes the button simply dismiss.
     */
    public void setParameters(String mensaje, String mensajeButton, float textSize, View.OnClickListener action, String productType) {
        this.mensaje = mensaje;
        this.mensajeButton = mensajeButton;
        this.textSize = textSize;
        this.actionOK = action;
        this.productType = productType;
    }

}
