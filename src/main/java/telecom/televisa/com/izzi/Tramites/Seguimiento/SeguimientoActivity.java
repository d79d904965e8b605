/*
 * Shows the signed-in user's request tracking list. onCreate styles the header, binds a
 * SolicitudAdapter to the seguimientos list and sends one obtenerSeguimientos call with tag 0. The
 * requester then calls back either onSuccessRequest, which parses the "response" array into that
 * same list, or onFailureRequest, which shows the error and closes the screen. The adapter and
 * this activity share one list instance, so it is cleared and refilled in place rather than
 * replaced.
 */
package telecom.televisa.com.izzi.Tramites.Seguimiento;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.Seguimiento.Adaptadores.SolicitudAdapter;
import telecom.televisa.com.izzi.Tramites.Seguimiento.Modelos.Seguimiento;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class SeguimientoActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate {

    private RecyclerView recyclerView;
    /**
     * Shared with the adapter by reference; assigning a new list to this field would leave the
     * adapter showing the old one.
     */
    private ArrayList<Seguimiento> seguimientos = new ArrayList<>();
    private GeneralRequester requester;
    private SolicitudAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seguimiento);

        ((TextView) findViewById(R.id.h_title)).setText("Solicitudes");
        ((ImageView) findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        ((RelativeLayout) findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_azul));
        ((TextView) findViewById(R.id.h_title)).setTextColor(Color.WHITE);
        // The request below dereferences this user for its access_token, so a current user must
        // exist when this screen opens.
        Usuario user = ((IzziMovilApplication) getApplication()).getCurrentUser();

        // This activity is both the context and the delegate that receives the results.
        requester = new GeneralRequester(this, this);
        adapter = new SolicitudAdapter(this, seguimientos);
        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager llm = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);

        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);

        // Sent only after the adapter is attached, so the result has a list to refresh; the tag 0
        // is not checked by either callback here.
        requester.obtenerSeguimientos(user.access_token, 0);
    }

    /**
     * Replaces the list contents with the parsed records; any exception, such as a missing
     * "response" key, ends in the toast.
     */
    public void parseSeguimientos(JSONObject response){

        try{

            seguimientos.clear();

            JSONArray json = response.getJSONArray("response");

            ArrayList<Seguimiento> segs = Seguimiento.parseSeguimientos(json);

            seguimientos.addAll(segs);

            // Needed because the list was changed in place; without it the RecyclerView keeps
            // drawing the old rows.
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            Toast.makeText(this, "Ocurrio un error, intenta más tarde",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Click handler for the header button, which onCreate shows as a back arrow; it just closes
     * the screen.
     */
    public void showMenu(View view){
        finish();
    }

    public void hardCodeSeguimientos(){
        seguimientos.clear();
        seguimientos.add(new Seguimiento("20-06-2022","Cambio de Servicios","1-92837432345","Abierta"));
        seguimientos.add(new Seguimiento("01-06-2022","Trouble Call Video","1-12314123","Cerrada"));
        seguimientos.add(new Seguimiento("23-06-2022","Cambio de Domicilio","1-3534535345","Abierta"));
        seguimientos.add(new Seguimiento("16-06-2022","Actualización de RFC","36372546456","Cerrada"));
        seguimientos.add(new Seguimiento("05-06-2022","Trouble Call Telefonía","1-87468244564","Abierta"));
        seguimientos.add(new Seguimiento("28-06-2022","Cargo no reconocido","1938398543","Abierta"));
        seguimientos.add(new Seguimiento("17-06-2022","Trouble Call Swat Team","1-58739831289","Cerrada"));
        seguimientos.add(new Seguimiento("03-06-2022","Instalación","1-2398325615","Abierta"));
        seguimientos.add(new Seguimiento("06-06-2022","Ajuste por días sin señal","50234475024","Abierta"));
        seguimientos.add(new Seguimiento("30-06-2022","Wifi Solutions","1-20745023487","Cerrada"));
        seguimientos.add(new Seguimiento("22-06-2022","Pago no aplicado","293845345","Abierta"));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessRequest(JSONObject response, int tag) {
        parseSeguimientos(response);
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int tag) {
        // Shows a non-cancelable dialog whose only button closes the screen; if the dialog cannot
        // be shown, a toast with the same message is used instead.
        try{
            IzziDialogOK dialog = new IzziDialogOK();
            dialog.setParameters(error.getMessage(), "Aceptar",17f, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "asd");
        }catch (Exception e){
            Toast.makeText(this, error.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
}
