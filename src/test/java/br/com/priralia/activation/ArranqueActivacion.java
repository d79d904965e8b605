package br.com.priralia.activation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import br.com.priralia.activation.ui.iccid.IccIdStepActivity;
import telecom.televisa.com.izzi.Inicio.Arranque;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * The activation library's example (README), started the way the app's start is: starts stubs/backend, opens
 * IccIdStepActivity with an api_key under Robolectric, prints the texts it shows and saves it as
 * target/activacion.png. Run it alone: mvn -B test -Dtest=ArranqueActivacion
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArranqueActivacion {

    @Test
    public void abreLaActivacion() throws Exception {
        TestSupport.startBackend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IccIdStepActivity.class)
                .putExtra("api_key", "clave-nomo-ana");
        Activity activity = Robolectric.buildActivity(IccIdStepActivity.class, intent).setup().visible().get();
        long fin = System.currentTimeMillis() + 2000;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > fin, 5000);

        View pantalla = activity.getWindow().getDecorView();
        System.out.println("Pantalla: " + activity.getClass().getName());
        for (String texto : Arranque.textos(pantalla)) {
            System.out.println("  " + texto);
        }
        Bitmap imagen = Bitmap.createBitmap(Math.max(pantalla.getWidth(), 1), Math.max(pantalla.getHeight(), 1), Bitmap.Config.ARGB_8888);
        pantalla.draw(new Canvas(imagen));
        File png = new File("target/activacion.png");
        try (FileOutputStream salida = new FileOutputStream(png)) {
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("Imagen: " + png.getAbsolutePath());
    }
}
