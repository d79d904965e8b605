/*
 * Drives the help tab from the home screen into the chat screen and checks that its web view loads
 * the chat endpoint with a token, then reads that page back to see that it greets the signed-in
 * customer. The session for account 10020030 is started before the home screen opens, since the
 * chat signs in with the credentials that session stored.
 */
package telecom.televisa.com.izzi.Ayuda;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import minotia.telecom.com.util.Constantes;
import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * The chat of the help tab signs in with the customer's stored credentials and opens the chat page
 * with the token it got.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void elChatAbreConLaSesionDelCliente() throws Exception {
        SesionDePrueba.iniciar("10020030");
        UserActivity inicio = AyudaPrueba.abrirInicio();
        AyudaPrueba.tocar(inicio, R.id.ayuda);
        AyudaPrueba.tocar(inicio, R.id.ayuda_chat);
        ChatActivity chat = AyudaPrueba.siguiente(inicio, ChatActivity.class);
        WebView pagina = chat.findViewById(R.id.webView);
        // The chat page is loaded only after the sign-in answers, so the shadow web view is polled
        // for up to 10000 ms; a timeout means no URL was ever loaded.
        TestSupport.idleUntil(() -> shadowOf(pagina).getLastLoadedUrl() != null, 10000);

        String url = shadowOf(pagina).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Constantes.endpoint + "chat?tema=asesor&token="));
        // The shadow WebView only records the URL it was asked to load, so the greeting is checked
        // in the content read back from that URL.
        String html = AyudaPrueba.leer(url);
        assertTrue(html, html.contains("Hola Ana López Ruiz"));
    }
}
