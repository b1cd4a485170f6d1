// Stands in for the app's backend server (store, account, library and file API), which is not available here.
// A small working replacement on the JDK's HTTP server: in-memory state seeded from seed.json, books built
// from the catalogue. It binds 127.0.0.1 only. Run: java -cp <classes>:stubs server.BackendServer <port|0>
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/** The backend replacement: answers the app's calls to its backend (PubfrontApi and the httpAsync tasks). */
public final class BackendServer {
    private static final String LCP_TYPE = "application/vnd.readium.lcp.license.v1.0+json";
    private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'.000000'xxx");
    private final HttpServer http;
    private final java.util.concurrent.ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-server");
        t.setDaemon(true);
        return t;
    });
    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, String> consumers = new HashMap<>();
    /** Versions the version check reports as unsupported; tests may change it. */
    public final List<Object> unsupportedVersions = new ArrayList<>();
    /** The largest page of products the server returns (its max_limit); tests may lower it. */
    public volatile int maxLimit = 1000;
    private final Map<Long, Map<String, Object>> users = new LinkedHashMap<>(), products = new LinkedHashMap<>(), items = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> categories = new LinkedHashMap<>(), lists = new LinkedHashMap<>(), layouts = new LinkedHashMap<>();
    private final List<Map<String, Object>> collections = new ArrayList<>(), wishes = new ArrayList<>(), bookmarks = new ArrayList<>(), reviews = new ArrayList<>();
    private final List<Object> recommended;
    private final Map<String, String[]> tokens = new HashMap<>();
    private final Map<String, Long> downloads = new HashMap<>();
    private final Map<String, byte[]> cache = new HashMap<>();
    private long nextId = 1000;

    /** Thrown to answer with a status and a JSON body. */
    private static final class Fail extends RuntimeException {
        final int code;
        final Object body;
        Fail(int code, String error) { this(code, Json.obj("error", error)); }
        Fail(int code, Object body) { super(null, null, false, false); this.code = code; this.body = body; }
    }

    private static final class Resp {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        boolean ranged;
        final Map<String, String> headers = new LinkedHashMap<>();
        Resp(int code, Object json) { this.code = code; body = json == null ? null : Json.write(json).getBytes(StandardCharsets.UTF_8); }
        Resp(String type, byte[] body) { this.type = type; this.body = body; }
        Resp h(String k, String v) { headers.put(k, v); return this; }
    }

    private static final class Req {
        String method, path, rawQuery, base;
        String[] seg;
        Map<String, String> q = new HashMap<>();
        byte[] body;
        List<String[]> form = new ArrayList<>();
        Map<String, Object> user;
        String q(String k) { return q.get(k); }
        Object json() { return Json.parse(new String(body, StandardCharsets.UTF_8)); }
        String f(String k) { for (String[] p : form) if (p[0].equals(k)) return p[1]; return null; }
    }

    @SuppressWarnings("unchecked")
    private BackendServer(int port) throws IOException {
        Map<String, Object> seed = (Map<String, Object>) Json.parse(readSeed());
        ((Map<String, Object>) seed.get("consumers")).forEach((k, v) -> consumers.put(k, (String) v));
        unsupportedVersions.addAll(list(seed.get("unsupported_versions")));
        for (Object o : list(seed.get("users"))) users.put(l(m(o).get("id")), new LinkedHashMap<>(m(o)));
        for (Object o : list(seed.get("products"))) products.put(l(m(o).get("id")), m(o));
        for (Object o : list(seed.get("categories"))) categories.put(s(m(o).get("slug")), m(o));
        for (Object o : list(seed.get("lists"))) lists.put(s(m(o).get("slug")), m(o));
        for (Object o : list(seed.get("layouts"))) layouts.put(s(m(o).get("slug")), m(o));
        for (Object o : list(seed.get("library"))) items.put(l(m(o).get("id")), new LinkedHashMap<>(m(o)));
        for (Object o : list(seed.get("collections"))) {
            Map<String, Object> c = new LinkedHashMap<>(m(o));
            c.put("items", new ArrayList<>(list(c.get("items"))));
            collections.add(c);
        }
        for (Object o : list(seed.get("wishlist"))) wishes.add(new LinkedHashMap<>(m(o)));
        for (Object o : list(seed.get("reviews"))) reviews.add(new LinkedHashMap<>(m(o)));
        recommended = list(seed.get("recommended"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    private static String readSeed() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/server/seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return java.nio.file.Files.readString(Path.of("stubs/server/seed.json"));
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException { return new BackendServer(port); }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** A user's account record by user name; a test may change its membership fields. */
    public synchronized Map<String, Object> account(String username) {
        return users.values().stream().filter(u -> username.equals(u.get("username"))).findFirst().orElseThrow();
    }

    /** Copies of a user's library items, then of the user's wish-list entries (marked "wish"). */
    public synchronized List<Map<String, Object>> library(String username) {
        Map<String, Object> u = account(username);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> it : myItems(u)) out.add(new LinkedHashMap<>(it));
        for (Map<String, Object> w : wishes) if (l(w.get("user")) == l(u.get("id"))) out.add(new LinkedHashMap<>(Json.obj("product", w.get("product"), "wish", true)));
        return out;
    }

    /** Copies of a user's bookmarks. */
    public synchronized List<Map<String, Object>> bookmarks(String username) {
        Map<String, Object> u = account(username);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> bm : bookmarks) if (bm.get("user") == u) out.add(new LinkedHashMap<>(bm));
        return out;
    }

    public synchronized List<Map<String, Object>> reviews(String username) {
        Map<String, Object> u = account(username);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : reviews) if (l(r.get("user")) == l(u.get("id"))) out.add(new LinkedHashMap<>(r));
        return out;
    }

    /** Adds a product to a user's library, as a purchase made elsewhere does; returns the new item's id. */
    public synchronized long addToLibrary(String username, long productId) {
        return l(newItem(account(username), products.get(productId), false, false).get("id"));
    }

    /** Copies of a user's collections (slug, name, items: library item ids). */
    public synchronized List<Map<String, Object>> collections(String username) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : myCollections(account(username))) {
            Map<String, Object> copy = new LinkedHashMap<>(c);
            copy.put("items", new ArrayList<>(list(c.get("items"))));
            out.add(copy);
        }
        return out;
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend server on http://127.0.0.1:" + s.port() + "/");
    }

    // ---- plumbing ----

    @SuppressWarnings("unchecked")
    private static Map<String, Object> m(Object o) { return (Map<String, Object>) o; }
    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) { return o == null ? new ArrayList<>() : (List<Object>) o; }
    private static String s(Object o) { return o == null ? null : o.toString(); }
    private static long l(Object o) { return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(o.toString().trim()); }
    private static double d(Object o) { return o instanceof Number ? ((Number) o).doubleValue() : o == null ? 0 : Double.parseDouble(o.toString()); }
    private static boolean b(Object o) { return Boolean.TRUE.equals(o) || "true".equals(o); }
    private static String or(String v, String def) { return v == null || v.isEmpty() ? def : v; }
    private static String now() { return OffsetDateTime.now(ZoneOffset.UTC).format(TS); }
    private String token(int n) {
        String a = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < n; k++) b.append(a.charAt(rnd.nextInt(a.length())));
        return b.toString();
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp r;
        Req q = new Req();
        try {
            q.method = ex.getRequestMethod().toUpperCase();
            String rawPath = ex.getRequestURI().getRawPath();
            q.path = OAuth1.dec(rawPath).replaceAll("/+", "/").replaceAll("^/|/$", "");
            q.seg = q.path.split("/");
            q.rawQuery = ex.getRequestURI().getRawQuery();
            for (String[] p : OAuth1.pairs(q.rawQuery)) q.q.putIfAbsent(p[0], p[1]);
            try (InputStream in = ex.getRequestBody()) { q.body = in.readAllBytes(); }
            String host = or(ex.getRequestHeaders().getFirst("Host"), "127.0.0.1:" + port());
            q.base = "http://" + host + "/";
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("application/x-www-form-urlencoded"))
                q.form = OAuth1.pairs(new String(q.body, StandardCharsets.UTF_8));
            synchronized (this) {
                try {
                    String[] who = OAuth1.verify(q.method, host, rawPath, q.rawQuery, ex.getRequestHeaders().getFirst("Authorization"),
                            q.form, consumers, t -> tokens.containsKey(t) ? tokens.get(t)[0] : null);
                    if (who != null && !who[1].isEmpty()) q.user = users.get(Long.parseLong(tokens.get(who[1])[1]));
                } catch (SecurityException e) {
                    throw new Fail(401, Json.obj("error", "Authentication failed: " + e.getMessage(), "account_inactive", false));
                }
                r = route(q);
            }
        } catch (Fail f) {
            r = new Resp(f.code, f.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = new Resp(500, Json.obj("error", "Server error: " + e));
        }
        send(ex, r);
    }

    private static void send(HttpExchange ex, Resp r) throws IOException {
        r.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        byte[] b = r.body;
        int code = r.code;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (r.ranged) ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (r.ranged && code == 200 && range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] p = range.substring(6).trim().split("-", -1);
            long n = b.length, from, to;
            if (p[0].isEmpty()) { from = Math.max(0, n - Long.parseLong(p[1])); to = n - 1; }
            else { from = Long.parseLong(p[0]); to = p[1].isEmpty() ? n - 1 : Math.min(n - 1, Long.parseLong(p[1])); }
            if (from >= n || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + n);
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + n);
            b = java.util.Arrays.copyOfRange(b, (int) from, (int) to + 1);
            code = 206;
        }
        if (b == null || code == 204) {
            ex.sendResponseHeaders(code, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", r.type);
            ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(b); }
        }
        ex.close();
    }

    private static boolean is(Req q, String method, String pattern) {
        String[] p = pattern.split("/");
        if (p.length != q.seg.length) return false;
        for (int k = 0; k < p.length; k++) if (!p[k].equals("*") && !p[k].equals(q.seg[k])) return false;
        return q.method.equals(method);
    }

    private Map<String, Object> user(Req q) {
        if (q.user == null) throw new Fail(401, "Authentication required");
        return q.user;
    }

    private Resp route(Req q) {
        String[] g = q.seg;
        if (is(q, "POST", "oauth/access_token")) return login(q);
        if (g[0].equals("files")) return file(q);
        if (g[0].equals("media")) return image(q);
        if (g.length > 1 && g[0].equals(".versions")) return new Resp(200, Json.obj("force", unsupportedVersions));
        if (!g[0].equals("api")) return page(q);
        if (g.length < 3) throw new Fail(404, "Not found");
        if (g.length > 3 && g[2].equals("user") && g[3].equals("signup")) return signup(q);
        if (is(q, "GET", "api/v3/user/current")) return new Resp(200, userJson(user(q), q.base));
        if (is(q, "POST", "api/v3/user/resetpassword")) {
            String email = or(q.f("email"), "");
            boolean known = users.values().stream().anyMatch(u -> email.equalsIgnoreCase(s(u.get("email"))));
            return new Resp(200, known ? Json.obj("success", true)
                    : Json.obj("success", false, "errors", Json.obj("email", List.of("No account uses this e-mail address."))));
        }
        if (is(q, "POST", "api/v3/user/review")) {
            user(q).put("android_version_reviewed", s(m(q.json()).get("app_version")));
            return new Resp(201, Json.obj("success", true));
        }
        if (is(q, "GET", "api/v3/slideshowlayout/*")) return layout(q, g[3]);
        if (is(q, "GET", "api/v3/category")) {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : categories.values()) out.add(categoryJson(c, q.base));
            return new Resp(200, page(out, 0, out.size(), out.size(), null, ""));
        }
        if (is(q, "GET", "api/v3/product")) return productList(q);
        if (is(q, "GET", "api/v3/product/search")) return search(q);
        if (is(q, "POST", "api/v3/product/purchase")) return purchase(q);
        if (is(q, "GET", "api/v3/product/*")) return new Resp(200, productJson(product(g[3]), q.base));
        if (is(q, "POST", "api/v3/product/*/add_unlimited")) return addUnlimited(q, product(g[3]));
        if (is(q, "POST", "api/v3/product/*/add_sample")) return addSample(q, product(g[3]));
        if (is(q, "GET", "api/v3/suggest")) return suggest(q);
        if (is(q, "GET", "api/v3/search/recommended"))
            return new Resp(200, Json.obj("items", List.of(Json.obj("id", "1", "name", "Popular searches", "terms", recommended))));
        if (is(q, "GET", "api/v3/library-items")) {
            List<Object> all = myItems(user(q)).stream().map(i -> itemJson(i, q.base)).collect(Collectors.toList());
            int off = (int) l(or(q.q("offset"), "0")), lim = (int) l(or(q.q("limit"), "100"));
            return new Resp(200, page(all, off, lim, all.size(), next(q, "api/v3/library-items/", off, lim, all.size()), ""));
        }
        if (g.length >= 4 && g[2].equals("library-items")) return libraryItem(q, g);
        if (g.length >= 3 && g[2].equals("library-collections")) return collection(q, g);
        if (is(q, "GET", "api/v3/bookmark")) return bookmarks(q);
        if (is(q, "POST", "api/v3/bookmark")) return addBookmark(q);
        if (is(q, "DELETE", "api/v3/bookmark/*")) {
            Map<String, Object> u = user(q);
            bookmarks.removeIf(bm -> bm.get("user") == u && g[3].equals(s(bm.get("id"))));
            return new Resp(204, null);
        }
        if (is(q, "GET", "api/v3/review")) return reviews(q);
        if (is(q, "POST", "api/v3/review")) return addReview(q);
        if (is(q, "POST", "api/v4/pings")) return pings(q);
        throw new Fail(404, "Not found");
    }

    /** Plain web pages the app opens in a browser: payment, unlimited, terms, help. Nothing is paid here. */
    private Resp page(Req q) {
        String text = q.seg[0].equals("payment") ? "The payment service is not available here. The order stays unpaid."
                : q.seg[0].equals("unlimited") ? "Memberships cannot be bought here." : "This page is not available here.";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Files.esc(q.path) + "</title></head><body><h1>"
                + Files.esc(q.path) + "</h1><p>" + text + "</p></body></html>";
        return new Resp("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- account ----

    private Resp login(Req q) {
        String name = q.f("x_auth_username"), pw = q.f("x_auth_password");
        if (name == null || pw == null) throw new Fail(400, Json.obj("error", "This login link is not valid.", "account_inactive", false));
        for (Map<String, Object> u : users.values())
            if ((name.trim().equalsIgnoreCase(s(u.get("username"))) || name.trim().equalsIgnoreCase(s(u.get("email")))) && pw.equals(u.get("password"))) {
                String t = token(20), sec = token(32);
                tokens.put(t, new String[]{sec, s(u.get("id"))});
                return new Resp("text/plain; charset=utf-8", ("oauth_token_secret=" + sec + "&oauth_token=" + t).getBytes(StandardCharsets.UTF_8));
            }
        throw new Fail(401, Json.obj("error", "Please enter a correct user name and password.", "account_inactive", false));
    }

    private Resp signup(Req q) {
        if (!q.method.equals("POST")) throw new Fail(405, "Method not allowed");
        String email = or(q.f("email"), "").trim(), name = or(q.f("username"), "").trim(), pw = or(q.f("password1"), "");
        Map<String, Object> errors = new LinkedHashMap<>();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.put("email", List.of("Enter a valid e-mail address."));
        else if (users.values().stream().anyMatch(u -> email.equalsIgnoreCase(s(u.get("email")))))
            errors.put("email", List.of("An account with this e-mail address already exists."));
        if (!name.matches("[\\w.@+-]{3,30}")) errors.put("username", List.of("Use 3 to 30 letters, digits or . @ + - _"));
        else if (users.values().stream().anyMatch(u -> name.equalsIgnoreCase(s(u.get("username")))))
            errors.put("username", List.of("This user name is taken."));
        if (pw.length() < 6) errors.put("password1", List.of("The password must have at least 6 characters."));
        if (!"true".equals(q.f("terms"))) errors.put("__all__", List.of("You must accept the terms."));
        if (!errors.isEmpty()) return new Resp(200, Json.obj("success", false, "errors", errors));
        long id = nextId++;
        users.put(id, new LinkedHashMap<>(Json.obj("id", id, "username", name, "email", email, "password", pw,
                "first_name", or(q.f("first_name"), ""), "last_name", or(q.f("last_name"), ""), "unlimited_is_member", false,
                "unlimited_expiry_date", null, "unlimited_download_limit", 5)));
        return new Resp(200, Json.obj("success", true, "messages", List.of("Your account has been created.")));
    }

    private static boolean member(Map<String, Object> u) {
        String exp = s(u.get("unlimited_expiry_date"));
        return b(u.get("unlimited_is_member")) && exp != null && OffsetDateTime.parse(exp).isAfter(OffsetDateTime.now());
    }

    private static Map<String, Object> userJson(Map<String, Object> u, String base) {
        Object id = u.get("id");
        String exp = s(u.get("unlimited_expiry_date"));
        return Json.obj("id", id, "username", u.get("username"), "email", u.get("email"), "first_name", u.get("first_name"),
                "last_name", u.get("last_name"), "balance", 0, "currency", "DKK", "has_pf_choice", false, "external_library", "",
                "spid_id", "", "tracker_id", id, "unlimited_download_limit", u.get("unlimited_download_limit"),
                "unlimited_expiry_date", exp == null ? null : exp.substring(0, Math.min(26, exp.length())),
                "unlimited_is_member", member(u), "unlimited_url", base + "unlimited/",
                "image", Json.obj("resource_uri", base + "media/user/" + id + "/%s.jpg"),
                "background", Json.obj("resource_uri", "/media/bg/%s.jpg"), "android_version_reviewed", u.get("android_version_reviewed"));
    }

    // ---- catalogue ----

    private Map<String, Object> product(String idOrSlug) {
        for (Map<String, Object> p : products.values())
            if (idOrSlug.equals(s(p.get("id"))) || idOrSlug.equals(p.get("slug"))) return p;
        throw new Fail(404, "No such book.");
    }

    private static boolean audio(Map<String, Object> p) { return "audio".equals(p.get("format")); }
    private static long fmtId(Map<String, Object> p) { return l(p.get("id")) + 1000; }
    private static String ext(Map<String, Object> p) { return audio(p) ? "wav" : s(p.get("format")); }

    /** The book file (or sample) of a product, built once. */
    private byte[] bookFile(Map<String, Object> p, boolean sample) {
        return cache.computeIfAbsent(p.get("id") + (sample ? "s" : "f"), k -> {
            long id = l(p.get("id"));
            String title = s(p.get("name")) + (sample ? " (sample)" : ""), author = String.join(", ", names(p));
            if (audio(p)) return Files.wav(sample ? 20 : (int) l(p.getOrDefault("length_seconds", 60)), id);
            if ("pdf".equals(p.get("format"))) return Files.pdf(title, author, sample ? 2 : (int) l(p.getOrDefault("pages", 6)), id);
            return Files.epub("urn:isbn:97887" + String.format("%08d", id) + (sample ? "-sample" : ""), title, author, "en",
                    s(p.get("description")), sample ? 1 : (int) l(p.getOrDefault("chapters", 4)), id);
        });
    }

    private static List<String> names(Map<String, Object> p) { return list(p.get("authors")).stream().map(Object::toString).collect(Collectors.toList()); }

    private static List<Object> authorsJson(Map<String, Object> p) {
        List<Object> out = new ArrayList<>();
        for (String n : names(p)) {
            String slug = n.toLowerCase().replaceAll("[^a-z0-9]+", "-");
            out.add(Json.obj("type", "author", "type_humanized", "Author", "name", n, "last_name", n.substring(n.lastIndexOf(' ') + 1),
                    "absolute_url", "/author/" + slug + "/"));
        }
        return out;
    }

    private static Map<String, Object> categoryJson(Map<String, Object> c, String base) {
        String img = base + "media/category/" + c.get("slug") + "/%s.jpg";
        return Json.obj("id", c.get("id"), "name", c.get("name"), "slug", c.get("slug"), "description", or(s(c.get("description")), ""),
                "resource_uri", "/api/v3/category/" + c.get("id") + "/", "thumbnail", img, "image", Json.obj("resource_uri", img));
    }

    private String size(Map<String, Object> p) {
        int n = bookFile(p, false).length;
        return n >= 1 << 20 ? String.format("%.1f MB", n / 1048576.0) : (n + 1023) / 1024 + " KB";
    }

    private String length(Map<String, Object> p) {
        if (audio(p)) { long sec = l(p.getOrDefault("length_seconds", 60)); return sec / 60 + " min " + sec % 60 + " s"; }
        return "pdf".equals(p.get("format")) ? p.getOrDefault("pages", 6) + " pages" : p.getOrDefault("chapters", 4) + " chapters";
    }

    private Map<String, Object> productJson(Map<String, Object> p, String base) {
        Object id = p.get("id");
        String img = base + "media/cover/" + id + "/%s.jpg";
        List<Object> cats = new ArrayList<>();
        for (Object c : list(p.get("categories"))) cats.add(categoryJson(categories.get(s(c)), base));
        String fmt = audio(p) ? "mp3" : s(p.get("format"));
        return Json.obj("id", id, "slug", p.get("slug"), "resource_uri", "/api/v3/product/" + id + "/", "name", p.get("name"),
                "subtitle", or(s(p.get("subtitle")), ""), "description", p.get("description"), "book_type", audio(p) ? "audio" : "text",
                "language", "en", "created", p.get("created"), "published", p.get("published"), "producer", p.get("producer"),
                "producer_id", String.valueOf(Math.abs(s(p.get("producer")).hashCode() % 1000)),
                "producer_slug", s(p.get("producer")).toLowerCase().replaceAll("[^a-z0-9]+", "-"),
                "series", or(s(p.get("series")), ""), "series_part_number", or(s(p.get("series_part_number")), ""), "size", size(p), "length", length(p),
                "length_seconds", audio(p) ? l(p.getOrDefault("length_seconds", 60)) : 0, "rating_score", p.get("rating"),
                "include_in_unlimited", b(p.get("unlimited")), "include_in_flatrate", b(p.get("unlimited")), "include_in_one", false,
                "in_pf_choice", false, "is_featured", false, "can_send_to_kindle", false, "label", "",
                "store_url", base + "p/" + p.get("slug") + "/", "more_from_author_url", "", "stream_link", null,
                "audio_formats", audio(p) ? List.of("mp3") : List.of(),
                "image", Json.obj("resource_uri", img, "ratio", 1.5), "authors", authorsJson(p), "categories", cats,
                "formats", Json.obj("id", fmtId(p), "resource_uri", "/api/v3/productformat/" + fmtId(p) + "/", "dp_format", fmt,
                        "dp_drm", b(p.get("lcp")) ? "lcp" : "none", "identifier", "97887" + String.format("%08d", l(id)), "identifier_type", "isbn",
                        "price", p.get("price"), "price_original", p.get("price_original"), "price_currency", "DKK", "price_tier", "",
                        "price_agent_model", false, "sample_url", b(p.get("lcp")) ? null : base + "files/sample/" + id + "." + ext(p),
                        "sample_webreader", null));
    }

    private static boolean inUniverse(Map<String, Object> p, String universe) {
        return !"unlimited".equals(universe) || b(p.get("unlimited"));
    }

    private List<Map<String, Object>> listProducts(String slug) {
        Map<String, Object> li = lists.get(slug);
        if (li == null) throw new Fail(404, "No such list.");
        return list(li.get("products")).stream().map(i -> products.get(l(i))).collect(Collectors.toList());
    }

    private Resp layout(Req q, String slug) {
        Map<String, Object> lay = layouts.get(slug);
        if (lay == null) throw new Fail(404, "No such layout.");
        String universe = or(q.q("universe"), "store");
        List<Object> banners = new ArrayList<>(), out = new ArrayList<>();
        int k = 0;
        for (Object o : list(lay.get("banners")))
            banners.add(Json.obj("name", m(o).get("name"), "text", m(o).get("text"), "url", m(o).get("url"),
                    "thumbnail", q.base + "media/banner/" + slug + "-" + k++ + "/%s.jpg"));
        for (Object o : list(lay.get("items"))) {
            String ls = s(m(o).get("list"));
            List<Object> ps = listProducts(ls).stream().filter(p -> inUniverse(p, universe)).map(p -> productJson(p, q.base)).collect(Collectors.toList());
            if (ps.isEmpty()) continue;
            out.add(Json.obj("link", or(s(m(o).get("link")), "/list/" + ls), "style", "default",
                    "list", Json.obj("name", lists.get(ls).get("name"), "slug", ls, "description", "", "image", null, "products", ps)));
        }
        return new Resp(200, Json.obj("slug", slug, "universe", universe, "platform", "android", "device", or(q.q("device"), "phone"),
                "banners", banners, "items", out));
    }

    private static Map<String, Object> page(List<Object> all, int off, int lim, int total, String next, String title) {
        List<Object> rows = all.subList(Math.min(off, all.size()), Math.min(all.size(), off + Math.max(lim, 0)));
        return Json.obj("meta", Json.obj("limit", lim, "offset", off, "total_count", total, "next", next, "previous", null, "title", title),
                "objects", new ArrayList<>(rows));
    }

    /** The relative next-page path (the app appends it to its base), or null on the last page. */
    private static String next(Req q, String path, int off, int lim, int total) {
        if (off + lim >= total) return null;
        String rest = q.rawQuery == null ? "" : java.util.Arrays.stream(q.rawQuery.split("&"))
                .filter(p -> !p.startsWith("offset=")).collect(Collectors.joining("&"));
        return path + "?" + rest + (rest.isEmpty() ? "" : "&") + "offset=" + (off + lim);
    }

    private static Comparator<Map<String, Object>> order(String by) {
        switch (or(by, "")) {
            case "price": return Comparator.comparingDouble(p -> d(p.get("price")));
            case "name": return Comparator.comparing(p -> s(p.get("name")).toLowerCase());
            case "created": case "-created": return Comparator.comparing((Map<String, Object> p) -> s(p.get("created"))).reversed();
            case "popularity": return Comparator.comparingDouble((Map<String, Object> p) -> d(p.get("rating"))).reversed();
            default: return (a, c) -> 0;
        }
    }

    private Resp productList(Req q) {
        String filter = or(q.q("filter"), ""), title = "All books";
        List<Map<String, Object>> ps = new ArrayList<>(products.values());
        String key = filter.substring(filter.indexOf(':') + 1);
        if (filter.startsWith("list:") || (!filter.contains(":") && lists.containsKey(key))) {
            ps = listProducts(key);
            title = s(lists.get(key).get("name"));
        } else if (!filter.isEmpty()) {
            Map<String, Object> c = categories.get(key);
            if (c == null) throw new Fail(404, "No such category.");
            ps.removeIf(p -> !list(p.get("categories")).contains(key));
            title = s(c.get("name"));
        }
        List<String> types = List.of(or(q.q("book_type__in"), "audio,text").split(","));
        String universe = q.q("universe");
        List<Object> out = ps.stream().filter(p -> types.contains(audio(p) ? "audio" : "text") && inUniverse(p, universe))
                .sorted(order(q.q("order_by"))).map(p -> productJson(p, q.base)).collect(Collectors.toList());
        int off = (int) l(or(q.q("offset"), "0")), lim = Math.min(maxLimit, (int) l(or(q.q("limit"), "20")));
        return new Resp(200, page(out, off, lim, out.size(), next(q, "api/v3/product/", off, lim, out.size()), title));
    }

    private String haystack(Map<String, Object> p) {
        StringBuilder b = new StringBuilder(s(p.get("name")) + " " + or(s(p.get("subtitle")), "") + " " + or(s(p.get("series")), ""));
        for (String n : names(p)) b.append(' ').append(n);
        for (Object c : list(p.get("categories"))) b.append(' ').append(categories.get(s(c)).get("name"));
        return b.toString().toLowerCase();
    }

    private static String typeOf(String t) {
        t = or(t, "").toLowerCase();
        return t.contains("audio") || t.contains("lyd") ? "audio" : t.contains("text") || t.contains("book") || t.contains("bog") ? "text" : null;
    }

    private Resp search(Req q) {
        String[] words = or(q.q("q"), "").toLowerCase().trim().split("\\s+");
        String type = typeOf(q.q("book_type")), cat = or(q.q("product_categories"), "");
        List<Map<String, Object>> hits = products.values().stream().filter(p -> {
            String h = haystack(p);
            for (String w : words) if (!h.contains(w)) return false;
            return true;
        }).collect(Collectors.toList());
        Map<String, Integer> types = new LinkedHashMap<>(), cats = new LinkedHashMap<>();
        for (Map<String, Object> p : hits) {
            types.merge(audio(p) ? "audio" : "text", 1, Integer::sum);
            for (Object c : list(p.get("categories"))) cats.merge(s(categories.get(s(c)).get("name")), 1, Integer::sum);
        }
        List<Object> out = hits.stream().filter(p -> (type == null || type.equals(audio(p) ? "audio" : "text"))
                        && (cat.isEmpty() || list(p.get("categories")).stream().anyMatch(c -> c.equals(cat)
                        || cat.equalsIgnoreCase(s(categories.get(s(c)).get("name"))))))
                .sorted(order(or(q.q("order_by"), "popularity"))).map(p -> productJson(p, q.base)).collect(Collectors.toList());
        int off = (int) l(or(q.q("offset"), "0")), lim = (int) l(or(q.q("limit"), "50"));
        Map<String, Object> res = page(out, off, lim, out.size(), next(q, "api/v3/product/search", off, lim, out.size()), "");
        res.put("facets", List.of(facet("book_type", "Type", type == null ? "" : type, types), facet("product_categories", "Genre", cat, cats)));
        return new Resp(200, res);
    }

    private static Map<String, Object> facet(String key, String name, String selected, Map<String, Integer> counts) {
        List<Object> vals = new ArrayList<>();
        counts.forEach((k, v) -> vals.add(Json.obj("name", k, "count", v)));
        return Json.obj("key", key, "name", name, "selected", selected, "values", vals);
    }

    private Resp suggest(Req q) {
        String term = or(q.q("q"), "").toLowerCase().trim(), in = typeOf(q.q("in")), universe = q.q("universe");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : products.values())
            if (!term.isEmpty() && haystack(p).contains(term) && inUniverse(p, universe) && (in == null || in.equals(audio(p) ? "audio" : "text")) && out.size() < 10)
                out.add(Json.obj("name", p.get("name"), "text", p.get("name"), "image", q.base + "media/cover/" + p.get("id") + "/100x150.jpg",
                        "api_url", "/api/v3/product/" + p.get("id") + "/", "web_url", q.base + "p/" + p.get("slug") + "/",
                        "labe_1", String.join(", ", names(p)), "labe_2", "", "labe_3", "", "labe_4", ""));
        return new Resp(200, page(out, 0, 10, out.size(), null, ""));
    }

    // ---- purchase, unlimited, samples (billing stand-in: nothing is ever paid) ----

    private Resp purchase(Req q) {
        user(q);
        String fid = or(q.f("id"), "");
        for (Map<String, Object> p : products.values())
            if (fid.equals(String.valueOf(fmtId(p))))
                return new Resp(200, Json.obj("success", true, "redirect", q.base + "payment/?format=" + fid, "error", null));
        return new Resp(200, Json.obj("success", false, "redirect", null, "error", "unknown_product"));
    }

    private Resp addUnlimited(Req q, Map<String, Object> p) {
        Map<String, Object> u = user(q);
        List<Object> mine = myItems(u).stream().filter(i -> b(i.get("is_unlimited"))).map(i -> itemJson(i, q.base)).collect(Collectors.toList());
        if (!b(p.get("unlimited"))) throw new Fail(403, Json.obj("error", "This book is not part of the unlimited membership.", "library_items", mine));
        if (!member(u)) throw new Fail(402, Json.obj("error", "An active unlimited membership is needed.", "library_items", mine));
        Map<String, Object> it = myItems(u).stream().filter(i -> l(i.get("product")) == l(p.get("id")) && !b(i.get("is_sample"))).findFirst().orElse(null);
        if (it == null) {
            if (mine.size() >= l(u.getOrDefault("unlimited_download_limit", 5)))
                throw new Fail(409, Json.obj("error", "The unlimited download limit is reached.", "library_items", mine));
            it = newItem(u, p, false, true);
        }
        return new Resp(200, Json.obj("error", null, "id", it.get("id"))).h("Location", "/api/v3/library-items/" + it.get("id") + "/");
    }

    private Resp addSample(Req q, Map<String, Object> p) {
        Map<String, Object> u = user(q);
        Map<String, Object> it = myItems(u).stream().filter(i -> l(i.get("product")) == l(p.get("id"))).findFirst().orElse(null);
        int code = 200;
        if (it == null) {
            if (b(p.get("lcp"))) throw new Fail(403, "No sample for this book.");
            it = newItem(u, p, true, false);
            code = 201;
        }
        return new Resp(code, itemJson(it, q.base)).h("Location", "/api/v3/library-items/" + it.get("id") + "/");
    }

    // ---- library ----

    private Map<String, Object> newItem(Map<String, Object> u, Map<String, Object> p, boolean sample, boolean unlimited) {
        Map<String, Object> it = new LinkedHashMap<>(Json.obj("id", nextId++, "user", u.get("id"), "product", p.get("id"),
                "is_sample", sample, "is_unlimited", unlimited, "created", now()));
        items.put(l(it.get("id")), it);
        return it;
    }

    private List<Map<String, Object>> myItems(Map<String, Object> u) {
        return items.values().stream().filter(i -> l(i.get("user")) == l(u.get("id"))).collect(Collectors.toList());
    }

    private Map<String, Object> myItem(Req q, String id) {
        Map<String, Object> it = items.get(id.matches("\\d+") ? Long.parseLong(id) : -1L);
        if (it == null || l(it.get("user")) != l(user(q).get("id"))) throw new Fail(404, "No such library item.");
        return it;
    }

    private static String targetType(Map<String, Object> p) {
        return b(p.get("lcp")) ? LCP_TYPE : audio(p) ? "application/zip" : "pdf".equals(p.get("format")) ? "application/pdf" : "application/epub+zip";
    }

    private Map<String, Object> itemJson(Map<String, Object> it, String base) {
        Map<String, Object> p = products.get(l(it.get("product")));
        Object id = it.get("id"), pid = p.get("id");
        boolean sample = b(it.get("is_sample")), au = audio(p);
        String uri = "/api/v3/product/" + pid + "/";
        int size = bookFile(p, sample).length;
        return Json.obj("id", id, "resource_uri", "/api/v3/library-items/" + id + "/", "name", p.get("name"), "created", it.get("created"),
                "last_read", or(s(it.get("last_read")), s(it.get("created"))), "is_full", !sample && !it.containsKey("wish"),
                "is_sample", sample, "is_unlimited", b(it.get("is_unlimited")), "target_type", targetType(p),
                "dp_format", au ? "mp3" : s(p.get("format")), "file_size", String.valueOf(size), "download_url", null,
                "progress", d(it.get("progress")), "location", or(s(it.get("location")), "0"), "location_json", it.get("location_json"),
                "lcp_passphrase", b(p.get("lcp")) ? "passphrase-" + id : null, "label", "", "tracker_book_id", String.valueOf(pid),
                "tracker_collection", "", "tracker_data", "", "hls_link", "",
                "mp3_link", au ? base + "api/v3/library-items/" + id + "/download-link/?audio_format=mp3" : "",
                "hls_size_bytes", 0, "mp3_size_bytes", au ? size : 0, "enable_chromecast", au, "finished", b(it.get("finished")),
                "meta", Json.obj("id", pid, "name", p.get("name"), "book_type", au ? "audio" : "text", "resource_uri", uri,
                        "is_unlimited", b(it.get("is_unlimited")), "image", Json.obj("resource_uri", base + "media/cover/" + pid + "/%s.jpg", "ratio", 1.5),
                        "authors", authorsJson(p)),
                "product", Json.obj("id", pid, "resource_uri", uri, "absolute_url", "/product/" + pid + "/", "release_date", p.get("published"),
                        "sample_url", null, "length", length(p), "length_seconds", au ? l(p.getOrDefault("length_seconds", 60)) : 0,
                        "audio_formats", au ? List.of("mp3") : List.of()));
    }

    private void removeItem(Map<String, Object> it) {
        items.remove(l(it.get("id")));
        for (Map<String, Object> c : collections) list(c.get("items")).removeIf(x -> l(x) == l(it.get("id")));
    }

    private Resp libraryItem(Req q, String[] g) {
        boolean v4 = g[1].equals("v4");
        Map<String, Object> it = myItem(q, g[3]);
        if (v4 && is(q, "POST", "api/v4/library-items/*/finish")) {
            it.put("finished", true);
            if (b(it.get("is_unlimited"))) removeItem(it);
            return new Resp(204, null);
        }
        if (!v4 && is(q, "GET", "api/v3/library-items/*")) return new Resp(200, itemJson(it, q.base));
        if (!v4 && is(q, "DELETE", "api/v3/library-items/*")) { removeItem(it); return new Resp(204, null); }
        if (!v4 && is(q, "GET", "api/v3/library-items/*/download-link")) {
            Map<String, Object> p = products.get(l(it.get("product")));
            if ("streaming-hls".equals(q.q("audio_format"))) throw new Fail(404, "No HLS stream for this book.");
            if (b(it.get("is_unlimited")) && !member(q.user)) throw new Fail(402, "An active unlimited membership is needed for this book.");
            String t = token(24);
            downloads.put(t, l(it.get("id")));
            String url = q.base + "files/" + t + "/" + p.get("id") + "." + (b(p.get("lcp")) ? "lcpl" : ext(p))
                    + (audio(p) ? "?Expires=" + (System.currentTimeMillis() / 1000 + 86400) : "");
            return new Resp(200, Json.obj("download_url", url)).h("download_url", url);
        }
        throw new Fail(404, "Not found");
    }

    // ---- files and images ----

    private Resp file(Req q) {
        String[] g = q.seg;
        if (g.length == 3 && g[1].equals("sample")) {
            Map<String, Object> p = product(g[2].replaceAll("\\..*", ""));
            if (b(p.get("lcp"))) throw new Fail(403, "No sample for this book.");
            return fileResp(p, bookFile(p, true));
        }
        if (g.length == 3 && g[1].equals("lcp")) throw new Fail(403, "The LCP licence for this publication was refused.");
        Long id = g.length == 3 ? downloads.get(g[1]) : null;
        Map<String, Object> it = id == null ? null : items.get(id);
        if (it == null) throw new Fail(404, "This download link is not valid.");
        Map<String, Object> p = products.get(l(it.get("product")));
        if (b(p.get("lcp"))) return new Resp(LCP_TYPE, Json.write(licence(it, p, q.base)).getBytes(StandardCharsets.UTF_8));
        return fileResp(p, bookFile(p, b(it.get("is_sample"))));
    }

    private static Resp fileResp(Map<String, Object> p, byte[] bytes) {
        Resp r = new Resp(audio(p) ? "audio/wav" : "pdf".equals(p.get("format")) ? "application/pdf" : "application/epub+zip", bytes);
        r.ranged = true;
        return r;
    }

    /** An LCP licence document for the LCP stand-in; its signature is empty and the publication link refuses. */
    private Map<String, Object> licence(Map<String, Object> it, Map<String, Object> p, String base) {
        // The content key is plain random bytes rather than a key encrypted with the user key as
        // LCP defines, and key_check is just its first 32 bytes rather than the licence id
        // encrypted with the user key, so a passphrase cannot be verified against this licence.
        byte[] key = new byte[48];
        rnd.nextBytes(key);
        String t = now();
        return Json.obj("id", "licence-" + it.get("id"), "issued", t, "updated", t, "provider", base,
                "encryption", Json.obj("profile", "http://readium.org/lcp/basic-profile",
                        "content_key", Json.obj("algorithm", "http://www.w3.org/2001/04/xmlenc#aes256-cbc", "encrypted_value", Base64.getEncoder().encodeToString(key)),
                        "user_key", Json.obj("algorithm", "http://www.w3.org/2001/04/xmlenc#sha256", "text_hint", "The passphrase of your library item.",
                                "key_check", Base64.getEncoder().encodeToString(java.util.Arrays.copyOf(key, 32)))),
                "links", List.of(Json.obj("rel", "publication", "href", base + "files/lcp/" + p.get("id") + ".epub", "type", "application/epub+zip"),
                        Json.obj("rel", "hint", "href", base + "lcp/hint/", "type", "text/html")),
                "rights", Json.obj("print", 0, "copy", 0), "user", Json.obj("id", s(it.get("user"))),
                "signature", Json.obj("algorithm", "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", "certificate", "", "value", ""));
    }

    private Resp image(Req q) {
        String[] g = q.seg;
        String sz = g[g.length - 1].replaceAll("\\.[a-z]+$", "");
        int w = 200, h = 300;
        try {
            String[] d = sz.split("x");
            w = Integer.parseInt(d[0]);
            h = d.length > 1 ? Integer.parseInt(d[1]) : w * 3 / 2;
        } catch (NumberFormatException ignored) { // unknown size: default
        }
        String key = g.length > 2 ? g[1] + "/" + g[2] : q.path, label = g.length > 3 ? g[2] : null;
        if (g.length > 3 && g[1].equals("cover") && products.containsKey(Long.parseLong("0" + g[2].replaceAll("\\D", ""))))
            label = s(products.get(Long.parseLong(g[2])).get("name"));
        else if (g.length > 3 && g[1].equals("category") && categories.containsKey(g[2])) label = s(categories.get(g[2]).get("name"));
        final String lb = label;
        final int fw = w, fh = h;
        if (cache.size() > 400) cache.keySet().removeIf(k -> k.startsWith("img:"));
        return new Resp("image/jpeg", cache.computeIfAbsent("img:" + key + ":" + w + "x" + h, k -> Files.jpeg(key, lb, fw, fh)));
    }

    // ---- collections ----

    private static final String[][] SPECIAL = {{"_all", "All books"}, {"_unlimited", "Unlimited"}, {"_wishlist", "Wish list"}};

    private Map<String, Object> collectionJson(String slug, String name, int ordering, boolean special, String base) {
        String img = base + "media/collection/" + slug + "/%s.jpg";
        return Json.obj("name", name, "slug", slug, "resource_uri", "/api/v3/library-collections/" + slug + "/",
                "public_url", base + "c/" + slug + "/", "is_public", false, "can_delete", !special, "can_edit", !special,
                "empty_message", "No books yet", "label", null, "link_path", null, "ordering", ordering, "thumbnail", img,
                "image", Json.obj("resource_uri", img, "modified", "2024-05-01T10:00:00"));
    }

    private List<Map<String, Object>> myCollections(Map<String, Object> u) {
        return collections.stream().filter(c -> l(c.get("user")) == l(u.get("id"))).collect(Collectors.toList());
    }

    private Resp collection(Req q, String[] g) {
        Map<String, Object> u = user(q);
        List<Map<String, Object>> mine = myCollections(u);
        if (is(q, "GET", "api/v3/library-collections")) {
            List<Object> out = new ArrayList<>();
            for (int k = 0; k < SPECIAL.length; k++) out.add(collectionJson(SPECIAL[k][0], SPECIAL[k][1], k, true, q.base));
            for (int k = 0; k < mine.size(); k++) out.add(collectionJson(s(mine.get(k).get("slug")), s(mine.get(k).get("name")), 10 + k, false, q.base));
            return new Resp(200, page(out, 0, out.size(), out.size(), null, ""));
        }
        if (is(q, "POST", "api/v3/library-collections")) {
            String name = nameFrom(q, mine, null);
            String slug = name.toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
            if (slug.isEmpty()) slug = "collection";
            String base = slug;
            for (int k = 2; slugTaken(slug); k++) slug = base + "-" + k;
            collections.add(new LinkedHashMap<>(Json.obj("user", u.get("id"), "slug", slug, "name", name, "items", new ArrayList<>())));
            return new Resp(201, collectionJson(slug, name, 10 + mine.size(), false, q.base));
        }
        if (g.length < 4) throw new Fail(404, "Not found");
        String slug = g[3];
        boolean special = slug.startsWith("_");
        Map<String, Object> c = mine.stream().filter(x -> slug.equals(x.get("slug"))).findFirst().orElse(null);
        if (c == null && !(special && java.util.Arrays.stream(SPECIAL).anyMatch(sp -> sp[0].equals(slug)))) throw new Fail(404, "No such collection.");
        if (is(q, "GET", "api/v3/library-collections/*")) {
            int k = 0;
            while (k < SPECIAL.length && !SPECIAL[k][0].equals(slug)) k++;
            return new Resp(200, special ? collectionJson(slug, SPECIAL[k][1], k, true, q.base)
                    : collectionJson(slug, s(c.get("name")), 10 + mine.indexOf(c), false, q.base));
        }
        if (g.length == 4 && special && !q.method.equals("GET")) throw new Fail(403, "This collection cannot be changed.");
        if (is(q, "PUT", "api/v3/library-collections/*")) {
            c.put("name", nameFrom(q, mine, c));
            return new Resp(200, collectionJson(slug, s(c.get("name")), 10 + mine.indexOf(c), false, q.base));
        }
        if (is(q, "DELETE", "api/v3/library-collections/*")) { collections.remove(c); return new Resp(204, null); }
        List<Map<String, Object>> all = myItems(u);
        if (is(q, "GET", "api/v3/library-collections/*/library-items")) {
            List<Map<String, Object>> rows = slug.equals("_all") ? all
                    : slug.equals("_unlimited") ? all.stream().filter(i -> b(i.get("is_unlimited"))).collect(Collectors.toList())
                    : slug.equals("_wishlist") ? wishes.stream().filter(w -> l(w.get("user")) == l(u.get("id")))
                            .map(w -> Json.obj("id", w.get("id"), "user", w.get("user"), "product", w.get("product"),
                                    "created", or(s(w.get("created")), now()), "wish", true)).collect(Collectors.toList())
                    : list(c.get("items")).stream().map(i -> items.get(l(i))).filter(i -> i != null).collect(Collectors.toList());
            List<Object> out = rows.stream().map(i -> itemJson(i, q.base)).collect(Collectors.toList());
            return new Resp(200, page(out, 0, out.size(), out.size(), null, ""));
        }
        if (is(q, "POST", "api/v3/library-collections/*/library-items")) {
            String pk = s(m(q.json()).get("pk"));
            if (slug.equals("_wishlist")) {
                Map<String, Object> p = product(pk);
                if (wishes.stream().noneMatch(w -> w.get("user").equals(u.get("id")) && l(w.get("product")) == l(p.get("id"))))
                    wishes.add(new LinkedHashMap<>(Json.obj("id", nextId++, "user", u.get("id"), "product", p.get("id"), "created", now())));
                return new Resp(201, Json.obj("success", true));
            }
            if (special) throw new Fail(403, "This collection cannot be changed.");
            Map<String, Object> it = myItem(q, pk);
            if (list(c.get("items")).stream().noneMatch(x -> l(x) == l(it.get("id")))) list(c.get("items")).add(it.get("id"));
            return new Resp(201, Json.obj("success", true));
        }
        if (is(q, "DELETE", "api/v3/library-collections/*/library-items/*")) {
            if (slug.equals("_wishlist")) wishes.removeIf(w -> w.get("user").equals(u.get("id")) && g[5].equals(s(w.get("id"))));
            else if (special) throw new Fail(403, "This collection cannot be changed.");
            else list(c.get("items")).removeIf(x -> g[5].equals(s(x)));
            return new Resp(204, null);
        }
        throw new Fail(404, "Not found");
    }

    private boolean slugTaken(String slug) { return collections.stream().anyMatch(c -> slug.equals(c.get("slug"))); }

    private static String nameFrom(Req q, List<Map<String, Object>> mine, Map<String, Object> self) {
        String name = or(s(m(q.json()).get("name")), "").trim();
        String err = name.isEmpty() ? "Enter a name." : name.length() > 60 ? "The name is too long."
                : mine.stream().anyMatch(c -> c != self && name.equalsIgnoreCase(s(c.get("name")))) ? "A collection with this name already exists." : null;
        if (err != null) throw new Fail(self == null && !name.isEmpty() && name.length() <= 60 ? 409 : 400,
                Json.obj("library-collections", Json.obj("name", List.of(err))));
        return name;
    }

    // ---- bookmarks, reviews, progress ----

    private Resp bookmarks(Req q) {
        Map<String, Object> u = user(q);
        String pf = q.q("libraryitem__in") == null ? null : "/api/v3/product/" + myItem(q, q.q("libraryitem__in")).get("product") + "/";
        List<String> types = List.of(or(q.q("type__in"), "bookmark,annotation").split(","));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> bm : bookmarks)
            if (bm.get("user") == u && (pf == null || pf.equals(bm.get("productformat"))) && types.contains(s(bm.get("type")))) {
                Map<String, Object> o = new LinkedHashMap<>(bm);
                o.remove("user");
                o.put("text", java.net.URLEncoder.encode(or(s(bm.get("text")), ""), StandardCharsets.UTF_8));
                out.add(o);
            }
        return new Resp(200, page(out, 0, out.size(), out.size(), null, ""));
    }

    private Resp addBookmark(Req q) {
        Map<String, Object> u = user(q), in = m(q.json());
        String pf = or(s(in.get("productformat")), ""), type = or(s(in.get("type")), "bookmark"), path = or(s(in.get("chapter_path")), "");
        for (Map<String, Object> bm : bookmarks)
            if (bm.get("user") == u && pf.equals(bm.get("productformat")) && type.equals(bm.get("type")) && path.equals(bm.get("chapter_path")))
                throw new Fail(409, Json.obj("error", "This bookmark exists already.", "id", bm.get("id")));
        long id = nextId++;
        Object item = myItems(u).stream().filter(i -> pf.equals("/api/v3/product/" + i.get("product") + "/")).map(i -> "/api/v3/library-items/" + i.get("id") + "/").findFirst().orElse(null);
        Map<String, Object> bm = Json.obj("id", id, "resource_uri", "/api/v3/bookmark/" + id + "/", "type", type,
                "bm_format", or(s(in.get("bm_format")), "readium"), "productformat", pf, "libraryitem", item,
                "page_index", or(s(in.get("page_index")), "0"), "chapter_path", path, "chapter_path_end", or(s(in.get("chapter_path_end")), path),
                "text", or(s(in.get("text")), ""), "modified", now(), "user", u);
        bookmarks.add(bm);
        Map<String, Object> echo = new LinkedHashMap<>(bm);
        echo.remove("user");
        return new Resp(201, echo).h("Location", "/api/v3/bookmark/" + id + "/");
    }

    private Resp reviews(Req q) {
        user(q);
        String uid = q.q("user"), product = q.q("product");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : reviews)
            if ((uid == null || uid.equals(s(r.get("user")))) && (product == null || product.equals(reviewUri(r))))
                out.add(Json.obj("product", reviewUri(r), "rating", r.get("rating"), "content", or(s(r.get("content")), ""), "user", r.get("user")));
        return new Resp(200, page(out, 0, out.size(), out.size(), null, ""));
    }

    private static String reviewUri(Map<String, Object> r) {
        String p = s(r.get("product"));
        return p.startsWith("/") ? p : "/api/v3/product/" + p + "/";
    }

    private Resp addReview(Req q) {
        Map<String, Object> u = user(q), in = m(q.json());
        String uri = or(s(in.get("product")), "");
        product(uri.replaceAll("/$", "").replaceAll(".*/", ""));
        long rating = Math.max(1, Math.min(5, Math.round(d(or(s(in.get("rating")), "0")))));
        Map<String, Object> r = reviews.stream().filter(x -> l(x.get("user")) == l(u.get("id")) && uri.equals(reviewUri(x))).findFirst().orElse(null);
        if (r == null) reviews.add(r = new LinkedHashMap<>(Json.obj("user", u.get("id"), "product", uri)));
        r.put("rating", rating);
        if (in.get("content") != null || !r.containsKey("content")) r.put("content", or(s(in.get("content")), ""));
        return new Resp(201, Json.obj("product", uri, "rating", rating, "content", r.get("content")));
    }

    private Resp pings(Req q) {
        Map<String, Object> u = user(q);
        for (Object o : list(q.json())) {
            Map<String, Object> pg = m(o);
            Map<String, Object> it = pg.get("library_item") == null ? null : items.get(l(pg.get("library_item")));
            if (it == null || l(it.get("user")) != l(u.get("id"))) continue;
            String ts;
            try {
                ts = OffsetDateTime.parse(s(pg.get("timestamp")).replaceAll("\\[.*]$", "")).withOffsetSameInstant(ZoneOffset.UTC).format(TS);
            } catch (RuntimeException e) {
                ts = now();
            }
            if (it.get("last_read") != null && OffsetDateTime.parse(s(it.get("last_read"))).isAfter(OffsetDateTime.parse(ts))) continue;
            double start = d(pg.get("start_position")), len = d(pg.get("length"));
            it.put("last_read", ts);
            it.put("progress", len > 0 ? Math.min(1.0, start / len) : 0.0);
            it.put("location", start == Math.rint(start) ? String.valueOf((long) start) : String.valueOf(start));
            it.put("location_json", pg.get("location"));
        }
        return new Resp(204, null);
    }
}
