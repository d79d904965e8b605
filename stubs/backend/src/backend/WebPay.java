package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.YearMonth;

import minotia.telecom.com.util.Constantes;

/**
 * WebPay Plus payment pages, a host of their own (the webpayplus link of survey group G4): the app
 * asks for a payment link, the customer pays on a plain page of this server, and the payment is kept
 * under its reference with what it was given (account, platform, amount, months, presale reference)
 * and the outcome the page decided from the card.
 */
public class WebPay implements Parte {

    @Override
    public void registrar() {
        Backend.get(Backend.U + "tokens-management/cards/mit/webpayplus/{cuenta}", WebPay::enlace);
        Backend.get(Backend.U + "webpay/{referencia}", p -> formulario(pago(p.param("referencia"))));
        Backend.post(Backend.U + "webpay/{referencia}", WebPay::pagar);
    }

    /** A new payment, pending, for the amount and platform of the headers; its page URL and reference go back encrypted. */
    static Object enlace(Peticion p) throws Exception {
        String cuenta = p.param("cuenta");
        Backend.cliente(cuenta);
        String importe = String.valueOf(p.header("amount"));
        if (!importe.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(importe) <= 0) {
            throw new ErrorApi(400, "Importe no válido: " + importe);
        }
        JSONArray pagos = Backend.coleccion("pagosWebPay");
        String referencia = "WP" + (100001 + pagos.length());
        pagos.put(new JSONObject().put("referencia", referencia).put("cuenta", cuenta)
                .put("plataforma", String.valueOf(p.header("platform"))).put("importe", importe)
                .put("meses", p.header("promotion") != null ? p.header("promotion") : "1")
                .put("ptvRef", p.header("ptv_ref") != null ? p.header("ptv_ref") : "").put("estado", "pendiente"));
        String url = Constantes.endpoint + "webpay/" + referencia;
        return new JSONObject().put("code", "200").put("message", Backend.cifrar("Liga de pago " + referencia))
                .put("urlWebPayPlus", Backend.cifrar(url)).put("reference", Backend.cifrar(referencia));
    }

    /** The payment of a reference; 404 when there is none. */
    static JSONObject pago(String referencia) throws Exception {
        JSONArray pagos = Backend.coleccion("pagosWebPay");
        for (int i = 0; i < pagos.length(); i++) {
            if (pagos.getJSONObject(i).getString("referencia").equals(referencia)) {
                return pagos.getJSONObject(i);
            }
        }
        throw new ErrorApi(404, "No encontramos el pago " + referencia);
    }

    static Pagina formulario(JSONObject pago) throws Exception {
        if (pago.getString("estado").equals("aprobado")) {
            return Pagina.html("Pago aprobado", "<p>Autorización " + pago.getString("autorizacion") + "</p>");
        }
        return Pagina.html("Pago con tarjeta", "<p>Importe: $" + pago.getString("importe") + " a " + pago.getString("meses")
                + " mes(es)</p><form method=\"post\"><input name=\"tarjeta\" placeholder=\"Número de tarjeta\">"
                + "<input name=\"vencimiento\" placeholder=\"MM/AA\"><input name=\"cvv\" placeholder=\"CVV\">"
                + "<button type=\"submit\">Pagar</button></form>");
    }

    /** The page's form: the card decides, and the payment keeps the outcome. */
    static Object pagar(Peticion p) throws Exception {
        JSONObject pago = pago(p.param("referencia"));
        if (pago.getString("estado").equals("aprobado")) {
            return formulario(pago);
        }
        String tarjeta = String.valueOf(p.form().get("tarjeta")).replaceAll("[ -]", "");
        String motivo = motivoRechazo(tarjeta, String.valueOf(p.form().get("vencimiento")), String.valueOf(p.form().get("cvv")));
        if (motivo != null) {
            pago.put("estado", "rechazado").put("motivo", motivo);
            return Pagina.html("Pago rechazado", "<p>" + motivo + "</p>");
        }
        pago.put("estado", "aprobado").put("ultimos4", tarjeta.substring(tarjeta.length() - 4))
                .put("autorizacion", String.format("%06d", Math.floorMod((pago.getString("referencia") + tarjeta).hashCode(), 1000000)));
        return formulario(pago);
    }

    /** Why a card is refused (number that fails the Luhn check, expired, bad CVV), or null. */
    static String motivoRechazo(String tarjeta, String vencimiento, String cvv) {
        if (!tarjeta.matches("\\d{13,19}")) {
            return "Número de tarjeta no válido";
        }
        int suma = 0;
        for (int i = 0; i < tarjeta.length(); i++) {
            int digito = tarjeta.charAt(tarjeta.length() - 1 - i) - '0';
            suma += i % 2 == 0 ? digito : (digito * 2 > 9 ? digito * 2 - 9 : digito * 2);
        }
        if (suma % 10 != 0) {
            return "Número de tarjeta no válido";
        }
        if (!vencimiento.matches("(0[1-9]|1[0-2])/\\d{2}")
                || YearMonth.of(2000 + Integer.parseInt(vencimiento.substring(3)), Integer.parseInt(vencimiento.substring(0, 2))).isBefore(YearMonth.now())) {
            return "Tarjeta vencida";
        }
        if (!cvv.matches("\\d{3,4}")) {
            return "Código de seguridad no válido";
        }
        return null;
    }
}
