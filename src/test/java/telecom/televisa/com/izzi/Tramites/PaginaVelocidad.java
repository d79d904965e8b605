/*
 * Answers the speed-test page's scripts without running them, by matching a word in each script,
 * and always calls back at once with a JSON-encoded value. A script about speed-value returns the
 * readings and marks the test as measured. After that, scripts about after-test-actions report the
 * block as displayed; before it, as hidden.
 */
package telecom.televisa.com.izzi.Tramites;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The speed-test page for SpeedTest's WebView (a renderer Robolectric does not run): it answers the
 * page reads as the page does, and shows the end of the test once its readings were taken.
 */
@Implements(WebView.class)
public class PaginaVelocidad extends ShadowWebView {

    static final String LECTURAS = "[\"12\",\"93\",\"Mbps\",\"41\",\"Mbps\",\"izzi\"]";
    private boolean medido;

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        // A script that matches none of the words gets JSON null.
        String valor = "null";
        if (script.contains("server-locations")) {
            valor = "\"Ciudad de México\"";
        } else if (script.contains("speed-value")) {
            valor = LECTURAS;
            medido = true;
        } else if (script.contains("after-test-actions")) {
            valor = medido ? "\"display: block;\"" : "\"display: none;\"";
        }
        callback.onReceiveValue(valor);
    }
}
