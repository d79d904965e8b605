/*
 * Holds one subject of a list: its title is fixed at construction, while the selected flag can
 * change as the user picks.
 */
package telecom.televisa.com.izzi.Ayuda.Modelo;

/**
 * One subject of the contact form: its title and whether it is the chosen one.
 */
public class AsuntoItem {

    private boolean selected;
    private String titulo;

    public AsuntoItem(boolean selected, String titulo) {
        this.selected = selected;
        this.titulo = titulo;
    }

    public String getTitulo() {
        return titulo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
