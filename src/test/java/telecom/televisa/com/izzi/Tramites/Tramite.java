/*
 * Helpers shared by the procedure tests, which drive screens as a user would and read results back
 * from the backend's JSON data. Screens are found through Robolectric's queue of started
 * activities: pedido drains that queue until it meets the requested class, and abrir or devolver
 * then build and show that activity. Taps go through buscar, which matches visible text, and every
 * wait runs through esperar, which idles until a condition holds. adjuntarFoto chains two result
 * screens through devolver, and each result goes back to the caller.
 */
package telecom.televisa.com.izzi.Tramites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.otaliastudios.cameraview.CameraView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.function.BooleanSupplier;

import minotia.telecom.com.model.Usuario;
import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.AclaracionSaldo.ConfirmarComprobanteActivity;
import telecom.televisa.com.izzi.Tramites.AclaracionSaldo.EscaneaComprobanteActivity;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * What the procedure tests share: a signed-in customer of stubs/backend, taps on what the screen
 * shows, and the store's "tramites" data.
 */
public final class Tramite {

    /**
     * Account numbers given to SesionDePrueba; each test picks the account whose backend data sets
     * up its case.
     */
    static final String ANA = "10020030", TALLER = "10020031";

    private Tramite() {
    }

    /** A signed-in customer of the stand-in backend. */
    static Usuario sesion(String cuenta) throws Exception {
        return SesionDePrueba.iniciar(cuenta);
    }

    /** The backend's "tramites" store as it is now. */
    static JSONObject almacen() throws Exception {
        return SesionDePrueba.datos().getJSONObject("tramites");
    }

    /** The last request filed in the store. */
    static JSONObject ultimaSolicitud() throws Exception {
        JSONArray solicitudes = almacen().getJSONArray("solicitudes");
        // Expects at least one request; with an empty array, org.json's getJSONObject(-1) throws
        // JSONException.
        return solicitudes.getJSONObject(solicitudes.length() - 1);
    }

    static void esperar(BooleanSupplier condicion) throws InterruptedException {
        // Every wait in these tests shares the same 15000 ms limit passed to
        // TestSupport.idleUntil.
        TestSupport.idleUntil(condicion, 15000);
    }

    /** Taps the view that shows the text, or its nearest clickable parent. */
    static void tocar(View raiz, String texto) {
        View vista = buscar(raiz, texto);
        assertNotNull("No se ve \"" + texto + "\"", vista);
        // Climbs through the parents until one is clickable, so a label inside a clickable row
        // taps the row; the loop expects such a parent to exist.
        while (!vista.isClickable()) {
            vista = (View) vista.getParent();
        }
        vista.performClick();
    }

