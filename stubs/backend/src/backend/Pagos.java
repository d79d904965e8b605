package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import minotia.telecom.com.util.Constantes;

/**
 * Payments, MITRequester's included: saved cards, card payments, automatic payment,
 * chargeback block, early payment, support link, equipment, and the gateway pages (WebPay Plus,
 * PayPal) as plain pages of this server. A page payment is decided on its form (the card or PayPal
 * account typed in) against the store's bank: "pagos.banco" (card number to expiry, CVV, funds,
 * blocked) and "pagos.paypal"; a bill payment lowers the customer's factura.saldoActual.
 */
public class Pagos implements Parte {

    /** Gateway pages handed out, by id (also the payment reference): account, amount, kind, state. */
    static final Map<String, JSONObject> paginas = new HashMap<>();
    private static int folios = 1000;

    @Override
    public void registrar() {
        Backend.get(Backend.U + "tokens-management/cards/{cuenta}", Pagos::tarjetas);
        Backend.delete(Backend.U + "tokens-management/cards/{cuenta}", Pagos::borrarTarjeta);
        Backend.put(Backend.U + "tokens-management/cards/{cuenta}/recurrent", Pagos::domiciliar);
        Backend.post(Backend.U + "payment-management/pagos/v2/{cuenta}", Pagos::pagarConToken);
        Backend.post(Backend.U + "refresh/domicilia-promo", p -> Backend.respuesta(new JSONObject()
                .put("promoActiva", !domiciliada(cuenta(p.campo("numeroCuenta"))))));
        Backend.get(Backend.U + "tokens-management/cards/mit/webpayplus/{cuenta}", Pagos::webPayPlus);
        Backend.get(Backend.U + "payment-management/bloqueo-contracargo", p -> {
            boolean bloqueo = cuenta(p.query("account")).optBoolean("bloqueoContraCargo");
            return new JSONObject().put("message", bloqueo ? "Tu cuenta tiene un contracargo en aclaración; por ahora no puedes pagar con tarjeta." : "")
                    .put("response", new JSONObject().put("bloqueoContraCargo", bloqueo));
        });
        Backend.post(Backend.U + "payment-management/paypal", Pagos::paypal);
        Backend.post(Backend.I + "account/validPagoAnticipado", p -> {
            if (!cuenta(p.cuenta()).optBoolean("pagoAnticipado")) {
                throw new ErrorApi(409, "Tu cuenta no tiene pago anticipado");
            }
            return Backend.respuesta(true);
        });
        Backend.post(Backend.U + "contingencia/verificar", p -> {
            cuenta(p.campo("numeroCuenta"));
            return Backend.respuesta(new JSONObject().put("valor", Constantes.endpoint + "pagina/apoyo"));
        });
        Backend.get(Backend.U + "pagina/apoyo", p -> pagina("Ayuda con tu pago", "Si tu pago no se refleja, llámanos con tu folio a la mano."));
        Backend.post(Backend.I + "mit-venta-telefono", p -> new JSONObject()
                .put("urlWebPayPlus", nuevaPagina(p.cuenta(), p.header("amount"), "telefono", "1")));
        Backend.post(Backend.A + "solicitud/siebel/tramites/valida-orden", p -> {
            String orden = cuenta(p.cuenta()).optString("ordenVisita");
            if (orden.isEmpty() || !orden.endsWith(p.campo("orden4digits"))) {
                throw new ErrorApi(404, "No encontramos una visita técnica con esa orden");
            }
            return Backend.respuesta(orden);
        });
        Backend.get(Backend.A + "izzi/ms/utilities/equipos-extras", p -> {
            p.cliente();
            JSONArray equipos = Backend.datos.getJSONObject("pagos").getJSONObject("equipos").getJSONArray(String.valueOf(p.header("equipos")));
            for (int i = 0; i < equipos.length(); i++) {
                equipos.getJSONObject(i).put("urlImage", Constantes.endpoint + "imagenes/equipo" + i + ".png");
            }
            return Backend.respuesta(equipos);
        });
        Backend.get(Backend.U + "pagina/webpay/{id}", p -> formulario(p.param("id"), "Número de tarjeta", "tarjeta",
                "<input name=\"mes\" placeholder=\"MM\"><input name=\"anio\" placeholder=\"AA\"><input name=\"cvv\" placeholder=\"CVV\"><button>Pagar</button>"));
        Backend.post(Backend.U + "pagina/webpay/{id}", p -> cobrarPagina(p, tarjetaDelFormulario(p)));
        Backend.get(Backend.U + "pagina/paypal/{id}", p -> formulario(p.param("id"), "Correo de PayPal", "correo",
                "<input name=\"password\" type=\"password\"><button>Aceptar</button>"));
        Backend.post(Backend.U + "pagina/paypal/{id}", p -> {
            JSONObject monedero = Backend.datos.getJSONObject("pagos").getJSONObject("paypal").optJSONObject(String.valueOf(p.form().get("correo")));
            if (monedero == null || !monedero.getString("password").equals(p.form().get("password"))) {
                return pagina("PayPal", "Correo o contraseña incorrectos.");
            }
            return cobrarPagina(p, monedero);
        });
    }

