/*
 * Maps one JSON object into a holder of twelve string fields, and a JSON array into a list of such
 * holders. parseCercos walks the array and calls the constructor on each element. The constructor
 * copies keys in the order written and stops at the first failure, so objects can come back partly
 * filled. The getters and setters only read and write the fields, with no checks.
 */
package telecom.televisa.com.izzi.Ayuda.Modelo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CercoTec {

    private String warehouse;
    private String description;
    private String plant;
    private String city;
    /**
     * Coordinates stay as the raw JSON strings; nothing here parses them into numbers.
     */
    private String latitude;
    private String longitude;
    private String schedule_Mon_Fri;
    private String schedule_Sat;
    private String schedule_Sun;
    private String sells;
    private String sapId;
    private String address;

    /**
     * Any exception, such as a missing key or a null object, is swallowed. Fields read before it
     * keep their values and every later field stays null. For example, an object without "city"
     * gives warehouse, description and plant set, and city through address null. The constructor
     * itself never throws.
     */
    public CercoTec (JSONObject cercoTec) {
        try {

            this.warehouse = cercoTec.getString("warehouse");
            this.description = cercoTec.getString("description");
            this.plant = cercoTec.getString("plant");
            this.city = cercoTec.getString("city");
            this.latitude = cercoTec.getString("latitude");
            this.longitude = cercoTec.getString("longitude");
            this.schedule_Mon_Fri = cercoTec.getString("schedule_Mon_Fri");
            this.schedule_Sat = cercoTec.getString("schedule_Sat");
            this.schedule_Sun = cercoTec.getString("schedule_Sun");
            this.sells = cercoTec.getString("sells");
            this.sapId = cercoTec.getString("sapId");
            this.address = cercoTec.getString("address");

        }catch (Exception e) {
        }
    }

    /**
     * Never returns null and never throws. A null array gives an empty list. If element i is not a
     * JSON object, getJSONObject throws, the loop ends, and the list keeps only elements 0 to i-1.
     * For example, an array of three whose second item is a number returns a list of one.
     */
    public static ArrayList<CercoTec> parseCercos (JSONArray cercos){
        ArrayList<CercoTec> arrElementos = new ArrayList<CercoTec>();
        try {
            for (int i = 0; i < cercos.length(); i++) {
                JSONObject cercoTec = cercos.getJSONObject(i);
                arrElementos.add(new CercoTec(cercoTec));
            }
        }catch (Exception ee) {
        }
        return arrElementos;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPlant() {
        return plant;
    }

    public void setPlant(String plant) {
        this.plant = plant;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getSchedule_Mon_Fri() {
        return schedule_Mon_Fri;
    }

    public void setSchedule_Mon_Fri(String schedule_Mon_Fri) {
        this.schedule_Mon_Fri = schedule_Mon_Fri;
    }

    public String getSchedule_Sat() {
        return schedule_Sat;
    }

    public void setSchedule_Sat(String schedule_Sat) {
        this.schedule_Sat = schedule_Sat;
    }

    public String getSchedule_Sun() {
        return schedule_Sun;
    }

    public void setSchedule_Sun(String schedule_Sun) {
        this.schedule_Sun = schedule_Sun;
    }

    public String getSells() {
        return sells;
    }

    public void setSells(String sells) {
        this.sells = sells;
    }

    public String getSapId() {
        return sapId;
    }

    public void setSapId(String sapId) {
        this.sapId = sapId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
