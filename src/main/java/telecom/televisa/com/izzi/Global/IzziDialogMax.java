/*
 * Shows a promotional dialog with three controls: one closes it, one closes it and opens
 * Contratador2Activity, and one saves a preference flag before closing. It takes no parameters, so
 * its content comes entirely from the layout. All listeners are attached in onCreateDialog, and
 * onCreateView only re-applies the transparent window background.
 */
package telecom.televisa.com.izzi.Global;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import telecom.televisa.com.izzi.Complementos.Contratador2Activity;
import telecom.televisa.com.izzi.R;

public class IzziDialogMax extends DialogFragment  {



    private Button contratar_max, salir;
    private ImageView maxnomostrar;

    public IzziDialogMax() {
        super();
    }



    /**
     * getDialog() is used without a null check, so the fragment must be shown as a dialog.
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
        View v = inflater.inflate(R.layout.fragment_izzi_dialog_max, null);
        salir = (Button)v.findViewById(R.id.salir);
        contratar_max = (Button)v.findViewById(R.id.contratar_max);
        maxnomostrar = (ImageView) v.findViewById(R.id.maxnomostrar);

        // Closes the dialog without changing any stored state.
        salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dismiss();       }
        });


        contratar_max.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is dismissed before the activity starts with request code 0. Any
                // exception in this block is caught and ignored, with no message to the user.
                try {
                    dismiss();

                    Intent contratar_max = new Intent(getActivity(), Contratador2Activity.class);
                    startActivityForResult(contratar_max, 0);

                }
                catch (Exception e)
                {
                }

            }
        });

        // Remembers that the user does not want to see this popup again
        maxnomostrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Writes BLOCK_POPUP_MAX = true into the private MAX preference file. apply()
                // saves asynchronously, and dismiss() follows right away.
                final SharedPreferences prefs = getContext().getSharedPreferences("MAX", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("BLOCK_POPUP_MAX", true);
                editor.apply();

                dismiss();

            }
        });

        builder.setView(v);


        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }



}
