/*
 * Form for reporting a payment that doesn't show up in the account. On start it clears
 * `UtilsTramites` values and requests the payment places (type 0), which fill the spinner. The
 * user picks a date and time, types an amount, reference and beneficiary, and attaches one receipt
 * through a loop: the camera screen (request 100) leads to the review screen (request 200), which
 * can return to the camera. The two screens hand photos back and forth only through
 * `UtilsTramites` storage. `enviar` checks that every field is filled and sends the report (type
 * 1); replies are dispatched by that type code.
 */
package telecom.televisa.com.izzi.Tramites.AclaracionSaldo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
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
import telecom.televisa.com.izzi.Global.IzziDialogNoCobertura;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.UtilsTramites;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.Utils;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class PagoNoReflejadoActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener,
        DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener, GeneralRequester.GeneralRequesterDelegate {

    private TextView hora;
    private TextView fecha;
    /**
     * Stores "HH:mm", set by `onTimeSet`; it stays null until a time is picked.
     */
    private String time;
    /**
     * Stores "dd/MM/yyyy", set by `onDateSet`; it stays null until a date is picked.
     */
    private String date;
    private Spinner spinner;
    private EditText monto;
    private EditText referencia;
    private EditText beneficiario;
    /**
     * Holds the receipt photos as base64 JPEG strings. The review screen limits it to one item.
     */
    private ArrayList<String> comprobante = new ArrayList<>();
    /**
     * Index 0 is always the "- Selecciona -" placeholder, and real places follow it.
     */
    private ArrayList<String> itemsSpinner = new ArrayList<>();
    private ArrayAdapter aa;
    private Usuario izziUser;
    /**
     * Set to "" while the placeholder is selected, which makes `enviar` reject the form.
     */
    private String lugarPago;

    private GeneralRequester requester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pago_no_reflejado);

        // Runs before this screen saves or reads any photo through `UtilsTramites`.
        UtilsTramites.borrarValores(this);
        izziUser = ((IzziMovilApplication)getApplication()).getCurrentUser();

        ((TextView)findViewById(R.id.h_title)).setText("Mi pago no se ve reflejado");
        ((ImageView)findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView)findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        ((RelativeLayout)findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_azul));
        ((TextView)findViewById(R.id.h_title)).setTextColor(Color.WHITE);

        spinner = findViewById(R.id.spinner);
        monto = findViewById(R.id.monto);
        fecha = findViewById(R.id.fecha);
        hora = findViewById(R.id.hora);
        referencia = findViewById(R.id.referencia);
        beneficiario = findViewById(R.id.beneficiario);

        requester = new GeneralRequester(this,this);

        // Checks the text as it would be after the edit: it splices the incoming characters into
        // the current text between i2 and i3, then matches the pattern. Returning null accepts the
        // edit.
        InputFilter negocios = new InputFilter() {
            final int maxDigitsBeforeDecimalPoint = 6;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                StringBuilder builder = new StringBuilder(spanned);
                builder.replace(i2, i3, charSequence.subSequence(i, i1).toString());
                // The pattern allows an optional integer part of 1 to 6 digits that does not start
                // with 0, then an optional "." with up to 2 decimals. So "123456.78" and ".5"
                // pass, while "1234567", "0.5" and "1.234" fail. An empty field matches.
                if (!builder.toString().matches("(([1-9]{1})([0-9]{0,"+(maxDigitsBeforeDecimalPoint-1)+"})?)?(\\.[0-9]{0,"+maxDigitsAfterDecimalPoint+"})?")){
                    // A rejected deletion has an empty `charSequence`. Returning the deleted span
                    // puts it back, so removing the "1" from "105" is refused because "05" would
                    // start with 0.
                    if(charSequence.length() == 0){
                        return spanned.subSequence(i2, i3);
                    }
                    // A rejected insertion is dropped by replacing the typed characters with
                    // nothing.
                    return "";
                }
                return null;
            }
        };
        monto.setFilters(new InputFilter[] { negocios });

        // Adds the placeholder before the server list arrives, so the spinner is never empty.
        itemsSpinner.add("- Selecciona -");
        spinner.setOnItemSelectedListener(this);
        aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item, itemsSpinner);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(aa);

        // Type 0 tags this request as the place list in `onSuccessRequest` and `onFailureRequest`.
        requester.getOpcionesTramites(izziUser.access_token, 0);

        // Sets the attach icon to its empty state, since no date, time or photo exists yet.
        actualizarInterfaz();
    }

    /**
     * Copies `date` and `time` into their labels only once they are set, keeping the layout's hint
     * text until then. It also swaps the attach icon depending on whether a photo is held.
     */
    public void actualizarInterfaz(){
        if(date != null && date.length() > 0){
            fecha.setText(date);
        }

        if(time != null && time.length() > 0){
            hora.setText(time);
        }

        if(comprobante.size() > 0){
            ((ImageView)findViewById(R.id.check)).setImageDrawable(getResources().getDrawable(R.drawable.selected));
        } else {
            ((ImageView)findViewById(R.id.check)).setImageDrawable(getResources().getDrawable(R.drawable.adjuntar));
        }
    }

    /**
     * The picker opens on today and allows dates from one year back up to today.
     */
    public void openFecha(View edit){
        Utils.hideKeyboard(this);
        Calendar now = Calendar.getInstance();

        com.wdullaer.materialdatetimepicker.date.DatePickerDialog tpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );

        Date fechaMaxima = new Date();
        Calendar calendarioMax = Calendar.getInstance();
        calendarioMax.setTime(fechaMaxima);

        Calendar min = Calendar.getInstance();
        min.add(Calendar.YEAR, -1);

        tpd.setMinDate(min);
        tpd.setMaxDate(calendarioMax);
        tpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Opens in 24-hour mode (last argument true). Seconds are passed in but dropped by
     * `onTimeSet`.
     */
    public void openHora(View edit){
        Utils.hideKeyboard(this);
        Calendar now = Calendar.getInstance();

        TimePickerDialog tpd = TimePickerDialog.newInstance(
                this,
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                now.get(Calendar.SECOND),
                true
        );

        tpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * When a photo already exists, it is saved first and the user goes to the review screen, which
     * reads storage. Otherwise the camera opens.
     */
    public void comprobante(View button){
        Utils.hideKeyboard(this);
        if(comprobante.size() > 0){
            UtilsTramites.guardarFotos(this, comprobante);
            startActivityForResult(new Intent(PagoNoReflejadoActivity.this, ConfirmarComprobanteActivity.class), 200);
        } else {
            startActivityForResult(new Intent(PagoNoReflejadoActivity.this, EscaneaComprobanteActivity.class), 100);
        }
    }

    /**
     * Sends the report only when date, time, place, amount, reference, beneficiary and at least
     * one photo are all present. The reply is tagged with type 1.
     */
    public void enviar(View button){
        Utils.hideKeyboard(this);
        if(date != null && date.length() > 0 && time != null && time.length() > 0 && lugarPago != null && lugarPago.length() > 0 &&
                monto.getText().length() > 0 && referencia.getText().length() > 0 && beneficiario.getText().length() > 0 &&
                comprobante.size() > 0){
            requester.enviarPagoNoReflejado(izziUser.access_token,
                    lugarPago,
                    monto.getText().toString(),
                    date,
                    time,
                    referencia.getText().toString(),
                    beneficiario.getText().toString(),
                    comprobante,
                    1);
        } else {
            Toast.makeText(this,"Llena todos los campos para continuar.",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if(i == 0){
            lugarPago = "";
        } else {
            lugarPago = itemsSpinner.get(i);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * The "lugaresPago" array is looked up before the list is cleared, so a reply without it
     * leaves the spinner unchanged. The placeholder is re-added first to keep index 0 reserved.
     */
    public void parseLugares(JSONObject object){
        try{
            JSONArray array = object.getJSONArray("lugaresPago");
            itemsSpinner.clear();
            itemsSpinner.add("- Selecciona -");
            for (int x = 0; x < array.length(); x++){
                String item = array.getString(x);
                itemsSpinner.add(item);
            }
            aa.notifyDataSetChanged();
        } catch (Exception ee){}
    }

    public void showMenu(View button){
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String base64 = UtilsTramites.getFotoTomada(this);
            comprobante.add(base64);
            UtilsTramites.guardarFotos(this, comprobante);
            startActivityForResult(new Intent(PagoNoReflejadoActivity.this, ConfirmarComprobanteActivity.class), 200);
        } else if(requestCode == 200 && resultCode == Activity.RESULT_OK) {
            comprobante = UtilsTramites.getFotos(this);
        } else if(requestCode == 200 && resultCode == Activity.RESULT_FIRST_USER) {
            comprobante = UtilsTramites.getFotos(this);
            startActivityForResult(new Intent(PagoNoReflejadoActivity.this, EscaneaComprobanteActivity.class), 100);
        }
        actualizarInterfaz();
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // The hour and minute are zero-padded, so 9 h 5 min becomes "09:05".
        time = String.format("%02d",hourOfDay) + ":" + String.format("%02d",minute);
        actualizarInterfaz();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // `monthOfYear` counts from 0, hence the +1. For example, day 7 with `monthOfYear` 0 gives
        // "07/01/" followed by the year.
        date = String.format("%02d",dayOfMonth) + "/" + String.format("%02d",monthOfYear+1) + "/" + year;
        actualizarInterfaz();
    }

    @Override
    public void onSuccessRequest(JSONObject object, int tipo) {
        // Type 0 is the place list and type 1 is the submitted report.
        if(tipo == 0){
            parseLugares(object);
        } else if (tipo == 1) {
            try {
                // When "message" is missing, the exception path shows a generic success toast and
                // closes the screen. Otherwise the server message shows in a dialog that cannot be
                // dismissed, and its button closes the screen.
                String message = object.getString("message");
                IzziDialogOK ok = new IzziDialogOK();
                ok.setCancelable(false);
                ok.setParameters(message,"Aceptar", 17f, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                ok.show(getSupportFragmentManager(), "");
            } catch (Exception ee){
                Toast.makeText(this,"Información enviada correctamente.",Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int tipo) {
        try {
            // Without a place list the form can't be completed, so a failed type 0 request closes
            // the screen.
            if (tipo == 0) {
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            } else if (tipo == 1) {
                // A "409" error shows a dialog that cannot be dismissed, and any other error shows
                // a dismissible dialog. In both cases the form stays open, so the user can send
                // again.
                if (error.getCode().equals("409")) {
                    IzziDialogOK ok = new IzziDialogOK();
                    ok.setParameters(error.getMessage());
                    ok.setCancelable(false);
                    ok.show(getSupportFragmentManager(), "asd");
                } else {
                    IzziDialogNoCobertura nocobertura = new IzziDialogNoCobertura();
                    nocobertura.setMessage(error.getMessage());
                    nocobertura.setCancelable(true);
                    nocobertura.show(getSupportFragmentManager(), "asd");
                }
            }
        } catch (Exception ee){
            // Any exception while building the dialogs falls back to a plain toast with the error
            // message.
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
