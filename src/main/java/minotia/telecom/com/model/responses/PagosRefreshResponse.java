/*
 * Wraps a PagosRefresh result together with an error message and an error code, for Gson parsing
 * limited to @Expose fields.
 */
package minotia.telecom.com.model.responses;

import com.google.gson.annotations.Expose;

public class PagosRefreshResponse {

    /**
     * Both error fields start as empty strings, so they read "" rather than null until assigned;
     * response starts null.
     */
    @Expose
    private String msError = "";
    @Expose
    private String msErrorCode = "";
    @Expose
    private PagosRefresh response;

    public String getMsError() {
        return msError;
    }

    public void setMsError(String msError) {
        this.msError = msError;
    }

    public String getMsErrorCode() {
        return msErrorCode;
    }

    public void setMsErrorCode(String msErrorCode) {
        this.msErrorCode = msErrorCode;
    }

    public PagosRefresh getResponse() {
        return response;
    }

    public void setResponse(PagosRefresh response) {
        this.response = response;
    }
}
