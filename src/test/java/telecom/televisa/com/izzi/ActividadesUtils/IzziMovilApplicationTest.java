/*
 * Saves a Usuario and a Cuentas row through ActiveAndroid, reruns the application's onCreate, and
 * checks the session it restores. The app must then report a logged-in user with the saved token,
 * expiry and flags, one associated account and a DualBand.
 */
package telecom.televisa.com.izzi.ActividadesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import minotia.telecom.com.model.Cuentas;
import minotia.telecom.com.model.Usuario;

/**
 * A user saved by the sign-in (MainActivity.acomodarLogin) is the session of the next start, with
 * the values the screens read back.
 */
@RunWith(RobolectricTestRunner.class)
public class IzziMovilApplicationTest {

    @Test
    public void savedUserIsTheSessionOfTheNextStart() {
        IzziMovilApplication app = (IzziMovilApplication) RuntimeEnvironment.getApplication();
        // No session exists before the rows are saved, so the later true can only come from
        // onCreate reading storage.
        assertFalse(app.isLogged());

        Usuario user = new Usuario();
        user.setAccess_token("token-de-prueba");
        user.setExpiresIn("1893456000000");
        user.setHasIzziMovil(true);
        user.setHasInternet(false);
        // The Cuentas row is never attached to the user by hand, yet the session ends up with one
        // associated account.
        new Cuentas().save();
        user.save();

        // Calling onCreate again stands for the next start of the app.
        app.onCreate();

        assertTrue(app.isLogged());
        Usuario session = app.getCurrentUser();
        assertEquals("token-de-prueba", session.access_token);
        // MainActivity reads the session end as a number from the field setExpiresIn fills
        assertEquals(1893456000000L, Long.parseLong(session.expires));
        assertTrue(session.isIzziMovil());
        assertFalse(session.isHasInternet());
        assertEquals(1, session.getCuentasAsociadas().size());
        // No DualBand was set on the saved user, yet the restored session still has one.
        assertNotNull(session.getDualBand());
    }
}
