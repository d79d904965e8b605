/*
 * Changes an account's password through the profile screen. The test opens the profile activity
 * for a signed-in account and taps its row at index 3 through abrir. It fills the current and new
 * password fields of the dialog tagged password and confirms. It waits for the message fragment,
 * then checks the new value on the session's Usuario and in the backend's record for the account.
 */
package telecom.televisa.com.izzi.Home;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import minotia.telecom.com.model.Usuario;
import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * The profile (opened from the side menu, MenuActivityTest): the password is changed through its
 * dialog and the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PerfilActivityTest {

    @Test
    public void changesThePassword() throws Exception {
        // iniciar returns the Usuario that the test checks for the new password at the end.
        Usuario usuario = SesionDePrueba.iniciar("10020031");
        PerfilActivity perfil = Robolectric.buildActivity(PerfilActivity.class).setup().get();
        // Row 3 is the fourth row of the list, counting from 0, and the dialog it opens is found
        // by the tag password.
        Dialog dialogo = abrir(perfil, 3, "password");
        ((EditText) dialogo.findViewById(R.id.editPasswirdActual)).setText("Negocio2024");
        ((EditText) dialogo.findViewById(R.id.editNuevoPassword)).setText("Taller#Ruiz2025");
        dialogo.findViewById(R.id.bConfirmar).performClick();
        // Waiting for the fragment tagged mensaje keeps the checks from running before the screen
        // has reacted to the confirm.
        TestSupport.idleUntil(() -> perfil.getSupportFragmentManager().findFragmentByTag("mensaje") != null, 10000);

        assertEquals("Taller#Ruiz2025", usuario.getPassword());
        // datos() reads the backend's data: clientes, keyed by account number, holds each
        // account's password.
        assertEquals("Taller#Ruiz2025", SesionDePrueba.datos().getJSONObject("clientes").getJSONObject("10020031").getString("password"));
    }

    /** Taps the profile's row and gives the dialog it opens. */
    public static Dialog abrir(PerfilActivity perfil, int fila, String tag) throws InterruptedException {
        RecyclerView lista = perfil.findViewById(R.id.lista);
        // Waits until the RecyclerView has more than fila children so that getChildAt(fila) is not
        // null; for fila 3 at least 4 rows must exist.
        TestSupport.idleUntil(() -> lista.getChildCount() > fila, 10000);
        // getChildAt indexes the laid-out children only, so fila counts from the first row that is
        // on screen.
        lista.getChildAt(fila).performClick();
        TestSupport.idleUntil(() -> perfil.getSupportFragmentManager().findFragmentByTag(tag) != null, 10000);
        // The cast throws ClassCastException if the fragment under tag is not a DialogFragment.
        return ((DialogFragment) perfil.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }
}
