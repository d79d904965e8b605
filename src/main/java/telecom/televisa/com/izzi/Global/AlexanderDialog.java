/*
 * Shows a server-supplied message in the shared OK alert layout. setMessage must be called before
 * show(), since onCreateDialog reads the field.
 */
package telecom.televisa.com.izzi.Global;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import telecom.televisa.com.izzi.R;

/**
 * The Alexa promotion notice of the home screen: the server's message and an OK button.
 */
public class AlexanderDialog extends DialogFragment {

    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message goes through Html.fromHtml below, so tags such as <b> show as formatting
        // rather than as literal text.
        View v = getActivity().getLayoutInflater().inflate(R.layout.izzi_alert_ok, null);
        ((TextView) v.findViewById(R.id.txtMensaje)).setText(Html.fromHtml(message));
        v.findViewById(R.id.buttonOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(v).create();
        // A transparent window lets only the inflated layout's own background show around the
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
