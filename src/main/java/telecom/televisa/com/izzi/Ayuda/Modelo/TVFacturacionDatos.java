/*
 * Plain holder of invoicing values: a flag saying whether an invoice is wanted, an address from
 * estado to cp, and rfc, razonSocial, regimenFiscal, cfdi and correo. Every setter stores its
 * value as given, with no checks, trimming or formatting, and every getter returns it unchanged.
 */
package telecom.televisa.com.izzi.Ayuda.Modelo;

/**
 * Invoicing data of a TV purchase, filled in by the billing steps and read by the summary.
 */
public class TVFacturacionDatos {

    /**
     * False until set, and nothing in this class clears the other fields when it is turned off.
     */
    private boolean requiereFacturacion;
    /**
     * Unset strings stay null, so readers must allow for null in any of these fields.
     */
    private String estado;
    private String ciudad;
    private String colonia;
    private String calle;
    /**
     * These are strings rather than numbers, so leading zeros and letters are kept as typed.
     */
    private String numExt;
    private String numInt;
    private String cp;
    private String rfc;
    private String razonSocial;
    private String regimenFiscal;
    private String cfdi;
    private String correo;

    public boolean isRequiereFacturacion() {
        return requiereFacturacion;
    }

    public void setRequiereFacturacion(boolean requiereFacturacion) {
        this.requiereFacturacion = requiereFacturacion;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getCiudad() {
        return ciudad;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    public String getColonia() {
        return colonia;
    }

    public void setColonia(String colonia) {
        this.colonia = colonia;
    }

    public String getCalle() {
        return calle;
    }

    public void setCalle(String calle) {
        this.calle = calle;
    }

    public String getNumExt() {
        return numExt;
    }

    public void setNumExt(String numExt) {
        this.numExt = numExt;
    }

    public String getNumInt() {
        return numInt;
    }

    public void setNumInt(String numInt) {
        this.numInt = numInt;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getRfc() {
        return rfc;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public String getRegimenFiscal() {
        return regimenFiscal;
    }

    public void setRegimenFiscal(String regimenFiscal) {
        this.regimenFiscal = regimenFiscal;
    }

    public String getCfdi() {
        return cfdi;
    }

    public void setCfdi(String cfdi) {
        this.cfdi = cfdi;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }
}
