package telecom.televisa.com.izzi.Home;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * The profile (nothing in the app starts it yet): the e-mail and the password are changed through
 * their dialogs and the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PerfilActivityTest {

    @Test
    public void changesThePassword() throws Exception {
        Usuario usuario = SesionDePrueba.iniciar("10020031");
        PerfilActivity perfil = Robolectric.buildActivity(PerfilActivity.class).setup().get();
        Dialog dialogo = abrir(perfil, 3, "password");
        ((EditText) dialogo.findViewById(R.id.editPasswirdActual)).setText("Negocio2024");
        ((EditText) dialogo.findViewById(R.id.editNuevoPassword)).setText("Taller#Ruiz2025");
        dialogo.findViewById(R.id.bConfirmar).performClick();
        TestSupport.idleUntil(() -> perfil.getSupportFragmentManager().findFragmentByTag("mensaje") != null, 10000);

        assertEquals("Taller#Ruiz2025", usuario.getPassword());
        assertEquals("Taller#Ruiz2025", SesionDePrueba.datos().getJSONObject("clientes").getJSONObject("10020031").getString("password"));
    }

    @Test
    public void changesTheEmail() throws Exception {
        Usuario usuario = SesionDePrueba.iniciar("10020031");
        PerfilActivity perfil = Robolectric.buildActivity(PerfilActivity.class).setup().get();
        Dialog dialogo = abrir(perfil, 2, "correo");
        ((EditText) dialogo.findViewById(R.id.editCorreoActual)).setText(usuario.getUserName());
        ((EditText) dialogo.findViewById(R.id.editCorreoNuevo)).setText("contacto@tallerruiz.com.mx");
        ((EditText) dialogo.findViewById(R.id.editConfirmaCorreo)).setText("contacto@tallerruiz.com.mx");
        dialogo.findViewById(R.id.buttonAceptar).performClick();
        TestSupport.idleUntil(() -> "contacto@tallerruiz.com.mx".equals(decrypt(usuario.getCvEmail())), 10000);

        RecyclerView lista = perfil.findViewById(R.id.lista);
        TestSupport.idleUntil(() -> "contacto@tallerruiz.com.mx".equals(((TextView) lista.getChildAt(2).findViewById(R.id.textValor)).getText().toString()), 10000);
        assertEquals("contacto@tallerruiz.com.mx", SesionDePrueba.datos().getJSONObject("clientes").getJSONObject("10020031").getString("usuario"));
    }

    private static Dialog abrir(PerfilActivity perfil, int fila, String tag) throws InterruptedException {
        RecyclerView lista = perfil.findViewById(R.id.lista);
        TestSupport.idleUntil(() -> lista.getChildCount() > fila, 10000);
        lista.getChildAt(fila).performClick();
        TestSupport.idleUntil(() -> perfil.getSupportFragmentManager().findFragmentByTag(tag) != null, 10000);
        return ((DialogFragment) perfil.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static String decrypt(String valor) {
        try {
            return AES.decrypt(valor);
        } catch (Exception e) {
            return null;
        }
    }
}
