/*
 * Drives the push-message service directly under Robolectric, with no Firebase connection: each
 * test builds a RemoteMessage from string data pairs and hands it to onMessageReceived, then
 * checks where the resulting notification leads. The first test follows it through the menu's
 * notification centre to the activation screen and back home. The other two read the PendingIntent
 * that the service posted to the NotificationManager and inspect the Intent it wraps. Every test
 * first opens a session for account 10020030 through SesionDePrueba.
 */
package telecom.televisa.com.izzi.Firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import telecom.televisa.com.izzi.ActividadesUtils.SesionDePrueba;
import telecom.televisa.com.izzi.Disney.ActivarDisneyActivity;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.MenuOpciones.PushNotificationCenterActivity;
import telecom.televisa.com.izzi.Pagos.PagosMainActivity;
import telecom.televisa.com.izzi.R;

/**
 * A push message becomes a notification of the app; the menu's notification centre lists it and
 * a tap on it goes where the message says, and back from there leads home.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessaginServiceTest {

    @Test
    public void tappingAPushAboutAnInactiveServiceOpensItsActivation() throws Exception {
        // abrirInicio signs in and returns the home activity, whose instance is needed later to
        // tap the menu's notifications item.
        UserActivity inicio = SesionDePrueba.abrirInicio("10020030");
        // setupService creates and starts the service, so the message is delivered by calling
        // onMessageReceived directly. The pairs say a purchase exists but is not activated, and
        // productType chooses the product.
        Robolectric.setupService(MyFirebaseMessaginService.class).onMessageReceived(new RemoteMessage.Builder("izzi")
                .addData("title", "Activa Star+").addData("body", "Tu suscripción ya está lista")
                .addData("disneyPurchased", "true").addData("disneyActivated", "false").addData("productType", "STAR").build());

        // tocarEnMenu gives the Intent that the menu item starts, and building the activity from
        // it opens the centre as the menu would.
        Activity centro = Robolectric.buildActivity(PushNotificationCenterActivity.class, SesionDePrueba.tocarEnMenu(inicio, R.id.notifica)).setup().get();
        ListView lista = centro.findViewById(R.id.lista);
        // ListView rows do not exist until the list is laid out; populateItems makes the shadow
        // create them, so getChildAt(0) returns the first row instead of null.
        shadowOf(lista).populateItems();
        assertEquals("Activa Star+", ((TextView) lista.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        // The tap runs the list's item click listener, and the activity it starts is only recorded
        // by the application's shadow, not launched.
        shadowOf(lista).performItemClick(0);

        // The application's shadow queues every started Intent; this takes the next one in that
        // queue, expected to be the destination of the tap.
        Intent destino = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivarDisneyActivity.class.getName(), destino.getComponent().getClassName());
        assertEquals("STAR", destino.getStringExtra("productType"));
        assertTrue(destino.getBooleanExtra("FROM_PUSH", false));
        // Building the destination from the same Intent keeps its productType and FROM_PUSH
        // extras, so the screen runs as it would after the tap.
        Activity activar = Robolectric.buildActivity(ActivarDisneyActivity.class, destino).setup().get();
        activar.findViewById(R.id.show_menu).performClick();
        // The show_menu button of the activation screen must start the home activity.
        assertEquals(UserActivity.class.getName(), shadowOf(activar).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void directDebitPushLeadsToThePaymentsDirectDebit() throws Exception {
        SesionDePrueba.iniciar("10020030");
        // The go_to_seccion value domiciliacion has to map to the payments screen with DOMICILIA
        // set to true.
        Robolectric.setupService(MyFirebaseMessaginService.class).onMessageReceived(new RemoteMessage.Builder("izzi")
                .addData("title", "Domicilia tu pago").addData("body", "Paga sin filas").addData("go_to_seccion", "domiciliacion").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only one notification is posted in this test, so get(0) is that notification; the shadow
        // of its contentIntent keeps the Intent that the PendingIntent wraps.
        Intent destino = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(PagosMainActivity.class.getName(), destino.getComponent().getClassName());
        assertTrue(destino.getBooleanExtra("DOMICILIA", false));
    }

    @Test
    public void twoPushesForTheSameScreenEachOpenWithTheirOwnProduct() throws Exception {
        SesionDePrueba.iniciar("10020030");
        // One service instance receives both messages, as it would for two pushes in a row.
        MyFirebaseMessaginService servicio = Robolectric.setupService(MyFirebaseMessaginService.class);
        for (String producto : new String[]{"COMBO_DS", "DISNEY"}) {
            servicio.onMessageReceived(new RemoteMessage.Builder("izzi").addData("title", "Activa " + producto).addData("body", "Lista")
                    .addData("disneyPurchased", "true").addData("disneyActivated", "false").addData("productType", producto).build());
            // Advancing the main looper by one second after each message lets any work the service
            // posted run before the next message arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Set<String> productos = new HashSet<>();
        // Collecting productType from every notification into a set ignores their order. If both
        // notifications carried the same extras, the set would hold a single value and would not
        // equal the pair below.
        for (Notification aviso : shadowOf(manager).getAllNotifications()) {
            productos.add(shadowOf(aviso.contentIntent).getSavedIntent().getStringExtra("productType"));
        }
        assertEquals(new HashSet<>(Arrays.asList("COMBO_DS", "DISNEY")), productos);
    }
}
