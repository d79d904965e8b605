/*
 * Tests the three balance-clarification forms end to end. aclaracion goes from a given account's
 * procedures hub, through the clarification menu, to the chosen form. Each test fills that form
 * and calls enviar, which taps the send button, checks the confirmation dialog against the last
 * stored request and dismisses it. The test then reads the same request's datos to check what the
 * form sent. CamaraDeFoto supplies the picture whenever a receipt is attached.
 */
package telecom.televisa.com.izzi.Tramites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.AclaracionSaldo.AclaracionSaldoHomeActivity;
import telecom.televisa.com.izzi.Tramites.AclaracionSaldo.CargosNoReconocidos.CargoNoReconocidoActivity;
import telecom.televisa.com.izzi.Tramites.AclaracionSaldo.PagoNoReflejadoActivity;
import telecom.televisa.com.izzi.Tramites.AclaracionSaldo.RembolsoFalloServicio.RembosoFalloServicioActivity;

/**
 * The three balance clarifications, each opened from its menu once no case of its kind is
 * open, filed and confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CamaraDeFoto.class)
public class AclaracionSaldoTest {

    @Test
    public void paymentNotReflectedIsFiledWithItsReceipt() throws Exception {
        // aclaracion returns the form already resumed, so its views can be filled straight away.
        PagoNoReflejadoActivity pago = aclaracion(Tramite.ANA, "Mi pago no se ve reflejado", PagoNoReflejadoActivity.class);
        Tramite.seleccionar(pago.findViewById(R.id.spinner), "Banco");
        ((EditText) pago.findViewById(R.id.monto)).setText("649.00");
        // Tapping the field opens the date picker and Tramite.elegir accepts it. The fecha
        // asserted below is today's date, so the accepted day is the picker's current one.
        Tramite.tocar(Tramite.pantalla(pago), "Fecha");
        Tramite.elegir(pago);
        // The time is chosen the same way as the date, through the picker the field opens.
        Tramite.tocar(Tramite.pantalla(pago), "Hora");
        Tramite.elegir(pago);
        ((EditText) pago.findViewById(R.id.referencia)).setText("1002003000123456");
        ((EditText) pago.findViewById(R.id.beneficiario)).setText("izzi");
        Tramite.tocar(Tramite.pantalla(pago), "Adjuntar comprobante");
        // The camera shadow's JPEG becomes the single attachment counted in combrobante below.
        Tramite.adjuntarFoto(pago);

        enviar(pago, "Enviar", "Pago no reflejado");
        JSONObject datos = Tramite.ultimaSolicitud().getJSONObject("datos");
        assertEquals("Banco", datos.getString("lugarPago"));
        assertEquals("649.00", datos.getString("monto"));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), datos.getString("fecha"));
        assertEquals(1, datos.getJSONArray("combrobante").length());
    }

    @Test
    public void unrecognisedChargesAreFiledWithTheRowsPicked() throws Exception {
        CargoNoReconocidoActivity cargos = aclaracion(Tramite.TALLER, "Cargo no reconocido", CargoNoReconocidoActivity.class);
        ListView lista = cargos.findViewById(R.id.listView);
        // The list has no adapter until the charges load, so rows are looked up only after one is
        // set.
        Tramite.esperar(() -> lista.getAdapter() != null);
        // Taps "Saldo vencido" in the list's second visible row (index 1), so the request holds
        // only that one charge.
        Tramite.tocar(lista.getChildAt(1), "Saldo vencido");
        ((EditText) cargos.findViewById(R.id.comentario)).setText("Ya había pagado ese saldo");

        enviar(cargos, "Enviar", "Pago no reconocido");
        JSONObject datos = Tramite.ultimaSolicitud().getJSONObject("datos");
        // A picked charge is sent as its label followed by its amount, here "Saldo vencido
        // $350.00".
        assertEquals("Saldo vencido $350.00", datos.getJSONArray("cargos").getString(0));
        assertEquals(1, datos.getJSONArray("cargos").length());
    }

    @Test
    public void refundForServiceFailureIsFiledForTheServicesAndDatesPicked() throws Exception {
        RembosoFalloServicioActivity rembolso = aclaracion(Tramite.ANA, "Reembolso por falla de servicio", RembosoFalloServicioActivity.class);
        // The internet frame turns visible once the screen has its data, and only then are the
        // service and date rows there to tap.
        Tramite.esperar(() -> rembolso.findViewById(R.id.frameInternet).getVisibility() == View.VISIBLE);
        // The screen reports how many orders it found for the service; the expected count here is
        // 3.
        assertEquals("Detectamos que tienes 3 ordenes con este servicio.", Tramite.texto(Tramite.pantalla(rembolso), R.id.textView66));
        Tramite.tocar(Tramite.pantalla(rembolso), "Internet");
        Tramite.tocar(Tramite.pantalla(rembolso), "Televisión");
        Tramite.tocar(Tramite.pantalla(rembolso), "Fecha");
        // Tapping Fecha opens a dialog, and confirming it sets rangoDias, which is checked below
        // against today's date.
        Tramite.tocar(Tramite.dialogo("Confirmar"), "Confirmar");
        ((EditText) rembolso.findViewById(R.id.comentario)).setText("Dos días sin señal");

        // Here the button reads "Solicitar ajuste" and the stored tipo is "Dias sin senal".
        enviar(rembolso, "Solicitar ajuste", "Dias sin senal");
        JSONObject datos = Tramite.ultimaSolicitud().getJSONObject("datos");
        // Both tapped services are sent as a JSON array, with Internet first.
        assertEquals("[\"Internet\",\"Televisión\"]", datos.getJSONArray("servicioReportar").toString());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), datos.getString("rangoDias"));
    }

    /**
     * Each abrir takes the screen started by the tap just before it, so the hub tap, the menu
     * build, the option tap and the form build must happen in this order.
     */
    private static <T extends Activity> T aclaracion(String cuenta, String opcion, Class<T> pantalla) throws Exception {
        HomeTramites hub = Tramite.tramites(cuenta);
        Tramite.tocar(Tramite.pantalla(hub), "Aclaración de saldo");
        AclaracionSaldoHomeActivity menu = Tramite.abrir(AclaracionSaldoHomeActivity.class);
        Tramite.tocar(Tramite.pantalla(menu), opcion);
        return Tramite.abrir(pantalla);
    }

    /** Sends the form and accepts the confirmation, which names the folio of the request filed. */
    private static void enviar(Activity form, String boton, String tipo) throws Exception {
        // The send button's label varies by form, so the caller passes it in.
        Tramite.tocar(Tramite.pantalla(form), boton);
        View ok = Tramite.dialogo("Aceptar");
        // The request is read only after the dialog appears, so it is already stored and its folio
        // is the one the message names.
        JSONObject solicitud = Tramite.ultimaSolicitud();
        assertEquals(tipo, solicitud.getString("tipo"));
        // The message is built from the request's tipo and folio, for example "Tu solicitud de
        // Pago no reflejado quedó registrada con el folio …".
        assertEquals("Tu solicitud de " + tipo + " quedó registrada con el folio " + solicitud.getString("folio") + ".", Tramite.texto(ok, R.id.txtMensaje));
        Tramite.tocar(ok, "Aceptar");
        // Accepting the dialog finishes the form.
        assertTrue(form.isFinishing());
    }
}
