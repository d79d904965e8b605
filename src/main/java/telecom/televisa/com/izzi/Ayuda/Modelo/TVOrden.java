/*
 * Maps a JSON object of payment details into a serializable holder of seven string fields, and a
 * JSON array into a list of such holders. parseOrdenes calls the JSON-reading constructor for each
 * element. The no-argument constructor leaves every field null, so callers can fill it through the
 * setters.
 */
package telecom.televisa.com.izzi.Ayuda.Modelo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TVOrden implements Serializable {

    private String paymentNumber;
    private String status;
    private String paymentMethod;
    private String cvPaymentReason;
    private String ttPreventaCheck;
    private String referenceNumber;
    private String paymentDate;

    /**
     * Keys are copied in the order written, and the first failure is swallowed, so earlier fields
     * stay set and later ones stay null. For example, a missing "ttPreventaCheck" leaves it,
     * referenceNumber and paymentDate null.
     */
    public TVOrden (JSONObject orden) {
        try {

            this.paymentNumber = orden.getString("paymentNumber");
            this.status = orden.getString("status");
            this.paymentMethod = orden.getString("paymentMethod");
            this.cvPaymentReason = orden.getString("cvPaymentReason");
            this.ttPreventaCheck = orden.getString("ttPreventaCheck");
            this.referenceNumber = orden.getString("referenceNumber");
            this.paymentDate = orden.getString("paymentDate");

        }catch (Exception e) {
        }
    }

    public TVOrden () {}

    /**
     * Returns an empty list rather than null when the array is null. It stops at the first element
     * that is not a JSON object and keeps only the objects before it.
     */
    public static ArrayList<TVOrden> parseOrdenes (JSONArray ordenes){
        ArrayList<TVOrden> arrElementos = new ArrayList<TVOrden>();
        try {
            for (int i = 0; i < ordenes.length(); i++) {
                JSONObject orden = ordenes.getJSONObject(i);
                arrElementos.add(new TVOrden(orden));
            }
        }catch (Exception ee) {
        }
        return arrElementos;
    }

    public String getPaymentNumber() {
        return paymentNumber;
    }

    public void setPaymentNumber(String paymentNumber) {
        this.paymentNumber = paymentNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getCvPaymentReason() {
        return cvPaymentReason;
    }

    public void setCvPaymentReason(String cvPaymentReason) {
        this.cvPaymentReason = cvPaymentReason;
    }

    public String getTtPreventaCheck() {
        return ttPreventaCheck;
    }

    public void setTtPreventaCheck(String ttPreventaCheck) {
        this.ttPreventaCheck = ttPreventaCheck;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }
}
