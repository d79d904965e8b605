/*
 * Plain data class that Gson fills from the reply's items; selected is the only field that can
 * change after construction.
 */
package telecom.televisa.com.izzi.MenuOpciones.Modelos;

/**
 * A legal document: its name (campo) and the address of its file (valor).
 */
public class Legales {

    private String campo;
    private String valor;
    /**
     * Not part of the server's data: it starts false and changes only through setSelected.
     */
    private boolean selected;

    public Legales(String campo, String valor) {
        this.campo = campo;
        this.valor = valor;
    }

    public String getCampo() {
        return campo;
    }

    public String getValor() {
        return valor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
