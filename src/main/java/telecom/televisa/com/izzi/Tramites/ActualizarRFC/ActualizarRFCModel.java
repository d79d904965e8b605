/*
 * Mutable value holder: each field starts null and is set one at a time. Because it is
 * Serializable and has only String fields, the whole object travels as one intent extra. The
 * receiving screen gets its own copy, so changes made there do not reach the sender's instance.
 */
package telecom.televisa.com.izzi.Tramites.ActualizarRFC;

import java.io.Serializable;

/**
 * Data of an RFC update, filled by ActualizarRfcActivity and carried to ActualizarRFC2Activity as
 * the "RFC" extra. A null regimen, CFDI or estado means the spinner's placeholder is selected.
 */
public class ActualizarRFCModel implements Serializable {

    private String rfc;
    private String razonSocial;
    private String regimenFiscal;
    private String cfdi;
    private String estado;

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

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }
}
