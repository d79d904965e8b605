/*
 * Static helpers shared by the screens: hiding the keyboard, analytics events that swallow any
 * exception, a fade-in, the store update dialog, the tutorial flags and JPEG base64 conversion of
 * photos. Each method stands alone, and they share no state.
 */
package minotia.telecom.com.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayOutputStream;

public class Utils {

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, a new view is made so that getWindowToken has a view to be called
        // on.
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Logs that a screen was seen. Analytics failures never reach the screen.
     */
    public static void sendEventView(Context context, String pantalla) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, pantalla);
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception ignored) {
        }
    }

    public static void sendEvent(Context context, String evento, String valor) {
        try {
            Bundle bundle = new Bundle();
            // The value always goes under the key "valor", whatever the event name.
            bundle.putString("valor", valor);
            FirebaseAnalytics.getInstance(context).logEvent(evento, bundle);
        } catch (Exception ignored) {
        }
    }

    /**
     * Fades the view in, starting after delay ms.
     */
    public static void animateView(View view, int delay) {
        if (view == null) {
            return;
        }
        // Starting fully transparent keeps the view hidden during the delay; the fade then lasts
        // 400 ms.
        view.setAlpha(0f);
        view.animate().alpha(1f).setStartDelay(delay).setDuration(400).start();
    }

    /**
     * Asks to update the app from the store. A forced update has no negative button and cannot be
     * dismissed.
     */
    public static void showDialogUpdate(boolean force, final Activity activity, String titulo, String mensaje, String positivo, String negativo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setCancelable(!force)
                .setPositiveButton(positivo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Opening the store fails when no app handles the market link, and
                            // that failure is swallowed.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (Exception ignored) {
                        }
                    }
                });
        // Only an optional update gets a dismiss button; its null listener just closes the dialog.
        if (!force) {
            builder.setNegativeButton(negativo, null);
        }
        // show() must come before getButton, which returns the button only once the dialog is
        // built.
        AlertDialog dialog = builder.show();
        if (force) {
            // Replacing the button's own click listener skips the dialog's automatic dismiss, so a
            // forced update stays on screen after the store opens.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    public static void setYesNoShowTutorial(boolean show, Context context) {
        // Both flags, PRINCIPAL and MENU, always take the same value; apply writes them in the
        // background.
        SharedPreferences.Editor editor = context.getSharedPreferences("TUTORIAL_V2", Context.MODE_PRIVATE).edit();
        editor.putBoolean("PRINCIPAL", show);
        editor.putBoolean("MENU", show);
        editor.apply();
    }

    /**
     * A photo as base64 JPEG text, the form in which the procedures send their proofs.
     */
    public static String bitmapToBase64JPG(Bitmap bitmap) {
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        // Uses quality 80 of 100. NO_WRAP gives one line of text with no line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, salida);
        return Base64.encodeToString(salida.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap base64ToImage(String imagen64) {
        byte[] bytes = Base64.decode(imagen64, Base64.DEFAULT);
        // Returns null when the decoded bytes are not an image; invalid base64 makes decode throw
        // IllegalArgumentException.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
