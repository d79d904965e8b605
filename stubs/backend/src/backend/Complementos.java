package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Add-ons: the catalogue of "complementos.catalogo" against the customer's
 * contracted ones ("complementos.contratados"), the 4-digit code sent to confirm a purchase (kept
 * in "complementos.enviados", the customer's SMS and e-mail), its check, and the purchase itself.
 */
public class Complementos implements Parte {

    static final int INTENTOS = 3;
    /** Pending purchase per account: code, add-ons asked for, failed attempts, checked. */
    static final Map<String, JSONObject> pendientes = new HashMap<>();

    @Override
    public void registrar() {
        Backend.post(Backend.A + "izzi/adp/producto/complementos", Complementos::catalogo);
        Backend.post(Backend.U + "complementos/enviar/token", p -> enviar(p, "Token enviado"));
        Backend.post(Backend.U + "complementos/reenviar/token", p -> {
            if (!pendientes.containsKey(p.campo("numberContract"))) {
                return Backend.codigo("100", "No hay una contratación en curso; vuelve a elegir tus complementos.");
            }
            return enviar(p, "Token reenviado");
        });
        Backend.post(Backend.U + "complementos/verificar/token", Complementos::verificar);
        Backend.post(Backend.A + "izzi/adp/producto/purchase", Complementos::comprar);
    }

    static JSONObject datos() throws JSONException {
        return Backend.datos.getJSONObject("complementos");
    }

    static JSONArray contratados(String cuenta) throws JSONException {
        JSONObject contratados = datos().getJSONObject("contratados");
        if (!contratados.has(cuenta)) {
            contratados.put(cuenta, new JSONArray());
        }
        return contratados.getJSONArray(cuenta);
    }

    static boolean contratado(String cuenta, int extId) throws JSONException {
        JSONArray ids = contratados(cuenta);
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getInt(i) == extId) {
                return true;
            }
        }
        return false;
    }

    static Object catalogo(Peticion p) throws Exception {
        JSONObject cliente = p.cliente();
        String cuenta = Backend.numero(cliente);
        JSONArray actuales = new JSONArray(), disponibles = new JSONArray();
        JSONArray catalogo = datos().getJSONArray("catalogo");
        for (int i = 0; i < catalogo.length(); i++) {
            JSONObject complemento = catalogo.getJSONObject(i);
            (contratado(cuenta, complemento.getInt("extId")) ? actuales : disponibles).put(complemento);
        }
        JSONObject paquete = cliente.getJSONObject("paquete");
        return Backend.respuesta(new JSONObject()
                .put("paquetePrincipal", new JSONObject().put("nombreProducto", paquete.getString("nombreProducto"))
                        .put("descripcion", paquete.optString("descripcion")).put("costo", paquete.optString("costo", "0")))
                .put("complementosActuales", actuales).put("complementos", disponibles));
    }

    /** A new code for the add-ons asked for, "sent" to the customer's phone and e-mail. */
    static Object enviar(Peticion p, String mensaje) throws Exception {
        String cuenta = p.campo("numberContract");
        JSONObject cliente = Backend.cliente(cuenta);
        JSONArray pedidos = p.json().optJSONArray("complements");
        if (pedidos == null || pedidos.length() == 0) {
            return Backend.codigo("110", "Elige al menos un complemento.");
        }
        String codigo = String.format("%04d", (int) (Math.random() * 10000));
        pendientes.put(cuenta, new JSONObject().put("codigo", codigo).put("complementos", pedidos).put("intentos", 0));
        datos().getJSONObject("enviados").put(cuenta, new JSONObject().put("codigo", codigo)
                .put("telefono", cliente.getJSONObject("cuenta").getJSONArray("telefonosContacto").optString(0))
                .put("correo", cliente.getString("usuario")));
        return Backend.codigo("200", mensaje);
    }

    static Object verificar(Peticion p) throws Exception {
        String cuenta = p.campo("numberContract");
        JSONObject pendiente = pendientes.get(cuenta);
        if (pendiente == null) {
            return Backend.codigo("100", "No hay un código vigente; solicita uno nuevo.");
        }
        if (pendiente.getString("codigo").equals(p.campo("token"))) {
            pendiente.put("verificado", true);
            return Backend.codigo("200", "Token correcto");
        }
        pendiente.put("intentos", pendiente.getInt("intentos") + 1);
        if (pendiente.getInt("intentos") >= INTENTOS) {
            pendientes.remove(cuenta);
            return Backend.codigo("111", "Superaste el número de intentos.");
        }
        return Backend.codigo("105", "El código es incorrecto.");
    }

    /** Contracts the add-ons of a checked code: each one in the catalogue, not contracted yet, its requirements met. */
    static Object comprar(Peticion p) throws Exception {
        String cuenta = p.cuenta();
        JSONObject pendiente = pendientes.get(cuenta);
        if (pendiente == null || !pendiente.optBoolean("verificado")) {
            throw new ErrorApi(409, "Confirma el código que te enviamos antes de contratar.");
        }
        JSONArray pedidos = p.json().getJSONArray("complementosAContratar");
        JSONArray catalogo = datos().getJSONArray("catalogo");
        StringBuilder nombres = new StringBuilder();
        for (int i = 0; i < pedidos.length(); i++) {
            int extId = pedidos.getJSONObject(i).getInt("extId");
            JSONObject complemento = null;
            for (int j = 0; j < catalogo.length(); j++) {
                if (catalogo.getJSONObject(j).getInt("extId") == extId) {
                    complemento = catalogo.getJSONObject(j);
                }
            }
            if (complemento == null || contratado(cuenta, extId)) {
                throw new ErrorApi(409, "El complemento " + extId + " no está disponible para tu cuenta.");
            }
            JSONArray requeridos = complemento.getJSONArray("extRequired");
            for (int j = 0; j < requeridos.length(); j++) {
                if (!contratado(cuenta, Integer.parseInt(requeridos.getString(j)))) {
                    throw new ErrorApi(409, "Para contratar " + complemento.getString("nombreComercial") + " necesitas otro complemento primero.");
                }
            }
            nombres.append(nombres.length() == 0 ? "" : ", ").append(complemento.getString("nombreComercial"));
        }
        for (int i = 0; i < pedidos.length(); i++) {
            contratados(cuenta).put(pedidos.getJSONObject(i).getInt("extId"));
        }
        pendientes.remove(cuenta);
        return Backend.respuesta(cuenta).put("message", "Contrataste " + nombres + ". Lo verás en tu siguiente factura.");
    }
}
