/*
 * Second step of the RFC update: it takes the partly filled ActualizarRFCModel from the first
 * screen, collects the fiscal address, and sends everything with the stored receipt photos through
 * GeneralRequester. The state spinner writes straight into the shared model, while the text fields
 * are read only when enviar runs. Replies come back through the requester delegate callbacks. A
 * success ends the activity with RESULT_OK so the first screen closes too, and a failure shows a
 * dialog and keeps the form open.
 */
package telecom.televisa.com.izzi.Tramites.ActualizarRFC;

import android.content.Intent;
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

import java.util.ArrayList;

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

/**
 * Acts both as the requester delegate and as the listener for the state spinner, so onCreate must
 * run first to create the requester and read the model.
 */
public class ActualizarRFC2Activity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate, AdapterView.OnItemSelectedListener {
    private EditText calle, numeroInt, numeroExt, colonia, municipio, codigoPostal;
    private Spinner spinnerEstado;
    /**
     * Position 0 is a placeholder; every other entry is the state name, which is sent to the
     * service exactly as written.
     */
    private ArrayList<String> itemsSpinnerEstado = new ArrayList<String>();
    private ArrayAdapter aaEstado;

    private ActualizarRFCModel rfcModel;
    private Usuario izziUser;
    private GeneralRequester requester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actualizar_rfc2);

        // Requires the "RFC" extra put by ActualizarRfcActivity, which already carries the rfc,
        // razon social, regime and CFDI; with no extras at all, getExtras() returns null and this
        // line throws.
        rfcModel = (ActualizarRFCModel) getIntent().getExtras().getSerializable("RFC");
        requester = new GeneralRequester(this, this);
        izziUser = ((IzziMovilApplication) getApplication()).getCurrentUser();

        ((TextView) findViewById(R.id.h_title)).setText("Actualizar RFC");
        ((ImageView) findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        ((RelativeLayout) findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_azul));
        ((TextView) findViewById(R.id.h_title)).setTextColor(0xffffffff);

        codigoPostal = findViewById(R.id.codigoPostal);
        municipio = findViewById(R.id.municipio);
        colonia = findViewById(R.id.colonia);
        calle = findViewById(R.id.calle);
        numeroInt = findViewById(R.id.numeroInt);
        numeroExt = findViewById(R.id.numeroExt);

        spinnerEstado = findViewById(R.id.spinnerEstado);

        // The placeholder must stay first, because onItemSelected maps index 0 to a null estado.
        itemsSpinnerEstado.add("- Selecciona -");
        itemsSpinnerEstado.add("AGUASCALIENTES");
        itemsSpinnerEstado.add("BAJA CALIFORNIA");
        itemsSpinnerEstado.add("BAJA CALIFORNIA SUR");
        itemsSpinnerEstado.add("CAMPECHE");
        itemsSpinnerEstado.add("CIUDAD DE MEXICO");
        itemsSpinnerEstado.add("CHIAPAS");
        itemsSpinnerEstado.add("CHIHUAHUA");
        itemsSpinnerEstado.add("COAHUILA");
        itemsSpinnerEstado.add("COLIMA");
        itemsSpinnerEstado.add("DURANGO");
        itemsSpinnerEstado.add("ESTADO DE MEXICO");
        itemsSpinnerEstado.add("GUANAJUATO");
        itemsSpinnerEstado.add("GUERRERO");
        itemsSpinnerEstado.add("HIDALGO");
        itemsSpinnerEstado.add("JALISCO");
        itemsSpinnerEstado.add("MICHOACAN");
        itemsSpinnerEstado.add("MORELOS");
        itemsSpinnerEstado.add("NAYARIT");
        itemsSpinnerEstado.add("NUEVO LEON");
        itemsSpinnerEstado.add("OAXACA");
        itemsSpinnerEstado.add("PUEBLA");
        itemsSpinnerEstado.add("QUERETARO");
        itemsSpinnerEstado.add("QUINTANA ROO");
        itemsSpinnerEstado.add("SAN LUIS POTOSI");
        itemsSpinnerEstado.add("SINALOA");
        itemsSpinnerEstado.add("SONORA");
        itemsSpinnerEstado.add("TABASCO");
        itemsSpinnerEstado.add("TAMAULIPAS");
        itemsSpinnerEstado.add("TLAXCALA");
        itemsSpinnerEstado.add("VERACRUZ");
        itemsSpinnerEstado.add("YUCATAN");
        itemsSpinnerEstado.add("ZACATECAS");

        aaEstado = new ArrayAdapter(this, android.R.layout.simple_spinner_item, itemsSpinnerEstado);
        aaEstado.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEstado.setAdapter(aaEstado);
        // Android reports the initial selection (index 0) once the spinner is laid out, so estado
        // starts as null.
        spinnerEstado.setOnItemSelectedListener(this);
    }


    /*
     *
     * Eventos
     *
     * */
    public void showMenu(View v) {
        finish();
    }

    /**
     * Interior and exterior numbers are optional and are sent even when empty; the postal code,
     * municipality, colonia, street and a chosen state are required.
     */
    public void enviar(View view) {
        Utils.hideKeyboard(this);
        if (codigoPostal.getText().toString().length() > 0 && municipio.getText().toString().length() > 0 && colonia.getText().toString().length() > 0 && calle.getText().toString().length() > 0 && rfcModel.getEstado() != null) {
            // Photos are read through UtilsTramites.getFotos, the counterpart of the guardarFotos
            // calls on the first screen, not from the intent.
            ArrayList<String> fotos = UtilsTramites.getFotos(this);
            // Request id 0 is passed, but these callbacks never check the id, so any reply is
            // handled as the submission result.
            requester.enviarRFC(izziUser.access_token, rfcModel.getRfc(), rfcModel.getRazonSocial(), rfcModel.getRegimenFiscal(), calle.getText().toString(), numeroExt.getText().toString(), numeroInt.getText().toString(), colonia.getText().toString(), municipio.getText().toString(), rfcModel.getEstado(), codigoPostal.getText().toString(), rfcModel.getCfdi(), fotos, 0);

        } else {
            Toast.makeText(this, "Para continuar, llena todos los campos", Toast.LENGTH_SHORT).show();
        }
    }


    /*
     *
     * Funciones de Requester
     *
     * */
    @Override
    public void onSuccessRequest(JSONObject object, int requestId) {
        try {
            // The server "message" is shown in a dialog that back can't dismiss, so the only way
            // out is Aceptar, which returns RESULT_OK.
            String message = object.getString("message");
            IzziDialogOK dlg = new IzziDialogOK();
            dlg.setCancelable(false);
            dlg.setParameters(message, "Aceptar", 17f, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent data = new Intent();
                    // RESULT_OK reaches ActualizarRfcActivity under request code 300, which makes
                    // it finish as well and closes the whole flow.
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
            dlg.show(getSupportFragmentManager(), "");
        } catch (Exception e) {
            // A reply without "message" still counts as a success: a generic toast, then the same
            // RESULT_OK exit.
            Toast.makeText(this, "Información enviada correctamente.", Toast.LENGTH_SHORT).show();
            Intent data = new Intent();
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int requestId) {
        try {
            // Code "409" gets a plain OK dialog; any other code uses the no-coverage dialog, which
            // can be cancelled. In both cases the activity stays open for another try.
            if (error.getCode().equals("409")) {
                IzziDialogOK dlg = new IzziDialogOK();
                dlg.setParameters(error.getMessage());
                dlg.setCancelable(false);
                dlg.show(getSupportFragmentManager(), "asd");
            } else {
                IzziDialogNoCobertura dialog = new IzziDialogNoCobertura();
                dialog.setMessage(error.getMessage());
                dialog.setCancelable(true);
                dialog.show(getSupportFragmentManager(), "asd");
            }
        } catch (Exception e) {
            // Any exception while building a dialog, a null error code included, falls back to a
            // toast with the message.
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The placeholder clears estado, so enviar rejects the form until a real state is picked.
        if (i == 0) {
            rfcModel.setEstado(null);
        } else {
            rfcModel.setEstado(itemsSpinnerEstado.get(i));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
