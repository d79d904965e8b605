/*
 * An immutable pair of strings; it is Serializable so it can travel in a Bundle or Intent.
 */
package minotia.telecom.com.model;

import java.io.Serializable;

/**
 * A months-without-interest option: the text shown and the number of months.
 */
public class MesesIntereses implements Serializable {

    private String mensaje;
    /**
     * Months are kept as a string, not a number.
     */
    private String meses;

    public MesesIntereses(String mensaje, String meses) {
        this.mensaje = mensaje;
        this.meses = meses;
    }

    public String getMensaje() {
        return mensaje;
    }

    public String getMeses() {
        return meses;
    }
}
