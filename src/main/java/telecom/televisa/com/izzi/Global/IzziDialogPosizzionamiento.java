/*
 * Shows the fixed xml_dialog_posizzionamiento layout in an AlertDialog with a transparent window
 * and dismisses it from the salir button. It takes no parameters, so every showing is the same.
 */
package telecom.televisa.com.izzi.Global;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import telecom.televisa.com.izzi.R;

/**
 * Notice for the accounts whose package has posizzionamiento; only its button closes it.
 */
public class IzziDialogPosizzionamiento extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated without a parent because the builder's setView attaches it to the dialog.
        View view = getActivity().getLayoutInflater().inflate(R.layout.xml_dialog_posizzionamiento, null);
        view.findViewById(R.id.salir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Without this, the dialog's default frame would show behind the layout's own background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
