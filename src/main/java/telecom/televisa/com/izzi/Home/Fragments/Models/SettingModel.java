/*
 * Read-only row data for the profile list; PerfilActivity sets action to its CAMBIAR_CORREO (1) or
 * CAMBIAR_PASSWORD (2), or to -1.
 */
package telecom.televisa.com.izzi.Home.Fragments.Models;

/**
 * A row of the profile: its title, its value and the action that editing it starts (-1: not
 * editable).
 */
public class SettingModel {

    private String titulo;
    private String valor;
    private int action;

    public SettingModel(String titulo, String valor, int action) {
        this.titulo = titulo;
        this.valor = valor;
        this.action = action;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getValor() {
        return valor;
    }

    public int getAction() {
        return action;
    }
}
