/*
 * Checks activating a bought but inactive add-on from the home screen's menu: the activation
 * screen sends an SMS code, which the session data records and the test types back, and a right
 * code finishes the screen and opens the activation page. With the service already active the same
 * item opens the account page instead, and a code not taken from the SMS list leaves the screen
 * open and the VIX status pending. Each test may change the account's service state, and the
 * teardown restores the bought-but-inactive state so test order does not matter.
 */
package telecom.televisa.com.izzi.Disney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * A bought but inactive Disney+ shows as "Activar" in the menu; the code the stand-in sends by SMS
 * activates it and its activation page opens. Once active, the item opens the Disney+ account.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivarDisneyActivityTest {

    @After
    public void restoreTheOffer() throws Exception {
        SesionDePrueba.cambiarServicio("10020030", "disney", "{\"purchased\": true, \"activated\": false, \"productType\": \"DISNEY\"}");
    }

    @Test
    public void smsCodeActivatesTheBoughtService() throws Exception {
        UserActivity inicio = SesionDePrueba.abrirInicio("10020030");
        // The intent from the menu tap is reused to build the activation screen, so it starts with
        // whatever extras the menu put in it.
        Intent activar = SesionDePrueba.tocarEnMenu(inicio, R.id.disney);
        assertEquals("Activar Disney+", ((TextView) inicio.findViewById(R.id.disneyTitulo)).getText().toString());

        Activity activity = Robolectric.buildActivity(ActivarDisneyActivity.class, activar).setup().get();
        activity.findViewById(R.id.enviar).performClick();
        // Sending is asynchronous; the code section is shown only after the answer arrives.
        TestSupport.idleUntil(() -> activity.findViewById(R.id.seccionCodigo).getVisibility() == View.VISIBLE, 10000);
        // Codes from earlier sends may still be in the sms list, so the entry at length - 1, the
        // latest, is the one typed.
        JSONArray sms = SesionDePrueba.datos().getJSONArray("sms");
        ((EditText) activity.findViewById(R.id.codigo)).setText(sms.getJSONObject(sms.length() - 1).getString("codigo"));
        activity.findViewById(R.id.activar).performClick();
        // A right code finishes the screen; the activation page's intent is read only after that.
        TestSupport.idleUntil(activity::isFinishing, 10000);

        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://activacion.example/disney?cuenta=10020030"));
    }

    @Test
    public void activeServiceOpensItsAccount() throws Exception {
        // The state changes before the home screen opens, so the menu is built from an active
        // service.
        SesionDePrueba.cambiarServicio("10020030", "disney", "{\"purchased\": true, \"activated\": true, \"productType\": \"DISNEY\"}");
        UserActivity inicio = SesionDePrueba.abrirInicio("10020030");
        SesionDePrueba.abrirMenu(inicio);
        // The title turning into the configure text shows the menu has read the active state.
        TestSupport.idleUntil(() -> ((TextView) inicio.findViewById(R.id.disneyTitulo)).getText().toString().equals("Configura Disney+"), 10000);
        inicio.findViewById(R.id.disney).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        TestSupport.idleUntil(() -> shadowOf(inicio).peekNextStartedActivity() != null, 10000);

        assertEquals("https://www.disneyplus.example/cuenta?izzi=10020030", shadowOf(inicio).getNextStartedActivity().getDataString());
    }

    @Test
    public void wrongCodeActivatesNothing() throws Exception {
        SesionDePrueba.iniciar("10020030");
        // The screen is built directly with productType VIX, without the menu, so only the
        // screen's own handling is exercised.
        Intent activar = new Intent(RuntimeEnvironment.getApplication(), ActivarDisneyActivity.class).putExtra("productType", "VIX");
        Activity activity = Robolectric.buildActivity(ActivarDisneyActivity.class, activar).setup().get();
        activity.findViewById(R.id.enviar).performClick();
        TestSupport.idleUntil(() -> activity.findViewById(R.id.seccionCodigo).getVisibility() == View.VISIBLE, 10000);
        ((EditText) activity.findViewById(R.id.codigo)).setText("12345");
        activity.findViewById(R.id.activar).performClick();
        // A refused code shows a dialog tagged mensaje instead of finishing the screen.
        TestSupport.idleUntil(() -> ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("mensaje") != null, 10000);

        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The VIX service stays PENDING in the session data after a refused code.
        assertEquals("PENDING", SesionDePrueba.datos().getJSONObject("servicios").getJSONObject("10020030").getJSONObject("vix").getString("vixStatus"));
    }
}
