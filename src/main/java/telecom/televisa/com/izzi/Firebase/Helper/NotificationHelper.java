/*
 * Wraps a Context to register one notification channel and build notifications for it. On Android
 * O and later the constructor creates the channel before any builder from getChannel can be used,
 * so notifications posted through it find their channel. getManager fetches the system
 * NotificationManager once and caches it for both channel creation and posting by callers.
 */
package telecom.televisa.com.izzi.Firebase.Helper;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import telecom.televisa.com.izzi.R;

public class NotificationHelper extends ContextWrapper {
    public static final String MY_CHANNEL_ID = "telecom.televisa.com.izzi.IZZIAPP";
    public static final String MY_CHANNEL_NAME = "IZZIAPP";
    private NotificationManager manager;

    public NotificationHelper(Context base) {
        super(base);

        // Channels exist only from API 26, so older devices skip creation entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            createChannel();
    }

    private void createChannel() {
        NotificationChannel myChannel = new NotificationChannel(MY_CHANNEL_ID, MY_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        myChannel.enableVibration(true);
        myChannel.enableLights(true);
        myChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        getManager().createNotificationChannel(myChannel);
    }

    public NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * The annotation only affects lint; callers must check for API 26 themselves, since the
     * two-argument Notification.Builder constructor does not exist below it.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public Notification.Builder getChannel(String title, String message, Bitmap bitmap) {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle()
                .bigPicture(bitmap);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        return new Notification.Builder(getApplicationContext(), MY_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setStyle(style)
                .setSound(defaultSoundUri);
    }
}
