/*
 * Shows the screen reached when self-installation activation fails. On creation it reads a reason
 * ("motivo") and an order number from the intent extras. If the reason is non-empty, it sends a
 * sub-status update for that order with the current user's access token, and the result comes back
 * to the two requester callbacks as a toast. The buttons either close the screen or start a phone
 * call to support.
 */
package telecom.televisa.com.izzi.Tramites.AutoInstalacion;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class FalloActivacionActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate {

    private GeneralRequester requester;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fallo_activacion);

        ((TextView) findViewById(R.id.h_title)) .setText("Auto instalación de equipos");
        ((ImageView) findViewById(R.id.show_menu)) .setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.argb(255,255,255,255));
        ((RelativeLayout) findViewById(R.id.hcontainer)) .setBackgroundColor(getResources().getColor(R.color.izzi_azul));
        ((TextView) findViewById(R.id.h_title)) .setTextColor(Color.WHITE);

        // The activity is passed both as context and as the GeneralRequesterDelegate it
        // implements, so onSuccessRequest and onFailureRequest below receive the result of the
        // update.
        requester = new GeneralRequester(this,this);

        String motivo = "";
        String numeroOrden = "";
        // Any exception is swallowed, for example a launch with no extras where bundle is null, so
        // the screen still shows but no update is sent.
        try{
            Bundle bundle = getIntent().getExtras();
            motivo = bundle.getString("motivo", "");
            numeroOrden = bundle.getString("numeroOrden", "");

            // PasosActivity passes reasons such as "HC" or "HC NOK". An empty or missing reason
            // skips the network call entirely.
            if(motivo != null && !motivo.equals("")){
                Usuario _currentUser = ((IzziMovilApplication) getApplication()).getCurrentUser();
                requester.actualizaSubEstatus(_currentUser.access_token,motivo,numeroOrden,0);
            }
        }catch(Exception e){}

    }


    public void showMenu(View v) {
        finish();
    }

    public void atc(View view){
        try{
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + "5500000000"));
            // Without CALL_PHONE the method only asks for the permission, using request code 100.
            // The class has no permission-result handler, so the user must tap again after
            // granting it.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CALL_PHONE }, 100);
            else
                startActivity(callIntent);
        }catch (Exception e){
        }
    }
    public void salir(View view){
        finish();
    }

    @Override
    public void onSuccessRequest(JSONObject response, int statusCode) {
        // The update result is only reported as a toast; the screen stays open either way.
        Toast.makeText(this,"Actualizacion de status correcto.",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int statusCode) {
        Toast.makeText(this,"Ocurrio un error al actualizar el status.",Toast.LENGTH_LONG).show();
    }
}
