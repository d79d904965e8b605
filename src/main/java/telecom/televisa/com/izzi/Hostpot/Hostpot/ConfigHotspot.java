/*
 * Immutable holder: the constructor sets all five values once and only getters follow, so a
 * configuration is always read exactly as it was built. The password is held as a plain String for
 * the life of the object.
 */
package telecom.televisa.com.izzi.Hostpot.Hostpot;

/**
 * An enterprise Wi-Fi network of the hotspot service: the RADIUS server name, the SSID, whether
 * the SSID is hidden, and the user's credentials for it.
 */
public class ConfigHotspot {

    private String serverName;
    private String ssid;
    private boolean hidden;
    private String userName;
    private String password;

    /**
     * Arguments are stored as passed and none is checked, so a null SSID or an empty password
     * comes back unchanged from the getters.
     */
    public ConfigHotspot(String serverName, String ssid, boolean hidden, String userName, String password) {
        this.serverName = serverName;
        this.ssid = ssid;
        this.hidden = hidden;
        this.userName = userName;
        this.password = password;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSsid() {
        return ssid;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
