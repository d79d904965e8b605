/*
 * Sends Volley requests over HttpURLConnection and takes its own path only for a DELETE that has a
 * body; every other request goes to Volley's stack unchanged. On that path it writes the headers
 * and body itself, then wraps the status, headers and response stream into Volley's HttpResponse.
 */
package minotia.telecom.com.ws.Volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Volley's HurlStack, except that a DELETE carries its body (Volley's own sends none), as the
 * card token service expects.
 */
public class HurlStack extends com.android.volley.toolbox.HurlStack {

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        // getBody can throw AuthFailureError, which passes on to the caller.
        byte[] body = request.getBody();
        if (request.getMethod() != Request.Method.DELETE || body == null) {
            return super.executeRequest(request, additionalHeaders);
        }
        HttpURLConnection connection = createConnection(new URL(request.getUrl()));
        connection.setConnectTimeout(request.getTimeoutMs());
        connection.setReadTimeout(request.getTimeoutMs());
        connection.setRequestMethod("DELETE");
        // Additional headers override the request's own, and Content-Type is then forced to the
        // body's type.
        Map<String, String> headers = new HashMap<>(request.getHeaders());
        headers.putAll(additionalHeaders);
        headers.put("Content-Type", request.getBodyContentType());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(body);
        out.close();

        int code = connection.getResponseCode();
        List<Header> respuesta = new ArrayList<>();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // HttpURLConnection lists the status line under a null key, and that entry is not a
            // header.
            if (header.getKey() != null) {
                for (String value : header.getValue()) {
                    respuesta.add(new Header(header.getKey(), value));
                }
            }
        }
        // The stream is not read here; Volley reads it later. From status 400 up it is the error
        // body.
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        return new HttpResponse(code, respuesta, connection.getContentLength(), in);
    }
}
