package in.zenrovo.pesplayers;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.rules.ExternalResource;

/**
 * Test rule: a loopback server that the image URLs of PesUtils point at, so no screen reaches out
 * of this machine. It records each requested path and answers 404.
 */
class ImageServer extends ExternalResource {
    final List<String> requested = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Override
    protected void before() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        PesUtils.PLAYER_URL = base + "/players/";
        PesUtils.CLUB_URL = base + "/clubs/";
        PesUtils.NATION_URL = base + "/nations/";
    }

    @Override
    protected void after() {
        server.stop(0);
    }
}
