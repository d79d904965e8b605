/*
 * Checks the subscription offer dialog that the home activity shows at start for account 10020031.
 * Its main button must start the add-on catalogue activity, and its do-not-show button must store
 * false under SHOW in the VIX preferences. Both tests reach the dialog through oferta, which waits
 * for the fragment tagged qsd.
 */
package telecom.televisa.com.izzi.Global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.Complementos.Contratador2Activity;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * The Vix+ offer shows at the home's start for an account whose Vix status is empty; it leads to
 * the add-on catalogue, or is not shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class IzziDialogVixContrataTest {

    @Test
    public void offerLeadsToTheCatalogue() throws Exception {
        UserActivity inicio = SesionDePrueba.abrirInicio("10020031");
        // The button with id boton is the offer's accept button.
        oferta(inicio).findViewById(R.id.boton).performClick();
        assertEquals(Contratador2Activity.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offerCanBeTurnedOff() throws Exception {
        UserActivity inicio = SesionDePrueba.abrirInicio("10020031");
        oferta(inicio).findViewById(R.id.nomostrar).performClick();
        // The default of true makes the assertion fail both when the key is missing and when it
        // still holds true.
        assertFalse(inicio.getSharedPreferences("VIX", Context.MODE_PRIVATE).getBoolean("SHOW", true));
    }

    private static Dialog oferta(UserActivity inicio) throws InterruptedException {
        // The dialog can appear after the home activity has opened, so idleUntil runs the looper,
        // up to a limit of 10000, until the fragment tagged qsd is an IzziDialogVixContrata; any
        // other fragment under that tag keeps it waiting.
        TestSupport.idleUntil(() -> inicio.getSupportFragmentManager().findFragmentByTag("qsd") instanceof IzziDialogVixContrata, 10000);
        // getDialog returns the Dialog that the fragment shows, and the button views are looked up
        // in it.
        return ((IzziDialogVixContrata) inicio.getSupportFragmentManager().findFragmentByTag("qsd")).getDialog();
    }
}
