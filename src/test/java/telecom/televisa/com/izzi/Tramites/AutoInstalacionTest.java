/*
 * Walks the self-install flow in Robolectric screens against the in-process backend and asserts on
 * both the screens and the account's order under the store's "instalaciones". hastaLaActivacion
 * goes from the hub's summary through the walk-through into step 2, shortening the activation
 * fragment's waits by reflection, and hastaLaPruebaDelModem builds on it to start the modem test.
 * enLaOrden edits the stored order before a flow starts, so a test can make house-check
 * validations fail or keep activation pending. The backend's endpoints change that order as the
 * app calls them, so its fields show how far the flow got.
 */
package telecom.televisa.com.izzi.Tramites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import telecom.televisa.com.izzi.Inicio.Arranque;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.AutoInstalacion.Fragmentos.ActivacionFragment;
import telecom.televisa.com.izzi.Tramites.AutoInstalacion.PasosActivity;
import telecom.televisa.com.izzi.Tramites.AutoInstalacion.ResumenActivity;
import telecom.televisa.com.izzi.Tramites.AutoInstalacion.Utils.UtilsNetwork;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * Self-install from the order summary through the walk-through, the activation chain, the
 * modem speed test and the certificate, to the customer's answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaginaVelocidad.class)
public class AutoInstalacionTest {

    @Test
    public void modemOrderIsInstalledActivatedCertifiedWithTheMeasuredSpeedsAndClosed() throws Exception {
        // The expected summary starts with a line break before the modem line; in the TALLER case
        // the decoder line fills the part before that break.
        PasosActivity pasos = hastaLaPruebaDelModem(Tramite.ANA, "\n• 1 módem");
        TextView titulo = pasos.findViewById(R.id.titulo);
        Tramite.esperar(() -> "Paso 3 de 3".equals(titulo.getText().toString()));

        // The order as the backend holds it after the modem test: houseCheck, activate and
        // sendCertificate have written to it.
        JSONObject orden = Tramite.almacen().getJSONObject("instalaciones").getJSONObject(Tramite.ANA);
        assertEquals("HC y Aprov OK", orden.getString("status"));
        JSONObject certificado = orden.getJSONObject("certificado");
        assertEquals("93", certificado.getString("velocidadBajada"));
        assertEquals("41", certificado.getString("velocidadSubida"));
        // potencia is stored from the request body, so it is checked against the value
        // UtilsNetwork.getDBM gives for this same activity rather than a fixed number.
        assertEquals(UtilsNetwork.getDBM(pasos), certificado.getString("potencia"));
        assertEquals("Ana López Ruiz", certificado.getString("nombreCompleto"));

        // Answering the closing question sends updateStatus, which overwrites the order's status
        // with "OK Cliente".
        Tramite.tocar(pasos.getWindow().getDecorView(), "Sí");
        Tramite.esperar(pasos::isFinishing);
        assertEquals("Proceso terminado", ShadowToast.getTextOfLatestToast());
        assertEquals("OK Cliente", Tramite.almacen().getJSONObject("instalaciones").getJSONObject(Tramite.ANA).getString("status"));
    }

    @Test
    public void androidDecoderWithModemGoesBackToTheDecoderAfterTheModemTest() throws Exception {
        PasosActivity pasos = hastaLaPruebaDelModem(Tramite.TALLER, "• 1 decodificador\n• 1 módem");

        // after the certificate, the resume steps of the decoder, not the closing question
        Tramite.esperar(() -> pasos.findViewById(R.id.textoIntro) != null
                && ((TextView) pasos.findViewById(R.id.textoIntro)).getText().toString().startsWith("Regresa al decodificador"));
        // The certificate is still sent for a decoder-and-modem order; only what follows it
        // differs, returning to step 2 for the decoder.
        assertTrue(Tramite.almacen().getJSONObject("instalaciones").getJSONObject(Tramite.TALLER).has("certificado"));
        assertEquals("Paso 2 de 3", ((TextView) pasos.findViewById(R.id.titulo)).getText().toString());
    }

