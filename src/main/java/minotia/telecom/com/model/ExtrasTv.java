/*
 * exclude comes from JSON but is not a column; excludeMe is the stored column and Gson does not
 * read it.
 */
package minotia.telecom.com.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A TV add-on of the account; exclude lists the accounts it does not apply to, stored
 * comma-joined in excludeMe.
 */
public class ExtrasTv extends Model {

    @Expose
    private List<String> exclude;
    @Column
    private String excludeMe;

    public ExtrasTv() {
        super();
    }

    /**
     * Returns the parsed list itself, which is null if the JSON lacked it.
     */
    public List<String> getExclude() {
        return exclude;
    }

    public void setExcludeMe(String excludeMe) {
        this.excludeMe = excludeMe;
    }
}
