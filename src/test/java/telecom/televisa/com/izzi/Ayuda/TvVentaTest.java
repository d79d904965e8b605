/*
 * Opens the TV orders screen before each test, in a session for account 10020030. The first test
 * counts that account's orders in the session data to check the list, cancels a presale through a
 * WhatsApp link and tracks a bought TV; the second liquidates another presale through the tutorial
 * and the wizard with home delivery, then tracks it. Rows are found by their reference with fila,
 * which fills the list and scans its children.
 */
package telecom.televisa.com.izzi.Ayuda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import telecom.televisa.com.izzi.ActividadesUtils.PasosTvActivity;
import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * The customer's TV orders, from the side menu of the home screen: the list is the stand-in's,
 * a presale is cancelled through WhatsApp or liquidated (here with home delivery), a bought TV is
 * tracked.
 */
@RunWith(RobolectricTestRunner.class)
public class TvVentaTest {

    private TVVentaActivity ventas;

    @Before
    public void abrirPedidos() throws Exception {
        SesionDePrueba.iniciar("10020030");
        ventas = AyudaPrueba.abrirVentaTv();
    }

    @Test
    public void losPedidosSonLosDelAlmacenYSeCancelanORastrean() throws Exception {
        // The expected count comes from the same session data the screen shows, filtered to this
        // account, so orders of other accounts never count; with none matching the list must be
        // empty.
        JSONArray pedidos = SesionDePrueba.datos().getJSONObject("tv").getJSONArray("pedidos");
        int deAna = 0;
        for (int i = 0; i < pedidos.length(); i++) {
            deAna += pedidos.getJSONObject(i).getString("cuenta").equals("10020030") ? 1 : 0;
        }
        ListView lista = ventas.findViewById(R.id.listView);
        // The whole order array is the failure message, so a mismatch shows every order.
        assertEquals(pedidos.toString(), deAna, lista.getAdapter().getCount());

        View preventa = fila("PTV-000101");
        assertEquals("12/05/2025", ((TextView) preventa.findViewById(R.id.fecha)).getText().toString());
        // This presale shows no tracking button, unlike the bought order checked below.
        assertEquals(View.GONE, preventa.findViewById(R.id.rastrearPedido).getVisibility());
        preventa.findViewById(R.id.cancelar).performClick();
        // The home screen's tutorials may still be in the list of started screens: the link is the next page opened
        Intent[] abierta = new Intent[1];
        // Drains started intents one by one and keeps the first that carries a data URI, skipping
        // those without one; a one-element array holds it because a lambda can only capture
        // effectively final locals.
        TestSupport.idleUntil(() -> {
            Intent siguiente = shadowOf(ventas).getNextStartedActivity();
            abierta[0] = siguiente != null && siguiente.getData() != null ? siguiente : abierta[0];
            return abierta[0] != null;
        }, 10000);
        Intent whatsApp = abierta[0];
        assertTrue(whatsApp.getDataString(), whatsApp.getDataString().startsWith("https://wa.me/"));

        View comprada = fila("PTV-000087");
        // A bought order hides the cancel-or-liquidate block and offers tracking instead.
        assertEquals(View.GONE, comprada.findViewById(R.id.cancelarLiquidar).getVisibility());
        comprada.findViewById(R.id.rastrear).performClick();
        EstatusMiPedidoActivity rastreo = AyudaPrueba.siguiente(ventas, EstatusMiPedidoActivity.class);
        AyudaPrueba.esperarRespuesta(rastreo);
        // For a home delivery the tracking screen shows the shipped section with the status, guide
        // number and carrier from the order data.
        assertEquals(View.VISIBLE, rastreo.findViewById(R.id.linearEnviadoDomicilio).getVisibility());
        assertEquals("En camino", ((TextView) rastreo.findViewById(R.id.textoEnviado)).getText().toString());
        assertEquals("EST-99120034", ((TextView) rastreo.findViewById(R.id.numeroGuia)).getText().toString());
        assertEquals("Estafeta", ((TextView) rastreo.findViewById(R.id.proveedor)).getText().toString());
    }

