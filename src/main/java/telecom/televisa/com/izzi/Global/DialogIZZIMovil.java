/*
 * Shows a promotional dialog made from an inflated layout, with a remote banner image loaded
 * through Picasso and two buttons: one only closes the dialog, the other closes it and opens a web
 * page through an ACTION_VIEW intent. The transparent background is set both on the built
 * AlertDialog and again in onCreateView, so only the layout's own shape is visible.
 */
package telecom.televisa.com.izzi.Global;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.squareup.picasso.Picasso;

import telecom.televisa.com.izzi.R;

public class DialogIZZIMovil extends DialogFragment {

    private DialogAbono.DialogAbonoDelegate delegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateDialog has already run when this is called, so getDialog() is not null here; the
        // base view is returned, so the content set on the builder stays the dialog's content.
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawable(back);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_izzimovi,null);
        Button salir = view.findViewById(R.id.salir);
        Button contratar = view.findViewById(R.id.contratar);
        salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from dismiss is swallowed, so a tap on the close button never
                // crashes the screen.
                try{
                    dismiss();
                }catch (Exception e){

                }
            }
        });
        contratar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the intent is sent; the catch absorbs an
                // ActivityNotFoundException when no installed app can open the link.
                dismiss();
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.mobile-shop.example/inicio"));
                    startActivity(intent);
                }catch (Exception e){

                }
            }
        });
        ImageView image = view.findViewById(R.id.imagen);
        // The loader drawable shows until the download finishes; skipMemoryCache makes Picasso
        // skip its in-memory bitmap, so each opening fetches the image again.
        Picasso.with(getContext()).load("https://cdn.example/templates-publicidad/movil-contrata.png").placeholder(R.drawable.loader).skipMemoryCache().into(image);
        builder.setView(view);


        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
