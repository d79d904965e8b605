/*
 * Plain mutable holder for one installation step: a text, an image reference and two flags. All
 * four are set together in the constructor and can be changed through setters. It does no
 * validation and, unlike the other models, is not Serializable.
 */
package telecom.televisa.com.izzi.Tramites.AutoInstalacion.Models;

public class InstalacionPaso {
    private String texto;
    private String imagen;
    private boolean activar;
    private boolean mostrarEtiqueta;

    /**
     * There is no no-argument constructor, so every step must be created with all four values.
     */
    public InstalacionPaso(String texto, String imagen, boolean activar, boolean mostrarEtiqueta) {
        this.texto = texto;
        this.imagen = imagen;
        this.activar = activar;
        this.mostrarEtiqueta = mostrarEtiqueta;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public boolean isActivar() {
        return activar;
    }

    public void setActivar(boolean activar) {
        this.activar = activar;
    }

    public boolean isMostrarEtiqueta() {
        return mostrarEtiqueta;
    }

    public void setMostrarEtiqueta(boolean mostrarEtiqueta) {
        this.mostrarEtiqueta = mostrarEtiqueta;
    }
}
