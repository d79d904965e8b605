/*
 * Holds one add-on offer read from a JSON object and turns a JSON array into a list of such
 * offers. The constructor copies each key into a field in a fixed order inside a single try block.
 * A missing or wrongly typed key therefore stops the copy at that point and leaves that field and
 * every later one at its default, and no error reaches the caller. parseComplementos builds one
 * object per array element. ExtRequired supplies the list of required extras, and the selected
 * flag starts false.
 */
package telecom.televisa.com.izzi.Complementos.Modelos;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Para controlar los datos de los complementos
 * Este es modelo es usado para Internet, Video y Multimedia
 * ****/
public class Complementos implements Serializable {

    private int extId;                              //Id del complemento
    private String extServiceType;
    private String extTipo;                         //Tipo de complemento
    private String precio;                          //Precio del complemento
    private String promo;                           //Texto de promoción de un complemento
    private String nombreComercial;                 //Nombre del complemento
    private String nombreSiebel;                    //Nombre en Siebel del complemento
    private String description;                     //Descripción larga del complemento
    /**
     * Read from its own JSON key, apart from extId; neither the constructor nor the setters keep
     * the two in step.
     */
    private String extIdStr;                        //Id del complemento en String
    private String imageComplemento;                //URL de una imagen del complemento
    private String  backgroundImage;                //URL de una imagen de fondo para el complemento
    private ArrayList<ExtRequired> extRequireds;    //Extras que se requieren para un complemento
    private boolean selected;                       //Bandera para saber si el complemento se selecciono o no
    private String colorTexto;                      //Color del texto para el complemento
    private String colorPromo;                      //Color de las promociones para un complemento
    private String promoLarga;                      //Promoción larga del complemento
    private String extGrupo;                        //Grupo al que pertenece el complemento


    /**
     * Reads the keys in the order below. For example, if "colorTexto" is absent, colorTexto,
     * colorPromo, extRequireds and extGrupo stay null while the earlier fields keep their values.
     * promoLarga is never read here, so it stays null until setPromoLarga is called.
     */
    public Complementos(JSONObject json){
        try {
            extId = json.getInt("extId");
            extServiceType = json.getString("extServiceType");
            extTipo = json.getString("extTipo");
            precio = json.getString("precio");
            promo = json.getString("promo");
            nombreComercial = json.getString("nombreComercial");
            nombreSiebel = json.getString("nombreSiebel");
            description = json.getString("description");
            extIdStr = json.getString("extIdStr");
            imageComplemento = json.getString("imageComplemento");
            backgroundImage = json.getString("backgroundImage");
            colorTexto = json.getString("colorTexto");
            // The value comes from the key colorTextoPromocion, not from a key named colorPromo.
            colorPromo = json.getString("colorTextoPromocion");
            // getJSONArray throws when the key is missing or is not an array, which leaves
            // extRequireds null and skips extGrupo; an empty array gives an empty list.
            extRequireds = ExtRequired.getExtRequireds(json.getJSONArray("extRequired"));
            extGrupo = json.getString("extGrupo");
            selected = false;
        }catch (Exception e){

        }
    }

    /**
     * The constructor swallows its own errors, so the loop stops only when an element cannot be
     * read as an object. For [object, "x", object], the result holds just the first item, and a
     * null array yields an empty list rather than null.
     */
    public static ArrayList<Complementos> parseComplementos(JSONArray jsonArray){
        ArrayList<Complementos> complementos = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length() ; i++){
                complementos.add(new Complementos(jsonArray.getJSONObject(i)));
            }
        }catch (Exception e){

        }
        return complementos;
    }

    public int getExtId() {
        return extId;
    }
    public void setExtId(int extId) {
        this.extId = extId;
    }

    public String getExtServiceType() {
        return extServiceType;
    }
    public void setExtServiceType(String extServiceType) {
        this.extServiceType = extServiceType;
    }

    public String getExtTipo() {
        return extTipo;
    }
    public void setExtTipo(String extTipo) {
        this.extTipo = extTipo;
    }

    public String getPrecio() {
        return precio;
    }
    public void setPrecio(String precio) {
        this.precio = precio;
    }

    public String getPromo() {
        return promo;
    }
    public void setPromo(String promo) {
        this.promo = promo;
    }

    public String getNombreSiebel() {
        return nombreSiebel;
    }
    public void setNombreSiebel(String nombreSiebel) {
        this.nombreSiebel = nombreSiebel;
    }

    public String getNombreComercial() {
        return nombreComercial;
    }
    public void setNombreComercial(String nombreComercial) {
        this.nombreComercial = nombreComercial;
    }

    public ArrayList<ExtRequired> getExtRequireds() {
        return extRequireds;
    }
    /**
     * Replaces the whole list reference; lists built by the constructor come from
     * ExtRequired.getExtRequireds.
     */
    public void setExtRequireds(ArrayList<ExtRequired> extRequireds) {
        this.extRequireds = extRequireds;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtIdStr() {
        return extIdStr;
    }
    public void setExtIdStr(String extIdStr) {
        this.extIdStr = extIdStr;
    }

    public String getImageComplemento() {
        return imageComplemento;
    }
    public void setImageComplemento(String imageComplemento) {
        this.imageComplemento = imageComplemento;
    }

    public boolean isSelected() {
        return selected;
    }
    /**
     * The only way selected changes after construction; ComplementoViewHolder reads it to choose
     * between the add and remove buttons and the check mark.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public String getBackgroundImage() {
        return backgroundImage;
    }
    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }


    public String getColorTexto() {
        return colorTexto;
    }
    public void setColorTexto(String colorTexto) {
        this.colorTexto = colorTexto;
    }

    public String getColorPromo() {
        return colorPromo;
    }
    public void setColorPromo(String colorPromo) {
        this.colorPromo = colorPromo;
    }

    public String getPromoLarga() {
        return promoLarga;
    }
    public void setPromoLarga(String promoLarga) {
        this.promoLarga = promoLarga;
    }

    public String getExtGrupo() {
        return extGrupo;
    }

    public void setExtGrupo(String extGrupo) {
        this.extGrupo = extGrupo;
    }
}
