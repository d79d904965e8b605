package telecom.televisa.com.izzi.Ayuda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telecom.televisa.com.izzi.ActividadesUtils.PasosTvActivity;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * A TV bought through the purchase wizard (pick-up at a warehouse, no invoice, cash paid on the
 * payment page) reaches its summary, and the order is then tracked. Starts at the wizard's intro,
 * the screen the orders screen opens when there is stock (that screen waits for IzziDialogOK).
 */
@RunWith(RobolectricTestRunner.class)
public class CompraTvTest {

    private PasosTvActivity pasos;

    @Before
    public void iniciarSesion() throws Exception {
        AyudaPrueba.iniciarSesion();
    }

    @Test
    public void compraEnAlmacenHastaElResumenYRastreo() throws Exception {
        pasos = AyudaPrueba.abrirAsistente();
        assertEquals("Compra", texto(R.id.h_title));

        // 1: pick-up at the warehouse of the stand-in's list
        AyudaPrueba.esperarRespuesta(pasos);
        tap(R.id.radioAlmacen);
        ((Spinner) pasos.findViewById(R.id.spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Calz. Vallejo 1200, Col. Industrial Vallejo, CDMX", texto(R.id.direccion));
        tap(R.id.siguiente);

        // 3: no invoice
        tap(R.id.radioNoDeseoFactura);
        tap(R.id.siguiente);

        // 4: cash, at the stand-in's price
        AyudaPrueba.esperarRespuesta(pasos);
        assertEquals("Total a pagar: $12999", texto(R.id.contadoTotal));
        tap(R.id.contado);
        tap(R.id.siguiente);

        // 5: the payment page, paid with a card
        WebView pagina = pasos.findViewById(R.id.webView);
        TestSupport.idleUntil(() -> shadowOf(pagina).getLastLoadedUrl() != null, 10000);
        String url = shadowOf(pagina).getLastLoadedUrl();
        String resultado = AyudaPrueba.pagar(url, "4111111111111111", "12", "29", "123");
        assertTrue(resultado, resultado.contains("Pago aprobado"));
        tap(R.id.siguiente);
        AyudaPrueba.esperarRespuesta(pasos);

        // 6: the summary registers the purchase
        // The order number is the payment's reference
        String pedido = texto(R.id.numeroPedido);
        assertEquals(url.substring(url.lastIndexOf('/') + 1), pedido);
        assertEquals(View.VISIBLE, pasos.findViewById(R.id.linearAlmacen).getVisibility());
        assertEquals("Lunes a viernes de 9:00 a 18:00\nSábados de 9:00 a 14:00", texto(R.id.horario));
        AyudaPrueba.esperarRespuesta(pasos);
        tap(R.id.siguiente);

        EstatusMiPedidoActivity rastreo = Robolectric.buildActivity(EstatusMiPedidoActivity.class,
                shadowOf(pasos).getNextStartedActivity()).setup().get();
        TestSupport.idleUntil(() -> rastreo.findViewById(R.id.linearProceso).getVisibility() == View.VISIBLE, 10000);
        assertEquals(pedido, ((TextView) rastreo.findViewById(R.id.numeroPedido)).getText().toString());
        assertTrue(pasos.isFinishing());
    }

    private void tap(int id) {
        pasos.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String texto(int id) {
        return ((TextView) pasos.findViewById(id)).getText().toString();
    }
}
