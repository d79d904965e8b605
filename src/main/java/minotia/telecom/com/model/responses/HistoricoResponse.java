/*
 * Holds the monthly payment history reply: a list of months, each with its charges and payments.
 * It offers getters only. Nothing in the class sets the fields, so whatever builds the object from
 * the reply fills them, and they stay null where the reply lacks them.
 */
package minotia.telecom.com.model.responses;

import java.util.ArrayList;

/**
 * Payment history by month (izzi/ms/account/historialPagos).
 */
public class HistoricoResponse {

    private ArrayList<Historico> historialPago;

    public ArrayList<Historico> getHistorialPago() {
        return historialPago;
    }

    public static class Historico {
        private String mes;
        private ArrayList<TipoCargo> tipoCargo;

        public String getMes() {
            return mes;
        }

        public ArrayList<TipoCargo> getTipoCargo() {
            return tipoCargo;
        }
    }

    /**
     * One charge or payment; tipo picks its icon (0..4), origen "PREVENTATV" marks a TV pre-sale.
     */
    public static class TipoCargo {
        private String fecha;
        private String monto;
        /**
         * A primitive, so a missing value reads as 0.
         */
        private int tipo;
        private String origen;

        public String getFecha() {
            return fecha;
        }

        public String getMonto() {
            return monto;
        }

        public int getTipo() {
            return tipo;
        }

        public String getOrigen() {
            return origen;
        }
    }
}
