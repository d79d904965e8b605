/*
 * Carries three payment values as strings: last balance, due date and overdue balance. @Expose
 * keeps each field when Gson is set to exclude unannotated fields, and none of the values is
 * parsed or checked here.
 */
package minotia.telecom.com.model.responses;

import com.google.gson.annotations.Expose;

public class PagosRefresh {

    @Expose
    private String cvLastBalance;
    @Expose
    private String fechaLimite;
    @Expose
    private String saldoVencido;

    public String getCvLastBalance() {
        return cvLastBalance;
    }

    public void setCvLastBalance(String cvLastBalance) {
        this.cvLastBalance = cvLastBalance;
    }

    public String getFechaLimite() {
        return fechaLimite;
    }

    public void setFechaLimite(String fechaLimite) {
        this.fechaLimite = fechaLimite;
    }

    public String getSaldoVencido() {
        return saldoVencido;
    }

    public void setSaldoVencido(String saldoVencido) {
        this.saldoVencido = saldoVencido;
    }
}
