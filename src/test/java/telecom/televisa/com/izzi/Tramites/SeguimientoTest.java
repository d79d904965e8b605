/*
 * Checks the request-tracking list for an account that already has requests in the backend data. A
 * complaint is first filed directly through GeneralRequester.sendQueja, so the list must also show
 * a request made during this run. The test then opens the tracking screen from the hub, waits
 * until the older rows are laid out, and checks each row's order, type, date, state text and badge
 * colour. fila finds a row by the folio text it shows.
 */
package telecom.televisa.com.izzi.Tramites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;
import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.Seguimiento.SeguimientoActivity;

/**
 * The customer's requests, newest first, each with its date, type, folio and a badge for its
 * state: one filed just now and those filed before.
 */
@RunWith(RobolectricTestRunner.class)
public class SeguimientoTest {

    @Test
    public void requestsFiledBeforeAreListedWithTheirState() throws Exception {
        HomeTramites hub = Tramite.tramites(Tramite.TALLER);
        // a complaint filed just now, as the complaint screen sends it
        JSONObject[] respuesta = new JSONObject[1];
        new GeneralRequester(hub, new GeneralRequester.GeneralRequesterDelegate() {
            public void onSuccessRequest(JSONObject json, int id) {
                respuesta[0] = json;
            }

            // A failure leaves respuesta empty, so the wait below never sees its condition met.
            public void onFailureRequest(ErrorNetwork error, int id) {
            }
        }).sendQueja(((IzziMovilApplication) hub.getApplication()).getCurrentUser().access_token, "Cobro indebido", "Asesor", "01/07/2025", "10:30", "Cobro doble", 1);
        Tramite.esperar(() -> respuesta[0] != null);
        // Read after the response arrived, so the last stored request is the complaint just filed.
        String folio = Tramite.ultimaSolicitud().getString("folio");
        Tramite.tocar(Tramite.pantalla(hub), "Seguimiento de solicitudes");
        SeguimientoActivity seguimiento = Tramite.abrir(SeguimientoActivity.class);
        RecyclerView lista = seguimiento.findViewById(R.id.recyclerView);
        // Waits until a row for one of the older requests is laid out, because the list is not
        // filled when setup returns.
        Tramite.esperar(() -> fila(lista, "1-60002") != null);

        View queja = fila(lista, folio), abierta = fila(lista, "1-60003"), completada = fila(lista, "1-60002");
        // Index 0 among the laid-out rows: the request filed in this run comes before the older
        // ones.
        assertEquals(0, lista.indexOfChild(queja));
        assertEquals("Queja", Tramite.texto(queja, R.id.tipo));
        assertTrue(lista.indexOfChild(abierta) < lista.indexOfChild(completada));
        assertEquals("28-06-2025", Tramite.texto(abierta, R.id.fecha));
        assertEquals("Portabilidad", Tramite.texto(abierta, R.id.tipo));
        assertEquals("Abierta", Tramite.texto(abierta, R.id.estado));
        // getDefaultColor reads the badge's background colour so it can be compared with the app's
        // colour for open requests.
        assertEquals(seguimiento.getColor(R.color.abierta), ((CardView) abierta.findViewById(R.id.colorEstado)).getCardBackgroundColor().getDefaultColor());
        assertEquals("Cambio de Servicios", Tramite.texto(completada, R.id.tipo));
        assertEquals(seguimiento.getColor(R.color.cerrada), ((CardView) completada.findViewById(R.id.colorEstado)).getCardBackgroundColor().getDefaultColor());
    }

    /** The row that shows the folio; the customer's requests filed in this run come before. */
    private static View fila(RecyclerView lista, String folio) {
        // Only rows currently attached to the RecyclerView are searched, so a row scrolled out of
        // view is not found and null comes back.
        for (int i = 0; i < lista.getChildCount(); i++) {
            if (folio.equals(Tramite.texto(lista.getChildAt(i), R.id.folio))) {
                return lista.getChildAt(i);
            }
        }
        return null;
    }
}
