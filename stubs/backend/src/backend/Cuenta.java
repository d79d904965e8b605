package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Sign-in and account bootstrap: OAuth password grant, app version check,
 * account, bill, package, related accounts, Wi-Fi and video equipment of the signed-in customer;
 * and the portal's password recovery page.
 */
public class Cuenta implements Parte {

    @Override
    public void registrar() {
        Backend.post(Backend.O + "oauth/token", Cuenta::token);
        Backend.post(Backend.I + "utilities/version-validate", Cuenta::versiones);
        Backend.post(Backend.A + "izzi/ms/account/info-account", p -> Backend.respuesta(p.cliente().getJSONObject("cuenta")));
        Backend.post(Backend.A + "izzi/ms/account/info-factura", p -> Backend.respuesta(p.cliente().getJSONObject("factura")));
        Backend.post(Backend.A + "izzi/adp/producto/paquete-cliente", p -> Backend.respuesta(p.cliente().getJSONObject("paquete")));
        Backend.post(Backend.A + "izzi/ms/account/related-accounts", Cuenta::cuentasAsociadas);
        Backend.post(Backend.I + "wiFi/modem-info", p -> Backend.respuesta(p.cliente().getJSONObject("wifi")));
        Backend.post(Backend.A + "izzi/ms/video-manager/video/equipos-video", p -> Backend.respuesta(p.cliente().getJSONArray("equiposVideo")));
        Backend.get("webApps/recuperaPassword", p -> recuperacion(""));
        Backend.post("webApps/recuperaPassword", Cuenta::recuperar);
    }

    /** The account number of the customer whose user is that e-mail, or null. */
    static String cuentaDe(String usuario) throws Exception {
        JSONObject clientes = Backend.datos.getJSONObject("clientes");
        for (Iterator<String> cuentas = clientes.keys(); cuentas.hasNext(); ) {
            String cuenta = cuentas.next();
            if (clientes.getJSONObject(cuenta).getString("usuario").equalsIgnoreCase(usuario)) {
                return cuenta;
            }
        }
        return null;
    }

    /**
     * Password grant: checks user and password against the store and opens a session, as long as
     * the customer's "sesionSegundos" (an hour when absent).
     */
    static Object token(Peticion p) throws Exception {
        if (!"password".equals(p.form().get("grant_type"))) {
            throw new ErrorApi(400, "Tipo de autorización no soportado");
        }
        JSONObject cliente = Menu.clientePorUsuario(String.valueOf(p.form().get("username")), p.form().get("password"));
        String cuenta = Backend.numero(cliente);
        JSONObject respuesta = new JSONObject()
                .put("access_token", Backend.emitirToken(cuenta))
                .put("refresh_token", Backend.emitirToken(cuenta))
                .put("token_type", "bearer")
                .put("expiration", System.currentTimeMillis() + cliente.optLong("sesionSegundos", 3600) * 1000);
        if (cliente.optBoolean("sugerirCambioPassword")) {
            respuesta.put("status_password", "PASS_CHANGE_OPTIONAL");
        }
        return respuesta;
    }

    /** The recovery page: a notice, the e-mail field and its button. */
    static String recuperacion(String aviso) {
        return Pagos.pagina("Recupera tu contraseña", aviso + "</p><form method=\"post\"><input name=\"correo\" type=\"email\""
                + " placeholder=\"Correo electrónico\"><button>Enviar</button></form><p>");
    }

    /** A customer's e-mail gets a reset message in the outbox; an empty or unknown one is refused on the page. */
    static Object recuperar(Peticion p) throws Exception {
        String correo = p.form().getOrDefault("correo", "").trim();
        String cuenta = correo.isEmpty() ? null : cuentaDe(correo);
        if (cuenta == null) {
            return recuperacion(correo.isEmpty() ? "Escribe tu correo electrónico." : "No encontramos una cuenta con ese correo.");
        }
        Backend.coleccion("correosEnviados").put(new JSONObject().put("cuenta", cuenta).put("para", correo)
                .put("asunto", "Restablece tu contraseña"));
        return Pagos.pagina("Recupera tu contraseña", "Te enviamos un correo a " + correo + " para restablecer tu contraseña.");
    }

    /** deprecated "2" below the minimum version (blocks sign-in), "1" below the current one, else "0". */
    static Object versiones(Peticion p) throws Exception {
        JSONObject versiones = Backend.datos.getJSONObject("versionesApp");
        String version = p.campo("version");
        String deprecated = compara(version, versiones.getString("minima")) < 0 ? "2"
                : compara(version, versiones.getString("actual")) < 0 ? "1" : "0";
        return Backend.respuesta(new JSONObject()
                .put("title", "Nueva versión")
                .put("message", "Ya está disponible la versión " + versiones.getString("actual") + " de la app.")
                .put("positiveButton", "Actualizar")
                .put("negativeButton", "Después")
                .put("data", new JSONObject().put("deprecated", deprecated)));
    }

    /** The accounts related to the customer, each with a session token of its own. */
    static Object cuentasAsociadas(Peticion p) throws Exception {
        JSONArray cuentas = new JSONArray();
        JSONArray asociadas = p.cliente().getJSONArray("cuentasAsociadas");
        for (int i = 0; i < asociadas.length(); i++) {
            String numero = asociadas.getString(i);
            JSONObject asociada = Backend.cliente(numero);
            cuentas.put(new JSONObject()
                    .put("name", asociada.getJSONObject("cuenta").getString("nombreCompleto"))
                    .put("account", numero)
                    .put("oferta", asociada.getJSONObject("paquete").getBoolean("isNegocio") ? "negocio" : "residencial")
                    .put("token", Backend.emitirToken(numero)));
        }
        return Backend.respuesta(cuentas);
    }

    static int compara(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
