/*
 * Drives the add-on catalogue opened from the home screen's menu: picking add-ons on their cards,
 * reading the four-digit code recorded as sent in the session data, typing it into the PIN boxes
 * and buying from the cart. It also checks the refusal of an add-on whose prerequisite is missing
 * and the end after three wrong codes. The static helpers are used in that order, since a card can
 * only be looked up in an open catalogue and the code only read once the code screen has asked for
 * it; navigation helpers and CUENTA come through static imports.
 */
package telecom.televisa.com.izzi.Complementos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telecom.televisa.com.izzi.Pagos.Pantallas.*;
import static telecom.televisa.com.izzi.Tramites.Tramite.buscar;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.Inicio.MainActivity;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * Contracting an add-on from the home screen's menu: the catalogue, the code the stand-in sends,
 * the cart and the purchase; and the catalogue's and the code's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class Contratador2ActivityTest {

    @Test
    public void anAddOnConfirmedWithTheCodeSentIsContracted() throws Exception {
        Contratador2Activity catalogo = catalogo();
        // Nothing is added by hand here; the cart that follows holds just the add-on this menu
        // item opens with, at $159.00.
        esperar(catalogo, "Disney+");

        ContratarCodReg codigo = abrir(catalogo, catalogo.findViewById(R.id.contratar), ContratarCodReg.class).get();
        escribir(codigo, codigoEnviado());
        // The code must be in the boxes before Validar is tapped, or the cart would not be
        // reached.
        Carrito2Activity carrito = abrir(codigo, esperar(codigo, "Validar"), Carrito2Activity.class).get();
        assertEquals("$159.00", ((TextView) carrito.findViewById(R.id.totalComplemento)).getText().toString());
        tocar(carrito, "Contratar");
        // The purchase result comes back asynchronously as a dialog fragment tagged asdsa.
        TestSupport.idleUntil(() -> carrito.getSupportFragmentManager().findFragmentByTag("asdsa") != null, 10000);
        DialogFragment mensaje = (DialogFragment) carrito.getSupportFragmentManager().findFragmentByTag("asdsa");

        assertEquals("Contrataste Disney+. Lo verás en tu siguiente factura.",
                ((TextView) mensaje.getDialog().findViewById(R.id.txtMensaje)).getText().toString());
        mensaje.getDialog().findViewById(R.id.buttonOK).performClick();
        iniciada(carrito, MainActivity.class.getName());
        // The purchase is checked in the session data, on the account's list of contracted
        // add-ons, where 101 must now appear.
        assertTrue(SesionDePrueba.datos().getJSONObject("complementos").getJSONObject("contratados").getJSONArray(CUENTA).toString().contains("101"));
    }

    @Test
    public void anAddOnWhoseRequirementIsMissingIsNotAdded() throws Exception {
        Contratador2Activity catalogo = catalogo();

        agregar(catalogo, "Fútbol total");

        DialogFragment mensaje = (DialogFragment) catalogo.getSupportFragmentManager().findFragmentByTag("asdas");
        String texto = ((TextView) mensaje.getDialog().findViewById(R.id.txtMensaje)).getText().toString();
        // The refusal ends by naming the missing prerequisite, and the card keeps its add button
        // shown because nothing was added.
        assertTrue(texto, texto.endsWith("necesitas tener primero ya contratado:\n\n- Golden Premier"));
        assertEquals(View.VISIBLE, tarjeta(catalogo, "Fútbol total").findViewById(R.id.botonAgregar).getVisibility());
    }

    @Test
    public void aWrongCodeAsksAgainAndTheThirdOneEndsThePurchase() throws Exception {
        Contratador2Activity catalogo = catalogo();
        agregar(catalogo, "ViX Premium");
        ContratarCodReg codigo = abrir(catalogo, catalogo.findViewById(R.id.contratar), ContratarCodReg.class).get();
        // The wrong code is the sent one plus one, kept to four digits: 0042 gives 0043 and 9999
        // wraps to 0000, so it never equals the real code.
        String equivocado = String.format("%04d", (Integer.parseInt(codigoEnviado()) + 1) % 10000);

        for (int intento = 1; intento <= 3; intento++) {
            escribir(codigo, equivocado);
            tocar(codigo, "Validar");
            // Attempts 1 and 2 expect RegistroFallidoCompl to be the screen started, attempt 3
            // expects RegistroImprCompl, which ends the purchase.
            iniciada(codigo, (intento < 3 ? RegistroFallidoCompl.class : RegistroImprCompl.class).getName());
        }
    }

    /** Taps "Agregar" on the add-on's card. */
    static void agregar(Activity catalogo, String nombre) throws Exception {
        tarjeta(catalogo, nombre).findViewById(R.id.botonAgregar).performClick();
        // Idling the main looper runs the work the click posted, such as a refusal dialog, before
        // callers look for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The add-on's card, scrolling the catalogue down to it. */
    static View tarjeta(Activity catalogo, String nombre) throws Exception {
        RecyclerView lista = catalogo.findViewById(R.id.recyclerView);
        // The adapter is only set once the catalogue data has loaded.
        TestSupport.idleUntil(() -> lista.getAdapter() != null, 10000);
        // A RecyclerView binds only the rows near the screen, so the list is scrolled one position
        // at a time, idling after each, until buscar finds the name or every position has been
        // tried.
        for (int i = 0; buscar(lista, nombre) == null && i < lista.getAdapter().getItemCount(); i++) {
            lista.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View vista = buscar(lista, nombre);
        // buscar returns the view holding the name; walking up its parents to R.id.card yields the
        // whole card, whose button callers need. If the name was never found vista is null and
        // this throws NullPointerException.
        while (vista.getId() != R.id.card) {
            vista = (View) vista.getParent();
        }
        return vista;
    }

    /** The catalogue the menu's "Contratar Disney+" opens, once loaded. */
    static Contratador2Activity catalogo() throws Exception {
        Activity home = home();
        // The menu item is tapped only once its title reads as the contracting one, showing the
        // service data has loaded.
        TestSupport.idleUntil(() -> ((TextView) home.findViewById(R.id.disneyTitulo)).getText().toString().equals("Contratar Disney+"), 10000);
        return abrir(home, home.findViewById(R.id.disney), Contratador2Activity.class).get();
    }

    static String codigoEnviado() throws Exception {
        // Polls until the session data holds a code for CUENTA under complementos.enviados; JSON
        // exceptions are rethrown as IllegalStateException because the condition lambda cannot
        // throw checked ones.
        TestSupport.idleUntil(() -> {
            try {
                return SesionDePrueba.datos().getJSONObject("complementos").getJSONObject("enviados").has(CUENTA);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 10000);
        return SesionDePrueba.datos().getJSONObject("complementos").getJSONObject("enviados").getJSONObject(CUENTA).getString("codigo");
    }

    /** Types the code in the four boxes. */
    static void escribir(Activity activity, String codigo) {
        // The PIN view has one EditText per digit, so the code needs at least four characters and
        // each box gets one of them.
        ViewGroup cajas = activity.findViewById(R.id.pinview);
        for (int i = 0; i < 4; i++) {
            ((EditText) cajas.getChildAt(i)).setText(codigo.substring(i, i + 1));
        }
    }
}
