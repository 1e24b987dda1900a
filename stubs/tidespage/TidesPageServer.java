/*
 * Stand-in for the tides page's server (www.irishtimes.com), which can't be reached here: an HTTPS
 * server on 127.0.0.1:443 that serves one page file at /news/weather/tides. Its key pair is the
 * key store the build makes with keytool (javax.net.ssl.keyStore); stubs/hosts points the host
 * name at this machine (jdk.net.hosts.file).
 */
package tidespage;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.net.ssl.SSLContext;

public class TidesPageServer {

    private final HttpsServer mServer;

    public TidesPageServer(Path page) throws Exception {
        mServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        mServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        mServer.createContext("/news/weather/tides", exchange -> {
            byte[] body = Files.readAllBytes(page);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }
}
