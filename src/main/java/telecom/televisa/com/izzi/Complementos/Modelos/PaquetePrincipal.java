/*
 * Holds the name, description and monthly cost of the customer's main package, read once from the
 * catalogue's "paquetePrincipal" object and passed to ContratarCodReg as a Serializable extra.
 */
package telecom.televisa.com.izzi.Complementos.Modelos;

import org.json.JSONObject;

import java.io.Serializable;

/****
 * Paquete principal que el cliente tiene contratado
 ****/
public class PaquetePrincipal implements Serializable {

    private String nombreProducto;                  //Nombre del paquete
    private String descripcion;                     //Descripción del paquete
    private String costo;                           //Costo mensual del paquete

    /**
     * Same pattern as Complementos: the first missing key ends the reading and the rest stay null.
     */
    public PaquetePrincipal(JSONObject json) {
        try {
            nombreProducto = json.getString("nombreProducto");
            descripcion = json.getString("descripcion");
            costo = json.getString("costo");
        } catch (Exception e) {

        }
    }

    /**
     * Each getter may return null for a key missing from the JSON; costo stays the server's text
     * and is never parsed.
     */
    public String getNombreProducto() {
        return nombreProducto;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getCosto() {
        return costo;
    }
}
