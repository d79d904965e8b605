/*
 * Shows a promotional dialog with a title, a scrollable message, a banner image that Picasso loads
 * from a remote address, and a single action button. setParameters stores the texts, the text size
 * and the listener before the dialog is shown. onCreateDialog reads them once to build the view.
 * The public textaligment field can be set directly to change the message gravity, and the button
 * falls back to onClick, which only dismisses.
 */
package telecom.televisa.com.izzi.Global;

import android.app.AlertDialog;
import android.app.Dialog;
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

import com.squareup.picasso.Picasso;

import telecom.televisa.com.izzi.R;

public class IzziDialogDisney extends DialogFragment implements View.OnClickListener {

    private Button btnOK;
    private String mensaje;
    private String titulo;
    private String mensajeButton;
    private float textSize = 0;
    private String productType;
    public int textaligment;
    private TextView txtMensaje;
    private TextView txtTitulo;
    private View.OnClickListener actionOK;
    private ImageView banner;


    public IzziDialogDisney() {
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
        View v = inflater.inflate(R.layout.xml_dialog_disney, null);



        btnOK = (Button)v.findViewById(R.id.boton);
        txtTitulo= (TextView) v.findViewById(R.id.titulo);
        txtMensaje= (TextView) v.findViewById(R.id.mensaje);
        banner= (ImageView) v.findViewById(R.id.banner);


        // The loader drawable stays in the banner until the download finishes. skipMemoryCache
        // makes Picasso bypass its memory cache each time the dialog is built.
        Picasso.with(getContext()).load("https://assets-bucket.example/templates-publicidad/disney-contrata.png").placeholder(R.drawable.loader).skipMemoryCache().into(banner);


        try {
            txtMensaje.setText(Html.fromHtml(mensaje));
        } catch (Exception e) {
            txtMensaje.setText(mensaje);
        }

        try {
            txtTitulo.setText(Html.fromHtml(titulo));
        } catch (Exception e) {
            txtTitulo.setText(titulo);
        }


        // A non-null mensajeButton only switches the button to a fixed label; the passed text
        // itself is not displayed. A null value keeps the layout's label.
        if(mensajeButton != null)
            btnOK.setText("CONTRATAR AHORA");
        if(textSize != 0)
            txtMensaje.setTextSize(textSize);

        // Lets the message scroll inside its TextView when it is longer than the space the layout
        // gives it.
        txtMensaje.setMovementMethod(new ScrollingMovementMethod());

        if(actionOK != null)
            btnOK.setOnClickListener(actionOK);
        else
            btnOK.setOnClickListener(this);

        // Zero keeps the layout's gravity. Other values are Gravity flags passed straight to
        // setGravity, for example Gravity.CENTER.
        if(textaligment != 0)
        txtMensaje.setGravity(textaligment);

        builder.setView(v);

        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Default handler, used only when no listener was passed. A caller's listener replaces it and
     * must dismiss the dialog itself.
     */
    public void onClick(View v) {
        if(v == btnOK) {
            dismiss();
        }
    }

    public void setParameters(String titulo, String mensaje, String mensajeButton, float textSize, View.OnClickListener actionListener, String type) {
        this.titulo = titulo;
        this.mensaje = mensaje;
        this.mensajeButton = mensajeButton;
        this.textSize = textSize;
        this.actionOK = actionListener;
        this.productType = type;
    }
}
