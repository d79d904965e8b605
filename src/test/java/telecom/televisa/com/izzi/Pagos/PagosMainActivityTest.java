/*
 * Exercises PagosMainActivity, opened from the home screen's pagar or domicilia entries, against
 * the saved cards and bank responses the backend gives. The static helpers open the screen once
 * the first saved card is listed, type a partial amount, and pay by choosing a card and confirming
 * the two dialogs tagged Tag and fafa. Results are read from framework DialogFragments found by
 * tag, each polled for up to 10000 ms. Effects are then checked in the data read through
 * SesionDePrueba.datos, either the account balance via saldo or the saved cards via tarjetas.
 */
package telecom.televisa.com.izzi.Pagos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telecom.televisa.com.izzi.Pagos.Pantallas.*;
import static telecom.televisa.com.izzi.Tramites.Tramite.buscar;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * The bill payment screen opened from the home screen's menu, against the stand-in's cards and bank:
 * pay with a saved card, a declined card, a partial amount, a retry, add and delete a card,
 * automatic payment and PayPal.
 */
@RunWith(RobolectricTestRunner.class)
public class PagosMainActivityTest {

    @Test
    public void payingTheBalanceWithASavedCardLowersItAndShowsTheFolio() throws Exception {
        PagosMainActivity pagos = pagos(R.id.pagar).get();
        assertTrue(saldo() > 0);

        // pagar returns the result dialog's folio line; tag2 is the tag of that dialog.
        String folio = pagar(pagos, "VISA **** 1111", "tag2").getText().toString();

        assertTrue(folio, folio.startsWith("Folio: F"));
        // Paying the whole balance leaves it at zero.
        assertEquals(0.0, saldo(), 0.001);
        // one card payment a day on this device
        pagos.findViewById(R.id.btnPagar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pagos.getSupportFragmentManager().findFragmentByTag("Mensaje Repetido").isAdded());
    }

    @Test
    public void aCardTheBankDeclinesShowsItsMessageAndChargesNothing() throws Exception {
        PagosMainActivity pagos = pagos(R.id.pagar).get();
        // A partial amount is set first; the balance is read afterwards so it can be compared once
        // the card is declined.
        montoParcial(pagos, "100");
        double saldo = saldo();

        pagar(pagos, "VISA **** 0002", "tag2");

        // The bank's message appears in the result dialog, and the balance doesn't change.
        assertEquals("Tu banco declinó el pago. Comunícate con tu banco.", texto(pagos, "tag2", R.id.mensajeImagen));
        assertEquals(saldo, saldo(), 0.001);
    }

    @Test
    public void aPartialAmountIsKeptToTwoDecimalsWithinItsLimitsAndPaid() throws Exception {
        PagosMainActivity pagos = pagos(R.id.pagar).get();
        EditText monto = pagos.findViewById(R.id.totalEdit);
        // 13000 is refused and the field is left empty. 150.999 is cut to two decimals, shown as
        // $150.99 and not rounded up, and exactly 150.99 is then taken off the balance.
        montoParcial(pagos, "13000");
        assertEquals("", monto.getText().toString());
        double saldo = saldo();

        montoParcial(pagos, "150.999");
        assertEquals("$150.99", monto.getText().toString());
        pagar(pagos, "VISA **** 1111", "tag2");

        assertEquals(saldo - 150.99, saldo(), 0.001);
    }

    @Test
    public void aCardWithoutFundsIsOfferedOneRetryOnly() throws Exception {
        PagosMainActivity pagos = pagos(R.id.pagar).get();
        montoParcial(pagos, "500");

        // The first insufficient-funds result, tag2, asks to retry. Its OK retries and gives the
        // tag3 result, which has no cancel button, so no further retry is offered.
        pagar(pagos, "MASTERCARD **** 4444", "tag2");
        assertEquals("Fondos insuficientes.\n¿Deseas volver a intentarlo?", texto(pagos, "tag2", R.id.mensajeImagen));
        boton(pagos, "tag2", R.id.buttonOK);

        assertEquals("Fondos insuficientes.", texto(pagos, "tag3", R.id.mensajeImagen));
        assertEquals(View.GONE, dialogo(pagos, "tag3").getDialog().findViewById(R.id.buttonCancel).getVisibility());
    }

    @Test
    public void aCardAddedInThePaymentPageIsListedAndCanBeDeleted() throws Exception {
        ActivityController<PagosMainActivity> controlador = pagos(R.id.pagar);
        PagosMainActivity pagos = controlador.get();
        // Pausing before opening the add-card page and resuming afterwards lets the screen list
        // the new card when it comes back.
        controlador.pause();
        AddCardWPPActivity alta = abrir(pagos, esperar(pagos, "+ Agregar tarjeta"), AddCardWPPActivity.class).get();
        WebView pagina = alta.findViewById(R.id.webFrameWPP);
        TestSupport.idleUntil(() -> shadowOf(pagina).getLastLoadedUrl() != null, 10000);

        // The plus signs are form-encoded spaces in the card number; the page is expected to reply
        // that the card was added.
        String respuesta = enviarFormulario(shadowOf(pagina).getLastLoadedUrl(), "tarjeta=3782+822463+10005&mes=03&anio=29&cvv=1234");
        assertTrue(respuesta, respuesta.contains("Tarjeta agregada"));
        alta.back(null);
        controlador.resume();
        // The parent of the card's label is its row, where the delete button is.
        View fila = (View) esperar(pagos, "AMEX **** 0005").getParent();

        fila.findViewById(R.id.eliminar).performClick();
        // The deletion is confirmed in the dialog tagged Tag. The card must then leave both the
        // screen and the stored card list.
        boton(pagos, "Tag", R.id.buttonOK);
        TestSupport.idleUntil(() -> buscar(pagos.getWindow().getDecorView(), "AMEX **** 0005") == null, 10000);
        assertFalse(tarjetas().toString().contains("378282246310005"));
    }

