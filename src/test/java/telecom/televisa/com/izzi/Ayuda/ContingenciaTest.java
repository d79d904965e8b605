/*
 * Opens the contact form from the help tab before each test and checks sending it: with a subject
 * picked, a text and a ten-digit phone it registers a case and closes, and with a blank text or a
 * short phone it refuses. Both outcomes arrive as a dialog fragment tagged mensaaje, which
 * AyudaPrueba reads and then accepts.
 */
package telecom.televisa.com.izzi.Ayuda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * The contact form of the help tab, from the home screen: sent with the subject chosen, refused
 * while a field is empty or the phone is short.
 */
@RunWith(RobolectricTestRunner.class)
public class ContingenciaTest {

    private ContingenciaActivity contacto;

    @Before
    public void abrirContacto() throws Exception {
        SesionDePrueba.iniciar("10020030");
        UserActivity inicio = AyudaPrueba.abrirInicio();
        AyudaPrueba.tocar(inicio, R.id.ayuda);
        AyudaPrueba.tocar(inicio, R.id.ayuda_conctacto);
        // Each test gets a fresh session and a fresh form, so the account number shown must be the
        // one the session started with.
        contacto = AyudaPrueba.siguiente(inicio, ContingenciaActivity.class);
    }

    @Test
    public void seEnviaConElAsuntoElegido() throws Exception {
        assertEquals("10020030", ((TextView) contacto.findViewById(R.id.noAccount)).getText().toString());
        // performItemClick on the shadow calls the list's item-click listener for row 1 as a touch
        // would, choosing that subject.
        shadowOf((ListView) contacto.findViewById(R.id.listView)).performItemClick(1);
        escribir(R.id.editText2, "Me cobraron dos veces el mes de mayo.");
        escribir(R.id.noTelefono, "5512345678");
        enviar();

        // Sending is asynchronous, so the test waits until the result dialog fragment is attached
        // before reading it.
        TestSupport.idleUntil(() -> contacto.getSupportFragmentManager().findFragmentByTag("mensaaje") != null, 10000);
        String mensaje = AyudaPrueba.mensaje(contacto, "mensaaje");
        // The case number is generated, so only its shape, CC- and four digits, is checked, along
        // with the phone echoed back.
        assertTrue(mensaje, mensaje.matches("Registramos tu caso CC-\\d{4} de aclaraciones\\. Un asesor te llamará al 5512345678\\."));
        AyudaPrueba.aceptar(contacto, "mensaaje");
        // Accepting the success message finishes the form.
        assertTrue(contacto.isFinishing());
    }

    @Test
    public void seRechazaConUnCampoVacioOUnTelefonoCorto() throws Exception {
        // Only the phone is filled and the text stays blank, which is enough for the
        // fill-everything refusal.
        escribir(R.id.noTelefono, "5512345678");
        enviar();
        assertEquals("Llena todos los campos.", AyudaPrueba.mensaje(contacto, "mensaaje"));
        // The first message is accepted so the one read next comes from the second send.
        AyudaPrueba.aceptar(contacto, "mensaaje");

        escribir(R.id.editText2, "No tengo internet desde ayer.");
        // Five digits pass the emptiness check but not the phone check, so a different message
        // follows.
        escribir(R.id.noTelefono, "55123");
        enviar();
        assertEquals("Ingresa un teléfon valido.", AyudaPrueba.mensaje(contacto, "mensaaje"));
    }

    private void escribir(int id, String texto) {
        ((EditText) contacto.findViewById(id)).setText(texto);
    }

    private void enviar() {
        AyudaPrueba.tocar(contacto, R.id.enviar);
    }
}
