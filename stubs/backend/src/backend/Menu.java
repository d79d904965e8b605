package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The calls of the side menu and of the menu's screens: the streaming offers
 * of each account and their activation by SMS code, the Apple TV+ coupon, legal documents, payment
 * places, hotspots and hotspot provisioning, the home Wi-Fi bands and its passive speed tests, e-mail and
 * password changes.
 * Per-account offers are under "servicios" (by account number), sent SMS codes
 * go to the "sms" outbox, the home Wi-Fi to the customer's "wifi".
 */
public class Menu implements Parte {

    private static final Random azar = new Random();

    @Override
    public void registrar() {
        Backend.post(Backend.I + "dpService/status", Menu::disneyStatus);
        Backend.post(Backend.I + "dpService/send-activation-sms", p -> enviarCodigo(p, p.json().optString("product", "DISNEY")));
        Backend.post(Backend.I + "dpService/url-activacion", p -> activar(p, p.json().optString("product", "DISNEY"), p.campo("smsCode")));
        Backend.post(Backend.A + "izzi/adp/producto/disney-plus", p -> Backend.respuesta(new JSONObject()
                .put("accountUrl", "https://www.disneyplus.example/cuenta?izzi=" + p.cuenta())));
        Backend.post(Backend.A + "izzi/adp/producto/vix/status", p -> Backend.respuesta(servicio(p, "vix")));
        Backend.post(Backend.A + "izzi/adp/producto/dpuservices/serv/sendCodeActivationSMS", p -> enviarCodigo(p, p.campo("product")));
        Backend.post(Backend.A + "izzi/adp/producto/dpuservices/serv/urlActivation", p -> activar(p, p.campo("product"), p.campo("smsCode")));
        Backend.get(Backend.A + "izzi/adp/producto/appletvplus", p -> Backend.respuesta(servicio(p, "apple")));
        Backend.post(Backend.A + "izzi/adp/producto/appletvplus/generateCouponAppleTV", Menu::cuponApple);
        Backend.post(Backend.I + "nfService/getInfoAccount", Menu::netflixStatus);
        Backend.post(Backend.I + "nfService/sendSMS", p -> enviarCodigo(p, "NETFLIX"));
        Backend.post(Backend.I + "nfService/resendSMS", p -> enviarCodigo(p, "NETFLIX"));
        Backend.post(Backend.I + "nfService/validateSMS", p -> validarCodigo(p, "NETFLIX", String.valueOf(p.header("token"))));
        Backend.post(Backend.I + "nfService/getToken", p -> urlActivacion(p, "NETFLIX"));
        Backend.post(Backend.I + "nba/getInfoAccount", p -> Backend.respuesta(servicio(p, "nba")));
        Backend.post(Backend.I + "utilities/legales-izzi", p -> Backend.respuesta(Backend.coleccion("legales")));
        Backend.get(Backend.A + "izzi/ms/utilities/payment-location", p -> Backend.respuesta(Backend.coleccion("lugaresPago")));
        Backend.post(Backend.U + "hotSpot/closest-hotspot", Menu::hotspotsCercanos);
        Backend.post(Backend.U + "hotSpot/hotspot-configuration", Menu::configuracionHotspot);
        Backend.post(Backend.U + "hotSpot/update-user-class", p -> {
            clientePorUsuario(p.campo("username"), p.campo("password")).put("claseHotspot", p.campo("user_class"));
            return Backend.respuesta(new JSONObject());
        });
        Backend.post(Backend.U + "wifi-manager/v2/update", Menu::bandasWifi);
        Backend.post(Backend.U + "speedtest/run-speed-test", Menu::pruebaVelocidad);
        Backend.post(Backend.U + "speedtest/perform-speed-test-from-device", Menu::pruebaVelocidad);
        Backend.post(Backend.U + "profile/update-user-email", Menu::cambioCorreo);
        Backend.post(Backend.U + "profile/update-password", Menu::cambioPassword);
    }

    /** The account's offer of a service, or 404 when the account has none. */
    static JSONObject servicio(Peticion p, String nombre) throws Exception {
        JSONObject servicios = Backend.datos.getJSONObject("servicios").optJSONObject(p.cuenta());
        JSONObject servicio = servicios == null ? null : servicios.optJSONObject(nombre);
        if (servicio == null) {
            throw new ErrorApi(404, "El servicio no está disponible para tu cuenta");
        }
        return servicio;
    }

    static Object disneyStatus(Peticion p) throws Exception {
        JSONObject disney = servicio(p, "disney");
        return Backend.respuesta(new JSONObject().put("purchased", disney.getBoolean("purchased"))
                .put("activated", disney.getBoolean("activated")).put("productType", disney.getString("productType")));
    }

