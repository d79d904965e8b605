/*
 * Mutable holder of String fields, all null until their setter runs; each setter overwrites one
 * field and checks nothing. Because it is Serializable and has only String fields, it can be put
 * into an intent whole. A screen that reads the extra works on its own copy, so it has to pass the
 * object on again for later steps to see its changes.
 */
package telecom.televisa.com.izzi.Tramites.CambioDomicilio;

import java.io.Serializable;

/**
 * The new address of a change of address, carried from screen to screen as the "DOMICILIO" extra:
 * the postal code, the place picked on the map, the house reference and the visit date and time.
 */
public class CambioDomicilioModel implements Serializable {

    /**
     * Kept as text, so a postal code with a leading zero keeps it.
     */
    private String cp;
    private String direccion;
    /**
     * Coordinates are stored as text and have to be parsed before any numeric or map use.
     */
    private String latitud;
    private String longitud;
    private String referenciaCasa;
    private String fecha;
    /**
     * Date and time are stored separately and in no checked format; together they give the visit.
     */
    private String hora;
    private String colonia;
    private String calle1;
    private String calle2;
    private String noExt;
    private String noInt;
    private String calleReferencia;

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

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

    public String getReferenciaCasa() {
        return referenciaCasa;
    }

    public void setReferenciaCasa(String referenciaCasa) {
        this.referenciaCasa = referenciaCasa;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public void setColonia(String colonia) {
        this.colonia = colonia;
    }

    public void setCalle1(String calle1) {
        this.calle1 = calle1;
    }

    public void setCalle2(String calle2) {
        this.calle2 = calle2;
    }

    public void setNoExt(String noExt) {
        this.noExt = noExt;
    }

    public void setNoInt(String noInt) {
        this.noInt = noInt;
    }

    public void setCalleReferencia(String calleReferencia) {
        this.calleReferencia = calleReferencia;
    }
}
