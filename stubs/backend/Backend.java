// Stand-in for the app's backend (not the real service): one HTTPS server on one port answering for
// every API host the app names (catalogue, V3 and sign-in, content search, recommendations, EPG, auth
// exchange, the audience meter, images), routed by the Host header and served from data.json.
//
// A JVM reaches it with -Djdk.net.hosts.file=stubs/backend/hosts (every host to 127.0.0.1) and
// -Djavax.net.ssl.trustStore=target/backend/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit;
// the key and trust store are made at start (keytool) when absent or missing a host.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static backend.Catalogue.*;

public final class Backend {
    /** Every host the app's code names; stubs/backend/hosts lists the same. */
    public static final List<String> HOSTS = List.of(
            "catalogue.pr.example", "catalogue.stg.example",
            "www.broadcaster.example", "www.qa.broadcaster.example", "www.stg.broadcaster.example", "www.dev.broadcaster.example",
            "broadcaster.example", "help.broadcaster.example", "myaccount.broadcaster.example",
            "content-search.pr.streaming.example", "content-search.stg.streaming.example",
            "recs.pr.streaming.example", "recs.stg.streaming.example",
            "tv-epg.pr.streaming.example", "tv-epg.pr.example", "tv-epg.stg.example",
            "auth.streaming.example", "auth.stg.streaming.example",
            "deliver.weltazo.com.au", "sdeliver.weltazo.com.au",
            "image.pr.media.example", "image.stg.media.example", "image-resizer.pr.media.example", "image-resizer.stg.media.example",
            "media.example", "www.video-service.example", "session-checker.example", "ad-beacons.example");
    public static final String STORE_PASSWORD = "changeit";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Catalogue catalogue;
    private final Members members;
    private final HttpsServer server;
    private final ExecutorService pool;
    private final List<JsonObject> meter = Collections.synchronizedList(new ArrayList<>());
    private final boolean verbose = Boolean.getBoolean("backend.verbose");

