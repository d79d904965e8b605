package telecom.televisa.com.izzi.ActividadesUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import minotia.telecom.com.model.Cuentas;
import minotia.telecom.com.model.DualBand;
import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import telecom.televisa.com.izzi.testsupport.TestSupport;

/**
 * A signed-in customer of the stand-in backend, stored as the sign-in stores it (MainActivity
 * acomodarLogin): a session token of the backend and the customer's data from its store.
 */
public final class SesionDePrueba {

    private SesionDePrueba() {
    }

    public static Usuario iniciar(String cuenta) throws Exception {
        TestSupport.startBackend();
        JSONObject cliente = new JSONObject(String.valueOf(backend("cliente", cuenta)));
        JSONObject datos = cliente.getJSONObject("cuenta");
        JSONObject paquete = cliente.getJSONObject("paquete");
        JSONArray redes = cliente.getJSONObject("wifi").getJSONArray("wireless");
        Usuario usuario = new Usuario();
        usuario.setAccess_token((String) backend("emitirToken", cuenta));
        usuario.setExpiresIn(String.valueOf(System.currentTimeMillis() + 3600000));
        usuario.setUserName(cliente.getString("usuario"));
        usuario.setPassword(cliente.getString("password"));
        usuario.setCvEmail(AES.encrypt(cliente.getString("usuario")));
        usuario.setCvNameAccount(AES.encrypt(datos.getString("nombreCompleto")));
        usuario.setNombreContacto(AES.encrypt(datos.getString("nombreCompleto")));
        usuario.setCvNumberAccount(AES.encrypt(cuenta));
        usuario.setTelefonoPrincipal(AES.encrypt(datos.getJSONArray("telefonosContacto").getString(0)));
        usuario.setIzziPhone1(AES.encrypt(datos.getJSONArray("telefonosServicio").getString(0)));
        usuario.setRpt(AES.encrypt(paquete.getString("rpt")));
        usuario.setPortafolio(paquete.getString("portafolio"));
        usuario.setTieneTv(paquete.getBoolean("isTelevision"));
        usuario.setHasInternet(paquete.getBoolean("isInternet"));
        usuario.setManage_tel(paquete.getBoolean("isTelefonia"));
        usuario.setEsNegocios(paquete.getBoolean("isNegocio"));
        usuario.setDisplayWifiInfo(cliente.getJSONObject("wifi").getBoolean("displayWifiInfo"));
        usuario.setWifiName(AES.encrypt(redes.getJSONObject(0).getString("wifiName")));
        usuario.setWifiPass(AES.encrypt(redes.getJSONObject(0).getString("wifiPass")));
        DualBand dualBand = new DualBand();
        dualBand.setDualBandActive(redes.length() > 1);
        dualBand.save();
        usuario.setDualBand(dualBand);
        ArrayList<Cuentas> asociadas = new ArrayList<>();
        JSONArray numeros = cliente.getJSONArray("cuentasAsociadas");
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
        usuario.save();
        IzziMovilApplication app = (IzziMovilApplication) RuntimeEnvironment.getApplication();
        app.setCurrentUser(usuario);
        app.setLogged(true);
        return usuario;
    }

    /** A static method of the stand-in backend (loaded by the system class loader) with a String argument. */
    public static Object backend(String metodo, String argumento) throws Exception {
        return ClassLoader.getSystemClassLoader().loadClass("backend.Backend").getMethod(metodo, String.class).invoke(null, argumento);
    }

    /** Replaces an account's offer of a service in the stand-in's store. */
    public static void cambiarServicio(String cuenta, String servicio, String json) throws Exception {
        TestSupport.startBackend();
        Class<?> backend = ClassLoader.getSystemClassLoader().loadClass("backend.Backend");
        Object datos = backend.getField("datos").get(null);
        Class<?> jsonObject = datos.getClass();
        Object servicios = jsonObject.getMethod("getJSONObject", String.class).invoke(datos, "servicios");
        Object deLaCuenta = jsonObject.getMethod("getJSONObject", String.class).invoke(servicios, cuenta);
        jsonObject.getMethod("put", String.class, Object.class).invoke(deLaCuenta, servicio, jsonObject.getConstructor(String.class).newInstance(json));
    }

    /** The stand-in's store, as this sandbox's JSON. */
    public static JSONObject datos() throws Exception {
        return new JSONObject(String.valueOf(ClassLoader.getSystemClassLoader().loadClass("backend.Backend").getField("datos").get(null)));
    }
}
