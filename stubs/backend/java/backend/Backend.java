/*
 * The backend stand-in: a small HTTP server on 127.0.0.1 that answers the app's server calls from
 * the data files under stubs/backend/data, in place of the app's fixed servers (which the setting
 * f4.backend.url points here). "${base}" in a served text becomes this server's address.
 *
 *   /CM/api?action=A&t=T&p=P  ->  data/api/A-T-P.json, else A-T.json, else A.json, else {"code":404}
 *                             (P, the product model, picks e.g. that model's firmware list)
 *   /conf/NAME            ->  data/conf/NAME (text)
 *   /files/NAME           ->  data/files/NAME (bytes)
 *   /api/activation       ->  always refuses (the activation server's stand-in)
 *   /store/apps/details   ->  data/store/details.html (the app store's page of the app)
 *   /scorph5/             ->  data/scorph5/index.html (the skill page; its route is in the fragment)
 *
 * Form parameters of a POST to /CM/api or to register count as its query, and are recorded with
 * the request.
 *
 * The account area is answered plainly, not rebuilt: a code request (1011) makes a session with a
 * six-digit code (readable through verifyCode, as no SMS is sent), register (/apph5/newuser.jsp)
 * stores the account when session and code match, a phone login (1013) checks the password, an
 * e-mail login (1001) that the account exists, and /account/delete removes it. Avatars (1007,
 * multipart) are stored under a temporary folder and served at /uploads/NAME; the avatar address
 * (1008) is the last upload for that account. Feedback (4001) is stored unless it is empty.
 *
 * Further endpoints are added as data files (or handlers) here.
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
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Backend {
    /** The setting the app reads where it builds its HTTP clients. */
    public static final String URL_PROPERTY = "f4.backend.url";

    private final HttpServer server;
    private final File data;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Path uploads = Files.createTempDirectory("backend-uploads");
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> avatars = new ConcurrentHashMap<>();
    private final List<String> feedback = Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();

    private Backend(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/CM/api", this::api);
        server.createContext("/conf/", exchange -> file(exchange, "conf", true));
        server.createContext("/files/", exchange -> file(exchange, "files", false));
        server.createContext("/api/activation", exchange -> json(exchange,
                "{\"code\":403,\"message\":\"activation refused\",\"result\":null}"));
        server.createContext("/store/apps/details", exchange -> send(exchange, 200, "text/html",
                text(new File(data, "store/details.html"))));
        server.createContext("/scorph5/", exchange -> send(exchange, 200, "text/html",
                text(new File(data, "scorph5/index.html"))));
        server.createContext("/uploads/", this::upload);
        server.createContext("/apph5/newuser.jsp", this::register);
        server.createContext("/account/delete", exchange -> {
            accounts.remove(query(exchange).getOrDefault("mailAddress", ""));
            json(exchange, "{\"code\":200}");
        });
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

    /** The code last sent for that phone or e-mail, or null. */
    public String verifyCode(String account) {
        return codes.get(account);
    }

    /** The feedback texts stored so far. */
    public List<String> feedback() {
        synchronized (feedback) {
            return new ArrayList<>(feedback);
        }
    }

    public void stop() {
        server.stop(0);
        if (url().equals(System.getProperty(URL_PROPERTY))) {
            System.clearProperty(URL_PROPERTY);
        }
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> query = formAndQuery(exchange);
        String action = query.getOrDefault("action", "");
        String answer = account(exchange, action, query);
        if (answer != null) {
            json(exchange, answer);
            return;
        }
        String name = "api/" + action + "-" + query.getOrDefault("t", "");
        File file = new File(data, name + "-" + query.getOrDefault("p", "") + ".json");
        if (!file.isFile()) file = new File(data, name + ".json");
        if (!file.isFile()) file = new File(data, "api/" + action + ".json");
        if (!file.isFile()) {
            json(exchange, "{\"code\":404,\"message\":\"unknown action\"}");
            return;
        }
        send(exchange, 200, "application/json", text(file));
    }

    /** The answer to an account, avatar or feedback action, or null for the other actions. */
    private String account(HttpExchange exchange, String action, Map<String, String> query) throws IOException {
        switch (action) {
            case "1011": {
                String account = query.getOrDefault("phone", "");
                String id = Long.toHexString(random.nextLong());
                String code = String.format("%06d", random.nextInt(1_000_000));
                sessions.put(id, account);
                codes.put(account, code);
                return "{\"id\":\"" + id + "\"}";
            }
            case "1013": {
                String password = accounts.get(query.getOrDefault("phone", ""));
                return password != null && password.equals(query.get("code")) ? "{}" : "{\"error\":\"Wrong phone number or password\"}";
            }
            case "1001":
                return accounts.containsKey(query.getOrDefault("mail", "")) ? "{}" : "{\"error\":\"No account with this e-mail\"}";
            case "1007": {
                Map<String, byte[]> parts = multipart(exchange);
                String mail = new String(parts.getOrDefault("mailaddress", new byte[0]), StandardCharsets.UTF_8);
                byte[] image = parts.get("file");
                if (mail.isEmpty() || image == null) return "{\"code\":400,\"message\":\"no file\"}";
                String name = Long.toHexString(random.nextLong()) + ".png";
                Files.write(uploads.resolve(name), image);
                avatars.put(mail, url() + "/uploads/" + name);
                return "{\"code\":200,\"message\":\"" + avatars.get(mail) + "\"}";
            }
            case "1008": {
                String avatar = avatars.get(query.getOrDefault("mail", ""));
                return avatar == null ? "{\"code\":404,\"message\":\"no avatar\"}" : "{\"code\":200,\"message\":\"" + avatar + "\"}";
            }
            case "4001": {
                String content = query.getOrDefault("content", "").trim();
                if (content.isEmpty()) return "{\"code\":400,\"message\":\"empty feedback\"}";
                feedback.add(content);
                return "{\"code\":200,\"message\":\"success\"}";
            }
            default:
                return null;
        }
    }

    private void register(HttpExchange exchange) throws IOException {
        Map<String, String> query = formAndQuery(exchange);
        String phone = query.getOrDefault("phone", "");
        String error = null;
        if (!phone.equals(sessions.get(query.getOrDefault("id", ""))) || !query.getOrDefault("smscode", "").equals(codes.get(phone))) {
            error = "Wrong verification code";
        } else if (accounts.containsKey(phone)) {
            error = "This account already exists";
        } else if (query.getOrDefault("user_pass", "").isEmpty()) {
            error = "Empty password";
        } else {
            accounts.put(phone, query.get("user_pass"));
            codes.remove(phone);
        }
        json(exchange, error == null ? "{}" : "{\"error\":\"" + error + "\"}");
    }

    private void upload(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/uploads/".length());
        Path file = uploads.resolve(name);
        if (name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file));
    }

    /** The named parts of a multipart/form-data body. */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) return parts;
        // read, not closed: send() still drains the body before it answers
        byte[] body = exchange.getRequestBody().readAllBytes();
        // ISO-8859-1 maps each byte to one char, so indexes in the text are byte offsets
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + type.substring(at + 9).replace("\"", "");
        for (int start = text.indexOf(delimiter); start >= 0; ) {
            int next = text.indexOf(delimiter, start + delimiter.length());
            if (next < 0) break;
            String part = text.substring(start + delimiter.length(), next);
            int headersEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headersEnd > 0 && nameAt >= 0 && nameAt < headersEnd) {
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                String value = part.substring(headersEnd + 4, part.length() - 2);
                parts.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            }
            start = next;
        }
        return parts;
    }

    private void json(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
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

    /** The form parameters of a form POST (recorded with the request) with the query's over them. */
    private Map<String, String> formAndQuery(HttpExchange exchange) throws IOException {
        boolean isForm = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded");
        String form = isForm ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : "";
        Map<String, String> query = parse(form);
        query.putAll(query(exchange));
        if (!form.isEmpty()) exchange.setAttribute("form", form);
        return query;
    }

    private Map<String, String> query(HttpExchange exchange) {
        return parse(exchange.getRequestURI().getRawQuery());
    }

    private Map<String, String> parse(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        Object form = exchange.getAttribute("form");
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (form == null ? "" : " form: " + form));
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
