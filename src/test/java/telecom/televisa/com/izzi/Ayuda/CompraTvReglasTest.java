/*
 * Walks one purchase wizard through each refusal in turn: tap Next with something missing, assert
 * the latest toast, then supply the value so the step can be left. Every Next advances only once
 * the current step is valid, so the blocks must stay in this order or a toast from the wrong step
 * would be asserted. The pasos field is shared with escribir, which types into the wizard's fields
 * by id.
 */
package telecom.televisa.com.izzi.Ayuda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import telecom.televisa.com.izzi.ActividadesUtils.PasosTvActivity;
import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.R;

/**
 * What the purchase wizard refuses: no delivery method, a pick-up without a warehouse, an invoice
 * address with blanks, an RFC out of its pattern, no payment form, and a payment the page declined.
 */
@RunWith(RobolectricTestRunner.class)
public class CompraTvReglasTest {

    private PasosTvActivity pasos;

    @Test
    public void elAsistenteRechazaLoQueFaltaYElPagoDeclinado() throws Exception {
        SesionDePrueba.iniciar("10020030");
        pasos = AyudaPrueba.abrirAsistente();
        // The first step's data arrives asynchronously, so no tap is made before it has been
        // answered.
        AyudaPrueba.esperarRespuesta(pasos);

        // Next with neither delivery radio checked gives the first refusal.
        AyudaPrueba.tocar(pasos, R.id.siguiente);
        assertEquals("Para continuar selecciona un metodo de entrega.", ShadowToast.getTextOfLatestToast());
        AyudaPrueba.tocar(pasos, R.id.radioAlmacen);
        AyudaPrueba.tocar(pasos, R.id.siguiente);
        assertEquals("Para continuar selecciona un almacen.", ShadowToast.getTextOfLatestToast());
        ((Spinner) pasos.findViewById(R.id.spinner)).setSelection(2);
        // With only the warehouse radio checked Next refused, so the spinner's default item counts
        // as no warehouse; moving it to position 2 lets this Next reach the invoice step.
        AyudaPrueba.tocar(pasos, R.id.siguiente);

        AyudaPrueba.tocar(pasos, R.id.radioSiDeseoFactura);
        // Asking for an invoice makes the next step the invoice address form.
        AyudaPrueba.tocar(pasos, R.id.siguiente);
        ((Spinner) pasos.findViewById(R.id.spinnerEstado)).setSelection(5);
        escribir(R.id.ciudad, "Ciudad de México");
        escribir(R.id.colonia, "Del Valle");
        escribir(R.id.calle, "Av. Insurgentes Sur");
        escribir(R.id.codigoPostal, "03100");
        // Every address field except the exterior number is filled, so this Next must refuse;
        // numeroExt is then the only blank left.
        AyudaPrueba.tocar(pasos, R.id.siguiente);
        assertEquals("Para continuar llena todos los datos", ShadowToast.getTextOfLatestToast());
        escribir(R.id.numeroExt, "1000");
        AyudaPrueba.tocar(pasos, R.id.siguiente);

        ((Spinner) pasos.findViewById(R.id.spinnerRegimen)).setSelection(3);
        ((Spinner) pasos.findViewById(R.id.spinnerCFDI)).setSelection(3);
        escribir(R.id.razonSocial, "Ana López Ruiz");
        escribir(R.id.correo, "ana.lopez@correo.example.com");
        // This RFC and the one typed next differ only in their six digits, so the refusal comes
        // from that part: 851332 is no valid year-month-day, while 850131 is.
        escribir(R.id.rfc, "lora851332ab1");
        AyudaPrueba.tocar(pasos, R.id.siguiente);
        assertEquals("Para continuar, ingresa un RFC valido", ShadowToast.getTextOfLatestToast());
        escribir(R.id.rfc, "lora850131ab1");
        // The RFC is upper-cased as it is typed
        assertEquals("LORA850131AB1", ((TextView) pasos.findViewById(R.id.rfc)).getText().toString());
        AyudaPrueba.tocar(pasos, R.id.siguiente);

        // The price step loads its total asynchronously once the invoice data is sent.
        AyudaPrueba.esperarRespuesta(pasos);
        assertEquals("Total a pagar: $12999", ((TextView) pasos.findViewById(R.id.contadoTotal)).getText().toString());
        // Next without a payment form chosen refuses before any payment page is shown.
        AyudaPrueba.tocar(pasos, R.id.siguiente);
        assertEquals("Para continuar selecciona una forma de pago", ShadowToast.getTextOfLatestToast());

        // A card without funds for it: the payment is declined and the wizard stays on the payment
        AyudaPrueba.tocar(pasos, R.id.contado);
        AyudaPrueba.tocar(pasos, R.id.siguiente);
        // The outcome text returned for this card must report a refusal; the wizard is only told
        // of it on the following Next.
        String resultado = AyudaPrueba.pagar(pasos, "5555555555554444", "11", "28", "456");
        assertTrue(resultado, resultado.contains("Pago rechazado"));
        // After the declined payment Next shows the not-approved toast and leaves the payment web
        // view shown, so the wizard has not moved on.
        AyudaPrueba.tocar(pasos, R.id.siguiente);
        AyudaPrueba.esperarRespuesta(pasos);
        assertEquals("El pago no ha sido aprovado.", ShadowToast.getTextOfLatestToast());
        assertTrue(pasos.findViewById(R.id.webView).isShown());
    }

    /**
     * setText runs the field's filters and watchers, so transformations such as the RFC's
     * upper-casing apply just as when typing.
     */
    private void escribir(int id, String texto) {
        ((EditText) pasos.findViewById(id)).setText(texto);
    }
}