    /**
     * From the hub's order summary through the walk-through and the activation chain to the modem test,
     * started; the speed-test page answers at once.
     */
    static PasosActivity hastaLaPruebaDelModem(String cuenta, String resumenEsperado) throws Exception {
        // 10 ms instead of the fragment's own wait keeps the activation chain's timed checks from
        // stalling the test.
        PasosActivity pasos = hastaLaActivacion(cuenta, resumenEsperado, 10).get();
        // The modem test must be started by tapping Activar; it does not begin on its own once the
        // prompt shows.
        Tramite.esperar(() -> Tramite.buscar(pasos.getWindow().getDecorView(), "Haremos una prueba de velocidad de tu módem.") != null);
        Tramite.tocar(pasos.getWindow().getDecorView(), "Activar");
        return pasos;
    }

    /** From the hub's order summary through the walk-through to the activation step, whose timed steps wait that long. */
    static ActivityController<PasosActivity> hastaLaActivacion(String cuenta, String resumenEsperado, long espera) throws Exception {
        HomeTramites hub = Tramite.tramites(cuenta);
        Tramite.tocar(Tramite.pantalla(hub), "Auto instalación de equipos");
        ResumenActivity resumen = Tramite.abrir(ResumenActivity.class);
        TextView equipos = resumen.findViewById(R.id.resumenEquipos);
        Tramite.esperar(() -> equipos.getText().length() > 0);
        assertEquals(resumenEsperado, equipos.getText().toString());

        Tramite.tocar(resumen.getWindow().getDecorView(), "Siguiente");
        // The wizard is built from the intent the summary's Siguiente tap asked to start, so the
        // extras the summary put on it reach PasosActivity.
        ActivityController<PasosActivity> controlador = Robolectric.buildActivity(PasosActivity.class, Tramite.pedido(PasosActivity.class).intent).setup();
        PasosActivity pasos = controlador.get();
        // The loop has no count limit and stops only once a view with text Activar is found, so
        // every click must move the walk-through forward.
        while (Tramite.buscar(pasos.getWindow().getDecorView(), "Activar") == null) {
            pasos.findViewById(R.id.siguiente).performClick();
        }
        // This click, past the page holding Activar, enters step 2; esperas comes right after it
        // with no idling in between, since it must act before the step-2 fragment is shown.
        pasos.findViewById(R.id.siguiente).performClick();
        esperas(pasos, espera);
        assertEquals("Paso 2 de 3", ((TextView) pasos.findViewById(R.id.titulo)).getText().toString());
        return controlador;
    }

    @Test
    public void aHouseCheckThatPassesOnItsThirdValidationGoesOnToTheModemTest() throws Exception {
        // validarHouseCheck answers 409 and subtracts one while this count is above zero, so with
        // 2 the first two validations fail, the third passes and the count ends at 0.
        enLaOrden(Tramite.ANA, "validacionesSinSenal", 2);
        hastaLaPruebaDelModem(Tramite.ANA, "\n• 1 módem");
        assertEquals(0, Tramite.almacen().getJSONObject("instalaciones").getJSONObject(Tramite.ANA).getInt("validacionesSinSenal"));
    }

    @Test
    public void leavingTheActivationWhileAStepWaitsSendsNoLaterStep() throws Exception {
        // With activada false, validateActivation keeps answering 409, so the chain stays waiting
        // between its steps.
        enLaOrden(Tramite.ANA, "activada", false);
        // 1000 ms waits leave a step pending long enough for the activity to be destroyed during
        // it.
        ActivityController<PasosActivity> pasos = hastaLaActivacion(Tramite.ANA, "\n• 1 módem", 1000);
        Tramite.esperar(() -> "50 %".equals(Tramite.texto(Tramite.pantalla(pasos.get()), R.id.textProgressBar)));
        pasos.pause().stop().destroy();

        // 2.5 seconds of idling in 50 ms slices is longer than the 1000 ms wait, so any step still
        // scheduled after destroy would have run by now.
        long hasta = System.currentTimeMillis() + 2500;
        while (System.currentTimeMillis() < hasta) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The activate endpoint sets activada to true, so false here shows no activate request was
        // sent after the activity was destroyed.
        assertFalse(Tramite.almacen().getJSONObject("instalaciones").getJSONObject(Tramite.ANA).getBoolean("activada"));
    }

