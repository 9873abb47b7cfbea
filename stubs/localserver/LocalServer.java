/*
 * Stand-in for the app's host and its feed sites, for tests and the start command: a small HTTP
 * server on the JDK's own server, on this machine. It serves the files of a folder (feeds, images,
 * the html module's page and config.json for the live config), answers the login POST from a list
 * of accounts, keeps each message POST (its text fields and files) and records each session GET.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

public final class LocalServer {

    /** One message POST: its text fields and its files, by part name. */
    public static final class Message {
        public final Map<String, String> fields = new LinkedHashMap<String, String>();
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    }

    private final HttpServer server;
    private final File root;
    private final Properties accounts = new Properties();
    private final List<Message> messages = Collections.synchronizedList(new ArrayList<Message>());
    private final List<String> sessions = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Serves root on 127.0.0.1:port; accounts is a properties file of user=password lines.
     */
    public LocalServer(int port, File root, File accounts) throws IOException {
        this.root = root;
        try (InputStream in = Files.newInputStream(accounts.toPath())) {
            this.accounts.load(in);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public LocalServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public List<Message> getMessages() {
        return new ArrayList<Message>(messages);
    }

    /** The query strings of the session GETs received. */
    public List<String> getSessions() {
        return new ArrayList<String>(sessions);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = read(exchange.getRequestBody());
            if ("POST".equals(exchange.getRequestMethod()) && path.equals("/login")) {
                Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
                String password = accounts.getProperty(String.valueOf(form.get("username")));
                boolean ok = password != null && password.equals(form.get("password"));
                reply(exchange, 200, "application/json", ("{\"authenticated\": " + ok + "}").getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(exchange.getRequestMethod())) {
                messages.add(multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body));
                reply(exchange, 201, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/analytics/")) {
                sessions.add(exchange.getRequestURI().getRawQuery());
                reply(exchange, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/app_manager/")) {
                file(exchange, new File(root, "config.json"));
            } else {
                file(exchange, new File(root, path.substring(1)));
            }
        } finally {
            exchange.close();
        }
    }

    private void file(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile() || !file.getCanonicalPath().startsWith(root.getCanonicalPath())) {
            reply(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html"
            : name.endsWith(".json") ? "application/json" : name.endsWith(".wav") ? "audio/wav" : "application/xml";
        reply(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> result = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                result.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return result;
    }

    /** Splits a multipart/form-data body into text fields and files. */
    private static Message multipart(String contentType, byte[] body) {
        Message message = new Message();
        if (contentType == null || !contentType.contains("boundary=")) {
            return message;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (headers.contains("filename=")) {
                message.files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                message.fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return message;
    }
}
