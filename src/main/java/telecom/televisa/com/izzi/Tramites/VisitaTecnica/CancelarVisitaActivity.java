/*
 * Lets the user cancel a technical visit order passed in by the caller. onCreate reads the Orden
 * from the "ORDEN" extra, shows its number, date and time slot, and fills a reason spinner, while
 * onItemSelected keeps motivo in step with the choice. cancelar asks for confirmation and only
 * then sends cancelarOrden with tag 0, whose result arrives in onSuccessRequest or
 * onFailureRequest. On success the activity returns RESULT_OK to its caller and closes.
 */
package telecom.televisa.com.izzi.Tramites.VisitaTecnica;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.IzziDialogConfirmarVisitaTecnica;
import telecom.televisa.com.izzi.Global.IzziDialogExitoProceso;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class CancelarVisitaActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate,
        AdapterView.OnItemSelectedListener {

    private TextView fechaText, horaText, ordenText;
    private Orden orden;
    private Spinner spinner;
    /**
     * Index 0 is a placeholder prompt, not a reason; onItemSelected relies on that order.
     */
    private ArrayList<String> itemsSpinner = new ArrayList<>();
    private ArrayAdapter aa;
    /**
     * Null while no real reason is chosen; cancelar refuses to go on in that state.
     */
    private String motivo;

    private GeneralRequester requester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancelar_visita);

        requester = new GeneralRequester(this, this);

        ((TextView) findViewById(R.id.h_title)).setText("Cancelación de Visita técnica");
        ((ImageView) findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.WHITE);

        ((RelativeLayout) findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_naranja));
        ((TextView) findViewById(R.id.h_title)).setTextColor(Color.WHITE);

        ordenText = findViewById(R.id.orden);
        fechaText = findViewById(R.id.fecha);
        horaText = findViewById(R.id.hora);

        spinner = findViewById(R.id.spinner);

        // The caller must put a serialized Orden under "ORDEN"; if the intent carries no extras at
        // all, this line throws.
        orden = (Orden) getIntent().getExtras().getSerializable("ORDEN");

        System.out.println(orden.toString());

        ordenText.setText(orden.getOrderNumber());
        // Only the text before the first space is shown, so a date with a trailing time shows the
        // date alone.
        fechaText.setText(orden.getRequestShipDate().split(" ")[0]);
        horaText.setText(orden.getCvTimeSlot());


        // The placeholder must stay first, because position 0 is mapped to a null reason.
        itemsSpinner.add("- Motivo -");
        itemsSpinner.add("El servicio funciona bien");
        itemsSpinner.add("No tengo disponibilidad");
        itemsSpinner.add("Ya no deseo el servicio");

        spinner.setOnItemSelectedListener(this);

        //Creating the ArrayAdapter instance having the reason list
        aa = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, itemsSpinner);
        // set dropdown layout style
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //Setting the ArrayAdapter data on the Spinner
        spinner.setAdapter(aa);

    }

    /**
     * Button handler: with a reason chosen, it shows a non-cancelable confirmation with the order
     * number, date and slot; the request is sent only from its Continuar button, while Volver just
     * dismisses. With no reason chosen, a toast asks for the missing data.
     */
    public void cancelar(View view){

        if(motivo != null && motivo != null) {

            final IzziDialogConfirmarVisitaTecnica dialog = new IzziDialogConfirmarVisitaTecnica();
            dialog.setParameters("Tu Visita técnica con número <b>" + orden.getOrderNumber() + "</b><br></br>" +
                    "Será cancelada.", "Continuar", "Volver", orden.getRequestShipDate().split(" ")[0], orden.getCvTimeSlot(),
                    0f, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The user and token are read at click time, not when the screen
                            // opened.
                            Usuario user = ((IzziMovilApplication) getApplication()).getCurrentUser();
                            // Tag 0 routes the response to the cancellation branch of both
                            // callbacks.
                            requester.cancelarOrden(user.access_token, orden.getOrderNumber(), motivo, 0);
                        }
                    }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, "¿Deseas continuar con la cancelación?");
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "asdsa");

        }else{
            Toast.makeText(this, "Para continuar ingresa toda la información.", Toast.LENGTH_SHORT).show();
        }
    }

    public void showMenu(View view){
        finish();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the prompt, so it clears any earlier reason; picking index 2, for example,
        // stores "No tengo disponibilidad".
        if(position == 0){
            motivo = null;
        }else{
            motivo = itemsSpinner.get(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onSuccessRequest(JSONObject response, int tag) {
        // Only tag 0 is handled; other tags do nothing.
        switch (tag){
            case 0: // cancelar visitas
                try {
                    final IzziDialogExitoProceso dialog = new IzziDialogExitoProceso();

                    // The server message is turned into HTML for the dialog: newlines become line
                    // breaks and the word cancelación is bolded. A missing "message" key throws
                    // into the catch below.
                    dialog.setParameters(response.getString("message").replace("\n", "<br></br>").replace("cancelación","<b>cancelación</b>"), "Aceptar", "", 0f, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            // Reports success to the activity that started this one for a result.
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.setCancelable(false);
                    dialog.show(getSupportFragmentManager(), "asd");

                }catch (Exception e){
                    // If the dialog cannot be built or shown, the user still gets a toast and the
                    // caller still gets RESULT_OK, since the request itself succeeded.
                    Toast.makeText(this,"La cancelación de tu visita técnica ya está en proceso.\nTe notificaremos cuando esté lista.",Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                }
                break;
        }

    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int tag) {
        switch (tag){
            case 0: //cancelar visita
                // Failure keeps the screen open behind an OK dialog, unlike success; the toast is
                // the fallback if the dialog cannot be shown.
                try{
                    IzziDialogOK ok = new IzziDialogOK();
                    ok.setParameters(error.getMessage());
                    ok.setCancelable(false);
                    ok.show(getSupportFragmentManager(),"asd");
                }catch (Exception e){
                    Toast.makeText(this, error.getMessage(),Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
