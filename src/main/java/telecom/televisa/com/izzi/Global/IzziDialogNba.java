/*
 * Shows an offer dialog on a transparent window with two buttons: one only closes it, and the
 * other places a phone call or opens Contratador2Activity, depending on the portfolio name given
 * through setParameters. setParameters must run before the dialog is shown, because the contract
 * click compares that value. The value lives only in a field, so a dialog rebuilt by the system
 * has none.
 */
package telecom.televisa.com.izzi.Global;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import telecom.televisa.com.izzi.Complementos.Contratador2Activity;
import telecom.televisa.com.izzi.R;

public class IzziDialogNba extends DialogFragment {
    private Button salir, contratar;
    private String portafolio;

    /**
     * Makes the window background transparent so the inflated layout's own shape shows instead of
     * the default dialog frame. The super call adds no view of its own, so the content stays the
     * view given to the builder.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);;
        getDialog().getWindow().setBackgroundDrawable(back);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.xml_dialog_nba, null);

        salir = (Button) v.findViewById(R.id.salir);
        contratar = (Button) v.findViewById(R.id.contratar_nba);

        salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        contratar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Dismiss runs first, so the dialog closes on every path. If portafolio was
                    // never set, equals throws and the catch ends the click with nothing opened.
                    dismiss();
                    if(portafolio.equals("Portafolio Productos Modular wow")){
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + "5550100200"));
                        // ACTION_CALL needs CALL_PHONE. Without it, the permission is requested
                        // with code 100 and no call is made, so the user has to tap again after
                        // granting.
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.CALL_PHONE},100);
                        } else {
                            startActivity(intent);
                        }
                    }else{
                        Intent next = new Intent(getActivity(), Contratador2Activity.class);
                        startActivityForResult(next,0);
                    }
                } catch (Exception e) { }
            }
        });

        builder.setView(v);

        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    public void setParameters(String portafolio) {
        this.portafolio = portafolio;
    }
}
