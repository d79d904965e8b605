/*
 * Signs in through GeneralRequester.loginizziAPI against the test backend, with the test class
 * itself acting as the delegate. Each callback stores its argument and the request id, and signIn
 * idles the main looper until one of them has fired. One test checks that the right password
 * yields tokens and a future expiry. The other checks that a wrong one yields code 401 with the
 * server's message.
 */
package minotia.telecom.com.ws.Requester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * Sign-in through GeneralRequester.loginizziAPI (OAuth password grant, client id and secret from
 * the keys stand-in) against stubs/backend, as MainActivity calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class InicioSesionTest implements GeneralRequester.GeneralRequesterDelegate {

    /**
     * Set only by onSuccessRequest. It stays null after a failure, which the failing test asserts.
     */
    private JSONObject respuesta;
    private ErrorNetwork error;
    /**
     * -1 until a callback fires, so asserting 0 proves the callback carried back the id passed to
     * loginizziAPI.
     */
    private int id = -1;

    /**
     * Runs before each test, so the backend is up before any request is sent.
     */
    @Before
    public void startBackend() {
        TestSupport.startBackend();
    }

    @Test
    public void storedUserAndPasswordGetATokenThatExpiresLater() throws Exception {
        signIn("ana.lopez@correo.example.com", "Izzi2024");

        assertNull(error);
        assertEquals(0, id);
        assertFalse(respuesta.getString("access_token").isEmpty());
        assertFalse(respuesta.getString("refresh_token").isEmpty());
        // MainActivity logs out once this epoch-ms time is past
        assertTrue(Long.parseLong(respuesta.getString("expiration")) > System.currentTimeMillis());
    }

    @Test
    public void wrongPasswordFailsWithTheServersMessage() throws Exception {
        signIn("ana.lopez@correo.example.com", "otra");

        assertNull(respuesta);
        assertEquals(0, id);
        assertEquals("401", error.getCode());
        assertEquals("Usuario o contraseña incorrectos", error.getMessage());
    }

    private void signIn(String user, String password) throws InterruptedException {
        // A bare Activity is enough as the requester's context. setup() takes it through create,
        // start and resume.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Request id 0 is what both callbacks are expected to echo.
        new GeneralRequester(activity, this).loginizziAPI(user, password, 0, false);
        // The request answers asynchronously, so the test waits on either field being set instead
        // of asserting at once. The wait is bounded by 10000 ms.
        TestSupport.idleUntil(() -> respuesta != null || error != null, 10000);
    }

    @Override
    public void onSuccessRequest(JSONObject response, int requestID) {
        respuesta = response;
        id = requestID;
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int requestID) {
        this.error = error;
        id = requestID;
    }
}
