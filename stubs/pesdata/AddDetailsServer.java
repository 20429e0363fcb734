// Stand-in for the server behind PesUtils.baseUrl + "/pesData/addDetails.php", which can't be had
// here: a local HTTP server that keeps every player row posted to it in memory and answers with
// how many rows it holds. Start: java -cp <class path> pesdata.AddDetailsServer PORT
package pesdata;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AddDetailsServer {
    private final HttpServer server;
    private final List<JsonObject> rows = new ArrayList<>();
    private int posts;

    /**
     * Listens on the loopback address at the given port (0 takes a free one).
     */
    public AddDetailsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/pesData/addDetails.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int status = 200;
                String answer;
                try {
                    JsonArray posted = JsonParser.parseReader(new InputStreamReader(
                            exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonArray();
                    synchronized (rows) {
                        for (JsonElement row : posted) {
                            rows.add(row.getAsJsonObject());
                        }
                        posts++;
                        answer = "{\"rows\":" + rows.size() + "}";
                    }
                } catch (RuntimeException e) {
                    status = 400;
                    answer = "{\"error\":\"expected a JSON array of player objects\"}";
                }
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, body.length);
                OutputStream os = exchange.getResponseBody();
                os.write(body);
                os.close();
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public List<JsonObject> rows() {
        synchronized (rows) {
            return new ArrayList<>(rows);
        }
    }

    public int posts() {
        synchronized (rows) {
            return posts;
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AddDetailsServer server = new AddDetailsServer(Integer.parseInt(args[0]));
        System.out.println("addDetails.php stand-in on http://127.0.0.1:" + server.port());
    }
}
