/*
 * Robolectric tests of the address-change procedure, with the camera, map, Play services and
 * geocoder replaced by the shadows named in Config. The main test registers geocoder places before
 * validating coverage, then steps through the map, reference and visit screens, each opened from
 * the one before through nested Tramite.devolver calls. It then reads the filed request back from
 * the backend and checks that a second attempt is held back by the case left open. The second test
 * turns Play services off to check the map screen refuses to go on without a place.
 */
package telecom.televisa.com.izzi.Tramites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.CambioDomicilio.CambioDomicilioHomeActivity;
import telecom.televisa.com.izzi.Tramites.CambioDomicilio.CambioDomicilioModel;
import telecom.televisa.com.izzi.Tramites.CambioDomicilio.MapaDomicilioActivity;
import telecom.televisa.com.izzi.Tramites.CambioDomicilio.ReferenciaDomicilioActivity;
import telecom.televisa.com.izzi.Tramites.CambioDomicilio.VisitaDomicilioActivity;

/**
 * A change of address to a covered postal code, the place picked on the map, a reference with
 * its proof photo and a visit slot; once filed, it is the open case that holds back another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CamaraDeFoto.class, MapaDeGoogle.class, MapaDeGoogle.Disponibles.class, Geocodificador.class})
public class CambioDomicilioTest {

    @Test
    public void addressChangeIsFiledAndASecondOneIsHeldBackByTheOpenCase() throws Exception {
        HomeTramites hub = Tramite.tramites(Tramite.ANA);
        Tramite.tocar(Tramite.pantalla(hub), "Cambio de domicilio");
        CambioDomicilioHomeActivity cambio = Tramite.abrir(CambioDomicilioHomeActivity.class);
        ((EditText) cambio.findViewById(R.id.cp)).setText("03100");
        // The first place is found by name when the map centres on the postal code; the other two
        // are found by point when the camera moves onto them.
        lugar("03100 México", "03100", "Del Valle, 03100 Ciudad de México", 19.3790, -99.1650);
        // This point lies in postal code 03810, not the 03100 that was entered, which the map
        // screen rejects.
        lugar("Nápoles", "03810", "Av. Insurgentes Sur 600, Nápoles, 03810 Ciudad de México", 19.3930, -99.1760);
        lugar("Insurgentes Sur 1000", "03100", "Av. Insurgentes Sur 1000, Del Valle, 03100 Ciudad de México", 19.3736, -99.1717);
        Tramite.tocar(Tramite.pantalla(cambio), "Validar cobertura");

        Tramite.devolver(cambio, MapaDomicilioActivity.class, mapa -> {
            // the screen's own onMapReady centres the map on the postal code
            shadowOf(Looper.getMainLooper()).idle();
            // Centring the map queues a lookup off the main thread; buscado waits for it before
            // the address is read.
            buscado();
            assertEquals("Del Valle, 03100 Ciudad de México", Tramite.texto(Tramite.pantalla(mapa), R.id.direccion));
            mover(mapa, 19.3930, -99.1760);
            // Moving onto the 03810 point leaves the address as invalid and shows a toast, so the
            // place chosen stays within the entered postal code.
            assertEquals("Ubicación invalida", Tramite.texto(Tramite.pantalla(mapa), R.id.direccion));
            assertEquals("Selecciona la ubicación dentro del codigo postal que seleccionaste.", ShadowToast.getTextOfLatestToast());
            mover(mapa, 19.3736, -99.1717);
            Tramite.tocar(Tramite.pantalla(mapa), "Siguiente");

            Tramite.devolver(mapa, ReferenciaDomicilioActivity.class, referencia -> {
                // The reference screen shows the chosen point's coordinates, not the geocoded
                // address line.
                assertEquals("19.3736, -99.1717", Tramite.texto(Tramite.pantalla(referencia), R.id.direccion));
                ((EditText) referencia.findViewById(R.id.referenciaDomicilio)).setText("Portón negro junto a la farmacia");
                Tramite.tocar(Tramite.pantalla(referencia), "Adjuntar comprobante");
                Tramite.adjuntarFoto(referencia);
                Tramite.tocar(Tramite.pantalla(referencia), "Siguiente");

                Tramite.devolver(referencia, VisitaDomicilioActivity.class, visita -> {
                    Tramite.tocar(Tramite.pantalla(visita), "Fecha");
                    Tramite.elegir(visita);
                    Tramite.seleccionar(visita.findViewById(R.id.spinner), "09:00 - 14:00");
                    Tramite.tocar(Tramite.pantalla(visita), "Enviar");
                    Tramite.tocar(Tramite.dialogo("Aceptar"), "Aceptar");
                });
            });
        });
        // After the whole nested flow, the first screen of the procedure is closing too.
        assertTrue(cambio.isFinishing());

        JSONObject solicitud = Tramite.ultimaSolicitud();
        assertEquals("Cambio de Domicilio", solicitud.getString("tipo"));
        JSONObject datos = solicitud.getJSONObject("datos");
        assertEquals("03100", datos.getString("cp"));
        // The new address stored is the geocoded line of the last point, not the coordinates the
        // reference screen showed.
        assertEquals("Av. Insurgentes Sur 1000, Del Valle, 03100 Ciudad de México", datos.getString("direccionNueva"));
        assertEquals("09:00 - 14:00", datos.getString("hora"));
        // The backend refuses a comprobante that is empty or "[]", so the attached photo must
        // reach the request as a one-item list.
        assertEquals(1, datos.getJSONArray("comprobante").length());

        // The filed request stays open under its type, so the open-case check now returns its
        // folio and the hub shows a dialog instead of opening the procedure.
        Tramite.tocar(Tramite.pantalla(hub), "Cambio de domicilio");
        Tramite.dialogo("Hay un trámite en proceso, te recomendamos comunicarte con nosotros");
        assertFalse(Tramite.abrio(CambioDomicilioHomeActivity.class));
    }

    @Test
    public void withoutPlayServicesTheMapAsksForAValidPlace() throws Exception {
        // estado is static and shared by every test in the run, which is why the finally block
        // puts SUCCESS back even when an assertion fails.
        MapaDeGoogle.Disponibles.estado = ConnectionResult.SERVICE_MISSING;
        try {
            // An empty model is enough: with Play services missing the screen gets no map and no
            // place.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapaDomicilioActivity.class).putExtra("DOMICILIO", new CambioDomicilioModel());
            MapaDomicilioActivity mapa = Robolectric.buildActivity(MapaDomicilioActivity.class, intent).setup().get();
            Tramite.tocar(Tramite.pantalla(mapa), "Siguiente");
            assertEquals("Para continuar selecciona una ubicacion valida.", ShadowToast.getTextOfLatestToast());
        } finally {
            MapaDeGoogle.Disponibles.estado = ConnectionResult.SUCCESS;
        }
    }

    /** A place the device's geocoder finds by that name and by its point. */
    private static void lugar(String nombre, String cp, String linea, double latitud, double longitud) {
        // Only postal code, first address line and coordinates are filled in; the screen's checks
        // use these.
        Address lugar = new Address(new Locale("es", "MX"));
        lugar.setCountryCode("MX");
        lugar.setPostalCode(cp);
        lugar.setAddressLine(0, linea);
        lugar.setLatitude(latitud);
        lugar.setLongitude(longitud);
        Geocodificador.lugar(nombre, lugar);
    }

    /** Pans the screen's map to the point, as a user would, and lets the camera settle. */
    private static void mover(MapaDomicilioActivity mapa, double latitud, double longitud) throws InterruptedException {
        SupportMapFragment fragmento = (SupportMapFragment) mapa.getSupportFragmentManager().findFragmentById(R.id.map);
        // The move goes through the shadow's proxy, which records the position and posts the
        // camera-idle call; idling runs it and the screen's lookup starts.
        fragmento.getMapAsync(googleMap -> googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitud, longitud), 15)));
        shadowOf(Looper.getMainLooper()).idle();
        buscado();
    }

    /** Lets the screen's lookups of the map's centre, made one after another off the main thread, answer on it. */
    private static void buscado() throws InterruptedException {
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this countdown runs only after the
        // lookups queued before it have finished.
        CountDownLatch hecho = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(hecho::countDown);
        // If the queued lookups take more than 10 seconds, the assertion fails instead of hanging.
        assertTrue(hecho.await(10, TimeUnit.SECONDS));
        // Idling afterwards delivers the lookups' results to the screen on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
