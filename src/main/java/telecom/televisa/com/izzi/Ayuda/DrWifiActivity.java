/*
 * Reuses the chat screen and changes only its header title and the chat topic sent in the page
 * URL.
 */
package telecom.televisa.com.izzi.Ayuda;

/**
 * "Dr WiFi": the chat with the Wi-Fi assistant instead of an agent.
 */
public class DrWifiActivity extends ChatActivity {

    @Override
    protected String titulo() {
        return "Dr WiFi";
    }

    @Override
    protected String tema() {
        return "drwifi";
    }
}
