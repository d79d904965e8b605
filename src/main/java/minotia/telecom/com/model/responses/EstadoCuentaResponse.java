/*
 * Holds an account statement: a list of key/value rows plus summary strings for month, period,
 * period charges, pending, previous and total balances, last payments and a text amount. Every
 * amount is kept as a String exactly as supplied, with no parsing or arithmetic. All fields stay
 * null until set.
 */
package minotia.telecom.com.model.responses;

import java.util.ArrayList;

public class EstadoCuentaResponse {

    private ArrayList<EstadoCuenta> estadoCuenta;
    private String mes;
    private String periodo;
    private String totalCargosPeriodo;
    private String saldoPendiente;
    private String ultimosPagos;
    private String saldoAnterior;
    private String totalAPagar;
    private String saldoLetra;

    /**
     * Returns the stored list itself, so changes made through it, such as toggling a row's
     * selected flag, are seen by every holder of this response.
     */
    public ArrayList<EstadoCuenta> getEstadoCuenta() {
        return estadoCuenta;
    }

    public void setEstadoCuenta(ArrayList<EstadoCuenta> estadoCuenta) {
        this.estadoCuenta = estadoCuenta;
    }

    public String getMes() {
        return mes;
    }

    public String getPeriodo() {
        return periodo;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }

    public String getSaldoAnterior() {
        return saldoAnterior;
    }

    public void setSaldoAnterior(String saldoAnterior) {
        this.saldoAnterior = saldoAnterior;
    }

    public String getUltimosPagos() {
        return ultimosPagos;
    }

    public void setUltimosPagos(String ultimosPagos) {
        this.ultimosPagos = ultimosPagos;
    }

    public String getSaldoPendiente() {
        return saldoPendiente;
    }

    public void setSaldoPendiente(String saldoPendiente) {
        this.saldoPendiente = saldoPendiente;
    }

    public String getTotalCargosPeriodo() {
        return totalCargosPeriodo;
    }

    public void setTotalCargosPeriodo(String totalCargosPeriodo) {
        this.totalCargosPeriodo = totalCargosPeriodo;
    }

    public String getTotalAPagar() {
        return totalAPagar;
    }

    public void setTotalAPagar(String totalAPagar) {
        this.totalAPagar = totalAPagar;
    }

    public String getSaldoLetra() {
        return saldoLetra;
    }

    public void setSaldoLetra(String saldoLetra) {
        this.saldoLetra = saldoLetra;
    }

    /**
     * A non-static inner class: each row holds a reference to its enclosing response, and code
     * outside must create one as response.new EstadoCuenta(). Besides clave and valor it carries a
     * selected flag that starts false.
     */
    public class EstadoCuenta {

        private String clave;
        private String valor;
        private boolean selected;

        public String getClave() {
            return clave;
        }

        public void setClave(String clave) {
            this.clave = clave;
        }

        public String getValor() {
            return valor;
        }

        public void setValor(String valor) {
            this.valor = valor;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
