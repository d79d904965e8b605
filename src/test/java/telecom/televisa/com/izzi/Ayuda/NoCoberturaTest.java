package telecom.televisa.com.izzi.Ayuda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telecom.televisa.com.izzi.Global.IzziDialogNoCobertura;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * The coverage dialog's WhatsApp option opens the chat link the server makes with the customer's
 * data, and closes the screen that showed it. The dialog is shown by itself (the procedure screens
 * that show it belong to another part).
 */
@RunWith(RobolectricTestRunner.class)
public class NoCoberturaTest {

    @Before
    public void iniciarSesion() throws Exception {
        AyudaPrueba.iniciarSesion();
    }

    @Test
    public void whatsAppAbreElChatYCierraLaPantalla() throws Exception {
        FragmentActivity anfitrion = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IzziDialogNoCobertura dialogo = new IzziDialogNoCobertura();
        dialogo.setMessage("Tu domicilio no tiene cobertura.");
        dialogo.show(anfitrion.getSupportFragmentManager(), "cobertura");
        shadowOf(Looper.getMainLooper()).idle();

        dialogo.getDialog().findViewById(R.id.whats_app).performClick();
        TestSupport.idleUntil(() -> shadowOf(anfitrion).peekNextStartedActivity() != null, 10000);

        Intent chat = shadowOf(anfitrion).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString(), chat.getDataString().startsWith("https://wa.me/5215550100200?text="));
        assertTrue(chat.getDataString(), chat.getDataString().contains("cuenta+10020030"));
        assertTrue(anfitrion.isFinishing());
    }
}
