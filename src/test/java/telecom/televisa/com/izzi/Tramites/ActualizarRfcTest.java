/*
 * Tests the two-screen RFC update. datosFiscales signs in, opens the RFC screen from the hub,
 * fills the RFC, business name, tax regime and CFDI use, and attaches a photo. The first test goes
 * on to the fiscal-address screen through Tramite.devolver and files the request, then checks the
 * last stored request. The second test checks that a malformed RFC keeps the user on the first
 * screen.
 */
package telecom.televisa.com.izzi.Tramites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.ActualizarRFC.ActualizarRFC2Activity;
import telecom.televisa.com.izzi.Tramites.ActualizarRFC.ActualizarRfcActivity;

/**
 * The RFC update, its tax data and proof on the first screen, the fiscal address on the second.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CamaraDeFoto.class)
public class ActualizarRfcTest {

    @Test
    public void rfcUpdateIsFiledWithItsAddressAndProof() throws Exception {
        // The RFC is typed in lower case, and the stored request holds it in upper case, as
        // asserted below.
        ActualizarRfcActivity rfc = datosFiscales(Tramite.ANA, "lora800101ab1");
        Tramite.tocar(Tramite.pantalla(rfc), "Siguiente");

        // devolver runs the block on the address screen that rfc started; once the block's dialog
        // is accepted, the first screen is finishing too.
        Tramite.devolver(rfc, ActualizarRFC2Activity.class, domicilio -> {
            ((EditText) domicilio.findViewById(R.id.codigoPostal)).setText("03100");
            Tramite.seleccionar(domicilio.findViewById(R.id.spinnerEstado), "CIUDAD DE MEXICO");
            ((EditText) domicilio.findViewById(R.id.municipio)).setText("Benito Juárez");
            ((EditText) domicilio.findViewById(R.id.colonia)).setText("Del Valle");
            ((EditText) domicilio.findViewById(R.id.calle)).setText("Av. Insurgentes Sur");
            ((EditText) domicilio.findViewById(R.id.numeroExt)).setText("1000");
            Tramite.tocar(Tramite.pantalla(domicilio), "Enviar");
            View ok = Tramite.dialogo("Aceptar");
            // Only the start of the message is checked, because the folio differs from one request
            // to the next.
            assertTrue(Tramite.texto(ok, R.id.txtMensaje).startsWith("Tu solicitud de Actualizar RFC quedó registrada con el folio"));
            Tramite.tocar(ok, "Aceptar");
        });
        assertTrue(rfc.isFinishing());

        JSONObject datos = Tramite.ultimaSolicitud().getJSONObject("datos");
        assertEquals("LORA800101AB1", datos.getString("rfc"));
        // The regime is stored as the spinner's full label, code and description together.
        assertEquals("605-Sueldos y Salarios e Ingresos Asimilados a Salarios", datos.getString("regimenFiscal"));
        assertEquals("CIUDAD DE MEXICO", datos.getString("estado"));
        assertEquals(1, datos.getJSONArray("archivo").length());
    }

    @Test
    public void malformedRfcIsRefusedByTheScreen() throws Exception {
        // a company's RFC has 12 characters; month 13 does not exist
        ActualizarRfcActivity rfc = datosFiscales(Tramite.TALLER, "TRU251301AB1");
        // The tap sits inside the wait, so the test passes as soon as any tap produces the refusal
        // toast.
        Tramite.esperar(() -> {
            Tramite.tocar(Tramite.pantalla(rfc), "Siguiente");
            return "Para continuar, ingresa un RFC valido".equals(ShadowToast.getTextOfLatestToast());
        });
        // The refusal also means no address screen was started.
        assertFalse(Tramite.abrio(ActualizarRFC2Activity.class));
    }

    /**
     * Fills every field the first screen takes and attaches the proof, leaving only the RFC to
     * differ between tests; the caller decides when to tap Siguiente.
     */
    private static ActualizarRfcActivity datosFiscales(String cuenta, String clave) throws Exception {
        HomeTramites hub = Tramite.tramites(cuenta);
        Tramite.tocar(Tramite.pantalla(hub), "Actualizar RFC");
        ActualizarRfcActivity rfc = Tramite.abrir(ActualizarRfcActivity.class);
        ((EditText) rfc.findViewById(R.id.rfc)).setText(clave);
        ((EditText) rfc.findViewById(R.id.razonSocial)).setText("Razón social de prueba");
        Tramite.seleccionar(rfc.findViewById(R.id.spinnerRegimen), "605-Sueldos y Salarios e Ingresos Asimilados a Salarios");
        Tramite.seleccionar(rfc.findViewById(R.id.spinnerCFDI), "G03-Gastos en general");
        Tramite.tocar(Tramite.pantalla(rfc), "Adjuntar comprobante");
        Tramite.adjuntarFoto(rfc);
        return rfc;
    }
}
