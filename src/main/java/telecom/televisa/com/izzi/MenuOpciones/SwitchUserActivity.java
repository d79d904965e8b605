/*
 * Lists the associated accounts, decrypted from the current Usuario. On a tap it fetches the
 * chosen account's info, bill and package in three chained requests, each sent from the callback
 * of the one before. The replies are kept in fields until the last one arrives. Then cambiarCuenta
 * writes the chosen account's data into the Usuario and the old account's data into the chosen
 * Cuentas entry, saving both. The shared state is set in this order: elegida and token by the tap,
 * then infoCuenta and infoFactura by the first two replies.
 */
package telecom.televisa.com.izzi.MenuOpciones;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Cuentas;
import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

/**
 * The accounts associated with the signed-in one. A tap loads that account's data with its own
 * token and makes it the current account; the one left takes its place in the list, so the user
 * can switch back. Ends with RESULT_OK once the account changed.
 */
public class SwitchUserActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate {

    /**
     * Request ids that tell the chained replies apart in onSuccessRequest.
     */
    private static final int INFO_CUENTA = 1;
    private static final int INFO_FACTURA = 2;
    private static final int PAQUETE = 3;

    private GeneralRequester requester;
    private Usuario usuario;
    private List<Cuentas> cuentas;
    private Cuentas elegida;
    /**
     * The chosen account's token in plain form: Cuentas entries keep it encrypted and Usuario
     * keeps it decrypted, as the swap below shows.
     */
    private String token;
    private JSONObject infoCuenta;
    private JSONObject infoFactura;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_user);
        ((TextView) findViewById(R.id.h_title)).setText("Mis cuentas");
        requester = new GeneralRequester(this, this);
        usuario = ((IzziMovilApplication) getApplication()).getCurrentUser();
        // Rows are added in this list's order, so a tapped position indexes the same Cuentas
        // entry.
        cuentas = usuario.getCuentasAsociadas();
        ArrayList<HashMap<String, String>> filas = new ArrayList<>();
        try {
            for (Cuentas cuenta : cuentas) {
                HashMap<String, String> fila = new HashMap<>();
                fila.put("nombre", AES.decrypt(cuenta.getCuentaNombre()));
                // A business account reads, for example, "Cuenta 12345 · Negocio"; any other
                // account shows just the number.
                fila.put("numero", "Cuenta " + AES.decrypt(cuenta.getCuentaNumero()) + (cuenta.isCuentaTipo() ? " · Negocio" : ""));
                filas.add(fila);
            }
        } catch (Exception ignored) {
        }
        ListView lista = findViewById(R.id.lista);
        lista.setAdapter(new SimpleAdapter(this, filas, android.R.layout.simple_list_item_2,
                new String[]{"nombre", "numero"}, new int[]{android.R.id.text1, android.R.id.text2}));
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    elegida = cuentas.get(position);
                    // Stored tokens are encrypted, and every request of the chain sends this
                    // decrypted copy.
                    token = AES.decrypt(elegida.getAccess_token());
                    // Starts the chain; the account is switched only once all three replies have
                    // arrived.
                    requester.getInfoAccount(token, INFO_CUENTA, true);
                } catch (Exception ignored) {
                }
            }
        });
    }

    public void showMenu(View v) {
        finish();
    }

    @Override
    public void onSuccessRequest(JSONObject response, int id) {
        try {
            if (id == INFO_CUENTA) {
                infoCuenta = response.getJSONObject("response");
                // Each step starts the next only after keeping its own reply, so the order is
                // always INFO_CUENTA, INFO_FACTURA, PAQUETE.
                requester.getInfoFactura(token, INFO_FACTURA, true);
            } else if (id == INFO_FACTURA) {
                infoFactura = response.getJSONObject("response");
                requester.getPaqueteV2(token, PAQUETE, true);
            } else if (id == PAQUETE) {
                cambiarCuenta(response.getJSONObject("response"));
                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception e) {
            // A reply missing a key lands here before anything is written, so neither account
            // changes and the screen stays open.
            Toast.makeText(this, "Error inesperado, intente más tarde.", Toast.LENGTH_SHORT).show();
        }
    }

    private void cambiarCuenta(JSONObject paquete) throws Exception {
        // Every value is read before any setter runs, so a missing key throws while both records
        // are still untouched.
        String nombreCompleto = infoCuenta.getString("nombreCompleto");
        String numeroCuenta = infoCuenta.getString("numeroCuenta");
        String direccion = infoCuenta.getString("direccion");
        String referencia = infoCuenta.getString("referencia");
        String saldoVencido = infoFactura.getString("saldoVencido");
        String saldoActual = infoFactura.getString("saldoActual");
        String fechaLimite = infoFactura.getString("fechaLimite");
        String rpt = paquete.getString("rpt");
        String nombreProducto = paquete.getString("nombreProducto");
        boolean isNegocio = paquete.getBoolean("isNegocio");
        boolean isTelevision = paquete.getBoolean("isTelevision");
        boolean isTelefonia = paquete.getBoolean("isTelefonia");
        boolean isInternet = paquete.getBoolean("isInternet");
        String portafolio = paquete.getString("portafolio");

        // the account left behind takes the chosen one's place among the associated accounts
        elegida.setCuentaNombre(usuario.getCvNameAccount());
        // This copy has to happen before usuario is overwritten; otherwise the entry would get the
        // chosen account's own data and the old account would be lost. Name and number are copied
        // as stored, already encrypted, while the token, held plain in usuario, is encrypted for
        // the entry.
        elegida.setCuentaNumero(usuario.cvNumberAccount);
        elegida.setCuentaTipo(usuario.isEsNegocios());
        elegida.setAccess_token(AES.encrypt(usuario.access_token));
        // The entry is saved before usuario.
        elegida.save();

        // Plain token, matching how usuario held its token before the swap.
        usuario.setAccess_token(token);
        usuario.setCvNameAccount(AES.encrypt(nombreCompleto));
        usuario.setNombreContacto(AES.encrypt(nombreCompleto));
        usuario.setCvNumberAccount(AES.encrypt(numeroCuenta));
        usuario.setCvMailAddres(AES.encrypt(direccion));
        usuario.setBarcode(AES.encrypt(referencia));
        usuario.setCvSaldoVencido(AES.encrypt(saldoVencido));
        usuario.setCvLastBalance(AES.encrypt(saldoActual));
        usuario.setFechaLimite(AES.encrypt(fechaLimite));
        // Both date fields receive the same limit date.
        usuario.setFechaLimit(AES.encrypt(fechaLimite));
        usuario.setRpt(AES.encrypt(rpt));
        usuario.setPaquete(AES.encrypt(nombreProducto));
        usuario.setEsNegocios(isNegocio);
        usuario.setTieneTv(isTelevision);
        usuario.setManage_tel(isTelefonia);
        usuario.setHasInternet(isInternet);
        // portafolio is stored as received, without encryption, like the four flags above.
        usuario.setPortafolio(portafolio);
        usuario.save();
    }

    @Override
    public void onFailureRequest(ErrorNetwork errorNetwork, int id) {
        // A failure at any step stops the chain there, and no account is switched.
        Toast.makeText(this, errorNetwork.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
