/*
 * Turns incoming push data messages into system notifications whose tap target depends on the
 * message fields and on local user data. onMessageReceived first calls getData, which copies the
 * message fields into the static Config strings. Then one of two builders, chosen by API level,
 * reads them back from Config rather than from the message. Each builder picks a default activity
 * by whether any Usuario row is stored, then may replace it with a more specific screen according
 * to goToSeccion and the two disney flags. Notification ids and PendingIntent request codes come
 * from the current time, so each push shows as a new notification.
 */
package telecom.televisa.com.izzi.Firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.activeandroid.query.Select;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import telecom.televisa.com.izzi.Complementos.Contratador2Activity;
import telecom.televisa.com.izzi.Disney.ActivarDisneyActivity;
import telecom.televisa.com.izzi.Firebase.Config.Config;
import telecom.televisa.com.izzi.Firebase.Helper.NotificationHelper;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.Inicio.MainActivity;
import telecom.televisa.com.izzi.Pagos.PagosMainActivity;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;

public class MyFirebaseMessaginService extends FirebaseMessagingService {

    /**
     * Picasso image callback: on a loaded bitmap it builds the notification through the same
     * API-level split as onMessageReceived, and it ignores load failures and placeholders.
     */
    Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                showNotificationWithImageLevel26(bitmap);
            } else {
                showNotificationWithImage(bitmap);
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    /**
     * Builds and posts the notification for API 26 and later through NotificationHelper, whose
     * constructor makes sure the channel exists before the builder is used.
     */
    private void showNotificationWithImageLevel26(Bitmap bitmap) {
        NotificationHelper notificationHelper = new NotificationHelper(getBaseContext());
        Notification.Builder builder = notificationHelper.getChannel(Config.title, Config.message, bitmap);
        // Loads every Usuario row on the calling thread; any stored row, however many, sends the
        // tap to UserActivity, while an empty or null result sends it to MainActivity.
        List<Usuario> usuario = new Select()
                .from(Usuario.class)
                .execute();
        if (usuario != null && usuario.size() > 0) {
            Intent i = new Intent(MyFirebaseMessaginService.this, UserActivity.class);
            i.putExtra("FROM_PUSH", true);
            // CLEAR_TASK together with NEW_TASK starts the target in a fresh task, discarding any
            // activities the app already had open.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent resultPendingIntent;
            // From Android 12 a PendingIntent must declare its mutability, so one of these flags
            // is required; below that, ONE_SHOT lets the intent fire only once.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The request code is the current time cut to an int, keeping only its low 32
                // bits: 1700000000000 ms becomes -807049216. Distinct codes stop a new
                // PendingIntent from matching and reusing an earlier notification's intent.
                resultPendingIntent = PendingIntent.getActivity(MyFirebaseMessaginService.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_MUTABLE);
            } else {
                resultPendingIntent = PendingIntent.getActivity(MyFirebaseMessaginService.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            }
            builder.setContentIntent(resultPendingIntent);
        } else {
            Intent i = new Intent(MyFirebaseMessaginService.this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent resultPendingIntent;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                resultPendingIntent = PendingIntent.getActivity(MyFirebaseMessaginService.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_MUTABLE);
            } else {
                resultPendingIntent = PendingIntent.getActivity(MyFirebaseMessaginService.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            }
            builder.setContentIntent(resultPendingIntent);
        }
        // The checks below run after the default was set and overwrite it, in priority order:
        // goToSeccion equal to domiciliacion wins, then disneyPurchased equal to false, then
        // disneyActivated equal to false. For example, goToSeccion domiciliacion with
        // disneyPurchased false opens PagosMainActivity; if no check matches, the Usuario-based
        // default stays.
        if (Config.goToSeccion != null && (Config.goToSeccion.equals("domiciliacion"))) {
            Intent i = new Intent(getApplicationContext(), PagosMainActivity.class);
            i.putExtra("FROM_PUSH", true);
            i.putExtra("DOMICILIA", true);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent resultPendingIntent;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                resultPendingIntent = PendingIntent.getActivity(MyFirebaseMessaginService.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_MUTABLE);
            } else {
                resultPendingIntent = PendingIntent.getActivity(MyFirebaseMessaginService.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            }
            builder.setContentIntent(resultPendingIntent);

        } else if (Config.disneyPurchased != null && Config.disneyPurchased.equals("false")) {
            Intent i = new Intent(MyFirebaseMessaginService.this, Contratador2Activity.class);
            i.putExtra("FROM_PUSH", true);
            i.putExtra("productType", Config.productType);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent resultPendingIntent;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                resultPendingIntent = PendingIntent.getActivity(MyFirebaseMessaginService.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_MUTABLE);
            } else {
                resultPendingIntent = PendingIntent.getActivity(MyFirebaseMessaginService.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            }
            builder.setContentIntent(resultPendingIntent);

        } else if (Config.disneyPurchased != null && "false".equals(Config.disneyActivated)) {
            Intent i = new Intent(MyFirebaseMessaginService.this, ActivarDisneyActivity.class);
            i.putExtra("FROM_PUSH", true);
            i.putExtra("productType", Config.productType);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent resultPendingIntent;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                resultPendingIntent = PendingIntent.getActivity(MyFirebaseMessaginService.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_MUTABLE);
            } else {
                resultPendingIntent = PendingIntent.getActivity(MyFirebaseMessaginService.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            }
            builder.setContentIntent(resultPendingIntent);
        }

        // The id is again taken from the clock, so a new push adds a notification instead of
        // replacing the previous one, unless two land in the same millisecond.
        notificationHelper.getManager().notify((int) System.currentTimeMillis(), builder.build());
    }

    /**
     * Builds and posts the notification below API 26 with NotificationCompat, where no channel is
     * needed; its intent selection follows the same order as the API 26 path.
     */
    private void showNotificationWithImage(Bitmap bitmap) {
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle()
                .bigPicture(bitmap);
        // The summary line appears under the expanded picture, so the message stays visible when
        // the notification is expanded.
        style.setSummaryText(Config.message);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(Config.title)
                .setContentText(Config.message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri);
        List<Usuario> usuario = new Select()
                .from(Usuario.class)
                .execute();
        // Unlike the API 26 path, these default intents set no activity flags.
        if (usuario != null && usuario.size() > 0) {
            Intent i = new Intent(this, UserActivity.class);
            i.putExtra("FROM_PUSH", true);
            PendingIntent resultPendingIntent;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                resultPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_MUTABLE);
            } else {
                resultPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            }
            mBuilder.setContentIntent(resultPendingIntent);
        } else {
            Intent i = new Intent(this, MainActivity.class);
            PendingIntent resultPendingIntent;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                resultPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_MUTABLE);
            } else {
                resultPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            }
            mBuilder.setContentIntent(resultPendingIntent);
        }
        if (Config.goToSeccion != null && (Config.goToSeccion.equals("domiciliacion"))) {
            Intent i = new Intent(getApplicationContext(), PagosMainActivity.class);
            i.putExtra("FROM_PUSH", true);
            i.putExtra("DOMICILIA", true);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent resultPendingIntent;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                resultPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_MUTABLE);
            } else {
                resultPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            }
            mBuilder.setContentIntent(resultPendingIntent);


        } else if (Config.disneyPurchased != null && Config.disneyPurchased.equals("false")) {
            Intent i = new Intent(this, Contratador2Activity.class);
            i.putExtra("FROM_PUSH", true);
            i.putExtra("productType", Config.productType);
            // CLEAR_TOP here, rather than CLEAR_TASK with NEW_TASK as in the API 26 path, closes
            // activities above an existing instance of the target instead of clearing the whole
            // task.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent resultPendingIntent;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                resultPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_MUTABLE);
            } else {
                resultPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            }
            mBuilder.setContentIntent(resultPendingIntent);

        } else if (Config.disneyPurchased != null && "false".equals(Config.disneyActivated)) {
            Intent i = new Intent(this, ActivarDisneyActivity.class);
            i.putExtra("FROM_PUSH", true);
            i.putExtra("productType", Config.productType);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent resultPendingIntent;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                resultPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_MUTABLE);
            } else {
                resultPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            }
            mBuilder.setContentIntent(resultPendingIntent);
        }

        // The system manager is fetched directly because this path does not use
        // NotificationHelper.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
    }

    /**
     * The builders read Config only after getData has filled it, so the order of the two calls
     * matters; neither path is given a bitmap here.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A null data map skips both parsing and the notification.
        if (remoteMessage.getData() != null) {
            getData(remoteMessage);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                showNotificationWithImageLevel26(null);
            } else {
                showNotificationWithImage(null);
            }
        }
    }

    /**
     * Copies the message fields into Config. Map.get returns null for a missing key; the builders
     * guard goToSeccion and disneyPurchased with null checks, while title and message may simply
     * be null.
     */
    public void getData(RemoteMessage remoteMessage) {
        Config.goToSeccion = remoteMessage.getData().get("go_to_seccion");
        Config.message = remoteMessage.getData().get("body");
        Config.title = remoteMessage.getData().get("title");

        Config.disneyPurchased = remoteMessage.getData().get("disneyPurchased");
        Config.disneyActivated = remoteMessage.getData().get("disneyActivated");

        // productType falls back to DISNEY when the key is missing, when it holds the literal
        // string null, or when reading it throws; for example, productType null in the data yields
        // DISNEY, while TV is kept as is.
        try {
            Config.productType = remoteMessage.getData().get("productType");
            if(Config.productType==null||Config.productType.equals(("null"))){
                Config.productType= "DISNEY";
            }
        }catch (Exception e){
            Config.productType="DISNEY";
        }
    }

    /**
     * Copies body and title into Config and then posts a Runnable with an empty body to the main
     * thread.
     */
    private void getImage(final RemoteMessage remoteMessage) {
        Config.message = remoteMessage.getData().get("body");
        Config.title = remoteMessage.getData().get("title");

        if (remoteMessage.getData() != null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }
}
