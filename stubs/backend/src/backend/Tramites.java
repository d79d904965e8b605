/*
 * Registers handlers on Backend for account procedures, visits and self-install, all reading and
 * changing the JSON under the store's "tramites" key, so one call's changes show in the next.
 * Errors are thrown as ErrorApi with an HTTP status.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/**
 * Account procedures and the coverage check: the options lists, the
 * requests a customer files (kept in the store's "solicitudes", each with its folio and state, and
 * listed back as the history), the open-case check, the customer's open technical visit with its
 * slots, and the self-install order with its house check, activation and certificate. Seed under
 * the store's key "tramites".
 */
public class Tramites implements Parte {

    @Override
    public void registrar() {
        String T = Backend.A + "solicitud/siebel/tramites/", X = Backend.I + "express/";
        Backend.post(T + "opciones", p -> tramites().getJSONObject("opciones").put("code", "200"));
        Backend.post(T + "validateBusinessCase", Tramites::casoAbierto);
        Backend.post(T + "pago-no-reflejado", p -> registrar(p, "Pago no reflejado", "lugarPago", "monto", "fecha", "hora", "referencia", "beneficiario", "combrobante"));
        Backend.post(T + "cargo-no-reconocido", p -> registrar(p, "Pago no reconocido", "motivo", "cargos"));
        Backend.post(T + "rembolso-falla-servicio", p -> registrar(p, "Dias sin senal", "rangoDias", "detalles", "servicioReportar"));
        Backend.post(T + "actualizar-rfc", p -> registrar(p, "Actualizar RFC", "rfc", "razonSocial", "regimenFiscal", "calle", "colonia", "municipio", "estado", "cp", "cfdi", "archivo"));
        Backend.post(T + "cambio-domicilio", p -> registrar(p, "Cambio de Domicilio", "cp", "direccionNueva", "referenciaCasa", "fecha", "hora", "latitud", "longitud", "comprobante"));
        Backend.post(T + "portabilidad-activo", p -> registrar(p, "Portabilidad", "compania", "telefonoPortar", "nip", "telefonoServicio"));
        Backend.post(Backend.A + "solicitud/mistramites/tramites/queja", p -> registrar(p, "Queja", "queja", "quienAtendio", "fecha", "hora", "descripcion"));
        Backend.post(T + "historicCN", Tramites::historial);
        Backend.get(Backend.U + "coverage/getCoverage/{cp}", Tramites::cobertura);

        Backend.post(T + "orden-abierta", p -> Backend.respuesta(visita(p)));
        Backend.post(T + "confirmar-visita", p -> {
            visita(p, p.campo("orderNumber")).put("confirmable", false).getJSONObject("orden").put("status", "Confirmada");
            return Backend.codigo("200", "Tu Visita técnica ha sido confirmado.");
        });
        Backend.post(T + "disponibilidad-horario", p -> Backend.respuesta(new JSONObject().put("timeSlots", horarios(p, p.campo("fecha")))));
        Backend.post(T + "reprogramar-visita", Tramites::reprogramar);
        Backend.post(T + "cancelar-visita", p -> {
            JSONObject visita = visita(p, p.campo("orderNumber"));
            visita.getJSONObject("orden").put("status", "Cancelada").put("returnReason", p.campo("motivo"));
            visita.put("cancelable", false).put("confirmable", false).put("programable", false);
            return Backend.codigo("200", "Recibimos tu solicitud de cancelación de tu Visita técnica.\nTe notificaremos cuando esté lista.");
        });

        Backend.post(X + "getPendingOrder", p -> Backend.respuesta(instalacion(p)));
        Backend.post(X + "houseCheck", p -> {
            JSONObject orden = instalacion(p, p.campo("numeroOrden"));
            orden.put("idHouseCheck", "HC-" + orden.getString("numeroOrden") + "-" + (orden.optInt("houseChecks") + 1));
            orden.put("houseChecks", orden.optInt("houseChecks") + 1);
            return Backend.respuesta(orden.getString("idHouseCheck"));
        });
        Backend.post(X + "validarHouseCheck", p -> {
            JSONObject orden = instalacion(p, p.campo("numeroOrden"));
            if (!p.campo("idHouseCheck").equals(orden.optString("idHouseCheck"))) {
                throw new ErrorApi(404, "No existe la validación " + p.campo("idHouseCheck"));
            }
            // equipment that has not reported yet fails as many validations as the order says
            if (orden.optInt("validacionesSinSenal") > 0) {
                orden.put("validacionesSinSenal", orden.getInt("validacionesSinSenal") - 1);
                throw new ErrorApi(409, "Los equipos aún no reportan señal");
            }
            return Backend.respuesta("OK");
        });
        Backend.post(X + "activate", p -> Backend.respuesta(instalacion(p, p.campo("numeroOrden")).put("activada", true).getString("numeroOrden")));
        Backend.post(X + "validateActivation", p -> {
            if (!instalacion(p).optBoolean("activada")) {
                throw new ErrorApi(409, "Los equipos aún no están activados");
            }
            return Backend.respuesta("OK");
        });
        Backend.post(X + "validateVideoCheck", p -> Backend.respuesta(p.json().getJSONArray("equiposVideo").length()));
        Backend.post(X + "updateStatus", p -> Backend.respuesta(instalacion(p, p.campo("numeroOrden")).put("status", p.campo("status")).getString("status")));
        Backend.post(X + "sendCertificate", p -> {
            JSONObject cuerpo = p.json();
            instalacion(p, p.campo("numeroOrden")).put("certificado", new JSONObject()
                    .put("nombreCompleto", p.campo("nombreCompleto"))
                    .put("velocidadSubida", cuerpo.get("velocidadSubida"))
                    .put("velocidadBajada", cuerpo.get("velocidadBajada"))
                    .put("potencia", cuerpo.get("potencia")));
            return Backend.respuesta("OK");
        });
    }

