package backend;

/**
 * The calls of one part of the app: registrar() adds its routes with Backend.post/get/put/delete.
 * Each part is one line of Backend.PARTES.
 */
public interface Parte {

    void registrar();
}
