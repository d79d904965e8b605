package backend;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import minotia.telecom.com.util.Constantes;

/**
 * Help and the monthly statement: the contact form, the WhatsApp link,
 * the chat page and the monthly statement, a PDF made here from the customer's data. Its settings
 * are "ayuda" in datos.json.
 */
public class Ayuda implements Parte {

    @Override
    public void registrar() {
        Backend.post(Backend.U + "chats1/inicident-contacta", Ayuda::contacto);
        Backend.post(Backend.U + "chats1/save-event-whatsapp", Ayuda::whatsApp);
        Backend.get(Backend.U + "chat", Ayuda::chat);
        Backend.post(Backend.A + "izzi/ms/edoCuenta/pdf/mes", Ayuda::estadoCuenta);
        Backend.get(Backend.A + "izzi/ms/edoCuenta/archivo/{archivo}", Ayuda::archivo);
    }

    static JSONObject ayuda() throws Exception {
        return Backend.datos.getJSONObject("ayuda");
    }

    /** The customer of an account, only when the rpt given with it is the account's own. */
    static JSONObject clienteConRpt(String cuenta, String rpt) throws Exception {
        JSONObject cliente = Backend.cliente(cuenta);
        if (!cliente.getJSONObject("paquete").getString("rpt").equals(rpt)) {
            throw new ErrorApi(400, "Los datos de la cuenta no coinciden");
        }
        return cliente;
    }

    /** A contact case: a known subject, a message and a 10-digit phone; it gets a folio. */
    static Object contacto(Peticion p) throws Exception {
        clienteConRpt(p.campo("contrato"), p.campo("rpt"));
        String asunto = p.json().optString("asunto");
        boolean conocido = false;
        for (int i = 0; i < ayuda().getJSONArray("asuntos").length(); i++) {
            conocido |= ayuda().getJSONArray("asuntos").getString(i).equals(asunto);
        }
        if (!conocido) {
            throw new ErrorApi(400, "Elige el asunto de tu mensaje");
        }
        String telefono = p.campo("telefono");
        if (!telefono.matches("\\d{10}")) {
            throw new ErrorApi(400, "El teléfono debe tener 10 dígitos");
        }
        String folio = String.format("CC-%04d", Backend.coleccion("casosContacto").length() + 1);
        Backend.coleccion("casosContacto").put(new JSONObject(p.json().toString()).put("folio", folio));
        return new JSONObject().put("code", "200").put("message", "Registramos tu caso " + folio + " de "
                + asunto.toLowerCase() + ". Un asesor te llamará al " + telefono + ".");
    }

    /** A WhatsApp event: kept, and answered with the chat link that starts with the customer's data. */
    static Object whatsApp(Peticion p) throws Exception {
        JSONObject cliente = clienteConRpt(p.campo("contrato"), p.campo("rpt"));
        Backend.coleccion("eventosWhatsApp").put(p.json());
        String texto = "Hola, soy " + cliente.getJSONObject("cuenta").getString("nombreCompleto") + ", cuenta "
                + p.campo("contrato") + " (" + p.json().optString("metodo") + ")";
        return new JSONObject().put("code", "200").put("message", "https://wa.me/" + ayuda().getString("whatsapp")
                + "?text=" + URLEncoder.encode(texto, StandardCharsets.UTF_8));
    }

    /** The chat page, for a session of the chat sign-in (getTokensChat). */
    static Object chat(Peticion p) throws Exception {
        String cuenta = Backend.sesiones.get(String.valueOf(p.query("token")));
        if (cuenta == null) {
            throw new ErrorApi(401, "Tu sesión ha expirado, vuelve a iniciar sesión");
        }
        String nombre = Backend.cliente(cuenta).getJSONObject("cuenta").getString("nombreCompleto");
        boolean drWifi = "drwifi".equals(p.query("tema"));
        return Pagos.pagina(drWifi ? "Dr WiFi" : "Chat", "Hola " + nombre + ". "
                + (drWifi ? "Soy Dr WiFi, cuéntame qué pasa con tu internet." : "En un momento te atiende un asesor.")
                + "</p><form><input name=\"mensaje\"><button>Enviar</button></form><p>");
    }

