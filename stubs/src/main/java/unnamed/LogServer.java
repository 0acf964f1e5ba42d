// Stand-in for the telemetry log server: an HTTP server on 127.0.0.1 that takes the gzip JSON POST
// of a batch and answers {"nextRequestWaitMillis": N}, or a redirect when one is set.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

public final class LogServer implements HttpHandler {
    public final HttpServer server;
    public final URL url;
    public volatile long waitMillis;
    // When set, requests are answered 302 with this Location.
    public volatile String redirect;
    public volatile String lastBody;
    public volatile String lastApiKey;
    public volatile int requests;

    public LogServer(long waitMillis) throws IOException {
        this.waitMillis = waitMillis;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/v1/batchlog");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        lastBody = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        lastApiKey = exchange.getRequestHeaders().getFirst("X-Goog-Api-Key");
        requests++;
        if (redirect != null) {
            exchange.getResponseHeaders().set("Location", redirect);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        byte[] body = ("{\"nextRequestWaitMillis\": " + waitMillis + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public void stop() {
        server.stop(0);
    }
}
