/*
 * Runs the last payment step for an extensor or telephone device. It shows the chosen item and
 * offers a single payment. When both the item and the bank allow it, it also offers 3, 6, 9 and 12
 * monthly instalments, and it shows the payment page in a WebView. On start it first asks whether
 * payments are blocked for the account, using request code 10. A block shows a dialog that closes
 * the screen, while a clean answer or a failed check goes on to cargarWPP. cargarWPP requests the
 * payment URL, and the success callback passes it to loadWebView. Two overlays mark the waits:
 * progress2 while the URL is fetched, and progress while the page loads.
 */
package telecom.televisa.com.izzi.Pagos.Extensores;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.Pagos.Modelo.Banco;
import telecom.televisa.com.izzi.Pagos.Modelo.Meses;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Abono;
import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.util.UtilsLT;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class PagoExtensorActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate {
    /**
     * Item being paid, received as the EXTENSOR extra. A getTipo() of 1 selects the extensor path
     * and any other value the telephone path.
     */
    private Abono extensor;
    private Banco banco;
    private ListView listView;
    /**
     * Currently chosen instalment option. It starts as the single payment entry and changes only
     * when a different row is tapped.
     */
    private Meses mes;
    private MesesAdapter mesesAdapter;
    private WebView webViewWPP;
    private Usuario izziUser;
    private GeneralRequester requester;
    private FrameLayout progress, progress2;
    /**
     * Set from the code 10 response. When true, the payment URL is never requested and
     * pintaBloqueo shows mensajeBloque instead.
     */
    private boolean bloqueo = false;
    private String mensajeBloque = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pago_extensor);
        ((TextView) findViewById(R.id.h_title)).setText("Pago de extensor");
        ((ImageView) findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        ((RelativeLayout) findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_azul));
        ((TextView) findViewById(R.id.h_title)).setTextColor(Color.WHITE);
        webViewWPP = (WebView) findViewById(R.id.webViewWPP);
        webViewWPP.setWebViewClient(new WebClienPagos());
        progress = (FrameLayout) findViewById(R.id.progress);
        progress2 = (FrameLayout) findViewById(R.id.progress2);
        progress.setVisibility(View.GONE);
        progress2.setVisibility(View.GONE);
        requester = new GeneralRequester(this, this);
        izziUser = ((IzziMovilApplication) getApplication()).getCurrentUser();
        try {
            Bundle bundle = getIntent().getExtras();
            extensor = (Abono) bundle.getSerializable("EXTENSOR");
            banco = (Banco) bundle.getSerializable("BANCO");
        } catch (Exception e) {
        }

        ((TextView) findViewById(R.id.nombre)).setText(extensor.getLabel_normal());
        ((TextView) findViewById(R.id.precio)).setText("$" + (extensor.getValor()));
        ImageView imageView = (ImageView) findViewById(R.id.imagen);
        Picasso.with(this).load(extensor.getUrl_imagen()).placeholder(R.drawable.loader).into(imageView);
        final ArrayList<Meses> meses = new ArrayList<>();
        meses.add(new Meses("Pago en una sola exhibición", 1, true));

        // Instalment rows appear only when both the item and the Banco picked on the previous
        // screen allow months without interest; otherwise the list holds just the single payment.
        if (extensor.isMsi() && banco.isMeses()) {
            // The per-month amounts are truncated, not rounded: a value of 1000 gives 1000/3.0F =
            // 333.33, shown as 3 x $333, and 1000/12.0F = 83.33, shown as 12 x $83.
            meses.add(new Meses("3 x $" + (int) (extensor.getValor() / 3.0F) + " meses sin intereses", 3, false));
            meses.add(new Meses("6 x $" + (int) (extensor.getValor() / 6.0F) + " meses sin intereses", 6, false));
            meses.add(new Meses("9 x $" + (int) (extensor.getValor() / 9.0F) + " meses sin intereses", 9, false));
            meses.add(new Meses("12 x $" + (int) (extensor.getValor() / 12.0F) + " meses sin intereses", 12, false));
        }
        mes = meses.get(0);
        listView = (ListView) findViewById(R.id.listView);
        mesesAdapter = new MesesAdapter(meses, this);
        listView.setAdapter(mesesAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                mes = meses.get(position);
                // Tapping the row that is already selected does nothing, so the page is reloaded
                // only when the plan really changes. Otherwise all rows are cleared, the tapped
                // one is marked and the URL is requested again.
                if (!mes.isSelected()) {
                    for (Meses opcion : meses) {
                        opcion.setSelected(false);
                    }
                    mes.setSelected(true);
                    mesesAdapter.notifyDataSetChanged();
                    cargarWPP();

                }

            }
        });
        UtilsLT utilsLT = new UtilsLT();
        utilsLT.redimencionarListView(listView);

        try{
            // The block check runs first, and its callback, not onCreate, starts loading the
            // payment page. If decryption or the call throws, nothing is requested and the page
            // stays empty.
            requester.getBloqueoPagos(AES.decrypt(izziUser.getCvNumberAccount()), 10);
        }catch (Exception e){

        }
        if (extensor.getTipo() == 1) {
            ((TextView) findViewById(R.id.h_title)).setText("Pago de extensor");
        } else {
            ((TextView) findViewById(R.id.h_title)).setText("Pago de equipo telefónico");
        }

    }

    public void showMenu(View view) {
        // Always reports RESULT_OK, both when the user leaves and when the block dialog closes the
        // screen, so the calling SeleccionBanco finishes as well.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    public void cargarWPP() {

        try {
            progress2.setVisibility(View.VISIBLE);
            // Blanks the previous page so an old payment form is not left on screen while the URL
            // for the new plan is fetched.
            webViewWPP.loadUrl("about:blank");
            if(extensor.getTipo()==1) {
                // Only the extensor request carries the month count from mes. The telephone sale
                // sends the token, the decrypted rpt and the whole-peso amount, so changing plans
                // requests the same sale again. The last argument, 0 or 1, is the code that
                // loadWebView later branches on.
                requester.getWebPayPlusUrlExtensiones(AES.decrypt(izziUser.getCvNumberAccount()), AES.decrypt(izziUser.getRpt()), String.valueOf((int) extensor.getValor()), String.valueOf(mes.getMeses()), 0);
            }else{
                requester.ventaTelefono(izziUser.access_token, AES.decrypt(izziUser.getRpt()), String.valueOf((int) extensor.getValor()), 1);

            }

        } catch (Exception e) {

        }

    }

    public void loadWebView(JSONObject jsonObject, int code) throws Exception {
        // Code 0 is the extensor request, whose urlWebPayPlus must be decrypted first, while any
        // other code loads the URL as sent. A missing key or a failed decryption throws back to
        // onSuccessRequest, which shows an error toast and finishes.
        if (code == 0) {
            // The extensions service returns the payment URL encrypted
            String url = jsonObject.getString("urlWebPayPlus");
            String url2 = AES.decrypt(url);
            WebSettings webSettings = webViewWPP.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webViewWPP.loadUrl(url2);
        } else {
            String url = jsonObject.getString("urlWebPayPlus");
            WebSettings webSettings = webViewWPP.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webViewWPP.loadUrl(url);
        }
    }


    class WebClienPagos extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * The hardware back key is overridden with an empty body and does nothing, so the screen
     * closes only through showMenu.
     */
    @Override
    public void onBackPressed() {

    }

    public void pintaBloqueo(){
        IzziDialogOK izziDialogOK = new IzziDialogOK();
        izziDialogOK.setParameters(mensajeBloque, "Aceptar", 18f, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(null);
            }
        });
        // The dialog cannot be cancelled, so its button, which closes the screen through showMenu,
        // is the only way past the block message.
        izziDialogOK.setCancelable(false);
        izziDialogOK.show(getSupportFragmentManager(), "asdasd");
    }

    @Override
    public void onSuccessRequest(JSONObject jsonObject, int code) {
        if(code == 10){
            try{
                // A missing field or a parse error counts as not blocked, with an empty message,
                // so payment goes ahead.
                bloqueo = jsonObject.getJSONObject("response").getBoolean("bloqueoContraCargo");
                mensajeBloque = jsonObject.getString("message");
            }catch (Exception e){
                bloqueo = false;
                mensajeBloque = "";
            }
            if(bloqueo){
                pintaBloqueo();
            }else {
                cargarWPP();
            }
        }else{
            try {
                // Hides the URL overlay before loading; after that, the page overlay follows the
                // WebView's own start and finish events.
                progress2.setVisibility(View.GONE);
                loadWebView(jsonObject, code);
            } catch (Exception e) {
                Toast.makeText(this, "Error inesperado intente mas tarde", Toast.LENGTH_SHORT).show();
                finish();
            }
        }


    }

    @Override
    public void onFailureRequest(ErrorNetwork errorNetwork, int code) {
        if(code == 10){
            // A failed block check does not stop payment: it is treated as not blocked and the URL
            // is requested anyway.
            bloqueo = false;
            cargarWPP();
        }else{
            // A failed URL request leaves the blank page and keeps the screen open, so picking a
            // different plan tries again.
            progress2.setVisibility(View.GONE);
            Toast.makeText(this, errorNetwork.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
