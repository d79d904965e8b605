package telecom.televisa.com.izzi.ActividadesUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import telecom.televisa.com.izzi.R;

/**
 * Base of the screens that have no side menu: the error messages of MenuActivity and a header
 * button that goes back.
 */
public class IzziActivity extends AppCompatActivity {

    /**
     * Mostrar Mensaje De Error: 0 in an "izzi" alert, any other kind in the full-screen error
     * pop-up, closed by tapping it.
     */
    public void showError(String errr, int id) {
        try {
            if (id == 0) {
                new AlertDialog.Builder(this)
                        .setTitle("izzi")
                        .setMessage(errr)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
            } else {
                final Dialog popup = new Dialog(this, android.R.style.Theme_Translucent);
                popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                popup.setCancelable(true);
                popup.setContentView(R.layout.unexpected_error);
                popup.show();

                ((TextView) popup.findViewById(R.id.error_desc)).setText(errr);
                popup.findViewById(R.id.fondoError).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * The header's button: these screens have no side menu, so it goes back.
     */
    public void showMenu(View v) {
        finish();
    }
}
