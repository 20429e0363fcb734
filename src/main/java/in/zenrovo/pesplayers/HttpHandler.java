/*
 * Sends a JSON body by HTTP POST and reads the whole answer back as a UTF-8 string, in one static
 * method with no shared state. The connection is opened, written, checked for an error status and
 * read, and the finally block disconnects it whether or not an exception was thrown.
 */
package in.zenrovo.pesplayers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpHandler {

    /**
     * POSTs the body as UTF-8 JSON and returns the response body. Throws when the request fails
     * or the server answers with an error status.
     */
    public static String postStream(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            // setDoOutput must come before getOutputStream, or the connection refuses to hand out
            // an output stream.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream os = conn.getOutputStream();
            os.write(body.getBytes(StandardCharsets.UTF_8));
            os.close();

            // Any status from 400 up, such as 404 or 500, becomes an IOException naming the code
            // and URL; lower codes fall through to the body read.
            if (conn.getResponseCode() >= 400) {
                throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1, so a body of any length is
            // collected.
            for (int n; (n = is.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            is.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
