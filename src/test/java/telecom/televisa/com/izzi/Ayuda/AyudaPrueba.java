package telecom.televisa.com.izzi.Ayuda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.util.Constantes;
import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.ActividadesUtils.PasosTvActivity;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * Helpers of the help and TV sale tests: the signed-in customer of the seed, the payment page
 * filled in as the customer would, and waiting for the requester's loader to close.
 */
final class AyudaPrueba {

    private AyudaPrueba() {
    }

    /** Signs Ana in at the stand-in and keeps her as the session user, with the fields the sign-in stores. */
    static Usuario iniciarSesion() throws Exception {
        TestSupport.startBackend();
        JSONObject token = new JSONObject(enviar(Constantes.endpoint_oauth + "oauth/token",
                "grant_type=password&username=ana.lopez%40correo.example.com&password=Izzi2024"));
        Usuario usuario = new Usuario();
        usuario.setAccess_token(token.getString("access_token"));
        usuario.setUserName("ana.lopez@correo.example.com");
        usuario.setPassword("Izzi2024");
        usuario.setCvNumberAccount(AES.encrypt("10020030"));
        usuario.setCvEmail(AES.encrypt("ana.lopez@correo.example.com"));
        usuario.setNombreContacto(AES.encrypt("Ana López Ruiz"));
        usuario.setApellidoPaterno(AES.encrypt("no disponible"));
        usuario.setApellidoMaterno(AES.encrypt("no disponible"));
        usuario.setRpt(AES.encrypt("RPT-10020030"));
        usuario.setTelefonoPrincipal(AES.encrypt("5587654321"));
        usuario.setCvMailAddres(AES.encrypt("Av. Insurgentes Sur 1000, Col. del Valle, CDMX"));
        ((IzziMovilApplication) RuntimeEnvironment.getApplication()).setCurrentUser(usuario);
        return usuario;
    }

    /** Opens the purchase wizard from its intro, as the orders screen does when there is stock. */
    static PasosTvActivity abrirAsistente() {
        TVVentaTutorialActivity tutorial = Robolectric.buildActivity(TVVentaTutorialActivity.class).setup().get();
        tutorial.findViewById(R.id.continuar).performClick();
        return Robolectric.buildActivity(PasosTvActivity.class, shadowOf(tutorial).getNextStartedActivity()).setup().get();
    }

    /** Fills in the payment page's form (card, expiry month and year, CVV) and sends it, as the customer does in the page. */
    static String pagar(String urlPagina, String tarjeta, String mes, String anio, String cvv) throws Exception {
        return enviar(urlPagina, "tarjeta=" + tarjeta + "&mes=" + mes + "&anio=" + anio + "&cvv=" + cvv);
    }

    /** Idles until the requester's loader has closed, that is, until the request shown by it has its answer. */
    static void esperarRespuesta(Activity activity) throws InterruptedException {
        TestSupport.idleUntil(() -> activity.getFragmentManager().findFragmentByTag("") == null, 10000);
    }

    /** The page at a URL, as a browser gets it. */
    static String leer(String url) throws Exception {
        return enviar(url, null);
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
