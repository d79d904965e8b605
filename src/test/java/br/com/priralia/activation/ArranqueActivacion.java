/*
 * Starts the test backend, then opens the activation screen IccIdStepActivity under Robolectric
 * with an api_key extra and passes the shown activity to Arranque.mostrar. Native graphics mode is
 * needed so the screen is really drawn and can be saved as an image.
 */
package br.com.priralia.activation;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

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
        // setup() runs the creation lifecycle and visible() attaches the window, so the views are
        // laid out before Arranque.mostrar reads and draws them.
        Arranque.mostrar(Robolectric.buildActivity(IccIdStepActivity.class, intent).setup().visible().get(),
                "target/activacion.png");
    }
}
