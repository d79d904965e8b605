/*
 * Holds one technical visit order read from a JSON object: the string details come from the nested
 * "orden" object, while the cancelable, confirmable and programable flags sit at the top level of
 * the same object. Being Serializable lets an instance travel in Intent extras, as
 * CancelarVisitaActivity expects under "ORDEN". Apart from the constructor, the class is plain
 * getters and setters plus a toString over all fields.
 */
package telecom.televisa.com.izzi.Tramites.VisitaTecnica;

import java.io.Serializable;

import org.json.JSONObject;

public class Orden implements Serializable {

    /**
     * Every value is kept as text, dates and time slot included; callers such as
     * CancelarVisitaActivity split the date on a space themselves.
     */
    private String accountId, orderId, orderNumber, orderReason, orderSubReason, orderDate, orderType
            , orderUpdateDate, requestShipDate, returnReason, status, cvTimeSlot, deliveryStatus;

    /**
     * These stay false when the constructor stops before reading them.
     */
    private boolean cancelable, confirmable, programable;

    /**
     * Reads fields in a fixed order and stops at the first missing key or value that cannot be
     * converted, since getString and getBoolean throw JSONException. The exception is printed and
     * swallowed, so every field after the failing one keeps its default, null for strings and
     * false for flags. For example, if "orden" lacks "orderType", accountId through orderDate are
     * set and everything from orderType on, including all three flags, stays unset. A missing
     * "orden" object leaves the whole instance at defaults.
     */
    public Orden(JSONObject json){

        try{
            // The nested object is looked up again for each field; each lookup returns the same
            // object.
            this.accountId = json.getJSONObject("orden").getString("accountId");
            this.orderId = json.getJSONObject("orden").getString("orderId");
            this.orderNumber = json.getJSONObject("orden").getString("orderNumber");
            this.orderReason = json.getJSONObject("orden").getString("orderReason");
            this.orderSubReason = json.getJSONObject("orden").getString("orderSubReason");
            this.orderDate = json.getJSONObject("orden").getString("orderDate");
            this.orderType = json.getJSONObject("orden").getString("orderType");
            this.orderUpdateDate = json.getJSONObject("orden").getString("orderUpdateDate");
            this.requestShipDate = json.getJSONObject("orden").getString("requestShipDate");
            this.returnReason = json.getJSONObject("orden").getString("returnReason");
            this.status = json.getJSONObject("orden").getString("status");
            this.cvTimeSlot = json.getJSONObject("orden").getString("cvTimeSlot");
            this.deliveryStatus = json.getJSONObject("orden").getString("deliveryStatus");

            // The flags are read from the outer object, not from "orden".
            this.cancelable = json.getBoolean("cancelable");
            this.confirmable = json.getBoolean("confirmable");
            this.programable = json.getBoolean("programable");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderReason() {
        return orderReason;
    }

    public void setOrderReason(String orderReason) {
        this.orderReason = orderReason;
    }

    public String getOrderSubReason() {
        return orderSubReason;
    }

    public void setOrderSubReason(String orderSubReason) {
        this.orderSubReason = orderSubReason;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderUpdateDate() {
        return orderUpdateDate;
    }

    public void setOrderUpdateDate(String orderUpdateDate) {
        this.orderUpdateDate = orderUpdateDate;
    }

    public String getRequestShipDate() {
        return requestShipDate;
    }

    public void setRequestShipDate(String requestShipDate) {
        this.requestShipDate = requestShipDate;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCvTimeSlot() {
        return cvTimeSlot;
    }

    public void setCvTimeSlot(String cvTimeSlot) {
        this.cvTimeSlot = cvTimeSlot;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    /**
     * Holds the top-level "cancelable" value, or false if parsing stopped before reaching it.
     */
    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isConfirmable() {
        return confirmable;
    }

    public void setConfirmable(boolean confirmable) {
        this.confirmable = confirmable;
    }

    public boolean isProgramable() {
        return programable;
    }

    public void setProgramable(boolean programable) {
        this.programable = programable;
    }

    @Override
    public String toString() {
        return "Orden{" +
                "accountId='" + accountId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", orderReason='" + orderReason + '\'' +
                ", orderSubReason='" + orderSubReason + '\'' +
                ", orderDate='" + orderDate + '\'' +
                ", orderType='" + orderType + '\'' +
                ", orderUpdateDate='" + orderUpdateDate + '\'' +
                ", requestShipDate='" + requestShipDate + '\'' +
                ", returnReason='" + returnReason + '\'' +
                ", status='" + status + '\'' +
                ", cvTimeSlot='" + cvTimeSlot + '\'' +
                ", deliveryStatus='" + deliveryStatus + '\'' +
                ", cancelable=" + cancelable +
                ", confirmable=" + confirmable +
                ", programable=" + programable +
                '}';
    }
}
