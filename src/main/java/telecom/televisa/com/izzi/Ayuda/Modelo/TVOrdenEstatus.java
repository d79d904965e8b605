/*
 * Copies up to eleven string keys of one JSON object about an order's status and delivery into
 * fields, and the getters and setters then read or replace them with no checks. The fields do not
 * depend on each other, so an object built from partial JSON can have its gaps filled later
 * through the setters. Nothing is shared between instances.
 */
package telecom.televisa.com.izzi.Ayuda.Modelo;

import org.json.JSONObject;

/**
 * Order status read from JSON. Every field is optional, and any absent one stays null.
 */
public class TVOrdenEstatus {

    private String estatus;
    private String estatusOrden;
    private String guia;
    private String transportista;
    private String almacen;
    private String direccion;
    private String horariosLV;
    private String horariosSat;
    /**
     * Coordinates stay strings here, so any numeric use must parse them and handle null first.
     */
    private String latitud;
    private String longitud;
    /**
     * Kept as the raw text from the JSON; no date parsing happens here.
     */
    private String fechaEntrega;

    /**
     * Each key has its own try, so a missing or unreadable key leaves only its own field null and
     * the rest are still read.
     */
    public TVOrdenEstatus (JSONObject orden) {
        // If orden itself is null, each getString call throws a NullPointerException that its
        // catch drops. The object is still built, with every field null.
        try {
            this.estatus = orden.getString("estatus");
        }catch (Exception e) {
        }

        try {
            this.estatusOrden = orden.getString("estatusOrden");
        }catch (Exception e) {
        }

        // Example: for the object {"guia":"X"}, only guia is set and the other ten fields stay
        // null.
        try {
            this.guia = orden.getString("guia");
        }catch (Exception e) {
        }

        try {
            this.transportista = orden.getString("transportista");
        }catch (Exception e) {
        }

        try {
            this.almacen = orden.getString("almacen");
        }catch (Exception e) {
        }

        try {
            this.direccion = orden.getString("direccion");
        }catch (Exception e) {
        }

        // The JSON key is "horarioLV", without the s in the field name. Renaming the field must
        // not change the key.
        try {
            this.horariosLV = orden.getString("horarioLV");
        }catch (Exception e) {
        }

        // Likewise, the key is "horarioSat", not the field name.
        try {
            this.horariosSat = orden.getString("horarioSat");
        }catch (Exception e) {
        }

        // A missing latitud does not stop longitud from being read, so one coordinate can be set
        // while the other is null.
        try {
            this.latitud = orden.getString("latitud");
        }catch (Exception e) {
        }

        try {
            this.longitud = orden.getString("longitud");
        }catch (Exception e) {
        }

        try {
            this.fechaEntrega = orden.getString("fechaEntrega");
        }catch (Exception e) {
        }

    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getEstatusOrden() {
        return estatusOrden;
    }

    public void setEstatusOrden(String estatusOrden) {
        this.estatusOrden = estatusOrden;
    }

    public String getGuia() {
        return guia;
    }

    public void setGuia(String guia) {
        this.guia = guia;
    }

    public String getTransportista() {
        return transportista;
    }

    public void setTransportista(String transportista) {
        this.transportista = transportista;
    }

    public String getAlmacen() {
        return almacen;
    }

    public void setAlmacen(String almacen) {
        this.almacen = almacen;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    /**
     * Returns the value read from the key horarioLV.
     */
    public String getHorariosLV() {
        return horariosLV;
    }

    public void setHorariosLV(String horariosLV) {
        this.horariosLV = horariosLV;
    }

    /**
     * Returns the value read from the key horarioSat.
     */
    public String getHorariosSat() {
        return horariosSat;
    }

    public void setHorariosSat(String horariosSat) {
        this.horariosSat = horariosSat;
    }

    /**
     * May return null when the key was absent, so check before parsing.
     */
    public String getLatitud() {
        return latitud;
    }

    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    public String getLongitud() {
        return longitud;
    }

    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }

    public String getFechaEntrega() {
        return fechaEntrega;
    }

    public void setFechaEntrega(String fechaEntrega) {
        this.fechaEntrega = fechaEntrega;
    }
}
