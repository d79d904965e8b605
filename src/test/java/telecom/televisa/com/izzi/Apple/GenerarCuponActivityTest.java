package telecom.televisa.com.izzi.Apple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * The Apple TV+ coupon: the stand-in generates it for an account with the offer, and the
 * redemption link opens in the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class GenerarCuponActivityTest {

    @Test
    public void couponLeadsToItsRedemptionLink() throws Exception {
        SesionDePrueba.iniciar("10020030");
        Activity generar = Robolectric.buildActivity(GenerarCuponActivity.class).setup().get();
        generar.findViewById(R.id.contratar).performClick();
        TestSupport.idleUntil(generar::isFinishing, 10000);

        Intent redirect = shadowOf(generar).getNextStartedActivity();
        Activity canjear = Robolectric.buildActivity(RedirectCuponActivity.class, redirect).setup().get();
        canjear.findViewById(R.id.contratar).performClick();

        Intent navegador = shadowOf(canjear).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navegador.getAction());
        assertTrue(navegador.getDataString().startsWith("https://tv.apple.example/redeem?code=IZZI"));
    }
}
