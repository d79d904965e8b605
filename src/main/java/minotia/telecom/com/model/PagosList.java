/*
 * An ActiveAndroid row for one payment. It has only getters, so its five strings are set
 * reflectively, by Gson or when the row is loaded.
 */
package minotia.telecom.com.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.google.gson.annotations.Expose;

/**
 * A payment of the older account history (AES text).
 */
public class PagosList extends Model {

    /**
     * Each field name is both its column name and its JSON key, so renaming one breaks stored rows
     * and parsing.
     */
    @Column
    @Expose
    private String pinfldamount;
    @Column
    @Expose
    private String pinfldauthdate;
    @Column
    @Expose
    private String pinflddescr;
    @Column
    @Expose
    private String pinfldreceiptno;
    @Column
    @Expose
    private String pinfldtransid;

    public PagosList() {
        super();
    }

    public String getPinfldamount() {
        return pinfldamount;
    }

    public String getPinfldauthdate() {
        return pinfldauthdate;
    }

    public String getPinflddescr() {
        return pinflddescr;
    }

    public String getPinfldreceiptno() {
        return pinfldreceiptno;
    }

    public String getPinfldtransid() {
        return pinfldtransid;
    }
}
