/*
 * Holds three values read from a JSON object, each passed through AES.decrypt before it is stored,
 * so the getters return the decrypted text.
 */
package telecom.televisa.com.izzi.Ayuda.Modelo;

import org.json.JSONObject;

import minotia.telecom.com.util.AES;

public class TVOrdenDatosPago {

    private String urlWebPayPlus;
    private String reference;
    private String message;

    /**
     * A missing key or a failing decrypt is swallowed, and every field from that point on stays
     * null. For example, if "reference" cannot be decrypted, reference and message are null while
     * urlWebPayPlus keeps its value.
     */
    public TVOrdenDatosPago (JSONObject ordenDatosPago) {
        try {

            this.urlWebPayPlus = AES.decrypt(ordenDatosPago.getString("urlWebPayPlus"));
            this.reference = AES.decrypt(ordenDatosPago.getString("reference"));
            this.message = AES.decrypt(ordenDatosPago.getString("message"));

        }catch (Exception e) {
        }
    }

    public String getUrlWebPayPlus() {
        return urlWebPayPlus;
    }

    public void setUrlWebPayPlus(String urlWebPayPlus) {
        this.urlWebPayPlus = urlWebPayPlus;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
