/*
 * Checks switching to an associated account from the accounts menu. SwitchUserActivity lists the
 * associated accounts. Picking one loads that account's data and finishes the screen with a
 * result. The result is handed to the home screen by hand, which restarts UserActivity and
 * finishes itself. The current user in IzziMovilApplication then holds the chosen account, with
 * the previous one listed first among its associated accounts. Account fields are stored
 * encrypted, so they are compared after AES.decrypt.
 */
package telecom.televisa.com.izzi.MenuOpciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * The menu's accounts: choosing an associated account loads its data from the stand-in with that account's token and
 * makes it the current one; the account left behind takes its place in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchUserActivityTest {

    @Test
    public void switchesToTheChosenAccount() throws Exception {
        UserActivity inicio = SesionDePrueba.abrirInicio("10020030");
        Intent misCuentas = SesionDePrueba.tocarEnMenu(inicio, R.id.miscuentas);
        Activity activity = Robolectric.buildActivity(SwitchUserActivity.class, misCuentas).setup().get();
        ListView lista = activity.findViewById(R.id.lista);
        // Lays out the rows so the first one's text1 can be read.
        shadowOf(lista).populateItems();
        assertEquals("Taller Ruiz SA de CV", ((TextView) lista.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());

        shadowOf(lista).performItemClick(0);
        // The screen finishes once the chosen account's data has loaded, so its finishing is the
        // signal to go on.
        TestSupport.idleUntil(activity::isFinishing, 10000);

        // Robolectric doesn't return results between activities by itself, so the finished
        // screen's result code is delivered to the home screen here.
        shadowOf(inicio).receiveResult(misCuentas, shadowOf(activity).getResultCode(), null);
        assertEquals(UserActivity.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
        assertTrue(inicio.isFinishing());
        // Account number and balance are read through AES.decrypt; the business flag is read as it
        // is.
        Usuario usuario = ((IzziMovilApplication) RuntimeEnvironment.getApplication()).getCurrentUser();
        assertEquals("10020031", AES.decrypt(usuario.cvNumberAccount));
        assertEquals("1299.00", AES.decrypt(usuario.getCvLastBalance()));
        assertTrue(usuario.isEsNegocios());
        // The account left behind, 10020030, now heads the associated list.
        assertEquals("10020030", AES.decrypt(usuario.getCuentasAsociadas().get(0).getCuentaNumero()));
    }
}