    @Test
    public void unaPreventaSeLiquidaConEnvioADomicilio() throws Exception {
        // Liquidating passes through a tutorial screen first; its Continue opens the wizard in
        // liquidation mode, told apart by the title.
        fila("PTV-000102").findViewById(R.id.liquidar).performClick();
        TVVentaTutorialActivity tutorial = AyudaPrueba.siguiente(ventas, TVVentaTutorialActivity.class);
        AyudaPrueba.tocar(tutorial, R.id.continuar);
        PasosTvActivity pasos = AyudaPrueba.siguiente(tutorial, PasosTvActivity.class);
        assertEquals("Liquidacion", ((TextView) pasos.findViewById(R.id.h_title)).getText().toString());

        // 1 and 2: home delivery, its shipping paid on its page, with the phone for the delivery
        AyudaPrueba.esperarRespuesta(pasos);
        // Home delivery must be enabled for this presale before it is chosen.
        assertTrue(pasos.findViewById(R.id.radioDomicilio).isEnabled());
        AyudaPrueba.tocar(pasos, R.id.radioDomicilio);
        AyudaPrueba.tocar(pasos, R.id.siguiente);
        // This first payment is for the shipping; the same card pays the TV again in step 5, so
        // the payment page is answered twice in one run.
        assertTrue(AyudaPrueba.pagar(pasos, "378282246310005", "03", "29", "1234").contains("Pago aprobado"));
        ((EditText) pasos.findViewById(R.id.phone)).setText("5587654321");
        AyudaPrueba.tocar(pasos, R.id.siguiente);
        AyudaPrueba.esperarRespuesta(pasos);

        // 3 and 4: no invoice; cash, with the presale already paid
        AyudaPrueba.tocar(pasos, R.id.radioNoDeseoFactura);
        AyudaPrueba.tocar(pasos, R.id.siguiente);
        AyudaPrueba.esperarRespuesta(pasos);
        // Compared with the 12999 of the direct purchase in CompraTvTest, this total is 1000 less.
        assertEquals("Total a pagar: $11999", ((TextView) pasos.findViewById(R.id.contadoTotal)).getText().toString());
        AyudaPrueba.tocar(pasos, R.id.contado);
        AyudaPrueba.tocar(pasos, R.id.siguiente);

        // 5 and 6: the TV paid, the presale's order is the one registered and sent home
        assertTrue(AyudaPrueba.pagar(pasos, "378282246310005", "03", "29", "1234").contains("Pago aprobado"));
        AyudaPrueba.tocar(pasos, R.id.siguiente);
        AyudaPrueba.esperarRespuesta(pasos);
        // Liquidation registers the presale's own order number instead of a new one, and the
        // address shown is the customer's, as delivery is to the home.
        assertEquals("PTV-000102", ((TextView) pasos.findViewById(R.id.numeroPedido)).getText().toString());
        assertEquals("Av. Insurgentes Sur 1000, Col. del Valle, CDMX", ((TextView) pasos.findViewById(R.id.direccionCliente)).getText().toString());
        AyudaPrueba.esperarRespuesta(pasos);
        AyudaPrueba.tocar(pasos, R.id.siguiente);

        EstatusMiPedidoActivity rastreo = AyudaPrueba.siguiente(pasos, EstatusMiPedidoActivity.class);
        AyudaPrueba.esperarRespuesta(rastreo);
        assertEquals(View.VISIBLE, rastreo.findViewById(R.id.linearProceso).getVisibility());
        assertEquals(View.GONE, rastreo.findViewById(R.id.linearEntregado).getVisibility());
        assertEquals("PTV-000102", ((TextView) rastreo.findViewById(R.id.numeroPedido)).getText().toString());
    }

    /** The row of the order with that reference. */
    private View fila(String referencia) {
        ListView lista = ventas.findViewById(R.id.listView);
        // populateItems lays out every adapter row as a child, so rows that would be off screen
        // are found as well.
        shadowOf(lista).populateItems();
        for (int i = 0; i < lista.getChildCount(); i++) {
            if (((TextView) lista.getChildAt(i).findViewById(R.id.folio)).getText().toString().equals(referencia)) {
                return lista.getChildAt(i);
            }
        }
        // assertNotNull with null always fails, reporting the missing reference; the return after
        // it is required by the compiler but is never reached.
        assertNotNull("No está el pedido " + referencia, null);
        return null;
    }
}
