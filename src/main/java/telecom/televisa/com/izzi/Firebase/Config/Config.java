/*
 * Static strings shared between push-message parsing and notification building; each received
 * message overwrites all six.
 */
package telecom.televisa.com.izzi.Firebase.Config;

public class Config {
    public static String title="";
    public static String message="";
    public static String goToSeccion="";
    public static String disneyPurchased="";
    public static String disneyActivated="";
    public static String productType="";
}
