package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;

/**
 * The calls of the start, home and statement screens and the FCM token:
 * the home notices (Alexa promotion, CFDI update), the statement and payment history with their
 * e-mail, the self-registration with its 4-digit code, and the device's push token.
 */
public class Inicio implements Parte {

    private static final SecureRandom AZAR = new SecureRandom();

    @Override
    public void registrar() {
        Backend.post(Backend.I + "utilities/alexa-promo-account", Inicio::alexa);
        Backend.post(Backend.A + "izzi/ms/push/manager/popup/cfdi", Inicio::cfdi);
        Backend.post(Backend.A + "izzi/ms/push/manager/dispositivos/save-fcm", Inicio::guardarFcm);
        Backend.post(Backend.A + "izzi/ms/account/actual", p -> Backend.respuesta(deLaCuenta(p, "estadoCuenta")));
        Backend.post(Backend.A + "izzi/ms/account/historialPagos",
                p -> Backend.respuesta(new JSONObject().put("historialPago", deLaCuenta(p, "historialPago"))));
        Backend.post(Backend.U + "estado/send-email", Inicio::enviarEstado);
        Backend.post(Backend.U + "registro/validar/contrato", Inicio::validarContrato);
        Backend.post(Backend.U + "registro/pre-registro", Inicio::preRegistro);
        Backend.post(Backend.U + "registro/verificar/codigo", Inicio::verificarCodigo);
        Backend.post(Backend.U + "registro/reenviar/codigo/{cuenta}", p -> enviarCodigo(contrato(p.param("cuenta")), "Código reenviado"));
    }

    /** The promotion is on for the accounts that have a text under promoAlexa. */
    static Object alexa(Peticion p) throws Exception {
        String promo = Backend.datos.getJSONObject("promoAlexa").optString(p.campo("numeroCuenta"), "");
        return new JSONObject().put("message", promo).put("response", !promo.isEmpty());
    }

    /** Success (the app then asks to update the tax data) only for the accounts listed under cfdiPendiente. */
    static Object cfdi(Peticion p) throws Exception {
        JSONArray pendientes = Backend.coleccion("cfdiPendiente");
        for (int i = 0; i < pendientes.length(); i++) {
            if (pendientes.getString(i).equals(p.campo("noCuenta"))) {
                return Backend.respuesta(new JSONObject());
            }
        }
        throw new ErrorApi(404, "Sin aviso para la cuenta");
    }

    /** The session customer's entry of a part's collection kept by account number. */
    static Object deLaCuenta(Peticion p, String clave) throws Exception {
        String cuenta = p.cliente().getJSONObject("cuenta").getString("numeroCuenta");
        Object valor = Backend.datos.getJSONObject(clave).opt(cuenta);
        if (valor == null) {
            throw new ErrorApi(404, "Aún no hay estado de cuenta para la cuenta " + cuenta);
        }
        return valor;
    }

    /** One push token per device: a new token of the same device replaces the old one. */
    static Object guardarFcm(Peticion p) throws Exception {
        p.cliente();
        JSONObject dispositivo = p.json();
        JSONArray dispositivos = Backend.coleccion("dispositivosFCM");
        for (int i = 0; i < dispositivos.length(); i++) {
            if (dispositivos.getJSONObject(i).getString("idDispositivo").equals(p.campo("idDispositivo"))) {
                dispositivos.remove(i);
                break;
            }
        }
        dispositivos.put(dispositivo);
        return Backend.respuesta(dispositivo);
    }

    /** Month, address and (for a past month) date come encrypted; the mail is kept in the outbox. */
    static Object enviarEstado(Peticion p) throws Exception {
        String cuenta = p.campo("account");
        Backend.cliente(cuenta);
        String mes = Backend.descifrar(p.campo("month"));
        String correo = Backend.descifrar(p.campo("email"));
        Backend.coleccion("correosEnviados").put(new JSONObject().put("cuenta", cuenta).put("mes", mes).put("para", correo)
                .put("fecha", p.json().has("fecha") ? Backend.descifrar(p.campo("fecha")) : ""));
        return new JSONObject().put("code", "200").put("message", "Enviamos tu estado de cuenta de " + mes + " a " + correo);
    }

    /** Contract and postal code of an account that may register: its e-mail and phone. */
    static Object validarContrato(Peticion p) throws Exception {
        JSONObject contrato = contrato(p.campo("numberContract"));
        if (!contrato.getString("cp").equals(p.campo("postalCode"))) {
            return Backend.codigo("409", "Datos incorrectos");
        }
        return Backend.codigo("", "OK").put("response", new JSONObject()
                .put("email", contrato.getString("correo"))
                .put("phoneNumber", contrato.getJSONObject("cuenta").getJSONArray("telefonosContacto").getString(0)));
    }

    /** Keeps e-mail and password and sends a code; "104" when a code was already sent. */
    static Object preRegistro(Peticion p) throws Exception {
        JSONObject contrato = contrato(p.campo("noContrato"));
        if (!contrato.getString("cp").equals(p.campo("cp"))) {
            return Backend.codigo("100", "Los datos no corresponden al contrato");
        }
        boolean pendiente = contrato.has("codigo");
        contrato.put("usuario", p.campo("email")).put("password", p.campo("password"));
        return pendiente ? Backend.codigo("104", "Ya te enviamos un código") : enviarCodigo(contrato, "Código enviado");
    }

    /**
     * The right code turns the contract into a customer who can sign in; "105" is a wrong code,
     * "111" an account that cannot register in the app.
     */
    static Object verificarCodigo(Peticion p) throws Exception {
        String numero = p.campo("numberContract");
        JSONObject contrato = contrato(numero);
        if (contrato.optBoolean("improcedente")) {
            return Backend.codigo("111", "Tu cuenta no puede registrarse en la app");
        }
        if (!contrato.has("codigo")) {
            return Backend.codigo("100", "Primero solicita tu código");
        }
        if (!contrato.getString("codigo").equals(p.campo("verificationCode"))) {
            return Backend.codigo("105", "Código incorrecto");
        }
        contrato.remove("codigo");
        Backend.datos.getJSONObject("clientes").put(numero, contrato);
        Backend.datos.getJSONObject("registro").remove(numero);
        return Backend.codigo("", "Cuenta activada");
    }

    /** A contract that may register; one that already has a user is told so. */
    static JSONObject contrato(String numero) throws Exception {
        JSONObject contrato = Backend.datos.getJSONObject("registro").optJSONObject(numero);
        if (contrato != null) {
            return contrato;
        }
        if (Backend.datos.getJSONObject("clientes").has(numero)) {
            throw new ErrorApi(200, "201", "Este contrato ya está registrado, inicia sesión");
        }
        throw new ErrorApi(200, "100", "No encontramos el contrato " + numero);
    }

    /** A new 4-digit code, "sent" to the contract's phone and e-mail: kept in the outbox. */
    static Object enviarCodigo(JSONObject contrato, String mensaje) throws Exception {
        String codigo = String.format("%04d", AZAR.nextInt(10000));
        contrato.put("codigo", codigo);
        Backend.coleccion("sms").put(new JSONObject().put("para", contrato.getJSONObject("cuenta").getJSONArray("telefonosContacto").getString(0))
                .put("texto", "Tu código izzi es " + codigo));
        return Backend.codigo("", mensaje);
    }
}
