/*
 * Builds Volley errors with chosen statuses and bodies and checks what
 * ErrorNetwork.parseErrornetwork makes of them. A code field in the body wins over the HTTP
 * status, and error_description wins over message. A missing message, a body that is not JSON, or
 * no response at all gives the fixed unexpected-error text.
 */
package minotia.telecom.com.ws.MITRequester;

import static org.junit.Assert.assertEquals;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The code and message every requester hands its delegate on failure: screens branch on the code
 * ("409", "03", "05", "100") and show or search the message.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorNetworkTest {

    /**
     * The message parseErrornetwork gives whenever the reply offers none it can use.
     */
    private static final String INESPERADO = "Error inesperado, intente más tarde";

    @Test
    public void bodyCodeOverridesTheStatusAndErrorDescriptionTheMessage() {
        ErrorNetwork caso = parse(400, "{\"code\":\"409\",\"message\":\"Ya tienes una solicitud abierta\"}");
        assertEquals("409", caso.getCode());
        assertEquals("Ya tienes una solicitud abierta", caso.getMessage());

        // This body has no code field, so the status 401 becomes the code, as a string.
        ErrorNetwork oauth = parse(401, "{\"error_description\":\"Debes actualizar tu contraseña\",\"message\":\"Unauthorized\"}");
        assertEquals("401", oauth.getCode());
        assertEquals("Debes actualizar tu contraseña", oauth.getMessage());
    }

    @Test
    public void missingMessageOrReplyFallsBackToTheUnexpectedError() {
        ErrorNetwork sinMensaje = parse(402, "{\"code\":\"05\"}");
        assertEquals("05", sinMensaje.getCode());
        assertEquals(INESPERADO, sinMensaje.getMessage());

        // A plain-text body cannot be parsed, yet the status still comes through as the code.
        ErrorNetwork sinJson = parse(502, "Bad Gateway");
        assertEquals("502", sinJson.getCode());
        assertEquals(INESPERADO, sinJson.getMessage());

        // A VolleyError without a NetworkResponse has no status to fall back on, so the code
        // becomes "0".
        ErrorNetwork sinRespuesta = ErrorNetwork.parseErrornetwork(new VolleyError());
        assertEquals("0", sinRespuesta.getCode());
        assertEquals(INESPERADO, sinRespuesta.getMessage());
    }

    private static ErrorNetwork parse(int status, String body) {
        // Only the status and the UTF-8 body bytes matter to the parser. The other arguments are
        // "not modified" false, 0 ms and an empty header list.
        NetworkResponse response = new NetworkResponse(status, body.getBytes(StandardCharsets.UTF_8), false, 0, new ArrayList<>());
        return ErrorNetwork.parseErrornetwork(new VolleyError(response));
    }
}
