package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activation library's services (br.com.priralia.activation): its BFF (config, start, apply,
 * send-APN under activation-api/), the speed-test download (service-one/) and the GraphQL endpoint
 * (service-two/). The caller's API key picks a line of the store's "activacion" key; a line starts
 * with the ICCID of the SIM card issued for it, is activated with the same ICCID and then reports
 * its phone number.
 */
public class Activacion implements Parte {

    /** Bytes of the speed-test download. */
    static final int DESCARGA = 1 << 20;

    @Override
    public void registrar() {
        Backend.get("activation-api/bff/lines/activation/config", Activacion::config);
        Backend.post("activation-api/bff/lines/{line}/activation/start", Activacion::start);
        Backend.post("activation-api/bff/lines/{line}/activation/apply", Activacion::apply);
        Backend.post("activation-api/bff/lines/{line}/send-apn", p -> new JSONObject().put("success", linea(p, "x-api-key").optBoolean("iniciada")));
        Backend.get("service-one/bff/speed-test", p -> {
            linea(p, "Authorization");
            return "0".repeat(DESCARGA);
        });
        Backend.post("service-two/graphql", Activacion::graphql);
    }

    /** The line of the key that comes as "Bearer <key>" in the header; with a {line} in the path, that line. */
    static JSONObject linea(Peticion p, String header) throws Exception {
        String clave = String.valueOf(p.header(header)).replaceFirst("^Bearer ", "");
        JSONArray lineas = Backend.coleccion("activacion");
        for (int i = 0; i < lineas.length(); i++) {
            JSONObject linea = lineas.getJSONObject(i);
            if (linea.getString("apiKey").equals(clave)) {
                if (p.param("line") != null && !p.param("line").equals(linea.getString("lineId"))) {
                    throw new ErrorApi(403, "La línea no corresponde a la clave");
                }
                return linea;
            }
        }
        throw new ErrorApi(401, "Clave de API no válida");
    }

    static Object config(Peticion p) throws Exception {
        JSONObject linea = linea(p, "x-api-key");
        return new JSONObject()
                .put("line", new JSONObject().put("lineId", linea.getString("lineId"))
                        .put("iccIdPrefix", linea.opt("iccIdPrefix")).put("project", linea.getString("project")))
                .put("configurations", new JSONObject().put("iccIdExpectedSize", new JSONObject()
                        .put("value", String.valueOf(linea.getString("sim").length() - 1))
                        .put("description", "Dígitos del ICCID sin el dígito verificador")))
                .put("androidApnImages", linea.optJSONArray("apnImages") == null ? new JSONArray() : linea.getJSONArray("apnImages"));
    }

    /** The ICCID typed for the line: the line's prefix is put before a suffix. */
    static String iccId(JSONObject linea, String escrito) {
        String prefijo = linea.optString("iccIdPrefix", "");
        return escrito.startsWith(prefijo) ? escrito : prefijo + escrito;
    }

    static Object start(Peticion p) throws Exception {
        JSONObject linea = linea(p, "x-api-key");
        if (!iccId(linea, p.campo("iccId")).equals(linea.getString("sim"))) {
            throw new ErrorApi(422, "El ICCID no corresponde a la SIM de tu línea");
        }
        linea.put("iniciada", true);
        return new JSONObject().put("success", true).put("message", "Activación iniciada");
    }

    static Object apply(Peticion p) throws Exception {
        JSONObject linea = linea(p, "x-api-key");
        if (!linea.optBoolean("iniciada") || !linea.getString("sim").equals(p.campo("iccId"))) {
            throw new ErrorApi(409, "Primero inicia la activación con el ICCID de tu SIM");
        }
        linea.put("estado", "ACTIVE");
        return new JSONObject().put("line", new JSONObject().put("phone", linea.getJSONObject("telefono")));
    }

    /** The operations ActivateLine and GetLines, answered as a GraphQL server does: {data, errors}. */
    static Object graphql(Peticion p) throws Exception {
        JSONObject linea = linea(p, "Authorization");
        JSONObject variables = p.json().optJSONObject("variables");
        JSONObject data = new JSONObject();
        if ("ActivateLine".equals(p.json().optString("operationName"))) {
            JSONObject input = variables.getJSONObject("input");
            boolean coincide = input.getString("lineId").equals(linea.getString("lineId"))
                    && iccId(linea, input.getString("iccId")).equals(linea.getString("sim"));
            if (coincide) {
                linea.put("iniciada", true).put("estado", "ACTIVE");
            }
            data.put("activateLine", new JSONObject().put("__typename", "ActivateLineResult").put("success", coincide)
                    .put("message", coincide ? "Línea activada" : "El ICCID no corresponde a la SIM de tu línea"));
        } else if ("GetLines".equals(p.json().optString("operationName"))) {
            if (!variables.getString("id").equals(linea.getString("lineId"))) {
                return new JSONObject().put("data", data.put("line", JSONObject.NULL))
                        .put("errors", new JSONArray().put(new JSONObject().put("message", "No existe la línea " + variables.getString("id"))));
            }
            JSONObject telefono = linea.getJSONObject("telefono");
            data.put("line", new JSONObject().put("__typename", "Line").put("id", linea.getString("lineId"))
                    .put("status", linea.optString("estado", "PENDING")).put("product", linea.getString("producto"))
                    .put("isPorted", false)
                    .put("legalPerson", new JSONObject().put("__typename", "LegalPerson").put("name", linea.getString("titular")))
                    .put("phone", new JSONObject().put("__typename", "Phone").put("countryCode", telefono.getString("countryCode"))
                            .put("areaCode", telefono.getString("areaCode")).put("phoneNumber", telefono.getString("number")))
                    .put("currentSimCard", new JSONObject().put("__typename", "SimCard").put("iccId", linea.getString("sim"))));
        } else {
            throw new ErrorApi(400, "Operación desconocida");
        }
        return new JSONObject().put("data", data);
    }
}
