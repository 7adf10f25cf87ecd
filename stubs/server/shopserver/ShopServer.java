// Part of the stand-in for the shop's back end: the HTTP server, the {code,msg,result} envelope, tokens and routing.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves /wm/&lt;endpoint&gt; and /wb/&lt;endpoint&gt; (all three app hosts map here) and /uploads/... on
 * 127.0.0.1. Every answer is {"code","msg","result"}: 100 ok, 101 empty list, 102 rejected input
 * with result [{"message"}]; HTTP 401 for a stale or unknown access token where a user is needed.
 */
public class ShopServer {

    /** An endpoint: reads the request, answers with an object, a list (empty = 101) or throws Reject. */
    interface Handler {
        JsonElement handle(Req r) throws Exception;
    }

    /** Input the server refuses: answered with code 102 and the message. */
    static class Reject extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Reject(String message) { super(message); }
    }

    /** A stale, unknown or missing access token on an endpoint that needs a user: HTTP 401. */
    static class Unauthorized extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Unauthorized() { super("登录已过期，请重新登录"); }
    }

    /** One request: its parameters, uploaded files and the user behind its token. */
    static class Req {
        final Db db;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String bearer = "";
        String msg;
        /** An empty list is answered with 100, not 101 (a first page that the app reads as empty). */
        boolean emptyOk;

        Req(Db db) { this.db = db; }

        String p(String key) {
            String v = params.get(key);
            return v == null || "null".equals(v) ? "" : v.trim();
        }

        /** The user of a valid access token, or 401. */
        JsonObject user() {
            JsonObject u = db.userByAccessToken(bearer);
            if (u == null) throw new Unauthorized();
            return u;
        }

        /** The user of a valid access token, else of a user token sent as a parameter, else null. */
        JsonObject optUser() {
            JsonObject u = db.userByAccessToken(bearer);
            for (String k : new String[]{"user_token", "userToken", "key_token", "keyToken"}) {
                if (u == null && !p(k).isEmpty()) u = db.users.get(p(k));
                if (u != null && "1".equals(Db.s(u, "isCancel"))) u = null;
            }
            return u;
        }

        int page() {
            String v = p("page_index").isEmpty() ? p("page") : p("page_index");
            return Math.max(1, Db.toInt(v, 1));
        }

        int pageSize() {
            String v = p("page_size").isEmpty() ? p("pageSize") : p("page_size");
            int n = Db.toInt(v, 10);
            return n <= 0 ? 10 : n;
        }

        /** One page of the list, as a JSON array. */
        JsonArray paged(List<JsonObject> all) {
            long from = (long) (page() - 1) * pageSize();
            JsonArray a = new JsonArray();
            for (long i = from; i < all.size() && i < from + pageSize(); i++) a.add(all.get((int) i));
            return a;
        }
    }

    final Db db;
    private final Map<String, Handler> routes = new HashMap<>();
    private final NanoHTTPD http;

    private ShopServer(int port) throws IOException {
        http = new NanoHTTPD("127.0.0.1", port) {
            @Override
            public Response serve(IHTTPSession session) {
                return ShopServer.this.serve(session);
            }
        };
        db = new Db(seedText());
        Shop.register(routes, db);
        Orders.register(routes, db);
        Accounts.register(routes, db);
        Content.register(routes, db);
    }

    /** The seed: -Dshopserver.seed=FILE, else stubs/server/seed.json or seed.json from the working directory, else /seed.json on the class path. */
    private static String seedText() throws IOException {
        for (String f : new String[]{System.getProperty("shopserver.seed"), "stubs/server/seed.json", "seed.json"}) {
            if (f != null && Files.exists(Path.of(f))) return Files.readString(Path.of(f), StandardCharsets.UTF_8);
        }
        try (InputStream in = ShopServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed.json not found (set -Dshopserver.seed=FILE)");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Starts a server on 127.0.0.1 at the port (0 = a free one). */
    public static ShopServer start(int port) {
        try {
            ShopServer s = new ShopServer(port);
            s.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            s.db.baseUrl = "http://127.0.0.1:" + s.getPort();
            s.db.resolveBase();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the shop server: " + e.getMessage(), e);
        }
    }

    public int getPort() {
        return http.getListeningPort();
    }

    public void stop() {
        http.stop();
    }

    /** Makes every access token issued so far stale, so the next call needing a user gets 401. */
    public void expireAccessTokens() {
        synchronized (db) { db.expireAccessTokens(); }
    }

    /** The last verify code sent to the phone, or null. */
    public String lastVerifyCode(String phone) {
        synchronized (db) {
            JsonObject c = db.codes.get(phone);
            return c == null ? null : Db.s(c, "code");
        }
    }

    /** Marks an order (goods order batch, goods order or errand order, by its SN) paid, as a third-party payment would; false if not found or not unpaid. */
    public boolean markPaid(String orderSn) {
        synchronized (db) { return Orders.settleBySn(db, orderSn); }
    }

    /** Sets the price of every spec of a goods, as its store would; false if not found. */
    public boolean setGoodsPrice(String storeGoodsId, String price) {
        synchronized (db) {
            JsonObject g = db.find("goods", "storeGoodsID", storeGoodsId);
            for (JsonObject k : Db.list(g, "skus")) k.addProperty("goodsPrice", price);
            return g != null;
        }
    }

    /** Moves a goods order (by ID or SN) to a state, as the store or a rider would; false if not found. */
    public boolean setOrderState(String orderIdOrSn, String state) {
        synchronized (db) { return Orders.forceState(db, orderIdOrSn, state); }
    }

    /** Moves an errand order (by ID or SN) to a state, as a rider would; false if not found. */
    public boolean setDistributionState(String idOrSn, String state) {
        synchronized (db) { return Orders.forceDistributionState(db, idOrSn, state); }
    }

    /**
     * Passes or rejects a submission under review, as the shop's back office would: kind
     * "shopkeeper" or "store" with the applicant's phone, or "activity" with the activity's ID; a
     * rejection keeps the reason. False if no such submission waits for review.
     */
    public boolean review(String kind, String key, boolean pass, String reason) {
        synchronized (db) {
            return "activity".equals(kind) ? Content.review(db, key, pass, reason) : Accounts.review(db, kind, db.userByPhone(key), pass, reason);
        }
    }

    /** The reports users have filed (markType, keyID, reportTypeID, memo, ...), as JSON. */
    public String reportsJson() {
        synchronized (db) { return db.table("reports").toString(); }
    }

    /** Whether the account (by phone) follows the store. */
    public boolean isFollowing(String phone, String storeId) {
        synchronized (db) { return db.follows.contains(storeId + ":" + Db.s(db.userByPhone(phone), "userToken")); }
    }

    /** The account's cart rows (by phone), each as "storeGoodsID/firstSpecValueID=buyNum". */
    public List<String> cartOf(String phone) {
        synchronized (db) {
            List<String> rows = new ArrayList<>();
            for (JsonObject c : db.where("carts", "userToken", Db.s(db.userByPhone(phone), "userToken"))) {
                rows.add(Db.s(c, "storeGoodsID") + "/" + Db.s(c, "firstSpecValueID") + "=" + Db.s(c, "buyNum"));
            }
            return rows;
        }
    }

    /** The feedbacks received so far, as the server holds them (a JSON array). */
    public String feedbacks() {
        synchronized (db) { return db.table("feedbacks").toString(); }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer s = start(port);
        System.out.println("shop server (stand-in for the shop's back end) on " + s.db.baseUrl);
        Thread.currentThread().join();
    }

    private Response serve(IHTTPSession session) {
        String uri = session.getUri();
        if (uri.startsWith("/uploads/")) return upload(uri.substring("/uploads/".length()));
        String[] parts = uri.replaceAll("^/+|/+$", "").split("/");
        if (parts.length != 2 || !("wm".equals(parts[0]) || "wb".equals(parts[0]))) {
            return json(Response.Status.NOT_FOUND, envelope(404, "not found", new JsonObject()));
        }
        Handler h = routes.get(parts[1].toLowerCase());
        if (h == null) return json(Response.Status.NOT_FOUND, envelope(404, "未知接口 " + parts[1], new JsonObject()));
        Req r = new Req(db);
        try {
            readParams(session, r);
        } catch (Exception e) {
            return json(Response.Status.BAD_REQUEST, envelope(400, "bad request: " + e.getMessage(), new JsonObject()));
        }
        String auth = session.getHeaders().getOrDefault("authorization", "");
        r.bearer = auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : "";
        synchronized (db) {
            try {
                JsonElement result = h.handle(r);
                if (result == null) result = new JsonObject();
                if (result.isJsonArray() && result.getAsJsonArray().isEmpty() && !r.emptyOk) {
                    return json(Response.Status.OK, envelope(101, "暂无数据", result));
                }
                return json(Response.Status.OK, envelope(100, r.msg == null ? "操作成功" : r.msg, result));
            } catch (Reject e) {
                JsonArray messages = new JsonArray();
                messages.add(Db.obj("message", e.getMessage()));
                return json(Response.Status.OK, envelope(102, e.getMessage(), messages));
            } catch (Unauthorized e) {
                return json(Response.Status.UNAUTHORIZED, envelope(401, e.getMessage(), new JsonObject()));
            } catch (Exception e) {
                e.printStackTrace();
                return json(Response.Status.INTERNAL_ERROR, envelope(500, String.valueOf(e), new JsonObject()));
            }
        }
    }

    /** Query parameters for GET; url-encoded or multipart bodies (parsed by NanoHTTPD) for POST and PUT. */
    private void readParams(IHTTPSession session, Req r) throws Exception {
        Method m = session.getMethod();
        if (m == Method.POST || m == Method.PUT) {
            Map<String, String> headers = session.getHeaders();
            String ct = headers.getOrDefault("content-type", "");
            if (!ct.isEmpty() && !ct.toLowerCase().contains("charset")) headers.put("content-type", ct + "; charset=UTF-8");
            Map<String, String> tmp = new HashMap<>();
            if (m == Method.PUT) {
                // NanoHTTPD 2.3.1 only decodes form bodies of POST requests; let it treat this PUT as one.
                Field f = session.getClass().getDeclaredField("method");
                f.setAccessible(true);
                f.set(session, Method.POST);
                try { session.parseBody(tmp); } finally { f.set(session, Method.PUT); }
            } else {
                session.parseBody(tmp);
            }
            tmp.remove("postData");
            // NanoHTTPD appends a running count to the name of every file part after the first
            // (img_1, img_2 arrive as img_1, img_21); undo that and keep the parts in sent order.
            List<String> keys = new ArrayList<>(tmp.keySet());
            String[] bySeq = new String[keys.size()];
            for (int i = keys.size() - 1; i >= 1; i--) {
                String suffix = String.valueOf(i), pick = null;
                for (String k : keys) {
                    String base = k.endsWith(suffix) ? k.substring(0, k.length() - suffix.length()) : "";
                    if (!base.isEmpty() && !base.endsWith("_") && (pick == null || k.length() > pick.length())) pick = k;
                }
                if (pick == null) break;
                bySeq[i] = pick;
                keys.remove(pick);
            }
            boolean restored = keys.size() == 1;
            if (restored) bySeq[0] = keys.get(0);
            List<String> order = restored ? Arrays.asList(bySeq) : new ArrayList<>(tmp.keySet());
            Map<String, List<String>> parameters = session.getParameters();
            for (int i = 0; i < order.size(); i++) {
                String k = order.get(i), name = restored && i > 0 ? k.substring(0, k.length() - String.valueOf(i).length()) : k;
                // NanoHTTPD saves an empty part under no file at all ("").
                byte[] data = tmp.get(k).isEmpty() ? new byte[0] : Files.readAllBytes(Path.of(tmp.get(k)));
                List<String> fileName = parameters.remove(k);
                String sentName = fileName == null || fileName.isEmpty() || fileName.get(0) == null ? "" : fileName.get(0);
                // A part with a content type but no file name is a form field (Retrofit sends
                // text parts as text/plain).
                if (sentName.isEmpty()) {
                    r.params.put(name, new String(data, StandardCharsets.UTF_8));
                    continue;
                }
                r.files.put(name, data);
                r.fileNames.put(name, sentName);
            }
        }
        for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
            String v = e.getValue().isEmpty() ? "" : e.getValue().get(0);
            r.params.put(e.getKey(), v == null ? "" : v);
        }
    }

    private Response upload(String name) {
        byte[] data;
        synchronized (db) { data = db.uploadBytes(name); }
        if (data == null) return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
        String lower = name.toLowerCase();
        String mime = lower.endsWith(".png") ? "image/png" : lower.endsWith(".mp4") ? "video/mp4"
                : lower.endsWith(".gif") ? "image/gif" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, mime, new ByteArrayInputStream(data), data.length);
    }

    private static JsonObject envelope(int code, String msg, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("result", result);
        return o;
    }

    private static Response json(Response.Status status, JsonObject body) {
        return NanoHTTPD.newFixedLengthResponse(status, "application/json; charset=utf-8", body.toString());
    }
}
