// Stand-in for the post server: a loopback HTTP server answering "<prefix>/p/<code>/?__a=1" from <code>.json in a folder, and other paths from the file named by their last segment.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostServer {
    private static final Pattern POST = Pattern.compile(".*/p/([^/]+)/?");
    private final File folder;
    private HttpServer server;
    public final List<String> cookies = Collections.synchronizedList(new ArrayList<>()); // Cookie header per request (null when absent)

    public PostServer(File folder) {
        this.folder = folder;
    }

    public PostServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url(String code) {
        return "http://127.0.0.1:" + port() + "/instagram.com/p/" + code + "/";
    }

    public String lastCookie() {
        synchronized (cookies) {
            return cookies.isEmpty() ? null : cookies.get(cookies.size() - 1);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        cookies.add(ex.getRequestHeaders().getFirst("Cookie"));
        String path = ex.getRequestURI().getPath();
        Matcher post = POST.matcher(path);
        File file;
        if (post.matches() && "__a=1".equals(ex.getRequestURI().getQuery())) {
            file = new File(folder, post.group(1) + ".json");
            ex.getResponseHeaders().set("Content-Type", "application/json");
        } else {
            file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
        }
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        ex.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
        if (body != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}
