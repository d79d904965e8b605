/*
 * Walks self-registration through RegistroActivity, ActivacionCodigoRegister and the result
 * screens under Robolectric. Contract and postal code come first, which fills and enables the
 * e-mail field. Then come the passwords and terms, then the code screen, where a wrong code must
 * lead to RegistroFallido before the right one leads to RegistroExitoso. The right code is read
 * from the registro store through Arranque.almacen, and started screens are found with
 * MainActivityTest.siguiente. A second test shows a mismatched confirmation e-mail stopped by a
 * local message dialog.
 */
package telecom.televisa.com.izzi.Inicio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * Self-registration against stubs/backend: contract check, pre-registration, the code sent by the
 * stand-in, a wrong code and then the right one, up to the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistroActivityTest {

    /**
     * The contract registered in both tests. It is also the key under which the registro store
     * holds its sent code.
     */
    private static final String CONTRATO = "10020040";

    @Before
    public void instalar() {
        Arranque.instalar();
    }

    @Test
    public void registrationReachesItsResultScreen() throws Exception {
        RegistroActivity registro = Robolectric.setupActivity(RegistroActivity.class);
        escribir(registro.findViewById(R.id.noAccount), CONTRATO);
        escribir(registro.findViewById(R.id.cp), "03100");
        EditText correo = registro.findViewById(R.id.email);
        // The e-mail field is enabled only after the contract and postal code are looked up, so it
        // is polled before its prefilled value is checked.
        TestSupport.idleUntil(() -> correo.isEnabled(), 10000);
        assertEquals("luis.mora@correo.example.com", correo.getText().toString());
        escribir(registro.findViewById(R.id.contrasena), "Segura#2025x");
        escribir(registro.findViewById(R.id.confirmaContrasena), "Segura#2025x");
        ((CheckBox) registro.findViewById(R.id.checkTerminos)).setChecked(true);
        Arranque.tocar(registro, "Registrarme");

        Intent[] siguiente = new Intent[1];
        // The one-slot array carries the found intent out of the polling lambda; it is reused for
        // the success screen.
        TestSupport.idleUntil(() -> (siguiente[0] = MainActivityTest.siguiente(registro, ActivacionCodigoRegister.class)) != null, 10000);
        ActivacionCodigoRegister activacion = Robolectric.buildActivity(ActivacionCodigoRegister.class, siguiente[0]).setup().get();
        // Read after the registration request, which is when the code exists in the store.
        String codigo = codigoEnviado();

        // Always types a code that differs from the real one: 1111 when the real code is 0000,
        // otherwise 0000.
        teclearCodigo(activacion, codigo.equals("0000") ? "1111" : "0000");
        // After the failure screen, the same activation screen is used again, so a refused code
        // doesn't end the flow.
        TestSupport.idleUntil(() -> MainActivityTest.siguiente(activacion, RegistroFallido.class) != null, 10000);

        teclearCodigo(activacion, codigo);
        TestSupport.idleUntil(() -> (siguiente[0] = MainActivityTest.siguiente(activacion, RegistroExitoso.class)) != null, 10000);
        RegistroExitoso exitoso = Robolectric.buildActivity(RegistroExitoso.class, siguiente[0]).setup().get();
        assertTrue(((TextView) exitoso.findViewById(R.id.mensajeLong)).getText().toString().contains("luis.mora@correo.example.com"));
    }

    /** Two well-formed e-mails that differ are refused before anything is sent. */
    @Test
    public void aConfirmationEmailThatDiffersIsRefused() {
        RegistroActivity registro = Robolectric.setupActivity(RegistroActivity.class);
        escribir(registro.findViewById(R.id.noAccount), CONTRATO);
        escribir(registro.findViewById(R.id.cp), "031000");
        escribir(registro.findViewById(R.id.email), "luis.mora@correo.example.com");
        escribir(registro.findViewById(R.id.confirmaEmail), "luis.mora@correo.example.mx");
        escribir(registro.findViewById(R.id.contrasena), "Segura#2025x");
        escribir(registro.findViewById(R.id.confirmaContrasena), "Segura#2025x");
        ((CheckBox) registro.findViewById(R.id.checkTerminos)).setChecked(true);
        Arranque.tocar(registro, "Registrarme");
        // The mismatch is caught locally, so one idle of the main looper is enough to show the
        // Mensaje dialog fragment.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment mensaje = (DialogFragment) registro.getSupportFragmentManager().findFragmentByTag("Mensaje");
        assertEquals("Los correos no coinciden, verifica tus datos por favor e intenta nuevamente",
                ((TextView) mensaje.getDialog().findViewById(R.id.txtMensaje)).getText().toString());
    }

    private static void escribir(EditText campo, String texto) {
        campo.setText(texto);
    }

    /**
     * The PIN view holds one EditText per digit, filled in order; for example 4821 puts 4, 8, 2
     * and 1 into children 0 to 3. Validar is tapped afterwards.
     */
    private static void teclearCodigo(ActivacionCodigoRegister activacion, String codigo) {
        ViewGroup pin = activacion.findViewById(R.id.pinview);
        for (int i = 0; i < codigo.length(); i++) {
            ((EditText) pin.getChildAt(i)).setText(codigo.substring(i, i + 1));
        }
        Arranque.tocar(activacion, "Validar");
    }

    /** The code the stand-in "sent" to the contract's phone: read from its store. */
    private static String codigoEnviado() throws Exception {
        // The store is turned into text with String.valueOf and parsed back as JSON, and the entry
        // under CONTRATO is taken from it.
        JSONObject contrato = new JSONObject(String.valueOf(Arranque.almacen("registro"))).getJSONObject(CONTRATO);
        // optString with a null default makes a missing code fail here, not as a JSON exception on
        // the next line.
        assertNotNull(contrato.optString("codigo", null));
        return contrato.getString("codigo");
    }
}
