/*
 * Asks the backend for a payment page URL and shows that page in an embedded WebView. The flow is
 * chosen from intent extras: a fixed 1000 deposit for a TV, paying the user's last balance, paying
 * an abono in monthly installments, or a 1.00 charge to register a card. onCreate reads the flags,
 * sets the description text and makes one GeneralRequester call. onSuccessRequest decrypts the
 * urlWebPayPlus field and loads it, and any failure shows a toast and closes the screen.
 */
package telecom.televisa.com.izzi.Pagos;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Abono;
import minotia.telecom.com.model.MesesIntereses;
import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class AddCardWPPActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate
{
    private WebView webViewWPP;

    private GeneralRequester requester;
    private Usuario izziUser;

    private TextView textDescription;

    /**
     * When true, the screen is a payment, and back reports RESULT_CANCELED to the caller.
     */
    private boolean forPay;

    /**
     * Takes effect only inside the forPay branch; with forExtensiones set alone, the
     * card-registration flow runs.
     */
    private boolean forExtensiones = false;

    private MesesIntereses mesesIntereses;
    private Abono abono;

    private boolean forTV = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card_wpp);

        HashMap<String, String> pageView = new HashMap<>();
        pageView.put("ns_category","WPP");

        // If the extras are missing, getExtras returns null and the exception is swallowed,
        // leaving every flag false, so the card-registration flow runs.
        try {
            Bundle extras = getIntent().getExtras();
            forPay = extras.getBoolean("forPay", false);
            forTV  = extras.getBoolean("forTV",false);

            forExtensiones = extras.getBoolean("forExtensiones" , false);

            // mesesIntereses and abono are read only in the installments case, and both must be
            // present, because that branch dereferences them.
            if(forExtensiones){
                mesesIntereses = (MesesIntereses) extras.getSerializable("mesesIntereses");
                abono = (Abono) extras.getSerializable("abono");
            }

        } catch(Exception ex) { /* Si no tiene el campo significa que no se va a hacer el pago */ }

        webViewWPP      = (WebView) findViewById(R.id.webFrameWPP);
        textDescription = (TextView) findViewById(R.id.textDescription);
        webViewWPP.setWebViewClient(new HelloWebViewClient());

        requester = new GeneralRequester(this, this);

        izziUser = ((IzziMovilApplication) getApplication()).getCurrentUser();

        try
        {
            // Branch order picks the flow: forTV wins over forPay, forExtensiones counts only
            // under forPay, and with all flags false the 1.00 registration charge is requested.
            if(forTV){

                textDescription.setText("Anticípate y aparta tu TV Samsung\n4K UHD por solo $1000");
                // The account number and rpt are kept encrypted on the user and are decrypted
                // right before each request.
                requester.getWebPayPlusUrlTV(AES.decrypt(izziUser.getCvNumberAccount()),
                        AES.decrypt(izziUser.rpt),
                        Double.toString(1000.00), 1);

            }else if (forPay)
            {
                textDescription.setText("Para efectuar una compra segura, se debe realizar una doble autenticación de tu pago por lo que recibirás un SMS con un código al celular que tienes dado de alta con tu banco.");
                double valorDeuda = 0.00;

                // A null balance counts as "0.00". A decrypted "1234.5" becomes 1234.5 and is sent
                // back as "1234.5" by Double.toString. Text that is not a number throws, and the
                // catch below closes the screen.
                valorDeuda = Double.parseDouble((izziUser.getCvLastBalance() != null ? AES.decrypt(izziUser.getCvLastBalance()) : "0.00"));

                if(forExtensiones){
                    textDescription.setText("Para efectuar una compra segura, se debe realizar una doble autenticación de tu pago por lo que recibirás un SMS con un código al celular que tienes dado de alta con tu banco.\n" +
                            "Tu pago se deducirá a " + mesesIntereses.getMeses() + " meses sin intereses.");
                    // The amount is the abono's valor as text, and the month count comes from
                    // mesesIntereses.
                    requester.getWebPayPlusUrlExtensiones(AES.decrypt(izziUser.getCvNumberAccount()),
                            AES.decrypt(izziUser.rpt),
                            String.valueOf(abono.getValor()), mesesIntereses.getMeses(), 1);
                }else {
                    requester.getWebPayPlusUrl(AES.decrypt(izziUser.getCvNumberAccount()),
                            AES.decrypt(izziUser.rpt),
                            Double.toString(valorDeuda), 1);
                }
            }
            else
            {
                textDescription.setText("Para poder agregar la tarjeta realizaremos un cargo de $1.00, mismo que se abonará a tu cuenta.\nPara efectuar una compra segura, se debe realizar una doble autenticación de tu pago por lo que recibirás un SMS con un código al celular que tienes dado de alta con tu banco.");
                // The amount is the literal "1", matching the 1.00 charge described in the text
                // above.
                requester.getWebPayPlusUrl(AES.decrypt(izziUser.getCvNumberAccount()),
                        AES.decrypt(izziUser.rpt),
                        "1", 1);
            }
        }
        catch (Exception e)
        {
            // Any decryption, parse or request-setup error closes the screen at once.
            Toast.makeText(this, "Error inesperado intente mas tarde", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * The system back key is ignored; the screen is left through back(View) or one of the error
     * paths that call finish.
     */
    @Override
    public void onBackPressed() { }

    /**
     * JavaScript is enabled just before loading, so it is set whenever the WebView loads the
     * payment page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void loadWebView(JSONObject json) throws Exception
    {
        // getString throws if the key is missing; onSuccessRequest catches that, shows a toast and
        // closes the screen.
        String urlWeb = json.getString("urlWebPayPlus");

        urlWeb = AES.decrypt(urlWeb);

        webViewWPP.getSettings().setJavaScriptEnabled(true);
        webViewWPP.loadUrl(urlWeb);
    }
    public void back(View view)
    {
        // Both branches close the screen. The payment flow also sets RESULT_CANCELED with an empty
        // intent, so a caller waiting in onActivityResult sees the cancellation.
        if(forPay)
        {
            Intent result = new Intent();
            setResult(RESULT_CANCELED, result);
            finish();
        }
        else
        {
            finish();
        }
    }

    /**
     * The type is ignored, so every successful response is read as one that holds urlWebPayPlus.
     */
    @Override
    public void onSuccessRequest(JSONObject json, int type)
    {
        try
        {
            loadWebView(json);
        }
        catch (Exception e)
        {
            Toast.makeText(this, "Error inesperado intente mas tarde", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int type)
    {
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Keeps navigation inside this WebView: every link is loaded here, and returning true tells
     * the WebView the app handled it, so no external browser opens.
     */
    class HelloWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            view.loadUrl(url);
            return true;
        }
    }
}
