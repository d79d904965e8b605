/*
 * Shared helpers for the screen tests. instalar prepares the backend and the device, textos and
 * vista walk the view tree depth-first to read or find visible texts, tocar taps a text as a user
 * would, and almacen reads the backend's data by reflection. abreLaApp chains instalar and mostrar
 * to render the launcher screen into a PNG under native graphics. instalar has to run before any
 * activity is built, so that the settings it writes are in place when the activity starts.
 */
package telecom.televisa.com.izzi.Inicio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * The app's start (README): starts stubs/backend, opens the launcher screen MainActivity under
 * Robolectric, lets the main looper and the network settle, prints the texts the screen shows and
 * saves it as target/inicio.png. Run it alone: mvn -B test -Dtest=Arranque (the normal test run
 * leaves it out: its name is not a test's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

    @Test
    public void abreLaApp() throws Exception {
        instalar();
        mostrar(Robolectric.buildActivity(MainActivity.class).setup().visible().get(), "target/inicio.png");
    }

    /** Lets the looper and the network settle, prints the texts the screen shows and saves its picture. */
    public static void mostrar(Activity activity, String archivo) throws Exception {
        // Waits a fixed 2000 ms: the condition only becomes true once that time has passed, so
        // idleUntil keeps running the looper and the network work until then, and its limit of
        // 5000 leaves room above the 2000.
        long fin = System.currentTimeMillis() + 2000;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > fin, 5000);

        View pantalla = activity.getWindow().getDecorView();
        System.out.println("Pantalla: " + activity.getClass().getName());
        for (String texto : textos(pantalla)) {
            System.out.println("  " + texto);
        }
        // A view that was never laid out has a width or height of 0, which createBitmap rejects,
        // so both sizes are at least 1.
        Bitmap imagen = Bitmap.createBitmap(Math.max(pantalla.getWidth(), 1), Math.max(pantalla.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // Under the NATIVE graphics mode set on the class, draw renders the views into the bitmap.
        pantalla.draw(new Canvas(imagen));
        File png = new File(archivo);
        // The relative path resolves against the working directory, so the target directory must
        // already exist there.
        try (FileOutputStream salida = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("Imagen: " + png.getAbsolutePath());
    }

    /**
     * The device side of a start: the stand-in backend runs, and as on any device the installed app
     * is signed and the device has an id (the app reads both; Robolectric gives neither).
     */
    public static void instalar() {
        TestSupport.startBackend();
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The PackageInfo that the package manager's shadow holds is changed in place, so later
        // lookups of the package's signatures see one signature made of a single byte.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1})};
    }

    /** A top-level entry of the stand-in backend's store (its own org.json object, used by reflection). */
    public static Object almacen(String clave) throws Exception {
        // The backend's data uses the org.json classes of the system class loader, not the ones
        // the test code sees, so the class is loaded there and get is called by reflection instead
        // of through a cast.
        Object datos = ClassLoader.getSystemClassLoader().loadClass("backend.Backend").getField("datos").get(null);
        return datos.getClass().getMethod("get", String.class).invoke(datos, clave);
    }

    /** The texts the visible views show, in screen order; an empty field shows its hint. */
    public static List<String> textos(View vista) {
        List<String> textos = new ArrayList<>();
        // A view that is not visible hides its whole subtree, so nothing under it is read.
        if (vista.getVisibility() != View.VISIBLE) {
            return textos;
        }
        if (vista instanceof TextView) {
            TextView texto = (TextView) vista;
            // An empty text falls back to the hint; for example, an empty field whose hint is
            // Correo yields Correo.
            CharSequence valor = texto.getText().length() > 0 ? texto.getText() : texto.getHint();
            if (valor != null && valor.length() > 0) {
                textos.add(valor.toString());
            }
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                // Children are visited in index order, which gives the depth-first, screen-order
                // list.
                textos.addAll(textos(((ViewGroup) vista).getChildAt(i)));
            }
        }
        return textos;
    }

    /** The visible view that shows this text, to tap it as the user does. */
    public static View vista(View raiz, String texto) {
        if (raiz.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters, so styled text matches its plain string; the match
        // must be exact, and a substring does not count.
        if (raiz instanceof TextView && texto.contentEquals(((TextView) raiz).getText())) {
            return raiz;
        }
        if (raiz instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) {
                // The first match in depth-first order is the one returned.
                View encontrada = vista(((ViewGroup) raiz).getChildAt(i), texto);
                if (encontrada != null) {
                    return encontrada;
                }
            }
        }
        return null;
    }

    /** Taps the text: the view that takes the tap is the text's own or the nearest one around it. */
    public static void tocar(Activity activity, String texto) {
        View vista = vista(activity.getWindow().getDecorView(), texto);
        // Climbs the parents until it reaches a clickable view, so a label inside a clickable row
        // taps the row. The text must be visible, because vista returns null when it finds
        // nothing.
        while (!vista.isClickable()) {
            vista = (View) vista.getParent();
        }
        vista.performClick();
    }
}
