/*
 * Reads the current Wi-Fi signal strength (RSSI) as a string. It returns a fixed fallback text
 * when the connection info is null or reading it fails.
 */
package telecom.televisa.com.izzi.Tramites.AutoInstalacion.Utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class UtilsNetwork {
  public static String getDBM(Context context) {
    WifiInfo wifiInfo;
    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    String rssi;
    try {
      // A null WifiManager throws here and is caught, which also ends in the fallback text.
      wifiInfo = wifiManager.getConnectionInfo();
      if (wifiInfo != null) {
        rssi = String.valueOf(wifiInfo.getRssi());
        return rssi;
      }
    } catch (Exception e) {
    }
    return "Not avalaiable";
  }
}
