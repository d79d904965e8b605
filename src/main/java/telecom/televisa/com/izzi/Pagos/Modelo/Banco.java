/*
 * Serializable mutable holder of a name and two flags, meses and selected, each read and written
 * through plain getters and setters with no validation; being Serializable lets it travel inside
 * Intent extras or saved state.
 */
package telecom.televisa.com.izzi.Pagos.Modelo;

import java.io.Serializable;

public class Banco implements Serializable {
    private String nombre;
    private boolean meses;
    private boolean selected;


    public Banco(String nombre, boolean meses, boolean selected) {
        this.nombre = nombre;
        this.meses = meses;
        this.selected = selected;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public boolean isMeses() {
        return meses;
    }

    public void setMeses(boolean meses) {
        this.meses = meses;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
