/*
 * Immutable record of one request, plus a static parser that turns the array of the history reply
 * into a list of them.
 */
package telecom.televisa.com.izzi.Tramites.Seguimiento.Modelos;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One request of the user's history: date ("dd-MM-yyyy hh:mm"), type, folio and state.
 */
public class Seguimiento {

    /**
     * Set only by the constructor; there are no setters, so a Seguimiento never changes.
     */
    private String fecha, tipo, folio, estado;

    public Seguimiento(String fecha, String tipo, String folio, String estado) {
        this.fecha = fecha;
        this.tipo = tipo;
        this.folio = folio;
        this.estado = estado;
    }

    /**
     * Each item of the history reply is {fecha, tipo, folio, estado}; a missing key throws.
     */
    public static ArrayList<Seguimiento> parseSeguimientos(JSONArray json) throws JSONException {
        // Items keep the order of the array, and an empty array gives an empty list.
        ArrayList<Seguimiento> seguimientos = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject item = json.getJSONObject(i);
            // One bad item aborts the whole parse: the exception propagates and no partial list is
            // returned.
            seguimientos.add(new Seguimiento(item.getString("fecha"), item.getString("tipo"), item.getString("folio"), item.getString("estado")));
        }
        return seguimientos;
    }

    public String getFecha() {
        return fecha;
    }

    public String getTipo() {
        return tipo;
    }

    public String getFolio() {
        return folio;
    }

    public String getEstado() {
        return estado;
    }
}
