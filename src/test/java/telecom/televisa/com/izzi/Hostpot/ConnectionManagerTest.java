package telecom.televisa.com.izzi.Hostpot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Hotspot provisioning: the stored hotspot network is renewed after 30 days.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {

    @Test
    public void hotspotNetworkExpiresAfterThirtyDays() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue("no date stored", ConnectionManager.isNetworkAddedCaducadaSharePreferences(app));
        guardadoHace(app, 30);
        assertFalse(ConnectionManager.isNetworkAddedCaducadaSharePreferences(app));
        guardadoHace(app, 31);
        assertTrue(ConnectionManager.isNetworkAddedCaducadaSharePreferences(app));
    }

    private static void guardadoHace(Context app, int dias) {
        String fecha = new SimpleDateFormat("dd/MM/yy").format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(dias)));
        app.getSharedPreferences("HOTSPOT", Context.MODE_PRIVATE).edit().putString("fecha", fecha).commit();
    }
}
