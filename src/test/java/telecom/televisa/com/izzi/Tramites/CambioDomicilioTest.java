package telecom.televisa.com.izzi.Tramites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Address;
import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.CambioDomicilio.CambioDomicilioHomeActivity;
import telecom.televisa.com.izzi.Tramites.CambioDomicilio.MapaDomicilioActivity;
import telecom.televisa.com.izzi.Tramites.CambioDomicilio.ReferenciaDomicilioActivity;
import telecom.televisa.com.izzi.Tramites.CambioDomicilio.VisitaDomicilioActivity;

/**
 * J3: a change of address to a covered postal code, the place picked on the map, a reference with
 * its proof photo and a visit slot; once filed, it is the open case that holds back another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CamaraDeFoto.class)
public class CambioDomicilioTest {

    @Test
    public void addressChangeIsFiledAndASecondOneIsHeldBackByTheOpenCase() throws Exception {
        HomeTramites hub = Tramite.tramites(Tramite.ANA);
        Tramite.tocar(Tramite.pantalla(hub), "Cambio de domicilio");
        CambioDomicilioHomeActivity cambio = Tramite.abrir(CambioDomicilioHomeActivity.class);
        ((EditText) cambio.findViewById(R.id.cp)).setText("03100");
        Tramite.tocar(Tramite.pantalla(cambio), "Validar cobertura");

        Tramite.devolver(cambio, MapaDomicilioActivity.class, mapa -> {
            // the map's camera comes to rest on a place of that postal code
            Address lugar = new Address(new Locale("es", "MX"));
            lugar.setPostalCode("03100");
            lugar.setAddressLine(0, "Av. Insurgentes Sur 1000, Del Valle, 03100 Ciudad de México");
            lugar.setLatitude(19.3736);
            lugar.setLongitude(-99.1717);
            mapa.actualizarDireccion(lugar);
            Tramite.tocar(Tramite.pantalla(mapa), "Siguiente");

            Tramite.devolver(mapa, ReferenciaDomicilioActivity.class, referencia -> {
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
        assertTrue(cambio.isFinishing());

        JSONObject solicitud = Tramite.ultimaSolicitud();
        assertEquals("Cambio de Domicilio", solicitud.getString("tipo"));
        JSONObject datos = solicitud.getJSONObject("datos");
        assertEquals("03100", datos.getString("cp"));
        assertEquals("Av. Insurgentes Sur 1000, Del Valle, 03100 Ciudad de México", datos.getString("direccionNueva"));
        assertEquals("09:00 - 14:00", datos.getString("hora"));
        assertEquals(1, datos.getJSONArray("comprobante").length());

        Tramite.tocar(Tramite.pantalla(hub), "Cambio de domicilio");
        Tramite.dialogo("Hay un trámite en proceso, te recomendamos comunicarte con nosotros");
        assertFalse(Tramite.abrio(CambioDomicilioHomeActivity.class));
    }
}
