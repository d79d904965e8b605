/*
 * Groups payment-history records under one month, which is kept both as a string and as an int.
 */
package telecom.televisa.com.izzi.Home.Fragments.Models;

import java.util.ArrayList;

public class FacturacionHistoricoFiltrado {

    private String mes;
    private int mesEntero;
    private ArrayList<FacturacionHistorico> historicos;

    public FacturacionHistoricoFiltrado(String mes, int mesEntero, ArrayList<FacturacionHistorico> historicos) {
        this.mes = mes;
        this.mesEntero = mesEntero;
        // The list is stored as given, not copied, so later changes to the caller's list show
        // through getHistoricos.
        this.historicos = historicos;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public int getMesEntero() {
        return mesEntero;
    }

    public void setMesEntero(int mesEntero) {
        this.mesEntero = mesEntero;
    }

    public ArrayList<FacturacionHistorico> getHistoricos() {
        return historicos;
    }

    public void setHistoricos(ArrayList<FacturacionHistorico> historicos) {
        this.historicos = historicos;
    }
}
