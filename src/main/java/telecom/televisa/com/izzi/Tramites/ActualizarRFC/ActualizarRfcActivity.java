/*
 * First step of the RFC update: it collects the RFC, razon social, tax regime, CFDI use and at
 * least one scanned receipt, checks them, and hands an ActualizarRFCModel to
 * ActualizarRFC2Activity. On start it calls UtilsTramites.borrarValores and asks for the account
 * info. The reply sets isMoral, which decides whether '&' is allowed in the text fields and
 * whether the RFC needs 12 or 13 characters. Receipts are gathered through
 * EscaneaComprobanteActivity and reviewed in ConfirmarComprobanteActivity, with the list passed
 * through UtilsTramites instead of intent extras. Spinner choices go straight into the model,
 * while the typed text is copied in only after validation passes.
 */
package telecom.televisa.com.izzi.Tramites.ActualizarRFC;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import java.util.regex.Pattern;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.AclaracionSaldo.ConfirmarComprobanteActivity;
import telecom.televisa.com.izzi.Tramites.AclaracionSaldo.EscaneaComprobanteActivity;
import telecom.televisa.com.izzi.Tramites.UtilsTramites;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.Utils;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class ActualizarRfcActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate, AdapterView.OnItemSelectedListener {
    /**
     * Receipt photos taken so far, as strings from UtilsTramites.getFotoTomada. Its size sets the
     * attach icon and decides whether adjuntar opens the scanner or the review screen.
     */
    private ArrayList<String> comprobante = new ArrayList<>();

    /**
     * False until the account lookup (request 1) answers, so the non-moral rules apply at first;
     * an '&' typed early is removed even for a persona moral.
     */
    private boolean isMoral;

    private GeneralRequester requester;
    private Usuario izziUser;
    private EditText rfc, razonSocial;
    private Spinner spinnerRegimen, spinnerCFDI;
    private ArrayList<String> itemsSpinnerRegimen = new ArrayList<String>();
    private ArrayList<String> itemsSpinnerCFDI = new ArrayList<String>();
    private ArrayAdapter aaRegimen, aaCFDI;

    private ActualizarRFCModel rfcModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actualizar_rfc);

        // Runs before this screen stores any photo of its own through UtilsTramites.
        UtilsTramites.borrarValores(this);

        requester = new GeneralRequester(this, this);
        izziUser = ((IzziMovilApplication) getApplication()).getCurrentUser();
        rfcModel = new ActualizarRFCModel();

        ((TextView) findViewById(R.id.h_title)).setText("Actualizar RFC");
        ((ImageView) findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        ((RelativeLayout) findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_azul));
        ((TextView) findViewById(R.id.h_title)).setTextColor(0xffffffff);


        rfc = findViewById(R.id.rfc);
        razonSocial = findViewById(R.id.razonSocial);
        spinnerRegimen = findViewById(R.id.spinnerRegimen);

        // Index 0 is a placeholder that onItemSelected maps to null; other entries go into the
        // model as the full text, code and description together.
        itemsSpinnerRegimen.add("- Selecciona -");
        itemsSpinnerRegimen.add("601-General de Ley Personas Morales");
        itemsSpinnerRegimen.add("603-Personas Morales con Fines no Lucrativos");
        itemsSpinnerRegimen.add("605-Sueldos y Salarios e Ingresos Asimilados a Salarios");
        itemsSpinnerRegimen.add("606-Arrendamiento");
        itemsSpinnerRegimen.add("607-Regimen de Enajenacion o Adquisicion de Bienes");
        itemsSpinnerRegimen.add("608-Demas ingresos");
        itemsSpinnerRegimen.add("610-Residentes en el Extranjero sin Establecimiento Permanente en Mexico");
        itemsSpinnerRegimen.add("611-Ingresos por Dividendos");
        itemsSpinnerRegimen.add("612-Personas Fisicas con Actividades Empresariales y Profesionales");
        itemsSpinnerRegimen.add("614-Ingresos por intereses");
        itemsSpinnerRegimen.add("615-Regimen de los ingresos por obtenci\u00f3n de premios");
        itemsSpinnerRegimen.add("616-Sin obligaciones fiscales");
        itemsSpinnerRegimen.add("620-Sociedades Cooperativas de Produccion que optan por diferir sus ingresos");
        itemsSpinnerRegimen.add("621-Incorporacion Fiscal");
        itemsSpinnerRegimen.add("622-Actividades Agricolas, Ganaderas, Silvicolas y Pesqueras");
        itemsSpinnerRegimen.add("623-Opcional para Grupos de Sociedades");
        itemsSpinnerRegimen.add("624-Coordinados");
        itemsSpinnerRegimen.add("625-Regimen de las Actividades Empresariales con ingresos a traves de Plataformas Tecnologicas");
        itemsSpinnerRegimen.add("626-Regimen Simplificado de Confianza");

        aaRegimen = new ArrayAdapter(this, android.R.layout.simple_spinner_item, itemsSpinnerRegimen);
        aaRegimen.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRegimen.setAdapter(aaRegimen);
        spinnerRegimen.setOnItemSelectedListener(this);


        spinnerCFDI = findViewById(R.id.spinnerCFDI);

        // As with the regime list, the whole entry, such as "G03-Gastos en general", is what ends
        // up in the model.
        itemsSpinnerCFDI.add("- Selecciona -");
        itemsSpinnerCFDI.add("G01-Adquisicion de mercancias");
        itemsSpinnerCFDI.add("G02-Devoluciones, descuentos o bonificaciones");
        itemsSpinnerCFDI.add("G03-Gastos en general");
        itemsSpinnerCFDI.add("I01-Construcciones");
        itemsSpinnerCFDI.add("I02-Mobiliario y equipo de oficina por inversiones");
        itemsSpinnerCFDI.add("I03-Equipo de transporte");
        itemsSpinnerCFDI.add("I04-Equipo de computo y accesorios");
        itemsSpinnerCFDI.add("I05-Dados, troqueles, moldes, matrices y herramental");
        itemsSpinnerCFDI.add("I06-Comunicaciones telefonicas");
        itemsSpinnerCFDI.add("I07-Comunicaciones satelitales");
        itemsSpinnerCFDI.add("I08-Otra maquinaria y equipo");
        itemsSpinnerCFDI.add("D01-Honorarios medicos, dentales y gastos hospitalarios");
        itemsSpinnerCFDI.add("D02-Gastos medicos por incapacidad o discapacidad");
        itemsSpinnerCFDI.add("D03-Gastos funerales");
        itemsSpinnerCFDI.add("D04-Donativos");
        itemsSpinnerCFDI.add("D05-Intereses reales efectivamente pagados por creditos hipotecarios");
        itemsSpinnerCFDI.add("D06-Aportaciones voluntarias al SAR");
        itemsSpinnerCFDI.add("D07-Primas por seguros de gastos medicos");
        itemsSpinnerCFDI.add("D08-Gastos de transportacion escolar obligatoria");
        itemsSpinnerCFDI.add("D09-Depositos en cuentas para el ahorro, primas que tengan como base planes de pensiones");
        itemsSpinnerCFDI.add("D10-Pagos por servicios educativos");
        itemsSpinnerCFDI.add("S01-Sin efectos fiscales");
        itemsSpinnerCFDI.add("CP01-Pagos");
        itemsSpinnerCFDI.add("CN01-Nomina");

        aaCFDI = new ArrayAdapter(this, android.R.layout.simple_spinner_item, itemsSpinnerCFDI);
        aaCFDI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCFDI.setAdapter(aaCFDI);
        spinnerCFDI.setOnItemSelectedListener(this);

        // The receipt list is empty at this point, so the icon starts as adjuntar.
        actualizarInterfaz();

        rfc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example with isMoral false: typing "ab&c" becomes "ABC", because lowercase is
                // uppercased and '&' is dropped for non-moral accounts.
                String dato = editable.toString();
                if (!isMoral) {
                    dato = dato.replace("&", "");
                }
                // setText fires this watcher again, but on that pass the text is already uppercase
                // and free of '&', so the condition is false and the loop stops; setSelection puts
                // the cursor back at the end.
                if (!dato.equals(dato.toUpperCase()) || !editable.toString().equals(dato)) {
                    dato = dato.toUpperCase();
                    rfc.setText(dato);
                    rfc.setSelection(rfc.length());
                }
            }
        });

        razonSocial.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String dato = editable.toString();
                // Same '&' filter as for the RFC, but the case is left as typed; the equality
                // check again stops the re-entrant setText call from looping.
                if (!isMoral) {
                    dato = dato.replace("&", "");
                }
                if (!editable.toString().equals(dato)) {
                    razonSocial.setText(dato);
                    razonSocial.setSelection(razonSocial.length());
                }
            }
        });

        // Request id 1 marks the account lookup, and both callbacks branch on it.
        requester.getInfoAccount(izziUser.access_token, 1, true);
    }

    /**
     * Shows the selected icon once at least one receipt is held, otherwise the attach icon; it
     * runs after every activity result.
     */
    public void actualizarInterfaz() {
        if (comprobante.size() > 0) {
            ((ImageView) findViewById(R.id.check)).setImageDrawable(getResources().getDrawable(R.drawable.selected));

        } else {
            ((ImageView) findViewById(R.id.check)).setImageDrawable(getResources().getDrawable(R.drawable.adjuntar));
        }
    }


    /*
     *
     * Eventos
     *
     * */
    public void adjuntar(View view) {
        Utils.hideKeyboard(this);
        // If photos already exist, the list is stored and the review screen opens (code 200);
        // otherwise the scanner opens directly (code 100).
        if (comprobante.size() > 0) {
            UtilsTramites.guardarFotos(this, comprobante);
            Intent intent = new Intent(this, ConfirmarComprobanteActivity.class);
            startActivityForResult(intent, 200);
        } else {
            Intent intent = new Intent(this, EscaneaComprobanteActivity.class);
            startActivityForResult(intent, 100);
        }
    }

    public void siguiente(View view) {
        Utils.hideKeyboard(this);
        // Checks run in order: all fields filled and a receipt attached, then the length for the
        // account type, then the pattern. A placeholder selection leaves the regime or CFDI null,
        // which counts as empty here.
        if (comprobante.size() > 0 && rfc.getText().toString().length() > 0 && razonSocial.getText().toString().length() > 0 && rfcModel.getRegimenFiscal() != null && rfcModel.getCfdi() != null) {
            // Personas morales need 12 characters and all others 13; the pattern by itself accepts
            // both, since it allows three or four leading letters.
            if (isMoral && rfc.getText().toString().length() != 12) {
                Toast.makeText(this, "El rfc debe tener 12 caracteres", Toast.LENGTH_SHORT).show();
            } else if (!isMoral && rfc.getText().toString().length() != 13) {
                Toast.makeText(this, "El rfc debe tener 13 caracteres", Toast.LENGTH_SHORT).show();
            } else {
                // Three or four letters (including '&' or Ñ), a six-digit date yymmdd with month
                // 01–12 and day 01–31, then two letters or digits and a final digit or 'A'.
                // Example: "ABCD900115AB1" has 4+6+3 = 13 characters and matches, while
                // "ABCD901315AB1" fails on month 13. Lowercase input never gets here, because the
                // watcher uppercases it.
                String patronRFC = "^[A-Z&\u00d1]{3,4}[0-9]{2}(0[1-9]|1[012])(0[1-9]|[12][0-9]|3[01])[A-Z0-9]{2}[0-9A]$";
                Pattern pattern = Pattern.compile(patronRFC);
                String rfcPrueba = rfc.getText().toString();
                if (pattern.matcher(rfcPrueba).matches()) {
                    rfcModel.setRfc(rfc.getText().toString());
                    rfcModel.setRazonSocial(razonSocial.getText().toString());
                    // The model travels as a Serializable extra; the second screen adds the state
                    // and returns RESULT_OK for code 300 when the submission succeeds.
                    Intent intent = new Intent(this, ActualizarRFC2Activity.class);
                    intent.putExtra("RFC", rfcModel);
                    startActivityForResult(intent, 300);
                } else {
                    Toast.makeText(this, "Para continuar, ingresa un RFC valido", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this, "Para continuar, llena todos los campos", Toast.LENGTH_SHORT).show();
        }
    }


    /*
     *
     * Callbacks
     *
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner returned a photo: it is appended and stored, and the review screen opens
        // right away.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String fotoTomada = UtilsTramites.getFotoTomada(this);
            comprobante.add(fotoTomada);
            UtilsTramites.guardarFotos(this, comprobante);

            Intent intent = new Intent(this, ConfirmarComprobanteActivity.class);
            startActivityForResult(intent, 200);
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            // After review, the list is reloaded from storage so the local copy matches whatever
            // the review screen left there.
            comprobante = UtilsTramites.getFotos(this);
        } else if (requestCode == 200 && resultCode == 1) {
            // Result code 1 from the review screen reloads the list and then reopens the scanner
            // for one more photo.
            comprobante = UtilsTramites.getFotos(this);
            Intent intent = new Intent(this, EscaneaComprobanteActivity.class);
            startActivityForResult(intent, 100);
        } else if (requestCode == 300 && resultCode == RESULT_OK) {
            // The second step finished successfully, so this screen closes too.
            finish();
        }
        // Runs for every result, cancellations included, so the icon always matches the current
        // list.
        actualizarInterfaz();
    }

    public void showMenu(View v) {
        finish();
    }


    /*
     *
     * Funciones de requester
     *
     * */
    @Override
    public void onSuccessRequest(JSONObject object, int requestId) {
        // Request 1 is the account lookup; any other id is handled as a submission reply.
        if (requestId == 1) {
            try {
                JSONObject response = object.getJSONObject("response");
                // A missing "response" object or "personaMoral" field lands in the catch, which
                // applies the non-moral rules.
                isMoral = response.getBoolean("personaMoral");
            } catch (Exception e) {
                isMoral = false;
            }
        } else {
            try {
                // Shows the server message in a dialog that can't be cancelled, and its button
                // closes this screen; without a message, a toast is shown and the screen closes
                // anyway.
                String message = object.getString("message");
                IzziDialogOK dlg = new IzziDialogOK();
                dlg.setCancelable(false);
                dlg.setParameters(message, "Aceptar", 17f, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                dlg.show(getSupportFragmentManager(), "");
            } catch (Exception e) {
                Toast.makeText(this, "Informaci\u00f3n enviada correctamente.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int requestId) {
        // A failed lookup also falls back to non-moral rules.
        if (requestId == 1) {
            isMoral = false;
        } else {
            // Other failures only show a toast and leave the form as it is.
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // One listener serves both spinners, so the view id picks which model field to update. The
        // placeholder at index 0 resets that field to null, which siguiente reads as not selected.
        if (i == 0) {
            if (adapterView.getId() == R.id.spinnerRegimen) {
                rfcModel.setRegimenFiscal(null);
            } else if (adapterView.getId() == R.id.spinnerCFDI) {
                rfcModel.setCfdi(null);
            }
        } else {
            if (adapterView.getId() == R.id.spinnerRegimen) {
                rfcModel.setRegimenFiscal(itemsSpinnerRegimen.get(i));
            } else if (adapterView.getId() == R.id.spinnerCFDI) {
                rfcModel.setCfdi(itemsSpinnerCFDI.get(i));
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
