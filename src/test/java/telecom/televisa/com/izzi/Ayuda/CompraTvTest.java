package telecom.televisa.com.izzi.Ayuda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import telecom.televisa.com.izzi.ActividadesUtils.PasosTvActivity;
import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.R;

/**
 * A TV bought through the purchase wizard, from the side menu of the home screen (pick-up at a
 * warehouse, no invoice, cash paid on the payment page), reaches its summary, and the order is
 * then tracked.
 */
@RunWith(RobolectricTestRunner.class)
public class CompraTvTest {

    private PasosTvActivity pasos;

    @Test
    public void compraEnAlmacenHastaElResumenYRastreo() throws Exception {
        SesionDePrueba.iniciar("10020030");
        pasos = AyudaPrueba.abrirAsistente();
        String pedido = hastaElResumen("4111111111111111", "12", "29", "123");
        AyudaPrueba.esperarRespuesta(pasos);
        AyudaPrueba.tocar(pasos, R.id.siguiente);

        EstatusMiPedidoActivity rastreo = AyudaPrueba.siguiente(pasos, EstatusMiPedidoActivity.class);
        AyudaPrueba.esperarRespuesta(rastreo);
        assertEquals(View.VISIBLE, rastreo.findViewById(R.id.linearProceso).getVisibility());
        assertEquals(View.GONE, rastreo.findViewById(R.id.linearEntregado).getVisibility());
        assertEquals(pedido, ((TextView) rastreo.findViewById(R.id.numeroPedido)).getText().toString());
        assertTrue(pasos.isFinishing());
    }

    @Test
    public void unResumenQueElSistemaRecreaVuelveAlPrimerPaso() throws Exception {
        SesionDePrueba.iniciar("10020030");
        ActivityController<PasosTvActivity> asistente = AyudaPrueba.asistente();
        pasos = asistente.get();
        hastaElResumen("378282246310005", "03", "29", "1234");
        asistente.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        pasos = asistente.get();
        assertTrue(pasos.findViewById(R.id.radioAlmacen).isShown());
    }

    /** Through the wizard (pick-up at a warehouse, no invoice, cash paid with the card on the payment page) to the summary; its order number. */
    private String hastaElResumen(String tarjeta, String mes, String anio, String cvv) throws Exception {
        assertEquals("Compra", texto(R.id.h_title));

        // 1: pick-up at the warehouse of the stand-in's list
        AyudaPrueba.esperarRespuesta(pasos);
        AyudaPrueba.tocar(pasos, R.id.radioAlmacen);
        ((Spinner) pasos.findViewById(R.id.spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Calz. Vallejo 1200, Col. Industrial Vallejo, CDMX", texto(R.id.direccion));
        AyudaPrueba.tocar(pasos, R.id.siguiente);

        // 3: no invoice
        AyudaPrueba.tocar(pasos, R.id.radioNoDeseoFactura);
        AyudaPrueba.tocar(pasos, R.id.siguiente);

        // 4: cash, at the stand-in's price
        AyudaPrueba.esperarRespuesta(pasos);
        assertEquals("Total a pagar: $12999", texto(R.id.contadoTotal));
        AyudaPrueba.tocar(pasos, R.id.contado);
        AyudaPrueba.tocar(pasos, R.id.siguiente);

        // 5: the payment page, paid with a card
        String resultado = AyudaPrueba.pagar(pasos, tarjeta, mes, anio, cvv);
        String url = shadowOf((WebView) pasos.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(resultado, resultado.contains("Pago aprobado"));
        AyudaPrueba.tocar(pasos, R.id.siguiente);
        AyudaPrueba.esperarRespuesta(pasos);

        // 6: the summary registers the purchase; its order number is the payment's reference
        String pedido = texto(R.id.numeroPedido);
        assertEquals(url.substring(url.lastIndexOf('/') + 1), pedido);
        assertEquals(View.VISIBLE, pasos.findViewById(R.id.linearAlmacen).getVisibility());
        assertEquals("Lunes a viernes de 9:00 a 18:00\nSábados de 9:00 a 14:00", texto(R.id.horario));
        return pedido;
    }

    private String texto(int id) {
        return ((TextView) pasos.findViewById(id)).getText().toString();
    }
}
