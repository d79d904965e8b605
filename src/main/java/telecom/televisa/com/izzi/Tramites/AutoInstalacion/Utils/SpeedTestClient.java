package telecom.televisa.com.izzi.Tramites.AutoInstalacion.Utils;

import android.webkit.WebViewClient;

/**
 * Keeps the speed test page and its redirects inside SpeedTest's WebView.
 */
class SpeedTestClient extends WebViewClient {
}
