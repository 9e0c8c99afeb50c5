/*
 * The backend stand-in: a small HTTP server on 127.0.0.1 that answers the app's server calls from
 * the data files under stubs/backend/data, in place of the app's fixed servers (which the setting
 * f4.backend.url points here). "${base}" in a served text becomes this server's address.
 *
 *   /CM/api?action=A&t=T  ->  data/api/A-T.json, else data/api/A.json, else {"code":404}
 *   /conf/NAME            ->  data/conf/NAME (text)
 *   /files/NAME           ->  data/files/NAME (bytes)
 *
 * Later issues add the endpoints their jobs call as data files (or handlers) here.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Backend {
    /** The setting the app reads where it builds its HTTP clients. */
    public static final String URL_PROPERTY = "f4.backend.url";

    private final HttpServer server;
    private final File data;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private Backend(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/CM/api", this::api);
        server.createContext("/conf/", exchange -> file(exchange, "conf", true));
        server.createContext("/files/", exchange -> file(exchange, "files", false));
        server.createContext("/", exchange -> send(exchange, 404, "text/plain", "not here".getBytes(StandardCharsets.UTF_8)));
    }

    /** Starts a server on a free port with the shipped data and points the app at it. */
    public static Backend start() throws IOException {
        Backend backend = new Backend(new File("stubs/backend/data"));
        backend.server.start();
        System.setProperty(URL_PROPERTY, backend.url());
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Every request served so far, as "METHOD /path?query", oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
        if (url().equals(System.getProperty(URL_PROPERTY))) {
            System.clearProperty(URL_PROPERTY);
        }
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String action = query.getOrDefault("action", "");
        File answer = new File(data, "api/" + action + "-" + query.getOrDefault("t", "") + ".json");
        if (!answer.isFile()) answer = new File(data, "api/" + action + ".json");
        if (!answer.isFile()) {
            send(exchange, 200, "application/json", "{\"code\":404,\"message\":\"unknown action\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json", text(answer));
    }

    private void file(HttpExchange exchange, String folder, boolean isText) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(folder.length() + 2);
        File file = new File(data, folder + "/" + name);
        if (name.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".json") ? "application/json" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".pdf") ? "application/pdf" : "text/html";
        send(exchange, 200, type, isText ? text(file) : Files.readAllBytes(file.toPath()));
    }

    private byte[] text(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return text.replace("${base}", url()).getBytes(StandardCharsets.UTF_8);
    }

    private Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        try (InputStream in = exchange.getRequestBody()) {
            in.readAllBytes();
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
