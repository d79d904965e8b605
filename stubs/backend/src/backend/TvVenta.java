package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * The TV pre-sale and sale: stock and prices, the customer's orders, pick-up
 * warehouses, home delivery coverage, payment status, the purchase and its tracking. Its data is
 * "tv" in datos.json; orders are kept there, payments are the WebPay pages of Pagos.
 */
public class TvVenta implements Parte {

    @Override
    public void registrar() {
        Backend.post(Backend.A + "izzi/ms/account/preventa-tv", TvVenta::precios);
        Backend.post(Backend.I + "preventa-tv/payments", TvVenta::pedidos);
        Backend.get(Backend.I + "preventa-tv/cercotecs", p -> {
            p.cliente();
            return Backend.respuesta(new JSONObject().put("cercotecs", tv().getJSONArray("cercotecs")));
        });
        Backend.post(Backend.I + "preventa-tv/delivery", TvVenta::entrega);
        Backend.get(Backend.I + "preventa-tv/status-payment", TvVenta::estatusPago);
        Backend.post(Backend.A + "izzi/adp/producto/purchase/tv", TvVenta::comprar);
        Backend.post(Backend.I + "preventa-tv/tracking", TvVenta::rastreo);
    }

    static JSONObject tv() throws Exception {
        return Backend.datos.getJSONObject("tv");
    }

    /**
     * Stock and the four prices (cash or card, with the presale already paid or without it), for
     * residential customers with TV: the others are refused.
     */
    static Object precios(Peticion p) throws Exception {
        JSONObject paquete = p.cliente().getJSONObject("paquete");
        if (!paquete.getString("rpt").equals(p.header("rpt"))) {
            throw new ErrorApi(400, "El rpt no corresponde a la cuenta");
        }
        if (!paquete.getBoolean("isTelevision") || paquete.getBoolean("isNegocio")) {
            throw new ErrorApi(404, "La venta de pantallas no está disponible para tu cuenta");
        }
        JSONObject tv = tv();
        int contado = tv.getInt("precioContado"), credito = tv.getInt("precioCredito"), preventa = tv.getInt("preventa");
        return Backend.respuesta(new JSONObject().put("hasInventory", tv.getInt("inventario") > 0)
                .put("liqWithPresaleCash", String.valueOf(contado - preventa))
                .put("liqWithPresaleCreditCard", String.valueOf(credito - preventa))
                .put("liqWithoutPresaleCash", String.valueOf(contado))
                .put("liqWithoutPresaleCreditCard", String.valueOf(credito)));
    }

    static final String[] CAMPOS_PEDIDO = {"paymentNumber", "status", "paymentMethod", "cvPaymentReason", "ttPreventaCheck", "referenceNumber", "paymentDate"};

    /** The orders of the signed-in customer. */
    static Object pedidos(Peticion p) throws Exception {
        String cuenta = p.cuenta();
        JSONArray pedidos = tv().getJSONArray("pedidos"), lista = new JSONArray();
        for (int i = 0; i < pedidos.length(); i++) {
            if (pedidos.getJSONObject(i).getString("cuenta").equals(cuenta)) {
                lista.put(new JSONObject(pedidos.getJSONObject(i), CAMPOS_PEDIDO));
            }
        }
        return Backend.respuesta(new JSONObject().put("presalePayments", lista));
    }

    /** Home delivery is active when the address of the account of that rpt is in a city with delivery. */
    static Object entrega(Peticion p) throws Exception {
        String rpt = p.campo("rpt");
        JSONObject clientes = Backend.datos.getJSONObject("clientes");
        for (Iterator<String> numeros = clientes.keys(); numeros.hasNext(); ) {
            JSONObject cliente = clientes.getJSONObject(numeros.next());
            if (cliente.getJSONObject("paquete").getString("rpt").equals(rpt)) {
                String direccion = cliente.getJSONObject("cuenta").getString("direccion");
                boolean activo = false;
                JSONArray ciudades = tv().getJSONArray("ciudadesConEnvio");
                for (int i = 0; i < ciudades.length(); i++) {
                    activo |= direccion.contains(ciudades.getString(i));
                }
                return Backend.respuesta(new JSONObject().put("active", activo));
            }
        }
        throw new ErrorApi(404, "No encontramos el rpt " + rpt);
    }

    /** The WebPay page of a payment of the customer's, looked up under the platform that created it. */
    static JSONObject pagoDe(JSONObject cliente, String referencia, String plataforma) throws Exception {
        JSONObject pago = Pagos.paginas.get(referencia);
        if (pago == null || !pago.getString("cuenta").equals(Backend.numero(cliente)) || (plataforma != null && !pago.optString("plataforma").equals(plataforma))) {
            throw new ErrorApi(404, "No encontramos el pago " + referencia);
        }
        return pago;
    }

