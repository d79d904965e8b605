/*
 * Drives MainActivity's sign-in under Robolectric against the responses Arranque.instalar sets up
 * before each test: field checks, a refused password, landing on the home screen, fingerprint
 * opt-in and quick sign-in, a stored session that expires, the recovery links and a forced update.
 * Tests type into the user and password fields and tap buttons by their visible text through
 * Arranque.tocar. They then poll with TestSupport.idleUntil until an alert dialog or a started
 * activity appears. Started activities are read through siguiente, which consumes every queued
 * intent it passes over, so the order of checks matters. iniciarSesion, entrar and siguiente are
 * static so other test classes reuse them.
 */
package telecom.televisa.com.izzi.Inicio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadow.api.Shadow;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.Pagos.Pantallas;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * Sign-in on MainActivity against stubs/backend: the checks before any call, the server's refusal,
 * the landing on the home screen and the fingerprint quick sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Public so other tests sign in with the same customer; USUARIO is also the e-mail the
     * recovery test expects in the reset message and the value saved as the fingerprint
     * credential.
     */
    public static final String USUARIO = "ana.lopez@correo.example.com";
    public static final String PASSWORD = "Izzi2024";

    @Before
    public void instalar() {
        // Called before every test so each sign-in, lookup and store access below goes through
        // what it installs.
        Arranque.instalar();
    }

    @Test
    public void signInLandsOnTheHomeWithTheCustomersNameAndBalance() throws Exception {
        UserActivity home = iniciarSesion(USUARIO, PASSWORD);

        // The customer's name is filled in after the home screen is built, so it is polled for up
        // to 10000 ms. The balance is read only once the name is there.
        TestSupport.idleUntil(() -> Arranque.textos(home.getWindow().getDecorView()).contains("Ana López Ruiz"), 10000);
        assertTrue(Arranque.textos(home.getWindow().getDecorView()).contains("$649.00"));
    }

    @Test
    public void emptyFieldsAndABadEmailStopBeforeAnyCall() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // All three cases reuse one activity. rechazo dismisses each dialog before returning, so
        // the next case reads its own message.
        assertEquals("Ingresa tu usuario", rechazo(activity, "", PASSWORD));
        assertEquals("Ingresa tu contraseña", rechazo(activity, USUARIO, ""));
        assertEquals("El usuario no esta en el formato correcto", rechazo(activity, "ana.lopez", PASSWORD));
        // None of the three attempts got far enough to start another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        escribir(activity, USUARIO, "otra");
        Arranque.tocar(activity, "Iniciar sesión");

        // Unlike the local checks, the server's refusal arrives after the main looper runs, so the
        // dialog is awaited instead of read right after the tap.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        assertEquals("Usuario o contraseña incorrectos", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Opting in saves the credentials after the fingerprint is read; the next start offers the
     * fingerprint button, which signs in with them, and the switch that forgets them.
     */
    @Test
    public void fingerprintOptInThenQuickSignIn() throws Exception {
        // The fingerprint service is controlled through its Robolectric shadow: hardware present,
        // one enrolled print and the permission granted, so the device offers a fingerprint.
        ShadowFingerprintManager huella = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        huella.setIsHardwareDetected(true);
        huella.setDefaultFingerprints(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        escribir(activity, USUARIO, PASSWORD);
        ((SwitchCompat) activity.findViewById(R.id.checkboxTouch)).setChecked(true);
        Arranque.tocar(activity, "Iniciar sesión");
        // With checkboxTouch on, the tap shows a dialog whose buttonOK starts the fingerprint
        // read. Success is reported only after that.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.buttonOK).performClick();
        // The condition is already true, so this only gives pending main-thread work a turn,
        // letting the read start before the shadow reports success.
        TestSupport.idleUntil(() -> true, 100);
        huella.authenticationSucceeds();
        TestSupport.idleUntil(() -> siguiente(activity, UserActivity.class) != null, 10000);
        // The credentials are stored as user and password joined by a semicolon, under
        // CREDENCIALES in the BIOMETRIC preferences, for example USUARIO + ";" + PASSWORD.
        assertEquals(USUARIO + ";" + PASSWORD, activity.getSharedPreferences("BIOMETRIC", Context.MODE_PRIVATE).getString("CREDENCIALES", ""));
        // logged out, as the side menu's log out leaves it
        ((IzziMovilApplication) activity.getApplication()).setLogged(false);

        // A fresh start reads the saved user back into touchidCorreo and offers touchIdbutton. The
        // second success signs in with the stored password, without typing it.
        MainActivity otra = Robolectric.setupActivity(MainActivity.class);
        assertEquals(USUARIO, ((TextView) otra.findViewById(R.id.touchidCorreo)).getText().toString());
        otra.findViewById(R.id.touchIdbutton).performClick();
        TestSupport.idleUntil(() -> true, 100);
        huella.authenticationSucceeds();
        TestSupport.idleUntil(() -> siguiente(otra, UserActivity.class) != null, 10000);

        // forgetting it: the switch off asks, and yes removes the saved credentials
        ((SwitchCompat) otra.findViewById(R.id.switchBorrar)).setChecked(false);
        // Switching switchBorrar off shows a confirmation dialog; its buttonOK is the yes.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.buttonOK).performClick();
        // The preference falls back to the empty default once removed, and MainActivity is started
        // again.
        assertEquals("", otra.getSharedPreferences("BIOMETRIC", Context.MODE_PRIVATE).getString("CREDENCIALES", ""));
        assertNotNull(siguiente(otra, MainActivity.class));
    }

    /**
     * A stored session skips the sign-in; once it ends (the customer is given a session of seconds
     * in the stand-in's store) the app logs out to the landing.
     */
    @Test
    public void storedSessionSkipsSignInUntilItExpires() throws Exception {
        // almacen's result is used only through reflection, calling its getJSONObject, put and
        // remove by name. Here it reaches the record under key 10020030.
        Object clientes = Arranque.almacen("clientes");
        Object ana = clientes.getClass().getMethod("getJSONObject", String.class).invoke(clientes, "10020030");
        // A session of 8 seconds lets the test watch it expire. The finally block removes the key
        // again even when an assertion fails.
        ana.getClass().getMethod("put", String.class, Object.class).invoke(ana, "sesionSegundos", 8);
        try {
            MainActivity primera = Robolectric.setupActivity(MainActivity.class);
            entrar(primera, USUARIO, PASSWORD);
            MainActivity otra = Robolectric.setupActivity(MainActivity.class);
            // A second MainActivity, with the session still stored, goes straight to UserActivity
            // without any typing.
            assertNotNull(siguiente(otra, UserActivity.class));

            // The wait of 20000 ms covers the 8-second session. The started-activity queue is
            // app-wide, so reading it through the first activity finds the landing the logout
            // opened.
            TestSupport.idleUntil(() -> siguiente(primera, BtfLanding.class) != null, 20000);
            // After the logout a new MainActivity no longer finishes itself to skip ahead; it
            // stays for a sign-in.
            assertFalse(Robolectric.setupActivity(MainActivity.class).isFinishing());
        } finally {
            ana.getClass().getMethod("remove", String.class).invoke(ana, "sesionSegundos");
        }
    }

    /**
     * The links under the sign-in: the password recovery screen, whose page refuses an empty e-mail
     * and puts a reset message for a customer's e-mail in the stand-in's outbox, and the user recovery page.
     */
    @Test
    public void forgottenPasswordAndUserOpenTheirRecovery() throws Exception {
        // The controller is kept so the activity can be destroyed at the end.
        ActivityController<MainActivity> controlador = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controlador.get();
        Arranque.tocar(activity, "¿Olvidaste tu contraseña?");
        // RecuperaPass is built from the intent MainActivity queued, so it loads the same page
        // address it was given.
        RecuperaPass recupera = Robolectric.buildActivity(RecuperaPass.class, siguiente(activity, RecuperaPass.class)).setup().get();
        String url = shadowOf((WebView) recupera.findViewById(R.id.webView)).getLastLoadedUrl();
        // Fetches the page the WebView loaded straight from its URL and checks that it holds the
        // correo input.
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("<input name=\"correo\""));
        // Pantallas.enviarFormulario posts a form body to the page. With an empty correo the reply
        // is the validation message, not a confirmation.
        assertTrue(Pantallas.enviarFormulario(url, "correo=").contains("Escribe tu correo electrónico."));
        assertTrue(Pantallas.enviarFormulario(url, "correo=" + USUARIO).contains("Te enviamos un correo a " + USUARIO));
        // The outbox is read back as JSON text; its last entry belongs to the e-mail just sent and
        // names the customer's account.
        JSONArray enviados = new JSONArray(String.valueOf(Arranque.almacen("correosEnviados")));
        assertEquals("10020030", enviados.getJSONObject(enviados.length() - 1).getString("cuenta"));

        Arranque.tocar(activity, "¿Olvidaste tu usuario?");
        // This link opens an external page by intent data. getNextStartedActivity gets it directly
        // because siguiente already consumed the RecuperaPass intent.
        Intent pagina = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.portal.example/webApps/recuperaUsuario", pagina.getDataString());
        controlador.destroy();
    }

    /** A version below the server's minimum stops the sign-in with the forced update prompt. */
    @Test
    public void aForcedUpdateStopsTheSignIn() throws Exception {
        // Raising minima to 9.0.0 puts the app below the minimum. The finally block writes 1.0.0
        // back whether or not the assertions pass.
        Arranque.almacen("versionesApp").getClass().getMethod("put", String.class, Object.class)
                .invoke(Arranque.almacen("versionesApp"), "minima", "9.0.0");
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            escribir(activity, USUARIO, PASSWORD);
            Arranque.tocar(activity, "Iniciar sesión");
            TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Nueva versión", shadowOf(dialog).getTitle().toString());
            // The prompt can't be cancelled. Even after its positive button is pressed and the
            // looper idled, it is still showing, and no screen was started.
            assertFalse(shadowOf(dialog).isCancelable());
            assertNull(shadowOf(activity).getNextStartedActivity());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.isShowing());
        } finally {
            Arranque.almacen("versionesApp").getClass().getMethod("put", String.class, Object.class)
                    .invoke(Arranque.almacen("versionesApp"), "minima", "1.0.0");
        }
    }

    /** Signs in through MainActivity and opens the home screen it starts. */
    public static UserActivity iniciarSesion(String usuario, String password) throws Exception {
        // Builds and sets up the UserActivity from the intent the sign-in queued, so callers get a
        // live home screen.
        Intent home = entrar(Robolectric.setupActivity(MainActivity.class), usuario, password);
        return Robolectric.buildActivity(UserActivity.class, home).setup().get();
    }

    /** Types and taps as the user does; the intent of the home screen the sign-in starts. */
    static Intent entrar(MainActivity activity, String usuario, String password) throws Exception {
        escribir(activity, usuario, password);
        Arranque.tocar(activity, "Iniciar sesión");
        Intent[] home = new Intent[1];
        // The one-slot array lets the polling lambda keep the intent it finds; a lambda can't
        // assign to a local variable it captures.
        TestSupport.idleUntil(() -> (home[0] = siguiente(activity, UserActivity.class)) != null, 10000);
        return home[0];
    }

    /** The next started activity of that class (Robolectric keeps one list for the whole app). */
    public static Intent siguiente(android.app.Activity activity, Class<?> clase) {
        // Drains the queue until an intent names the asked class. Others are discarded. For
        // example, with RecuperaPass then UserActivity queued, asking for UserActivity drops
        // RecuperaPass. Returns null once the queue is empty.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (clase.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Sets both fields directly, as typing would, without touching the keyboard.
     */
    private static void escribir(MainActivity activity, String usuario, String password) {
        ((EditText) activity.findViewById(R.id.user)).setText(usuario);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
    }

    /**
     * Reads the latest alert right after the tap without idling the looper, so it relies on the
     * local checks showing their dialog during the click. Dismissing it keeps the next call from
     * reading the same dialog.
     */
    private static String rechazo(MainActivity activity, String usuario, String password) {
        escribir(activity, usuario, password);
        Arranque.tocar(activity, "Iniciar sesión");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.dismiss();
        return String.valueOf(shadowOf(dialog).getMessage());
    }
}