    /**
     * A statement exists from the customer's first year up to last month, and for the current
     * month from its cut-off day on.
     */
    static YearMonth periodoDisponible(JSONObject cliente, int mes, int anio) throws Exception {
        YearMonth periodo = YearMonth.of(anio, mes), hoy = YearMonth.now();
        String desde = cliente.getJSONObject("factura").optString("clienteDesde", "2000");
        if (periodo.isAfter(hoy) || periodo.getYear() < Integer.parseInt(desde)
                || (periodo.equals(hoy) && LocalDate.now().getDayOfMonth() < ayuda().getInt("diaCorte"))) {
            throw new ErrorApi(404, "No hay estado de cuenta de " + nombreMes(periodo));
        }
        return periodo;
    }

    static String nombreMes(YearMonth periodo) {
        return periodo.format(DateTimeFormatter.ofPattern("MMMM yyyy", new Locale("es", "MX")));
    }

    static Object estadoCuenta(Peticion p) throws Exception {
        JSONObject cliente = p.cliente();
        YearMonth periodo;
        try {
            periodo = periodoDisponible(cliente, Integer.parseInt(p.campo("mes")), 2000 + Integer.parseInt(p.campo("anio")));
        } catch (NumberFormatException | java.time.DateTimeException e) {
            throw new ErrorApi(400, "Mes no válido");
        }
        String archivo = cliente.getJSONObject("cuenta").getString("numeroCuenta") + "-" + periodo.format(DateTimeFormatter.ofPattern("yyyyMM")) + ".pdf";
        return Backend.respuesta(new JSONObject().put("urlEstadoCuenta", Constantes.endpoint_aws + "izzi/ms/edoCuenta/archivo/" + archivo));
    }

    /** The statement file of "<account>-<yyyyMM>.pdf". */
    static Object archivo(Peticion p) throws Exception {
        String archivo = p.param("archivo");
        if (!archivo.matches("\\d+-\\d{6}\\.pdf")) {
            throw new ErrorApi(404, "No existe el archivo " + archivo);
        }
        JSONObject cliente = Backend.cliente(archivo.substring(0, archivo.indexOf('-')));
        int fecha = Integer.parseInt(archivo.substring(archivo.indexOf('-') + 1, archivo.indexOf('.')));
        YearMonth periodo = periodoDisponible(cliente, fecha % 100, fecha / 100);
        JSONObject cuenta = cliente.getJSONObject("cuenta");
        return pdf("Estado de cuenta izzi", "Periodo: " + nombreMes(periodo),
                "Cuenta: " + cuenta.getString("numeroCuenta"), cuenta.getString("nombreCompleto"), cuenta.getString("direccion"),
                "Paquete: " + cliente.getJSONObject("paquete").getString("nombreProducto"),
                "Saldo del periodo: $" + cliente.getJSONObject("factura").getString("saldoActual"));
    }

    /**
     * A one-page PDF with one line of Helvetica text per argument, all in ASCII: other characters
     * are octal escapes of their WinAnsi (Latin-1) code.
     */
    static String pdf(String... lineas) {
        StringBuilder texto = new StringBuilder("BT /F1 12 Tf 72 720 Td 18 TL");
        for (String linea : lineas) {
            texto.append(" (");
            for (char c : linea.toCharArray()) {
                texto.append(c > 126 ? String.format("\\%03o", c & 0xFF) : c == '(' || c == ')' || c == '\\' ? "\\" + c : String.valueOf(c));
            }
            texto.append(") '");
        }
        texto.append(" ET");
        String[] objetos = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + texto.length() + " >>\nstream\n" + texto + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objetos.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objetos.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objetos[i]).append("\nendobj\n");
        }
        int inicioXref = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objetos.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(inicioXref).append("\n%%EOF\n");
        return pdf.toString();
    }
}
