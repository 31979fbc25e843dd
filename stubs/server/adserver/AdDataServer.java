// Stands in for the app's ad-data server (BuildConfig.SERVER_URL): a plain local HTTP server that
// answers ApiInterface's GET home_ads with the JSON file stubs/server/home_ads.json.
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Serves the house ads on 127.0.0.1 at a free port; point the app at {@link #url()} through the
 * system property server.url.
 */
public class AdDataServer {
    private final HttpServer server;

    private AdDataServer(HttpServer server) {
        this.server = server;
    }

    /** Starts serving the JSON file, read from disk (relative to the project folder) on each call. */
    public static AdDataServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/home_ads", exchange -> {
            byte[] body = Files.readAllBytes(Paths.get("stubs/server/home_ads.json"));
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new AdDataServer(server);
    }

    /** The base address, ending in a slash, as Retrofit needs. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
