/*
 * Builds a signed-in session for an account of the test backend. It reads the customer from
 * backend.Backend by reflection, fills in and saves a Usuario with its DualBand and associated
 * Cuentas as ActiveAndroid rows, and makes that user the application's current, logged-in user.
 * abrirInicio then goes through MainActivity to the home screen, and abrirMenu and tocarEnMenu
 * drive the side menu. The backend lives in the system class loader, so its results and store are
 * copied into JSON objects of this class loader instead of being cast.
 */
package telecom.televisa.com.izzi.ActividadesUtils;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import minotia.telecom.com.model.Cuentas;
import minotia.telecom.com.model.DualBand;
import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.Inicio.MainActivity;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * A signed-in customer of the stand-in backend, stored as the sign-in stores it (MainActivity
 * acomodarLogin): a session token of the backend and the customer's data from its store.
 */
public final class SesionDePrueba {

    private SesionDePrueba() {
    }

    /**
     * Starts the backend first, since both the customer lookup and the tokens come from backend
     * calls.
     */
    public static Usuario iniciar(String cuenta) throws Exception {
        TestSupport.startBackend();
        // The result belongs to another class loader, so it is turned into a string and parsed
        // again here.
        JSONObject cliente = new JSONObject(String.valueOf(backend("cliente", cuenta)));
        JSONObject datos = cliente.getJSONObject("cuenta");
        JSONObject paquete = cliente.getJSONObject("paquete");
        JSONArray redes = cliente.getJSONObject("wifi").getJSONArray("wireless");
        Usuario usuario = new Usuario();
        // A token the backend itself issued for this account, so the screens' later requests carry
        // a token the backend knows.
        usuario.setAccess_token((String) backend("emitirToken", cuenta));
        // Expiry one hour ahead in epoch ms. For example, a clock of 1000 gives 1000 + 3600000 =
        // 3601000.
        usuario.setExpiresIn(String.valueOf(System.currentTimeMillis() + 3600000));
        usuario.setUserName(cliente.getString("usuario"));
        usuario.setPassword(cliente.getString("password"));
        // The fields the screens show go through AES.encrypt, while the package flags and
        // portafolio are stored plain.
        usuario.setCvEmail(AES.encrypt(cliente.getString("usuario")));
        usuario.setCvNameAccount(AES.encrypt(datos.getString("nombreCompleto")));
        usuario.setNombreContacto(AES.encrypt(datos.getString("nombreCompleto")));
        usuario.setCvNumberAccount(AES.encrypt(cuenta));
        usuario.setCvMailAddres(AES.encrypt(datos.getString("direccion")));
        // Only the first contact number and the first service number are kept. An empty array
        // would throw a JSONException here.
        usuario.setTelefonoPrincipal(AES.encrypt(datos.getJSONArray("telefonosContacto").getString(0)));
        usuario.setIzziPhone1(AES.encrypt(datos.getJSONArray("telefonosServicio").getString(0)));
        usuario.setRpt(AES.encrypt(paquete.getString("rpt")));
        usuario.setPortafolio(paquete.getString("portafolio"));
        usuario.setTieneTv(paquete.getBoolean("isTelevision"));
        usuario.setHasInternet(paquete.getBoolean("isInternet"));
        usuario.setHasIzziMovil(paquete.getBoolean("isIzziMovil"));
        usuario.setManage_tel(paquete.getBoolean("isTelefonia"));
        usuario.setEsNegocios(paquete.getBoolean("isNegocio"));
        usuario.setDisplayWifiInfo(cliente.getJSONObject("wifi").getBoolean("displayWifiInfo"));
        // Only the first wireless network's name and password are stored.
        usuario.setWifiName(AES.encrypt(redes.getJSONObject(0).getString("wifiName")));
        usuario.setWifiPass(AES.encrypt(redes.getJSONObject(0).getString("wifiPass")));
        DualBand dualBand = new DualBand();
        // Two or more wireless entries count as active dual band; a single entry counts as
        // inactive.
        dualBand.setDualBandActive(redes.length() > 1);
        // Saved before being set on the user so that the user row can refer to a stored DualBand.
        dualBand.save();
        usuario.setDualBand(dualBand);
        ArrayList<Cuentas> asociadas = new ArrayList<>();
        JSONArray numeros = cliente.getJSONArray("cuentasAsociadas");
        // Each associated account is looked up in the backend too and gets its own token, which is
        // encrypted, unlike the user's own token.
        for (int i = 0; i < numeros.length(); i++) {
            JSONObject asociada = new JSONObject(String.valueOf(backend("cliente", numeros.getString(i))));
            Cuentas otra = new Cuentas();
            otra.setCuentaNombre(AES.encrypt(asociada.getJSONObject("cuenta").getString("nombreCompleto")));
            otra.setCuentaNumero(AES.encrypt(numeros.getString(i)));
            otra.setCuentaTipo(asociada.getJSONObject("paquete").getBoolean("isNegocio"));
            otra.setAccess_token(AES.encrypt((String) backend("emitirToken", numeros.getString(i))));
            otra.save();
            asociadas.add(otra);
        }
        usuario.setCuentasAsociadas(asociadas);
        // Saving lets the session survive a restart of the application. The next two lines make it
        // live in the running application as well.
        usuario.save();
        IzziMovilApplication app = (IzziMovilApplication) RuntimeEnvironment.getApplication();
        app.setCurrentUser(usuario);
        app.setLogged(true);
        return usuario;
    }

