/*
 * Registers enterprise Wi-Fi networks for the hotspot service and removes them again. It uses
 * network suggestions on Android 10 and later and legacy WifiConfiguration entries on older
 * releases. Credentials come from a ConfigHotspot or the current app user. They are sent over
 * EAP-TTLS with PAP inside and checked against one bundled CA certificate parsed at class load.
 * Shared state lives in the private HOTSPOT preferences: NAME holds the last registered SSID,
 * fecha the day it was stored, and ADD_10 that a suggestion was accepted. addNetwork reads that
 * state to choose between connecting at once and showing a dialog, and deleteRed clears it after
 * removing the networks.
 */
package telecom.televisa.com.izzi.Hostpot;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.Daloghotspot;
import telecom.televisa.com.izzi.Hostpot.Hostpot.ConfigHotspot;

import minotia.telecom.com.model.Usuario;

@SuppressLint({"MissingPermission", "WifiManagerLeak"})
public class ConnectionManager {
        // PEM text of the CA certificate that every TTLS config here trusts; as a compile-time
        // constant it is already set when CA_CERT0's initializer runs.
        private static final String CA_CERT0_STRING =
                "-----BEGIN CERTIFICATE-----\n" +
                        "MIIDxTCCAq2gAwIBAgIBADANBgkqhkiG9w0BAQsFADCBgzELMAkGA1UEBhMCVVMx\n" +
                        "EDAOBgNVBAgTB0FyaXpvbmExEzARBgNVBAcTClNjb3R0c2RhbGUxGjAYBgNVBAoT\n" +
                        "EUdvRGFkZHkuY29tLCBJbmMuMTEwLwYDVQQDEyhHbyBEYWRkeSBSb290IENlcnRp\n" +
                        "ZmljYXRlIEF1dGhvcml0eSAtIEcyMB4XDTA5MDkwMTAwMDAwMFoXDTM3MTIzMTIz\n" +
                        "NTk1OVowgYMxCzAJBgNVBAYTAlVTMRAwDgYDVQQIEwdBcml6b25hMRMwEQYDVQQH\n" +
                        "EwpTY290dHNkYWxlMRowGAYDVQQKExFHb0RhZGR5LmNvbSwgSW5jLjExMC8GA1UE\n" +
                        "AxMoR28gRGFkZHkgUm9vdCBDZXJ0aWZpY2F0ZSBBdXRob3JpdHkgLSBHMjCCASIw\n" +
                        "DQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAL9xYgjx+lk09xvJGKP3gElY6SKD\n" +
                        "E6bFIEMBO4Tx5oVJnyfq9oQbTqC023CYxzIBsQU+B07u9PpPL1kwIuerGVZr4oAH\n" +
                        "/PMWdYA5UXvl+TW2dE6pjYIT5LY/qQOD+qK+ihVqf94Lw7YZFAXK6sOoBJQ7Rnwy\n" +
                        "DfMAZiLIjWltNowRGLfTshxgtDj6AozO091GB94KPutdfMh8+7ArU6SSYmlRJQVh\n" +
                        "GkSBjCypQ5Yj36w6gZoOKcUcqeldHraenjAKOc7xiID7S13MMuyFYkMlNAJWJwGR\n" +
                        "tDtwKj9useiciAF9n9T521NtYJ2/LOdYq7hfRvzOxBsDPAnrSTFcaUaz4EcCAwEA\n" +
                        "AaNCMEAwDwYDVR0TAQH/BAUwAwEB/zAOBgNVHQ8BAf8EBAMCAQYwHQYDVR0OBBYE\n" +
                        "FDqahQcQZyi27/a9BUFuIMGU2g/eMA0GCSqGSIb3DQEBCwUAA4IBAQCZ21151fmX\n" +
                        "WWcDYfF+OwYxdS2hII5PZYe096acvNjpL9DbWu7PdIxztDhC2gV7+AJ1uP2lsdeu\n" +
                        "9tfeE8tTEH6KRtGX+rcuKxGrkLAngPnon1rpN5+r5N9ss4UXnT3ZJE95kTXWXwTr\n" +
                        "gIOrmgIttRD02JDHBHNA7XIloKmf7J6raBKZV8aPEjoJpL1E/QYVN8Gb5DKj7Tjo\n" +
                        "2GTzLH4U/ALqn83/B2gX2yKQOC16jdFU8WnjXzPKej17CuPKf1855eJ1usV2GDPO\n" +
                        "LPAvTK33sefOT6jEm0pUBsV/fdUID+Ic/n4XuKxe9tQWskMJDE32p2u0mYRlynqI\n" +
                        "4uJEvlz36hz1\n" +
                        "-----END CERTIFICATE-----\n";

