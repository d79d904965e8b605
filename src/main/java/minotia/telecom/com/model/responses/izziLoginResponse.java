/*
 * Carries the sign-in reply as three read-only fields: the error code, the user and the token.
 */
package minotia.telecom.com.model.responses;

import com.google.gson.annotations.Expose;

import minotia.telecom.com.model.Usuario;

/**
 * Reply of the older sign-in service: izziErrorCode "" on success ("101" = session gone), the
 * user and its session token.
 */
public class izziLoginResponse {

    @Expose
    private String izziErrorCode;
    @Expose
    private Usuario response;
    @Expose
    private String token;

    public String getIzziErrorCode() {
        return izziErrorCode;
    }

    public Usuario getResponse() {
        return response;
    }

    public String getToken() {
        return token;
    }
}
