/*
 * An ActiveAndroid model with no columns of its own beyond the base id.
 */
package minotia.telecom.com.model;

import com.activeandroid.Model;

/**
 * An internet add-on of the account.
 */
public class ExtrasInt extends Model {

    public ExtrasInt() {
        super();
    }
}
