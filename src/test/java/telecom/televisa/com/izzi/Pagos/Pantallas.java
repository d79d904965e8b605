/*
 * Drives the app's screens for the payment tests under Robolectric. home() signs CUENTA in and
 * builds the home activity, and it must run first because every later step assumes that session
 * exists. abrir, tocar and elegir tap views and then idle the main looper so the work each tap
 * posted has run. siguiente and iniciada pick out the intent a tap started and build the next
 * activity from it. enviarFormulario works outside the UI: it posts form fields over HTTP and
 * returns the answer's body, even on an error status.
 */
package telecom.televisa.com.izzi.Pagos;

import static org.robolectric.Shadows.shadowOf;
import static telecom.televisa.com.izzi.Tramites.Tramite.buscar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * The payment and add-on tests' steps: a signed-in customer of the stand-in (the one kept for these
 * tests) on the home screen, the screens each tap opens, and the gateway page's form sent as the
 * customer would send it from the page.
 */
public final class Pantallas {

    /**
     * Key of the customer in the session data. Both the sign-in and saldo() read this same entry,
     * so a different value needs its own entry under clientes.
     */
    public static final String CUENTA = "10020040";

    private Pantallas() {
    }

    /** Signs in with the balance and due date of the stand-in's bill and opens the home screen. */
    public static Activity home() throws Exception {
        Usuario usuario = SesionDePrueba.iniciar(CUENTA);
        // The bill's balance is formatted with two decimals, so 649.0 becomes "649.00", and is
        // stored AES-encrypted like the other user fields set here.
        usuario.setCvLastBalance(AES.encrypt(String.format("%.2f", saldo())));
        // Both due-date setters get the same encrypted value, so the same date shows whichever of
        // the two fields a screen reads.
        usuario.setFechaLimite(AES.encrypt("20/07/2025"));
        usuario.setFechaLimit(AES.encrypt("20/07/2025"));
        // setup() runs create, start, post-create and resume, so the home screen is live when it
        // is returned.
        return Robolectric.buildActivity(UserActivity.class).setup().get();
    }

    /** Taps the view and returns the screen it starts, created and resumed. */
    public static <T extends Activity> ActivityController<T> abrir(Activity desde, View vista, Class<T> clase) throws Exception {
        vista.performClick();
        // Idling the main looper runs whatever the click posted, so the start of the next activity
        // is recorded before siguiente looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return siguiente(desde, clase);
    }

    /**
     * Builds the given class from the intent the previous screen started for it, so its extras
     * reach the new screen as they would on a device.
     */
    public static <T extends Activity> ActivityController<T> siguiente(Activity desde, Class<T> clase) throws Exception {
        return Robolectric.buildActivity(clase, iniciada(desde, clase.getName())).setup();
    }

    /**
     * Waits for the screen (class name, or the action of an implicit intent) to be started and
     * returns its intent; screens started meanwhile for other reasons (the home's tutorial) are passed over.
     */
    public static Intent iniciada(Activity desde, String pantalla) throws Exception {
        // Polls through TestSupport.idleUntil with a limit of 10000. Each pass discards recorded
        // starts that are not the wanted screen and stops once one is.
        TestSupport.idleUntil(() -> {
            Intent intent;
            // An explicit intent is matched by its component's class name and an implicit one by
            // its action. peek leaves the match queued for the final get.
            while ((intent = shadowOf(desde).peekNextStartedActivity()) != null
                    && !pantalla.equals(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction())) {
                shadowOf(desde).getNextStartedActivity();
            }
            return intent != null;
        }, 10000);
        // Takes the matched intent, which the loop left at the head of the queue.
        return shadowOf(desde).getNextStartedActivity();
    }

    /**
     * Reads clientes, then CUENTA, then factura, then saldoActual from the session data; a missing
     * key makes the JSON call throw.
     */
    public static double saldo() throws Exception {
        return SesionDePrueba.datos().getJSONObject("clientes").getJSONObject(CUENTA).getJSONObject("factura").getDouble("saldoActual");
    }

    /** Waits until the screen shows the text, then taps it (or the first parent that takes taps). */
    public static void tocar(Activity activity, String texto) throws Exception {
        View vista = esperar(activity, texto);
        // Climbs from the view that holds the text, often a label inside a clickable row, to the
        // nearest ancestor that has a click listener.
        while (!vista.hasOnClickListeners()) {
            vista = (View) vista.getParent();
        }
        vista.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a list shows the text, then taps that row of the list. */
    public static void elegir(Activity activity, String texto) throws Exception {
        View fila = esperar(activity, texto);
        // Walks up until the direct parent is the ListView, because getPositionForView needs the
        // list's own child to find the adapter position.
        while (!(fila.getParent() instanceof ListView)) {
            fila = (View) fila.getParent();
        }
        ListView lista = (ListView) fila.getParent();
        // The row's adapter position reaches the item-click listener, with 0 passed as the id.
        lista.performItemClick(fila, lista.getPositionForView(fila), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View esperar(Activity activity, String texto) throws Exception {
        // The predicate only reports whether the text is in the window's view tree, so the view is
        // looked up once more to return it.
        TestSupport.idleUntil(() -> buscar(activity.getWindow().getDecorView(), texto) != null, 10000);
        return buscar(activity.getWindow().getDecorView(), texto);
    }

    /** Sends the gateway page's form (what the customer types in the page) and returns the page it answers. */
    public static String enviarFormulario(String url, String campos) throws Exception {
        HttpURLConnection conexion = (HttpURLConnection) new URL(url).openConnection();
        conexion.setRequestMethod("POST");
        conexion.setDoOutput(true);
        conexion.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body is written and its stream closed before getResponseCode, which is what
        // completes the request.
        try (OutputStream out = conexion.getOutputStream()) {
            out.write(campos.getBytes(StandardCharsets.UTF_8));
        }
        // For status 400 and above the body is in the error stream, and getInputStream would throw
        // there; either way the page text comes back for the test to check.
        try (InputStream in = conexion.getResponseCode() < 400 ? conexion.getInputStream() : conexion.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
