/*
 * Sends a form POST and returns the reply body as a string in all cases. The params become an
 * encoded form, the URL is the base plus metodo, and both success and error bodies are read.
 */
package minotia.telecom.com.ws;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import minotia.telecom.com.util.Constantes;

/**
 * The older web service call: posts params as a form to Constantes.endpoint + metodo and returns
 * the reply text. Blocking, so it runs off the main thread (AsyncLoginUpdate).
 */
public class IzziWS {

    public static Object callWebService(Map<String, String> params, String metodo, Context context) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Keys and values are encoded as UTF-8 form text, so {"q": "a b&c"} becomes q=a+b%26c.
            // Pairs follow the map's iteration order.
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(Constantes.endpoint + metodo).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();

        // From status 400 up the error stream is read, so a failing status returns its body
        // instead of throwing.
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream respuesta = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which stops the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            respuesta.write(buffer, 0, n);
        }
        in.close();
        return respuesta.toString("UTF-8");
    }
}
