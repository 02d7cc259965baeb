// Stand-in for the app's backend (BuildConfig.BaseUrl, served to the Retrofit interface com.app.xijiexiangqin.api.Api)
// and for the server side of Tencent IM (the /im/* endpoints that the com.tencent.imsdk.v2 stand-in calls, see Im).
// State lives in memory, seeded from seed.json beside this package. JDK HttpServer + Gson only.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {
    /** The sign key as com.app.xijiexiangqin.utils.SignUtil holds it (plain text there). */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Endpoints that need no Authorization token (a logged-out app calls them). */
    static final Set<String> OPEN = Set.of("GET v2/sms/code/login", "POST v2/auth/smsCode", "GET v2/app/config");

    interface Route { Object run(Req r) throws Exception; }

    static final class Fail extends RuntimeException {
        final int code; final JsonElement data;
        Fail(int code, String msg, JsonElement data) { super(msg); this.code = code; this.data = data; }
    }

    static Fail fail(int code, String msg) { return new Fail(code, msg, null); }

    static final class Req {
        String method, path, type;
        final List<String[]> query = new ArrayList<>(), form = new ArrayList<>();
        final Map<String, String> p = new LinkedHashMap<>();
        byte[] body;
        int uid;
        JsonObject me;

        String s(String k) { return p.get(k); }

        int i(String k, int def) {
            try { return Integer.parseInt(p.get(k).trim()); } catch (Exception e) { return def; }
        }
    }

    final HttpServer http;
    final ExecutorService pool = Executors.newCachedThreadPool();
    final String url;
    final JsonObject seed;
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<Integer, JsonObject> users = new LinkedHashMap<>(), cards = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** Orders by order_sn, oldest first; they stay unpaid (status 1): the seed and the routes make nothing paid. */
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final Im im;

    private Backend(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        // Every {base} in the seed becomes this server's own URL, so seeded links point back at
        // this server.
        seed = JsonParser.parseString(readSeed().replace("{base}", url)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            int id = u.get("id").getAsInt();
            u.addProperty("ug_no", "ug" + id);
            JsonObject c = (JsonObject) u.remove("love_card");
            if (c != null) {
                c.addProperty("user_id", id);
                c.addProperty("relation_type", gi(u, "relation_type", 4));
                cards.put(c.get("id").getAsInt(), c);
                u.addProperty("_card", c.get("id").getAsInt());
            }
            users.put(id, u);
        }
        im = new Im(this);
        new AppApi(this).install();
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    private static String readSeed() throws Exception {
        try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // When the seed is not on the classpath, it is read from the path in the backend.seed
        // system property, which by default is relative to the working directory.
        return Files.readString(Path.of(System.getProperty("backend.seed", "stubs/server/seed.json")));
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port). */
    public static Backend start(int port) {
        try { return new Backend(port); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    public String url() { return url; }

    /**
     * Stopping is immediate: pending exchanges get no answer, and pool threads are interrupted.
     */
    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(b.url());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) {
        int status = 200;
        String ctype = "application/json; charset=utf-8";
        byte[] out;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            r.type = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
            r.body = ex.getRequestBody().readAllBytes();
            parse(ex.getRequestURI().getRawQuery(), r.query);
            if (r.type.startsWith("application/x-www-form-urlencoded")) parse(new String(r.body, StandardCharsets.UTF_8), r.form);
            for (String[] nv : r.query) r.p.put(nv[0], nv[1]);
            for (String[] nv : r.form) r.p.put(nv[0], nv[1]);
            if (r.path.startsWith("im/")) {
                try {
                    // IM endpoints answer bare JSON. A failure there sends its code as the HTTP
                    // status and its message as plain text, while the app endpoints below always
                    // answer HTTP 200 with the code inside the body.
                    synchronized (this) { out = GSON.toJson(im.handle(r)).getBytes(StandardCharsets.UTF_8); }
                } catch (Fail f) {
                    status = f.code;
                    out = f.getMessage().getBytes(StandardCharsets.UTF_8);
                }
            } else if (r.path.startsWith("img/") || r.path.startsWith("files/")) {
                synchronized (this) { out = files.get(r.path); }
                // Image and file paths never fail: any path without uploaded bytes gets a
                // generated PNG, so seeded image URLs always load.
                if (out == null) out = png(r.path);
                ctype = "image/png";
            } else {
                out = GSON.toJson(api(r, ex.getRequestHeaders().getFirst("Authorization"),
                        ex.getRequestHeaders().getFirst("sign"), ex.getRequestHeaders().getFirst("timestamp"))).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        try (OutputStream os = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", ctype);
            ex.sendResponseHeaders(status, out.length);
            os.write(out);
        } catch (Exception ignored) {
        }
        ex.close();
    }

    /** One app endpoint: sign, token, then the route; always answers BaseResponse's shape. */
    private JsonObject api(Req r, String auth, String sign, String ts) {
        try {
            // A wrong or missing sign answers code 402 before the route is looked up, so an
            // unknown endpoint with a bad sign reports the sign error, not 404.
            if (sign == null || ts == null || !sign.equalsIgnoreCase(sign(r.method.equals("GET") ? r.query : r.form, ts)))
                throw fail(402, "sign error");
            String key = r.method + " " + r.path;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("v2/card/exact/(\\d+)/look").matcher(r.path);
            if (m.matches()) {
                r.p.put("id", m.group(1));
                key = r.method + " v2/card/exact/{id}/look";
            }
            Route route = routes.get(key);
            if (route == null) throw fail(404, "no such endpoint: " + key);
            synchronized (this) {
                if (!OPEN.contains(key)) {
                    Integer uid = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
                    if (uid == null) throw fail(401, "token invalid");
                    r.uid = uid;
                    r.me = users.get(uid);
                }
                // The route runs under the server's lock, the same one TestState's helpers take,
                // so a test's direct edits and a request never interleave.
                return obj("code", 200, "msg", "ok", "data", GSON.toJsonTree(route.run(r)));
            }
        } catch (Fail f) {
            return obj("code", f.code, "msg", f.getMessage(), "data", f.data);
        } catch (Exception e) {
            return obj("code", 500, "msg", String.valueOf(e), "data", null);
        }
    }

    /** name=value pairs of a raw query or form body, decoded as OkHttp decodes them (lenient %XX, '+' = space). */
    static void parse(String raw, List<String[]> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            into.add(new String[]{dec(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : dec(part.substring(eq + 1))});
        }
    }

    static String dec(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < b.length; i++) {
            if (b[i] == '%' && i + 2 < b.length && Character.digit(b[i + 1], 16) >= 0 && Character.digit(b[i + 2], 16) >= 0) {
                o.write(Character.digit(b[i + 1], 16) * 16 + Character.digit(b[i + 2], 16));
                i += 2;
            } else o.write(b[i] == '+' ? ' ' : b[i]);
        }
        return o.toString(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- SignUtil's rule

    /** SignUtil.encode (URLEncoder.encode(String) uses the default charset, as the app's code does) */
    static String enc(String s) {
        return URLEncoder.encode(s, java.nio.charset.Charset.defaultCharset()).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    /** Kotlin's String.trim() */
    static String trim(String s) {
        int a = 0, z = s.length();
        while (a < z && ws(s.charAt(a))) a++;
        while (z > a && ws(s.charAt(z - 1))) z--;
        return s.substring(a, z);
    }

    private static boolean ws(char c) { return Character.isWhitespace(c) || Character.isSpaceChar(c); }

    /** SignUtil.sign: GET query or form fields, sorted by name, then timestamp and key, MD5 in lower-case hex. */
    static String sign(List<String[]> pairs, String timestamp) {
        Map<String, String> map = new HashMap<>();
        for (String[] nv : pairs) {
            String v = enc(trim(nv[1]));
            String old = map.get(nv[0]);
            if (old == null) map.put(nv[0], v);
            else map.put(nv[0], old + "&" + enc(nv[0]) + "=" + v);
        }
        List<String> names = new ArrayList<>(map.keySet());
        Collections.sort(names);
        StringBuilder sb = new StringBuilder();
        for (String n : names) sb.append(enc(n)).append('=').append(map.get(n)).append('&');
        String s = sb.toString();
        if (s.endsWith("&")) s = s.substring(0, s.length() - 1);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest((s + timestamp + SIGN_KEY).getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", x & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- a second client (e.g. the chat peer in tests)

    /** Sends a request signed as the app signs it; token may be null. kv = name, value, ... Returns the BaseResponse JSON. */
    public JsonObject call(String method, String path, String token, String... kv) {
        try {
            List<String[]> pairs = new ArrayList<>();
            StringBuilder enc = new StringBuilder();
            for (int i = 0; i + 1 < kv.length; i += 2) {
                pairs.add(new String[]{kv[i], kv[i + 1]});
                enc.append(enc.length() > 0 ? "&" : "").append(URLEncoder.encode(kv[i], StandardCharsets.UTF_8))
                        .append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
            }
            boolean get = method.equals("GET");
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            HttpURLConnection c = (HttpURLConnection) new URL(url + "/" + path.replaceAll("^/+", "")
                    + (get && enc.length() > 0 ? "?" + enc : "")).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("sign", sign(pairs, ts));
            c.setRequestProperty("timestamp", ts);
            if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
            if (!get) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream os = c.getOutputStream()) { os.write(enc.toString().getBytes(StandardCharsets.UTF_8)); }
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs a seeded phone in through sendSmsCode + codeLogin; returns the access token. */
    public String login(String phone) {
        call("GET", "v2/sms/code/login", null, "phone", phone);
        JsonObject r = call("POST", "v2/auth/smsCode", null, "phone", phone, "sms_code", seed.get("sms_code").getAsString());
        return r.getAsJsonObject("data").get("access_token").getAsString();
    }

    // ---------------------------------------------------------------- helpers

    static int gi(JsonObject o, String k, int def) {
        JsonElement e = o == null ? null : o.get(k);
        try { return e == null || e.isJsonNull() ? def : e.getAsInt(); } catch (Exception x) { return def; }
    }

    static String gs(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static long secs() { return System.currentTimeMillis() / 1000; }

    static int uidOf(String ugNo) {
        String d = ugNo == null ? "" : ugNo.replaceAll("\\D", "");
        return d.isEmpty() ? -1 : Integer.parseInt(d);
    }

    static <T> List<T> page(List<T> all, Req r) {
        // page and pageSize default to 1 and 20 and are raised to at least 1. For example, page 3
        // of size 20 starts at index 40, and a start past the end gives an empty list.
        int size = Math.max(1, r.i("pageSize", 20)), from = (Math.max(1, r.i("page", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A JSON object from name, value pairs (values other than JSON elements go through Gson). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** A small solid-colour PNG (colour from the name) for seeded image URLs. */
    static byte[] png(String name) throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", o);
        return o.toByteArray();
    }
}
