/*
 * Last form before the visit step: it shows the chosen coordinates read-only, collects a house
 * reference and at least one proof-of-address photo, then forwards the model to
 * VisitaDomicilioActivity. Photo handling cycles through two screens, with UtilsTramites as the
 * shared store. The capture screen (code 100) adds the taken photo, the confirm screen (code 200)
 * decides the final list, and a result of 1 from the confirm screen restarts capture. RESULT_OK
 * from the visit screen (101) is passed up and finishes this screen. The GeneralRequester delegate
 * callbacks show the server's outcome and close with RESULT_OK on success.
 */
package telecom.televisa.com.izzi.Tramites.CambioDomicilio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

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

public class ReferenciaDomicilioActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate {

    private EditText domicilio;
    private EditText referenciaCasa;
    /**
     * Local copy of the photo list. After each review it is replaced by what UtilsTramites
     * returns, because the confirm screen may change the list.
     */
    private ArrayList<String> comprobante = new ArrayList<>();
    private CambioDomicilioModel domicilioModel;
    private GeneralRequester requester;
    private Usuario izziUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referencia_domicilio);

        UtilsTramites.borrarValores( this );
        requester = new GeneralRequester(this, this);
        izziUser = ( ( IzziMovilApplication ) getApplication() ).getCurrentUser();

        TextView title = (TextView) findViewById(R.id.h_title);
        title.setText("Cambio de domicilio");
        ImageView menu = (ImageView) findViewById(R.id.show_menu);
        menu.setImageResource(R.drawable.regresar);
        menu.setColorFilter(Color.BLACK);
        RelativeLayout container = (RelativeLayout) findViewById(R.id.hcontainer);
        container.setBackgroundColor(getResources().getColor(R.color.izzi_amarillo));
        title.setTextColor(Color.BLACK);

        domicilio = (EditText) findViewById(R.id.direccion);
        referenciaCasa = (EditText) findViewById(R.id.referenciaDomicilio);
        domicilioModel = (CambioDomicilioModel) getIntent().getExtras().getSerializable("DOMICILIO" );


        // Coordinates are shown as "lat, lon" text and the field is disabled, so the user cannot
        // edit them here.
        domicilio.setText(domicilioModel.getLatitud() + ", " + domicilioModel.getLongitud());
        domicilio.setEnabled(false);
    }

    public void adjuntar(View v){
        Utils.hideKeyboard(this);
        // If photos are already held, they are saved and the review opens directly (200); if there
        // are none, capture opens first (100).
        if(comprobante.size() > 0){
            UtilsTramites.guardarFotos(this, comprobante);
            startActivityForResult(new Intent(this, ConfirmarComprobanteActivity.class),200);
        }else {
            startActivityForResult(new Intent(ReferenciaDomicilioActivity.this, EscaneaComprobanteActivity.class), 100);
        }
    }

    public void showMenu(View v){
        finish();
    }

    public void actualizarInterfaz(){
        // The check icon shows whether at least one photo is held; onActivityResult calls this
        // method after every result.
        if(comprobante.size() > 0){
            ((ImageView) findViewById(R.id.check)).setImageDrawable(this.getResources().getDrawable(R.drawable.selected));
        }else {
            ((ImageView) findViewById(R.id.check)).setImageDrawable(this.getResources().getDrawable(R.drawable.adjuntar));
        }
    }

    public void enviar(View v){
        Utils.hideKeyboard(this);
        // Both the reference text and a photo are required, and the text length is checked
        // untrimmed.
        if(referenciaCasa.getText().length() > 0 && comprobante.size() > 0){
            domicilioModel.setReferenciaCasa(referenciaCasa.getText().toString());
            Intent intent = new Intent(this, VisitaDomicilioActivity.class);
            intent.putExtra("DOMICILIO", domicilioModel);
            startActivityForResult(intent, 101);
        }else {
            Toast.makeText(this, "Para continuar, llena todos los datos", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 100){
            if(resultCode == RESULT_OK){
                // The new photo is appended and saved before the review opens, so the confirm
                // screen sees the full list.
                String fotoTomada = UtilsTramites.getFotoTomada(this);
                comprobante.add(fotoTomada);
                UtilsTramites.guardarFotos(this, comprobante);
                startActivityForResult(new Intent(ReferenciaDomicilioActivity.this, ConfirmarComprobanteActivity.class),200);
            }
        }else if (requestCode == 200) {
            if (resultCode == RESULT_OK){
                comprobante = UtilsTramites.getFotos(this);
            }else if(resultCode == 1){
                //refrescar foto
                comprobante = UtilsTramites.getFotos(this);
                startActivityForResult(new Intent(ReferenciaDomicilioActivity.this, EscaneaComprobanteActivity.class), 100);
            }
        }else if(requestCode == 101){
            if(resultCode == RESULT_OK){
                setResult(RESULT_OK,new Intent());
                finish();
            }
        }
        // Runs for every result, including cancels, so the icon always matches the current list.
        actualizarInterfaz();
    }

    @Override
    public void onSuccessRequest(JSONObject respuesta, int requestID) {

        try{
            // If the response has no "message", getString throws and the catch shows a generic
            // toast, but it still returns RESULT_OK and finishes.
            String mensaje = respuesta.getString("message");
            IzziDialogOK dialogOK = new IzziDialogOK();
            // The dialog is non-cancelable, so the screen closes only through the Accept button,
            // which returns RESULT_OK.
            dialogOK.setCancelable(false);
            dialogOK.setParameters(mensaje, "Aceptar", 17, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent data = new Intent();
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            });
            dialogOK.show(getSupportFragmentManager(), "");
        }catch (Exception e){
            Toast.makeText(this, "Información enviada correctamente.", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK,new Intent());
            finish();
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int requestID) {
        // On failure only the error message is shown, and the screen stays open.
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
