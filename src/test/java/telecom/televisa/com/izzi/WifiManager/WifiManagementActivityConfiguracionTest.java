/*
 * Tests the Wi-Fi configuration screen opened from the home screen's Wi-Fi card, for two accounts
 * whose modems start with separate and with unified networks. The switch turns unification on or
 * off; after OK, the change reaches the modem data in the backend store, and DualBand rows saved
 * locally through ActiveAndroid record the new state. Each test waits on the local row or on the
 * modem data, then checks band steering and that one wireless network remains.
 */
package telecom.televisa.com.izzi.WifiManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;

import com.activeandroid.query.Select;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import minotia.telecom.com.model.DualBand;
import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * The home's Wi-Fi card: joining the 2.4 and 5 GHz networks is sent to the modem through the
 * stand-in, and the new state is stored once it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiManagementActivityConfiguracionTest {

    @Test
    public void unifyingTheNetworksIsStoredAfterTheModemAnswers() throws Exception {
        // This account's modem starts with separate networks, so the switch starts off.
        Activity wifi = abrir("10020030");

        Switch unificar = wifi.findViewById(R.id.switchWifiStatus);
        assertFalse(unificar.isChecked());
        // performClick toggles the switch and runs its listeners, as a tap would.
        unificar.performClick();
        // the second network's section closes in 200 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        wifi.findViewById(R.id.buttonOKCambioPassword).performClick();
        // Ends once the newest stored DualBand shows dual band inactive, which happens only after
        // the modem has answered.
        TestSupport.idleUntil(() -> !lastDualBand().isDualBandActive(), 10000);

        // The switch is still on after the answer, so the screen kept the user's choice.
        assertTrue(unificar.isChecked());
        JSONObject modem = SesionDePrueba.datos().getJSONObject("clientes").getJSONObject("10020030").getJSONObject("wifi");
        assertTrue(modem.getBoolean("bandSteering"));
        // A single entry in wireless means both bands share one network.
        assertEquals(1, modem.getJSONArray("wireless").length());
    }

    /** Separating and then unifying again before OK leaves one network: OK does not separate them. */
    @Test
    public void switchingBackBeforeOkKeepsTheNetworksUnified() throws Exception {
        Activity wifi = abrir("10020031");
        Switch unificar = wifi.findViewById(R.id.switchWifiStatus);
        // This account's modem starts unified, so the switch starts on.
        assertTrue(unificar.isChecked());
        unificar.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((EditText) wifi.findViewById(R.id.editPasswordSegundaRed)).setText("taller-5g-mty");
        unificar.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        wifi.findViewById(R.id.buttonOKCambioPassword).performClick();

        // Waits until the modem data gains bandSteering, which shows that the change sent by OK
        // has been stored.
        TestSupport.idleUntil(() -> modemDelTaller().has("bandSteering"), 10000);
        assertTrue(modemDelTaller().getBoolean("bandSteering"));
        assertEquals(1, modemDelTaller().getJSONArray("wireless").length());
    }

    /** The account's home, then the Wi-Fi screen its card opens. */
    private static Activity abrir(String cuenta) throws Exception {
        UserActivity inicio = SesionDePrueba.abrirInicio(cuenta);
        TestSupport.idleUntil(() -> inicio.findViewById(R.id.wifiCard).isShown(), 10000);
        inicio.findViewById(R.id.wifiCard).performClick();
        // Built from the intent the card click started; getNextStartedActivity takes it off the
        // queue.
        return Robolectric.buildActivity(WifiManagementActivityConfiguracion.class, shadowOf(inicio).getNextStartedActivity()).setup().get();
    }

    private static JSONObject modemDelTaller() {
        try {
            return SesionDePrueba.datos().getJSONObject("clientes").getJSONObject("10020031").getJSONObject("wifi");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static DualBand lastDualBand() {
        List<DualBand> guardados = new Select().from(DualBand.class).execute();
        // Takes the last row as the newest one; with no rows, get(-1) throws.
        return guardados.get(guardados.size() - 1);
    }
}
