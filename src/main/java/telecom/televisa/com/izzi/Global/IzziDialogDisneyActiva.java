/*
 * Shows a dialog with a title, a scrollable message, a banner chosen from local drawables by a
 * type string, and one action button. The caller fills the fields through setParameters before
 * showing, and onCreateDialog reads them once to build the view. The button runs the caller's
 * listener when one is given, otherwise onClick, which dismisses. Zero for the text size and for
 * the public textaligment field keeps the layout's values.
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

import telecom.televisa.com.izzi.R;

public class IzziDialogDisneyActiva extends DialogFragment implements View.OnClickListener {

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


    public IzziDialogDisneyActiva() {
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
        View v = inflater.inflate(R.layout.xml_dialog_disney_contrata, null);



        btnOK = (Button)v.findViewById(R.id.boton);
        txtTitulo= (TextView) v.findViewById(R.id.titulo);
        txtMensaje= (TextView) v.findViewById(R.id.mensaje);
        banner= (ImageView) v.findViewById(R.id.banner);

        // Two specific type codes each select their own banner, and any other non-null type falls
        // back to the default banner. A null type makes equals throw; the exception is caught, so
        // the banner keeps whatever image the layout gives it.
        try {
            if (productType.equals("STAR"))
                banner.setImageResource(R.drawable.bannerstars);
            else if (productType.equals("COMBO_DS"))
                banner.setImageResource(R.drawable.bannercombopop);
            else
                banner.setImageResource(R.drawable.bannerdisney);
        } catch (Exception e) {
            //do nothing
        }

        // Message and title are parsed as HTML; if parsing throws, the plain string is used
        // instead.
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


        // A null label keeps the button text from the layout.
        if(mensajeButton != null)
            btnOK.setText(mensajeButton);
        if(textSize != 0)
            txtMensaje.setTextSize(textSize);

        // Makes the message scroll within its view when the text overflows.
        txtMensaje.setMovementMethod(new ScrollingMovementMethod());

        if(actionOK != null)
            btnOK.setOnClickListener(actionOK);
        else
            btnOK.setOnClickListener(this);

        if(textaligment != 0)
            txtMensaje.setGravity(textaligment);

        builder.setView(v);

        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public void onClick(View v) {
        if(v == btnOK) {
            dismiss();
        }
    }

    /**
     * Must be called before the dialog is created, because onCreateDialog reads these fields only
     * once. The type argument drives the banner choice above.
     */
    public void setParameters(String titulo, String mensaje, String mensajeButton, float textSize, View.OnClickListener actionListener, String type) {
        this.titulo = titulo;
        this.mensaje = mensaje;
        this.mensajeButton = mensajeButton;
        this.textSize = textSize;
        this.actionOK = actionListener;
        this.productType = type;
    }
}