    @Test
    public void aWizardRecreatedByTheSystemStartsItsStepsAgain() throws Exception {
        ActivityController<PasosActivity> pasos = hastaLaActivacion(Tramite.ANA, "\n• 1 módem", 1000);
        pasos.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation does not keep the wizard's position: from step 2 it is back at step 1.
        assertEquals("Paso 1 de 3", ((TextView) pasos.get().findViewById(R.id.titulo)).getText().toString());
    }

    @Test
    public void unsupportedEquipmentMixStopsAtTheSummaryEvenWhenConfirmed() throws Exception {
        Tramite.sesion(Tramite.ANA);
        // The summary is built directly, without the hub, so the test can feed it equipment
        // through parseEquipos once its own load has finished.
        ResumenActivity resumen = Robolectric.buildActivity(ResumenActivity.class).setup().get();
        Tramite.esperar(() -> ((TextView) resumen.findViewById(R.id.resumenEquipos)).getText().length() > 0);

        // a DAC decoder with a modem is no flow of the wizard
        resumen.parseEquipos(new JSONObject("{\"response\": {\"numeroOrden\": \"1-1\", \"rpt\": \"R\", \"bk\": \"B\", \"confirm\": true, \"intentos\": 0,"
                + " \"equiposVideo\": [{\"serialNumber\": \"S1\", \"technology\": \"DAC\", \"deviceType\": \"STB\", \"serialMeec\": \"M1\"}],"
                + " \"equiposModem\": [{\"serialNumber\": \"S2\", \"technology\": \"DOCSIS\", \"deviceType\": \"MODEM\", \"serialMeec\": \"M2\"}]}}"));

        // confirm is true in the answer, yet this equipment mix still closes the summary with a
        // toast and starts no wizard.
        assertTrue(resumen.isFinishing());
        assertEquals("No se puede continuar con el proceso de instalación.", ShadowToast.getTextOfLatestToast());
        assertFalse(Tramite.abrio(PasosActivity.class));
    }

    /**
     * The activation chain waits four minutes before each check on a device; the test waits as long
     * as it says. Set on the step-2 fragment before it is shown.
     */
    static void esperas(PasosActivity pasos, long espera) throws Exception {
        // Both field names are looked up by name, so renaming either in the app fails here with
        // NoSuchFieldException.
        Field fragment = PasosActivity.class.getDeclaredField("activacionFragment");
        Field tiempo = ActivacionFragment.class.getDeclaredField("timeMillis");
        fragment.setAccessible(true);
        tiempo.setAccessible(true);
        // activacionFragment must already be set on the activity; a null target makes setLong
        // throw.
        tiempo.setLong(fragment.get(pasos), espera);
    }

    /** Sets a field of the customer's self-install order in the stand-in's store. */
    static void enLaOrden(String cuenta, String campo, Object valor) throws Exception {
        // The backend must be running before its store can be read and changed.
        TestSupport.startBackend();
        Object tramites = Arranque.almacen("tramites");
        // One getJSONObject Method, found on the store object's own class, serves both lookups:
        // first the store's "instalaciones", then the account's order inside it.
        Method objeto = tramites.getClass().getMethod("getJSONObject", String.class);
        Object orden = objeto.invoke(objeto.invoke(tramites, "instalaciones"), cuenta);
        // put(String, Object) replaces any value already stored under that field.
        orden.getClass().getMethod("put", String.class, Object.class).invoke(orden, campo, valor);
    }
}
