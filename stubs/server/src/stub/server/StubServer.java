/*
 * Stand-in for the classifieds REST backend that the app's Retrofit services (ApiService, AuthApiService,
 * PaymentApiService, StaticVersionApiService, PaymentsApiService, MainScreenApiService, DeviceApiService,
 * ApiCurrencyService, CloudinaryApiService, GlobalApiService, RemoteChatRepository) call.
 * A plain JDK HTTP server: state in memory (Store), seeded from data.json; routes in Api.
 * URL layout: an optional two-letter language segment, an optional "api/", an optional version segment
 * ("v1.4/") and an optional "payments/" are dropped before routing, so every service base below one server works.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One request as the handlers see it. */
    static final class Req {
        String method, path, raw, base, token, device, modifiedSince;
        String[] args;
        Map<String, List<String>> query = new LinkedHashMap<>();
        byte[] body;
        String contentType;
        Integer user;

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        int qi(String name, int def) {
            try { return Integer.parseInt(q(name).trim()); } catch (Exception e) { return def; }
        }

        int arg(int i) { return Integer.parseInt(args[i]); }

        String text() { return body == null ? "" : new String(body, StandardCharsets.UTF_8); }
    }

    /** A reply: status, body and content type. */
    static final class Resp {
        final int status;
        final byte[] body;
        final String type;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int status, byte[] body, String type) { this.status = status; this.body = body; this.type = type; }

        Resp header(String k, String v) { headers.put(k, v); return this; }
    }

    interface Handler { Resp handle(Req r) throws Exception; }

    record Route(String method, Pattern pattern, String name, Handler handler) {}

    private static final Pattern LANG = Pattern.compile("^[a-z]{2}/");
    private static final Pattern VERSION = Pattern.compile("^v1(\\.\\d+)?/");

    final Store store;
    final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private java.util.concurrent.ExecutorService pool;

    StubServer(Store store) {
        this.store = store;
        Api.register(this);
    }

    void route(String method, String path, String name, Handler h) {
        routes.add(new Route(method, Pattern.compile(path.replace("{}", "(\\d+)").replace("{s}", "([^/]+)") + "/?"), name, h));
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(Store.load());
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.server.createContext("/", s::serve);
            s.pool = Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            s.server.setExecutor(s.pool);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server failed to start on port " + port, e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The login code the stand-in now expects for this phone (also printed on stdout). */
    public String expectedCode(String phone) { return store.codes.get(Store.phone(phone)); }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8080"));
        StubServer s = start(port);
        String b = s.baseUrl();
        System.out.println("stub server listening on " + b);
        System.out.println("  ApiService, AuthApiService, DeviceApiService, currency: " + b + "ru/api/v1.4/");
        System.out.println("  StaticVersionApiService, MainScreenApiService:          " + b + "ru/api/");
        System.out.println("  PaymentApiService, PaymentsApiService:                  " + b + "payments/");
        System.out.println("  server address, docs verification, images:             " + b);
        for (Store.User u : s.store.users.values()) {
            System.out.println("  user " + u.id + " " + u.phone + (u.pin != null ? " pin " + u.pin : ""));
        }
    }

    static String normalize(String p) {
        p = p.trim();
        while (p.startsWith("/")) p = p.substring(1);
        Matcher m = LANG.matcher(p);
        if (m.find()) p = p.substring(m.end());
        if (p.startsWith("api/")) p = p.substring(4);
        m = VERSION.matcher(p);
        if (m.find()) p = p.substring(m.end());
        if (p.startsWith("payments/")) p = p.substring(9);
        return p.trim();
    }

    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastAnswered = System.nanoTime();

    /** True while a request is being answered or one was answered within the last [nanos] (a test waits for the app's traffic to calm). */
    public boolean activeWithin(long nanos) { return inFlight.get() > 0 || System.nanoTime() - lastAnswered < nanos; }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try { answer(ex); } finally { lastAnswered = System.nanoTime(); inFlight.decrementAndGet(); }
    }

    private void answer(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.raw = ex.getRequestURI().getPath();
        r.path = normalize(r.raw);
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort()) + "/";
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = dec(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : dec(kv.substring(i + 1));
                r.query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }
        try (InputStream in = ex.getRequestBody()) { r.body = in.readAllBytes(); }
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Token ")) r.token = auth.substring(6).trim();
        r.device = ex.getRequestHeaders().getFirst("device-api-key");
        r.modifiedSince = ex.getRequestHeaders().getFirst("If-Modified-Since");
        Resp resp = null;
        String name = "404";
        String method = r.method.equals("HEAD") ? "GET" : r.method;
        for (Route rt : routes) {
            if (!rt.method.equals(method)) continue;
            Matcher m = rt.pattern.matcher(r.path);
            if (!m.matches()) continue;
            r.args = new String[m.groupCount()];
            for (int i = 0; i < r.args.length; i++) r.args[i] = m.group(i + 1);
            name = rt.name;
            try {
                synchronized (store) {
                    r.user = store.userByToken(r.token);
                    resp = rt.handler.handle(r);
                }
            } catch (Exception e) {
                e.printStackTrace(System.out);
                resp = json(500, Api.o("detail", String.valueOf(e)));
            }
            break;
        }
        if (resp == null) resp = json(404, Api.o("detail", "Not found."));
        System.out.println(r.method + " " + r.raw + (raw != null ? "?" + raw : "") + " -> " + name + " " + resp.status);
        resp.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.getResponseHeaders().add("Content-Type", resp.type);
        boolean noBody = r.method.equals("HEAD") || resp.status == 204 || resp.status == 304;
        ex.sendResponseHeaders(resp.status, noBody ? -1 : resp.body.length);
        if (!noBody) ex.getResponseBody().write(resp.body);
        ex.close();
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static Resp json(int status, JsonElement e) {
        return new Resp(status, GSON.toJson(e).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static Resp json(JsonElement e) { return json(200, e); }

    /** Reads a multipart/form-data body into name -> part (filename, content type, bytes). */
    static Map<String, Part> multipart(Req r) {
        Map<String, Part> parts = new LinkedHashMap<>();
        if (r.contentType == null || !r.contentType.contains("boundary=")) return parts;
        String boundary = r.contentType.substring(r.contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = r.body;
        int pos = indexOf(b, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2;
            int next = indexOf(b, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(b, headEnd + 4, Math.max(0, next - 2 - headEnd - 4));
            p.data = data.toByteArray();
            for (String line : head.split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition")) {
                    Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(line);
                    if (m.find()) p.name = m.group(1).trim();
                    m = Pattern.compile("filename=\"([^\"]*)\"").matcher(line);
                    if (m.find()) p.filename = m.group(1);
                } else if (l.startsWith("content-type")) {
                    p.type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (p.name != null) parts.merge(p.name, p, (a, c) -> { a.more.add(c.text()); return a; });
            pos = next;
        }
        return parts;
    }

    static final class Part {
        String name, filename, type;
        byte[] data;
        final List<String> more = new ArrayList<>();

        String text() { return new String(data, StandardCharsets.UTF_8); }
    }

    private static int indexOf(byte[] a, byte[] t, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - t.length; i++) {
            for (int j = 0; j < t.length; j++) if (a[i + j] != t[j]) continue outer;
            return i;
        }
        return -1;
    }
}