    /** Success unless the account has no Netflix; its "code" (104: the session is no longer valid) goes in the body. */
    static Object netflixStatus(Peticion p) throws Exception {
        JSONObject netflix = servicio(p, "netflix");
        return new JSONObject().put("code", netflix.optString("code", "200")).put("message", netflix.optString("message", "OK"));
    }

    /** The service of a product code: DISNEY, STAR and COMBO_DS are the Disney offer. */
    static String nombreServicio(String producto) {
        return producto.equals("STAR") || producto.equals("COMBO_DS") ? "disney" : producto.toLowerCase();
    }

    /** Sends a new six-digit code by SMS (to the "sms" outbox) to the account's phone. */
    static Object enviarCodigo(Peticion p, String producto) throws Exception {
        servicio(p, nombreServicio(producto));
        String telefono = p.cliente().getJSONObject("cuenta").getJSONArray("telefonosContacto").getString(0);
        String codigo = String.format("%06d", azar.nextInt(1000000));
        Backend.coleccion("sms").put(new JSONObject().put("cuenta", p.cuenta()).put("producto", producto)
                .put("telefono", telefono).put("codigo", codigo));
        return Backend.respuesta(new JSONObject().put("telefono", "******" + telefono.substring(telefono.length() - 4)));
    }

    /** Checks the last code sent to the account for the product. */
    static Object validarCodigo(Peticion p, String producto, String codigo) throws Exception {
        JSONArray sms = Backend.coleccion("sms");
        for (int i = sms.length() - 1; i >= 0; i--) {
            JSONObject enviado = sms.getJSONObject(i);
            if (enviado.getString("cuenta").equals(p.cuenta()) && enviado.getString("producto").equals(producto)) {
                if (!enviado.getString("codigo").equals(codigo)) {
                    break;
                }
                enviado.put("usado", true);
                return Backend.respuesta(new JSONObject());
            }
        }
        throw new ErrorApi(400, "101", "El código no es correcto");
    }

    static Object activar(Peticion p, String producto, String codigo) throws Exception {
        validarCodigo(p, producto, codigo);
        return urlActivacion(p, producto);
    }

    /** The page where the account's service is activated; the service counts as activated from then on. */
    static Object urlActivacion(Peticion p, String producto) throws Exception {
        JSONObject servicio = servicio(p, nombreServicio(producto));
        servicio.put("activated", true);
        if (producto.equals("VIX")) {
            servicio.put("vixStatus", "ACTIVE");
        } else if (producto.equals("EDYE")) {
            servicio.put("edyeId", "EDYE-" + p.cuenta());
        }
        return Backend.respuesta(new JSONObject().put("url", "https://activacion.example/" + producto.toLowerCase()
                + "?cuenta=" + p.cuenta() + "&token=" + Backend.emitirToken(p.cuenta())));
    }

    static Object cuponApple(Peticion p) throws Exception {
        JSONObject apple = servicio(p, "apple");
        if (!apple.has("cupon")) {
            apple.put("cupon", String.format("IZZI%08X", azar.nextInt()));
        }
        return Backend.respuesta(new JSONObject().put("redemption_url", "https://tv.apple.example/redeem?code=" + apple.getString("cupon")));
    }

    /** The five hotspots closest to the point, closest first, for a known RPT. */
    static Object hotspotsCercanos(Peticion p) throws Exception {
        JSONObject cuerpo = p.json();
        final double latitud = cuerpo.getDouble("latitude"), longitud = cuerpo.getDouble("longitude");
        boolean conocido = false;
        JSONObject clientes = Backend.datos.getJSONObject("clientes");
        for (Iterator<String> cuentas = clientes.keys(); cuentas.hasNext(); ) {
            conocido |= clientes.getJSONObject(cuentas.next()).getJSONObject("paquete").getString("rpt").equals(cuerpo.optString("rpt"));
        }
        if (!conocido) {
            throw new ErrorApi(404, "No encontramos tu servicio");
        }
        JSONArray todos = Backend.coleccion("hotspots");
        List<JSONObject> lista = new ArrayList<>();
        for (int i = 0; i < todos.length(); i++) {
            lista.add(todos.getJSONObject(i));
        }
        lista.sort((a, b) -> Double.compare(distancia(a, latitud, longitud), distancia(b, latitud, longitud)));
        return Backend.respuesta(new JSONArray(lista.subList(0, Math.min(5, lista.size()))));
    }

    static double distancia(JSONObject hotspot, double latitud, double longitud) {
        double dy = hotspot.optDouble("latitude") - latitud, dx = (hotspot.optDouble("longitude") - longitud) * Math.cos(Math.toRadians(latitud));
        return dx * dx + dy * dy;
    }

