/*
 * Exercises the home activity reached through a real sign-in. Before each test, instalar prepares
 * the backend and the device, and iniciar signs in through MainActivityTest.iniciarSesion. The
 * tests drive the screen by tapping visible texts with Arranque.tocar and reading them with
 * Arranque.textos. Started activities are not run; MainActivityTest.siguiente fetches them as
 * Intents. When a test needs the next screen, it builds that screen from the Intent, and for the
 * tutorial it hands the result back with receiveResult. Waits use TestSupport.idleUntil because
 * the screen's content arrives after the backend answers.
 */
package telecom.televisa.com.izzi.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import telecom.televisa.com.izzi.ActividadesUtils.TutorialPrincipalDisneyActivity;
import telecom.televisa.com.izzi.Inicio.Arranque;
import telecom.televisa.com.izzi.Inicio.BtfLanding;
import telecom.televisa.com.izzi.Inicio.MainActivity;
import telecom.televisa.com.izzi.Inicio.MainActivityTest;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.HomeTramites;
import telecom.televisa.com.izzi.WifiManager.WifiManagementActivityConfiguracion;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * The home hub after a sign-in against stubs/backend: its start-up notices, its tabs, the screens
 * its home tab opens and the log out.
 */
@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    @Before
    public void instalar() {
        // Runs before every test, because each one signs in, and the sign-in needs the backend
        // running and the app signature and device id in place.
        Arranque.instalar();
    }

    /**
     * The first home shows the tutorial; once it is closed come the privacy notice and the Alexa
     * promotion of the customer's account. The device's push registration reaches the server.
     */
    @Test
    public void tutorialThenStartUpNoticesAndPushRegistration() throws Exception {
        UserActivity home = iniciar();
        Intent tutorial = MainActivityTest.siguiente(home, TutorialPrincipalDisneyActivity.class);
        assertNotNull(tutorial);
        // While the tutorial's result is still pending, the promotion dialog tagged Alexander must
        // not be shown.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("Alexander"));

        // Robolectric does not run the activity that was started, so the tutorial is built from
        // the captured Intent and its button is tapped.
        Activity pantalla = Robolectric.buildActivity(TutorialPrincipalDisneyActivity.class, tutorial).setup().get();
        Arranque.tocar(pantalla, "Entendido");
        // receiveResult passes the tutorial's result code and Intent back to the home activity, as
        // closing the tutorial on a device would.
        shadowOf(home).receiveResult(tutorial, shadowOf(pantalla).getResultCode(), shadowOf(pantalla).getResultIntent());

        TestSupport.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("Alexander") != null, 10000);
        // Once the promotion is present, the fragment tagged mensaje must be there as well.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("mensaje"));
        DialogFragment alexa = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Alexander");
        assertTrue(((TextView) alexa.getDialog().findViewById(R.id.txtMensaje)).getText().toString().contains("Alexa"));
        // almacen returns the backend's org.json value; String.valueOf turns it into JSON text, so
        // the check looks for the account number inside that text.
        assertTrue(String.valueOf(Arranque.almacen("dispositivosFCM")).contains("\"numeroCuenta\":\"10020030\""));
    }

    /** The current statement's lines, the payment history tab, and the statement sent by e-mail. */
    @Test
    public void statementTabListsTheLinesTheHistoryAndSendsItByEmail() throws Exception {
        UserActivity home = iniciar();
        // The decor view is the root of the whole window, so textos sees the tab content together
        // with every other visible view.
        View pantalla = home.getWindow().getDecorView();
        Arranque.tocar(home, "Estado de cuenta");

        // Waiting for the plan name before reading all the texts keeps the list from being read
        // while it is only half filled.
        TestSupport.idleUntil(() -> Arranque.textos(pantalla).contains("izzi 100 megas + TV"), 10000);
        List<String> textos = Arranque.textos(pantalla);
        assertTrue(textos.contains("$549.00"));
        assertTrue(textos.contains("Renta de equipo adicional"));
        assertTrue(textos.contains("Julio 2025"));

        Arranque.tocar(home, "Historial");
        // The history tab counts as loaded once one of its months is shown.
        TestSupport.idleUntil(() -> Arranque.textos(pantalla).contains("Mayo 2025"), 10000);
        assertTrue(Arranque.textos(pantalla).contains("$549.00"));

        home.findViewById(R.id.bSendEstadoByEmail).performClick();
        // getLatestAlertDialog is null until an AlertDialog has been created, so the condition
        // checks for null before it checks isShowing.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
        assertEquals("Enviamos tu estado de cuenta de Julio 2025 a ana.lopez@correo.example.com",
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txtMensaje)).getText().toString());
    }

    @Test
    public void barcodeTabShowsThePaymentReference() throws Exception {
        UserActivity home = iniciar();
        Arranque.tocar(home, "Código de barras");
        // The payment reference appears as text, with a wait limit of 5000; the barcode image is
        // checked after it.
        TestSupport.idleUntil(() -> Arranque.textos(home.getWindow().getDecorView()).contains("1002003000123456"), 5000);
        // A null drawable would mean that no barcode image was set on codebar.
        assertNotNull(((android.widget.ImageView) home.findViewById(R.id.codebar)).getDrawable());
    }

    @Test
    public void homeTabOpensTheProceduresAndTheWifiSettings() throws Exception {
        UserActivity home = iniciar();
        // The Wi-Fi card of the home tab shows the network name once its data has loaded, so the
        // texts tapped below already exist.
        TestSupport.idleUntil(() -> Arranque.textos(home.getWindow().getDecorView()).contains("izzi-ana"), 10000);

        Arranque.tocar(home, "Mis trámites");
        // assertNotNull checks that siguiente found a start of that activity class after the tap.
        assertNotNull(MainActivityTest.siguiente(home, HomeTramites.class));
        Arranque.tocar(home, "Configurar mi WiFi");
        assertNotNull(MainActivityTest.siguiente(home, WifiManagementActivityConfiguracion.class));
    }

    /** Log out lands on the signed-out landing, whose button opens the sign-in again. */
    @Test
    public void logOutLandsOnTheLandingThatSignsInAgain() throws Exception {
        UserActivity home = iniciar();
        home.findViewById(R.id.logout).performClick();
        // The logout button must start the signed-out landing activity.
        Intent landing = MainActivityTest.siguiente(home, BtfLanding.class);
        assertNotNull(landing);

        BtfLanding pantalla = Robolectric.buildActivity(BtfLanding.class, landing).setup().get();
        Arranque.tocar(pantalla, "Iniciar sesión");
        Intent inicio = MainActivityTest.siguiente(pantalla, MainActivity.class);
        assertNotNull(inicio);
        // If MainActivity finished itself right after setup, for example to forward elsewhere,
        // isFinishing would be true and the test would fail.
        assertFalse(Robolectric.buildActivity(MainActivity.class, inicio).setup().get().isFinishing());
    }

    private static UserActivity iniciar() throws Exception {
        // Signs in with the account and password constants of MainActivityTest and returns the
        // home activity that the sign-in leads to.
        return MainActivityTest.iniciarSesion(MainActivityTest.USUARIO, MainActivityTest.PASSWORD);
    }
}