        // Parsed once when the class loads; if parsing fails, loadCertificate returns null and
        // that null is what every setCaCertificate call below receives.
        public static final X509Certificate CA_CERT0 = loadCertificate(CA_CERT0_STRING);

        // Registers the given hotspot, with a suggestion on Android 10+ and a WifiConfiguration
        // below that; every exception is caught and printed, so callers get no sign of failure.
        public static void conect(ConfigHotspot hotspot,Context context){
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                    WifiEnterpriseConfig enterpriseConfig = new WifiEnterpriseConfig();

                    String user                   = hotspot.getUserName();
                    // Identity is the lowercased user name plus a fixed suffix, trimmed after
                    // joining; with user " Bob " only the leading space is dropped and the space
                    // before the suffix stays.
                    String cveFinal =  user.toLowerCase().concat("%izziApp").trim() ;

                    enterpriseConfig.setIdentity(cveFinal);
                    enterpriseConfig.setPassword(hotspot.getPassword().trim());
                    enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.TTLS);
                    enterpriseConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.PAP);
                    enterpriseConfig.setCaCertificate(CA_CERT0);
                    // The server certificate must match the hotspot's server-name suffix as well
                    // as chain to CA_CERT0.
                    enterpriseConfig.setDomainSuffixMatch(hotspot.getServerName());

                    WifiNetworkSuggestion suggestion = null;
                    // The hard-coded mobile SSID gets priority 2000000000 and any other SSID
                    // 1000000000, so the mobile network ranks higher when both are in range; both
                    // values fit in an int.
                    suggestion = new WifiNetworkSuggestion.Builder()
                            .setSsid(hotspot.getSsid())
                            .setPriority(hotspot.getSsid().equals("izzi WiFi Movil") ? 2000000000 : 1000000000)
                            .setIsHiddenSsid(hotspot.isHidden())
                            .setWpa2EnterpriseConfig(enterpriseConfig)
                            .build();

                    final List<WifiNetworkSuggestion> suggestionsList = new ArrayList<>();
                    suggestionsList.add(suggestion);
                    // Remove if already added
                    wifiManager.removeNetworkSuggestions(suggestionsList);
                    // Removing first and then adding lets a repeated call register the suggestion
                    // again with the current credentials; a status of 0 is the platform's success
                    // code.
                    final int status = wifiManager.addNetworkSuggestions(suggestionsList);

                    // Only networks other than the mobile SSID are recorded, so registering the
                    // mobile network leaves NAME, fecha and ADD_10 untouched.
                    if (!hotspot.getSsid().equals("izzi WiFi Movil")) {

                        // ADD_10 is set only on success and never cleared here; addNetwork treats
                        // it as enough to skip the dialog, and deleteRed removes it.
                        if (status == 0) {
                            SharedPreferences sharedpreferences = context.getSharedPreferences("HOTSPOT",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putBoolean("ADD_10", true);
                            editor.apply();
                        }

                        // Same two-digit-year pattern that isNetworkAddedCaducadaSharePreferences
                        // parses, so both must keep the same pattern.
                        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy");
                        String dateString          = formatter.format(new Date());

                        SharedPreferences sharedpreferences = context.getSharedPreferences("HOTSPOT",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("NAME", hotspot.getSsid());
                        editor.putString("fecha", dateString);
                        editor.apply();

                    }
                } else {
                // Legacy path: WifiConfiguration needs the SSID wrapped in double quotes, and the
                // searches below compare against that same quoted form.
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiConfiguration conf = new WifiConfiguration();
                conf.SSID              = "\"" + hotspot.getSsid() + "\"";
                conf.priority          = hotspot.getSsid().equals("izzi WiFi Movil") ? 2000000000 : 1000000000;
                conf.hiddenSSID        = hotspot.isHidden();

                WifiEnterpriseConfig enterpriseConfig = new WifiEnterpriseConfig();

                conf.status = WifiConfiguration.Status.ENABLED;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                }else{
                    conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                }else{
                    conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                }

                // Same identity rule as the Android 10+ branch.
                String cveFinal = hotspot.getUserName().toLowerCase().concat("%izziApp").trim();
                enterpriseConfig.setIdentity(cveFinal);
                enterpriseConfig.setPassword(hotspot.getPassword().trim());
                // TTLS and domain-suffix matching are set only on API levels that support them; on
                // older releases those fields keep their defaults.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.TTLS);
                }

                enterpriseConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.PAP);
                enterpriseConfig.setCaCertificate(CA_CERT0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    enterpriseConfig.setDomainSuffixMatch(hotspot.getServerName());
                }
                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                conf.enterpriseConfig = enterpriseConfig;

                SharedPreferences sharedpreferences = context.getSharedPreferences("HOTSPOT",
                        Context.MODE_PRIVATE);

                // Reads the name saved by the previous registration before this call overwrites
                // it, and checks whether that network is still configured on the device.
                String nameRed   = sharedpreferences.getString("NAME", "no existe");

                boolean isEliminado =  isNetworkAdded(nameRed,context);

                // On Android 8.0 (API 26) exactly, the network is always added and selected,
                // without the saved-state check used on other versions.
                if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
                    wifiManager.addNetwork(conf);
                    // Configured networks are listed only with fine location granted; without it
                    // the network is added but not selected.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
                        for (WifiConfiguration i : list) {
                            // Only the first entry with the quoted SSID is enabled; break stops
                            // the scan there.
                            if (i.SSID != null && i.SSID.equals("\"" + hotspot.getSsid() + "\"")) {
                                wifiManager.enableNetwork(i.networkId, true);
                                break;
                            }
                        }
                    }
                }else{

                    // When a previously saved network is still present, the config is only added;
                    // otherwise it is added and the device is moved onto it.
                    if(!(isNetworkAddedSharePreferences(context) && isEliminado ) ){
                        wifiManager.addNetwork(conf);

                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();

                            for (WifiConfiguration i : list) {
                                    if (i.SSID != null && i.SSID.equals("\"" + hotspot.getSsid() + "\"")) {

                                        // Disconnecting, enabling with attemptConnect true and
                                        // reconnecting makes the device leave its current network
                                        // for this one.
                                        wifiManager.disconnect();
                                        wifiManager.enableNetwork(i.networkId, true);
                                        wifiManager.reconnect();

                                        break;
                                    }
                            }
                        }
                        }else{

                        wifiManager.addNetwork(conf);

                    }
                }

                // Records the SSID and today's date for any non-mobile network, whichever branch
                // ran above.
                if (!hotspot.getSsid().equals("izzi WiFi Movil")) {
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy");
                    String dateString = formatter.format(new Date());
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("NAME", hotspot.getSsid());
                    editor.putString("fecha", dateString);
                    editor.apply();
                }
            }
            }catch (Exception exp){
                exp.printStackTrace();
            }

        }



    // Adds the hidden secure SSID as a legacy WifiConfiguration using EAP-AKA, which authenticates
    // with SIM credentials, so no identity, password or CA is set. Unlike conect it has no
    // API-level branch, and it swallows every exception.
    public static void conectIzziMovil(Context context ){
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            WifiEnterpriseConfig enterpriseConfig = new WifiEnterpriseConfig();
            WifiConfiguration conf = new WifiConfiguration();

            conf.SSID              = "\"" + "izzi WiFi Seguro" + "\"";
            conf.priority          = 1000000000;
            conf.hiddenSSID        = true;

            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
            enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.AKA);

            conf.enterpriseConfig = enterpriseConfig;

            wifiManager.getConnectionInfo().getSupplicantState();

            wifiManager.setWifiEnabled(true);

            wifiManager.addNetwork(conf);

            // Selection needs fine location to list configured networks; the first entry with the
            // quoted SSID is switched to through disconnect, enable and reconnect.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
                for (WifiConfiguration i : list) {

                    if (i.SSID != null && i.SSID.equals("\"" + "izzi WiFi Seguro" + "\"")) {


                        wifiManager.disconnect();
                        wifiManager.enableNetwork(i.networkId, true);
                        wifiManager.reconnect();

                        break;
                    }
                }
            }

            System.out.println("Enterprise Config: " + conf.enterpriseConfig);

        }catch (Exception exp){
            exp.printStackTrace();
        }
    }




        // Reports whether a configured network has exactly the quoted SSID. Without fine location
        // it cannot list networks, so it falls back to whether any name is saved in preferences,
        // whatever SSID was asked for.
        public static boolean isNetworkAdded(String SSID,Context context) {
            WifiManager mgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                return isNetworkAddedSharePreferences(context);
            }
            boolean isAdded;
            List<WifiConfiguration> networkList = mgr.getConfiguredNetworks();
            for (int i = 0; i < networkList.size(); i++) {
                WifiConfiguration existingConfig = networkList.get(i);
                // The argument is wrapped in quotes to match how WifiConfiguration stores plain
                // SSIDs, so abc matches an entry stored as "abc".
                if (existingConfig.SSID != null && existingConfig.SSID.contentEquals("\"" + SSID + "\"")) {
                    isAdded = true;
                    return isAdded;
                }
            }
            isAdded = false;
            return isAdded;
        }

        // True when NAME holds anything other than the "no existe" default, so a network saved
        // under exactly that name would read as absent.
        public static boolean isNetworkAddedSharePreferences(Context context) {
            SharedPreferences sharedpreferences = context.getSharedPreferences("HOTSPOT",
                    Context.MODE_PRIVATE);

            String nameRed   = sharedpreferences.getString("NAME", "no existe");
            return !nameRed.equals("no existe");
        }

    // True when the saved date is more than 30 days from today in either direction, or when it
    // cannot be parsed and differs from today's text. Example: 31 days apart gives true and
    // exactly 30 gives false; with no saved date, the default string fails to parse and the result
    // is true.
    public static boolean isNetworkAddedCaducadaSharePreferences(Context context) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy");
        String dateString          = formatter.format(new Date());

        SharedPreferences sharedpreferences = context.getSharedPreferences("HOTSPOT",
                Context.MODE_PRIVATE);

        String dateSharedPreferences   = sharedpreferences.getString("fecha", "no existe");


        try {
            // Today is formatted and then parsed back, so both Date values fall at the start of a
            // day.
            Date date1 = formatter.parse(dateString);
            Date date2 = formatter.parse(dateSharedPreferences);
            // The absolute value makes a future date count like a past one; convert truncates, so
            // 30 days and 23 hours counts as 30.
            long diff = Math.abs(date1.getTime() - date2.getTime());
            long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

            // The saved network is considered expired after 30 days
            if(diffDays>30){
                return true;
            }

        } catch (ParseException e) {
            if(!dateString.equals(dateSharedPreferences)){
                return true;
            }
        }


        return false;
    }

        // Connects at once when the previously saved network is still configured or a suggestion
        // was once accepted; otherwise it hands the hotspot to a Daloghotspot dialog instead of
        // connecting, and ignores any error from showing it.
        public static void addNetwork(Activity context, FragmentManager fm,ConfigHotspot hotspot) {

          SharedPreferences sharedpreferences = context.getSharedPreferences("HOTSPOT",
                        Context.MODE_PRIVATE);

                String nameRed   = sharedpreferences.getString("NAME", "no existe");
                boolean add10    = sharedpreferences.getBoolean("ADD_10", false);

                boolean existe   = isNetworkAdded(nameRed,context);

                // Example: on a first run there is no NAME and no ADD_10, so the dialog shows;
                // after a successful suggestion on Android 10+, ADD_10 is true and later calls
                // connect directly.
                if ((isNetworkAddedSharePreferences(context) && existe) || add10) {
                    ConnectionManager.conect(hotspot, context);

                } else {
                    try {

                        Daloghotspot daloghotspot = new Daloghotspot();
                        daloghotspot.setConfigHotspot(hotspot);
                        daloghotspot.show(fm, "dialog");

                    }catch(Exception e){
                    }

                }
        }

        // Removes the mobile network first, then the secure suggestion on Android 10+, then the
        // saved legacy network, clearing the preference keys along the way. Each stage has its own
        // try block, so a failure in one does not stop the next.
        public static void  deleteRed(Context context){

                deleteRedIzziMovil(context);





            try {
                context.getSharedPreferences("IZZI_MOVIL", Context.MODE_PRIVATE).getString("izzi_movil", "izzi internet");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                    WifiEnterpriseConfig enterpriseConfig = new WifiEnterpriseConfig();

                        // The current user's e-mail and password rebuild the credentials, using
                        // the same suffix rule as conect; the cast requires the application
                        // context to be IzziMovilApplication.
                        IzziMovilApplication iMA = (IzziMovilApplication)context.getApplicationContext();
                        Usuario user = iMA.getCurrentUser();

                        String cveFinal = user.cvEmail.toLowerCase().concat("%izziApp").trim();
                        enterpriseConfig.setIdentity(cveFinal);
                        enterpriseConfig.setPassword(user.password.trim());

                    enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.TTLS);

                    enterpriseConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.PAP);
                    enterpriseConfig.setCaCertificate(CA_CERT0);
                    enterpriseConfig.setDomainSuffixMatch("*.zequenze.com");

                    WifiNetworkSuggestion suggestion = null;
                    // The suggestion given to removeNetworkSuggestions is rebuilt from SSID,
                    // priority, hidden flag and credentials rather than looked up from the system.
                    suggestion = new WifiNetworkSuggestion.Builder()
                            .setSsid("izzi WiFi Seguro")
                            .setPriority( 1000000000)
                            .setIsHiddenSsid(true)
                            .setWpa2EnterpriseConfig(enterpriseConfig)
                            .build();

                    final List<WifiNetworkSuggestion> suggestionsList = new ArrayList<>();
                    suggestionsList.add(suggestion);


                    // Remove if already added
                    wifiManager.removeNetworkSuggestions(suggestionsList);

                    // On Android 10+ all three keys are cleared here, including ADD_10, which the
                    // legacy block below leaves alone.
                    SharedPreferences  sharedpreferences = context.getSharedPreferences("HOTSPOT",
                            Context.MODE_PRIVATE);

                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.remove("NAME");
                    editor.remove("fecha");
                    editor.remove("ADD_10");

                    editor.apply();



                }

            }catch(Exception e){
            }



            try {

            SharedPreferences sharedpreferences = context.getSharedPreferences("HOTSPOT",
                        Context.MODE_PRIVATE);

                String nameRed   = sharedpreferences.getString("NAME", "no existe");

                // With no saved name, it removes only the legacy networks whose SSID, lowercased
                // and stripped of quotes, equals a fixed fallback name, then returns without
                // changing preferences.
                if (nameRed.equals("no existe")) {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
                    for (WifiConfiguration i : list) {
                        if(i.SSID.toLowerCase().replace("\"", "").equals("..izzi App".toLowerCase())){
                            wifiManager.removeNetwork(i.networkId);
                            // saveConfiguration runs after each removal, once per matching entry.
                            wifiManager.saveConfiguration();
                        }
                    }
                }

                    return;
                }

                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
                    for (WifiConfiguration i : list) {
                        // Quotes are stripped and both sides lowercased, so an entry stored as
                        // quoted Home matches a saved name of home.
                        if(i.SSID.toLowerCase().replace("\"", "").equals(nameRed.toLowerCase())){
                            wifiManager.removeNetwork(i.networkId);
                            wifiManager.saveConfiguration();
                        }
                    }
                }



                // On this path NAME and fecha are cleared only after the removal attempt, and
                // ADD_10 is left as it is.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.remove("NAME");
                editor.remove("fecha");

                editor.apply();

            }catch(Exception e){

            }

        }


        // Withdraws the hidden mobile SSID. On Android 10+ it removes a rebuilt suggestion
        // carrying the user's credentials; on any version it then deletes legacy configurations
        // whose SSID matches case-insensitively. The two try blocks are independent, and every
        // exception is dropped.
        public static void  deleteRedIzziMovil(Context context){


        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                WifiEnterpriseConfig enterpriseConfig = new WifiEnterpriseConfig();

                    IzziMovilApplication iMA = (IzziMovilApplication)context.getApplicationContext();
                    Usuario user = iMA.getCurrentUser();

                    String cveFinal = user.cvEmail.toLowerCase().concat("%izziApp").trim();
                    enterpriseConfig.setIdentity(cveFinal);
                    enterpriseConfig.setPassword(user.password.trim());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.TTLS);
                }

                enterpriseConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.PAP);
                enterpriseConfig.setCaCertificate(CA_CERT0);
                enterpriseConfig.setDomainSuffixMatch("*.zequenze.com");

                WifiNetworkSuggestion suggestion = null;
                // Built with the mobile SSID, priority 2000000000 and hidden set to true; conect
                // uses the same SSID and priority but takes the hidden flag from the hotspot.
                suggestion = new WifiNetworkSuggestion.Builder()
                        .setSsid("izzi WiFi Movil")
                        .setPriority( 2000000000)
                        .setIsHiddenSsid(true)
                        .setWpa2EnterpriseConfig(enterpriseConfig)
                        .build();

                final List<WifiNetworkSuggestion> suggestionsList = new ArrayList<>();
                suggestionsList.add(suggestion);
                // Remove if already added
                wifiManager.removeNetworkSuggestions(suggestionsList);

                System.out.println("asdar");


            }

        }catch(Exception e){
        }

        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
                for (WifiConfiguration i : list) {
                    // The literal is already lowercase because the configured SSID is lowercased
                    // and unquoted before the comparison.
                    if (i.SSID.toLowerCase().replace("\"", "").equals("izzi wifi movil")) {
                        wifiManager.removeNetwork(i.networkId);
                        wifiManager.saveConfiguration();
                    }
                }
            }

        }catch(Exception e){

        }

        }



        // Parses one PEM certificate from the string's UTF-8 bytes through the X.509
        // CertificateFactory; any error is printed and null is returned rather than thrown, so
        // class loading still succeeds.
        private static X509Certificate loadCertificate(String ca_CERT_STRING) {
            try {

                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                Certificate cert = factory.generateCertificate(new ByteArrayInputStream(ca_CERT_STRING.getBytes(StandardCharsets.UTF_8)));
                return (X509Certificate) cert;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
