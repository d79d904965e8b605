/*
 * Fetches the places once, on creation, and turns each item of the reply into a two-line row, with
 * the name on top and the description below. Rows are built as maps whose keys must match the from
 * array of the SimpleAdapter. A key renamed in one place but not in the other leaves that line of
 * every row blank.
 */
package telecom.televisa.com.izzi.MenuOpciones;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import telecom.televisa.com.izzi.R;

import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

/**
 * The places where the bill can be paid in cash with the account's reference, as the server lists
 * them.
 */
public class PagoEstablecimientosActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pago_establecimientos);
        ((TextView) findViewById(R.id.h_title)).setText("Lugares de pago");
        // The callbacks ignore the request id 0, since this is the only request the screen makes.
        new GeneralRequester(this, this).getLugaresPago(0);
    }

    public void showMenu(View v) {
        finish();
    }

    @Override
    public void onSuccessRequest(JSONObject response, int id) {
        try {
            // {"response": [{"nombre": place, "descripcion": how to pay there}, ...]}
            JSONArray lugares = response.getJSONArray("response");
            // Each map becomes one row; the adapter puts nombre into text1 and descripcion into
            // text2, pairing the from and to arrays by position.
            ArrayList<HashMap<String, String>> filas = new ArrayList<>();
            // Items are read in reply order, so the list keeps the server's order, and an empty
            // array gives an empty list.
            for (int i = 0; i < lugares.length(); i++) {
                HashMap<String, String> fila = new HashMap<>();
                // getString throws on a missing key, which drops the whole list rather than just
                // that row and shows the error toast.
                fila.put("nombre", lugares.getJSONObject(i).getString("nombre"));
                fila.put("descripcion", lugares.getJSONObject(i).getString("descripcion"));
                filas.add(fila);
            }
            ((ListView) findViewById(R.id.lista)).setAdapter(new SimpleAdapter(this, filas, android.R.layout.simple_list_item_2,
                    new String[]{"nombre", "descripcion"}, new int[]{android.R.id.text1, android.R.id.text2}));
        } catch (Exception e) {
            Toast.makeText(this, "Error inesperado, intente más tarde.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork errorNetwork, int id) {
        // The failure text comes from ErrorNetwork and is shown as it is.
        Toast.makeText(this, errorNetwork.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