    private Backend(JsonObject data, int port) throws IOException {
        catalogue = new Catalogue(data);
        members = new Members(catalogue);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        pool = Executors.newFixedThreadPool(16, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the port with the shipped data (-Dbackend.data, else stubs/backend/data.json, else the class path). */
    public static Backend start(int port) throws IOException {
        String data = System.getProperty("backend.data");
        Path file = Path.of(data != null ? data : "stubs/backend/data.json");
        if (Files.exists(file)) return start(file, port);
        try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IOException("no data file: " + file.toAbsolutePath());
            return new Backend(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject(), port);
        }
    }

    public static Backend start(Path data, int port) throws IOException {
        return new Backend(JsonParser.parseString(Files.readString(data)).getAsJsonObject(), port);
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int port() { return server.getAddress().getPort(); }

    /** What the audience meter has received, oldest first. */
    public List<JsonObject> meterRequests() {
        synchronized (meter) { return new ArrayList<>(meter); }
    }

    /** The pending verification code of an account, or null once verified. */
    public String verificationCode(String email) { return members.verificationCode(email); }

    /** The seconds video_progress/record last kept for an account's video, or null. */
    public Integer progressSeconds(String email, String videoId) { return members.progressSeconds(email, videoId); }

    /** The push token the account's app last registered (member_preferences), or null. */
    public String pushToken(String email) { return members.pushToken(email); }

    /** Where the key store and trust store go (-Dbackend.dir, default target/backend). */
    public static Path dir() { return Path.of(System.getProperty("backend.dir", "target/backend")); }

    public static Path trustStore() { return dir().resolve("truststore.p12"); }

    // ---- TLS ----

    /** One self-signed key naming every host, made with keytool when absent or outdated, and a trust store holding it. */
    private static SSLContext tls() throws IOException {
        Path dir = dir(), keys = dir.resolve("backend.p12"), trust = trustStore(), cert = dir.resolve("backend.pem");
        try {
            KeyStore ks = covering(keys);
            if (ks == null) {
                Files.createDirectories(dir);
                for (Path p : List.of(keys, trust, cert)) Files.deleteIfExists(p);
                StringBuilder san = new StringBuilder("SAN=dns:localhost,ip:127.0.0.1");
                for (String h : HOSTS) san.append(",dns:").append(h);
                keytool("-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=Stand-in backend", "-ext", san.toString(), "-ext", "BC:c=ca:true",
                        "-keystore", keys.toString(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
                keytool("-exportcert", "-alias", "backend", "-rfc", "-file", cert.toString(),
                        "-keystore", keys.toString(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
                keytool("-importcert", "-noprompt", "-alias", "backend", "-file", cert.toString(),
                        "-keystore", trust.toString(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
                ks = covering(keys);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("TLS setup failed", e);
        }
    }

    /** The key store if it exists, is valid and names every host and a trust store sits beside it; else null. */
    private static KeyStore covering(Path keys) throws Exception {
        if (!Files.exists(keys) || !Files.exists(trustStore())) return null;
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        X509Certificate c = (X509Certificate) ks.getCertificate("backend");
        if (c == null || c.getNotAfter().toInstant().isBefore(Instant.now().plusSeconds(86400))) return null;
        Set<String> names = new HashSet<>();
        if (c.getSubjectAlternativeNames() != null) for (List<?> n : c.getSubjectAlternativeNames()) names.add(String.valueOf(n.get(1)));
        return names.containsAll(HOSTS) ? ks : null;
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "keytool").toString()));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool " + args[0] + " failed: " + out);
    }

    // ---- HTTP ----

    /** One request: host without port, path, query and form fields (first value wins), JSON body if any. */
    private static final class Req {
        final HttpExchange x;
        final String method, host, path;
        final Map<String, String> query = new LinkedHashMap<>(), form = new LinkedHashMap<>();
        final String body;
        final List<String> cookies = new ArrayList<>();

        Req(HttpExchange x) throws IOException {
            this.x = x;
            method = x.getRequestMethod();
            String h = Optional.ofNullable(x.getRequestHeaders().getFirst("Host")).orElse("").toLowerCase(Locale.ROOT);
            host = h.startsWith("[") ? h : h.replaceFirst(":\\d+$", "");
            path = x.getRequestURI().getRawPath();
            parse(x.getRequestURI().getRawQuery(), query);
            body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = Optional.ofNullable(x.getRequestHeaders().getFirst("Content-Type")).orElse("");
            if (type.startsWith("application/x-www-form-urlencoded")) parse(body, form);
        }

        static void parse(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                into.putIfAbsent(k, v);
            }
        }

        /** A form field, else a query parameter. */
        String p(String name) { return form.containsKey(name) ? form.get(name) : query.get(name); }

        String header(String name) { return x.getRequestHeaders().getFirst(name); }

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                throw new Members.Refusal(400, obj("error", "the body is not JSON"));
            }
        }

        String cookie(String name) {
            for (String line : x.getRequestHeaders().getOrDefault("Cookie", List.of()))
                for (String c : line.split(";")) {
                    String t = c.trim();
                    if (t.startsWith(name + "=")) return t.substring(name.length() + 1);
                }
            return null;
        }
    }

    private record Res(int status, String type, byte[] body) {
        static Res json(int status, JsonElement e) { return new Res(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8)); }
        static Res json(JsonElement e) { return json(200, e); }
        static Res text(int status, String type, String s) { return new Res(status, type, s.getBytes(StandardCharsets.UTF_8)); }
    }

    static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static Res notFound(String what) { return Res.json(404, obj("error", "not found", "message", what)); }

    private void handle(HttpExchange x) throws IOException {
        Res res;
        Req r = null;
        try {
            r = new Req(x);
            res = route(r);
        } catch (Members.Refusal e) {
            res = Res.json(e.status, e.body);
        } catch (NumberFormatException e) {
            res = Res.json(400, obj("error", "not a number: " + e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Res.json(500, obj("error", String.valueOf(e)));
        }
        if (verbose) System.out.println("[backend] " + x.getRequestMethod() + " " + (r == null ? "?" : r.host) + x.getRequestURI() + " -> " + res.status());
        if (r != null) for (String c : r.cookies) x.getResponseHeaders().add("Set-Cookie", c);
        x.getResponseHeaders().set("Content-Type", res.type());
        boolean empty = res.body().length == 0 || "HEAD".equals(x.getRequestMethod());
        x.sendResponseHeaders(res.status(), empty ? -1 : res.body().length);
        if (!empty) try (OutputStream out = x.getResponseBody()) {
            out.write(res.body());
        }
        x.close();
    }

    private Res route(Req r) throws IOException {
        String h = r.host;
        if (h.startsWith("catalogue.")) return catalogue(r);
        if (h.startsWith("content-search.")) return search(r);
        if (h.startsWith("recs.")) return recs(r);
        if (h.startsWith("tv-epg.")) return epg(r);
        if (h.startsWith("auth.")) return auth(r);
        if (h.endsWith("deliver.weltazo.com.au")) return meter(r);
        if (h.startsWith("image.") || h.startsWith("image-resizer.")) return image(r);
        if (h.equals("www.broadcaster.example") || h.equals("www.qa.broadcaster.example")) {
            if (r.path.startsWith("/hls/")) return hls(r);
            if (r.path.startsWith("/api/")) return v3(r);
        }
        return notFound(h + r.path);
    }

    private static List<String> segments(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) out.add(decode(s));
        return out;
    }

    // ---- catalogue.pr.example (FDAService) ----

    /** Path type (FDAService paths, CatalogueEntityType path and batch names, DetailType names) to entity type; "" for any. */
    private static String typeOf(String type) {
        String t = type.toLowerCase(Locale.ROOT).replace('_', '-').replace("sport-", "sports-");
        return switch (t) {
            case "movie", "movies" -> "MOVIE";
            case "tv-series", "series", "program" -> "TV_SERIES";
            case "news-series" -> "NEWS_SERIES";
            case "sports-series" -> "SPORTS_SERIES";
            case "tv-episode", "tv-episodes" -> "TV_EPISODE";
            case "news-episode", "news-episodes" -> "NEWS_EPISODE";
            case "sports-episode", "sports-episodes" -> "SPORTS_EPISODE";
            case "tv-program", "tv-programs" -> "TV_PROGRAM";
            case "news-program", "news-programs" -> "NEWS_PROGRAM";
            case "sports-program", "sports-programs" -> "SPORTS_PROGRAM";
            case "clip", "clips" -> "CLIP";
            case "mpx", "mpx-media", "video" -> "";
            default -> null;
        };
    }

    private Res catalogue(Req r) {
        List<String> s = segments(r.path);
        if (!r.method.equals("GET") && !r.method.equals("HEAD")) return Res.json(405, obj("error", "method not allowed"));
        if (s.size() != 2) return notFound(r.path);
        String type = s.get(0), key = s.get(1);
        switch (type) {
            case "pages", "page" -> {
                JsonObject page = catalogue.pages.get(key);
                return page == null ? notFound("page " + key) : Res.json(catalogue.page(page));
            }
            case "collections", "collection" -> {
                JsonObject col = catalogue.collections.get(key);
                if (col == null) return notFound("collection " + key);
                int offset = Catalogue.offset(r.query.get("cursor"));
                if (offset < 0) return Res.json(400, obj("error", "bad cursor"));
                int limit = r.query.containsKey("limit") ? Math.max(1, Integer.parseInt(r.query.get("limit"))) : catalogue.pageSize;
                return Res.json(catalogue.collection(col, offset, limit));
            }
            case "batch" -> {
                JsonObject valid = new JsonObject(), errors = new JsonObject();
                for (String d : key.split(",")) {
                    if (d.isBlank()) continue;
                    int colon = d.indexOf(':');
                    String kind = colon < 0 ? "" : d.substring(0, colon), id = colon < 0 ? d : d.substring(colon + 1);
                    JsonObject item = catalogue.find(id);
                    if (item == null || !(kind.isEmpty() || kind.equals(kind(item)))) errors.addProperty(d, "not found");
                    else if (kind(item).equals("CLIP")) errors.addProperty(d, "clips have no detail");
                    else valid.add(d, catalogue.detail(item));
                }
                return Res.json(obj("valid", valid, "errors", errors));
            }
            default -> {
                String kind = typeOf(type);
                if (kind == null) return notFound(r.path);
                JsonObject item = type.equals("mpx-media") ? catalogue.byMpx(key) : catalogue.find(key, kind.isEmpty() ? null : kind);
                return item == null ? notFound(type + " " + key) : Res.json(catalogue.detail(item));
            }
        }
    }

    // ---- content-search.pr.streaming.example (ContentSearchService) ----

    private Res search(Req r) {
        if (!r.path.equals("/catalogue")) return notFound(r.path);
        String q = Optional.ofNullable(r.query.get("q")).orElse("");
        int limit = r.query.containsKey("limit") ? Math.max(1, Integer.parseInt(r.query.get("limit"))) : 24;
        int offset = Catalogue.offset(r.query.get("cursor"));
        if (offset < 0) return Res.json(400, obj("error", "bad cursor"));
        List<JsonObject> all = catalogue.search(q, Set.of());
        int from = Math.min(offset, all.size()), to = Math.min(from + limit, all.size());
        JsonArray items = new JsonArray();
        for (JsonObject item : all.subList(from, to)) items.add(catalogue.summary(item));
        return Res.json(obj("meta", obj("count", to - from, "total", all.size(), "nextCursor", to < all.size() ? Catalogue.cursor(to) : null,
                "previousCursor", from > 0 ? Catalogue.cursor(Math.max(0, from - limit)) : null), "items", items));
    }

    // ---- recs.pr.streaming.example (RecsAPIService) ----

    private Res recs(Req r) {
        List<String> s = segments(r.path);
        if (s.size() != 2 || !s.get(0).equals("more-like-this")) return notFound(r.path);
        JsonObject item = catalogue.find(s.get(1));
        if (item == null) return notFound("item " + s.get(1));
        JsonArray list = new JsonArray();
        for (JsonObject other : catalogue.similar(item).stream().limit(12).toList()) list.add(catalogue.summary(other));
        String id = UUID.nameUUIDFromBytes(("more-like-this|" + str(item, "id")).getBytes(StandardCharsets.UTF_8)).toString();
        return Res.json(obj("recommendationID", id, "recommendedItems", list));
    }

    // ---- tv-epg.pr.streaming.example (EPGService) ----

    private Res epg(Req r) {
        List<String> s = segments(r.path);
        Instant now = Instant.now();
        if (s.equals(List.of("channels"))) {
            JsonArray items = new JsonArray();
            catalogue.channels.values().forEach(c -> items.add(catalogue.channel(c)));
            return Res.json(obj("items", items));
        }
        if (s.equals(List.of("guides-v2"))) {
            JsonArray items = new JsonArray();
            catalogue.channels.values().forEach(c -> items.add(catalogue.guide(c, now)));
            return Res.json(obj("items", items));
        }
        if (s.size() == 2 && s.get(0).equals("guides-v2")) {
            JsonObject ch = catalogue.channels.get(s.get(1));
            if (ch == null) ch = catalogue.channels.values().stream().filter(c -> s.get(1).equals(str(c, "v3ChannelCode"))
                    || s.get(1).equals(str(c, "mpxMediaID"))).findFirst().orElse(null);
            return ch == null ? notFound("channel " + s.get(1)) : Res.json(catalogue.guide(ch, now));
        }
        return notFound(r.path);
    }

    // ---- auth.streaming.example (AuthExchangeService) ----

    private Res auth(Req r) {
        if (!r.method.equals("POST")) return Res.json(405, obj("error", "method not allowed"));
        JsonObject body = r.json();
        boolean inBody = body.has("refreshTokenInBody") && body.get("refreshTokenInBody").getAsBoolean();
        return switch (r.path) {
            case "/exchange" -> Res.json(members.exchange(str(body, "sessionId"), inBody, r.cookies));
            case "/refresh" -> Res.json(members.refresh(Optional.ofNullable(str(body, "refreshToken")).orElse(r.cookie("refresh_token")), inBody));
            default -> notFound(r.path);
        };
    }

    // ---- deliver.weltazo.com.au (the audience meter) ----

    private Res meter(Req r) throws IOException {
        if (!r.path.equals("/api/meter")) return notFound(r.path);
        meter.add(r.json());
        return Res.json(obj("status", "ok", "received", meter.size()));
    }

    // ---- image.pr.media.example, image-resizer.pr.media.example ----

    private Res image(Req r) throws IOException {
        List<String> s = segments(r.path);
        String id = s.size() == 1 ? s.get(0) : null;
        if (s.equals(List.of("resize")) && r.query.containsKey("url")) id = segments(java.net.URI.create(r.query.get("url")).getPath()).stream().reduce((a, b) -> b).orElse(null);
        String[] known = id == null ? null : catalogue.images.get(id.toLowerCase(Locale.ROOT));
        if (known == null) return notFound("image " + id);
        int w = r.query.containsKey("width") ? Integer.parseInt(r.query.get("width")) : 0, h = r.query.containsKey("height") ? Integer.parseInt(r.query.get("height")) : 0;
        return new Res(200, "image/png", Media.image(known[0], known[1], w, h));
    }

    // ---- www.broadcaster.example/hls: the streams video_stream points at ----

    private Res hls(Req r) {
        List<String> s = segments(r.path);
        if (s.size() != 3) return notFound(r.path);
        JsonObject item = catalogue.byMpx(s.get(1)), channel = catalogue.channelByMpx(s.get(1));
        if (item == null && channel == null) return notFound("video " + s.get(1));
        boolean live = channel != null || isLive(item);
        String file = s.get(2), playlist = "application/vnd.apple.mpegurl";
        if (file.equals("master.m3u8")) return Res.text(200, playlist, Media.master());
        if (file.equals("media.m3u8")) return Res.text(200, playlist, live ? Media.live(System.currentTimeMillis()) : Media.vod(seconds(item)));
        if (file.matches("seg-\\d+\\.aac")) {
            long i = Long.parseLong(file.substring(4, file.length() - 4));
            long count = live ? System.currentTimeMillis() / 1000 / Media.SEGMENT + 1 : (seconds(item) + Media.SEGMENT - 1) / Media.SEGMENT;
            return i < count ? new Res(200, "audio/aac", Media.segment(i)) : notFound(file);
        }
        return notFound(r.path);
    }

    static String hlsUrl(String mpx) { return WEB + "/hls/" + mpx + "/master.m3u8"; }

    // ---- www.broadcaster.example/api/v3: the V3 API and the sign-in endpoints ----

    private Res v3(Req r) {
        // The app's bases differ (api/v3/, and api/v3/ plus "v3/" for sign-in), so any run of "v3/" is dropped.
        String p = String.join("/", segments(r.path.substring("/api/".length())));
        while (p.startsWith("v3/")) p = p.substring(3);
        String auth = r.header("Authorization");
        switch (p) {
            // sign-in (login/SBSApiClient)
            case "janrain/auth_native_traditional":
                return Res.json(members.traditionalAuth(r.p("user"), r.p("pass"), "1".equals(r.p("express"))));
            case "janrain/social_authenticate", "janrain/social_process", "janrain/social_info", "janrain/social_link":
                throw Members.refuse(401, p.substring("janrain/".length()), "Social sign-in is not available here");
            case "member/completelogin": return Res.json(members.completeLogin(r.p("auth_token")));
            case "member/profilestatus": return Res.json(members.profileCheck(r.p("auth_token")));
            case "member/verificationstatus": return Res.json(members.verificationCheck(r.p("auth_token")));
            case "member/profileupdate": return Res.json(members.profileUpdate(r.p("auth_token"), r.p("gender"), r.p("birthday"), r.p("newsletter")));
            case "member/register": return Res.json(members.register(r.form.isEmpty() ? r.query : r.form));
            case "member/availability": return Res.json(members.availability(r.p("type"), r.p("data")));
            case "member/verifyaccount": return Res.json(members.verifyAccount(r.p("code")));
            case "member/resendverification": return Res.json(members.resendVerification(r.p("auth_token"), r.p("email")));
            case "member/forgotpassword": return Res.json(members.forgotPassword(r.p("detail")));
            case "member/changepassword": return Res.json(members.changePassword(r.p("code"), r.p("password")));
            case "video_policy/display": {
                JsonObject policies = catalogue.data.getAsJsonObject("policies");
                String text = policies == null ? null : str(policies, Optional.ofNullable(r.p("policy")).orElse(""));
                return text == null ? notFound("policy " + r.p("policy")) : Res.text(200, "text/html; charset=utf-8", text);
            }
            // the signed-in member (Authorization: Bearer <session token>)
            case "member/loginstatus": return Res.json(members.loginStatus(members.session(auth, "loginstatus")));
            case "member/profiledisplay": return Res.json(members.profile(members.session(auth, "profiledisplay")));
            case "member/logout": return Res.json(members.logout(auth));
            case "member_preferences": {
                Members.User u = members.session(auth, r.method.equals("POST") ? "post" : "get");
                return Res.json(r.method.equals("POST") ? members.setPreferences(u, r.form) : members.preferences(u));
            }
            case "video_favourite/all": return Res.json(members.favouritesAll(members.session(auth, "all")));
            case "video_favourite/programs", "video_favourite/movies", "video_favourite/feed": {
                Members.User u = members.session(auth, "feed");
                String type = p.endsWith("programs") ? "program" : p.endsWith("movies") ? "movie" : null;
                List<JsonObject> all = members.favourites(u, type);
                return Res.json(catalogue.minimalFeed(range(all, r.p("range")), all.size()));
            }
            case "video_favourite/add", "video_favourite/remove":
                return Res.json(members.favourite(members.session(auth, p.substring(16)), r.p("type"), r.p("id"), p.endsWith("add")));
            case "video_continuewatching": {
                List<JsonObject> all = members.continueWatching(members.session(auth, "continuewatching"));
                return Res.json(catalogue.minimalFeed(all, all.size()));
            }
            case "video_progress/all": return Res.json(members.progressAll(members.session(auth, "all")));
            case "video_progress/record": {
                Members.User u = members.session(auth, "record");
                String id = Optional.ofNullable(r.p("videoid")).orElse(r.p("videoId"));
                if (id == null) return Res.json(400, obj("record", obj("status", false)));
                members.record(u, id, (int) Double.parseDouble(Optional.ofNullable(r.p("seconds")).orElse(r.p("currentPosition") == null ? "0" : r.p("currentPosition"))));
                return Res.json(obj("record", obj("status", true)));
            }
            case "video_progress/remove": return Res.json(members.removeProgress(members.session(auth, "remove"), r.p("videoid")));
            case "video_progress/removefromcontinuewatching":
                return Res.json(members.removeFromContinueWatching(members.session(auth, "removefromcontinuewatching"), r.p("videoid")));
            // recommendations, search, streams, configuration
            case "video_recommendations/moreseries", "video_recommendations/moremovies": {
                JsonObject item = p.endsWith("moreseries") ? catalogue.byRedback(r.p("id")) : catalogue.find(r.p("id"));
                List<JsonObject> list = item == null ? List.of() : catalogue.similar(item).stream().limit(12).toList();
                return Res.json(catalogue.minimalFeed(list, list.size()));
            }
            case "video_recommendations/relatedvideos": {
                JsonObject item = catalogue.find(Optional.ofNullable(r.p("videoId")).orElse(r.p("id")));
                if (item == null) return notFound("video " + r.p("videoId"));
                List<JsonObject> list = new ArrayList<>();
                JsonObject next = isEpisode(item) ? catalogue.nextEpisode(item) : null;
                if (next != null) list.add(next);
                for (JsonObject other : catalogue.similar(item)) if (isPlayable(other) && list.size() < 6) list.add(other);
                return list.isEmpty() ? notFound("no related videos") : Res.json(catalogue.related(list));
            }
            case "video_universalsearch": {
                String filters = Optional.ofNullable(r.p("filters")).orElse("");
                Set<String> kinds = new HashSet<>();
                for (String t : filters.replaceAll(".*\\{", "").replace("}", "").split(","))
                    switch (t.trim()) {
                        case "Movie" -> kinds.add("MOVIE");
                        case "TVSeries" -> kinds.addAll(List.of("TV_SERIES", "NEWS_SERIES", "SPORTS_SERIES"));
                        case "OneOff" -> kinds.addAll(List.of("TV_PROGRAM", "NEWS_PROGRAM", "SPORTS_PROGRAM"));
                        case "Episode" -> kinds.addAll(List.of("TV_EPISODE", "NEWS_EPISODE", "SPORTS_EPISODE"));
                        case "Clip" -> kinds.add("CLIP");
                        default -> { }
                    }
                List<JsonObject> all = catalogue.search(Optional.ofNullable(r.p("q")).orElse(""), kinds);
                return Res.json(catalogue.minimalFeed(range(all, r.p("range")), all.size()));
            }
            // the older app's View screens: full items, its ranges counted from 1
            case "video_search": {
                Set<String> kinds = new HashSet<>(Arrays.asList(Optional.ofNullable(r.p("kind")).orElse("").split(",")));
                kinds.remove("");
                return Res.json(legacyFeed(catalogue.search(Optional.ofNullable(r.p("q")).orElse(""), kinds), r.p("range")));
            }
            case "video_autocomplete": {
                List<String> titles = new ArrayList<>();
                for (JsonObject item : catalogue.search(Optional.ofNullable(r.p("q")).orElse(""), Set.of())) titles.add(str(item, "title"));
                return Res.json(obj("autocomplete", obj("response", titles)));
            }
            case "video_program", "video_lookup", "video_layout", "video_season": {
                JsonObject item = catalogue.find(Optional.ofNullable(r.p("slug")).orElse(r.p("id")));
                if (item == null) return notFound(p + " " + r.query);
                if (p.equals("video_season")) {
                    List<JsonObject> episodes = new ArrayList<>();
                    for (JsonElement s : isSeries(item) ? item.getAsJsonArray("seasons") : new JsonArray())
                        if (String.valueOf(num(s.getAsJsonObject(), "seasonNumber", 1)).equals(r.p("season")))
                            for (JsonElement ep : s.getAsJsonObject().getAsJsonArray("episodes")) episodes.add(ep.getAsJsonObject());
                    return Res.json(legacyFeed(episodes, r.p("range")));
                }
                if (p.equals("video_layout")) {
                    // a programme's screen: its seasons as one row of season feeds
                    JsonObject program = legacyItem(item);
                    List<JsonObject> seasons = new ArrayList<>();
                    for (JsonElement s : program.has("containSeasons") ? program.getAsJsonArray("containSeasons") : new JsonArray())
                        seasons.add(obj("name", str(s.getAsJsonObject(), "name"), "feedUrl", str(s.getAsJsonObject(), "feed"),
                                "metadata", obj("seasonNumber", s.getAsJsonObject().get("seasonNumber")), "layout", obj("rowType", "list", "itemType", "episode")));
                    return Res.json(obj("program", program, "rows", seasons.isEmpty() ? List.of() : List.of(obj("name", "Episodes", "feeds", seasons))));
                }
                return Res.json(p.equals("video_program") ? obj("program", legacyItem(item)) : legacyFeed(List.of(item), null));
            }
            case "video_stream": return Res.json(stream(r, auth));
            case "video_config": return Res.json(config());
            default: return notFound(r.path);
        }
    }

    /** A "first-last" range (both inclusive) of a list; none or empty takes all. */
    private static <T> List<T> range(List<T> all, String range) {
        if (range == null || !range.matches("\\d+-\\d+")) return all;
        String[] ab = range.split("-");
        int a = Math.min(Integer.parseInt(ab[0]), all.size()), b = Math.min(Integer.parseInt(ab[1]) + 1, all.size());
        return all.subList(a, Math.max(a, b));
    }

    /** video_stream: a VideoStreamConfig with a Google DAI provider (the ad stream) and an Akamai HLS one pointing at /hls (its fallback); clips play signed out, the rest need a session. */
    private JsonObject stream(Req r, String auth) {
        String id = r.p("id");
        JsonObject channel = id == null ? null : catalogue.channelByMpx(id);
        JsonObject item = channel != null ? catalogue.onNow(channel, Instant.now()) : id == null ? null : catalogue.byMpx(id);
        if (item == null) throw new Members.Refusal(404, obj("error", channel == null ? "This video could not be found" : "Nothing is on now"));
        if (!"CLIP".equals(channel == null ? kind(item) : "") && members.sessionOrNull(auth) == null)
            return obj("error", "You must be signed in");
        if (channel == null && !catalogue.available(item, Instant.now())) return obj("error", "This video is not available");
        boolean live = channel != null || isLive(item);
        JsonObject video = catalogue.videoItem(item);
        if (channel != null) {
            video.addProperty("id", V3 + "video/" + id);
            video.addProperty("name", str(channel, "title"));
            video.add("taxonomy", catalogue.taxonomy(item, "Live Stream"));
        }
        String url = hlsUrl(id), uniqueId = Optional.ofNullable(r.p("uniqueid")).orElse(""), title = video.get("name").getAsString();
        JsonObject series = item == null ? null : catalogue.seriesOf(item);
        int secs = live ? 0 : seconds(item);
        JsonObject conviva = new JsonObject();
        Object[] cv = {"contentId", id, "streamType", live ? "LIVE" : "VOD", "streamDuration", (double) secs, "contentType", useType(item),
                "assetName", title, "show", series == null ? title : str(series, "title"), "episodeName", str(item, "title"),
                "episodeNumber", item != null && item.has("episodeNumber") ? str(item, "episodeNumber") : null,
                "season", video.has("seasonNumber") ? video.get("seasonNumber").getAsString() : null,
                "pubDate", str(item.getAsJsonObject("availability"), "start"), "genre", strings(item.getAsJsonArray("genres")).stream().findFirst().orElse(null),
                "subGenre", null, "category", v3Type(item), "channel", channel == null ? "ondemand" : str(channel, "title"), "cdn", "stand-in",
                "verticalName", "ondemand", "durationType", secs > 1200 ? "long" : "short", "viewerId", uniqueId, "viewerAge", null,
                "viewerGender", null, "viewerAgreement", null, "accessType", "free"};
        for (int i = 0; i < cv.length; i += 2) conviva.add((String) cv[i], tree(cv[i + 1]));
        JsonObject next = item != null && isEpisode(item) && channel == null ? catalogue.nextEpisode(item) : null;
        String optout = Optional.ofNullable(r.p("optout")).orElse("0");
        return obj("type", live ? "live" : "vod", "name", title,
                "streamProviders", List.of(obj("type", "GoogleDAIProvider", "videoId", id, "videoStreamType", live ? "live" : "vod",
                        "videoEncoding", "hls", "videoBitrate", "12000", "providerAccountId", "ondemand"),
                        obj("type", "AkamaiHLSProvider", "videoId", id, "videoStreamType", live ? "live" : "vod",
                        "videoEncoding", "hls", "videoBitrate", "12000", "contentUrl", url)),
                "videoProgress", obj("trackingUrl", V3 + "video_progress/record", "urlParameters", obj("videoId", "videoid", "currentPosition", "seconds")),
                "trackingEvents", trackingEvents(video, next, live),
                "weltazo", obj("publisherId", "broadcaster-ondemand", "videoId", id, "videoUrl", url, "mimetype", "application/x-mpegURL",
                        "duration", secs, "channel", channel == null ? "ondemand" : str(channel, "v3ChannelCode"),
                        "mediaProperties", obj("isLive", live ? 1 : 0, "seriesId", series == null ? "" : str(series, "id"),
                                "episodeId", str(item, "id"), "seriesName", series == null ? "" : str(series, "title"),
                                "episodeName", str(item, "title"), "classification", str(item, "classificationID", ""))),
                "conviva", conviva,
                "adTag", obj("ppid", uniqueId, "iu", "/ondemand/android/" + v3Type(item).toLowerCase(Locale.ROOT),
                        "description_url", WEB + "/ondemand/video/" + id,
                        "customParameters", obj("genre", strings(item.getAsJsonArray("genres")).stream().findFirst().orElse(""),
                                "classification", str(item, "classificationID", "")),
                        "npa", "1".equals(optout) || "true".equals(optout) ? "1" : null),
                "videoItem", video, "nextVideoItem", next == null ? null : catalogue.videoItem(next),
                "recommendedContent", V3 + "video_recommendations/relatedvideos?videoId=" + id);
    }

    /** An item as the older app's feeds give it: the minimal element with its name, description, picture, offer, duration, an episode's series and a series' seasons. */
    private JsonObject legacyItem(JsonObject item) {
        JsonObject e = catalogue.feedElement(item);
        e.addProperty("name", str(item, "title"));
        e.addProperty("description", str(item, "description", ""));
        e.addProperty("thumbnailUrl", catalogue.thumbnail(item));
        JsonObject a = item.getAsJsonObject("availability");
        e.add("offer", obj("availabilityStarts", a.get("start"), "availabilityEnds", a.get("end")));
        e.addProperty("duration", seconds(item));
        JsonObject series = catalogue.seriesOf(item);
        if (series != null) e.add("partOfSeries", obj("id", V3 + "program/" + str(series, "slug"), "name", str(series, "title")));
        if (isSeries(item)) {
            JsonArray seasons = new JsonArray();
            for (JsonElement s : item.getAsJsonArray("seasons")) {
                int n = num(s.getAsJsonObject(), "seasonNumber", 1);
                seasons.add(obj("name", str(s.getAsJsonObject(), "title", "Season " + n), "seasonNumber", n,
                        "feed", V3 + "video_season?slug=" + str(item, "slug") + "&season=" + n));
            }
            e.add("containSeasons", seasons);
        }
        return e;
    }

    /** A feed of the older app: full items, its ranges counted from 1. */
    private JsonObject legacyFeed(List<JsonObject> all, String range) {
        List<JsonObject> page = range == null || !range.matches("[1-9]\\d*-\\d+") ? all
                : range(all, (Integer.parseInt(range.split("-")[0]) - 1) + "-" + (Integer.parseInt(range.split("-")[1]) - 1));
        JsonObject feed = catalogue.minimalFeed(List.of(), all.size());
        for (JsonObject item : page) feed.getAsJsonArray("itemListElement").add(legacyItem(item));
        feed.addProperty("numberOfItems", page.size());
        return feed;
    }

    /** The player's cue at the credits: the next episode's offer where there is one, else the end card. */
    private static JsonArray trackingEvents(JsonObject video, JsonObject next, boolean live) {
        JsonElement credits = video.getAsJsonObject("inStreamEvents").get("creditsBegin");
        JsonArray events = new JsonArray();
        if (!live && credits != null && !credits.isJsonNull())
            events.add(obj("event_type", next == null ? "credits_begin" : "offer_next_episode", "event_seconds", credits.getAsLong()));
        return events;
    }

    /** video_config: the legacy Configuration, pointing its URLs at the endpoints served here. */
    private JsonObject config() {
        long now = Instant.now().getEpochSecond();
        JsonArray channels = new JsonArray();
        for (JsonObject c : catalogue.channels.values())
            channels.add(obj("id", str(c, "mpxMediaID"), "name", str(c, "title"), "slug", str(c, "v3ChannelCode"), "type", "channel"));
        return obj("updated", now, "timestamp", now, "serverTime", iso(Instant.now()), "channels", channels,
                "feeds", obj("videoStream", V3 + "video_stream?id=[VIDEOID]&uniqueid=[UNIQUEID]&aaid=[AAID]&optout=[OPTOUT]",
                        "lookupProgram", V3 + "video_program?slug=[PROGRAMSLUG]", "lookupVideo", V3 + "video_lookup?id=[VIDEOID]"),
                "itemToScreen", obj("TVSeries", obj("screen", "Program"), "Movie", obj("screen", "Program"), "OneOff", obj("screen", "Program"),
                        "Episode", obj("screen", "Program")),
                "contentStructure", obj("menu", new JsonArray(), "screens", obj(
                        "Search", obj("tabs", List.of(
                                obj("name", "Programs", "feedUrl", V3 + "video_search?q=[QUERY]&kind=TV_SERIES,TV_PROGRAM", "layout", obj("itemType", "series-title-under")),
                                obj("name", "Movies", "feedUrl", V3 + "video_search?q=[QUERY]&kind=MOVIE", "layout", obj("itemType", "movie")))),
                        "Program", obj("layout", V3 + "video_layout?id=[SERIESID]"))),
                "searchPanel", obj("suggestUrl", V3 + "video_autocomplete?q=[QUERY]"),
                "pages", obj("privacy", V3 + "video_policy/display?policy=privacy", "terms", V3 + "video_policy/display?policy=terms"),
                "playback", obj("recordProgress", V3 + "video_progress/record", "recordProgressChromecast", V3 + "video_progress/record"),
                "continueWatching", obj("removeVideo", V3 + "video_progress/removefromcontinuewatching"),
                "favourites", obj("addProgram", V3 + "video_favourite/add?type=program&id=[ID]", "addMovie", V3 + "video_favourite/add?type=movie&id=[ID]",
                        "removeProgram", V3 + "video_favourite/remove?type=program&id=[ID]", "removeMovie", V3 + "video_favourite/remove?type=movie&id=[ID]",
                        "listAll", V3 + "video_favourite/all"),
                "login", obj("validateSession", V3 + "member/loginstatus", "profile", V3 + "member/profiledisplay",
                        "preferences", V3 + "member_preferences", "logout", V3 + "member/logout",
                        "manageMyAccount", "https://myaccount.broadcaster.example", "showAtStartup", false, "externalUrls", new JsonArray()));
    }
}
