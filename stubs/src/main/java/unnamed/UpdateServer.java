// Stand-in for the update server's delivery API (not to be had): an HTTPS server on 127.0.0.1
// that answers GET <base>/<channel>/<build>/apk with the file <channel>-<build>.apk of a folder,
// with Content-Length, and 401 without "Authorization: Bearer <token>". ApkDownloadTask is
// pointed at it with the system property iconnect.updates.url = baseUrl().
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.SSLContext;

public final class UpdateServer implements HttpHandler {
    public static final String PATH = "/delivery-api/v1/app-updates/android/";
    public final HttpsServer server;
    public final File folder;
    public final String token;
    // requests received
    public volatile int requests;
    // when set, half of the body is sent, then the rest only after the latch opens
    public volatile CountDownLatch gate;

    public UpdateServer(File folder, String token, SSLContext sslContext) throws IOException {
        this.folder = folder;
        this.token = token;
        this.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        this.server.createContext(PATH, this);
        this.server.start();
    }

    public final String baseUrl() {
        return "https://127.0.0.1:" + this.server.getAddress().getPort() + PATH;
    }

    public final void stop() {
        this.server.stop(0);
    }

    @Override
    public final void handle(HttpExchange exchange) throws IOException {
        this.requests++;
        try {
            String[] parts = exchange.getRequestURI().getPath().substring(PATH.length()).split("/");
            File file = parts.length == 3 && parts[2].equals("apk") ? new File(this.folder, parts[0] + "-" + parts[1] + ".apk") : null;
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
            } else if (!("Bearer " + this.token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                exchange.sendResponseHeaders(401, -1);
            } else if (file == null || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                CountDownLatch latch = this.gate;
                if (latch != null) {
                    out.write(body, 0, body.length / 2);
                    out.flush();
                    latch.await();
                    out.write(body, body.length / 2, body.length - body.length / 2);
                } else {
                    out.write(body);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            exchange.close();
        }
    }
}
