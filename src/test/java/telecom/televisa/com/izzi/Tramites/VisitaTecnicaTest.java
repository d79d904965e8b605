/*
 * Drives the technical-visit screens for two accounts and then checks the visit order stored in
 * the backend data. For the first account the visit can be rescheduled, to a next day and an
 * offered time slot with two confirmations, or confirmed. For the second, confirm and reschedule
 * are hidden and only cancellation with a reason is possible. visita opens the visit screen
 * through the hub, and orden reads the stored order for an account.
 */
package telecom.televisa.com.izzi.Tramites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.VisitaTecnica.CancelarVisitaActivity;
import telecom.televisa.com.izzi.Tramites.VisitaTecnica.ReprogramacionVisitaActivity;
import telecom.televisa.com.izzi.Tramites.VisitaTecnica.VisitaTecnicaActivity;

/**
 * The customer's open technical visit, confirmed, rescheduled to a slot the backend offers, or
 * cancelled; each action only where the order allows it.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitaTecnicaTest {

    @Test
    public void visitIsRescheduledToAnOfferedSlot() throws Exception {
        VisitaTecnicaActivity visita = visita(Tramite.ANA);
        // The order number kept for this account in the backend data, as the visit screen shows
        // it.
        assertEquals("1-88001", Tramite.texto(Tramite.pantalla(visita), R.id.orden));
        Tramite.tocar(Tramite.pantalla(visita), "Reprogramar");
        ReprogramacionVisitaActivity reprogramacion = Tramite.abrir(ReprogramacionVisitaActivity.class);

        Calendar dia = Calendar.getInstance();
        // Tomorrow, or two days ahead when today is Saturday, so the day is never a Sunday;
        // starting on a Saturday it lands on Monday.
        dia.add(Calendar.DATE, dia.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? 2 : 1);
        Tramite.tocar(Tramite.pantalla(reprogramacion), "Fecha");
        // Calendar fields passed as they are, with the month counted from 0.
        Tramite.elegir(reprogramacion, dia.get(Calendar.YEAR), dia.get(Calendar.MONTH), dia.get(Calendar.DAY_OF_MONTH));
        // dd/MM/yyyy is the form the screen shows and the success message repeats, as the
        // assertions below require.
        String fecha = new SimpleDateFormat("dd/MM/yyyy").format(dia.getTime());
        assertEquals(fecha, Tramite.texto(Tramite.pantalla(reprogramacion), R.id.fechaText));
        Spinner horarios = reprogramacion.findViewById(R.id.spinner);
        Tramite.seleccionar(horarios, "11:00 - 13:00");
        // Checked after seleccionar, which waits until the slot list is filled; five offered slots
        // are expected.
        assertEquals(5, horarios.getCount());

        Tramite.tocar(Tramite.pantalla(reprogramacion), "Reprogramar");
        // Reprogramar first asks for confirmation in a dialog, and the success dialog follows only
        // after Continuar.
        Tramite.tocar(Tramite.dialogo("Continuar"), "Continuar");
        View exito = Tramite.dialogo("Aceptar");
        assertTrue(Tramite.texto(exito, R.id.mensaje).contains("Tu visita será el " + fecha + " de 11:00 - 13:00."));
        Tramite.tocar(exito, "Aceptar");
        // Accepting the success dialog leaves RESULT_OK for the screen that opened the
        // rescheduling.
        assertEquals(Activity.RESULT_OK, shadowOf(reprogramacion).getResultCode());

        JSONObject orden = orden(Tramite.ANA);
        // The stored ship date carries the chosen day with a midnight time.
        assertEquals(fecha + " 00:00", orden.getString("requestShipDate"));
        assertEquals("11:00 - 13:00", orden.getString("cvTimeSlot"));
    }

    @Test
    public void visitIsConfirmed() throws Exception {
        VisitaTecnicaActivity visita = visita(Tramite.ANA);
        Tramite.tocar(Tramite.pantalla(visita), "Confirmar");
        Tramite.tocar(Tramite.dialogo("Confirmar"), "Confirmar");
        View exito = Tramite.dialogo("Aceptar");
        assertEquals("Tu Visita técnica ha sido confirmado.", Tramite.texto(exito, R.id.mensaje));
        Tramite.tocar(exito, "Aceptar");
        assertTrue(visita.isFinishing());
        // Read from the store after accepting, so it shows that the confirmation was saved.
        assertEquals("Confirmada", orden(Tramite.ANA).getString("status"));
    }

    @Test
    public void visitThatCanOnlyBeCancelledIsCancelledWithAReason() throws Exception {
        VisitaTecnicaActivity visita = visita(Tramite.TALLER);
        // For this account's order the confirm and reschedule buttons are gone, which leaves only
        // Cancelar.
        assertEquals(View.GONE, visita.findViewById(R.id.validar).getVisibility());
        assertEquals(View.GONE, visita.findViewById(R.id.reprogramar).getVisibility());
        Tramite.tocar(Tramite.pantalla(visita), "Cancelar");
        CancelarVisitaActivity cancelar = Tramite.abrir(CancelarVisitaActivity.class);

        Tramite.seleccionar(cancelar.findViewById(R.id.spinner), "No tengo disponibilidad");
        Tramite.tocar(Tramite.pantalla(cancelar), "Cancelar");
        Tramite.tocar(Tramite.dialogo("Continuar"), "Continuar");
        // Continuar confirms the cancellation, and Aceptar closes the success dialog, which sets
        // the result checked next.
        Tramite.tocar(Tramite.dialogo("Aceptar"), "Aceptar");
        assertEquals(Activity.RESULT_OK, shadowOf(cancelar).getResultCode());
        JSONObject orden = orden(Tramite.TALLER);
        assertEquals("Cancelada", orden.getString("status"));
        assertEquals("No tengo disponibilidad", orden.getString("returnReason"));
    }

    private static VisitaTecnicaActivity visita(String cuenta) throws Exception {
        HomeTramites hub = Tramite.tramites(cuenta);
        Tramite.tocar(Tramite.pantalla(hub), "Visita técnica");
        return Tramite.abrir(VisitaTecnicaActivity.class);
    }

    private static JSONObject orden(String cuenta) throws Exception {
        // Orders are kept per account under visitas, each under its own orden key.
        return Tramite.almacen().getJSONObject("visitas").getJSONObject(cuenta).getJSONObject("orden");
    }
}