    /** The payment data of an account ("pagos.cuentas"), after checking the customer exists. */
    static JSONObject cuenta(String numero) throws JSONException {
        Backend.cliente(numero);
        JSONObject cuentas = Backend.datos.getJSONObject("pagos").getJSONObject("cuentas");
        if (!cuentas.has(numero)) {
            cuentas.put(numero, new JSONObject().put("tarjetas", new JSONArray()));
        }
        return cuentas.getJSONObject(numero);
    }

    static boolean domiciliada(JSONObject cuenta) throws JSONException {
        JSONArray tarjetas = cuenta.getJSONArray("tarjetas");
        for (int i = 0; i < tarjetas.length(); i++) {
            if ("CR".equals(tarjetas.getJSONObject(i).getString("operationType"))) {
                return true;
            }
        }
        return cuenta.optBoolean("domiciliacionPaypal");
    }

    static Object tarjetas(Peticion p) throws Exception {
        JSONObject cuenta = cuenta(p.param("cuenta"));
        JSONArray lista = new JSONArray();
        JSONArray tarjetas = cuenta.getJSONArray("tarjetas");
        for (int i = 0; i < tarjetas.length(); i++) {
            JSONObject guardada = tarjetas.getJSONObject(i);
            String numero = guardada.getString("tarjeta");
            String[] vence = banco(numero).getString("vence").split("/");
            lista.put(new JSONObject().put("token", guardada.getString("token"))
                    .put("operationType", guardada.getString("operationType"))
                    .put("cardType", numero.startsWith("4") ? "VISA" : numero.startsWith("3") ? "AMEX" : "MASTERCARD")
                    .put("expirationMonth", vence[0]).put("expirationYear", vence[1]));
        }
        return Backend.respuesta(lista).put("domiciliacionPaypal", cuenta.optBoolean("domiciliacionPaypal"));
    }

    /** The saved card of an account whose token is the AES "token" field of the body. */
    static JSONObject guardada(Peticion p) throws Exception {
        String token = Backend.descifrar(p.campo("token"));
        JSONArray tarjetas = cuenta(p.param("cuenta")).getJSONArray("tarjetas");
        for (int i = 0; i < tarjetas.length(); i++) {
            if (tarjetas.getJSONObject(i).getString("token").equals(token)) {
                return tarjetas.getJSONObject(i);
            }
        }
        throw new ErrorApi(404, "La tarjeta no está registrada en tu cuenta");
    }

    static Object borrarTarjeta(Peticion p) throws Exception {
        JSONObject guardada = guardada(p);
        JSONArray tarjetas = cuenta(p.param("cuenta")).getJSONArray("tarjetas");
        for (int i = 0; i < tarjetas.length(); i++) {
            if (tarjetas.getJSONObject(i) == guardada) {
                tarjetas.remove(i);
            }
        }
        return Backend.respuesta("Tarjeta eliminada");
    }

    /** Automatic payment: the chosen card becomes the only "CR" one, if the bank still honours it. */
    static Object domiciliar(Peticion p) throws Exception {
        JSONObject guardada = guardada(p);
        cobrar(banco(guardada.getString("tarjeta")), 0);
        JSONArray tarjetas = cuenta(p.param("cuenta")).getJSONArray("tarjetas");
        for (int i = 0; i < tarjetas.length(); i++) {
            tarjetas.getJSONObject(i).put("operationType", tarjetas.getJSONObject(i) == guardada ? "CR" : "CU");
        }
        return Backend.respuesta("Tarjeta domiciliada");
    }

