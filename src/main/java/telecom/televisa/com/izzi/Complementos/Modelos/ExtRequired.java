/*
 * Wraps one required-extra name and builds a list of them from a JSON array, one object per
 * element in array order.
 */
package telecom.televisa.com.izzi.Complementos.Modelos;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

/****
 * Clase para los extRequired
 * */
public class ExtRequired implements Serializable{

    private String nombre;

    public ExtRequired(String nombre){
        this.nombre = nombre;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * Stops at the first element that cannot be read as a string and returns the names gathered so
     * far; a null array gives an empty list.
     */
    public static ArrayList<ExtRequired> getExtRequireds(JSONArray jsonArray){
        ArrayList<ExtRequired> listaExtRequireds = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length() ; i++){
                listaExtRequireds.add(new ExtRequired(jsonArray.getString(i)));
            }
        }catch (Exception e){

        }
        return listaExtRequireds;
    }
}
