/*
 * Groups a boolean flag, a CercoTec and a telefono string behind plain accessors with no checks.
 */
package telecom.televisa.com.izzi.Ayuda.Modelo;

public class TVOrdenEnvio {

    /**
     * Package-private and false by default; its setter is setDomicilio, without the "is" prefix.
     */
    boolean isDomicilio;
    CercoTec cercoTec;
    String telefono;

    public boolean isDomicilio() {
        return isDomicilio;
    }

    public void setDomicilio(boolean domicilio) {
        isDomicilio = domicilio;
    }

    public CercoTec getCercoTec() {
        return cercoTec;
    }

    public void setCercoTec(CercoTec cercoTec) {
        this.cercoTec = cercoTec;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }
}
