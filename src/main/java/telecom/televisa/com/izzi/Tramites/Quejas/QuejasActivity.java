/*
 * Screen for filing a complaint: a reason chosen from a server-loaded spinner, who attended, a
 * description, and a date and time picked through dialogs. onCreate requests the reasons with type
 * 0, and parseLugares fills the spinner when they arrive. The picker callbacks store formatted
 * date and time strings, and actualizarInterfaz copies them into the labels. solicitarAjuste
 * checks that every field is set and sends the complaint with type 1, and the delegate callbacks
 * branch on those type numbers.
 */
package telecom.televisa.com.izzi.Tramites.Quejas;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.Utils;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class QuejasActivity extends AppCompatActivity implements Spinner.OnItemSelectedListener, GeneralRequester.GeneralRequesterDelegate, TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {
    private GeneralRequester requester;
    private Spinner spinner;
    private ArrayList<String> itemsSpinner = new ArrayList<>();
    private ArrayAdapter spinnerAdapter;
    private Usuario izziUser;
    /**
     * Null until the spinner reports a selection, empty for the placeholder, otherwise the reason
     * text sent to the server.
     */
    private String queja;
    /**
     * Set only by onDateSet as "dd/MM/yyyy"; null until a date is picked.
     */
    private String date;
    /**
     * Set only by onTimeSet as "HH:mm" in 24-hour form; null until a time is picked.
     */
    private String time;
    private EditText quienAtendio;
    private EditText descripcion;
    private TextView fecha;
    private TextView hora;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quejas);
        izziUser = ((IzziMovilApplication)getApplication()).getCurrentUser();
        ((TextView)findViewById(R.id.h_title)).setText("Quejas");
        ((ImageView)findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView)findViewById(R.id.show_menu)).setColorFilter(Color.BLACK);
        ((RelativeLayout)findViewById(R.id.hcontainer)) .setBackgroundColor(getResources().getColor(R.color.izzi_amarillo));
        ((TextView)findViewById(R.id.h_title)).setTextColor(Color.BLACK);

        spinner = (Spinner)findViewById(R.id.spinner);
        quienAtendio = (EditText)findViewById(R.id.quienAtendio);
        descripcion = (EditText)findViewById(R.id.descripcion);
        fecha = (TextView)findViewById(R.id.fecha);
        hora = (TextView)findViewById(R.id.hora);

        requester = new GeneralRequester(this, this);

        itemsSpinner.add("- Selecciona -");
        spinner.setOnItemSelectedListener(this);

        spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, itemsSpinner);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);

        // Type 0 ties the reply to parseLugares in onSuccessRequest and to the close-on-failure
        // branch in onFailureRequest.
        requester.getOpcionesTramites(izziUser.access_token,0);

        // At startup date and time are still null, so the labels keep the text from the layout.
        actualizarInterfaz();

    }

    /**
     * Overwrites a label only when its value is non-empty, so it never clears what is already
     * shown.
     */
    public void actualizarInterfaz() {
        if (date != null && date.length() > 0) {
            fecha.setText(date);
        }
        if (time != null && time.length() > 0) {
            hora.setText(time);
        }
    }

    public void openFecha(View view) {
        Utils.hideKeyboard(this);
        Calendar now = Calendar.getInstance();
        // The picker opens on today's date.
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        Date todayDate = new Date();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(todayDate);

        Calendar calendarrw = Calendar.getInstance();
        // One year before now; combined with the maximum below, it limits the range to the past
        // year up to today.
        calendarrw.add(Calendar.YEAR, -1);

        // Only dates within the last year can be picked
        dpd.setMinDate(calendarrw);
        // Today is the maximum, so future dates cannot be picked.
        dpd.setMaxDate(calendar1);

        dpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    public void openHora(View view) {
        Utils.hideKeyboard(this);
        final Calendar c = Calendar.getInstance();
        // Opens at the current time in 24-hour mode; seconds are passed in but onTimeSet discards
        // them.
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                this,
                c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE),
                c.get(Calendar.SECOND),
                true);
        tpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    public void parseLugares(JSONObject result) {
        try {
            // Rebuilds the list from "motivosQuejas" with the placeholder first, so spinner
            // position i > 0 maps to array element i - 1; a missing key is swallowed and keeps the
            // old items.
            JSONArray list = result.getJSONArray("motivosQuejas");
            itemsSpinner.clear();
            itemsSpinner.add("- Selecciona -");
            for (int i = 0; i < list.length(); i++) {
                itemsSpinner.add(list.getString(i));
            }
            spinnerAdapter.notifyDataSetChanged();
        } catch (Exception ex) {

        }
    }

    public void showMenu (View v) {
        finish();
    }

    public void solicitarAjuste (View v) {
        Utils.hideKeyboard(this);
        // Every field is required; date and time are checked through the stored strings rather
        // than the labels, so a label showing layout text does not count as set.
        if (queja != null && queja.length() > 0 && quienAtendio.getText().toString().length() > 0 && descripcion.getText().toString().length() > 0 && date != null && date.length() > 0 && time != null && time.length() > 0) {
            requester.sendQueja(izziUser.access_token, queja, quienAtendio.getText().toString(), date, time, descripcion.getText().toString(), 1);
        } else {
            Toast.makeText(this, "Para continuar, llena todos los campos", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

        // Zero-pads both parts, so hour 9 and minute 5 become "09:05".
        time = String.format("%02d", hourOfDay)+":"+String.format("%02d", minute);
        actualizarInterfaz();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1: day 3 with monthOfYear 0 gives "03/01/"
        // followed by the year.
        date = String.format("%02d", dayOfMonth)+"/"+String.format("%02d", monthOfYear+1)+"/"+year;
        actualizarInterfaz();
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            queja = "";
        } else {
            // Position 0 is the placeholder, so it stores an empty string that solicitarAjuste
            // rejects.
            queja = itemsSpinner.get(position);
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onSuccessRequest(JSONObject response, int requestType) {

        if (requestType == 0) {
            parseLugares(response);
        } else if (requestType == 1) {
            try {
                // If the reply has no "message", the exception path shows a generic toast and
                // finishes immediately instead of waiting on the dialog.
                final String message = response.getString("message");
                IzziDialogOK izziDialog = new IzziDialogOK();
                izziDialog.setCancelable(false);
                izziDialog.setParameters(message, "Aceptar", 17f, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                izziDialog.show(getSupportFragmentManager(), "");
            } catch (Exception ex) {
                Toast.makeText(this, "Información enviada correctamente.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int requestType) {

        // A failed reason load closes the screen, while a failed submission only shows a toast and
        // keeps the form filled so it can be sent again.
        if (requestType == 0) {
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        } else if (requestType == 1) {
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
