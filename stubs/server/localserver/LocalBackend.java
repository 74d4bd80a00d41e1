/*
 * Stand-in: a local replacement of the app's classifieds and messaging back-ends (not the real
 * service). One JDK HttpServer on a free localhost port answers every base URL the app's config
 * hands out, beside the messaging centre's XMPP endpoint (Xmpp); state lives in memory, seeded from
 * stubs/server/seed.json. Written from the app's callers and DTO classes. Start it with LocalBackend.start() or by running main().
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class LocalBackend {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A handler answers with a JSON-able value (Map, List, String, Number), a Raw, or null for {}. */
    interface Handler { Object handle(Req req) throws Exception; }

    private record Route(String method, Pattern path, Handler handler) { }

    private final List<Route> routes = new ArrayList<>();
    final Store store;
    final Xmpp xmpp;
    private final HttpServer server;
    /** The same routes over TLS (stubs/server/localhost.p12), where the pictures are handed out. */
    private final HttpsServer tls;

    private LocalBackend() throws IOException {
        SSLContext context = tlsContext();
        store = new Store(readSeed());
        xmpp = new Xmpp(store);
        Classifieds.register(this);
        Messaging.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(context));
        tls.createContext("/", this::serve);
        tls.setExecutor(server.getExecutor());
        tls.start();
    }

    /**
     * The key of localhost.p12 (password "localhost"). The JDK's TLS classes read their curves once, from the first
     * security provider; under Robolectric that is Conscrypt, which refuses the binary ones and leaves TLS broken in
     * the JVM (the XMPP endpoint's too), so they are read here, before the endpoints start, without it.
     */
    private static SSLContext tlsContext() throws IOException {
        char[] password = "localhost".toCharArray();
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt != null) Security.removeProvider("Conscrypt");
        try (InputStream in = LocalBackend.class.getResourceAsStream("/localhost.p12")) {
            if (in == null) throw new IOException("localhost.p12 is not on the class path");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            context.createSSLEngine();
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("localhost.p12 did not load", e);
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, 1);
        }
    }

    /** Starts a server with fresh seeded state and returns its base address, "http://localhost:PORT". */
    public static String start() {
        try {
            return "http://localhost:" + new LocalBackend().server.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException("local back-end did not start", e);
        }
    }

    /** The app version the config requires: seed.json's app_version_required while this is null. */
    public static volatile String requiredAppVersion;

    /** How many ads a page of the ads list holds when the app asks no number (a test sets fewer to page through the seed). */
    public static volatile int pageSize = 25;

    /** Set by a test: the ads list is refused (503), as by a back-end that is down. */
    public static volatile boolean adsRefused;

    /** The mails and text messages the back-end has sent so far ("to: text"), as a mailbox would show them. */
    public static List<String> sent() {
        synchronized (Store.OUTBOX) { return new ArrayList<>(Store.OUTBOX); }
    }

    /** The pushes the back-end has sent so far, each the data the push service hands the app (its recipient in "toUserId"). */
    public static List<Map<String, String>> pushes() {
        synchronized (Store.PUSHES) { return new ArrayList<>(Store.PUSHES); }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pattern), handler));
    }

    private static JsonObject readSeed() throws IOException {
        try (InputStream in = LocalBackend.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed.json is not on the class path");
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * The clients reach this one server through several base URLs (…/api/v1.1, …/api/v2, the
     * partner host, …/v2, …/proxy/). Leading "proxy", "api" and version segments are dropped, so
     * "/api/v1.1/public/ads" and "/v1.1/public/ads" both become "public/ads", and
     * "/proxy/api/hal/7/xmpp" becomes "hal/7/xmpp".
     */
    static String normalize(String path) {
        List<String> parts = new ArrayList<>(Arrays.asList(path.split("/")));
        parts.removeIf(String::isEmpty);
        while (!parts.isEmpty() && parts.get(0).matches("proxy|api|v\\d+(\\.\\d+)?")) parts.remove(0);
        return String.join("/", parts);
    }

    /**
     * The answers whose errors the app reads with a strict mapper into its error model
     * (pt.soldatro.core.models.ModelGenericApiError: error.code and error.causes, nothing else):
     * sign-up, resend activation and the e-mail to a seller. Every other error answer carries the
     * same error.code and error.causes next to the flat fields its readers take (ErrorModel's code,
     * label, title, description; the newer clients' results).
     */
    private static final Pattern STRICT_ERRORS = Pattern.compile("POST (private/accounts/(sign_up|resend_activation)|public/ads/[^/]+/messages)");

    private void serve(HttpExchange ex) throws IOException {
        Object result;
        int status = 200;
        String path = normalize(ex.getRequestURI().getRawPath());
        String method = ex.getRequestMethod();
        try {
            if (method.equals("HEAD")) method = "GET";
            Route found = null;
            Matcher m = null;
            for (Route r : routes) {
                Matcher mm = r.path.matcher(path);
                if (mm.matches() && method.matches(r.method)) { found = r; m = mm; break; }
            }
            if (found == null) throw new Fail(404, "NOT_FOUND", "No such resource: " + method + " /" + path, null);
            String[] groups = new String[m.groupCount()];
            for (int i = 0; i < groups.length; i++) groups[i] = decode(m.group(i + 1));
            Req req = new Req(this, ex, groups);
            synchronized (store) {
                result = found.handler.handle(req);
            }
            if (ex.getRequestMethod().equals("POST") && result instanceof Raw == false && req.created) status = 201;
        } catch (Fail f) {
            status = f.status;
            result = (STRICT_ERRORS.matcher(method + " " + path).matches() ? f.plain() : f).body();
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            result = new Fail(500, "INTERNAL_ERROR", String.valueOf(e), null).body();
        }
        Raw raw = result instanceof Raw r ? r : new Raw(status, "application/json; charset=utf-8",
                GSON.toJson(result == null ? Map.of() : result).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.getResponseHeaders().set("ETag", "\"" + md5(raw.bytes) + "\"");
        boolean noBody = ex.getRequestMethod().equals("HEAD") || raw.status == 204;
        ex.sendResponseHeaders(raw.status, noBody ? -1 : raw.bytes.length);
        if (!noBody) try (OutputStream out = ex.getResponseBody()) { out.write(raw.bytes); }
        ex.close();
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decode(String s) {
        return s == null ? null : URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** A literal answer: status, content type and bytes. */
    record Raw(int status, String type, byte[] bytes) { }

    /** An error answer, in the shape both the legacy (error.code/causes) and the newer clients (results) read. */
    static final class Fail extends RuntimeException {
        final int status;
        final String code;
        final String field;
        private boolean plain;

        Fail(int status, String code, String message, String field) {
            super(message);
            this.status = status;
            this.code = code;
            this.field = field;
        }

        /** The same error with only error.code and error.causes, for the clients that read it strictly. */
        Fail plain() {
            plain = true;
            return this;
        }

        Object body() {
            if (plain) return J.o("error", J.o("code", code, "causes", List.of(J.o("object", "request", "code", code, "field", field, "label", getMessage()))));
            Map<String, Object> cause = J.o("code", code, "label", getMessage(), "object", "request", "field", field, "suggestion", "");
            Map<String, Object> body = J.o("error", J.o("code", code, "message", getMessage(), "causes", List.of(cause)),
                    "results", List.of(J.o("field", field == null ? "error" : field, "value", getMessage())),
                    "message", getMessage(), "code", code, "label", getMessage(), "title", code, "description", getMessage());
            if (field != null) body.putIfAbsent(field, code);
            return body;
        }
    }

    /** One request: normalized path groups, query, headers, body, and the account its token names. */
    static final class Req {
        final LocalBackend backend;
        final HttpExchange ex;
        final String[] groups;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final byte[] body;
        boolean created;
        private JsonObject json;

        Req(LocalBackend backend, HttpExchange ex, String[] groups) throws IOException {
            this.backend = backend;
            this.ex = ex;
            this.groups = groups;
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) parseForm(raw, query);
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded"))
                parseForm(new String(body, StandardCharsets.UTF_8), query);
        }

        private static void parseForm(String raw, Map<String, List<String>> into) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        String g(int i) { return groups[i]; }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        int qInt(String name, int def) {
            try { return Integer.parseInt(q(name)); } catch (RuntimeException e) { return def; }
        }

        /** The base address as the client called it, for URLs handed out in answers. */
        String base() { return "http://" + header("Host"); }

        /** Where pictures are handed out: the TLS port, as the app takes only https:// addresses for remote pictures. */
        String imgBase() { return "https://localhost:" + backend.tls.getAddress().getPort() + "/img/"; }

        /** The JSON body, or an empty object when there is none. */
        JsonObject json() {
            if (json == null) {
                JsonElement e = null;
                try {
                    String text = new String(body, StandardCharsets.UTF_8).trim();
                    if (text.startsWith("{")) e = JsonParser.parseString(text);
                } catch (RuntimeException ignored) { }
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        JsonElement jsonAny() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        }

        /** The first of the given body fields (looked up at the top level, then inside "account") or query parameters. */
        String field(String... names) {
            for (String n : names) {
                String v = J.str(json(), n);
                if (v == null && json().has("account") && json().get("account").isJsonObject()) v = J.str(json().getAsJsonObject("account"), n);
                if (v == null) v = q(n);
                if (v != null) return v;
            }
            return null;
        }

        /** The account whose token the request carries (Authorization, Token header or query), or null. */
        Store.Account account() {
            for (String h : new String[] {"Authorization", "Token", "X-Action-Token"}) {
                List<String> values = ex.getRequestHeaders().get(h);
                if (values != null) for (String v : values) {
                    Store.Account a = backend.store.byToken(v);
                    if (a != null) return a;
                }
            }
            String t = q("Token");
            return t == null ? null : backend.store.byToken(t);
        }

        /** The signed-in account; 401 without a valid token, 403 when it is not the account the path or userId names. */
        Store.Account me(String accountId) {
            Store.Account a = account();
            if (a == null) throw new Fail(401, "UNAUTHORIZED", "Sign in first", null);
            String userId = accountId != null ? accountId : header("userId");
            if (userId != null && !userId.isEmpty() && !Store.cleanId(userId).equals(a.id))
                throw new Fail(403, "FORBIDDEN", "Token does not belong to account " + userId, null);
            return a;
        }

        Store.Account me() { return me(null); }

        /** Multipart parts by name: [content type, file name, bytes]. */
        Map<String, Object[]> parts() {
            Map<String, Object[]> parts = new LinkedHashMap<>();
            String type = header("Content-Type");
            if (type == null || !type.contains("boundary=")) return parts;
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, sep, 0);
            while (pos >= 0) {
                int start = pos + sep.length;
                if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, sep, headEnd + 4);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                String name = attr(head, "name"), file = attr(head, "filename"), ctype = null;
                for (String line : head.split("\r\n"))
                    if (line.toLowerCase().startsWith("content-type:")) ctype = line.substring(13).trim();
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                parts.put(name == null ? "part" + parts.size() : name, new Object[] {ctype, file, data});
                pos = next;
            }
            return parts;
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile("(?<![a-z])" + key + "=\"?([^\";\r\n]*)\"?").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pat, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
                for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    /** Small JSON helpers. */
    static final class J {
        /** An ordered map of the given key/value pairs; null values are left out. */
        static Map<String, Object> o(Object... kv) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
            return m;
        }

        static String str(JsonObject o, String key) {
            if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
            JsonElement e = o.get(key);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        static JsonObject obj(JsonObject o, String key) {
            return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
        }

        static byte[] bytes(String s) { return s.getBytes(StandardCharsets.UTF_8); }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
