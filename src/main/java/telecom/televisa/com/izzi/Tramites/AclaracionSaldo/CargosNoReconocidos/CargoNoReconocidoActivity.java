/*
 * Screen for reporting unrecognized charges: it loads the user's account statement, lists its rows
 * for selection and sends the chosen rows with a comment. onCreate asks GeneralRequester for the
 * statement, and the reply comes back through onSuccessRequest with request code 0. parseEdoCuenta
 * turns that reply into an EstadoCuentaResponse, filters it and hands it to
 * PagoNoReconocidoAdapter. enviar posts the selection with request code 1, and a successful reply
 * opens a confirmation dialog that closes the screen. A failed statement load closes the screen,
 * while a failed submission keeps it open behind a dialog.
 */
package telecom.televisa.com.izzi.Tramites.AclaracionSaldo.CargosNoReconocidos;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.IzziDialogNoCobertura;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.AclaracionSaldo.Adaptadores.PagoNoReconocidoAdapter;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.model.responses.EstadoCuentaResponse;
import minotia.telecom.com.util.Utils;
import minotia.telecom.com.util.UtilsLT;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class CargoNoReconocidoActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate {

    /**
     * Created in onCreate with this activity as its delegate, so every reply arrives in
     * onSuccessRequest or onFailureRequest.
     */
    private GeneralRequester requester;
    private Usuario izziUser;

    private ListView listView;
    private EditText comentario;

    /**
     * Both fields are set only by parseEdoCuenta and stay null until the statement reply arrives.
     */
    private PagoNoReconocidoAdapter adapter;
    private EstadoCuentaResponse response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cargo_no_reconocido);
        izziUser = ((IzziMovilApplication) getApplication()).getCurrentUser();
        requester = new GeneralRequester(this,this);
        ((TextView) findViewById(R.id.h_title)).setText("Cargo no reconocido");
        ((ImageView) findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        ((RelativeLayout) findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_azul));
        ((TextView) findViewById(R.id.h_title)).setTextColor(Color.WHITE);

        listView = (ListView) findViewById(R.id.listView);
        comentario = (EditText) findViewById(R.id.comentario);

        try {
            requester.getEstadoCuenta(izziUser.access_token);
        } catch (Exception e) {
            // If the request can't even be started, the screen closes because it has nothing to
            // list.
            Toast.makeText(this, "Ocurrio un error, intenta más tarde", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void parseEdoCuenta(JSONObject result) {
        try {
            Gson gson = new Gson();
            // Only the "response" object is mapped. A missing key or malformed JSON throws and
            // lands in the catch that closes the screen.
            response = gson.fromJson(result.getJSONObject("response").toString(), EstadoCuentaResponse.class);

            adapter = new PagoNoReconocidoAdapter(response, this);

            ArrayList<EstadoCuentaResponse.EstadoCuenta> totalPagar = new ArrayList<>();

            // Rows without a label and the "total a pagar" row are not listed
            for(EstadoCuentaResponse.EstadoCuenta estadoCuenta : response.getEstadoCuenta()) {
                // Matching is case-insensitive. The statement's clave and valor come as plain text,
                // as the statement tab reads them.
                if(estadoCuenta.getClave().toLowerCase().equals("") || estadoCuenta.getClave().toLowerCase().contains("total a pagar")) {
                    totalPagar.add(estadoCuenta);
                }
            }

            // Removal acts on the response the adapter reads from and runs before setAdapter, so
            // the filtered rows are never drawn. For example, a row whose clave is "TOTAL A PAGAR"
            // is dropped because the match is made on the lowercased text.
            response.getEstadoCuenta().removeAll(totalPagar);

            listView.setAdapter(adapter);
            new UtilsLT().redimencionarListView(listView);
        } catch (Exception e) {
            Toast.makeText(this, "Ocurrio un error, intenta más tarde", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void enviar(View v) {
        Utils.hideKeyboard(this);
        // Both a selected row and a non-empty comment are required. The text is not trimmed, so a
        // comment of only spaces passes.
        if(adapter.getItemsSeleccionados().size() > 0 && comentario.getText().toString().length() > 0 ) {
            // Request code 1 routes the reply to the submission branches of both callbacks.
            requester.enviarCargoNoReconocido(izziUser.access_token,comentario.getText().toString(), adapter.getItemsSeleccionados(), 1);
        } else {
            Toast.makeText(this, "LLena todos los campos para continuar.", Toast.LENGTH_SHORT).show();
        }
    }


    public void showMenu(View v) {
        finish();
    }

    @Override
    public void onSuccessRequest(JSONObject result, int requestCode) {
        if(requestCode == 0) {
            parseEdoCuenta(result);
        } else if(requestCode == 1) {
            try {
                // A reply without "message" throws here and falls back to a plain toast before the
                // screen closes.
                String message = result.getString("message");
                IzziDialogOK dialogOK = new IzziDialogOK();
                // The dialog is not cancelable, so the screen closes only through the Aceptar
                // button.
                dialogOK.setCancelable(false);
                dialogOK.setParameters(message, "Aceptar", 17, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                dialogOK.show(getSupportFragmentManager(),"");
            } catch (Exception e) {
                Toast.makeText(this, "Información enviada correctamente.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int requestCode) {
        try {
            if(requestCode == 0) {
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            } else if (requestCode == 1) {
                // A 409 shows the server's message in a plain dialog, and any other code shows
                // IzziDialogNoCobertura. In both cases the screen stays open with its selection
                // intact.
                if(error.getCode().equals("409")) {
                    IzziDialogOK dialogOK = new IzziDialogOK();
                    dialogOK.setParameters(error.getMessage());
                    dialogOK.setCancelable(false);
                    dialogOK.show(getSupportFragmentManager(), "asd");
                } else {
                    IzziDialogNoCobertura dialog = new IzziDialogNoCobertura();
                    dialog.setMessage(error.getMessage());
                    dialog.setCancelable(true);
                    dialog.show(getSupportFragmentManager(), "asd");
                }
            }
        } catch (final Exception e) {
            // Any exception inside the branches, such as one from a null error code, ends here as
            // a toast of the error message.
            Toast.makeText(CargoNoReconocidoActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