    /**
     * The home screen of the stored session, as the app opens it (MainActivity skips the sign-in),
     * with the first-run tutorials and the privacy notice already seen.
     */
    public static UserActivity abrirInicio(String cuenta) throws Exception {
        iniciar(cuenta);
        Context app = RuntimeEnvironment.getApplication();
        // Marks the home and menu tutorials and the privacy notice as seen, so opening the home
        // starts nothing extra. commit() writes at once, before MainActivity runs.
        app.getSharedPreferences("TUTORIAL_V2", Context.MODE_PRIVATE).edit().putBoolean("PRINCIPAL", false).putBoolean("MENU", false).commit();
        app.getSharedPreferences("POLICY", Context.MODE_PRIVATE).edit().putBoolean("showPolicy", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a stored session MainActivity starts the home screen; that start intent is what
        // builds the UserActivity returned here.
        UserActivity inicio = Robolectric.buildActivity(UserActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs the work queued on the main looper so the home's first posted tasks have run before
        // the caller uses the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return inicio;
    }

    /** Taps the home's menu button and lets the drawer slide open. */
    public static void abrirMenu(UserActivity inicio) {
        ArrayList<View> boton = new ArrayList<>();
        // The menu button is found by its text instead of an id; the first match is tapped.
        inicio.getWindow().getDecorView().findViewsWithText(boton, inicio.getString(R.string.boton_menu), View.FIND_VIEWS_WITH_TEXT);
        boton.get(0).performClick();
        // Ten steps of 50 ms move the clock 500 ms in total, giving the drawer's slide time to
        // finish.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Opens the menu, waits until the item shows (its status reply may still be on its way) and taps it. */
    public static Intent tocarEnMenu(UserActivity inicio, int item) throws InterruptedException {
        abrirMenu(inicio);
        // The wait is bounded by 10000 ms.
        TestSupport.idleUntil(() -> inicio.findViewById(item).getVisibility() == View.VISIBLE, 10000);
        inicio.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Can be null when the tap starts nothing right away, a case the chat test handles itself.
        return shadowOf(inicio).getNextStartedActivity();
    }

    /** A static method of the stand-in backend (loaded by the system class loader) with a String argument. */
    public static Object backend(String metodo, String argumento) throws Exception {
        // Called on null because the method is static. It throws if the class or a method with one
        // String parameter is missing.
        return ClassLoader.getSystemClassLoader().loadClass("backend.Backend").getMethod(metodo, String.class).invoke(null, argumento);
    }

    /** Replaces an account's offer of a service in the stand-in's store. */
    public static void cambiarServicio(String cuenta, String servicio, String json) throws Exception {
        TestSupport.startBackend();
        Class<?> backend = ClassLoader.getSystemClassLoader().loadClass("backend.Backend");
        // The public static field datos is the backend's live store, an object of the other class
        // loader, so its methods are called reflectively. Changes made here are seen by the
        // backend's later replies.
        Object datos = backend.getField("datos").get(null);
        Class<?> jsonObject = datos.getClass();
        Object servicios = jsonObject.getMethod("getJSONObject", String.class).invoke(datos, "servicios");
        Object deLaCuenta = jsonObject.getMethod("getJSONObject", String.class).invoke(servicios, cuenta);
        // The new value is built with the store's own JSON class, so the put stores the backend's
        // type and not this class loader's JSONObject.
        jsonObject.getMethod("put", String.class, Object.class).invoke(deLaCuenta, servicio, jsonObject.getConstructor(String.class).newInstance(json));
    }

    /** The stand-in's store, as this sandbox's JSON. */
    public static JSONObject datos() throws Exception {
        // A parsed copy: changing it does not touch the backend store.
        return new JSONObject(String.valueOf(ClassLoader.getSystemClassLoader().loadClass("backend.Backend").getField("datos").get(null)));
    }
}
