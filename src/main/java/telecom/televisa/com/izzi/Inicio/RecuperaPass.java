/*
 * Loads one page into a WebView with JavaScript on and keeps its navigation inside the WebView;
 * the close button swaps back to the sign-in activity.
 */
package telecom.televisa.com.izzi.Inicio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import minotia.telecom.com.util.Constantes;
import telecom.televisa.com.izzi.R;

/**
 * Password recovery: the portal's recovery page (under the base of the setting izzi.backend, as the
 * APIs of Constantes), the companion of the user recovery that the sign-in screen opens in a custom
 * tab. Closing it returns to the sign-in.
 */
public class RecuperaPass extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recupera_pass);

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links open inside this WebView instead of being handed to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        // The path is appended with no slash, so Constantes.backend has to end with one.
        webView.loadUrl(Constantes.backend + "webApps/recuperaPassword");
    }

    public void close(View view) {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.transition.fade_in, R.transition.fade_out);
        // Finishing drops this page, so back from the sign-in does not show it again.
        finish();
    }
}
