/*
 * Two callbacks: notifyChanges gets any object as its result, and slowInternet takes no data.
 */
package minotia.telecom.com.util;

/**
 * A screen that takes the result of a background change (notifyChanges) and a slow-network notice.
 */
public interface IzziRespondable {

    void notifyChanges(Object object);

    void slowInternet();
}
