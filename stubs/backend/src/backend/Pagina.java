package backend;

import java.nio.charset.StandardCharsets;

/**
 * A reply that is not JSON: a plain page or a file, sent with its own content type.
 */
public class Pagina {

    final String tipo;
    final byte[] bytes;

    public Pagina(String tipo, byte[] bytes) {
        this.tipo = tipo;
        this.bytes = bytes;
    }

    /** A plain HTML page with a title and a body. */
    public static Pagina html(String titulo, String cuerpo) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + titulo + "</title></head><body><h1>"
                + titulo + "</h1>" + cuerpo + "</body></html>";
        return new Pagina("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
