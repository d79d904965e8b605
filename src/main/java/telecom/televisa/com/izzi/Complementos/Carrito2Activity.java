/*
 * Shows a purchase cart of add-ons received through the intent extras "COMPLEMENTOS" and
 * "PAQUETE_PRINCIPAL", sums only the add-on prices, and submits the purchase through
 * GeneralRequester with this activity as the delegate. contratar sends the list, the main package
 * name, the user's access token and the decrypted rpt with request id 0. The requester answers
 * through onSuccessRequest or onFailureRequest. Success ends by opening MainActivity; failures and
 * the error dialogs return RESULT_OK to the caller; salir returns RESULT_FIRST_USER.
 */
package telecom.televisa.com.izzi.Complementos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Complementos.Adaptadores.CarritoAdapter;
import telecom.televisa.com.izzi.Complementos.Modelos.Complementos;
import telecom.televisa.com.izzi.Complementos.Modelos.PaquetePrincipal;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.Inicio.MainActivity;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.util.Utils;
import minotia.telecom.com.util.UtilsLT;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class Carrito2Activity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate {

    private CarritoAdapter adapter;

    private ArrayList<Complementos> complementos = new ArrayList<>();

    private GeneralRequester requester;

    private PaquetePrincipal paquetePrincipal;

    private LinearLayout vistaSinComplementos;

    private ListView listView;

    private TextView total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrito_2);
        requester = new GeneralRequester(this, this);
        vistaSinComplementos = findViewById(R.id.vistaSinComplementos);

        try {
            Bundle extras = getIntent().getExtras();
            // If the extras or keys are missing, addAll(null) or getExtras throws and is
            // swallowed, so the list stays empty. paquetePrincipal may still be set if only the
            // list was missing.
            ArrayList<Complementos> t = (ArrayList<Complementos>) extras.getSerializable("COMPLEMENTOS");
            paquetePrincipal = (PaquetePrincipal) extras.getSerializable("PAQUETE_PRINCIPAL");
            complementos.addAll(t);
        } catch (Exception ex) {

        }

        // An empty list shows the placeholder view, but the list and total are still built, so the
        // total reads zero.
        if (complementos.size() == 0) {
            vistaSinComplementos.setVisibility(View.VISIBLE);
        } else {

            for (Complementos complementos1 : complementos) {
                String name = complementos1.getNombreComercial().toLowerCase();
                if (name.contains("disney+")) {
                }
            }

            vistaSinComplementos.setVisibility(View.GONE);
        }

        listView = findViewById(R.id.listView);
        total = findViewById(R.id.totalComplemento);

        adapter = new CarritoAdapter(complementos, this);
        listView.setAdapter(adapter);

        (new UtilsLT()).redimencionarListViewBettaDisney(listView, complementos);

        // getSuma also shows or hides the Disney terms view. If a price does not parse or a name
        // is null, the activity closes with a toast. Example: prices "99" and "149.5" give 248.5,
        // shown as "$248.50".
        try {
            total.setText("$" + String.format("%.2f", getSuma()));
        }
        catch (Exception ex) {
            finish();
            Toast.makeText(this, "Ocurrio un error al generar el carrito de compra, por favor intenta más tarde.", Toast.LENGTH_SHORT).show();
        }

    }

    public void terminos(View view) {

    }

    public void politicas(View view) {

    }


    /**
     * Any failure here is caught and turned into a dialog, with a toast if the dialog itself
     * cannot be shown: a null user, a null paquetePrincipal when the package extra was missing, or
     * a decrypt error.
     */
    public void contratar(View view) {
        Usuario user = ((IzziMovilApplication) getApplication()).getCurrentUser();

        try {
            Utils.sendEventView(this, "CONTRATAR_PROCESO");
            requester.complementosComprar(this.complementos, paquetePrincipal.getNombreProducto(), user.access_token, AES.decrypt(user.rpt), 0);
        } catch (Exception ex) {
            try {
                IzziDialogOK dialogOK = new IzziDialogOK();
                dialogOK.setCancelable(false);
                // Aceptar returns RESULT_OK with the original intent and closes the cart.
                dialogOK.setParameters("Ocurrió un error al mandar tu información, prueba intentando más tarde.", "Aceptar", 18.0f, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = getIntent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                dialogOK.show(getSupportFragmentManager(), "asd");
            } catch (Exception ex2) {
                Toast.makeText(this, "Ocurrió un error al mandar tu información, prueba intentando más tarde.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Hides the terms view first and then shows it if any add-on name contains "disney+" in any
     * case, so repeated calls follow the current list. Prices are parsed as float and added in
     * list order. A parse error or null name propagates to the caller.
     */
    public float getSuma() {

        findViewById(R.id.terminosDisney).setVisibility(View.GONE);

        float total = 0;
        for (Complementos complemento : complementos) {
            total += Float.valueOf(complemento.getPrecio());
            String nombre = complemento.getNombreComercial().toLowerCase();
            if (nombre.contains("disney+"))
                findViewById(R.id.terminosDisney).setVisibility(View.VISIBLE);
        }
        return total;
    }

    /**
     * Shows the server "message" in a dialog the user must acknowledge. Aceptar opens MainActivity
     * with CLEAR_TOP, which clears the activities above an existing MainActivity in the task, and
     * then finishes. If "message" is missing, the dialog setup throws. The toast retry then throws
     * again, so the generic success toast is shown and RESULT_OK is returned.
     */
    @Override
    public void onSuccessRequest(JSONObject result, int id) {
        try {
            Utils.sendEventView(this, "CONTRATAR_PROCESO_EXITO");
            IzziDialogOK dialogOK = new IzziDialogOK();
            dialogOK.setCancelable(false);
            dialogOK.setParameters(result.getString("message"), "Aceptar", 18.0f, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
            dialogOK.show(getSupportFragmentManager(), "asdsa");

        } catch (Exception ex) {
            try {
                Toast.makeText(this, result.getString("message"), Toast.LENGTH_LONG).show();
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception ex2) {
                Toast.makeText(this, "Contratación exitosa.", Toast.LENGTH_LONG).show();
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * The dialog carries the network error's message, and Aceptar returns RESULT_OK. If the dialog
     * cannot be shown, only a toast appears and the activity stays open.
     */
    @Override
    public void onFailureRequest(ErrorNetwork error, int id) {
        try {
            IzziDialogOK dialogOK = new IzziDialogOK();
            dialogOK.setCancelable(false);
            dialogOK.setParameters(error.getMessage(), "Aceptar", 18.0f, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            dialogOK.show(getSupportFragmentManager(), "asd");
        } catch (Exception ex) {
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * RESULT_FIRST_USER lets the caller tell a plain exit from the RESULT_OK used after a request.
     */
    public void salir(View view) {
        setResult(RESULT_FIRST_USER, getIntent());
        finish();
    }
}
