/*
 * Lists the extra devices the account can pay for during a technical visit, in two tabs: extensors
 * (tipo 1) and telephones (tipo 2). Each tab switch clears the list and requests that kind of
 * equipment, and the response fills the list and preselects its first item. continuar asks for the
 * last four digits of the service order and validates them with request code 100. Only a
 * successful validation moves on to MetodoPagoExtensorActivity with the chosen Abono. When the
 * EXT_ENABLE extra is false, the extensor tab is disabled and only telephones can be shown.
 */
package telecom.televisa.com.izzi.Pagos.Extensores;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.IzziDialogExtOrden;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Abono;
import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.Utils;
import minotia.telecom.com.util.UtilsLT;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class SeleccionExtensor extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate {

    /**
     * Backs the adapter directly, so it is cleared and refilled in place and the adapter is
     * notified after each change.
     */
    private ArrayList<Abono> equiposArrayList = new ArrayList<>();
    /**
     * The selected item. Null means nothing is selected, and continuar then refuses to go on.
     */
    private Abono abono;
    private ListView listView;
    /**
     * Read from EXT_ENABLE. It stays false when the extra is absent, and also when no extras
     * arrive, because that exception is swallowed.
     */
    private boolean enableExtensor = false;
    private CardView frameExtensores, frameTelefonos;
    private ExtensorAdapter abonoAdapter;
    private GeneralRequester requester;
    private TextView mensajePagoEquipo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seleccion_extensor);
        mensajePagoEquipo = findViewById(R.id.mensajePagoEquipo);
        try{
            Bundle bundle = getIntent().getExtras();
            enableExtensor = bundle.getBoolean("EXT_ENABLE", false);
        }catch (Exception e){

        }
        Utils.sendEventView(this, "PAGO_EQUIPOS");
        requester = new GeneralRequester(this, this);
        ((TextView) findViewById(R.id.h_title)).setText("Pago de equipos");
        ((ImageView) findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        ((RelativeLayout) findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_azul));
        ((TextView) findViewById(R.id.h_title)).setTextColor(Color.WHITE);
        frameExtensores = (CardView) findViewById(R.id.frameExtensores);
        frameTelefonos = (CardView) findViewById(R.id.frameTelefonos);
        listView = (ListView) findViewById(R.id.listView);
        abonoAdapter = new ExtensorAdapter(equiposArrayList, this);
        listView.setAdapter(abonoAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Single selection: every item is cleared before the tapped one is marked, and the
                // adapter then redraws all rows.
                abono = equiposArrayList.get(position);
                for (Abono equipo : equiposArrayList) {
                    equipo.setSelected(false);
                }
                abono.setSelected(true);
                abonoAdapter.notifyDataSetChanged();

            }
        });
        UtilsLT utilsLT = new UtilsLT();

        utilsLT.redimencionarListView(listView);
        frameExtensores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1);
            }
        });
        frameTelefonos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(2);
            }
        });
        // The first tab chosen here also sends the first equipment request.
        if(enableExtensor){
            switchTab(1);
        }else{
            switchTab(2);
            ((TextView) findViewById(R.id.textoExtensor)).setTextColor(getResources().getColor(R.color.gris_izzi));
            // Replaces the listener set above, so tapping the extensor card only shows a toast and
            // switchTab(1) can no longer be reached.
            frameExtensores.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(SeleccionExtensor.this, "Compra de extensor no disponible.", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }


    public void continuar(View view) {
        if (abono == null) {
            Toast.makeText(this, "Selecciona un equipo.", Toast.LENGTH_SHORT).show();
        } else {
            final IzziDialogExtOrden izziDialogExtOrden = new IzziDialogExtOrden();
            // The message names extensors or telephones according to the selected item's type. The
            // first button validates the order, and the second closes this screen.
            izziDialogExtOrden.setParameters("Esta sección es únicamente para realizar el pago de equipos "+(abono.getTipo()==1?"extensores":"telefonicos")+" <b>durante</b> una <b>visita técnica</b>.", "Si no cuentas con el, el <b>técnico en tu domicilio</b> podrá proporcionártelo", "Aceptar", 20f, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exactly four characters are required before the order is checked. The text
                    // is sent as typed with request code 100, and a successful response opens the
                    // payment method screen.
                    if (izziDialogExtOrden.orden.getText().length() == 4) {
                        Utils.hideKeyboard(SeleccionExtensor.this);
                        Usuario usuario = ((IzziMovilApplication) getApplication()).getCurrentUser();
                        requester.validaOrden(usuario.access_token, izziDialogExtOrden.orden.getText().toString(), 100);
                    } else {
                        Toast.makeText(SeleccionExtensor.this, "Ingresa los últimos 4 digitos de tu no. de orden", Toast.LENGTH_SHORT).show();
                    }

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            izziDialogExtOrden.show(getSupportFragmentManager(), "asad");
        }
    }

    public void goBancoPago() {
        Intent intent = new Intent(this, MetodoPagoExtensorActivity.class);
        intent.putExtra("EXTENSOR", abono);
        // Request code 100 matches onActivityResult, which closes this screen when the payment
        // flow returns RESULT_OK.
        startActivityForResult(intent, 100);
    }

    public void showMenu(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }

    public void switchTab(int tipo) {
        // The selection and the list are reset before the request, so the previous tab's items
        // cannot be chosen while the new ones load.
        abono = null;
        equiposArrayList.clear();
        abonoAdapter.notifyDataSetChanged();
        if(tipo==1) {
            mensajePagoEquipo.setText("El pago del extensor deberá realizarse\nantes de que el tecnico inicie\nla instalación del equipo.");
            frameExtensores.setCardBackgroundColor(getResources().getColor(R.color.colorWhite));
            frameTelefonos.setCardBackgroundColor(getResources().getColor(R.color.colorGris));
        }else{
            mensajePagoEquipo.setText("El pago del equipo telefonico deberá\nrealizarse antes de que el tecnico\ninicie la instalación del equipo.");
            frameExtensores.setCardBackgroundColor(getResources().getColor(R.color.colorGris));
            frameTelefonos.setCardBackgroundColor(getResources().getColor(R.color.colorWhite));
        }
        Usuario usuario = ((IzziMovilApplication) getApplication()).getCurrentUser();
        // tipo picks the category name, extensores or telefonos, and is also passed on to the
        // requester.
        requester.getEquiposAdicionales(tipo==1?"extensores":"telefonos", usuario.access_token, tipo, true);

    }

    public void parseEquipos(JSONObject jsonObject, int code) {
        try {
            JSONArray equipos = jsonObject.getJSONArray("response");
            // The callback code is handed to Abono.parseEquipos together with the array, and the
            // new items are appended to the list that switchTab cleared.
            ArrayList<Abono> abonos = Abono.parseEquipos(equipos, code);
            equiposArrayList.addAll(abonos);
            // The first item is preselected. An empty array makes get(0) throw, and that exception
            // is swallowed, leaving abono null and the list empty, so continuar then asks the user
            // to select a device.
            abono = equiposArrayList.get(0);
            abono.setSelected(true);
        } catch (Exception e) {

        }
        // Runs even when parsing fails, so the list view always matches equiposArrayList.
        abonoAdapter.notifyDataSetChanged();
        UtilsLT utilsLT = new UtilsLT();
        utilsLT.redimencionarListView(listView);
    }

    @Override
    public void onSuccessRequest(JSONObject jsonObject, int code) {
        // Code 100 is the order validation; every other success is treated as an equipment list
        // response.
        if (code == 100) {
            goBancoPago();
        } else {
            parseEquipos(jsonObject, code);
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork errorNetwork, int code) {
        // Any failure, whether of the list or of the order validation, only shows the network
        // message; the list and the selection stay as they were.
        Toast.makeText(this, errorNetwork.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
