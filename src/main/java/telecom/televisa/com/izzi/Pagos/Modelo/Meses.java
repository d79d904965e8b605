/*
 * Mutable holder of a label, an integer meses count and a selected flag, set in the constructor
 * and changed through plain setters that accept any value, negative counts and null labels
 * included; unlike Banco it is not Serializable.
 */
package telecom.televisa.com.izzi.Pagos.Modelo;

public class Meses {
    private String label;
    private int meses;
    private boolean selected;

    public Meses(String label, int meses, boolean selected) {
        this.label = label;
        this.meses = meses;
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getMeses() {
        return meses;
    }

    public void setMeses(int meses) {
        this.meses = meses;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
