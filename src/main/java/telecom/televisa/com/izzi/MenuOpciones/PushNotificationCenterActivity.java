/*
 * Reads this app's active notifications from the NotificationManager each time the screen resumes
 * and lists each one's title and text. The same array backs both the rows and the tap handler, so
 * a row's position is its index in that array. A tap fires the notification's content
 * PendingIntent and then removes that notification by its tag and id.
 */
package telecom.televisa.com.izzi.MenuOpciones;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import telecom.televisa.com.izzi.R;

/**
 * The app's push notifications that are still in the notification tray; a tap opens the screen
 * the notification leads to and clears it, as a tap in the tray does.
 */
public class PushNotificationCenterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_notification_center);
        ((TextView) findViewById(R.id.h_title)).setText("Notificaciones");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Built in onResume rather than onCreate, so coming back from a notification's screen
        // shows the tray as it is now.
        final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        final StatusBarNotification[] avisos = manager.getActiveNotifications();
        ArrayList<HashMap<String, String>> filas = new ArrayList<>();
        for (StatusBarNotification aviso : avisos) {
            HashMap<String, String> fila = new HashMap<>();
            fila.put("titulo", String.valueOf(aviso.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)));
            fila.put("mensaje", String.valueOf(aviso.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)));
            filas.add(fila);
        }
        ListView lista = findViewById(R.id.lista);
        // The vacio view takes the list's place when there are no active notifications.
        lista.setEmptyView(findViewById(R.id.vacio));
        lista.setAdapter(new SimpleAdapter(this, filas, android.R.layout.simple_list_item_2,
                new String[]{"titulo", "mensaje"}, new int[]{android.R.id.text1, android.R.id.text2}));
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // cancel comes after send, so if sending throws, the notification stays in the
                // tray and the catch keeps the tap from ending the screen.
                try {
                    avisos[position].getNotification().contentIntent.send();
                    // The tag is part of the key: a notification posted with a tag is removed only
                    // when cancel gets the same tag and id.
                    manager.cancel(avisos[position].getTag(), avisos[position].getId());
                } catch (Exception ignored) {
                }
            }
        });
    }

    public void showMenu(View v) {
        finish();
    }
}
