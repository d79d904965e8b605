/*
 * Follows an equipment payment from the home screen's abono entry: choosing the item, entering the
 * visit's order number, picking card payment and a bank, choosing six months, and posting card
 * data to the payment page. It uses the Pantallas helpers, which tap by visible text, build the
 * next activity from the started intent and post forms. It ends by reading the recorded payment
 * from SesionDePrueba.datos for CUENTA.
 */
package telecom.televisa.com.izzi.Pagos.Extensores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telecom.televisa.com.izzi.Pagos.Pantallas.*;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.Global.IzziDialogExtOrden;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * Paying for equipment during a technician's visit, from the home screen's menu: the item, the
 * visit's order, card, bank, months and the payment page.
 */
@RunWith(RobolectricTestRunner.class)
public class SeleccionExtensorTest {

    @Test
    public void anExtenderPaidInSixMonthsReachesItsPaymentPage() throws Exception {
        Activity home = home();
        // abrir taps the given view and builds the activity started for the class; get returns the
        // live activity.
        SeleccionExtensor seleccion = abrir(home, home.findViewById(R.id.abono), SeleccionExtensor.class).get();
        elegir(seleccion, "Extensor Wifi AV1000 KIT $1200");
        tocar(seleccion, "Continuar");
        // The order dialog is the fragment tagged asad. Its orden field takes the number before
        // its buttonOK is pressed.
        IzziDialogExtOrden orden = (IzziDialogExtOrden) seleccion.getSupportFragmentManager().findFragmentByTag("asad");
        orden.orden.setText("3456");
        orden.getDialog().findViewById(R.id.buttonOK).performClick();

        MetodoPagoExtensorActivity metodo = siguiente(seleccion, MetodoPagoExtensorActivity.class).get();
        // esperar waits for the card option to appear and returns it, so abrir can tap it.
        SeleccionBanco banco = abrir(metodo, esperar(metodo, "Tarjeta de crédito o débito"), SeleccionBanco.class).get();
        elegir(banco, "Santander");
        PagoExtensorActivity pago = siguiente(banco, PagoExtensorActivity.class).get();
        WebView pagina = pago.findViewById(R.id.webViewWPP);
        // The first payment page, for a single payment, is kept so the reload after choosing
        // months can be told apart.
        TestSupport.idleUntil(() -> String.valueOf(shadowOf(pagina).getLastLoadedUrl()).contains("/pagina/webpay/"), 10000);
        String unaExhibicion = shadowOf(pagina).getLastLoadedUrl();
        // Choosing six months loads a different payment page. The wait ends only when the URL is
        // still a payment page but not the first one.
        elegir(pago, "6 x $200 meses sin intereses");
        TestSupport.idleUntil(() -> String.valueOf(shadowOf(pagina).getLastLoadedUrl()).contains("/pagina/webpay/")
                && !shadowOf(pagina).getLastLoadedUrl().equals(unaExhibicion), 10000);

        // The card data goes to the page as a form body. The reply text is the assertion message,
        // so a refusal shows what the page said.
        String respuesta = enviarFormulario(shadowOf(pagina).getLastLoadedUrl(), "tarjeta=4111111111111111&mes=12&anio=29&cvv=123");
        assertTrue(respuesta, respuesta.contains("Pago aprobado"));
        JSONObject pagado = SesionDePrueba.datos().getJSONObject("pagos").getJSONObject("cuentas").getJSONObject(CUENTA)
                .getJSONArray("pagosEquipo").getJSONObject(0);
        // Six payments of 200 make the 1200 total recorded, and meses is stored as the text 6.
        assertEquals(1200, pagado.getDouble("monto"), 0.001);
        assertEquals("6", pagado.getString("meses"));
    }
}
