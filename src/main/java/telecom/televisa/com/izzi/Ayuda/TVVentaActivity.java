/*
 * Runs the entry screen of the TV sale: it lists the user's existing TV orders and checks stock
 * before a purchase starts. Every onResume reloads the orders with request code 1 and rebuilds the
 * list adapter. The availability button checks inventory with code 0, then shows either a no-stock
 * dialog or the tutorial screen. A cancel tap reported by the adapter requests a WhatsApp link
 * with code 100, and the success callback opens it; the codes are what route each response to its
 * handler.
 */
package telecom.televisa.com.izzi.Ayuda;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.Adaptadores.TvsAdapter2;
import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Ayuda.Modelo.TVOrden;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.util.Constantes;
import minotia.telecom.com.util.UtilsLT;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class TVVentaActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate, TvsAdapter2.TvsAdapter2Delegate {

    private GeneralRequester requester;
    private Usuario currentUser;

    /**
     * Set from the last inventory answer and read by showMessageDisponibilidad; it starts false.
     */
    private boolean hayInventario = false;

    /**
     * Backing list for the adapter; cleared and refilled on each order reload.
     */
    private ArrayList<TVOrden> tvOrdens = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvventa);

        ((ImageView) findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        ((RelativeLayout) findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_naranja));
        ((TextView) findViewById(R.id.h_title)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.h_title)).setText("Venta Samsung TV");

        requester = new GeneralRequester(this,this);
        currentUser = ((IzziMovilApplication)getApplication()).getCurrentUser();



        findViewById(R.id.consultarDisponibilidad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // rpt is decrypted before the call; if decryption or the request throws, the
                    // button has no effect.
                    requester.getTVStatus(currentUser.access_token, AES.decrypt(currentUser.rpt),0, true);
                } catch (Exception e) {

                }
            }
        });


    }

    public void showMenu(View view) {
        finish();
    }


    /**
     * With no stock a non-cancelable dialog appears. Otherwise the tutorial opens with no extras,
     * so it starts with a null order and both flags false.
     */
    public void showMessageDisponibilidad() {

        if (!hayInventario) {
            IzziDialogOK dialogOK = new IzziDialogOK();
            dialogOK.setCancelable(false);
            dialogOK.setParameters("En estos momentos no contamos con existencias, consulta la disponibilidad en otro momento", "Regresar",17.0F );
            dialogOK.show(getSupportFragmentManager(), "asd");
        } else {
            Intent intent = new Intent(this, TVVentaTutorialActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume, so the list is refreshed on return from later screens as well
            // as on first display.
            requester.getTVOrdenes2(currentUser.access_token, 1);

        } catch (Exception e) {

        }
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void onSuccessRequest(JSONObject responseParsed, int method) {
        if (method == 0) {
            try {
                // If response.hasInventory is missing, the flag keeps its previous value and the
                // dialog or tutorial still follows.
                hayInventario = responseParsed.getJSONObject("response").getBoolean("hasInventory");
            } catch (Exception e) {

            }
            showMessageDisponibilidad();
        }else if (method == 1){
            try {
                parseOrdenes(responseParsed);
            } catch (Exception e){

            }
            // The list is rebuilt even when parsing failed and then shows whatever parseOrdenes
            // left, which is empty after its clear.
            actualizaPantalla();
        } else if (method == 100) {
            try {
                String linkWhats = responseParsed.getString("message");

                Uri url = Constantes.new_whats_app?Uri.parse(linkWhats):Uri.parse("https://wa.me/5215550000000?text="+linkWhats);
                Intent intent3 = new Intent(Intent.ACTION_VIEW, url);
                startActivity(intent3);

            }catch (Exception e){
                e.printStackTrace();


            }

        }
    }

    public void parseOrdenes(JSONObject fecha){
        // Clearing first means a missing presalePayments array leaves an empty list rather than
        // the previous orders.
        tvOrdens.clear();
        try {

            tvOrdens.addAll(TVOrden.parseOrdenes(fecha.getJSONObject("response").getJSONArray("presalePayments")));

        } catch (Exception e){

        }
    }

    public void actualizaPantalla() {
        ListView lista = findViewById(R.id.listView);


        // A new adapter is built on each refresh, with this activity as its delegate for cancel
        // taps.
        TvsAdapter2 adaptadorGral = new TvsAdapter2(this, tvOrdens , this);
        lista.setAdapter(adaptadorGral);
        new UtilsLT().redimencionarListView(lista);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 100 from a launched activity closes this screen too.
        if (resultCode == 100) {

            finish();
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int method) {
        if (method == 0) {
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
            // A failed inventory check still sets hayInventario to true, so after the toast the
            // tutorial opens rather than the no-stock dialog.
            hayInventario = true;
            showMessageDisponibilidad();
        } else if (method == 1){
            // A failed order load empties the list on screen before showing the server's error.
            tvOrdens.clear();
            actualizaPantalla();
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        } else if (method == 100) {
            try {
                Toast.makeText(this, "Verifica tu conexión a internet", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onCancelarSelected() {

        try {
            // Reads the current user again from the application instead of using the field set in
            // onCreate.
            Usuario currentUser = ((IzziMovilApplication) getApplication()).getCurrentUser();
            requester.whatsAppEvent(AES.decrypt(currentUser.cvNumberAccount), AES.decrypt(currentUser.cvEmail), AES.decrypt(currentUser.nombreContacto), AES.decrypt(currentUser.getTelefonoPrincipal()), AES.decrypt(currentUser.rpt), "default", 100);
        }catch (Exception e){

        }
    }
}