    static Object pagarConToken(Peticion p) throws Exception {
        JSONObject guardada = guardada(p);
        double monto = p.json().getDouble("amount");
        JSONObject pago = pagarFactura(p.param("cuenta"), monto, banco(guardada.getString("tarjeta")));
        return new JSONObject().put("code", "200")
                .put("paymentFolio", Backend.cifrar(pago.getString("folio")))
                .put("paymentAuthorization", Backend.cifrar(pago.getString("autorizacion")))
                .put("message", Backend.cifrar("Tu pago de $" + String.format("%.2f", monto) + " se aplicó correctamente"));
    }

    /** Decides a charge on a card of the bank or a PayPal account: blocked, expired, funds. */
    static void cobrar(JSONObject medio, double monto) throws JSONException {
        if (medio.optBoolean("bloqueada")) {
            throw new ErrorApi(402, "05", "Tu banco declinó el pago. Comunícate con tu banco.");
        }
        if (medio.has("vence")) {
            String[] vence = medio.getString("vence").split("/");
            Calendar hoy = Calendar.getInstance();
            int ahora = (hoy.get(Calendar.YEAR) % 100) * 100 + hoy.get(Calendar.MONTH) + 1;
            if (Integer.parseInt(vence[1]) * 100 + Integer.parseInt(vence[0]) < ahora) {
                throw new ErrorApi(402, "54", "La tarjeta está vencida.");
            }
        }
        if (medio.getDouble("fondos") < monto) {
            throw new ErrorApi(402, "51", "Fondos insuficientes.");
        }
        medio.put("fondos", medio.getDouble("fondos") - monto);
    }

    /**
     * Pays the bill: no more than the balance unless the account takes early payments. Lowers the
     * balance and records the payment with a new folio.
     */
    static JSONObject pagarFactura(String numero, double monto, JSONObject medio) throws JSONException {
        JSONObject cuenta = cuenta(numero);
        JSONObject factura = Backend.cliente(numero).getJSONObject("factura");
        double saldo = Double.parseDouble(factura.getString("saldoActual"));
        if (monto <= 0 || (monto > saldo && !cuenta.optBoolean("pagoAnticipado"))) {
            throw new ErrorApi(400, "El monto a pagar no es válido: tu saldo es de $" + String.format("%.2f", saldo));
        }
        cobrar(medio, monto);
        factura.put("saldoActual", String.format("%.2f", saldo - monto));
        return anotar(cuenta, "pagos", monto);
    }

    static JSONObject anotar(JSONObject cuenta, String lista, double monto) throws JSONException {
        JSONObject pago = new JSONObject().put("folio", "F" + (++folios)).put("monto", monto)
                .put("autorizacion", String.valueOf(100000 + (int) (Math.random() * 900000)));
        if (!cuenta.has(lista)) {
            cuenta.put(lista, new JSONArray());
        }
        cuenta.getJSONArray(lista).put(pago);
        return pago;
    }

    static JSONObject banco(String tarjeta) throws JSONException {
        JSONObject medio = Backend.datos.getJSONObject("pagos").getJSONObject("banco").optJSONObject(tarjeta);
        if (medio == null) {
            throw new ErrorApi(402, "05", "Tu banco declinó el pago.");
        }
        return medio;
    }

    /**
     * WebPay Plus page for the account: amount "1" with no promotion adds a card, a promotion is
     * equipment in that many months, the TV platforms pay a TV order, anything else pays the bill.
     */
    static Object webPayPlus(Peticion p) throws Exception {
        String plataforma = String.valueOf(p.header("platform"));
        String promocion = p.header("promotion");
        String tipo = plataforma.contains("TV") ? "tv" : promocion != null ? "equipo" : "1".equals(p.header("amount")) ? "tarjeta" : "pago";
        String url = nuevaPagina(p.param("cuenta"), p.header("amount"), tipo, promocion == null ? "1" : promocion);
        String id = url.substring(url.lastIndexOf('/') + 1);
        paginas.get(id).put("plataforma", plataforma).put("ptvRef", p.header("ptv_ref"));
        return new JSONObject().put("urlWebPayPlus", Backend.cifrar(url)).put("reference", Backend.cifrar(id))
                .put("message", Backend.cifrar("Referencia " + id));
    }

    static Object paypal(Peticion p) throws Exception {
        if (p.header("metadataid") == null || p.header("metadataid").isEmpty()) {
            throw new ErrorApi(400, "Falta el identificador de PayPal");
        }
        String plataforma = String.valueOf(p.header("platform"));
        String monto = p.campo("amount");
        String tipo = Double.parseDouble(monto) == 0 ? "domiciliar" : plataforma.endsWith("_EXTC") ? "equipo"
                : plataforma.endsWith("_EQTEL") ? "telefono" : "pago";
        return Backend.respuesta(nuevaPagina(p.campo("account"), monto, tipo, "1").replace("/webpay/", "/paypal/"));
    }

