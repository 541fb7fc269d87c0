/*
 * Stand-in for the VRS server's HTTP side (live/VOD stream documents and HLS playlists that
 * LiveManager, VodManager and the ijkplayer stand-in GET). A small HTTP server on loopback: it serves
 * the documents put into it by path (what the recording server would hold), answers 404 for any
 * other path, 403 when a session token is set and the request's Cookie does not carry it
 * (SSO_COOKIE_KEY=<token>). Tests hand its port to the terminal stand-in (servers.ports.vrs).
 */
package stubs.vrs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VrsHttpServer implements AutoCloseable {

    private final HttpServer server;
    private final Map<String, String> docs = new ConcurrentHashMap<>();
    private volatile String token;

    public VrsHttpServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Address in the form the app builds from the VRS config: http://127.0.0.1:port */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    /** Serves body at path (decoded path, e.g. "/vod/demo/index.json"). */
    public VrsHttpServer put(String path, String body) {
        docs.put(path, body);
        return this;
    }

    /** Requires "Cookie: SSO_COOKIE_KEY=<token>" on every request (null: no check). */
    public VrsHttpServer requireToken(String token) {
        this.token = token;
        return this;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        String body = docs.get(path);
        int code;
        if (token != null && (cookie == null || !cookie.contains("SSO_COOKIE_KEY=" + token))) {
            code = 403;
        } else if (body == null) {
            code = 404;
        } else {
            code = 200;
        }
        byte[] out = code == 200 ? body.getBytes(StandardCharsets.UTF_8) : new byte[0];
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
