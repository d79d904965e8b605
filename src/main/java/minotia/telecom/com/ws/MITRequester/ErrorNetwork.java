/*
 * Turns a failed Volley request into a code and message pair. parseErrornetwork starts from code
 * "0" and a fixed Spanish message. It replaces the code with the HTTP status and then with the
 * body's "code" field. It takes the message from "error_description", or else from "message".
 */
package minotia.telecom.com.ws.MITRequester;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class ErrorNetwork {

    private String code;
    private String message;

    public ErrorNetwork(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public static ErrorNetwork parseErrornetwork(VolleyError error) {

        String ec= "0";
        String em = "Error inesperado, intente más tarde";

        try {
            ec = String.valueOf(error.networkResponse != null ? error.networkResponse.statusCode : 0);

            // With a null networkResponse this throws, so the result is code "0" and the default
            // message. A body lacking both message keys keeps any code already read.
            JSONObject json = new JSONObject(new String(error.networkResponse.data, "UTF-8"));
            ec = json.has("code") ? json.getString("code") : ec;

            em = json.has("error_description") ? json.getString("error_description") : json.getString("message");
            return new ErrorNetwork(ec, em);
        } catch (Exception e) {
            // Keeps whatever code was read before the failure, with the default message
            return new ErrorNetwork( ec,em);
        }
    }
}
