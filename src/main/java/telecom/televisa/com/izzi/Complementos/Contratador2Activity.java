/*
 * Loads the add-on catalogue for the signed-in user, builds ContratadorAdapter2 over it and, once
 * the contract request succeeds, passes the chosen add-ons and the package to ContratarCodReg.
 * onCreate sends request 0 with the access token. onSuccessRequest tells the two replies apart
 * only by request code, so any code other than 0 is treated as the contract reply. The adapter
 * field stays null until the catalogue arrives, which is why contratar checks it before reading
 * the selection.
 */
package telecom.televisa.com.izzi.Complementos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import org.json.JSONObject;
import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Complementos.Adaptadores.ContratadorAdapter2;
import telecom.televisa.com.izzi.Complementos.Modelos.Complementos;
import telecom.televisa.com.izzi.Complementos.Modelos.PaquetePrincipal;
import telecom.televisa.com.izzi.Inicio.MainActivity;
import telecom.televisa.com.izzi.R;
import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

/**
 * Catalogue of add-ons: the current package, the add-ons the customer has and the ones to contract
 * (request 0). Contratar sends the code for the selected ones (request 1) and opens ContratarCodReg.
 * An add-on whose extTipo equals the productType extra comes selected.
 */
public class Contratador2Activity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate, ContratadorAdapter2.ContratadorAdapterDelegate {

    private RecyclerView recyclerView;
    private ContratadorAdapter2 adapter;
    private GeneralRequester requester;
    private PaquetePrincipal paquetePrincipal;
    /**
     * The same list object is handed to the adapter, so the preselection set in onSuccessRequest
     * is the state the adapter starts with.
     */
    private ArrayList<Complementos> complementosAContratar = new ArrayList<>();
    private ArrayList<Complementos> complementosActuales = new ArrayList<>();
    private String productType;
    private Usuario usuario;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contratador2);
        ((TextView) findViewById(R.id.h_title)).setText("Complementos");

        // Opened from a notification with no stored login: back to sign-in, as the payments screen does
        usuario = ((IzziMovilApplication) getApplication()).getCurrentUser();
        if (usuario == null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        // Null when the intent has no such extra; then no add-on is preselected (see the loop in
        // onSuccessRequest).
        productType = getIntent().getStringExtra("productType");

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        requester = new GeneralRequester(this, this);
        // Request code 0 marks the catalogue; the reply arrives in onSuccessRequest.
        requester.getPaqueteComplementos(usuario.access_token, 0);
    }

    @Override
    public void onDidSelectComplemento() {
    }

    public void showMenu(View v) {
        finish();
    }

    public void contratar(View view) {
        // Before the catalogue arrives the adapter is null, so a tap at that point only shows the
        // prompt instead of failing.
        if (adapter == null || adapter.getComplementosSelected().isEmpty()) {
            Toast.makeText(this, "Selecciona al menos un complemento.", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The account number is decrypted before it is sent. Request code 1 sends the reply to
            // the branch that opens ContratarCodReg, and an error from decrypting or requesting
            // shows the generic message.
            requester.compl_enviar_token(AES.decrypt(usuario.getCvNumberAccount()), complementosAContratar, 1);
        } catch (Exception e) {
            Toast.makeText(this, "Ocurrio un error, intenta más tarde.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccessRequest(JSONObject response, int requestCode) {
        try {
            if (requestCode == 0) {
                JSONObject catalogo = response.getJSONObject("response");
                paquetePrincipal = new PaquetePrincipal(catalogo.getJSONObject("paquetePrincipal"));
                complementosActuales.addAll(Complementos.parseComplementos(catalogo.getJSONArray("complementosActuales")));
                complementosAContratar.addAll(Complementos.parseComplementos(catalogo.getJSONArray("complementos")));
                for (Complementos complemento : complementosAContratar) {
                    // Matching ignores case, so productType "vix" selects an add-on whose extTipo
                    // is "VIX". A null productType clears every flag, because the null check comes
                    // first.
                    complemento.setSelected(productType != null && productType.equalsIgnoreCase(complemento.getExtTipo()));
                }
                adapter = new ContratadorAdapter2(paquetePrincipal, complementosAContratar, complementosActuales, this, getSupportFragmentManager(), this, recyclerView);
                recyclerView.setAdapter(adapter);
            } else {
                // ContratarCodReg decrypts the account; the phone and e-mail go in clear
                Intent intent = new Intent(this, ContratarCodReg.class);
                intent.putExtra("numberContract", usuario.getCvNumberAccount());
                intent.putExtra("telefonoPrincipal", AES.decrypt(usuario.getTelefonoPrincipal()));
                intent.putExtra("cvEmail", AES.decrypt(usuario.getCvEmail()));
                // The selection is read from the adapter when the reply arrives, not when
                // Contratar was tapped.
                intent.putExtra("COMPLEMENTOS", adapter.getComplementosSelected());
                intent.putExtra("PAQUETE_PRINCIPAL", paquetePrincipal);
                startActivity(intent);
            }
        } catch (Exception e) {
            // A key missing from the catalogue, such as "complementos", throws before the adapter
            // is set. The list then stays empty and Contratar keeps prompting.
            Toast.makeText(this, "Ocurrio un error, intenta más tarde.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int requestCode) {
        // Both requests fail the same way: only the error text is shown, and after a failed
        // catalogue load the adapter stays null.
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