    public static View buscar(View vista, String texto) {
        // Depth-first in child order, first match wins, and the whole text must match; isShown
        // skips views that are hidden themselves or under a hidden parent.
        if (vista instanceof TextView && texto.equals(((TextView) vista).getText().toString()) && vista.isShown()) {
            return vista;
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                View encontrada = buscar(((ViewGroup) vista).getChildAt(i), texto);
                if (encontrada != null) {
                    return encontrada;
                }
            }
        }
        return null;
    }

    /** The screen the app opens next of that class, once it opens, built and shown. */
    static <T extends Activity> T abrir(Class<T> clase) throws InterruptedException {
        // Built from the intent the app started it with, so its extras reach the screen; setup
        // takes it through create, start and resume until it is visible.
        return Robolectric.buildActivity(clase, pedido(clase).intent).setup().get();
    }

    /** Waits for the app's next start of the class; starts of other screens before it are passed over. */
    static ShadowActivity.IntentForResult pedido(Class<?> clase) throws InterruptedException {
        ShadowActivity.IntentForResult[] pedido = new ShadowActivity.IntentForResult[1];
        esperar(() -> {
            // Each poll drains the queue, so starts of other classes are consumed and a later
            // abrir for them will not find them.
            for (ShadowActivity.IntentForResult p; (p = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null; ) {
                // Intents with no explicit component are skipped.
                if (p.intent.getComponent() != null && clase.getName().equals(p.intent.getComponent().getClassName())) {
                    pedido[0] = p;
                    return true;
                }
            }
            return false;
        });
        // Non-null once esperar returns, since the condition turns true only after it is set.
        return pedido[0];
    }

    /** Whether the app opened a screen of the class since the screens the test took. */
    static boolean abrio(Class<?> clase) {
        // Consumes the queue while reading it, so it sees only starts that pedido has not taken,
        // and a true result also drops the matching start.
        for (ShadowActivity.IntentForResult p; (p = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null; ) {
            if (p.intent.getComponent() != null && clase.getName().equals(p.intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** The hub of procedures, opened by the signed-in customer from the home screen's "Mis trámites". */
    static HomeTramites tramites(String cuenta) throws Exception {
        sesion(cuenta);
        // as the sign-in opens the home screen
        Intent sesion = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("mensaje", "").putExtra("refreshWifi", false);
        UserActivity inicio = Robolectric.buildActivity(UserActivity.class, sesion).setup().get();
        // Waits until the tile is visible, because it need not show as soon as setup returns.
        esperar(() -> buscar(pantalla(inicio), "Mis trámites") != null);
        tocar(pantalla(inicio), "Mis trámites");
        return abrir(HomeTramites.class);
    }

    static View pantalla(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The dialog on top once it shows the button. */
    static View dialogo(String boton) throws InterruptedException {
        // The dialog must be showing and hold the button, so an earlier dialog still on top does
        // not end the wait.
        esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && buscar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), boton) != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static String texto(View raiz, int id) {
        // findViewById gives null for an id that is not in the tree, and then getText throws.
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }

    /** Accepts the date or time picker as it shows, or at the day given first. */
    static void elegir(AppCompatActivity activity, int... dia) {
        // Idles first so the picker opened by the preceding tap is attached and can be found.
        shadowOf(Looper.getMainLooper()).idle();
        // The date and the time picker are both looked up by this one tag.
        DialogFragment selector = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        // A day is applied only when year, month and day are all given, taken as Calendar fields
        // with the month counted from 0.
        if (dia.length == 3) {
            ((DatePickerDialog) selector).onDayOfMonthSelected(dia[0], dia[1], dia[2]);
        }
        // Taps the picker library's OK button, accepting the value the picker shows.
        selector.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the spinner's item that shows the text. */
    static void seleccionar(Spinner spinner, String texto) throws InterruptedException {
        esperar(() -> {
            for (int i = 0; i < spinner.getCount(); i++) {
                // The item object is compared with the text, so items must be the strings
                // themselves, not objects whose toString matches.
                if (texto.equals(spinner.getItemAtPosition(i))) {
                    // Inside the wait, so the pick happens once the spinner has been filled.
                    spinner.setSelection(i);
                    return true;
                }
            }
            return false;
        });
        // Idles so that work the selection posts to the main looper runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the proof photo the screen asks for: the device's back camera (CamaraDeFoto) on the
     * camera screen, then the review screen confirms it; each screen's result goes back to the one
     * that opened it.
     */
    static void adjuntarFoto(Activity pantalla) throws InterruptedException {
        Camera.CameraInfo trasera = new Camera.CameraInfo();
        trasera.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back camera and a 480p profile are registered before the scan screen opens, so the
        // camera view finds a device and a video profile.
        ShadowCamera.addCameraInfo(0, trasera);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_480P, 2, 2, 2000000, 30, 640, 480, 3, 96000, 44100, 1));
        // Granted in advance, so the camera opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        devolver(pantalla, EscaneaComprobanteActivity.class, escanea -> {
            CameraView camara = escanea.findViewById(R.id.camera);
            // getCameraOptions stays null until the camera has opened.
            esperar(() -> camara.getCameraOptions() != null);
            SurfaceView superficie = buscarSuperficie(camara);
            ((ShadowSurfaceView) Shadow.extract(superficie)).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 640, 480);
            tocar(pantalla(escanea), "Tomar foto");
        });
        // Comes after the first devolver: the review screen is awaited only once the scan result
        // has reached pantalla.
        devolver(pantalla, ConfirmarComprobanteActivity.class, confirmar -> tocar(pantalla(confirmar), "Confirmar"));
    }

    /**
     * Lets a screen's steps throw InterruptedException, which java.util.function.Consumer does not
     * allow.
     */
    interface Uso<T> {
        void usar(T activity) throws InterruptedException;
    }

    /** Opens the screen the caller started for a result, uses it until it closes, and returns its result. */
    static <T extends Activity> T devolver(Activity llamador, Class<T> clase, Uso<T> uso) throws InterruptedException {
        ShadowActivity.IntentForResult pedido = pedido(clase);
        T activity = Robolectric.buildActivity(clase, pedido.intent).setup().get();
        uso.usar(activity);
        esperar(activity::isFinishing);
        // Delivers the closed screen's result code and data to the caller as the system would; the
        // request intent marks which request is being answered.
        shadowOf(llamador).receiveResult(pedido.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        // Idles so that the caller's handling of the result runs before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static SurfaceView buscarSuperficie(View vista) {
        if (vista instanceof SurfaceView) {
            return (SurfaceView) vista;
        }
        // The instanceof test in the loop condition stops the search at leaves; the first
        // SurfaceView found depth-first is returned.
        for (int i = 0; vista instanceof ViewGroup && i < ((ViewGroup) vista).getChildCount(); i++) {
            SurfaceView superficie = buscarSuperficie(((ViewGroup) vista).getChildAt(i));
            if (superficie != null) {
                return superficie;
            }
        }
        return null;
    }
}
