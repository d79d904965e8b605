package telecom.televisa.com.izzi.Ayuda;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import minotia.telecom.com.util.Constantes;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * The chat signs in with the customer's stored credentials and opens the chat page with the token
 * it got. Starts at the chat screen (the help tab that opens it waits for other parts).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void iniciarSesion() throws Exception {
        AyudaPrueba.iniciarSesion();
    }

    @Test
    public void elChatAbreConLaSesionDelCliente() throws Exception {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        WebView pagina = chat.findViewById(R.id.webView);
        TestSupport.idleUntil(() -> shadowOf(pagina).getLastLoadedUrl() != null, 10000);

        String url = shadowOf(pagina).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Constantes.endpoint + "chat?tema=asesor&token="));
        String html = AyudaPrueba.leer(url);
        assertTrue(html, html.contains("Hola Ana López Ruiz"));
    }
}
