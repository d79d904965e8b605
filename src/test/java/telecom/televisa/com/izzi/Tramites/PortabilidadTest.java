/*
 * Drives the portability screen from the procedures hub for two accounts. For the first, the form
 * opens with the service number filled in and locked; for the second, an open case keeps the form
 * from opening. The first test fills in carrier, number and NIP and sends them, then checks the
 * confirmation dialog and the request stored last in the backend data. The second checks only the
 * warning dialog and that no portability screen was started.
 */
package telecom.televisa.com.izzi.Tramites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.Portabilidad.PortabilidadHomeActivity;

/**
 * Porting a number to izzi, with the izzi service number the account already has.
 */
@RunWith(RobolectricTestRunner.class)
public class PortabilidadTest {

    @Test
    public void portabilityIsFiledForTheNumberCarrierAndNip() throws Exception {
        HomeTramites hub = Tramite.tramites(Tramite.ANA);
        Tramite.tocar(Tramite.pantalla(hub), "Portabilidad");
        PortabilidadHomeActivity portabilidad = Tramite.abrir(PortabilidadHomeActivity.class);
        EditText servicio = portabilidad.findViewById(R.id.telefonoservicio);
        assertEquals("5512345678", servicio.getText().toString());
        assertFalse(servicio.isEnabled());

        Tramite.seleccionar(portabilidad.findViewById(R.id.spinner), "Telcel");
        ((EditText) portabilidad.findViewById(R.id.telefono)).setText("5598765432");
        ((EditText) portabilidad.findViewById(R.id.nip)).setText("4821");
        Tramite.tocar(Tramite.pantalla(portabilidad), "Enviar");

        View ok = Tramite.dialogo("Aceptar");
        JSONObject solicitud = Tramite.ultimaSolicitud();
        // The folio is read back from the stored request, so the check holds for any folio the
        // backend assigns.
        assertEquals("Tu solicitud de Portabilidad quedó registrada con el folio " + solicitud.getString("folio") + ".", Tramite.texto(ok, R.id.txtMensaje));
        // Compared as one string, so the order of the keys in the stored datos object matters as
        // well as their values.
        assertEquals("{\"compania\":\"Telcel\",\"telefonoPortar\":\"5598765432\",\"nip\":\"4821\",\"telefonoServicio\":\"5512345678\"}",
                solicitud.getJSONObject("datos").toString());
        Tramite.tocar(ok, "Aceptar");
        assertTrue(portabilidad.isFinishing());
    }

    @Test
    public void openPortabilityCaseKeepsTheFormClosed() throws Exception {
        HomeTramites hub = Tramite.tramites(Tramite.TALLER);
        Tramite.tocar(Tramite.pantalla(hub), "Portabilidad");
        Tramite.dialogo("Hay un trámite en proceso, te recomendamos comunicarte con nosotros");
        // abrio drains the queue of started screens, so this is false only if no portability
        // screen was started at all.
        assertFalse(Tramite.abrio(PortabilidadHomeActivity.class));
    }
}
