// Stand-in for the app's REST backend (R.string.URL, http://localhost:8085/) and, on the same port, for
// Google's Directions web service (/maps/api/directions/json). HTTP plumbing: forms, multipart, tokens, images.
// Run: StubBackend [port]; seed from stubs/backend/seed.json (or -Dstub.seed=<file>), reloaded on each start.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubBackend {

    /** An answer other than success: the app reads "error_msg"; code 200 gives {"success":false}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: form fields (urlencoded, multipart text parts or query), file parts, bearer token, base URL. */
    static class Req {
        final Map<String, String> form = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String token, base;

        String get(String k) {
            String v = form.get(k);
            return v == null || v.equals("null") ? null : v;
        }

        String need(String k) {
            String v = get(k);
            if (v == null || v.trim().isEmpty()) throw new Fail(400, "The " + k + " field is required.");
            return v.trim();
        }
    }

    private final HttpServer server;
    final Backend backend;

    private StubBackend(int port, Backend backend) throws IOException {
        this.backend = backend;
        // Bound to the loopback address, so only clients on the same machine can reach it. The
        // public Directions web service is reached over HTTPS from anywhere.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public static StubBackend start(int port) throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.seed", "stubs/backend/seed.json"))), StandardCharsets.UTF_8);
        return new StubBackend(port, new Backend(new Gson().fromJson(seed, JsonObject.class)));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubBackend s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("Stub backend listening on http://localhost:" + s.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        int code = 200;
        byte[] out;
        try {
            Req r = parse(ex);
            if (path.startsWith("/images/")) {
                synchronized (backend) {
                    out = backend.images.get(path.substring(8));
                }
                if (out == null) throw new Fail(404, "Image not found");
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
            } else if (path.equals("/maps/api/directions/json")) {
                // Only origin and destination are handed on. Other parameters that the Directions
                // web service reads, such as key, mode and waypoints, are ignored here, and no key
                // is needed.
                out = Directions.route(r.get("origin"), r.get("destination")).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                JsonElement data;
                synchronized (backend) {
                    data = backend.call(path.substring(1), r);
                }
                JsonObject o = new JsonObject();
                o.addProperty("success", true);
                o.add("data", data);
                out = o.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            // This branch also answers a failure on the directions path, with success false,
            // error_msg and this HTTP code. The Directions web service instead reports errors in
            // its own status field.
            code = f.code;
            out = error(f.getMessage());
        } catch (RuntimeException e) {
            code = 400;
            out = error("Bad request: " + e.getMessage());
        }
        System.out.println(ex.getRequestMethod() + " " + path + " -> " + code);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("error_msg", msg);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "localhost:" + ex.getLocalAddress().getPort()) + "/";
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "bearer ", 0, 7)) r.token = auth.substring(7).trim();
        urlencoded(ex.getRequestURI().getRawQuery(), r.form);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct == null || body.length == 0) return r;
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (ct.startsWith("multipart/") && b.find()) multipart(body, b.group(1), r);
        else if (ct.startsWith("application/x-www-form-urlencoded")) urlencoded(new String(body, StandardCharsets.UTF_8), r.form);
        return r;
    }

    private static void urlencoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
            int start = pos + delim.length + 2, next = indexOf(body, delim, start), headEnd = indexOf(body, sep, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher n = NAME.matcher(head);
            if (n.find()) {
                if (FILE.matcher(head).find()) r.files.put(n.group(1), content);
                else r.form.put(n.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