    static JSONObject clientePorUsuario(String usuario, String password) throws Exception {
        String cuenta = Cuenta.cuentaDe(usuario);
        JSONObject cliente = cuenta == null ? null : Backend.cliente(cuenta);
        if (cliente == null || !cliente.getString("password").equals(password)) {
            throw new ErrorApi(401, "Usuario o contraseña incorrectos");
        }
        return cliente;
    }

    /** The hotspot networks of the user's class: both SSIDs for "izzi movil", the secure one otherwise. */
    static Object configuracionHotspot(Peticion p) throws Exception {
        JSONObject cliente = clientePorUsuario(p.campo("userName"), p.campo("password"));
        String clase = p.campo("user_class");
        cliente.put("claseHotspot", clase).put("dispositivoHotspot", p.campo("genericId"));
        JSONArray configuraciones = new JSONArray().put(red("izzi WiFi Seguro"));
        if (clase.equals("izzi movil")) {
            configuraciones.put(red("izzi WiFi Movil"));
        }
        return Backend.respuesta(new JSONObject().put("configurations", configuraciones));
    }

    static JSONObject red(String ssid) throws Exception {
        return new JSONObject().put("trustedServerName", "*.zequenze.com").put("ssid", ssid).put("ssidHidden", true);
    }

    /**
     * Band steering of the home Wi-Fi (comando 4): value ON joins 2.4 and 5 GHz under one network,
     * OFF separates them; the new passwords (8 to 16 characters) are kept.
     */
    static Object bandasWifi(Peticion p) throws Exception {
        JSONObject cuerpo = p.json();
        JSONObject wifi = Backend.cliente(Backend.descifrar(p.campo("numeroCuenta"))).getJSONObject("wifi");
        if (cuerpo.getInt("comando") != 4) {
            throw new ErrorApi(400, "Comando no soportado");
        }
        boolean unificar = Backend.descifrar(p.campo("value")).equals("ON");
        List<String> passwords = new ArrayList<>();
        passwords.add(Backend.descifrar(p.campo("password")));
        if (!unificar && cuerpo.optBoolean("friendsAndFamily")) {
            passwords.add(Backend.descifrar(p.campo("password2")));
        }
        for (String password : passwords) {
            if (password.length() < 8 || password.length() > 16) {
                throw new ErrorApi(400, "La contraseña debe tener de 8 a 16 caracteres");
            }
        }
        JSONArray redes = wifi.getJSONArray("wireless");
        String nombre = redes.getJSONObject(0).getString("wifiName");
        redes.getJSONObject(0).put("wifiPass", passwords.get(0));
        while (redes.length() > 1) {
            redes.remove(1);
        }
        if (!unificar) {
            redes.put(new JSONObject().put("wifiName", nombre + "-5G").put("wifiPass", passwords.get(passwords.size() - 1)).put("wifiPeers", 0));
        }
        wifi.put("bandSteering", unificar);
        return Backend.respuesta(new JSONObject().put("bandSteering", unificar));
    }

    /** A passive speed test of the home Wi-Fi (its result page, or the values read from it), kept with the customer. */
    static Object pruebaVelocidad(Peticion p) throws Exception {
        JSONObject prueba = p.json();
        JSONObject cliente = Backend.cliente(p.campo("numeroCuenta"));
        if (!cliente.has("pruebasVelocidad")) {
            cliente.put("pruebasVelocidad", new JSONArray());
        }
        cliente.getJSONArray("pruebasVelocidad").put(prueba);
        return Backend.respuesta(new JSONObject().put("pruebas", cliente.getJSONArray("pruebasVelocidad").length()));
    }

    static Object cambioCorreo(Peticion p) throws Exception {
        JSONObject cliente = Backend.cliente(p.campo("noContrato"));
        if (!cliente.getString("usuario").equalsIgnoreCase(p.campo("oldEmail"))) {
            throw new ErrorApi(400, "El correo actual no coincide con el de tu cuenta");
        }
        cliente.put("usuario", p.campo("newEmail"));
        return new JSONObject().put("code", "200").put("message", "Tu correo se actualizó, úsalo para iniciar sesión");
    }

    /** Form fields user, passactual and newpass, each AES text. */
    static Object cambioPassword(Peticion p) throws Exception {
        JSONObject cliente = clientePorUsuario(Backend.descifrar(p.form().get("user")), Backend.descifrar(p.form().get("passactual")));
        cliente.put("password", Backend.descifrar(p.form().get("newpass")));
        return Backend.respuesta(new JSONObject());
    }
}
