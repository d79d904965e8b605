/*
 * Serializable record of an installation order: an order number, two string fields, lists of video
 * and modem devices, a confirm flag and an attempt count (intentos). The JSON constructor fills it
 * and hands each device array to Equipo.parseEquipos. The list getters and setters pass the same
 * list references in and out, so changes made through either side are shared.
 */
package telecom.televisa.com.izzi.Tramites.AutoInstalacion.Models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class InstalacionEquipos implements Serializable {
    private String numeroOrden;
    private String rpt;
    private String bk;
    /**
     * Equipo is Serializable too, so these ArrayLists serialize along with this object.
     */
    private ArrayList<Equipo> equiposVideo;
    private ArrayList<Equipo> equiposModem;
    private boolean confirm;
    private int intentos;

    public InstalacionEquipos() {
    }

    /**
     * Stores the given lists directly, so later changes the caller makes to them show up in this
     * object.
     */
    public InstalacionEquipos(String numeroOrden, String rpt, String bk, ArrayList<Equipo> equiposVideo, ArrayList<Equipo> equiposModem, boolean confirm, int intentos) {
        this.numeroOrden = numeroOrden;
        this.rpt = rpt;
        this.bk = bk;
        this.equiposVideo = equiposVideo;
        this.equiposModem = equiposModem;
        this.confirm = confirm;
        this.intentos = intentos;
    }

    /**
     * Keys are read in the order shown, and the first missing or mistyped one ends parsing.
     * Earlier fields keep their values and later ones stay at defaults (null strings and lists,
     * confirm false, intentos 0). For example, if equiposModem is absent, equiposVideo is filled,
     * equiposModem stays null, and confirm and intentos are never read.
     */
    public InstalacionEquipos(JSONObject insta) {
        try {
            this.numeroOrden = insta.getString("numeroOrden");
            this.rpt = insta.getString("rpt");
            this.bk = insta.getString("bk");
            // A malformed element inside the array does not end this constructor, because
            // parseEquipos catches the error and returns the elements before it.
            this.equiposVideo = Equipo.parseEquipos(insta.getJSONArray("equiposVideo"));
            this.equiposModem = Equipo.parseEquipos(insta.getJSONArray("equiposModem"));
            this.confirm = insta.getBoolean("confirm");
            this.intentos = insta.getInt("intentos");

        } catch (Exception e) {
        }
    }

    public String getNumeroOrden() {
        return this.numeroOrden;
    }

    public void setNumeroOrden(String numeroOrden) {
        this.numeroOrden = numeroOrden;
    }

    public String getRpt() {
        return this.rpt;
    }

    public void setRpt(String rpt) {
        this.rpt = rpt;
    }

    public String getBk() {
        return this.bk;
    }

    public void setBk(String bk) {
        this.bk = bk;
    }

    public ArrayList<Equipo> getEquiposVideo() {
        return equiposVideo;
    }

    public void setEquiposVideo(ArrayList<Equipo> equiposVideo) {
        this.equiposVideo = equiposVideo;
    }

    public ArrayList<Equipo> getEquiposModem() {
        return equiposModem;
    }

    public void setEquiposModem(ArrayList<Equipo> equiposModem) {
        this.equiposModem = equiposModem;
    }

    public boolean isConfirm() {
        return this.confirm;
    }

    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
    }

    public int getIntentos() {
        return this.intentos;
    }

    public void setIntentos(int intentos) {
        this.intentos = intentos;
    }
}
