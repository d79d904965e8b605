/*
 * Shows a purchase cart made of a main package plus add-ons, both read from the intent extras
 * "COMPLEMENTOS" and "PAQUETE_PRINCIPAL". It totals the add-on prices together with the package
 * cost and submits the purchase through GeneralRequester, with this activity receiving the result.
 * contratar sends the list, the package name, the user's access token and the decrypted rpt with
 * request id 0. Every exit reports a result code to the caller: RESULT_OK after a request outcome
 * or error dialog, RESULT_CANCELED from deshacer, RESULT_FIRST_USER from salir.
 */
package telecom.televisa.com.izzi.Complementos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.util.Utils;
import minotia.telecom.com.util.UtilsLT;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class CarritoActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate {

    private CarritoAdapter adapter;

    private ArrayList<Complementos> complementos = new ArrayList<>();

    private GeneralRequester requester;

    private ListView listView;

    private TextView nombrePaquete;

    private TextView precioPaquete;

    private TextView tiempoPaquete;

    private TextView total;

    private PaquetePrincipal paquetePrincipal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrito);
        requester = new GeneralRequester(this, this);

        try {
            Bundle extras = getIntent().getExtras();
            // Missing extras are swallowed here, leaving an empty list and possibly a null
            // paquetePrincipal.
            ArrayList<Complementos> t = (ArrayList<Complementos>) extras.getSerializable("COMPLEMENTOS");
            paquetePrincipal = (PaquetePrincipal) extras.getSerializable("PAQUETE_PRINCIPAL");
            this.complementos.addAll(t);
        } catch (Exception ex) {

        }

        listView = findViewById(R.id.listView);
        nombrePaquete = findViewById(R.id.nombreComplemento);
        precioPaquete = findViewById(R.id.precioComplemento);
        tiempoPaquete = findViewById(R.id.tiempoFacturacionComplemento);
        total = findViewById(R.id.totalComplemento);

        adapter = new CarritoAdapter(complementos, this);
        listView.setAdapter(adapter);

        (new UtilsLT()).redimencionarListView(listView);

        // The package extra is required: paquetePrincipal is dereferenced outside any try. The
        // cost string is shown as received with a "$" prefix, and the billing period is fixed
        // text.
        nombrePaquete.setText(paquetePrincipal.getNombreProducto());
        precioPaquete.setText("$" + paquetePrincipal.getCosto());
        tiempoPaquete.setText("mensual");
        try {
            // The total is not formatted: add-ons "100" and "50.5" plus package "300" give 450.5,
            // shown as "$450.5". A parse error closes the activity with a toast.
            total.setText("$" + String.valueOf(getSuma()));
        }
        catch (Exception ex) {
            finish();
            Toast.makeText(this, "Ocurrio un error al generar el carrito de compra, por favor intenta más tarde.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns RESULT_CANCELED so the caller can tell an undo from the other exits.
     */
    public void deshacer(View view) {
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    /**
     * A null user, a missing package or a decrypt failure is caught and shown as an error dialog,
     * or as a toast if the dialog fails. Tracking uses a named event with a "--" value.
     */
    public void contratar(View view) {
        Usuario user = ((IzziMovilApplication) getApplication()).getCurrentUser();

        try {
            Utils.sendEvent(this, "CONTRATAR_PROCESS_ANDROID", "--");
            requester.complementosComprar(this.complementos, paquetePrincipal.getNombreProducto(), user.access_token, AES.decrypt(user.rpt), 0);
        } catch (Exception ex) {
            try {
                IzziDialogOK dialogOK = new IzziDialogOK();
                dialogOK.setCancelable(false);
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
     * Adds the package cost after the add-ons, so an empty add-on list yields just the package
     * cost. A parse error propagates to onCreate's catch.
     */
    public float getSuma() {
        float total = 0;
        for (Complementos complemento : complementos) {
            total += Float.valueOf(complemento.getPrecio());
        }
        return total + Float.valueOf(paquetePrincipal.getCosto());
    }

    /**
     * Aceptar returns RESULT_OK to the caller rather than navigating elsewhere. If "message" is
     * missing, both the dialog and the toast retry throw, so the generic success toast is shown
     * before finishing.
     */
    @Override
    public void onSuccessRequest(JSONObject result, int id) {
        try {
            Utils.sendEvent(this, "CONTRATAR_PROCESS_SUCCESS_ANDROID", "--");
            IzziDialogOK dialogOK = new IzziDialogOK();
            dialogOK.setCancelable(false);
            dialogOK.setParameters(result.getString("message"), "Aceptar", 18.0f, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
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
     * Aceptar returns RESULT_OK; if the dialog cannot be shown, only a toast appears and the cart
     * stays open.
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
     * RESULT_FIRST_USER marks a plain exit, distinct from the cancel and request-outcome codes.
     */
    public void salir(View view) {
        setResult(RESULT_FIRST_USER, getIntent());
        finish();
    }
}
