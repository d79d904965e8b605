/*
 * Holds one device's four identifying strings and builds them from JSON. parseEquipos turns a
 * JSONArray into a list by calling the JSON constructor on each element. Parsing errors are
 * swallowed, so callers get partly filled objects or shorter lists instead of exceptions.
 */
package telecom.televisa.com.izzi.Tramites.AutoInstalacion.Models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Equipo implements Serializable {
    private String serialMeec;
    private String serialNumber;
    private String technology;
    private String deviceType;

    public Equipo() {
    }

    public Equipo(String serialMeec, String serialNumber, String technology, String deviceType) {
        this.serialMeec = serialMeec;
        this.serialNumber = serialNumber;
        this.technology = technology;
        this.deviceType = deviceType;
    }

    /**
     * Keys are read in the order serialNumber, technology, deviceType, serialMeec. getString
     * throws on the first missing key, so every field after it stays null. For example, an object
     * lacking deviceType keeps serialNumber and technology, but deviceType and serialMeec stay
     * null.
     */
    public Equipo(JSONObject equipo) {
        try {
            this.serialNumber = equipo.getString("serialNumber");
            this.technology = equipo.getString("technology");
            this.deviceType = equipo.getString("deviceType");
            this.serialMeec = equipo.getString("serialMeec");
        } catch (Exception e) {
        }
    }

    /**
     * Returns an empty list, never null, when json has no elements; a null json also gives an
     * empty list because the NullPointerException from length() is caught. If getJSONObject throws
     * at index i, the loop ends and only the elements before i are returned.
     */
    public static ArrayList<Equipo> parseEquipos(JSONArray json) {
        ArrayList<Equipo> equipos = new ArrayList<Equipo>();
        try {
            for (int i = 0; i < json.length(); i++) {
                equipos.add(new Equipo(json.getJSONObject(i)));
            }
        } catch (Exception e) {
        }

        return equipos;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getTechnology() {
        return this.technology;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getSerialMeec() {
        return this.serialMeec;
    }

    public void setSerialMeec(String serialMeec) {
        this.serialMeec = serialMeec;
    }
}
