package telecom.televisa.com.izzi.Ayuda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import telecom.televisa.com.izzi.Global.DescargarEstadoCuentaDialog;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * A month's statement chosen in the download dialog opens as a PDF in the viewer. The dialog is
 * shown by itself (the statement tab that opens it waits for other parts).
 */
@RunWith(RobolectricTestRunner.class)
public class EstadoCuentaTest {

    @Before
    public void iniciarSesion() throws Exception {
        AyudaPrueba.iniciarSesion();
        // The viewer's loading overlay turns for ever: Robolectric's simulated view animations would
        // never let the looper idle, real ones only run when drawn
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void animacionesSimuladas() {
        ShadowView.setUseRealViewAnimations(false);
    }

    @Test
    public void elMesElegidoSeAbreComoPdfEnElVisor() throws Exception {
        FragmentActivity anfitrion = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DescargarEstadoCuentaDialog dialogo = new DescargarEstadoCuentaDialog();
        dialogo.show(anfitrion.getSupportFragmentManager(), "edc");
        shadowOf(Looper.getMainLooper()).idle();
        ListView meses = dialogo.getDialog().findViewById(R.id.listView);
        TestSupport.idleUntil(() -> meses.getAdapter() != null, 10000);

        // The oldest month of the list: twelve months ago, or eleven when this month's statement is out
        int fila = meses.getAdapter().getCount() - 1;
        View mes = meses.getAdapter().getView(fila, null, meses);
        YearMonth periodo = YearMonth.now().minusMonths(meses.getAdapter().getItem(fila).equals(nombre(YearMonth.now().minusMonths(12))) ? 12 : 11);
        assertEquals(nombre(periodo), ((TextView) mes.findViewById(R.id.mes)).getText().toString());
        mes.performClick();

        TestSupport.idleUntil(() -> shadowOf(anfitrion).peekNextStartedActivity() != null, 10000);
        Intent visor = shadowOf(anfitrion).getNextStartedActivity();
        VisualizadorArchivos archivos = Robolectric.buildActivity(VisualizadorArchivos.class, visor).setup().get();
        TextView pdf = archivos.findViewById(R.id.pdfView);
        TestSupport.idleUntil(() -> pdf.getVisibility() == View.VISIBLE, 10000);
        assertEquals("10020030-" + periodo.format(DateTimeFormatter.ofPattern("yyyyMM")) + ".pdf", pdf.getText().toString());
    }

    private static String nombre(YearMonth periodo) {
        return periodo.format(DateTimeFormatter.ofPattern("MMMM yyyy", new Locale("es", "ES"))).toLowerCase();
    }
}
