/*
 * Holds a second SSID password and a dual-band flag as an ActiveAndroid table row; @Expose lets a
 * Gson instance set to exclude unannotated fields still read and write both.
 */
package minotia.telecom.com.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.google.gson.annotations.Expose;

public class DualBand extends Model {

    @Column
    @Expose
    private String secondSSIDPass;
    @Column
    @Expose
    private boolean dualBandActive;

    public DualBand() {

    }

    public String getSecondSSIDPass() {
        return secondSSIDPass;
    }

    public void setSecondSSIDPass(String secondSSIDPass) {
        this.secondSSIDPass = secondSSIDPass;
    }

    public boolean isDualBandActive() {
        return dualBandActive;
    }

    public void setDualBandActive(boolean dualBandActive) {
        this.dualBandActive = dualBandActive;
    }
}
