/*
 * Opens an agent chat in a web view. On create it asks GeneralRequester for a chat token with the
 * signed-in user's name and password, and the success callback loads the chat page with that
 * token. titulo and tema are the hooks subclasses override to change the header and the chat
 * topic, and a failed request closes the screen.
 */
package telecom.televisa.com.izzi.Ayuda;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.Constantes;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

/**
 * Chat with an agent. Signs in to the chat with the customer's stored credentials (getTokensChat)
 * and opens the chat page with the token it gets.
 */
public class ChatActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        ((TextView) findViewById(R.id.h_title)).setText(titulo());
        ((ImageView) findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        ((RelativeLayout) findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_azul));
        ((TextView) findViewById(R.id.h_title)).setTextColor(Color.WHITE);

        webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps page links inside this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);

        Usuario usuario = ((IzziMovilApplication) getApplication()).getCurrentUser();
        // The reply arrives later in onSuccessRequest or onFailureRequest, with request id 0.
        new GeneralRequester(this, this).getTokensChat(usuario.getUserName(), usuario.getPassword(), 0);
    }

    protected String titulo() {
        return "Chat";
    }

    protected String tema() {
        return "asesor";
    }

    /**
     * Bound to the header button, which shows a back arrow here.
     */
    public void showMenu(View view) {
        finish();
    }

    @Override
    public void onSuccessRequest(JSONObject response, int requestId) {
        try {
            // A reply without access_token throws JSONException, which lands in the catch and
            // shows a message instead of loading the page.
            webView.loadUrl(Constantes.endpoint + "chat?tema=" + tema() + "&token=" + response.getString("access_token"));
        } catch (Exception e) {
            Toast.makeText(this, "Error inesperado intente mas tarde", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int requestId) {
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        // Closing on failure leaves no empty chat screen open.
        finish();
    }
}
