/*
 * response has no setter, so it is filled reflectively and stays null when absent.
 */
package minotia.telecom.com.model;

/**
 * Envelope of the older services: the payload travels in "response".
 */
public class GenericIzziResponse<T> {

    private T response;

    public T getResponse() {
        return response;
    }
}