    static JSONObject tramites() throws Exception {
        return Backend.datos.getJSONObject("tramites");
    }

    /** The customer's open request of a type, or null. */
    static JSONObject abierta(String cuenta, String tipo) throws Exception {
        JSONArray solicitudes = tramites().getJSONArray("solicitudes");
        for (int i = 0; i < solicitudes.length(); i++) {
            JSONObject s = solicitudes.getJSONObject(i);
            if (s.getString("cuenta").equals(cuenta) && s.getString("tipo").equals(tipo) && s.getString("estado").equals("Abierta")) {
                return s;
            }
        }
        return null;
    }

    static Object casoAbierto(Peticion p) throws Exception {
        JSONObject abierta = abierta(p.cuenta(), p.campo("businessCaseType"));
        return Backend.respuesta(new JSONObject().put("businessCase", new JSONObject().put("id", abierta == null ? "" : abierta.getString("folio"))));
    }

    /** Files a request of the type with the body's required fields; one open request per type. */
    static Object registrar(Peticion p, String tipo, String... campos) throws Exception {
        JSONObject cuerpo = p.json();
        for (String campo : campos) {
            Object valor = cuerpo.opt(campo);
            if (valor == null || valor.toString().isEmpty() || valor.toString().equals("[]")) {
                throw new ErrorApi(400, "Falta el dato " + campo);
            }
        }
        String cuenta = p.cuenta();
        if (!tipo.equals("Queja") && abierta(cuenta, tipo) != null) {
            throw new ErrorApi(409, "Ya tienes un trámite de " + tipo + " en proceso con el folio " + abierta(cuenta, tipo).getString("folio") + ".");
        }
        JSONArray solicitudes = tramites().getJSONArray("solicitudes");
        String folio = "1-" + (70000 + solicitudes.length());
        solicitudes.put(new JSONObject().put("cuenta", cuenta).put("tipo", tipo).put("folio", folio).put("estado", "Abierta")
                .put("fecha", new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date())).put("datos", cuerpo));
        return Backend.codigo("200", "Tu solicitud de " + tipo + " quedó registrada con el folio " + folio + ".");
    }

    static Object historial(Peticion p) throws Exception {
        String cuenta = p.cuenta();
        JSONArray historial = new JSONArray();
        JSONArray solicitudes = tramites().getJSONArray("solicitudes");
        for (int i = solicitudes.length() - 1; i >= 0; i--) {
            JSONObject s = solicitudes.getJSONObject(i);
            if (s.getString("cuenta").equals(cuenta)) {
                historial.put(new JSONObject().put("fecha", s.get("fecha")).put("tipo", s.get("tipo")).put("folio", s.get("folio")).put("estado", s.get("estado")));
            }
        }
        return Backend.respuesta(historial);
    }

    static Object cobertura(Peticion p) throws Exception {
        JSONArray cobertura = tramites().getJSONArray("cobertura");
        for (int i = 0; i < cobertura.length(); i++) {
            if (cobertura.getString(i).equals(p.param("cp"))) {
                return new JSONObject().put("code", "200").put("message", "Hay cobertura en " + p.param("cp"));
            }
        }
        throw new ErrorApi(404, "No hay cobertura en el código postal " + p.param("cp"));
    }

    /** The customer's open technical visit. */
    static JSONObject visita(Peticion p) throws Exception {
        JSONObject visita = tramites().getJSONObject("visitas").optJSONObject(p.cuenta());
        if (visita == null || visita.getJSONObject("orden").getString("status").equals("Cancelada")) {
            throw new ErrorApi(404, "No tienes visitas técnicas programadas.");
        }
        return visita;
    }

    static JSONObject visita(Peticion p, String orderNumber) throws Exception {
        JSONObject visita = visita(p);
        if (!visita.getJSONObject("orden").getString("orderNumber").equals(orderNumber)) {
            throw new ErrorApi(404, "No encontramos la orden " + orderNumber);
        }
        return visita;
    }

    /** The day's slots that no visit holds yet; none on Sundays. */
    static JSONArray horarios(Peticion p, String fecha) throws Exception {
        JSONArray libres = new JSONArray();
        Calendar dia = Calendar.getInstance();
        dia.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(fecha));
        if (dia.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            return libres;
        }
        JSONArray horarios = tramites().getJSONArray("horarios");
        JSONObject visitas = tramites().getJSONObject("visitas");
        for (int i = 0; i < horarios.length(); i++) {
            boolean ocupado = false;
            for (Iterator<String> cuentas = visitas.keys(); cuentas.hasNext(); ) {
                JSONObject orden = visitas.getJSONObject(cuentas.next()).getJSONObject("orden");
                ocupado |= orden.getString("requestShipDate").startsWith(fecha + " ") && orden.getString("cvTimeSlot").equals(horarios.getString(i));
            }
            if (!ocupado) {
                libres.put(horarios.getString(i));
            }
        }
        return libres;
    }

    static Object reprogramar(Peticion p) throws Exception {
        JSONObject orden = visita(p, p.campo("orderNumber")).getJSONObject("orden");
        String fecha = p.campo("fecha"), hora = p.campo("hora");
        if (!horarios(p, fecha).toString().contains(JSONObject.quote(hora))) {
            throw new ErrorApi(409, "El horario " + hora + " del " + fecha + " ya no está disponible.");
        }
        orden.put("requestShipDate", fecha + " 00:00").put("cvTimeSlot", hora).put("status", "Reprogramada");
        return Backend.codigo("200", "Tu solicitud de reprogramación fue registrada.\nTu visita será el " + fecha + " de " + hora + ".");
    }

    /** The customer's pending self-install order. */
    static JSONObject instalacion(Peticion p) throws Exception {
        JSONObject orden = tramites().getJSONObject("instalaciones").optJSONObject(p.cuenta());
        if (orden == null) {
            throw new ErrorApi(404, "No existe orden");
        }
        return orden;
    }

    static JSONObject instalacion(Peticion p, String numeroOrden) throws Exception {
        JSONObject orden = instalacion(p);
        if (!orden.getString("numeroOrden").equals(numeroOrden)) {
            throw new ErrorApi(404, "No existe la orden " + numeroOrden);
        }
        return orden;
    }
}