    static Object estatusPago(Peticion p) throws Exception {
        JSONObject pago = pagoDe(p.cliente(), String.valueOf(p.header("reference")), String.valueOf(p.header("platform")));
        return Backend.respuesta(new JSONObject().put("approved", pago.getString("estado").equals("aprobado")).put("estatus", pago.getString("estado")));
    }

    /**
     * Registers a purchase paid with an approved TV payment that no purchase used yet: a new order
     * (one TV less in stock), or the liquidation of the presale the payment names.
     */
    static Object comprar(Peticion p) throws Exception {
        JSONObject cliente = p.cliente(), tv = tv();
        String referencia = p.campo("refPago");
        JSONObject pago = pagoDe(cliente, referencia, null);
        if (!pago.getString("estado").equals("aprobado") || !pago.optString("plataforma").matches("MOBILE_MC_[LV]TV\\d*")) {
            throw new ErrorApi(409, "El pago " + referencia + " no es un pago aprobado de una pantalla");
        }
        if (pago.optBoolean("usado")) {
            throw new ErrorApi(409, "El pago " + referencia + " ya se usó en otra compra");
        }
        JSONObject body = p.json();
        boolean almacen = !body.optString("tipoEntrega").equals("Domicilio");
        if (almacen && cercoTec(body.optString("almEntrega")) == null) {
            throw new ErrorApi(400, "Elige un almacén para recoger tu pantalla");
        }
        JSONObject pedido;
        if (!pago.optString("ptvRef").isEmpty()) {
            pedido = pedido(Backend.numero(cliente), pago.getString("ptvRef"));
            pedido.put("status", "Liquidado");
        } else {
            if (tv.getInt("inventario") <= 0) {
                throw new ErrorApi(409, "Por el momento no hay pantallas disponibles");
            }
            tv.put("inventario", tv.getInt("inventario") - 1);
            pedido = new JSONObject().put("cuenta", Backend.numero(cliente)).put("paymentNumber", referencia)
                    .put("status", "Pagado").put("cvPaymentReason", "Compra Samsung TV")
                    .put("referenceNumber", referencia)
                    .put("paymentDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            tv.getJSONArray("pedidos").put(pedido);
        }
        pedido.put("ttPreventaCheck", "Y").put("estatus", "En Proceso")
                .put("paymentMethod", pago.getString("meses").equals("1") ? "Contado" : pago.getString("meses") + " meses sin intereses")
                .put("tipoEntrega", almacen ? "Almacén" : "Domicilio").put("almEntrega", body.optString("almEntrega"))
                .put("direccion", body.optString("direccion")).put("telefono", body.optString("telefono"));
        pago.put("usado", true);
        return Backend.respuesta(new JSONObject().put("folio", pedido.getString("referenceNumber")));
    }

    static JSONObject cercoTec(String sapId) throws Exception {
        JSONArray cercos = tv().getJSONArray("cercotecs");
        for (int i = 0; i < cercos.length(); i++) {
            if (cercos.getJSONObject(i).getString("sapId").equals(sapId)) {
                return cercos.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject pedido(String cuenta, String referencia) throws Exception {
        JSONArray pedidos = tv().getJSONArray("pedidos");
        for (int i = 0; i < pedidos.length(); i++) {
            JSONObject pedido = pedidos.getJSONObject(i);
            if (pedido.getString("cuenta").equals(cuenta) && pedido.getString("referenceNumber").equals(referencia)) {
                return pedido;
            }
        }
        throw new ErrorApi(404, "No encontramos el pedido " + referencia);
    }

    /** Where an order is: a presale not yet liquidated is pending; a pick-up order carries its warehouse. */
    static Object rastreo(Peticion p) throws Exception {
        JSONObject pedido = pedido(p.cuenta(), p.campo("referenciaPedido"));
        JSONObject estatus = new JSONObject(pedido, new String[]{"guia", "transportista", "fechaEntrega"})
                .put("estatus", pedido.getString("ttPreventaCheck").equals("Y") ? pedido.getString("estatus") : "Pendiente")
                .put("estatusOrden", pedido.getString("status"));
        JSONObject cercoTec = cercoTec(pedido.optString("almEntrega"));
        if (cercoTec != null) {
            estatus.put("almacen", cercoTec.getString("warehouse")).put("direccion", cercoTec.getString("address"))
                    .put("horarioLV", cercoTec.getString("schedule_Mon_Fri")).put("horarioSat", cercoTec.getString("schedule_Sat"))
                    .put("latitud", cercoTec.getString("latitude")).put("longitud", cercoTec.getString("longitude"));
        }
        return Backend.respuesta(estatus);
    }
}
