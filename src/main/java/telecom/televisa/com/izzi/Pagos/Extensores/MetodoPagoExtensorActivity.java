/*
 * A payment-method screen for one Abono, passed in as the EXTENSOR extra, that shows its name,
 * price and image. The card option starts either bank selection or a direct card-payment screen
 * for result with code 100; when that returns RESULT_OK, this screen closes with RESULT_OK too.
 * The other option first asks the backend whether payments are blocked, with 10 as the value later
 * checked as type. If blocked, a dialog that cannot be dismissed shows the message and closes the
 * screen. If not blocked, or if the check fails, the screen requests a payment URL and opens it in
 * a Custom Tab bound to CHROME_PACKAGE.
 */
package telecom.televisa.com.izzi.Pagos.Extensores;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Abono;
import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class MetodoPagoExtensorActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate {

    /**
     * Read once in onCreate; the other methods use it as it was read there.
     */
    private Abono extensor;

    private static final String CHROME_PACKAGE = "com.android.chrome";
    private CustomTabsSession session;
    private CustomTabsServiceConnection connection;
    private GeneralRequester requester;
    /**
     * Set by the latest block check; while true, the payment link is not requested, and
     * mensajeBloque holds the server text shown in the dialog.
     */
    private boolean bloqueo = false;
    private String mensajeBloque = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metodo_pago_extensor2);

        requester = new GeneralRequester(this, this);

        ((TextView) findViewById(R.id.h_title)).setText("Pago de extensor");
        ((ImageView) findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        ((RelativeLayout) findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_azul));
        ((TextView) findViewById(R.id.h_title)).setTextColor(Color.WHITE);
        try {
            // Any exception from reading the extra is caught and ignored.
            extensor = (Abono) getIntent().getExtras().getSerializable("EXTENSOR");
        }
        catch(Exception e){

        }

        // A tipo of 1 is titled as an extender payment; any other tipo is titled as phone
        // equipment.
        if(extensor.getTipo() == 1) {
            ((TextView) findViewById(R.id.h_title)).setText("Pago de extensor");
        }else{
            ((TextView) findViewById(R.id.h_title)).setText("Pago de equipo telefónico");
        }
        ((TextView)findViewById(R.id.nombre)).setText(extensor.getLabel_normal());
        ((TextView)findViewById(R.id.precio)).setText("$" + extensor.getValor());

        ImageView imagen = (ImageView)findViewById(R.id.imagen);
        Picasso.with(this).load(extensor.getUrl_imagen()).placeholder(R.drawable.loader).into(imagen);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both launches in clicTarjeta use request code 100. Success from either sub-screen is
        // passed up with RESULT_OK and closes this one; cancellations leave it open.
        if (requestCode == 100) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                Intent result = new Intent();
                setResult(RESULT_OK, result);
                finish();
            }
        }
    }

    public void clicPaypal(View view){
        try {


            Usuario user = ((IzziMovilApplication) getApplication()).getCurrentUser();
            // The decrypted account number goes to the block check, and the reply arrives with
            // type 10. A decryption error is caught silently, so the tap then does nothing.
            requester.getBloqueoPagos(AES.decrypt(user.getCvNumberAccount()) ,10);
        }catch (Exception e) {
        }

    }

    public void clicTarjeta(View view){
        // isMsi picks the flow: installment-capable items go through SeleccionBanco first, others
        // go straight to PagoExtensorActivity. Both receive the same Abono and request code 100.
        if(extensor.isMsi()){
            Intent result = new Intent(this, SeleccionBanco.class);
            result.putExtra("EXTENSOR" , extensor);
            startActivityForResult(result , 100);
        }
        else {
            Intent result = new Intent(this, PagoExtensorActivity.class);
            result.putExtra("EXTENSOR", extensor);
            startActivityForResult(result, 100);
        }
    }


    public void pintaBloqueo(){
        IzziDialogOK dialogOk = new IzziDialogOK();
        // Back and outside taps cannot dismiss the dialog, so its Aceptar button is the way out,
        // and it closes the screen through showMenu.
        dialogOk.setParameters(mensajeBloque, "Aceptar", 18f, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenu(null);
            }
        });
        dialogOk.setCancelable(false);
        dialogOk.show(getSupportFragmentManager() , "asdasd");
    }

    public void showMenu(View view)
    {
        this.finish();
    }

    @Override
    public void onSuccessRequest(JSONObject response, int type) {

        // Type 10 is the block check; any other type is handled as the payment URL reply.
        if(type== 10) {
            try{
                // A missing response object, flag or message is caught and treated as not blocked
                // with an empty message, so the payment goes ahead.
                bloqueo = response.getJSONObject("response").getBoolean("bloqueoContraCargo");
                mensajeBloque = response.getString("message");
            }catch (Exception e) {
                bloqueo = false;
                mensajeBloque = "";
            }

            if(bloqueo){
                pintaBloqueo();
            }else {
                try {
                    Usuario user = ((IzziMovilApplication) getApplication()).getCurrentUser();
                    // The amount is cast to int, which drops the cents: a valor of 1299.99 is sent
                    // as "1299". rpt and the account number are decrypted first, and the request
                    // goes out with 0, so its reply reaches the else branch below.
                    requester.getURLPaypal(extensor.getTipo(), AES.decrypt(user.getRpt()), String.valueOf((int) extensor.getValor()), AES.decrypt(user.getCvNumberAccount()), 0);
                }catch (Exception e) {
                    Toast.makeText(this, "Ocurrio un error, intenta más tarde.", Toast.LENGTH_SHORT).show();
                }
            }
        }else{
            try {


                String code = response.getString("code");
                String message = response.getString("message");

                // Only code "200" counts as success, and the response field is then the URL to
                // open; any other code shows the server's message.
                if (code.equals("200")) {

                    openCustomTab(response.getString("response"));

                } else {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {

                Toast.makeText(this, "Ocurrio un error, intenta más tarde.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int type) {
        // A failed block check does not stop the payment: the blocked flag is cleared and the
        // payment URL is requested with the same call as the success path.
        if(type== 10) {
            bloqueo = false;
            try {
                Usuario user = ((IzziMovilApplication) getApplication()).getCurrentUser();
                requester.getURLPaypal(extensor.getTipo(), AES.decrypt(user.getRpt()), String.valueOf((int) extensor.getValor()), AES.decrypt(user.getCvNumberAccount()), 0);
            }catch (Exception e) {
                Toast.makeText(this, "Ocurrio un error, intenta más tarde.", Toast.LENGTH_SHORT).show();
            }

        }
        else {
            // A failed payment URL request shows the network error's message and leaves the screen
            // open.
            Toast.makeText(this,error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binding runs in the background. Once the service connects, the callback warms up the
     * browser, creates the session and pre-fetches url. Meanwhile the intent is built and launched
     * at once with the session field as it is at that moment.
     */
    private void openCustomTab(final String url) {

        try {

            // The connection is kept in a field so onDestroy can unbind it; each call replaces the
            // stored connection.
            CustomTabsClient.bindCustomTabsService(this, CHROME_PACKAGE, connection= new CustomTabsServiceConnection() {
                @Override
                public void onCustomTabsServiceConnected(ComponentName componentName,
                                                         CustomTabsClient customTabsClient) {
                    customTabsClient.warmup(0L);
                    session = getSession(customTabsClient);
                    session.mayLaunchUrl(Uri.parse(url), null, null);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    System.out.println("asasad");
                }
            });

            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(session)
                    .build();

            // Opens the URL in a Custom Tab on top of this activity; any exception is only
            // printed.
            customTabsIntent.launchUrl(this, Uri.parse(url));

        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The new session gets an empty callback, so tab navigation events are not handled here; a
     * null client gives a null session.
     */
    private CustomTabsSession getSession(CustomTabsClient customTabsClient){
        if(customTabsClient != null){
            return customTabsClient.newSession(new CustomTabsCallback() {});
        }else {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // connection is set only after openCustomTab has run, so unbinding happens only when a
        // bind was attempted.
        if(connection != null) {
            unbindService(connection);
        }
    }
}
