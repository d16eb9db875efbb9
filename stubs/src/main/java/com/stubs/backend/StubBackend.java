/*
 * Stand-in for the apps' backend (the real one can't be reached here): an HTTP server on 127.0.0.1 answering
 * the backend protocol from stub-backend-data.json, payloads computed per request and encrypted as the apps'
 * EncryptionManager decrypts them. Favourites are kept per code, error logs are kept.
 */
package com.stubs.backend;

import com.google.gson.*;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubBackend {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final JsonObject DATA = JsonParser.parseReader(new InputStreamReader(
            StubBackend.class.getResourceAsStream("/stub-backend-data.json"), UTF_8)).getAsJsonObject();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String JSON = "application/json; charset=utf-8";

    public final int port;
    private final HttpServer server;
    private final ExecutorService pool;
    private final List<String> errors = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, Set<Integer>>> favourites = new ConcurrentHashMap<>();

    private StubBackend(HttpServer server, ExecutorService pool) {
        this.server = server;
        this.pool = pool;
        this.port = server.getAddress().getPort();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StubBackend start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        StubBackend backend = new StubBackend(server, pool);
        server.createContext("/", backend::handle);
        server.setExecutor(pool);
        server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Raw JSON bodies posted to api/logs, oldest first. */
    public List<String> receivedErrors() {
        return new ArrayList<>(errors);
    }

    /** System property stub.backend.port, else env STUB_BACKEND_PORT, else 18080. */
    public static int configuredPort() {
        String port = System.getProperty("stub.backend.port", System.getenv("STUB_BACKEND_PORT"));
        return port == null || port.isEmpty() ? 18080 : Integer.parseInt(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Stub backend listening on " + start(configuredPort()).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            boolean post = "POST".equals(ex.getRequestMethod());
            Map<String, String> q = new HashMap<>();
            if (uri.getRawQuery() != null) {
                for (String p : uri.getRawQuery().split("&")) {
                    String[] kv = p.split("=", 2);
                    q.put(URLDecoder.decode(kv[0], UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], UTF_8));
                }
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String[] parts = path.split("/");
            if (post && path.equals("/api/logs")) {
                errors.add(body);
                send(ex, 200, JSON, "{\"status\":true}");
            } else if (parts.length == 3 && parts[1].equals("subtitles")) {
                JsonObject sub = null;
                for (JsonElement e : DATA.getAsJsonArray("subtitles")) {
                    if (vttName(e.getAsJsonObject()).equals(parts[2])) sub = e.getAsJsonObject();
                }
                if (sub == null) send(ex, 404, "text/plain", "Not found");
                else send(ex, 200, "text/vtt; charset=utf-8", vtt(sub));
            } else if (parts.length == 5 && Arrays.asList("live", "movie", "series").contains(parts[1])) {
                stream(ex, parts);
            } else {
                JsonObject in = post && body.trim().startsWith("{")
                        ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
                String code = q.containsKey("code") ? q.get("code")
                        : in.has("code") ? in.get("code").getAsString() : "";
                JsonObject user = DATA.getAsJsonObject("codes").getAsJsonObject(code);
                if (user == null) {
                    send(ex, 401, JSON, envelope(false, "Invalid activation code", null));
                    return;
                }
                JsonElement payload = api(path, post, q, in, code, user, host);
                send(ex, 200, JSON, payload != null ? envelope(true, "ok", encrypt(payload.isJsonPrimitive() ? payload.getAsString() : GSON.toJson(payload)))
                        : envelope(false, path.endsWith("/download") ? "Subtitle not found" : "Not found", null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", e.toString());
        } finally {
            ex.close();
        }
    }

    /** The payload of one API call (encrypted by the caller), or null for an unknown id or path. */
    private JsonElement api(String path, boolean post, Map<String, String> q, JsonObject in, String code,
                            JsonObject user, String host) {
        switch (path) {
            case "/api/active-codes/actions/get-data": {
                int colon = host.lastIndexOf(':');
                JsonObject login = user.deepCopy();
                login.addProperty("domain_name", colon < 0 ? host : host.substring(0, colon));
                login.addProperty("port", colon < 0 ? String.valueOf(port) : host.substring(colon + 1));
                return login;
            }
            case "/api/mobile/get-categories": {
                JsonObject categories = DATA.getAsJsonObject("categories").getAsJsonObject(q.get("type"));
                if (categories == null) return null;
                JsonArray list = new JsonArray();
                categories.entrySet().forEach(e ->
                        list.add(obj("category_id", e.getKey(), "category_name", e.getValue(), "parent_id", 0)));
                return list;
            }
            case "/api/mobile/get-live-streams":
                return list("live");
            case "/api/mobile/get-movies-streams":
                return list("movie");
            case "/api/mobile/get-series-streams":
                return list("series");
            case "/api/mobile/get-movies-streams/single":
                return movie(find("movie", "stream_id", q.get("movie_id")), "http://" + host + "/");
            case "/api/mobile/get-series-streams/single":
                return series(find("series", "series_id", q.get("series_id")));
            case "/api/mobile/favourites": {
                var fav = favourites.computeIfAbsent(code, c -> GSON.fromJson(DATA.get("favourites"),
                        new TypeToken<LinkedHashMap<String, LinkedHashSet<Integer>>>() {}.getType()));
                synchronized (fav) {
                    if (post) {
                        Set<Integer> ids = fav.get(in.get("type").getAsString());
                        if (ids == null) return null;
                        int id = in.get("stream_id").getAsInt();
                        if ("1".equals(in.get("fav").getAsString())) ids.add(id);
                        else ids.remove(id);
                    }
                    return GSON.toJsonTree(fav);
                }
            }
            case "/api/mobile/v2/opensubtitle/languages": {
                JsonArray list = new JsonArray();
                DATA.getAsJsonObject("languages").entrySet().forEach(e ->
                        list.add(obj("language_code", e.getKey(), "language_name", e.getValue())));
                return list;
            }
            case "/api/mobile/v2/opensubtitle/search": {
                String query = q.getOrDefault("query", "").toLowerCase(Locale.ROOT);
                List<String> langs = Arrays.asList(q.getOrDefault("languages", "").split(","));
                JsonArray results = new JsonArray();
                for (JsonElement e : DATA.getAsJsonArray("subtitles")) {
                    JsonObject s = e.getAsJsonObject();
                    JsonObject m = find("movie", "stream_id", s.get("movie_id").getAsString());
                    String name = m.get("name").getAsString(), lang = s.get("lang").getAsString();
                    if (!name.toLowerCase(Locale.ROOT).contains(query) || !langs.contains(lang)) continue;
                    String dotted = name.replace(' ', '.');
                    JsonArray files = new JsonArray();
                    files.add(obj("file_id", s.get("file_id"), "file_name", dotted + "." + lang + ".srt"));
                    String release = dotted + "." + m.get("releasedate").getAsString().substring(0, 4);
                    results.add(obj("id", s.get("file_id").getAsString(),
                            "attributes", obj("language", lang, "release", release, "files", files)));
                }
                return obj("data", results);
            }
            case "/api/mobile/v2/opensubtitle/download": {
                JsonObject sub = find("subtitles", "file_id", q.get("file_id"));
                return sub == null ? null : new JsonPrimitive(vtt(sub)); // sent as the plain WebVTT text
            }
            default:
                return null;
        }
    }

    private static JsonObject movie(JsonObject m, String base) {
        if (m == null) return null;
        JsonObject info = pick(m, "name plot cast director genre rating releasedate duration_secs");
        int secs = m.get("duration_secs").getAsInt();
        info.addProperty("duration", String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60));
        info.addProperty("cover_big", "");
        info.add("backdrop_path", new JsonArray());
        JsonArray subtitles = new JsonArray();
        for (JsonElement e : DATA.getAsJsonArray("subtitles")) {
            JsonObject s = e.getAsJsonObject();
            String lang = s.get("lang").getAsString();
            if (s.get("movie_id").equals(m.get("stream_id"))) subtitles.add(obj("lang", lang,
                    "label", DATA.getAsJsonObject("languages").get(lang), "url", base + "subtitles/" + vttName(s)));
        }
        info.add("subtitles", subtitles);
        return obj("info", info);
    }

    private static JsonObject series(JsonObject s) {
        if (s == null) return null;
        JsonObject info = pick(s, "name plot cast director genre rating releaseDate category_id");
        info.addProperty("cover", "");
        info.add("backdrop_path", new JsonArray());
        JsonObject episodes = new JsonObject();
        JsonArray titles = s.getAsJsonArray("seasons");
        int number = 0;
        for (int n = 1; n <= titles.size(); n++) {
            JsonArray names = titles.get(n - 1).getAsJsonArray();
            JsonArray list = new JsonArray();
            for (int e = 1; e <= names.size(); e++) {
                String plot = s.get("name").getAsString() + ", season " + n + ", episode " + e;
                list.add(obj("id", s.get("series_id").getAsString() + ++number, "episode_num", e,
                        "title", names.get(e - 1), "container_extension", "mp4", "season", n,
                        "info", obj("duration_secs", s.get("episode_secs"), "plot", plot, "movie_image", "")));
            }
            episodes.add(String.valueOf(n), list);
        }
        JsonArray similar = new JsonArray(), all = DATA.getAsJsonArray("series");
        for (int i = 0; i < all.size(); i++) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (o != s && o.get("category_id").equals(s.get("category_id"))) similar.add(item("series", o, i + 1));
        }
        return obj("info", info, "episodes", episodes, "similar", similar);
    }

    /** Stream file: 401 for a wrong user/password, 404 for an unknown id, else a few bytes of video. */
    private void stream(HttpExchange ex, String[] p) throws IOException {
        boolean known = false, allowed = false;
        for (Map.Entry<String, JsonElement> e : DATA.getAsJsonObject("codes").entrySet()) {
            JsonObject u = e.getValue().getAsJsonObject();
            allowed |= u.get("username").getAsString().equals(p[2]) && u.get("password").getAsString().equals(p[3]);
        }
        String id = p[4].replaceFirst("\\.[^.]*$", "");
        if (p[1].equals("series")) {
            for (JsonElement e : DATA.getAsJsonArray("series")) {
                int count = 0;
                for (JsonElement season : e.getAsJsonObject().getAsJsonArray("seasons")) {
                    count += season.getAsJsonArray().size();
                }
                String series = e.getAsJsonObject().get("series_id").getAsString();
                for (int k = 1; k <= count; k++) known |= id.equals(series + k);
            }
        } else {
            known = find(p[1], "stream_id", id) != null;
        }
        if (!allowed) send(ex, 401, "text/plain", "Unauthorized");
        else if (!known) send(ex, 404, "text/plain", "Not found");
        else if (p[1].equals("live")) send(ex, 200, "video/mp2t", new byte[]{0x47, 0x1f, (byte) 0xff, 0x10});
        else send(ex, 200, "video/mp4", "\0\0\0\u0018ftypisom\0\0\u0002\0isommp42".getBytes(ISO_8859_1));
    }

    private static JsonArray list(String type) {
        JsonArray list = new JsonArray(), all = DATA.getAsJsonArray(type);
        for (int i = 0; i < all.size(); i++) list.add(item(type, all.get(i).getAsJsonObject(), i + 1));
        return list;
    }

    /** One entry of a live, movie or series list. */
    private static JsonObject item(String type, JsonObject s, int num) {
        JsonObject o = pick(s, type.equals("series") ? "series_id name plot cast genre releaseDate rating category_id"
                : "stream_id name category_id rating container_extension");
        o.addProperty("num", num);
        if (type.equals("series")) {
            o.addProperty("cover", "");
        } else {
            o.addProperty("stream_type", type);
            o.addProperty("stream_icon", "");
        }
        return o;
    }

    private static JsonObject find(String type, String key, String id) {
        for (JsonElement e : DATA.getAsJsonArray(type)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject pick(JsonObject src, String keys) {
        JsonObject o = new JsonObject();
        for (String k : keys.split(" ")) if (src.has(k)) o.add(k, src.get(k));
        return o;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** Subtitle file name under /subtitles/, e.g. 201-en.vtt. */
    private static String vttName(JsonObject sub) {
        return sub.get("movie_id").getAsString() + "-" + sub.get("lang").getAsString() + ".vtt";
    }

    private static String vtt(JsonObject sub) {
        StringBuilder text = new StringBuilder("WEBVTT\n");
        JsonArray cues = sub.getAsJsonArray("cues");
        for (int i = 0; i < cues.size(); i++) {
            text.append(String.format("\n00:00:%02d.000 --> 00:00:%02d.000\n%s\n", i * 3 + 1, i * 3 + 3,
                    cues.get(i).getAsString()));
        }
        return text.toString();
    }

    private static String envelope(boolean success, String message, String data) {
        return GSON.toJson(obj("success", success, "message", message, "data", data));
    }

    /** Base64(IV || AES-256-CBC/PKCS5 ciphertext), key = SHA-256("cinema-prime-payload-v1"). */
    static String encrypt(String plain) throws Exception {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] key = MessageDigest.getInstance("SHA-256").digest("cinema-prime-payload-v1".getBytes(UTF_8));
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] ct = cipher.doFinal(plain.getBytes(UTF_8)), out = Arrays.copyOf(iv, 16 + ct.length);
        System.arraycopy(ct, 0, out, 16, ct.length);
        return Base64.getEncoder().encodeToString(out);
    }

    private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] b ? b : body.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
