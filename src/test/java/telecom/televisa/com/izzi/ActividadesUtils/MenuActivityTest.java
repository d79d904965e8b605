/*
 * Opens the home screen of a stored session for a backend account and taps side menu items through
 * SesionDePrueba. Each test checks where the tap leads using Robolectric's record of started
 * activities. In these tests account 10020030 has its offers shown and 10020031 has them hidden.
 * Some tests build the next screens from the started intents, and two change backend data (the
 * email and a service reply), then read the store or put it back afterwards.
 */
package telecom.televisa.com.izzi.ActividadesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import minotia.telecom.com.model.Usuario;
import telecom.televisa.com.izzi.Apple.GenerarCuponActivity;
import telecom.televisa.com.izzi.Apple.RedirectCuponActivity;
import telecom.televisa.com.izzi.Home.PerfilActivity;
import telecom.televisa.com.izzi.Home.PerfilActivityTest;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.Inicio.BtfLanding;
import telecom.televisa.com.izzi.MenuOpciones.TvGuideActivity;
import telecom.televisa.com.izzi.NBA.NBAActivarActivity;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * The side menu of the home screen: offers that follow the stand-in's status replies of the
 * signed-in account, the Apple TV+ coupon, the sister app, the call, WhatsApp and TV guide items, the menu's
 * tutorial, the profile and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void appleOfferLeadsToTheCouponsRedemptionLink() throws Exception {
        // Account 10020030 is the one whose status replies show the offers; the second test shows
        // they are hidden for 10020031.
        UserActivity inicio = SesionDePrueba.abrirInicio("10020030");
        Intent oferta = SesionDePrueba.tocarEnMenu(inicio, R.id.apple);
        assertEquals(GenerarCuponActivity.class.getName(), oferta.getComponent().getClassName());

        Activity generar = Robolectric.buildActivity(GenerarCuponActivity.class, oferta).setup().get();
        generar.findViewById(R.id.contratar).performClick();
        // Generating the coupon goes through a request, so the test waits until
        // GenerarCuponActivity finishes itself. Only then does it read the activity that screen
        // started.
        TestSupport.idleUntil(generar::isFinishing, 10000);
        Activity canjear = Robolectric.buildActivity(RedirectCuponActivity.class, shadowOf(generar).getNextStartedActivity()).setup().get();
        canjear.findViewById(R.id.contratar).performClick();

        Intent navegador = shadowOf(canjear).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navegador.getAction());
        // Only the fixed prefix is checked; the rest of the code is not fixed by the test.
        assertTrue(navegador.getDataString().startsWith("https://tv.apple.example/redeem?code=IZZI"));
    }

    @Test
    public void offersOfAnAccountWithoutThemStayHiddenAndNbaLinksOut() throws Exception {
        UserActivity inicio = SesionDePrueba.abrirInicio("10020031");
        // tocarEnMenu waits for the nba item to become visible, so by the time the hidden offers
        // are checked the account's status replies have already arrived.
        Intent nba = SesionDePrueba.tocarEnMenu(inicio, R.id.nba);

        assertEquals(View.GONE, inicio.findViewById(R.id.apple).getVisibility());
        assertEquals(View.GONE, inicio.findViewById(R.id.disney).getVisibility());
        assertEquals(View.GONE, inicio.findViewById(R.id.vix).getVisibility());
        Activity activar = Robolectric.buildActivity(NBAActivarActivity.class, nba).setup().get();
        activar.findViewById(R.id.contratar).performClick();
        // The activation button links out to a fixed sign-in URL, not to anything taken from the
        // account.
        assertEquals("https://www.nba.com/account/sign-in", shadowOf(activar).getNextStartedActivity().getDataString());
    }

    @Test
    public void sisterAppOpensItsStorePageWhenItIsNotInstalled() throws Exception {
        UserActivity inicio = SesionDePrueba.abrirInicio("10020030");
        Intent tienda = SesionDePrueba.tocarEnMenu(inicio, R.id.izziGo);
        // Robolectric has no such package installed, so the item falls back to the store's market
        // URI.
        assertEquals("market://details?id=tv.mirada.iris.android.inspire.izzigo", tienda.getDataString());
    }

    @Test
    public void profileItemOpensTheProfileWhereTheEmailIsChanged() throws Exception {
        Intent abrir = SesionDePrueba.tocarEnMenu(SesionDePrueba.abrirInicio("10020031"), R.id.perfil);
        assertEquals(PerfilActivity.class.getName(), abrir.getComponent().getClassName());
        PerfilActivity perfil = Robolectric.buildActivity(PerfilActivity.class, abrir).setup().get();
        // PerfilActivityTest.abrir opens the edit dialog of row 2 of the profile list, the email
        // row.
        Dialog dialogo = PerfilActivityTest.abrir(perfil, 2, "correo");
        ((EditText) dialogo.findViewById(R.id.editCorreoActual)).setText("taller.ruiz@correo.example.com");
        ((EditText) dialogo.findViewById(R.id.editCorreoNuevo)).setText("contacto@tallerruiz.com.mx");
        ((EditText) dialogo.findViewById(R.id.editConfirmaCorreo)).setText("contacto@tallerruiz.com.mx");
        dialogo.findViewById(R.id.buttonAceptar).performClick();

        RecyclerView lista = perfil.findViewById(R.id.lista);
        // Row 2 shows the new email only after the change request has answered, so the test idles
        // on that row's text.
        TestSupport.idleUntil(() -> "contacto@tallerruiz.com.mx".equals(((TextView) lista.getChildAt(2).findViewById(R.id.textValor)).getText().toString()), 10000);
        // Reading the backend store proves the change reached the server and not only the screen.
        assertEquals("contacto@tallerruiz.com.mx", SesionDePrueba.datos().getJSONObject("clientes").getJSONObject("10020031").getString("usuario"));
    }

    @Test
    public void logOutEndsTheSessionAndShowsTheSignedOutLanding() throws Exception {
        UserActivity inicio = SesionDePrueba.abrirInicio("10020030");
        SesionDePrueba.abrirMenu(inicio);
        // Logging out must clear both the in-memory session and the stored Usuario rows. Otherwise
        // the next start would restore the session, as IzziMovilApplicationTest shows.
        inicio.findViewById(R.id.logout).performClick();

        assertEquals(BtfLanding.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
        assertTrue(inicio.isFinishing());
        IzziMovilApplication app = (IzziMovilApplication) RuntimeEnvironment.getApplication();
        assertFalse(app.isLogged());
        assertNull(app.getCurrentUser());
        assertTrue(new Select().from(Usuario.class).execute().isEmpty());
    }

    @Test
    public void netflixSayingTheSessionIsNoLongerValidLogsOutAfterTellingTheUser() throws Exception {
        // The account's netflix reply is replaced before the home opens, so the menu's status
        // request receives code 104.
        SesionDePrueba.cambiarServicio("10020030", "netflix", "{\"code\":\"104\",\"message\":\"Tu sesión ya no es válida\"}");
        UserActivity inicio = SesionDePrueba.abrirInicio("10020030");
        try {
            SesionDePrueba.abrirMenu(inicio);
            // The notice appears under the tag "sesion" only after the reply arrives, hence the
            // wait.
            TestSupport.idleUntil(() -> inicio.getSupportFragmentManager().findFragmentByTag("sesion") != null, 10000);
            View aviso = ((androidx.fragment.app.DialogFragment) inicio.getSupportFragmentManager().findFragmentByTag("sesion")).getDialog().findViewById(R.id.buttonOK);
            // The session is already ended while the notice is still on screen; the OK button only
            // moves on to the landing.
            assertFalse(((IzziMovilApplication) RuntimeEnvironment.getApplication()).isLogged());
            aviso.performClick();
            assertEquals(BtfLanding.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The store is a static field of a class from the system class loader, so it outlives
            // this test. The normal reply is put back even if an assert fails, so later tests are
            // not affected.
            SesionDePrueba.cambiarServicio("10020030", "netflix", "{\"code\":\"200\",\"message\":\"OK\"}");
        }
    }

    @Test
    public void menuTutorialShowsOnTheFirstOpeningOnly() throws Exception {
        UserActivity inicio = SesionDePrueba.abrirInicio("10020030");
        // abrirInicio marks the menu tutorial as seen. Setting MENU back to true makes this the
        // first opening.
        inicio.getSharedPreferences("TUTORIAL_V2", Context.MODE_PRIVATE).edit().putBoolean("MENU", true).commit();
        // Drops the starts made while the home was opening, so the next read returns what the menu
        // opening starts.
        shadowOf(inicio).clearNextStartedActivities();
        SesionDePrueba.abrirMenu(inicio);
        assertEquals(TutorialMenuActivity.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());

        // Closes the menu through its overlay so it can be opened again. The second opening starts
        // nothing.
        inicio.findViewById(R.id.homeViewToClose).performClick();
        SesionDePrueba.abrirMenu(inicio);
        assertNull(shadowOf(inicio).getNextStartedActivity());
    }

    @Test
    public void callItemCallsCustomerService() throws Exception {
        // The permission is granted first so the item can dial with ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent llamada = SesionDePrueba.tocarEnMenu(SesionDePrueba.abrirInicio("10020030"), R.id.llamanos);
        assertEquals(Intent.ACTION_CALL, llamada.getAction());
        assertEquals("tel:5550100000", llamada.getDataString());
    }

    @Test
    public void whatsAppItemOpensTheChatLinkTheServerGives() throws Exception {
        UserActivity inicio = SesionDePrueba.abrirInicio("10020030");
        // Held in a one-element array so the lambda can replace it. The tap may start nothing at
        // first because the chat link comes from a request.
        Intent[] chat = {SesionDePrueba.tocarEnMenu(inicio, R.id.whats_app_menu)};
        // Passes at once if the first start is already a browser view. Otherwise it keeps taking
        // the next started activity until one is an ACTION_VIEW.
        TestSupport.idleUntil(() -> chat[0] != null && Intent.ACTION_VIEW.equals(chat[0].getAction())
                || (chat[0] = shadowOf(inicio).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(chat[0].getAction()), 10000);
        assertTrue(chat[0].getDataString().startsWith("https://wa.me/"));
    }

    @Test
    public void tvGuideShowsTheGuidePage() throws Exception {
        Intent guia = SesionDePrueba.tocarEnMenu(SesionDePrueba.abrirInicio("10020030"), R.id.vGuide);
        Activity activity = Robolectric.buildActivity(TvGuideActivity.class, guia).setup().get();
        // The guide screen loads a page in its WebView, and Robolectric's shadow records the last
        // URL it was given.
        assertEquals("https://www.telecom.example/guia-tv", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