    static String nuevaPagina(String numero, String monto, String tipo, String meses) throws JSONException {
        cuenta(numero);
        double importe = Double.parseDouble(String.valueOf(monto));
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        paginas.put(id, new JSONObject().put("cuenta", numero).put("monto", importe).put("tipo", tipo)
                .put("meses", meses).put("estado", "pendiente"));
        return Constantes.endpoint + "pagina/webpay/" + id;
    }

    static JSONObject tarjetaDelFormulario(Peticion p) throws JSONException {
        Map<String, String> form = p.form();
        String numero = String.valueOf(form.get("tarjeta")).replace(" ", "");
        JSONObject medio = Backend.datos.getJSONObject("pagos").getJSONObject("banco").optJSONObject(numero);
        if (medio == null || !medio.getString("cvv").equals(form.get("cvv")) || !medio.getString("vence").equals(form.get("mes") + "/" + form.get("anio"))) {
            return null;
        }
        return medio.put("numero", numero);
    }

    /** The form of a gateway page, answered once: the charge is decided and the page tells the outcome. */
    static Object cobrarPagina(Peticion p, JSONObject medio) throws Exception {
        JSONObject pagina = paginas.get(p.param("id"));
        if (pagina == null || !"pendiente".equals(pagina.getString("estado"))) {
            throw new ErrorApi(404, "La página de pago ya no es válida");
        }
        if (medio == null) {
            return pagina("Pago rechazado", "Los datos de la tarjeta no son válidos.");
        }
        String numero = pagina.getString("cuenta");
        double monto = pagina.getDouble("monto");
        JSONObject cuenta = cuenta(numero);
        try {
            switch (pagina.getString("tipo")) {
                case "tarjeta":
                    // The $1.00 charge is given back at once
                    cobrar(medio, monto);
                    medio.put("fondos", medio.getDouble("fondos") + monto);
                    if (cuenta.getJSONArray("tarjetas").toString().contains("\"" + medio.getString("numero") + "\"")) {
                        return pagina("Tarjeta no agregada", "Esta tarjeta ya está registrada en tu cuenta.");
                    }
                    cuenta.getJSONArray("tarjetas").put(new JSONObject().put("tarjeta", medio.getString("numero"))
                            .put("operationType", "CU").put("token", UUID.randomUUID().toString().substring(0, 8) + medio.getString("numero").substring(medio.getString("numero").length() - 4)));
                    pagina.put("estado", "aprobado");
                    return pagina("Tarjeta agregada", "Tu tarjeta quedó registrada. Regresa a la app para usarla.");
                case "domiciliar":
                    cobrar(medio, 0);
                    cuenta.put("domiciliacionPaypal", true);
                    pagina.put("estado", "aprobado");
                    return pagina("PayPal", "Tus pagos quedaron domiciliados con PayPal.");
                case "pago":
                    pagina.put("folio", pagarFactura(numero, monto, medio).getString("folio"));
                    break;
                default:
                    cobrar(medio, monto);
                    pagina.put("folio", anotar(cuenta, "pagosEquipo", monto).put("meses", pagina.getString("meses")).getString("folio"));
            }
        } catch (ErrorApi e) {
            pagina.put("estado", "rechazado");
            return pagina("Pago rechazado", e.getMessage());
        }
        pagina.put("estado", "aprobado");
        return pagina("Pago aprobado", "Folio " + pagina.getString("folio") + " por $" + String.format("%.2f", monto));
    }

    /** The page's form: its first field, then the rest as given. */
    static String formulario(String id, String etiqueta, String campo, String resto) throws JSONException {
        JSONObject pagina = paginas.get(id);
        if (pagina == null) {
            throw new ErrorApi(404, "La página de pago ya no es válida");
        }
        return pagina("Pago seguro", "Importe: $" + String.format("%.2f", pagina.getDouble("monto")) + "</p><form method=\"post\"><input name=\""
                + campo + "\" placeholder=\"" + etiqueta + "\">" + resto + "</form><p>");
    }

    static String pagina(String titulo, String texto) {
        return "<html><body><h1>" + titulo + "</h1><p>" + texto + "</p></body></html>";
    }
}