    @Test
    public void automaticPaymentMakesTheChosenCardTheDomiciledOne() throws Exception {
        PagosMainActivity pagos = pagos(R.id.domicilia).get();
        // No card is marked as domiciled before the test.
        assertNull(buscar(pagos.getWindow().getDecorView(), "Tarjeta domiciliada"));

        tocar(pagos, "MASTERCARD **** 4444");
        pagos.findViewById(R.id.btnPagar).performClick();

        esperar(pagos, "Tarjeta domiciliada");
        // The chosen card's stored entry, under its token, has operationType CR once it is
        // domiciled.
        assertTrue(tarjetas().toString().contains("{\"token\":\"e5f6a7b84444\",\"tarjeta\":\"5555555555554444\",\"operationType\":\"CR\"}"));
    }

    @Test
    public void payPalOpensItsPageInTheBrowser() throws Exception {
        PagosMainActivity pagos = pagos(R.id.domicilia).get();
        // Set before the tap so the page opens through a plain ACTION_VIEW intent.
        sinChrome();

        tocar(pagos, "Domiciliar con PayPal");

        Intent navegador = iniciada(pagos, Intent.ACTION_VIEW);
        assertTrue(navegador.getDataString(), navegador.getDataString().startsWith(minotia.telecom.com.util.Constantes.endpoint + "pagina/paypal/"));
    }

    @Test
    public void theSupportLinkOpensTheHelpPage() throws Exception {
        PagosMainActivity pagos = pagos(R.id.pagar).get();
        // The support link's container is shown only after the screen has loaded, so it is awaited
        // before the tap.
        TestSupport.idleUntil(() -> pagos.findViewById(R.id.cont_apoyo).getVisibility() == View.VISIBLE, 10000);

        pagos.findViewById(R.id.apoyo).performClick();

        assertEquals(minotia.telecom.com.util.Constantes.endpoint + "pagina/apoyo", iniciada(pagos, Intent.ACTION_VIEW).getDataString());
    }

    /** This device has no Chrome: its Custom Tabs service cannot be bound, the link opens in the browser. */
    static void sinChrome() {
        // Makes binding to the Custom Tabs service fail in this test, so links fall back to an
        // ACTION_VIEW intent.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
    }

    /** The payment screen the home screen's menu entry opens, once it lists the saved cards. */
    static ActivityController<PagosMainActivity> pagos(int entrada) throws Exception {
        // Opens the home screen through Pantallas and taps the given menu entry. The wait for the
        // first saved card means the card list has loaded before any step uses it.
        Activity home = home();
        ActivityController<PagosMainActivity> pagos = abrir(home, home.findViewById(entrada), PagosMainActivity.class);
        esperar(pagos.get(), "VISA **** 1111");
        return pagos;
    }

    /** Types a partial amount (the editor shows once the stand-in allows early payment) and accepts it. */
    static void montoParcial(PagosMainActivity pagos, String monto) throws Exception {
        // The amount editor shows only after the balance data allows a partial payment, so it is
        // awaited before the tap.
        TestSupport.idleUntil(() -> pagos.findViewById(R.id.editarMonto).getVisibility() == View.VISIBLE, 10000);
        pagos.findViewById(R.id.editarMonto).performClick();
        ((EditText) pagos.findViewById(R.id.totalEdit)).setText(monto);
        pagos.findViewById(R.id.aceptarMonto).performClick();
    }

    /** Chooses the card, pays, confirms amount and card; returns the result dialog's folio line. */
    static TextView pagar(PagosMainActivity pagos, String tarjeta, String resultado) throws Exception {
        tocar(pagos, tarjeta);
        pagos.findViewById(R.id.btnPagar).performClick();
        // The amount is confirmed in the dialog tagged Tag, then the card in the one tagged fafa.
        // The result dialog only comes after both.
        boton(pagos, "Tag", R.id.buttonOK);
        boton(pagos, "fafa", R.id.buttonOK);
        return dialogo(pagos, resultado).getDialog().findViewById(R.id.mensajeFolio);
    }

    /**
     * Looks up the framework fragment manager and android.app.DialogFragment, not the support
     * ones, polling until the tag appears.
     */
    static DialogFragment dialogo(Activity activity, String tag) throws Exception {
        TestSupport.idleUntil(() -> activity.getFragmentManager().findFragmentByTag(tag) != null, 10000);
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    static void boton(Activity activity, String tag, int boton) throws Exception {
        dialogo(activity, tag).getDialog().findViewById(boton).performClick();
        // Idles the main looper so whatever the click posts, such as the next dialog, has run
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String texto(Activity activity, String tag, int vista) throws Exception {
        return ((TextView) dialogo(activity, tag).getDialog().findViewById(vista)).getText().toString();
    }

    /**
     * The saved cards of account CUENTA as the payment data holds them, used to check cards added,
     * deleted or domiciled.
     */
    static JSONArray tarjetas() throws Exception {
        return SesionDePrueba.datos().getJSONObject("pagos").getJSONObject("cuentas").getJSONObject(CUENTA).getJSONArray("tarjetas");
    }
}
