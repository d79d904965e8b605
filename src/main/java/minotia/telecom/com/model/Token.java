/*
 * Holds one card entry with a selection flag, the only field that can change after construction.
 * parseToken appends parsed entries, all unselected, to a list the caller owns, so the caller can
 * mark one as selected afterwards.
 */
package minotia.telecom.com.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A saved card (MIT token) or a pseudo-card such as PayPal. operationType "CR" marks the
 * domiciliated card. All values are plain text.
 */
public class Token {

    private String token;
    private String operationType;
    private String cardType;
    private String expirationMonth;
    private String expirationYear;
    private boolean selected;

    public Token(String token, String operationType, String cardType, String expirationMonth, String expirationYear, boolean selected) {
        this.token = token;
        this.operationType = operationType;
        this.cardType = cardType;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.selected = selected;
    }

    /**
     * Adds the cards of a tokens-management reply ({"response": [{token, operationType, cardType,
     * expirationMonth, expirationYear}]}) to tokens.
     */
    public static void parseToken(JSONObject response, ArrayList<Token> tokens) throws Exception {
        // getJSONArray throws when "response" is missing or is not an array, so nothing is added
        // in that case.
        JSONArray tarjetas = response.getJSONArray("response");
        for (int i = 0; i < tarjetas.length(); i++) {
            JSONObject t = tarjetas.getJSONObject(i);
            // getString throws on a missing key, and any cards appended before the bad one stay in
            // tokens. A numeric value is turned into text, so 5 becomes "5".
            tokens.add(new Token(t.getString("token"), t.getString("operationType"), t.getString("cardType"),
                    t.getString("expirationMonth"), t.getString("expirationYear"), false));
        }
    }

    public String getToken() {
        return token;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getCardType() {
        return cardType;
    }

    public String getExpirationMonth() {
        return expirationMonth;
    }

    public String getExpirationYear() {
        return expirationYear;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
