package telecom.televisa.com.izzi.Tramites;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * What the procedure tests share: a signed-in customer of stubs/backend, taps on what the screen
 * shows, and the store's "tramites" data.
 */
public final class Tramite {

    static final String ANA = "10020030", TALLER = "10020031";

    private Tramite() {
    }

    /** Starts the backend and signs the customer in: a session of the backend in the app's user. */
    static Usuario sesion(String cuenta) throws Exception {
        TestSupport.startBackend();
        Usuario usuario = new Usuario();
        usuario.access_token = (String) backend().getMethod("emitirToken", String.class).invoke(null, cuenta);
        usuario.setTieneTv(true);
        usuario.setHasInternet(true);
        usuario.setManage_tel(true);
        usuario.setIzziPhone1(AES.encrypt("5512345678"));
        usuario.nombreContacto = AES.encrypt("Ana López Ruiz");
        ((IzziMovilApplication) RuntimeEnvironment.getApplication()).setCurrentUser(usuario);
        return usuario;
    }

    /** The backend's "tramites" store as it is now. */
    static JSONObject almacen() throws Exception {
        return new JSONObject(String.valueOf(backend().getField("datos").get(null))).getJSONObject("tramites");
    }

    static void esperar(BooleanSupplier condicion) throws InterruptedException {
        TestSupport.idleUntil(condicion, 15000);
    }

    /** Taps the view that shows the text, or its nearest clickable parent. */
    static void tocar(View raiz, String texto) {
        View vista = buscar(raiz, texto);
        assertNotNull("No se ve \"" + texto + "\"", vista);
        while (!vista.isClickable()) {
            vista = (View) vista.getParent();
        }
        vista.performClick();
    }

    public static View buscar(View vista, String texto) {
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

    private static Class<?> backend() throws ClassNotFoundException {
        return ClassLoader.getSystemClassLoader().loadClass("backend.Backend");
    }
}
