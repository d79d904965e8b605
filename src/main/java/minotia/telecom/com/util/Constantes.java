/*
 * Builds every service base URL from one base read from a system property, and holds two app-wide
 * flags and a mask text.
 */
package minotia.telecom.com.util;

/**
 * Base URLs of the app's services and app-wide switches. Every base ends in "/" because the
 * requesters append their paths with no separator. All five hang under one setting, the system
 * property izzi.backend, which points at the stand-in backend on this machine (stubs/backend).
 */
public class Constantes {
    /**
     * Read once when the class is first loaded, so setting the property later changes none of
     * these URLs.
     */
    public static final String backend = System.getProperty("izzi.backend", "http://127.0.0.1:8765/");
    public static final String endpoint = backend + "izzi/";
    public static final String endpoint_izzi_api = backend + "izzi-api/";
    public static final String endpoint_oauth = backend + "oauth/";
    public static final String endpoint_aws = backend + "aws/";
    public static final String endpoint_konga = backend + "konga/";

    /**
     * A compile-time constant, so any check on it is settled at build time.
     */
    public static final boolean LOG_ENABLED = false;
    // The WhatsApp call answers with a full URL in its message
    public static final boolean new_whats_app = true;
    // Shown in place of the Wi-Fi password of friends-and-family accounts
    public static final String passwordHint = "********";
}
