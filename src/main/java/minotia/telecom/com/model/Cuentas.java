/*
 * An ActiveAndroid row, also read through Gson, that holds one associated account: name, number, a
 * type flag and an access token.
 */
package minotia.telecom.com.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.google.gson.annotations.Expose;

/**
 * An account related to the signed-in one (AES text), with its own access token.
 */
public class Cuentas extends Model {

    @Column
    @Expose
    private String cuentaNombre;
    @Column
    @Expose
    private String cuentaNumero;
    /**
     * A primitive, so a fresh row or a missing JSON key leaves it false.
     */
    @Column
    @Expose
    private boolean cuentaTipo;
    /**
     * Each field name is both its column name and its JSON key, so renaming a field breaks stored
     * rows and parsing.
     */
    @Column
    @Expose
    private String access_token;

    public Cuentas() {
        super();
    }

    public void setCuentaNombre(String cuentaNombre) {
        this.cuentaNombre = cuentaNombre;
    }

    public void setCuentaNumero(String cuentaNumero) {
        this.cuentaNumero = cuentaNumero;
    }

    /**
     * true for a business account.
     */
    public void setCuentaTipo(boolean cuentaTipo) {
        this.cuentaTipo = cuentaTipo;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getCuentaNombre() {
        return cuentaNombre;
    }

    public String getCuentaNumero() {
        return cuentaNumero;
    }

    public boolean isCuentaTipo() {
        return cuentaTipo;
    }

    public String getAccess_token() {
        return access_token;
    }
}
