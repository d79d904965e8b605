/*
 * Checks that the payment places screen, opened from the home screen's menu, shows the list the
 * backend returns. After the adapter is set, the rows are laid out through the ListView shadow so
 * their text can be read.
 */
package telecom.televisa.com.izzi.MenuOpciones;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * The menu's payment places are the stand-in's list.
 */
@RunWith(RobolectricTestRunner.class)
public class PagoEstablecimientosActivityTest {

    @Test
    public void listsThePaymentPlaces() throws Exception {
        UserActivity inicio = SesionDePrueba.abrirInicio("10020030");
        Activity activity = Robolectric.buildActivity(PagoEstablecimientosActivity.class, SesionDePrueba.tocarEnMenu(inicio, R.id.lugarespago)).setup().get();
        ListView lista = activity.findViewById(R.id.lista);
        // The adapter is set only after the list arrives. populateItems then builds the row views,
        // without which getChildAt would find nothing.
        TestSupport.idleUntil(() -> lista.getAdapter() != null, 10000);
        shadowOf(lista).populateItems();

        // Three places in all, with the first row's text1 naming the first one.
        assertEquals(3, lista.getCount());
        assertEquals("OXXO", ((TextView) lista.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
    }
}
