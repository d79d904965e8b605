/*
 * Holds a stock flag and four price strings read from one JSON object, plus a credit flag that
 * only callers set afterward. Reads run in a fixed order inside one try, so how far parsing got
 * decides which fields are filled. Implementing Serializable lets the object go through Java
 * serialization.
 */
package telecom.televisa.com.izzi.Ayuda.Modelo;

import java.io.Serializable;

import org.json.JSONObject;

public class TVOrdenPrecio implements Serializable {

    /**
     * Defaults to false, so false can mean either no stock or a missing key.
     */
    private boolean hasInventory;
    /**
     * The four prices cover with or without presale, each by credit card or cash, and are kept
     * unparsed.
     */
    private String liqWithPresaleCreditCard;
    private String liqWithPresaleCash;
    private String liqWithoutPresaleCreditCard;
    private String liqWithoutPresaleCash;
    /**
     * Not set by the constructor; stays false unless setCredit is called.
     */
    private boolean isCredit;

    /**
     * hasInventory is read first. If it is missing or not a boolean, the four price strings are
     * never read and stay null, and hasInventory stays false.
     */
    public TVOrdenPrecio (JSONObject orden) {
        try {

            this.hasInventory = orden.getBoolean("hasInventory");
            // If hasInventory reads but a later key is missing, the earlier values stay. Example:
            // a missing liqWithPresaleCash keeps hasInventory and liqWithPresaleCreditCard, and
            // leaves the last three strings null.
            this.liqWithPresaleCreditCard = orden.getString("liqWithPresaleCreditCard");
            this.liqWithPresaleCash = orden.getString("liqWithPresaleCash");
            this.liqWithoutPresaleCreditCard = orden.getString("liqWithoutPresaleCreditCard");
            this.liqWithoutPresaleCash = orden.getString("liqWithoutPresaleCash");

        }catch (Exception e) {
        }
    }

    /**
     * A false result cannot tell a missing key from a real false.
     */
    public boolean isHasInventory() {
        return hasInventory;
    }

    public void setHasInventory(boolean hasInventory) {
        this.hasInventory = hasInventory;
    }

    public String getLiqWithPresaleCreditCard() {
        return liqWithPresaleCreditCard;
    }

    public void setLiqWithPresaleCreditCard(String liqWithPresaleCreditCard) {
        this.liqWithPresaleCreditCard = liqWithPresaleCreditCard;
    }

    public String getLiqWithPresaleCash() {
        return liqWithPresaleCash;
    }

    public void setLiqWithPresaleCash(String liqWithPresaleCash) {
        this.liqWithPresaleCash = liqWithPresaleCash;
    }

    public String getLiqWithoutPresaleCreditCard() {
        return liqWithoutPresaleCreditCard;
    }

    public void setLiqWithoutPresaleCreditCard(String liqWithoutPresaleCreditCard) {
        this.liqWithoutPresaleCreditCard = liqWithoutPresaleCreditCard;
    }

    public String getLiqWithoutPresaleCash() {
        return liqWithoutPresaleCash;
    }

    public void setLiqWithoutPresaleCash(String liqWithoutPresaleCash) {
        this.liqWithoutPresaleCash = liqWithoutPresaleCash;
    }

    /**
     * Comes from setCredit only, never from the JSON.
     */
    public boolean isCredit() {
        return isCredit;
    }

    public void setCredit(boolean credit) {
        isCredit = credit;
    }
}
