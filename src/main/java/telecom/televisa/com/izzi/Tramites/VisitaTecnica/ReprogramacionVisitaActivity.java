/*
 * Lets the user pick a new date and time slot for the technical visit order passed in the
 * launching Intent, then asks the server to reschedule it. Picking a date in the dialog from
 * openFecha calls onDateSet, which stores it in fechaSelected and calls actualizarInterfaz. That
 * resets the slot spinner and requests the free slots with request code 0. onSuccessRequest fills
 * the spinner from the reply, and choosing an item sets horaSelected. reprogramar needs both
 * values and asks for confirmation before it sends request code 1. On success, the result dialog's
 * button finishes the activity with RESULT_OK.
 */
package telecom.televisa.com.izzi.Tramites.VisitaTecnica;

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

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.IzziDialogConfirmarVisitaTecnica;
import telecom.televisa.com.izzi.Global.IzziDialogExitoProceso;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.Utils;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class ReprogramacionVisitaActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate, DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener{

    private TextView ordenText, fechaText, horaText, fechaTextPicker;
    private Orden orden;
    private Spinner spinner;
    private GeneralRequester requester;
    /**
     * Backing list for the spinner adapter, changed in place and followed by notifyDataSetChanged;
     * index 0 always holds the "- Hora -" placeholder, so real slots start at index 1.
     */
    private ArrayList<String> itemsSpinner = new ArrayList<>();
    private ArrayAdapter aa;

    /**
     * Null until a date is picked, then day/month/year with a two-digit day and month: dayOfMonth
     * 7 and monthOfYear 0 give "07/01/" followed by the year.
     */
    private String fechaSelected;
    /**
     * Null while the placeholder is selected and after a new date resets the list; otherwise the
     * slot text taken from itemsSpinner.
     */
    private String horaSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reprogramacion_visita);
        requester = new GeneralRequester(this, this);
        ((TextView) findViewById(R.id.h_title)).setText("Reprogramación de Visita técnica");
        ((ImageView) findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.WHITE);
        ((RelativeLayout) findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_naranja));

        ((TextView) findViewById(R.id.h_title)).setTextColor(Color.WHITE);

        ordenText = findViewById(R.id.orden);
        fechaText = findViewById(R.id.fecha);
        horaText = findViewById(R.id.hora);
        fechaTextPicker = findViewById(R.id.fechaText);
        spinner = findViewById(R.id.spinner);

        // The launching Intent must carry a serializable Orden under "ORDEN"; getExtras() is used
        // directly, with no null check.
        orden = (Orden) getIntent().getExtras().getSerializable("ORDEN");
        System.out.println(orden.toString());

        ordenText.setText(orden.getOrderNumber());
        // Keeps only the text before the first space of the ship date, so a value holding date and
        // time shows its leading token; a null date shows empty text.
        fechaText.setText(orden.getRequestShipDate() != null ? orden.getRequestShipDate().split(" ")[0] : "");
        horaText.setText(orden.getCvTimeSlot());

        // Placeholder entry that onItemSelected maps to "no slot chosen".
        itemsSpinner.add("- Hora -");

        spinner.setOnItemSelectedListener(this);

        //create an adapter to describe how the items are displayed, adapters are used in several places in android.
        //There are multiple variations of this, but this is the basic variant.
        aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,itemsSpinner);
        //set the spinners adapter to the previously created one.
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(aa);
    }

    public void openFecha(View v){
        Utils.hideKeyboard(this);
        Calendar now = Calendar.getInstance();
        // The calendar opens on today, but the min and max set below limit the choice to tomorrow
        // through four weeks from now.
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                ReprogramacionVisitaActivity.this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        Calendar now2 = Calendar.getInstance();
        // Adding 1 to DAY_OF_WEEK moves the calendar forward by one day, so today cannot be
        // picked.
        now2.add(Calendar.DAY_OF_WEEK, 1);
        Calendar now3 = Calendar.getInstance();
        // Adding 4 to WEEK_OF_MONTH moves the calendar 28 days ahead.
        now3.add(Calendar.WEEK_OF_MONTH, 4);
        dpd.setMinDate(now2);
        dpd.setMaxDate(now3);
        dpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    public void actualizarInterfaz(){
        // Does nothing until a date exists.
        if(fechaSelected != null){
            fechaTextPicker.setText(fechaSelected);
            // Clears the old slots and horaSelected before querying, so a slot fetched for the
            // previous date cannot be sent together with the new date.
            itemsSpinner.clear();
            itemsSpinner.add("- Hora -");
            horaSelected = null;
            aa.notifyDataSetChanged();

            Usuario usuario = ((IzziMovilApplication)getApplication()).getCurrentUser();
            // Request code 0 routes the reply to the slot branch of onSuccessRequest and
            // onFailureRequest.
            requester.getHorariosDisponibles(usuario.access_token, orden.getOrderNumber(), fechaSelected, 0);
        }
    }

    public void reprogramar(View v){

        // horaSelected stays null while the placeholder is selected, so choosing a real slot is
        // required.
        if(fechaSelected == null || horaSelected == null){
            Toast.makeText(this, "Para continuar ingresa toda la información.", Toast.LENGTH_SHORT).show();
        }
        else{
            IzziDialogConfirmarVisitaTecnica izziDialogConfirmarVisitaTecnica = new IzziDialogConfirmarVisitaTecnica();
            izziDialogConfirmarVisitaTecnica.setParameters(
                    "Tu Visita técnica con número <b>" + orden.getOrderNumber() + "</b><br></br>Será reprogramada con los siguientes datos:",
                    "Continuar",
                    "Cancelar",
                    fechaSelected,
                    horaSelected, 0,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            izziDialogConfirmarVisitaTecnica.dismiss();
                            Usuario usuario = ((IzziMovilApplication)getApplication()).getCurrentUser();
                            // Request code 1 routes the reply to the success-dialog branch of
                            // onSuccessRequest.
                            requester.reprogramarOrden(usuario.access_token, orden.getOrderNumber(), fechaSelected, horaSelected, 1);
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            izziDialogConfirmarVisitaTecnica.dismiss();
                        }
                    },
                    "¿Deseas continuar en ese nuevo horario?"
            );
            // Not cancelable, so the dialog closes only through Continuar or Cancelar.
            izziDialogConfirmarVisitaTecnica.setCancelable(false);
            izziDialogConfirmarVisitaTecnica.show(getSupportFragmentManager(), "asdsa");
        }
    }

    public void showMenu(View v){
        finish();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1; the new date immediately triggers a fresh slot
        // query.
        fechaSelected = String.format("%02d", dayOfMonth) + "/" + String.format("%02d", monthOfYear + 1) + "/" + year;
        actualizarInterfaz();
    }

    //Performing action onItemSelected and onNothing selected
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the placeholder, so it clears the choice instead of storing "- Hora -".
        if(position == 0) {
            horaSelected = null;
        }
        else {
            horaSelected = itemsSpinner.get(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onSuccessRequest(JSONObject json, int request) {
        try{

            JSONArray jsonArray;
            if (request == 0){
                JSONObject jsonObject = json.getJSONObject("response");
                // Slots are appended after the placeholder that actualizarInterfaz left as the
                // only entry.
                jsonArray = jsonObject.getJSONArray("timeSlots");
                for(int i = 0; i < jsonArray.length(); i++){
                    itemsSpinner.add(jsonArray.getString(i));
                }
                aa.notifyDataSetChanged();
            }
            else if (request == 1){

                final IzziDialogExitoProceso izziDialogExitoProceso = new IzziDialogExitoProceso();
                izziDialogExitoProceso.setParameters(
                        json.getString("message").replace("\n","<br></br>")
                                .replace("reprogramación", "<b>reprogramación</b>"),
                        "Aceptar",
                        "",
                        0,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                izziDialogExitoProceso.dismiss();
                                Intent intent = new Intent();
                                // RESULT_OK tells VisitaTecnicaActivity, which started this screen
                                // with request code 100, to finish as well.
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                izziDialogExitoProceso.dismiss();
                            }
                        }
                );
                izziDialogExitoProceso.setCancelable(false);
                izziDialogExitoProceso.show(getSupportFragmentManager(), "asd");
            }
        }
        catch (Exception ex){
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int request) {
        // Either failure shows the server's message in a non-cancelable dialog; only the
        // reschedule branch falls back to a Toast when the dialog cannot be shown.
        if(request == 0){
            try {
                IzziDialogOK izziDialogOK = new IzziDialogOK();
                izziDialogOK.setParameters(error.getMessage());
                izziDialogOK.setCancelable(false);
                izziDialogOK.show(getSupportFragmentManager(), "asd");
            } catch (Exception e) {
            }
        }
        else if(request == 1){

            try {
                IzziDialogOK izziDialogOK = new IzziDialogOK();
                izziDialogOK.setParameters(error.getMessage());
                izziDialogOK.setCancelable(false);
                izziDialogOK.show(getSupportFragmentManager(), "asd");
            } catch (Exception e) {
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
