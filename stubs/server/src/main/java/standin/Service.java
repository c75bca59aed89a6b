/*
 * Stand-in server (stubs/server): base of its services. A Service is one HttpHandler for one path
 * prefix (registered in StandIn.main). Req reads a request the way the app's clients send it (query
 * string, url-encoded form, multipart/form-data) and writes the answer (JSON, Base64-wrapped JSON,
 * HTML or bytes). Store keeps the files served under https://api.imagetool.example/files/, and
 * FileServer serves them.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

abstract class Service implements HttpHandler {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    final Store store;

    Service(Store store) {
        this.store = store;
    }

    abstract void serve(Req r) throws Exception;

    @Override
    public final void handle(HttpExchange ex) throws IOException {
        Req r = new Req(ex);
        try {
            serve(r);
        } catch (Exception e) {
            e.printStackTrace();
            if (ex.getResponseCode() == -1) r.send(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            System.out.println(r.method + " " + ex.getRequestURI() + " -> " + ex.getResponseCode());
            ex.close();
        }
    }

    /** One request: its path (repeated slashes folded), its fields and uploaded files, and the reply. */
    static final class Req {
        final HttpExchange ex;
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();
        /** Uploaded files by field name, in the order sent; fileNames holds the name each was sent with. */
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) parseMultipart(body, type);
            else if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8));
        }

        String param(String name) {
            return params.getOrDefault(name, "");
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        void json(JsonElement answer) throws IOException {
            send(200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }

        /** JSON text in UTF-8, Base64-encoded (no line breaks), as the list endpoints' callers decode it. */
        void base64Json(JsonElement answer) throws IOException {
            byte[] text = Base64.getEncoder().encode(GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            send(200, "text/plain; charset=utf-8", text);
        }

        void send(int status, String type, byte[] body) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8).trim(), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        /** Parts with a filename go to files, the others to params. */
        private void parseMultipart(byte[] body, String type) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delimiter, start);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attribute(head, "name");
                if (name != null) {
                    if (attribute(head, "filename") != null) {
                        files.put(name, content);
                        fileNames.put(name, attribute(head, "filename"));
                    }
                    else params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }

        private static String attribute(String head, String key) {
            for (String piece : head.split("[;\r\n]")) {
                piece = piece.trim();
                if (piece.startsWith(key + "=")) return piece.substring(key.length() + 1).replace("\"", "");
            }
            return null;
        }

        private static int indexOf(byte[] data, byte[] needle, int from) {
            outer:
            for (int i = from; i <= data.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (data[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    /** The files served under /files/: generated data images, zips and videos, and the services' results. */
    static final class Store {
        static final String FILES_URL = "https://api.imagetool.example/files/";
        final Path root;
        private final AtomicLong counter = new AtomicLong(System.currentTimeMillis());

        Store(Path root) {
            this.root = root.toAbsolutePath().normalize();
        }

        String url(String relative) {
            return FILES_URL + relative;
        }

        void write(String relative, byte[] data) throws IOException {
            Path file = root.resolve(relative);
            Files.createDirectories(file.getParent());
            Files.write(file, data);
        }

        /** Stores a result under out/ with a new name and gives its URL. */
        String saveResult(byte[] data, String extension) throws IOException {
            String relative = "out/" + Long.toString(counter.incrementAndGet(), 36) + "." + extension;
            write(relative, data);
            return url(relative);
        }
    }

    /** GET /files/<path>: the stored file with its length (download progress needs it), or 404. */
    static final class FileServer extends Service {
        FileServer(Store store) {
            super(store);
        }

        @Override
        void serve(Req r) throws IOException {
            Path file = store.root.resolve(r.path.substring("/files/".length())).normalize();
            if (!file.startsWith(store.root) || !Files.isRegularFile(file)) {
                r.send(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = file.getFileName().toString();
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".zip") ? "application/zip" : name.endsWith(".mp4") ? "video/mp4"
                    : name.endsWith(".json") ? "application/json" : "application/octet-stream";
            r.send(200, type, Files.readAllBytes(file));
        }
    }
}
