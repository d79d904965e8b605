/*
 * Files a complaint through the complaint screen opened from the hub and checks what reaches the
 * backend store. The reason is picked from the spinner, and the date and time pickers are accepted
 * as they open. The stored request must carry that reason, the date the screen shows and an hour
 * and minute; accepting the confirmation dialog then finishes the screen.
 */
package telecom.televisa.com.izzi.Tramites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.Quejas.QuejasActivity;

/**
 * A complaint filed from the hub lands in the store with its reason, date and time.
 */
@RunWith(RobolectricTestRunner.class)
public class QuejasTest {

    @Test
    public void complaintIsFiledAndConfirmed() throws Exception {
        HomeTramites hub = Tramite.tramites(Tramite.ANA);
        Tramite.tocar(Tramite.pantalla(hub), "Quejas");
        QuejasActivity quejas = Tramite.abrir(QuejasActivity.class);

        Tramite.seleccionar(quejas.findViewById(R.id.spinner), "Visita del técnico");
        ((EditText) quejas.findViewById(R.id.quienAtendio)).setText("Técnico Luis");
        ((EditText) quejas.findViewById(R.id.descripcion)).setText("No llegó en el horario acordado");
        Tramite.tocar(Tramite.pantalla(quejas), "Fecha");
        // No day is passed, so the picker is accepted at the date it opens on, and the stored date
        // is compared with whatever the screen shows.
        Tramite.elegir(quejas);
        Tramite.tocar(Tramite.pantalla(quejas), "Hora");
        Tramite.elegir(quejas);
        Tramite.tocar(Tramite.pantalla(quejas), "Enviar");

        View dialogo = Tramite.dialogo("Aceptar");
        JSONObject queja = Tramite.ultimaSolicitud();
        assertEquals("Tu solicitud de Queja quedó registrada con el folio " + queja.getString("folio") + ".", Tramite.texto(dialogo, R.id.txtMensaje));
        assertEquals("Visita del técnico", queja.getJSONObject("datos").getString("queja"));
        assertEquals(Tramite.texto(Tramite.pantalla(quejas), R.id.fecha), queja.getJSONObject("datos").getString("fecha"));
        // Only the two-digit hour and minute form is checked, not a value.
        assertTrue(queja.getJSONObject("datos").getString("hora").matches("\\d\\d:\\d\\d"));

        Tramite.tocar(dialogo, "Aceptar");
        assertTrue(quejas.isFinishing());
    }
}
