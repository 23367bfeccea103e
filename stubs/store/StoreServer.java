// Stand-in for the app store's web pages, which can't be reached from here: a small HTTP server on
// this machine that answers the details page address that app.update.UpdateCheckTask asks for.
//   java stubs/store/StoreServer.java <catalog file> <port>
// Each catalog line is "<package id>=<store version>"; the page of a listed package shows its version
// (a line with no version gives a page without one), and any other package is answered with 404.
// Point the app at it with the system property store.url=http://127.0.0.1:<port>/store/apps/details?id=
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StoreServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args[0], Integer.parseInt(args[1]));
        System.out.println("Store pages at http://127.0.0.1:" + server.getAddress().getPort() + "/store/apps/details?id=");
    }

    /**
     * Serves the catalog on the loopback address; port 0 takes a free one.
     */
    public static HttpServer start(String catalogFile, int port) throws IOException {
        final Map<String, String> catalog = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(catalogFile), StandardCharsets.UTF_8)) {
            int equals = line.indexOf('=');
            if (equals > 0) {
                catalog.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
            }
        }
        // Binds to the loopback address only, so other machines can't reach it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/store/apps/details", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getRawQuery();
                // Only an id given as the first query parameter is read, so an id that follows
                // another parameter gets the 404 page.
                String id = query != null && query.startsWith("id=")
                        ? URLDecoder.decode(query.substring(3), "UTF-8") : "";
                String version = catalog.get(id);
                String page;
                if (version == null) {
                    page = "<html><body><h1>Not found</h1></body></html>";
                } else if (version.isEmpty()) {
                    page = "<html><body><h1>" + id + "</h1></body></html>";
                } else {
                    // The page carries nothing but the heading and the softwareVersion element.
                    page = "<html><body><h1>" + id + "</h1><div itemprop=\"softwareVersion\"> " + version + " </div></body></html>";
                }
                byte[] body = page.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }
}
