/*
 * Opens the hotspot map screen from the home menu with a simulated GPS fix, then checks the list
 * it shows and what a tap on a row does. The permission and the location are set on the shadows
 * before the activity is built, so both are in place when the activity starts. The list fills once
 * the backend answers, and a tap on a row starts a geo: intent for that hotspot.
 */
package telecom.televisa.com.izzi.Hostpot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * The menu's izzi WiFi item: the hotspots closest to the device's location for the account's RPT, from the stand-in, closest first; a tap shows
 * one in the map app.
 */
@RunWith(RobolectricTestRunner.class)
public class HostpostMapActivityTest {

    @Test
    public void listsTheClosestHotspotsAndShowsOneOnTheMap() throws Exception {
        UserActivity inicio = SesionDePrueba.abrirInicio("10020030");
        // Fine location is granted before the map activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location aqui = new Location(LocationManager.GPS_PROVIDER);
        aqui.setLatitude(19.4326);
        aqui.setLongitude(-99.1332);
        // simulateLocation makes this point the last known location for the GPS provider.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(aqui);

        Activity activity = Robolectric.buildActivity(HostpostMapActivity.class, SesionDePrueba.tocarEnMenu(inicio, R.id.izziWifi)).setup().get();
        ListView lista = activity.findViewById(R.id.lista);
        // The adapter is only set once the hotspot list has arrived, so the wait is on the
        // adapter.
        TestSupport.idleUntil(() -> lista.getAdapter() != null, 10000);
        // populateItems creates the rows so that getChildAt can read them.
        shadowOf(lista).populateItems();

        // Closest first: row 0 must be the nearest hotspot to the simulated point and row 1 the
        // next one.
        assertEquals("izzi WiFi Alameda Central", ((TextView) lista.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("izzi WiFi Parque México", ((TextView) lista.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
        shadowOf(lista).performItemClick(0);
        // The geo URI starts with the tapped hotspot's coordinates, 19.4355,-99.144, not the
        // device's 19.4326,-99.1332; the part after q= is not checked.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("geo:19.4355,-99.144?q="));
    }
}
