/*
 * Signs in as account 10020031, whose data has a procedure already in process, taps the
 * portability procedure on the procedures screen and checks the dialog shown instead. Its WhatsApp
 * button must start a VIEW intent to a WhatsApp chat link whose text carries the account, and
 * finish the procedures screen.
 */
package telecom.televisa.com.izzi.Ayuda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.HomeTramites;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * The coverage dialog, shown by the procedures screen for a procedure already in process: its
 * WhatsApp option opens the chat link the server makes with the customer's data and closes the
 * screen that showed it.
 */
@RunWith(RobolectricTestRunner.class)
public class NoCoberturaTest {

    @Test
    public void whatsAppAbreElChatYCierraLaPantalla() throws Exception {
        // Taller Ruiz has a number portability in process
        SesionDePrueba.iniciar("10020031");
        UserActivity inicio = AyudaPrueba.abrirInicio();
        AyudaPrueba.tocar(inicio, R.id.tramites);
        HomeTramites tramites = AyudaPrueba.siguiente(inicio, HomeTramites.class);
        AyudaPrueba.tocar(tramites, R.id.tm_port);
        // The dialog is attached asynchronously under tag asd; an extra idle lets its views be
        // filled before the message is read.
        TestSupport.idleUntil(() -> tramites.getSupportFragmentManager().findFragmentByTag("asd") != null, 10000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Hay un trámite en proceso, te recomendamos comunicarte con nosotros",
                ((TextView) AyudaPrueba.dialogo(tramites, "asd").findViewById(R.id.message)).getText().toString());

        AyudaPrueba.dialogo(tramites, "asd").findViewById(R.id.whats_app).performClick();
        // The wait ends once the screen is finishing, by which point the chat intent has been
        // started and can be taken.
        TestSupport.idleUntil(tramites::isFinishing, 10000);
        Intent chat = shadowOf(tramites).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString(), chat.getDataString().startsWith("https://wa.me/5215550100200?text="));
        // The message text is form-encoded, spaces becoming +, so the account shows up as
        // cuenta+10020031.
        assertTrue(chat.getDataString(), chat.getDataString().contains("cuenta+10020031"));
    }
}
