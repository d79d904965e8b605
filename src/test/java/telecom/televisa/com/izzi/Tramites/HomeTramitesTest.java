/*
 * Signs in a customer and clears the TV, internet and phone flags on the session's user before the
 * hub is built. It then checks that the hub hides the five service-procedure rows while the
 * complaints entry still opens its screen.
 */
package telecom.televisa.com.izzi.Tramites;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import minotia.telecom.com.model.Usuario;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.Quejas.QuejasActivity;

/**
 * The hub offers the service procedures only to a customer with some service.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTramitesTest {

    @Test
    public void customerWithoutServicesSeesOnlyTheAccountProcedures() throws Exception {
        Usuario usuario = Tramite.sesion(Tramite.ANA);
        // The flags must be cleared before the hub is built, because the row visibilities are
        // checked right after setup.
        usuario.setTieneTv(false);
        usuario.setHasInternet(false);
        usuario.setManage_tel(false);
        HomeTramites hub = Robolectric.buildActivity(HomeTramites.class).setup().get();

        for (int fila : new int[]{R.id.tm_cdom, R.id.tm_cee, R.id.tm_port, R.id.tm_seg, R.id.tm_vtec}) {
            assertEquals(View.GONE, hub.findViewById(fila).getVisibility());
        }
        Tramite.tocar(Tramite.pantalla(hub), "Quejas");
        // abrir finds the started complaints screen, which proves the tap reached it.
        Tramite.abrir(QuejasActivity.class);
    }
}
