/*
 * Shows an offer dialog with two buttons: contratar dismisses it and opens GenerarCuponActivity,
 * salir only dismisses it. Like the other dialogs in this package, it clears the window background
 * both in onCreateDialog and in onCreateView so only the layout's shape shows.
 */
package telecom.televisa.com.izzi.Global;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import telecom.televisa.com.izzi.Apple.GenerarCuponActivity;
import telecom.televisa.com.izzi.R;

public class IzziDialogApple extends DialogFragment {
    /**
     * Kept as fields but only wired inside onCreateDialog, which assigns them again each time the
     * dialog is built.
     */
    private Button contratar;
    private Button salir ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawable(back);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.xml_dialog_apple,null);
            contratar = view.findViewById(R.id.contratar);
            salir = view.findViewById(R.id.salir);
            contratar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the promotional dialogs, neither dismiss nor startActivity here is
                    // wrapped in a try, so any exception they raise reaches the caller.
                    dismiss();
                    Intent intent = new Intent(getContext(),GenerarCuponActivity.class);
                    startActivity(intent);
                }
            });
            salir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            builder.setView(view);


        AlertDialog dialog = builder.create();
        // The AlertDialog window is made transparent too, otherwise its default frame would be
        // drawn behind the layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
