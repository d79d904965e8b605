/*
 * Requests the list once, on creation, and parses the reply with Gson into Legales objects. These
 * go to a LegalesAdapter in a vertical RecyclerView. The callbacks ignore the request id 0, since
 * this is the only request the screen sends, and nothing is fetched again while the screen stays
 * open.
 */
package telecom.televisa.com.izzi.MenuOpciones;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import telecom.televisa.com.izzi.MenuOpciones.Adapters.LegalesAdapter;
import telecom.televisa.com.izzi.MenuOpciones.Modelos.Legales;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

/**
 * Lists the legal documents that the server publishes; a tap opens the document.
 */
public class LegalesActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate {

    private RecyclerView lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legales);
        ((TextView) findViewById(R.id.h_title)).setText("Legales");
        lista = findViewById(R.id.lista);
        // Without a layout manager the RecyclerView shows no rows.
        lista.setLayoutManager(new LinearLayoutManager(this));
        new GeneralRequester(this, this).getLegales(0);
    }

    /**
     * The header's back control just closes this screen, returning to whichever screen opened it.
     */
    public void showMenu(View v) {
        finish();
    }

    @Override
    public void onSuccessRequest(JSONObject response, int id) {
        try {
            // {"response": [{"campo": name, "valor": address}, ...]}
            Legales[] legales = new Gson().fromJson(response.getJSONArray("response").toString(), Legales[].class);
            // Arrays.asList gives a fixed-size view, so its items are copied into a resizable
            // ArrayList for the adapter.
            lista.setAdapter(new LegalesAdapter(this, new ArrayList<>(Arrays.asList(legales))));
        } catch (Exception e) {
            // A reply without the response array, or with items of another shape, ends here and
            // the list stays empty.
            Toast.makeText(this, "Error inesperado, intente más tarde.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork errorNetwork, int id) {
        Toast.makeText(this, errorNetwork.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
