// Part of the stand-in for the shop's back end: home page, regions, store classes, stores, goods, specs and the cart.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import shopserver.ShopServer.Handler;
import shopserver.ShopServer.Reject;
import shopserver.ShopServer.Req;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static shopserver.Db.*;

class Shop {
    static final String STORE_INFO = "storeID storeName storeLogo distance isRecommend browseNum monthSaleNum";
    static final String GOODS_INFO = "storeGoodsID storeID goodsName goodsImg goodsPrice memberPrice saleNum monthSaleNum goodsDesc isSpec stockNum goodsBuyNum";
    static final String REGION = "regionID regionName initialLetter";
    static final String CART_ROW = "shopCartID buyNum stock goodsID goodsPrice goodsName goodsImg firstSpecificationName secondSpecificationName firstSpecificationValueName secondSpecificationValueName isCheckIgnore isAllChecked";

    static void register(Map<String, Handler> m, Db db) {
        m.put("homeindexdetail", r -> home(db, r));
        m.put("hotcitylist", r -> {
            JsonArray hotIds = db.settings.has("hotCityIDs") ? db.settings.getAsJsonArray("hotCityIDs") : new JsonArray();
            JsonArray hot = new JsonArray(), all = new JsonArray();
            String kw = r.p("key_words");
            for (JsonObject c : db.where("regions", "layerID", "2")) {
                if (hotIds.contains(new JsonPrimitive(s(c, "regionID")))) hot.add(pick(c, REGION));
                if (kw.isEmpty() || s(c, "regionName").contains(kw) || s(c, "initialLetter").equalsIgnoreCase(kw)) all.add(pick(c, REGION));
            }
            return obj("hotCityList", hot, "cityList", all);
        });
        m.put("regionalllist", r -> {
            String layer = r.p("layerID").isEmpty() ? "1" : r.p("layerID");
            JsonArray out = new JsonArray();
            for (JsonObject g : db.table("regions")) {
                if (!layer.equals(s(g, "layerID")) || (!"1".equals(layer) && !r.p("parentID").isEmpty() && !"0".equals(r.p("parentID")) && !r.p("parentID").equals(s(g, "parentID")))) continue;
                JsonObject c = pick(g, "regionID regionName layerID parentID initialLetter");
                c.addProperty("childCount", String.valueOf(db.where("regions", "parentID", s(g, "regionID")).size()));
                out.add(c);
            }
            return out.isEmpty() ? out : obj("orderList", out);
        });
        m.put("advertlist", r -> {
            String module = r.p("module_id").isEmpty() ? "1" : r.p("module_id");
            return arr(db.where("adverts", a -> module.equals(s(a, "moduleID")) && inCity(db, a, r.p("city_id"))), "advertID keyID advertTitle imgUrl linkUrl advertType");
        });
        m.put("noticelist", r -> arr(db.where("notices", n -> inCity(db, n, r.p("city_id"))), "noticeID noticeTitle noticeDesc"));
        m.put("storeclasslist", r -> {
            String pid = r.p("p_id").isEmpty() ? "0" : r.p("p_id");
            JsonArray out = new JsonArray();
            for (JsonObject c : db.where("storeClasses", "pID", pid)) {
                JsonObject o = pick(c, "classID className classImage layerID pID");
                o.addProperty("childCount", String.valueOf(db.where("storeClasses", "pID", s(c, "classID")).size()));
                out.add(o);
            }
            return out;
        });
        m.put("storelist", r -> r.paged(stores(db, r)));
        m.put("collectstorelist", r -> {
            JsonObject u = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : db.table("stores")) {
                if (db.follows.contains(s(st, "storeID") + ":" + s(u, "userToken"))) out.add(storeInfo(db, st, r.p("longitude"), r.p("latitude")));
            }
            return r.paged(out);
        });
        m.put("storedetail", r -> storeDetail(db, r));
        m.put("addordelstoreattention", r -> {
            JsonObject u = r.user(), st = store(db, r.p("store_id"));
            String key = s(st, "storeID") + ":" + s(u, "userToken");
            if ("1".equals(r.p("mark_type"))) {
                if (!db.follows.add(key)) throw new Reject("您已关注该店铺");
                r.msg = "关注成功";
            } else {
                if (!db.follows.remove(key)) throw new Reject("您未关注该店铺");
                r.msg = "已取消关注";
            }
            return obj("followNum", followNum(db, st), "isFollow", db.follows.contains(key) ? "1" : "0");
        });
        m.put("storehomeindexdetail", r -> {
            JsonArray records = new JsonArray();
            for (JsonObject o : db.where("orders", o -> !s(o, "payTime").isEmpty() && !"0".equals(s(o, "payTime")))) {
                if (records.size() >= 10) break;
                JsonObject buyer = db.users.get(s(o, "userToken"));
                String name = s(buyer, "nickName").isEmpty() ? "用户" : s(buyer, "nickName").substring(0, 1) + "**";
                records.add(obj("recordID", s(o, "orderID"), "buyContent", name + "购买了" + s(list(o, "goodsList").get(0), "goodsName")));
            }
            return obj("classList", arr(db.where("storeClasses", "pID", "0"), "classID className classImage"), "recordList", records);
        });
        m.put("goodslist", r -> r.paged(goods(db, r)));
        m.put("goodsdetail", r -> goodsDetail(db, r));
        m.put("goodsstockpricedetail", r -> {
            JsonObject g = goodsOf(db, r.p("store_goods_id")), u = r.optUser();
            JsonArray speList = new JsonArray(), prices = new JsonArray();
            List<JsonObject> specs = list(g, "specs");
            for (JsonObject sp : specs) {
                JsonArray values = new JsonArray();
                for (JsonObject v : list(sp, "values")) {
                    JsonObject o = pick(v, "specificationValueID specificationValueName");
                    o.addProperty("select", "0");
                    values.add(o);
                }
                JsonObject o = pick(sp, "specificationID specificationName");
                o.add("speValueList", values);
                speList.add(o);
            }
            for (JsonObject k : list(g, "skus")) {
                JsonObject o = pick(k, "firstSpecValueID secondSpecValueID goodsPrice stock");
                o.addProperty("firstSpecID", specs.size() > 0 ? s(specs.get(0), "specificationID") : "0");
                o.addProperty("secondSpecID", specs.size() > 1 ? s(specs.get(1), "specificationID") : "0");
                JsonObject row = u == null ? null : cartRow(db, u, g, s(k, "firstSpecValueID"), s(k, "secondSpecValueID"));
                o.addProperty("buyNum", row == null ? "0" : s(row, "buyNum"));
                prices.add(o);
            }
            return obj("speList", speList, "speStockPriceList", prices);
        });
        m.put("storegoodscommentlist", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("goodsComments", "storeGoodsID", r.p("goods_id"))) out.add(goodsComment(db, c));
            return r.paged(out);
        });
        m.put("hotsearchlist", r -> arr(db.table("hotSearches"), "searchID searchContent"));
        m.put("banklist", r -> arr(db.table("banks"), "bankID bankName"));

        // ---- cart ----
        m.put("addshopcart", r -> {
            JsonObject u = r.user(), g = goodsOf(db, r.p("goods_id"));
            if (!onShelf(db, g)) throw new Reject("该商品已下架");
            int num = toInt(r.p("buy_num"), -1);
            if (num < 0) throw new Reject("购买数量有误");
            String f = zero(r.p("first_spec_value_id")), sc = zero(r.p("second_spec_value_id"));
            JsonObject sku = sku(g, f, sc);
            if (sku == null) throw new Reject("请选择商品规格");
            JsonObject row = cartRow(db, u, g, s(sku, "firstSpecValueID"), s(sku, "secondSpecValueID"));
            if (num > toInt(s(sku, "stock"), 0)) throw new Reject("库存不足");
            if (num == 0) {
                if (row != null) db.table("carts").remove(row);
            } else if (row == null) {
                row = db.insert("carts", obj("shopCartID", db.nextId("carts"), "userToken", s(u, "userToken"), "storeID", s(g, "storeID"),
                        "storeGoodsID", s(g, "storeGoodsID"), "firstSpecValueID", s(sku, "firstSpecValueID"),
                        "secondSpecValueID", s(sku, "secondSpecValueID"), "buyNum", String.valueOf(num), "addTime", now()));
            } else {
                row.addProperty("buyNum", String.valueOf(num));
            }
            r.msg = "购物车已更新";
            return obj("shopCartID", num == 0 || row == null ? "0" : s(row, "shopCartID"), "buyNum", String.valueOf(num),
                    "goodsBuyNum", String.valueOf(cartCount(db, u, s(g, "storeGoodsID"))));
        });
        m.put("editshopcartnum", r -> {
            JsonObject u = r.user(), row = ownCart(db, u, r.p("shop_cart_id"));
            int num = toInt(r.p("buy_num"), 0);
            if (num < 1) throw new Reject("购买数量至少为1");
            JsonObject g = db.find("goods", "storeGoodsID", s(row, "storeGoodsID"));
            JsonObject sku = sku(g, s(row, "firstSpecValueID"), s(row, "secondSpecValueID"));
            if (sku == null || !onShelf(db, g)) throw new Reject("该商品已失效");
            if (num > toInt(s(sku, "stock"), 0)) throw new Reject("库存不足");
            row.addProperty("buyNum", String.valueOf(num));
            return obj("shopCartID", s(row, "shopCartID"), "buyNum", String.valueOf(num));
        });
        m.put("delshopcart", r -> {
            JsonObject u = r.user();
            List<String> ids = Arrays.asList(r.p("shop_cart_ids").replaceAll("[{}\\[\\]\\s]", "").split(","));
            boolean allInvalid = "1".equals(r.p("is_all_invalid"));
            int removed = 0;
            for (JsonObject row : db.where("carts", "userToken", s(u, "userToken"))) {
                if (ids.contains(s(row, "shopCartID")) || (allInvalid && !valid(db, row))) {
                    db.table("carts").remove(row);
                    removed++;
                }
            }
            if (removed == 0) throw new Reject("请选择要删除的商品");
            r.msg = "删除成功";
            return obj("count", String.valueOf(removed));
        });
        m.put("shopcartlist", r -> {
            JsonObject u = r.user();
            boolean invalid = "1".equals(r.p("is_invalid"));
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject row : db.where("carts", "userToken", s(u, "userToken"))) {
                if (valid(db, row) == invalid) continue;
                JsonObject st = db.find("stores", "storeID", s(row, "storeID"));
                JsonObject group = null;
                for (JsonObject gr : groups) if (s(gr, "storeID").equals(s(st, "storeID"))) group = gr;
                if (group == null) {
                    group = pick(st, "storeID storeName storeLogo");
                    group.addProperty("isCheckIgnore", "0");
                    group.addProperty("isAllChecked", "0");
                    group.add("shopCartList", new JsonArray());
                    groups.add(group);
                }
                group.getAsJsonArray("shopCartList").add(pick(cartView(db, row), CART_ROW));
            }
            return arr(groups);
        });
        m.put("shopcartdetail", r -> {
            JsonObject u = r.user();
            int num = 0;
            BigDecimal total = BigDecimal.ZERO;
            List<String> ids = new ArrayList<>();
            for (JsonObject row : db.where("carts", "userToken", s(u, "userToken"))) {
                if (!s(row, "storeID").equals(r.p("store_id")) || !valid(db, row)) continue;
                JsonObject v = cartView(db, row);
                num += toInt(s(row, "buyNum"), 0);
                total = total.add(dec(s(v, "goodsPrice")).multiply(dec(s(row, "buyNum"))));
                ids.add(s(row, "shopCartID"));
            }
            return obj("totalNum", String.valueOf(num), "totalPrice", money(total), "cartids", String.join(",", ids));
        });
    }

    // ---- home ---------------------------------------------------------------------------------

    static JsonObject home(Db db, Req r) {
        JsonObject u = r.optUser();
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject g : db.table("goods")) if ("1".equals(s(g, "isRecommend")) && onShelf(db, g) && goods.size() < 6
                && inCity(db, db.find("stores", "storeID", s(g, "storeID")), r.p("city_id"))) goods.add(goodsInfo(db, g, u));
        List<JsonObject> stores = new ArrayList<>();
        for (JsonObject st : db.table("stores")) {
            if ("1".equals(s(st, "isRecommend")) && inCity(db, st, r.p("city_id")) && stores.size() < 5) stores.add(storeInfo(db, st, r.p("longitude"), r.p("latitude")));
        }
        List<JsonObject> articles = new ArrayList<>();
        for (JsonObject a : db.table("articles")) if (articles.size() < 5) articles.add(Content.articleBrief(db, a));
        List<JsonObject> plays = new ArrayList<>();
        for (JsonObject a : db.where("activities", "dealState", "2")) if (plays.size() < 4 && inCity(db, a, r.p("city_id"))) plays.add(Content.play(db, a, u));
        return obj("classList", arr(db.where("storeClasses", "pID", "0"), "classID className classImage"),
                "goodsList", arr(goods), "articleList", arr(articles), "storeList", arr(stores), "activityList", arr(plays));
    }

    /** A filter by city applies only when the id names a known city (the app sometimes sends other values there). */
    static boolean inCity(Db db, JsonObject row, String cityId) {
        if (cityId.isEmpty() || db.find("regions", "regionID", cityId) == null || s(row, "cityID").isEmpty()) return true;
        return cityId.equals(s(row, "cityID"));
    }

    // ---- stores -------------------------------------------------------------------------------

    static JsonObject store(Db db, String id) {
        JsonObject st = db.find("stores", "storeID", id);
        if (st == null) throw new Reject("店铺不存在");
        return st;
    }

    static String followNum(Db db, JsonObject st) {
        int n = toInt(s(st, "followBase"), 0);
        for (String f : db.follows) if (f.startsWith(s(st, "storeID") + ":")) n++;
        return String.valueOf(n);
    }

    static JsonObject storeInfo(Db db, JsonObject st, String lng, String lat) {
        JsonObject o = pick(st, STORE_INFO);
        long d = Db.distance(lng, lat, s(st, "longitude"), s(st, "latitude"));
        o.addProperty("distance", d < 0 ? "" : String.valueOf(d));
        o.add("labelList", st.has("labelList") ? st.get("labelList").deepCopy() : new JsonArray());
        return o;
    }

    /** storelist: keyword, store classes (class_ids) and city filter; order_type 0 default, 1/2 sales up/down, 3 nearest. */
    static List<JsonObject> stores(Db db, Req r) {
        List<String> classIds = Arrays.asList(r.p("class_ids").split(","));
        String kw = r.p("key_words");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : db.table("stores")) {
            if ("1".equals(s(st, "isDisable")) || !inCity(db, st, r.p("city_id"))) continue;
            if ("1".equals(r.p("mark_type")) && !"1".equals(s(st, "isRecommend"))) continue;
            if (!kw.isEmpty() && !(s(st, "storeName") + s(st, "storeAddress")).contains(kw)) continue;
            if (!r.p("class_ids").isEmpty() && !classIds.contains(s(st, "classID")) && !classIds.contains(s(st, "secondClassID"))) continue;
            out.add(storeInfo(db, st, r.p("longitude"), r.p("latitude")));
        }
        Comparator<JsonObject> sales = Comparator.comparingInt(o -> toInt(s(o, "monthSaleNum"), 0));
        switch (r.p("order_type")) {
            case "1": out.sort(sales); break;
            case "2": out.sort(sales.reversed()); break;
            case "3": out.sort(Comparator.comparingLong(o -> toLong(s(o, "distance"), Long.MAX_VALUE))); break;
            default: out.sort(Comparator.comparing((JsonObject o) -> s(o, "isRecommend")).reversed().thenComparing(sales.reversed()));
        }
        return out;
    }

    static JsonObject storeDetail(Db db, Req r) {
        JsonObject st = store(db, r.p("store_id")), u = r.optUser();
        st.addProperty("browseNum", String.valueOf(toInt(s(st, "browseNum"), 0) + 1));
        JsonObject o = pick(st, "storeID storeName storeLogo monthSaleNum browseNum storeAddress storeNotice storeTelphone longitude latitude isDisable isRest");
        o.addProperty("followNum", followNum(db, st));
        o.addProperty("isFollow", u != null && db.follows.contains(s(st, "storeID") + ":" + s(u, "userToken")) ? "1" : "0");
        long d = Db.distance(r.p("longitude"), r.p("latitude"), s(st, "longitude"), s(st, "latitude"));
        o.addProperty("distance", d < 0 ? "" : String.valueOf(d));
        JsonArray gallery = new JsonArray();
        int i = 1;
        for (var img : st.has("gallery") ? st.getAsJsonArray("gallery") : new JsonArray()) {
            gallery.add(obj("galleryID", String.valueOf(i++), "galleryImg", img.getAsString()));
        }
        o.add("galleryList", gallery);
        o.add("classList", arr(list(st, "goodsClasses"), "storeGoodsClassID storeGoodsClassName"));
        o.add("monitorList", arr(list(st, "monitors"), "monitorID monitorTitle monitorImg monitorAddress"));
        o.add("labelList", st.has("labelList") ? st.get("labelList").deepCopy() : new JsonArray());
        return o;
    }

    // ---- goods --------------------------------------------------------------------------------

    static String zero(String v) {
        return v.isEmpty() ? "0" : v;
    }

    static JsonObject goodsOf(Db db, String id) {
        JsonObject g = db.find("goods", "storeGoodsID", id);
        if (g == null || "1".equals(s(g, "isDel"))) throw new Reject("商品不存在");
        return g;
    }

    static boolean onShelf(Db db, JsonObject g) {
        JsonObject st = db.find("stores", "storeID", s(g, "storeID"));
        return g != null && st != null && !"1".equals(s(g, "isDel")) && !"0".equals(s(g, "isStoreShelf"))
                && !"0".equals(s(g, "isPlatformShelf")) && !"1".equals(s(st, "isDisable"));
    }

    static JsonObject sku(JsonObject g, String first, String second) {
        List<JsonObject> skus = list(g, "skus");
        if (!"1".equals(s(g, "isSpec"))) return skus.isEmpty() ? null : skus.get(0);
        for (JsonObject k : skus) if (s(k, "firstSpecValueID").equals(first) && s(k, "secondSpecValueID").equals(zero(second))) return k;
        return null;
    }

    static int stock(JsonObject g) {
        int n = 0;
        for (JsonObject k : list(g, "skus")) n += toInt(s(k, "stock"), 0);
        return n;
    }

    static String specName(JsonObject g, int level, String valueId) {
        List<JsonObject> specs = list(g, "specs");
        if (specs.size() <= level) return "";
        for (JsonObject v : list(specs.get(level), "values")) if (s(v, "specificationValueID").equals(valueId)) return s(v, "specificationValueName");
        return "";
    }

    static String specTitle(JsonObject g, int level) {
        List<JsonObject> specs = list(g, "specs");
        return specs.size() > level ? s(specs.get(level), "specificationName") : "";
    }

    static int cartCount(Db db, JsonObject u, String goodsId) {
        int n = 0;
        if (u != null) for (JsonObject c : db.where("carts", "userToken", s(u, "userToken"))) if (goodsId.equals(s(c, "storeGoodsID"))) n += toInt(s(c, "buyNum"), 0);
        return n;
    }

    static JsonObject goodsInfo(Db db, JsonObject g, JsonObject u) {
        JsonObject o = pick(g, GOODS_INFO);
        o.addProperty("stockNum", String.valueOf(stock(g)));
        o.addProperty("goodsBuyNum", String.valueOf(cartCount(db, u, s(g, "storeGoodsID"))));
        return o;
    }

    /** goodslist: mark_type 4 = goods of one store goods class (Key_id), 2 = goods of stores in a store class (Key_id, all if empty), 3 = keyword search; order_type 3/4 price up/down, 5/6 sales down/up. */
    static List<JsonObject> goods(Db db, Req r) {
        String mark = r.p("mark_type"), key = r.p("Key_id").isEmpty() ? r.p("key_id") : r.p("Key_id"), kw = r.p("key_words");
        JsonObject u = r.optUser();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : db.table("goods")) {
            if (!onShelf(db, g)) continue;
            JsonObject st = db.find("stores", "storeID", s(g, "storeID"));
            if ("4".equals(mark) && !key.equals(s(g, "storeGoodsClassID"))) continue;
            if ("2".equals(mark) && !key.isEmpty() && !"0".equals(key) && !key.equals(s(st, "classID")) && !key.equals(s(st, "secondClassID"))) continue;
            if (!kw.isEmpty() && !(s(g, "goodsName") + s(g, "goodsDesc")).contains(kw)) continue;
            if (!"4".equals(mark) && !inCity(db, st, r.p("city_id"))) continue;
            out.add(goodsInfo(db, g, u));
        }
        Comparator<JsonObject> price = Comparator.comparing(o -> dec(s(o, "memberPrice")));
        Comparator<JsonObject> sales = Comparator.comparingInt(o -> toInt(s(o, "monthSaleNum"), 0));
        switch (r.p("order_type")) {
            case "3": out.sort(price); break;
            case "4": out.sort(price.reversed()); break;
            case "5": out.sort(sales.reversed()); break;
            case "6": out.sort(sales); break;
            default: break;
        }
        return out;
    }

    static JsonObject goodsComment(Db db, JsonObject c) {
        JsonObject o = pick(c, "commentID commentContent score addTime");
        JsonObject author = db.users.get(s(c, "userToken"));
        o.addProperty("nickName", s(author, "nickName"));
        o.addProperty("headImg", s(author, "headImg"));
        o.add("galleryList", c.has("galleryList") ? c.get("galleryList").deepCopy() : new JsonArray());
        return o;
    }

    static JsonObject goodsDetail(Db db, Req r) {
        JsonObject g = goodsOf(db, r.p("store_goods_id")), u = r.optUser();
        JsonObject o = pick(g, "storeGoodsID storeID goodsName goodsImg goodsPrice goodsDesc goodsDetails saleNum monthSaleNum videoUrl videoImg isSpec");
        o.addProperty("isDel", "1".equals(s(g, "isDel")) ? "1" : "0");
        o.addProperty("isStoreShelf", "0".equals(s(g, "isStoreShelf")) ? "0" : "1");
        o.addProperty("isPlatformShelf", "0".equals(s(g, "isPlatformShelf")) ? "0" : "1");
        o.addProperty("memeberPrice", s(g, "memberPrice"));
        o.addProperty("stockNumber", String.valueOf(stock(g)));
        o.addProperty("goodsBuyNum", String.valueOf(cartCount(db, u, s(g, "storeGoodsID"))));
        JsonArray gallery = new JsonArray();
        int i = 1;
        for (var img : g.has("gallery") ? g.getAsJsonArray("gallery") : new JsonArray()) gallery.add(obj("galleryID", String.valueOf(i++), "imgUrl", img.getAsString()));
        if (gallery.isEmpty()) gallery.add(obj("galleryID", "1", "imgUrl", s(g, "goodsImg")));
        o.add("galleryList", gallery);
        o.addProperty("galleryID", "1");
        o.addProperty("imgUrl", s(g, "goodsImg"));
        JsonArray comments = new JsonArray();
        for (JsonObject c : db.where("goodsComments", "storeGoodsID", s(g, "storeGoodsID"))) if (comments.size() < 3) comments.add(goodsComment(db, c));
        o.add("commentList", comments);
        return o;
    }

    // ---- cart ---------------------------------------------------------------------------------

    static JsonObject cartRow(Db db, JsonObject u, JsonObject g, String first, String second) {
        for (JsonObject c : db.where("carts", "userToken", s(u, "userToken"))) {
            if (s(c, "storeGoodsID").equals(s(g, "storeGoodsID")) && s(c, "firstSpecValueID").equals(zero(first)) && s(c, "secondSpecValueID").equals(zero(second))) return c;
        }
        return null;
    }

    static JsonObject ownCart(Db db, JsonObject u, String id) {
        JsonObject row = db.find("carts", "shopCartID", id);
        if (row == null || !s(row, "userToken").equals(s(u, "userToken"))) throw new Reject("购物车商品不存在");
        return row;
    }

    /** A cart row is valid while its goods is on the shelf and its spec is in stock. */
    static boolean valid(Db db, JsonObject row) {
        JsonObject g = db.find("goods", "storeGoodsID", s(row, "storeGoodsID"));
        if (g == null || !onShelf(db, g)) return false;
        JsonObject k = sku(g, s(row, "firstSpecValueID"), s(row, "secondSpecValueID"));
        return k != null && toInt(s(k, "stock"), 0) > 0;
    }

    /** The cart row with its goods' name, picture, spec names, current price and stock. */
    static JsonObject cartView(Db db, JsonObject row) {
        JsonObject g = db.find("goods", "storeGoodsID", s(row, "storeGoodsID"));
        JsonObject k = g == null ? null : sku(g, s(row, "firstSpecValueID"), s(row, "secondSpecValueID"));
        JsonObject o = obj("shopCartID", s(row, "shopCartID"), "buyNum", s(row, "buyNum"), "goodsID", s(row, "storeGoodsID"),
                "storeID", s(row, "storeID"), "goodsName", s(g, "goodsName"), "goodsImg", s(g, "goodsImg"),
                "goodsPrice", k == null ? s(g, "memberPrice") : s(k, "goodsPrice"), "stock", k == null ? "0" : s(k, "stock"),
                "firstSpecificationName", specTitle(g, 0), "secondSpecificationName", specTitle(g, 1),
                "firstSpecificationValueName", specName(g, 0, s(row, "firstSpecValueID")),
                "secondSpecificationValueName", specName(g, 1, s(row, "secondSpecValueID")),
                "isCheckIgnore", "0", "isAllChecked", "0");
        o.addProperty("memberPrice", s(o, "goodsPrice"));
        return o;
    }
}
