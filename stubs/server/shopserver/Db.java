// Part of the stand-in for the shop's back end: the in-memory data, seeded from seed.json, and shared helpers.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Tables of JSON objects whose field names are the app's model field names, plus ids, tokens, money and messages. */
class Db {
    static final long TOKEN_LIFETIME_MS = 2 * 60 * 60 * 1000L;
    static final SecureRandom RANDOM = new SecureRandom();

    private final String seedText;
    String baseUrl = "http://127.0.0.1:8080";
    JsonObject settings = new JsonObject();
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> codes = new HashMap<>();
    final Map<String, JsonObject> accessTokens = new HashMap<>();
    final Map<String, String> refreshTokens = new HashMap<>();
    final Set<String> praises = new HashSet<>();
    final Set<String> follows = new HashSet<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    Db(String seedText) {
        this.seedText = seedText;
    }

    /** Loads the seed once the server's own URL is known ({base} in the seed) and relative times (now-3d, now+2h) are fixed. */
    void resolveBase() {
        Matcher m = Pattern.compile("\"now([+-]\\d+)([dh])\"").matcher(seedText.replace("{base}", baseUrl));
        StringBuilder sb = new StringBuilder();
        long now = System.currentTimeMillis();
        while (m.find()) {
            long unit = "d".equals(m.group(2)) ? 86_400_000L : 3_600_000L;
            m.appendReplacement(sb, "\"" + (now + Long.parseLong(m.group(1)) * unit) + "\"");
        }
        m.appendTail(sb);
        JsonObject seed = JsonParser.parseString(sb.toString()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if ("settings".equals(e.getKey())) { settings = e.getValue().getAsJsonObject(); continue; }
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement x : e.getValue().getAsJsonArray()) rows.add(x.getAsJsonObject());
            tables.put(e.getKey(), rows);
        }
        for (JsonObject u : table("users")) users.put(s(u, "userToken"), u);
        for (JsonObject p : table("praises")) praises.add(s(p, "key"));
        for (JsonObject f : table("follows")) follows.add(s(f, "storeID") + ":" + s(f, "userToken"));
    }

    // ---- tables -------------------------------------------------------------------------------

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject find(String table, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : table(table)) if (value.equals(s(o, key))) return o;
        return null;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) if (test.test(o)) out.add(o);
        return out;
    }

    List<JsonObject> where(String table, String key, String value) {
        return where(table, o -> value.equals(s(o, key)));
    }

    /** A fresh numeric id for the table, above every id of the seed. */
    String nextId(String table) {
        return String.valueOf(counters.merge(table, 1, Integer::sum) + 1000);
    }

    JsonObject insert(String table, JsonObject row) {
        table(table).add(0, row);
        return row;
    }

    String setting(String key, String dflt) {
        return settings.has(key) ? settings.get(key).getAsString() : dflt;
    }

    // ---- users and tokens ---------------------------------------------------------------------

    JsonObject userByAccessToken(String token) {
        JsonObject t = token == null ? null : accessTokens.get(token);
        if (t == null || t.get("expires").getAsLong() < System.currentTimeMillis()) return null;
        JsonObject u = users.get(s(t, "userToken"));
        return u == null || "1".equals(s(u, "isCancel")) ? null : u;
    }

    JsonObject issueTokens(JsonObject user) {
        String access = hex(16), refresh = hex(16);
        long expires = System.currentTimeMillis() + TOKEN_LIFETIME_MS;
        accessTokens.put(access, obj("userToken", s(user, "userToken"), "expires", expires));
        refreshTokens.put(refresh, s(user, "userToken"));
        return obj("accessToken", access, "accessTokenCode", digits(6), "refreshToken", refresh,
                "accessTokenExpireTime", String.valueOf(expires));
    }

    void expireAccessTokens() {
        for (JsonObject t : accessTokens.values()) t.addProperty("expires", System.currentTimeMillis() - 1);
    }

    void dropTokens(String userToken) {
        accessTokens.values().removeIf(t -> userToken.equals(s(t, "userToken")));
        refreshTokens.values().removeIf(userToken::equals);
    }

    /** A password as sent by the app equals the stored one; seed passwords are stored "plain:..." and also match their double-MD5 form. */
    static boolean pwdMatches(String stored, String sent) {
        if (stored == null || stored.isEmpty() || sent.isEmpty()) return false;
        if (!stored.startsWith("plain:")) return stored.equals(sent);
        String plain = stored.substring(6);
        return sent.equals(plain) || sent.equalsIgnoreCase(md5(md5(plain)));
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (phone.equals(s(u, "loginName")) && !"1".equals(s(u, "isCancel"))) return u;
        return null;
    }

    /** Checks and uses up the verify code last sent to the phone. */
    void useCode(String phone, String code) {
        JsonObject c = codes.get(phone);
        if (code.isEmpty()) throw new ShopServer.Reject("请输入验证码");
        if (c == null || !code.equals(s(c, "code")) || c.get("expires").getAsLong() < System.currentTimeMillis()) {
            throw new ShopServer.Reject("验证码错误或已过期");
        }
        codes.remove(phone);
    }

    /** Adds or takes money from the user's balance and records the change (IncomeInfo); change type 1 = income, 2 = payment, 3 = refund, 4 = withdrawal. */
    void changeBalance(JsonObject u, BigDecimal amount, String changeType, String title, String desc) {
        BigDecimal balance = dec(s(u, "userFees")).add(amount);
        if (balance.signum() < 0) throw new ShopServer.Reject("余额不足");
        u.addProperty("userFees", money(balance));
        if (amount.signum() > 0 && "1".equals(changeType)) {
            u.addProperty("totalIncomeAmount", money(dec(s(u, "totalIncomeAmount")).add(amount)));
        }
        insert("accountChanges", obj("recordID", nextId("accountChanges"), "userToken", s(u, "userToken"),
                "changeType", changeType, "changeTitle", title, "changeDesc", desc, "changeAmount", money(amount.abs()),
                "userBalance", money(balance), "memo", desc, "isIncome", amount.signum() >= 0 ? "1" : "0", "addTime", now()));
    }

    void message(String userToken, String title, String content, String targetType, String targetID) {
        insert("messages", obj("messageID", nextId("messages"), "userToken", userToken, "title", title,
                "content", content, "addTime", now(), "state", "0", "targetType", targetType, "targetID", targetID));
    }

    // ---- uploads ------------------------------------------------------------------------------

    String saveUpload(String originalName, byte[] data) {
        String ext = originalName != null && originalName.contains(".") ? originalName.substring(originalName.lastIndexOf('.')).toLowerCase() : ".jpg";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = ".jpg";
        String name = "u" + nextId("uploads") + ext;
        uploads.put(name, data);
        return baseUrl + "/uploads/" + name;
    }

    /** Stored uploads, and plain colour squares for the seed's own pictures (uploads/seed/...); a pickup code (seed/qr-ID.png) is the QR code of its order ID. */
    byte[] uploadBytes(String name) {
        if (uploads.containsKey(name) || !name.startsWith("seed/")) return uploads.get(name);
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
        g.fillRect(0, 0, 240, 240);
        g.dispose();
        try {
            if (name.matches("seed/qr-\\d+\\.png")) {
                com.google.zxing.common.BitMatrix qr = new com.google.zxing.qrcode.QRCodeWriter()
                        .encode(name.replaceAll("\\D", ""), com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
                for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) img.setRGB(x, y, qr.get(x, y) ? 0 : 0xffffff);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            uploads.put(name, out.toByteArray());
            return out.toByteArray();
        } catch (IOException | com.google.zxing.WriterException e) {
            return null;
        }
    }

    // ---- JSON and value helpers ---------------------------------------------------------------

    static String s(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
        }
        return o;
    }

    /** A copy with exactly the named fields (space separated), each a string, "" when missing. */
    static JsonObject pick(JsonObject src, String fields) {
        JsonObject o = new JsonObject();
        for (String f : fields.trim().split("\\s+")) o.addProperty(f, s(src, f));
        return o;
    }

    static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** Adds the model fields the object lacks ("" or [] for ...List), so models that nest their own type never hold null. */
    static JsonObject fill(JsonObject o, String fields) {
        for (String f : fields.trim().split("\\s+")) if (!o.has(f)) o.add(f, f.endsWith("List") ? new JsonArray() : new com.google.gson.JsonPrimitive(""));
        return o;
    }

    /** The object filled, and each entry of its list filled with the same model fields. */
    static JsonObject fillNested(JsonObject o, String listKey, String fields) {
        for (JsonObject x : list(o, listKey)) fill(x, fields);
        return fill(o, fields);
    }

    /** Each row picked down to the fields. */
    static JsonArray arr(List<JsonObject> rows, String fields) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(pick(o, fields));
        return a;
    }

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Parses a JSON array sent as a parameter; bad or empty input gives an empty list. */
    static List<JsonObject> parseList(String json) {
        List<JsonObject> out = new ArrayList<>();
        try {
            JsonElement e = JsonParser.parseString(json);
            if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) out.add(x.getAsJsonObject());
        } catch (RuntimeException ignored) {
            // not JSON: nothing to read
        }
        return out;
    }

    static int toInt(String v, int dflt) {
        try { return Integer.parseInt(v.trim()); } catch (RuntimeException e) { return dflt; }
    }

    static long toLong(String v, long dflt) {
        try { return Long.parseLong(v.trim()); } catch (RuntimeException e) { return dflt; }
    }

    static BigDecimal dec(String v) {
        try { return new BigDecimal(v.trim()); } catch (RuntimeException e) { return BigDecimal.ZERO; }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    static boolean isPhone(String v) {
        return v.matches("1\\d{10}");
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        sb.append(1 + RANDOM.nextInt(9));
        while (sb.length() < n) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String md5(String v) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Metres between two points given as strings; -1 when either is missing. */
    static long distance(String lng1, String lat1, String lng2, String lat2) {
        double a1, b1, a2, b2;
        try {
            a1 = Double.parseDouble(lng1); b1 = Double.parseDouble(lat1);
            a2 = Double.parseDouble(lng2); b2 = Double.parseDouble(lat2);
        } catch (RuntimeException e) {
            return -1;
        }
        double dLat = Math.toRadians(b2 - b1), dLng = Math.toRadians(a2 - a1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(b1)) * Math.cos(Math.toRadians(b2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6_371_000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)));
    }
}
