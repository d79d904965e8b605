/*
 * Fakes a connected Wi-Fi network before the home screen opens. It then checks that the screen's
 * hidden speed test WebView loaded its start page. It also checks that, once the WebView loads a
 * result page, the result is stored in the backend's record for the account. pruebas reads that
 * record and returns null until it exists, and the test uses this as its wait condition.
 */
package telecom.televisa.com.izzi.Home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * The passive speed test: on the customer's own Wi-Fi the home screen runs the speed test page
 * unseen and reports its result page to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PruebaVelocidadTest {

    @Test
    public void resultOfTheHomeWifiIsReported() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The network state and the SSID are set before abrirInicio, so the home screen already
        // sees the Wi-Fi connection when it is created.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo red = ShadowWifiInfo.newInstance();
        shadowOf(red).setSSID("izzi-ana");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(red);

        UserActivity inicio = SesionDePrueba.abrirInicio("10020030");
        WebView pagina = inicio.findViewById(R.id.webViewSpeedTest);
        // getLastLoadedUrl gives only the latest loadUrl, so the start page is checked here,
        // before the test loads another page.
        assertEquals("https://speedtest.telecom.example", shadowOf(pagina).getLastLoadedUrl());
        // the speed test page shows its result
        pagina.loadUrl("https://speedtest.telecom.example/result/8765");
        // The report reaches the backend in the background, so the test waits until
        // pruebasVelocidad exists in the account's record.
        TestSupport.idleUntil(() -> pruebas() != null, 10000);

        JSONObject prueba = pruebas().getJSONObject(0);
        assertEquals("https://speedtest.telecom.example/result/8765", prueba.getString("url"));
        // isOnIzziNet is stored as an int; 1 is expected for the Wi-Fi network set up above.
        assertEquals(1, prueba.getInt("isOnIzziNet"));
    }

    private static org.json.JSONArray pruebas() {
        try {
            // optJSONArray returns null when the key is missing or is not an array, so pruebas
            // stays null until the first report is stored.
            return SesionDePrueba.datos().getJSONObject("clientes").getJSONObject("10020030").optJSONArray("pruebasVelocidad");
        } catch (Exception e) {
            // The checked exceptions from datos and getJSONObject are wrapped, so callers,
            // including the idleUntil condition, need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
