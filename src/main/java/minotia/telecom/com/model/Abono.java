/*
 * Represents one selectable option with a display label, an integer amount and flags, built either
 * from a JSON item or from explicit values. parseEquipos turns a JSON array into a list of
 * options, giving every item the same type and clearing msi when the type is 2. The selected flag
 * always starts false and is changed later through its setter.
 */
package minotia.telecom.com.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Abono implements Serializable {

    private String url_imagen;
    private String label;
    private String label_normal;

    private int valor;
    private boolean other;
    private boolean msi;
    /**
     * Resource id set only by the explicit-value constructor; the JSON constructor never sets it,
     * because its local String named imagen shadows this field.
     */
    private int imagen;
    private boolean selected;

    private int tipo;

    /**
     * Reads modelName, cost, urlImage and msi, and swallows any failure. Fields after the failing
     * read keep their defaults, so an item without msi keeps msi false, url_imagen null and tipo
     * 0.
     */
    public Abono(JSONObject jsonObject, int type){

        try{
            String modelo = jsonObject.getString("modelName");
            String costo = jsonObject.getString("cost");
            String imagen = jsonObject.getString("urlImage");
            this.selected = false;
            // The cost is truncated, not rounded: "1299.99" gives valor 1299 and the label
            // "<model> $1299".
            this.label = modelo +" $"+((int) Float.parseFloat(costo));
            this.label_normal = modelo;
            this.valor = ((int) Float.parseFloat(costo));
            this.other = false;
            this.msi = jsonObject.getBoolean("msi");
            this.url_imagen = imagen;
            this.tipo = type;
        } catch (Exception e){}
    }

    public Abono(boolean selected, String label, String label_normal, int valor, boolean other, boolean msi, int imagen) {
        this.selected = selected;
        this.label = label;
        this.label_normal = label_normal;
        this.valor = valor;
        this.other = other;
        this.msi = msi;
        this.imagen = imagen;
    }

    public static ArrayList<Abono> parseEquipos(JSONArray equipos, int type){

        ArrayList<Abono> abonos = new ArrayList<>();

        for (int i = 0; i < equipos.length(); i++) {

            Abono equipo = null;
            try {
                // The constructor never throws, so the only elements skipped are those that are
                // not JSON objects; a malformed object is still added with default fields.
                equipo = new Abono(equipos.getJSONObject(i), type);
                if(type == 2){
                    equipo.setMsi(false);
                }
                abonos.add(equipo);
            } catch (Exception e) {}
        }
        return abonos;
    }

    public String getUrl_imagen() {
        return url_imagen;
    }

    public void setUrl_imagen(String url_imagen) {
        this.url_imagen = url_imagen;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getValor() {
        return valor;
    }

    public void setValor(int valor) {
        this.valor = valor;
    }

    public boolean isOther() {
        return other;
    }

    public void setOther(boolean other) {
        this.other = other;
    }

    public boolean isMsi() {
        return msi;
    }

    public void setMsi(boolean msi) {
        this.msi = msi;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getImagen() {
        return imagen;
    }

    public void setImagen(int imagen) {
        this.imagen = imagen;
    }

    public String getLabel_normal() {
        return label_normal;
    }

    public void setLabel_normal(String label_normal) {
        this.label_normal = label_normal;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

}
