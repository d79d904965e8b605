/*
 * Runs the last step of an address change: the user picks a visit date and a time slot, then the
 * whole request is sent. It receives a CambioDomicilioModel in the "DOMICILIO" extra. onDateSet
 * and onItemSelected write the date and slot into that shared model. enviar sends it only when
 * both are set, adding the photos that UtilsTramites.getFotos returns. A success response, even
 * one without a readable message, ends the activity with RESULT_OK. A failure shows a dialog that
 * depends on whether the error code is "409".
 */
package telecom.televisa.com.izzi.Tramites.CambioDomicilio;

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
import java.util.Date;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.IzziDialogNoCobertura;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.UtilsTramites;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.Utils;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class VisitaDomicilioActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener, GeneralRequester.GeneralRequesterDelegate {

    /**
     * Shared by every callback: the date and spinner listeners fill fecha and hora, and enviar
     * reads all fields from it.
     */
    private CambioDomicilioModel domicilioModel;
    private TextView fechaText;
    private Spinner spinner;
    /**
     * Index 0 is a placeholder that means no slot is chosen. onItemSelected relies on that
     * position.
     */
    private ArrayList<String> itemsSpinner = new ArrayList<>();
    private ArrayAdapter spinnerAdapter;
    private GeneralRequester requester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visita_domicilio);

        requester = new GeneralRequester(VisitaDomicilioActivity.this, this);

        ((TextView)findViewById(R.id.h_title)).setText("Cambio de domicilio");
        ((ImageView)findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView)findViewById(R.id.show_menu)).setColorFilter(Color.BLACK);
        ((RelativeLayout)findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_amarillo));
        ((TextView)findViewById(R.id.h_title)).setTextColor(Color.BLACK);

        // The activity needs a non-null extras bundle with a "DOMICILIO" entry. Without one, the
        // model is unusable and later reads of it fail.
        domicilioModel = (CambioDomicilioModel) getIntent().getExtras().getSerializable("DOMICILIO");
        fechaText = findViewById(R.id.fechaText);

        spinner = findViewById(R.id.spinner);
        itemsSpinner.add("- Hora -");
        itemsSpinner.add("09:00 - 14:00");
        itemsSpinner.add("14:00 - 18:00");
        // Choosing the placeholder clears hora in the model, so enviar blocks sending until a real
        // slot is picked.
        spinner.setOnItemSelectedListener(this);
        spinnerAdapter = new ArrayAdapter(VisitaDomicilioActivity.this,
                android.R.layout.simple_spinner_item,
                itemsSpinner);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
    }

    public void showMenu(View v) {
        finish();
    }

    /**
     * The picker allows dates from today up to seven days ahead. If it is opened on the 10th of a
     * month, the latest date it offers is the 17th.
     */
    public void openFecha(View view) {
        Utils.hideKeyboard(this);
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );

        Date dte = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dte);

        Calendar futureDate = Calendar.getInstance();
        // Adding one WEEK_OF_MONTH moves the calendar forward seven days, and that sets the upper
        // limit.
        futureDate.add(Calendar.WEEK_OF_MONTH,1);

        dpd.setMinDate(calendar);
        dpd.setMaxDate(futureDate);
        dpd.show(VisitaDomicilioActivity.this.getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Only the date needs a label here, because the spinner already shows the chosen slot.
     */
    public void actualizarInterfaz(){
        if (domicilioModel.getFecha() != null){
            fechaText.setText(domicilioModel.getFecha());
        }
    }


    public void enviar(View view){
        // Both fields start null and are set only by the picker and the spinner, so this guard
        // catches a visit that is not fully scheduled.
        if ((domicilioModel.getFecha() != null) && (domicilioModel.getHora() != null)){
            Usuario currentUser = ((IzziMovilApplication)getApplication()).getCurrentUser();
            ArrayList<String> fotos = UtilsTramites.getFotos(this);
            requester.sendCambioDomicilio(currentUser.access_token,
                    domicilioModel.getCp(), domicilioModel.getDireccion(),
                    domicilioModel.getReferenciaCasa(), fotos,
                    domicilioModel.getFecha(), domicilioModel.getHora(),
                    domicilioModel.getLatitud(), domicilioModel.getLongitud(), 0);

        } else {
            Toast.makeText(VisitaDomicilioActivity.this, "Selecciona la fecha y horario para continuar", Toast.LENGTH_LONG).show();
        }
    }




    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The month is zero-based, so monthOfYear 2 with dayOfMonth 5 gives "05/03/" followed by
        // the year. Both parts are padded to two digits.
        domicilioModel.setFecha(String.format("%02d", dayOfMonth) + "/" + String.format("%02d", monthOfYear + 1) + "/" + year);
        actualizarInterfaz();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0){
            domicilioModel.setHora(null);
        } else {
            domicilioModel.setHora(itemsSpinner.get(position));
        }
        actualizarInterfaz();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public void onSuccessRequest(JSONObject jsonResponse, int callbackId) {
        try {

            // If the "message" key is missing, getString throws. The catch below still treats the
            // send as successful.
            String mensaje = jsonResponse.getString("message");

            IzziDialogOK mensajeOK = new IzziDialogOK();
            mensajeOK.setCancelable(false);
            mensajeOK.setParameters(mensaje, "Aceptar", 17.0F, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    // The empty result intent together with RESULT_OK tells the calling screen the
                    // request went through.
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
            mensajeOK.show(this.getSupportFragmentManager(), "");
        } catch (Exception e){
            // Reached when the response has no readable message or the dialog fails. The user
            // still gets a success toast, and the activity closes with RESULT_OK.
            Toast.makeText(this, "Información enviada correctamente.", Toast.LENGTH_SHORT).show();
            Intent data = new Intent();
            setResult(RESULT_OK, data);
            finish();
        }

    }


    @Override
    public void onFailureRequest(ErrorNetwork errorNetwork, int callbackId) {
        try {
                // A "409" shows the server message in a dialog the user cannot cancel, and the
                // screen stays open. Any other code shows the no-coverage dialog, which can be
                // cancelled.
                if (errorNetwork.getCode().equals("409")){
                    IzziDialogOK errorDialog = new IzziDialogOK();
                    errorDialog.setParameters(errorNetwork.getMessage());
                    errorDialog.setCancelable(false);
                    errorDialog.show(this.getSupportFragmentManager(), "asd");
                } else {
                    IzziDialogNoCobertura errorDialog = new IzziDialogNoCobertura();
                    errorDialog.setMessage(errorNetwork.getMessage());
                    errorDialog.setCancelable(true);
                    errorDialog.show(this.getSupportFragmentManager(), "asd");
                }



        } catch (Exception e){
            // Fallback if the dialog cannot be shown. The error message appears in a toast
            // instead.
            Toast.makeText(this, errorNetwork.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
