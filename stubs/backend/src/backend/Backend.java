package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import minotia.telecom.com.util.Constantes;
import telecom.televisa.com.izzi.BuildConfig;

/**
 * Stand-in for the app's REST backend (the five bases of Constantes) on 127.0.0.1, for the tests
 * and the start command. Answers are computed from the request and an in-memory store seeded from
 * stubs/backend/datos.json. See stubs/backend/README.md.
 */
public class Backend {

    /** The parts whose calls this server answers: one line each. */
    static final Parte[] PARTES = {
            new Cuenta(),
            new Activacion(),
            new Inicio(),
            new Menu(),
            new Pagos(),
            new Complementos(),
            new Tramites(),
            new Ayuda(),
            new TvVenta(),
    };

    /** Route prefixes of the five bases: U endpoint, I izzi api, O oauth, A aws, K konga. */
    public static final String U = base(Constantes.endpoint), I = base(Constantes.endpoint_izzi_api),
            O = base(Constantes.endpoint_oauth), A = base(Constantes.endpoint_aws), K = base(Constantes.endpoint_konga);

    /** The store: the seed file's top-level keys ("clientes" by account, plus one per part). */
    public static JSONObject datos;
    /** Session tokens handed out by the sign-in, to the account they belong to. */
    public static final Map<String, String> sesiones = new HashMap<>();

    private static final List<Object[]> rutas = new ArrayList<>();
    private static HttpServer servidor;

    public interface Atencion {
        Object atender(Peticion p) throws Exception;
    }

    public static void post(String ruta, Atencion atencion) {
        rutas.add(new Object[]{"POST", ruta.split("/"), atencion});
    }

    public static void get(String ruta, Atencion atencion) {
        rutas.add(new Object[]{"GET", ruta.split("/"), atencion});
    }

    public static void put(String ruta, Atencion atencion) {
        rutas.add(new Object[]{"PUT", ruta.split("/"), atencion});
    }

    public static void delete(String ruta, Atencion atencion) {
        rutas.add(new Object[]{"DELETE", ruta.split("/"), atencion});
    }

    /** Starts the server once per JVM on the port of Constantes' base URL. */
    public static synchronized void iniciar() throws Exception {
        if (servidor != null) {
            return;
        }
        String semilla = System.getProperty("izzi.backend.datos", "stubs/backend/datos.json");
        datos = new JSONObject(new String(Files.readAllBytes(new File(semilla).toPath()), StandardCharsets.UTF_8));
        for (Parte parte : PARTES) {
            parte.registrar();
        }
        URI uri = URI.create(Constantes.backend);
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        servidor.createContext("/", Backend::atender);
        servidor.start();
    }

    public static void main(String[] args) throws Exception {
        iniciar();
        System.out.println("Backend de prueba en " + Constantes.backend);
    }

    public static JSONObject cliente(String cuenta) throws JSONException {
        JSONObject cliente = datos.getJSONObject("clientes").optJSONObject(cuenta);
        if (cliente == null) {
            throw new ErrorApi(404, "No encontramos la cuenta " + cuenta);
        }
        return cliente;
    }

    /** The account number of a customer of the store. */
    public static String numero(JSONObject cliente) throws JSONException {
        return cliente.getJSONObject("cuenta").getString("numeroCuenta");
    }

    /** A body with its own code and message, as the calls that answer 200 with a code of their own send. */
    public static JSONObject codigo(String code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }

    /** A part's own collection (a top-level key of the store), created empty when absent. */
    public static JSONArray coleccion(String clave) throws JSONException {
        if (!datos.has(clave)) {
            datos.put(clave, new JSONArray());
        }
        return datos.getJSONArray(clave);
    }

    /** Opens a session for the account and returns its token. */
    public static String emitirToken(String cuenta) {
        String token = UUID.randomUUID().toString();
        sesiones.put(token, cuenta);
        return token;
    }

    /** The usual success body {"code": "200", "message": "OK", "response": ...}. */
    public static JSONObject respuesta(Object response) throws JSONException {
        return new JSONObject().put("code", "200").put("message", "OK").put("response", response);
    }

    /** AES as the app's AES class does it, with the key of BuildConfig.ARRAY_BYTES. */
    public static String cifrar(String valor) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(BuildConfig.ARRAY_BYTES, "AES"));
        return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(cipher.doFinal(valor.getBytes(StandardCharsets.UTF_8))) + "\n";
    }

    public static String descifrar(String valor) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(BuildConfig.ARRAY_BYTES, "AES"));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(valor)), StandardCharsets.UTF_8);
    }

    private static String base(String url) {
        return url.substring(Constantes.backend.length());
    }

    private static void atender(HttpExchange exchange) {
        int status = 200;
        String cuerpo;
        try {
            // The app joins bases ending in "/" with paths that may start with "/"
            String ruta = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
            Peticion peticion = new Peticion(exchange, ruta);
            Atencion atencion = buscar(peticion);
            if (atencion == null) {
                throw new ErrorApi(404, "No existe " + peticion.metodo + " " + ruta);
            }
            cuerpo = String.valueOf(atencion.atender(peticion));
        } catch (ErrorApi e) {
            status = e.status;
            cuerpo = error(e.code, e.getMessage());
        } catch (Exception e) {
            status = 500;
            cuerpo = error("500", "Error del servidor: " + e);
        }
        try {
            byte[] bytes = cuerpo.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", cuerpo.startsWith("<") ? "text/html; charset=utf-8"
                    : cuerpo.startsWith("%PDF") ? "application/pdf" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (Exception ignored) {
            exchange.close();
        }
    }

    private static String error(String code, String message) {
        return "{\"code\":" + JSONObject.quote(code) + ",\"message\":" + JSONObject.quote(message) + "}";
    }

    private static Atencion buscar(Peticion peticion) {
        String[] partes = peticion.ruta.split("/");
        for (Object[] ruta : rutas) {
            String[] patron = (String[]) ruta[1];
            if (!ruta[0].equals(peticion.metodo) || patron.length != partes.length) {
                continue;
            }
            Map<String, String> params = new HashMap<>();
            boolean coincide = true;
            for (int i = 0; i < patron.length && coincide; i++) {
                if (patron[i].startsWith("{")) {
                    params.put(patron[i].substring(1, patron[i].length() - 1), partes[i]);
                } else {
                    coincide = patron[i].equals(partes[i]);
                }
            }
            if (coincide) {
                peticion.params.putAll(params);
                return (Atencion) ruta[2];
            }
        }
        return null;
    }
}
