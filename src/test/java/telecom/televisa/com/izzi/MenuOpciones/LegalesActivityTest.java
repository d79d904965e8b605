/*
 * Checks that the legal documents menu entry lists what the backend returns and opens one. The
 * home screen is opened for an account through SesionDePrueba, and the menu tap yields the intent
 * that builds LegalesActivity. A tapped row is expected to start an ACTION_VIEW intent whose
 * address passes the document's path to a PDF viewer.
 */
package telecom.televisa.com.izzi.MenuOpciones;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * The menu's legal documents come from the stand-in; a tap opens the document through the PDF viewer
 * address.
 */
@RunWith(RobolectricTestRunner.class)
public class LegalesActivityTest {

    @Test
    public void listsTheServersDocumentsAndOpensOne() throws Exception {
        // abrirInicio opens the home screen signed in as that account; tocarEnMenu taps the menu
        // entry and hands back the intent it started.
        UserActivity inicio = SesionDePrueba.abrirInicio("10020030");
        LegalesActivity activity = Robolectric.buildActivity(LegalesActivity.class, SesionDePrueba.tocarEnMenu(inicio, R.id.vLegales)).setup().get();
        RecyclerView lista = activity.findViewById(R.id.lista);
        // The rows are filled after the list is requested, so the wait ends only once all three
        // are laid out.
        TestSupport.idleUntil(() -> lista.getAdapter() != null && lista.getChildCount() == 3, 10000);

        assertEquals("Aviso de privacidad", ((TextView) lista.getChildAt(0).findViewById(R.id.texto)).getText().toString());
        // The second row is tapped; its document is expected in the file parameter of the viewer
        // address.
        lista.getChildAt(1).performClick();

        Intent documento = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, documento.getAction());
        assertEquals("https://www.provider.example/pdf?file=/legales/terminos-condiciones.pdf", documento.getDataString());
    }
}
