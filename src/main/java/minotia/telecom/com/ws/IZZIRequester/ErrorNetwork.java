/*
 * Turns a Volley error into this package's error type: the parent class parses it, and its code
 * and message are copied over.
 */
package minotia.telecom.com.ws.IZZIRequester;

import com.android.volley.VolleyError;

/**
 * The IZZIRequester's error value: the same code and message rules as MITRequester.ErrorNetwork.
 */
public class ErrorNetwork extends minotia.telecom.com.ws.MITRequester.ErrorNetwork {

    public ErrorNetwork(String code, String message) {
        super(code, message);
    }

    public static ErrorNetwork parseErrornetwork(VolleyError error) {
        minotia.telecom.com.ws.MITRequester.ErrorNetwork e = minotia.telecom.com.ws.MITRequester.ErrorNetwork.parseErrornetwork(error);
        // Returns a new object, so callers typed to this class get an instance of it.
        return new ErrorNetwork(e.getCode(), e.getMessage());
    }
}
