package backend;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request as a route sees it: method, path parameters ({name} segments), query, headers and
 * body (text, JSON object or form).
 */
public class Peticion {

    public final String metodo;
    public final String ruta;
    public final String texto;
    final Map<String, String> params = new HashMap<>();
    private final HttpExchange exchange;

    Peticion(HttpExchange exchange, String ruta) throws Exception {
        this.exchange = exchange;
        this.metodo = exchange.getRequestMethod();
        this.ruta = ruta;
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream cuerpo = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            cuerpo.write(buffer, 0, n);
        }
        this.texto = cuerpo.toString(StandardCharsets.UTF_8);
    }

    /** A request header, any case; null when absent. */
    public String header(String nombre) {
        return exchange.getRequestHeaders().getFirst(nombre);
    }

    /** A {name} segment of the route. */
    public String param(String nombre) {
        return params.get(nombre);
    }

    public String query(String nombre) {
        return campos(exchange.getRequestURI().getRawQuery()).get(nombre);
    }

    /** The body as a JSON object; {} when the body is empty. */
    public JSONObject json() {
        try {
            return texto.isBlank() ? new JSONObject() : new JSONObject(texto);
        } catch (Exception e) {
            throw new ErrorApi(400, "El cuerpo no es JSON");
        }
    }

    /** The body as form fields (application/x-www-form-urlencoded). */
    public Map<String, String> form() {
        return campos(texto);
    }

    /** A required string field of the JSON body. */
    public String campo(String nombre) {
        String valor = json().optString(nombre, "");
        if (valor.isEmpty()) {
            throw new ErrorApi(400, "Falta el dato " + nombre);
        }
        return valor;
    }

    /** The account whose session token comes in the xx-izzi-A-token header. */
    public String cuenta() {
        String cuenta = Backend.sesiones.get(String.valueOf(header("xx-izzi-A-token")));
        if (cuenta == null) {
            throw new ErrorApi(401, "Tu sesión ha expirado, vuelve a iniciar sesión");
        }
        return cuenta;
    }

    /** The customer of that account. */
    public JSONObject cliente() throws JSONException {
        return Backend.cliente(cuenta());
    }

    private static Map<String, String> campos(String texto) {
        Map<String, String> campos = new HashMap<>();
        if (texto == null || texto.isEmpty()) {
            return campos;
        }
        for (String par : texto.split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) {
                campos.put(URLDecoder.decode(par.substring(0, igual), StandardCharsets.UTF_8),
                        URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
            }
        }
        return campos;
    }
}
