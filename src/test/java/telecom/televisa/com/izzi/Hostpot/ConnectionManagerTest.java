/*
 * Sets up the device before the home screen opens, then checks what the home start leaves behind:
 * the WifiManager's network suggestions, the shared preferences and the backend's account record.
 * The first test accepts the confirm dialog and expects one enterprise suggestion whose identity
 * is the account's user name plus a suffix. The second sets a network operator code, so no dialog
 * appears and a high-priority suggestion is added. The third calls the static expiry check
 * directly, against dates that guardadoHace writes.
 */
package telecom.televisa.com.izzi.Hostpot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * Hotspot provisioning at the home's start: an internet customer gets the stand-in's hotspot
 * configuration, accepts the prompt, and the secure hotspot network is suggested to the device's
 * Wi-Fi; an izzi móvil SIM gets both hotspot networks at once; the stored network is renewed after
 * 30 days.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {

    @Test
    public void acceptedPromptAddsTheSecureHotspotNetwork() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The phone-state permission and the device id are set before abrirInicio, because the
        // provisioning runs during the home start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        UserActivity inicio = SesionDePrueba.abrirInicio("10020030");
        // The prompt is the fragment tagged dialog, and its confirmar button accepts it.
        TestSupport.idleUntil(() -> inicio.getSupportFragmentManager().findFragmentByTag("dialog") != null, 10000);
        ((DialogFragment) inicio.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(R.id.confirmar).performClick();

        List<WifiNetworkSuggestion> redes = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getNetworkSuggestions();
        // Exactly one suggestion means that only the secure network was added when the prompt was
        // accepted.
        assertEquals(1, redes.size());
        assertEquals("izzi WiFi Seguro", redes.get(0).getSsid());
        String usuario = SesionDePrueba.datos().getJSONObject("clientes").getJSONObject("10020030").getString("usuario");
        // The enterprise identity is the account's user name from the backend followed by
        // %izziApp.
        assertEquals(usuario + "%izziApp", redes.get(0).getEnterpriseConfig().getIdentity());
        // ADD_10 in the HOTSPOT preferences records the addition; the default of false makes a
        // missing key fail the check.
        assertTrue(app.getSharedPreferences("HOTSPOT", Context.MODE_PRIVATE).getBoolean("ADD_10", false));
        // The backend also stores the hotspot class for the account.
        assertEquals("izzi internet", SesionDePrueba.datos().getJSONObject("clientes").getJSONObject("10020030").getString("claseHotspot"));
    }

    @Test
    public void izziMovilSimIsProvisionedWithoutAsking() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The network operator code is set on the telephony shadow before the home start, which
        // then provisions without a prompt, as the check for the dialog below confirms.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("334160");
        UserActivity inicio = SesionDePrueba.abrirInicio("10020030");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Robolectric's Wi-Fi keeps the suggestions of the last call only: the mobile one, added after the secure one
        TestSupport.idleUntil(() -> wifi.getNetworkSuggestions() != null && !wifi.getNetworkSuggestions().isEmpty() && "izzi WiFi Movil".equals(wifi.getNetworkSuggestions().get(0).getSsid()), 10000);

        // The remaining suggestion carries priority 2000000000.
        assertEquals(2000000000, wifi.getNetworkSuggestions().get(0).getPriority());
        // No fragment tagged dialog means the user was never asked.
        assertNull(inicio.getSupportFragmentManager().findFragmentByTag("dialog"));
        // The mobile state is kept under izzi_movil in the IZZI_MOVIL preferences.
        assertEquals("izzi movil", app.getSharedPreferences("IZZI_MOVIL", Context.MODE_PRIVATE).getString("izzi_movil", ""));
    }

    @Test
    public void hotspotNetworkExpiresAfterThirtyDays() {
        Context app = RuntimeEnvironment.getApplication();
        // With no fecha stored yet, the check returns true.
        assertTrue("no date stored", ConnectionManager.isNetworkAddedCaducadaSharePreferences(app));
        // Trace: a date 30 days back is still inside the period, so the check gives false; 31 days
        // back gives true, so the boundary lies between day 30 and day 31.
        guardadoHace(app, 30);
        assertFalse(ConnectionManager.isNetworkAddedCaducadaSharePreferences(app));
        guardadoHace(app, 31);
        assertTrue(ConnectionManager.isNetworkAddedCaducadaSharePreferences(app));
    }

    private static void guardadoHace(Context app, int dias) {
        // The stored date has day precision in dd/MM/yy with no time of day, so the expiry check
        // can only compare whole days.
        String fecha = new SimpleDateFormat("dd/MM/yy").format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(dias)));
        // commit writes synchronously, so the next call of the check already reads the new date.
        app.getSharedPreferences("HOTSPOT", Context.MODE_PRIVATE).edit().putString("fecha", fecha).commit();
    }
}
