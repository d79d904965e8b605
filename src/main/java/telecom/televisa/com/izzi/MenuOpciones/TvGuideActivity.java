/*
 * Opens one fixed page in a WebView with JavaScript on and keeps navigation inside the WebView;
 * the header button closes the screen.
 */
package telecom.televisa.com.izzi.MenuOpciones;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import telecom.televisa.com.izzi.R;

/**
 * The TV programme guide: the guide page of the operator's site, shown inside the app.
 */
public class TvGuideActivity extends AppCompatActivity {

    static final String URL_GUIA = "https://www.telecom.example/guia-tv";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_guide);
        ((TextView) findViewById(R.id.h_title)).setText("Guía de TV");
        WebView guia = findViewById(R.id.webview);
        guia.getSettings().setJavaScriptEnabled(true);
        // Without this client, tapping a link would leave the app for a browser.
        guia.setWebViewClient(new WebViewClient());
        // The guide page is loaded once, on creation, and is not reloaded while the screen stays
        // open.
        guia.loadUrl(URL_GUIA);
    }

    public void showMenu(View v) {
        finish();
    }
}
