/*
 * Dialog that offers to connect to the hotspot described by a ConfigHotspot, which the caller
 * passes through setConfigHotspot before showing it. Its three clickable views share one listener.
 * Cancel only closes, confirm hands the stored config to ConnectionManager.conect, and the
 * nomostrar text records a BLOCK_WIFI_POPUP flag in the HOTSPOT preferences. Every click,
 * whichever view, ends by dismissing the dialog.
 */
package telecom.televisa.com.izzi.Global;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import telecom.televisa.com.izzi.Hostpot.ConnectionManager;
import telecom.televisa.com.izzi.Hostpot.Hostpot.ConfigHotspot;
import telecom.televisa.com.izzi.R;

public class Daloghotspot extends DialogFragment implements View.OnClickListener {


    private Button cancelar;
    private Button confirmar;
    /**
     * Stays null unless setConfigHotspot is called, and confirm passes it on unchanged.
     */
    private ConfigHotspot configHotspot;
    private TextView nomostrar;
    private TextView textViewInfoNetwork;


    /**
     * Only makes the window background transparent; the content comes from the view set on the
     * AlertDialog in onCreateDialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawable(d);
        return super.onCreateView(inflater, container,
                savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_hotspot, null);
        cancelar = (Button) v.findViewById(R.id.cancelar);
        confirmar = (Button) v.findViewById(R.id.confirmar);
        nomostrar=(TextView)v.findViewById(R.id.nomostrar);
        textViewInfoNetwork=(TextView)v.findViewById(R.id.textViewInfoNetwork);
        nomostrar.setOnClickListener(this);
        cancelar.setOnClickListener(this);
        confirmar.setOnClickListener(this);
        builder.setView(v);
        AlertDialog dialog = builder.create();
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
    @Override
    public void onClick(View view) {
        // Any exception from connecting or writing the preference is swallowed, so the dismiss
        // below still runs.
        try {
            if (view == cancelar) {
                // Cancel only closes the dialog
            }  else if (view == confirmar) {
                ConnectionManager.conect(configHotspot,getContext());


            }else if (view == nomostrar) {
                // Mode 0 is MODE_PRIVATE; apply saves the flag asynchronously without blocking the
                // click.
                SharedPreferences preferences= getContext().getSharedPreferences("HOTSPOT",0);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("BLOCK_WIFI_POPUP" ,true);
                editor.apply();

            }

        } catch (Exception e) {
        }
        try {
            // Exceptions from dismissing are swallowed too.
            dismiss();
        } catch (Exception e) {

        }

    }

    public void setConfigHotspot(ConfigHotspot configHotspot) {
        this.configHotspot=configHotspot;
    }
}
