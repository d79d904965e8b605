/*
 * Static helpers over the private SharedPreferences file "TRAMITES", which stores one photo string
 * under FOTO_TOMADA and a JSON-encoded string list under FOTOS. Writes use apply(), so later reads
 * in the same process see the new values at once while the disk write finishes in the background.
 * borrarValores clears both keys together.
 */
package telecom.televisa.com.izzi.Tramites;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class UtilsTramites {

    public static String getFotoTomada(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("TRAMITES", Context.MODE_PRIVATE);
        // Returns "" when no photo has been saved.
        return prefs.getString("FOTO_TOMADA", "");
    }

    public static ArrayList<String> getFotos(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("TRAMITES", Context.MODE_PRIVATE);
        // When FOTOS is absent the empty default reaches Gson, which returns null for empty input,
        // so callers get null rather than an empty list.
        String recentAsString = prefs.getString("FOTOS", "");
        final Gson gson = new Gson();
        return gson.fromJson(recentAsString, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    /**
     * Stored as a JSON array, so a list holding a and b is saved as ["a","b"]. A null list is
     * saved as "null", which reads back as null.
     */
    public static void guardarFotos(Context context, ArrayList<String> comprobantes) {
        SharedPreferences prefs = context.getSharedPreferences("TRAMITES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String recentAsString = gson.toJson(comprobantes);
        editor.putString("FOTOS", recentAsString);
        editor.apply();
    }

    public static void guardaFotoTomada(Context context, String foto) {
        SharedPreferences prefs = context.getSharedPreferences("TRAMITES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("FOTO_TOMADA", foto);
        editor.apply();
    }

    public static void borrarValores(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("TRAMITES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Both removals share one editor, so they are applied as a single commit.
        editor.remove("FOTO_TOMADA");
        editor.remove("FOTOS");
        editor.apply();
    }
}
