package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the server behind modle/ServiceAPI), written for running the app
 * here: the JDK's HTTP server on loopback, answering every ServiceAPI call under /yys-api/ from the
 * records of a JSON data file kept in memory (see Routes), static pages under /yys-api/static/ and
 * /yys-api/wap/, uploaded images and seed files under /yys-api/uploadFiles/.
 *
 * Alone: java -cp target/classes:$(gson jar) server.BackendServer PORT [DATA_FILE]
 */
public class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final String PREFIX = "/yys-api/";
    /** in the data file, "{host}" stands for this server's address, e.g. in image urls */
    static final String HOST = "{host}";

    private final HttpServer http;
    private final Store store;
    private final File root;

    /**
     * Starts the server on 127.0.0.1:port (0 picks a free port) with the records of data; its
     * static pages and seed images are read from root (stubs/server), uploads kept in a temp dir.
     */
    public BackendServer(int port, File data, File root) throws IOException {
        this.store = new Store(data);
        this.root = root;
        store.uploads = Files.createTempDirectory("yys-uploads").toFile();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** the server with stubs/server/data.json (or the file named by -Dserver.data) */
    public static BackendServer startDefault(int port) throws IOException {
        File root = new File("stubs/server");
        String data = System.getProperty("server.data", new File(root, "data.json").getPath());
        return new BackendServer(port, new File(data), root);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** the base url RetrofitModel takes */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PREFIX;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File root = new File("stubs/server");
        File data = args.length > 1 ? new File(args[1]) : new File(root, "data.json");
        BackendServer server = new BackendServer(port, data, root);
        System.out.println("backend at " + server.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!path.startsWith(PREFIX)) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String rel = path.substring(PREFIX.length());
            if (rel.startsWith("static/") || rel.startsWith("wap/")) {
                sendFile(exchange, new File(root, rel));
            } else if (rel.startsWith("uploadFiles/")) {
                String name = rel.substring(rel.lastIndexOf('/') + 1);
                File uploaded = new File(store.uploads, name);
                sendFile(exchange, uploaded.exists() ? uploaded : new File(root, "files/" + name));
            } else {
                answer(exchange, rel);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void answer(HttpExchange exchange, String rel) throws IOException {
        Request req = new Request(exchange.getRequestMethod(), rel.trim(), exchange.getRequestHeaders().getFirst("token"));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, req);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req);
        }
        Routes.Route route = Routes.TABLE.get(req.method + " " + req.path);
        Object reply;
        if (route == null) {
            reply = Reply.fail(404, "no route " + req.method + " " + req.path);
        } else {
            try {
                reply = route.handle(req, store);
            } catch (Reply.Failure failure) {
                reply = Reply.fail(failure.code, failure.getMessage());
            }
        }
        String json = GSON.toJson(reply).replace(HOST, "http://127.0.0.1:" + port());
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void parseForm(String form, Request req) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            req.params.put(name, value);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request req) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                Request.Upload upload = new Request.Upload(fileName, content);
                req.files.put(name, upload);
                req.uploads.add(upload);
            } else if (name != null) {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
