package telecom.televisa.com.izzi.Ayuda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import telecom.televisa.com.izzi.ActividadesUtils.PasosTvActivity;
import telecom.televisa.com.izzi.R;

/**
 * What the purchase wizard refuses before the payment: no delivery method, a pick-up without a
 * warehouse, an invoice address with blanks and an RFC out of its pattern.
 */
@RunWith(RobolectricTestRunner.class)
public class CompraTvReglasTest {

    private PasosTvActivity pasos;

    @Before
    public void iniciarSesion() throws Exception {
        AyudaPrueba.iniciarSesion();
    }

    @Test
    public void entregaYFacturaRechazanLoQueFalta() throws Exception {
        pasos = AyudaPrueba.abrirAsistente();
        AyudaPrueba.esperarRespuesta(pasos);

        tap(R.id.siguiente);
        assertEquals("Para continuar selecciona un metodo de entrega.", ShadowToast.getTextOfLatestToast());
        tap(R.id.radioAlmacen);
        tap(R.id.siguiente);
        assertEquals("Para continuar selecciona un almacen.", ShadowToast.getTextOfLatestToast());
        ((Spinner) pasos.findViewById(R.id.spinner)).setSelection(2);
        tap(R.id.siguiente);

        tap(R.id.radioSiDeseoFactura);
        tap(R.id.siguiente);
        ((Spinner) pasos.findViewById(R.id.spinnerEstado)).setSelection(5);
        escribir(R.id.ciudad, "Ciudad de México");
        escribir(R.id.colonia, "Del Valle");
        escribir(R.id.calle, "Av. Insurgentes Sur");
        escribir(R.id.codigoPostal, "03100");
        tap(R.id.siguiente);
        assertEquals("Para continuar llena todos los datos", ShadowToast.getTextOfLatestToast());
        escribir(R.id.numeroExt, "1000");
        tap(R.id.siguiente);

        ((Spinner) pasos.findViewById(R.id.spinnerRegimen)).setSelection(3);
        ((Spinner) pasos.findViewById(R.id.spinnerCFDI)).setSelection(3);
        escribir(R.id.razonSocial, "Ana López Ruiz");
        escribir(R.id.correo, "ana.lopez@correo.example.com");
        escribir(R.id.rfc, "lora851332ab1");
        tap(R.id.siguiente);
        assertEquals("Para continuar, ingresa un RFC valido", ShadowToast.getTextOfLatestToast());
        escribir(R.id.rfc, "lora850131ab1");
        // The RFC is upper-cased as it is typed
        assertEquals("LORA850131AB1", ((TextView) pasos.findViewById(R.id.rfc)).getText().toString());
        tap(R.id.siguiente);

        AyudaPrueba.esperarRespuesta(pasos);
        assertEquals("Total a pagar: $12999", ((TextView) pasos.findViewById(R.id.contadoTotal)).getText().toString());
    }

    private void escribir(int id, String texto) {
        ((EditText) pasos.findViewById(id)).setText(texto);
    }

    private void tap(int id) {
        pasos.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
