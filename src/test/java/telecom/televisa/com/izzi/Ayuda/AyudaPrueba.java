package telecom.televisa.com.izzi.Ayuda;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import telecom.televisa.com.izzi.ActividadesUtils.PasosTvActivity;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * Helpers of the help and TV sale tests: the home screen and the screens it opens, dialogs, the
 * payment page filled in as the customer would, and waiting for the requester's loader to close.
 */
final class AyudaPrueba {

    private AyudaPrueba() {
    }

    /** Opens the home screen of the signed-in customer. */
    static UserActivity abrirInicio() {
        return Robolectric.buildActivity(UserActivity.class).setup().get();
    }

    /** Taps a view and lets the screen react. */
    static void tocar(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screen of that class started last, built and shown. Other starts are passed over: the
     * home screen's tutorial, and the empty start the side menu makes after opening the TV sale.
     */
    static <T extends Activity> T siguiente(Activity activity, Class<T> pantalla) {
        return controlador(activity, pantalla).get();
    }

    /** As siguiente, with the controller that drives the screen's life. */
    static <T extends Activity> ActivityController<T> controlador(Activity activity, Class<T> pantalla) {
        for (int i = 0; i < 10; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && pantalla.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildActivity(pantalla, intent).setup();
            }
        }
        throw new AssertionError("No se abrió " + pantalla.getSimpleName());
    }

    /** The orders screen of the TV sale, from the side menu of the home screen, with its list loaded. */
    static TVVentaActivity abrirVentaTv() throws InterruptedException {
        UserActivity inicio = abrirInicio();
        View entrada = inicio.findViewById(R.id.tvsamsung);
        TestSupport.idleUntil(() -> entrada.getVisibility() == View.VISIBLE, 10000);
        tocar(inicio, R.id.tvsamsung);
        TVVentaActivity ventas = siguiente(inicio, TVVentaActivity.class);
        esperarRespuesta(ventas);
        return ventas;
    }

    /** The purchase wizard, opened from the orders screen when the stand-in has stock. */
    static PasosTvActivity abrirAsistente() throws InterruptedException {
        return asistente().get();
    }

    /** The purchase wizard, as abrirAsistente opens it, with its controller. */
    static ActivityController<PasosTvActivity> asistente() throws InterruptedException {
        TVVentaActivity ventas = abrirVentaTv();
        tocar(ventas, R.id.consultarDisponibilidad);
        esperarRespuesta(ventas);
        TVVentaTutorialActivity tutorial = siguiente(ventas, TVVentaTutorialActivity.class);
        tocar(tutorial, R.id.continuar);
        return controlador(tutorial, PasosTvActivity.class);
    }

    /** The text of the OK dialog shown last under that tag. */
    static String mensaje(FragmentActivity activity, String tag) {
        return ((TextView) dialogo(activity, tag).findViewById(R.id.txtMensaje)).getText().toString();
    }

    /** Taps the OK button of the dialog shown last under that tag. */
    static void aceptar(FragmentActivity activity, String tag) {
        dialogo(activity, tag).findViewById(R.id.buttonOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialogo(FragmentActivity activity, String tag) {
        DialogFragment dialogo = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("No hay diálogo " + tag, dialogo);
        return dialogo.getDialog();
    }

    /**
     * Waits for the payment page the wizard opens, fills in its form (card, expiry month and year,
     * CVV) and sends it, as the customer does in the page; the page's answer.
     */
    static String pagar(PasosTvActivity pasos, String tarjeta, String mes, String anio, String cvv) throws Exception {
        WebView pagina = pasos.findViewById(R.id.webView);
        TestSupport.idleUntil(() -> shadowOf(pagina).getLastLoadedUrl() != null, 10000);
        return enviar(shadowOf(pagina).getLastLoadedUrl(), "tarjeta=" + tarjeta + "&mes=" + mes + "&anio=" + anio + "&cvv=" + cvv);
    }

    /** The page at a URL, as a browser gets it. */
    static String leer(String url) throws Exception {
        return enviar(url, null);
    }

    /** Idles until the requester's loader has closed, that is, until the request shown by it has its answer. */
    static void esperarRespuesta(Activity activity) throws InterruptedException {
        TestSupport.idleUntil(() -> activity.getFragmentManager().findFragmentByTag("") == null, 10000);
    }

    private static String enviar(String url, String formulario) throws Exception {
        HttpURLConnection conexion = (HttpURLConnection) new URL(url).openConnection();
        if (formulario != null) {
            conexion.setDoOutput(true);
            conexion.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conexion.getOutputStream()) {
                out.write(formulario.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = conexion.getResponseCode() < 400 ? conexion.getInputStream() : conexion.getErrorStream()) {
            ByteArrayOutputStream texto = new ByteArrayOutputStream();
            in.transferTo(texto);
            return texto.toString("UTF-8");
        }
    }
}
