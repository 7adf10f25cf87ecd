// Part of the stand-in for the shop's back end: order confirmation and creation, payment, order lists and states, refunds, evaluations, pickup verification and errand (distribution) orders.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import shopserver.ShopServer.Handler;
import shopserver.ShopServer.Reject;
import shopserver.ShopServer.Req;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.Db.*;

class Orders {
    static final Map<String, String> STATE_NAMES = new LinkedHashMap<>();
    static {
        String[] names = {"1", "待付款", "2", "待接单", "3", "备货中", "4", "骑手已接单", "5", "配送中", "6", "已送达", "7", "待评价",
                "8", "待自提", "9", "已核销", "10", "已取消", "11", "已完成", "12", "退款中", "15", "已退款", "16", "退款失败"};
        for (int i = 0; i < names.length; i += 2) STATE_NAMES.put(names[i], names[i + 1]);
    }
    static final String USER_GOOD = "buyNum firstSpecificationName firstSpecificationValueName goodsID orderGoodsID goodsImg goodsName goodsPrice secondSpecificationName secondSpecificationValueName memberPrice";
    static final String ORDER_INFO = "addTime applyID canCancelTime canRefundTime dealState deliveryAmount deliveryType goodsTotalPrice orderID orderSN orderState orderTotalPrice payAmount storeID isFree isJoinFreeOrder joinFreeAmount isOpenPrice riderToken secondClassID";
    static final String USER_ORDER_INFO = "addressDetails addressType contactName contactTel latitude longitude orderAddressID payAmount dealResult dealState deliveryAmount orderID orderSN orderState storeID checkQrCode currentPeriodPriceNum deliveryTime deliveryType drawNumberID goodsTotalPrice isFree isJoinFreeOrder isOpenPrice joinFreeAmount orderRemark orderTotalPrice payTime priceNumGroup redDeductionAmount riderToken checkTime acceptTime secondClassID receiveTime canCancelTime canRefundTime cancelTime applyAddTime addTime refundType refundReason applyID";
    static final String[] ORDER_TIMES = {"payTime", "checkTime", "acceptTime", "deliveryTime", "receiveTime", "cancelTime", "applyAddTime", "canCancelTime", "canRefundTime"};
    static final String DIST_LIST = "distributionID startLongitude startLatitude endLongitude endLatitude addTime distributionOrderType distributionDistance distanceJson userToken riderToken headImg nickName distributionAmount";
    static final String DIST_DETAIL = "distributionID startLongitude startLatitude endLongitude endLatitude addTime distributionOrderType distributionOrderSN distributionDistance distanceJson payType payTime memo distributionAmount userToken loginName riderToken headImg nickName riderScore orderNum acceptTime deliveryTime receiveTime";

    static final String DISTRIBUTION_ORDER_INFO = "orderList distributionID startLongitude startLatitude endLongitude endLatitude addTime distributionOrderType distributionOrderSn distributionDistance distanceJson userToken loginname riderToken headImg nickName noReceiveNum receiveNum sendNum allOrderNum distributionAmount";
    static final String FEE_ORDER_INFO = "orderList orderID orderSn storeID addTime orderState totalBuyNum goodsName storeId storeName storeLogo freeOrderAmount orderNum freeAmount shartTitle shartConent shareUrl";
    static final String WRITE_OFF_INFO = "orderList orderID orderSN goodsTotalPrice goodsName totalBuyNum checkTime headImg nickName recordCount allCount todayCount";

    static void register(Map<String, Handler> m, Db db) {
        m.put("orderconfirmshopcart", r -> confirm(db, r));
        m.put("addordershopcart", r -> create(db, r));
        m.put("userpaydetail", r -> {
            JsonObject u = r.user();
            return obj("isSetPwd", s(u, "payPwd").isEmpty() ? "0" : "1", "registerRedAmount", money(dec(s(u, "registerRedAmount"))));
        });
        m.put("hybridpaycashier", r -> pay(db, r));
        m.put("usergoodsorderlist", r -> {
            JsonObject u = r.user();
            String type = r.p("delivery_type"), mark = r.p("mark_type");
            List<JsonObject> mine = db.where("orders", o -> s(o, "userToken").equals(s(u, "userToken")) && !"1".equals(s(o, "isDeleted"))
                    && (type.isEmpty() || type.equals(s(o, "deliveryType"))));
            List<JsonObject> rows = new ArrayList<>();
            int[] counts = new int[9];
            for (JsonObject o : mine) {
                for (int t = 1; t <= 8; t++) if (inTab(s(o, "orderState"), String.valueOf(t))) counts[t]++;
                if (inTab(s(o, "orderState"), mark)) rows.add(orderInfo(db, o));
            }
            JsonArray page = r.paged(rows);
            if (page.isEmpty()) return page;
            return obj("orderList", page, "allOrderNum", counts[1], "noPayNum", counts[2], "noReceiveNum", counts[3],
                    "inDeliveryNum", counts[4], "deliveredNum", counts[5], "applyNum", counts[6], "noPickNum", counts[7], "checkNum", counts[8]);
        });
        m.put("userorderinfo", r -> orderDetail(db, ownOrder(db, r.user(), r.p("order_id"))));
        m.put("editorderinfo", r -> {
            JsonObject o = ownOrder(db, r.user(), r.p("order_id"));
            String state = s(o, "orderState");
            switch (r.p("mark_type")) {
                case "1":
                    if (!"1".equals(state)) throw new Reject("当前订单不能取消");
                    o.addProperty("orderState", "10");
                    o.addProperty("cancelTime", now());
                    restock(db, o);
                    r.msg = "订单已取消";
                    break;
                case "2":
                    if (!Arrays.asList("5", "6", "9").contains(state)) throw new Reject("当前订单不能确认收货");
                    o.addProperty("orderState", "7");
                    o.addProperty("receiveTime", now());
                    r.msg = "已确认收货";
                    break;
                case "3":
                    if (!Arrays.asList("10", "11", "15", "16").contains(state)) throw new Reject("当前订单不能删除");
                    o.addProperty("isDeleted", "1");
                    r.msg = "订单已删除";
                    break;
                default:
                    throw new Reject("操作类型有误");
            }
            return obj("orderID", s(o, "orderID"), "orderState", s(o, "orderState"));
        });
        m.put("addorderapplyrefundinfo", r -> refund(db, r));
        m.put("addordergoodscommentinfo", r -> evaluateGoods(db, r));
        m.put("evaluaterider", r -> {
            JsonObject u = r.user();
            int score = toInt(r.p("evaluate_score"), 0);
            if (score < 1 || score > 5) throw new Reject("请选择评分");
            JsonObject target;
            if ("1".equals(r.p("evaluate_type"))) {
                target = ownDistribution(db, u, r.p("key_id"));
                if (!"7".equals(s(target, "distributionOrderType"))) throw new Reject("订单未送达，暂不能评价");
                target.addProperty("distributionOrderType", "8");
            } else {
                target = ownOrder(db, u, r.p("key_id"));
                if (s(target, "riderToken").isEmpty()) throw new Reject("该订单没有骑手");
            }
            if ("1".equals(s(target, "riderEvaluated"))) throw new Reject("您已评价过骑手");
            target.addProperty("riderEvaluated", "1");
            db.insert("riderComments", obj("commentID", db.nextId("riderComments"), "riderToken", s(target, "riderToken"),
                    "userToken", s(u, "userToken"), "score", String.valueOf(score), "content", r.p("evaluate_content"), "addTime", now()));
            r.msg = "评价成功";
            return obj("keyID", r.p("key_id"));
        });
        m.put("checkorderinfo", r -> {
            JsonObject u = r.user(), o = orderByAny(db, r.p("order_id"));
            if (o == null || (!s(o, "storeID").equals(s(u, "storeID")) && !s(o, "userToken").equals(s(u, "userToken")))) throw new Reject("订单不存在或不属于本店");
            JsonObject buyer = db.users.get(s(o, "userToken"));
            JsonObject out = pick(o, "addTime checkTime deliveryAmount deliveryType goodsTotalPrice userToken orderID orderSN orderState payAmount payTime storeID");
            out.addProperty("headImg", s(buyer, "headImg"));
            out.addProperty("nickName", s(buyer, "nickName"));
            out.add("goodsList", goodsLines(o));
            return zeroTimes(out);
        });
        m.put("checkpickorder", r -> {
            JsonObject u = r.user(), o = orderByAny(db, r.p("order_id"));
            if (o == null || !s(o, "storeID").equals(s(u, "storeID"))) throw new Reject("订单不存在或不属于本店");
            if (!"8".equals(s(o, "orderState"))) throw new Reject("该订单不是待自提订单");
            o.addProperty("orderState", "9");
            o.addProperty("checkTime", now());
            o.addProperty("checkUserToken", s(u, "userToken"));
            db.message(s(o, "userToken"), "订单已核销", "您的订单" + s(o, "orderSN") + "已完成自提核销。", "1", s(o, "orderID"));
            r.msg = "核销成功";
            return obj("orderID", s(o, "orderID"), "orderState", "9");
        });
        m.put("mychecklist", r -> {
            JsonObject u = r.user();
            if (s(u, "storeID").isEmpty() || "0".equals(s(u, "storeID"))) throw new Reject("您还没有店铺");
            long from = dayBound(r.p("start_time"), false), to = dayBound(r.p("end_time"), true);
            long today = dayBound(now(), false);
            int all = 0, todayCount = 0;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : db.where("orders", "storeID", s(u, "storeID"))) {
                long t = toLong(s(o, "checkTime"), 0);
                if (t <= 0) continue;
                all++;
                if (t >= today) todayCount++;
                if (t < from || t > to) continue;
                JsonObject buyer = db.users.get(s(o, "userToken"));
                JsonObject w = pick(o, "orderID goodsTotalPrice checkTime");
                w.addProperty("orderSN", s(o, "orderSN"));
                w.addProperty("goodsName", s(list(o, "goodsList").get(0), "goodsName"));
                w.addProperty("totalBuyNum", String.valueOf(totalNum(o)));
                w.addProperty("headImg", s(buyer, "headImg"));
                w.addProperty("nickName", s(buyer, "nickName"));
                rows.add(w);
            }
            JsonArray page = r.paged(rows);
            if (page.isEmpty()) return page;
            return fillNested(obj("orderList", page, "recordCount", String.valueOf(rows.size()), "allCount", String.valueOf(all),
                    "todayCount", String.valueOf(todayCount)), "orderList", WRITE_OFF_INFO);
        });
        m.put("freeorderlist", r -> {
            JsonObject u = r.user();
            List<JsonObject> rows = new ArrayList<>();
            BigDecimal joined = BigDecimal.ZERO, won = BigDecimal.ZERO;
            for (JsonObject o : db.where("orders", o -> s(o, "userToken").equals(s(u, "userToken")) && "1".equals(s(o, "isJoinFreeOrder")) && toLong(s(o, "payTime"), 0) > 0)) {
                JsonObject st = db.find("stores", "storeID", s(o, "storeID"));
                JsonObject f = pick(o, "orderID storeID orderState");
                f.addProperty("orderSn", s(o, "orderSN"));
                f.addProperty("storeId", s(o, "storeID"));
                f.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(toLong(s(o, "addTime"), 0))));
                f.addProperty("totalBuyNum", String.valueOf(totalNum(o)));
                f.addProperty("goodsName", s(list(o, "goodsList").get(0), "goodsName"));
                f.addProperty("storeName", s(st, "storeName"));
                f.addProperty("storeLogo", s(st, "storeLogo"));
                f.addProperty("freeOrderAmount", s(o, "orderTotalPrice"));
                rows.add(f);
                joined = joined.add(dec(s(o, "joinFreeAmount")));
                if ("1".equals(s(o, "isFree"))) won = won.add(dec(s(o, "orderTotalPrice")));
            }
            JsonArray page = r.paged(rows);
            if (page.isEmpty()) return page;
            return fillNested(obj("orderList", page, "orderNum", String.valueOf(rows.size()), "freeAmount", money(won), "freeOrderAmount", money(joined),
                    "shartTitle", db.setting("shareTitle", ""), "shartConent", db.setting("shareContent", ""), "shareUrl", db.baseUrl + "/uploads/seed/share.png"),
                    "orderList", FEE_ORDER_INFO);
        });
        m.put("rankinglist", r -> {
            r.user();
            long today = dayBound(now(), false);
            Map<String, BigDecimal> sums = new LinkedHashMap<>();
            for (JsonObject o : db.table("orders")) {
                if ("1".equals(s(o, "isJoinFreeOrder")) && toLong(s(o, "payTime"), 0) >= today) sums.merge(s(o, "userToken"), dec(s(o, "joinFreeAmount")), BigDecimal::add);
            }
            List<JsonObject> rows = new ArrayList<>();
            sums.entrySet().stream().sorted((a, b) -> b.getValue().compareTo(a.getValue())).forEach(e -> {
                JsonObject x = db.users.get(e.getKey());
                rows.add(obj("ranking", String.valueOf(rows.size() + 1), "userToken", e.getKey(), "nickName", s(x, "nickName"),
                        "headImg", s(x, "headImg"), "feesAmount", money(e.getValue())));
            });
            return r.paged(rows);
        });

        // ---- errand (distribution) orders ----
        m.put("distributioninfoadd", r -> {
            JsonObject u = r.user();
            BigDecimal amount = dec(r.p("distribution_amount"));
            if (amount.signum() <= 0) throw new Reject("请输入配送费用");
            if (Db.distance(r.p("start_longitude"), r.p("start_latitude"), r.p("end_longitude"), r.p("end_latitude")) < 0) throw new Reject("请选择起点和终点");
            JsonArray gallery = new JsonArray();
            for (JsonObject g : parseList(r.p("gallery_json"))) {
                String url = s(g, "imgUrl").isEmpty() ? s(g, "imgurl") : s(g, "imgUrl");
                if (!url.isEmpty()) gallery.add(obj("galleryID", String.valueOf(gallery.size() + 1), "distributionImg", url));
            }
            JsonObject d = db.insert("distributions", obj("distributionID", db.nextId("distributions"), "distributionOrderSN", sn(),
                    "userToken", s(u, "userToken"), "loginName", s(u, "loginName"),
                    "startLongitude", r.p("start_longitude"), "startLatitude", r.p("start_latitude"),
                    "endLongitude", r.p("end_longitude"), "endLatitude", r.p("end_latitude"),
                    "distributionAmount", money(amount), "distributionDistance", r.p("distribution_distance"),
                    "distanceJson", r.p("distance_json"), "memo", r.p("memo"), "galleryList", gallery, "addTime", now(),
                    "distributionOrderType", "1", "payType", "0", "payTime", "0", "acceptTime", "0", "deliveryTime", "0", "receiveTime", "0"));
            r.msg = "下单成功";
            return pick(d, "distributionID distributionOrderSN distributionAmount");
        });
        m.put("userorderlist", r -> {
            JsonObject u = r.user();
            int[] counts = new int[5];
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : db.where("distributions", d -> s(d, "userToken").equals(s(u, "userToken")) && !"1".equals(s(d, "isDeleted")))) {
                for (int t = 1; t <= 4; t++) if (inDistributionTab(s(d, "distributionOrderType"), String.valueOf(t))) counts[t]++;
                if (!inDistributionTab(s(d, "distributionOrderType"), r.p("mark_type"))) continue;
                JsonObject o = pick(d, DIST_LIST);
                o.addProperty("distributionOrderSn", s(d, "distributionOrderSN"));
                o.addProperty("loginname", s(d, "riderPhone").isEmpty() ? s(d, "loginName") : s(d, "riderPhone"));
                rows.add(o);
            }
            JsonArray page = r.paged(rows);
            if (page.isEmpty()) return page;
            return fillNested(obj("orderList", page, "allOrderNum", String.valueOf(counts[1]), "noReceiveNum", String.valueOf(counts[2]),
                    "receiveNum", String.valueOf(counts[3]), "sendNum", String.valueOf(counts[4])), "orderList", DISTRIBUTION_ORDER_INFO);
        });
        m.put("distributionorderinfo", r -> {
            JsonObject d = ownDistribution(db, r.user(), r.p("distribution_id"));
            JsonObject o = pick(d, DIST_DETAIL);
            if (!s(d, "riderPhone").isEmpty()) o.addProperty("loginName", s(d, "riderPhone"));
            o.add("galleryList", d.has("galleryList") ? d.get("galleryList").deepCopy() : new JsonArray());
            return fillNested(o, "galleryList", DIST_DETAIL + " galleryList galleryID distributionImg");
        });
        m.put("editdistributionorder", r -> {
            JsonObject u = r.user(), d = ownDistribution(db, u, r.p("distribution_id"));
            String type = s(d, "distributionOrderType");
            if ("1".equals(r.p("mark_type"))) {
                if (!"1".equals(type) && !"2".equals(type)) throw new Reject(toInt(type, 0) < 8 ? "骑手已接单，不能取消" : "当前订单不能取消");
                if ("2".equals(type)) refundMoney(db, d, "跑腿订单取消退款");
                d.addProperty("distributionOrderType", "9");
                r.msg = "订单已取消";
            } else if ("2".equals(r.p("mark_type"))) {
                if (!"8".equals(type) && !"9".equals(type)) throw new Reject("当前订单不能删除");
                d.addProperty("isDeleted", "1");
                r.msg = "订单已删除";
            } else {
                throw new Reject("操作类型有误");
            }
            return obj("distributionID", s(d, "distributionID"), "distributionOrderType", s(d, "distributionOrderType"));
        });
    }

    // ---- tabs and views -----------------------------------------------------------------------

    /** Order list tabs: 1 all, 2 to pay, 3 waiting, 4 delivering, 5 delivered, 6 refund/after-sale, 7 to pick up, 8 verified. */
    static boolean inTab(String state, String mark) {
        switch (mark) {
            case "2": return "1".equals(state);
            case "3": return Arrays.asList("2", "3").contains(state);
            case "4": return Arrays.asList("4", "5").contains(state);
            case "5": return Arrays.asList("6", "7", "11").contains(state);
            case "6": return Arrays.asList("12", "15", "16").contains(state);
            case "7": return "8".equals(state);
            case "8": return Arrays.asList("9", "7", "11").contains(state);
            default: return true;
        }
    }

    /** Errand tabs: 1 all, 2 not taken by a rider (1, 2), 3 taken (3, 4, 5), 4 delivered (7); 8 is rated, 9 cancelled. */
    static boolean inDistributionTab(String type, String mark) {
        switch (mark) {
            case "2": return "1".equals(type) || "2".equals(type);
            case "3": return "3".equals(type) || "4".equals(type) || "5".equals(type);
            case "4": return "7".equals(type);
            default: return true;
        }
    }

    static int totalNum(JsonObject o) {
        int n = 0;
        for (JsonObject g : list(o, "goodsList")) n += toInt(s(g, "buyNum"), 0);
        return n;
    }

    static JsonArray goodsLines(JsonObject o) {
        JsonArray a = new JsonArray();
        for (JsonObject g : list(o, "goodsList")) a.add(pick(g, USER_GOOD));
        return a;
    }

    /** Unset times are "0" (the app parses them as numbers). */
    static JsonObject zeroTimes(JsonObject v) {
        for (String k : ORDER_TIMES) if (v.has(k) && s(v, k).isEmpty()) v.addProperty(k, "0");
        return v;
    }

    static JsonObject orderInfo(Db db, JsonObject o) {
        JsonObject st = db.find("stores", "storeID", s(o, "storeID"));
        JsonObject v = pick(o, ORDER_INFO);
        v.addProperty("orderStateName", STATE_NAMES.getOrDefault(s(o, "orderState"), ""));
        v.addProperty("goodsName", s(list(o, "goodsList").get(0), "goodsName"));
        v.addProperty("totalBuyNum", String.valueOf(totalNum(o)));
        v.add("goodsList", goodsLines(o));
        JsonArray stores = new JsonArray();
        stores.add(obj("storeId", s(st, "storeID"), "storeName", s(st, "storeName"), "storeLogo", s(st, "storeLogo")));
        v.add("storeList", stores);
        return zeroTimes(v);
    }

    static JsonObject orderDetail(Db db, JsonObject o) {
        JsonObject st = db.find("stores", "storeID", s(o, "storeID"));
        JsonObject rider = db.find("riders", "riderToken", s(o, "riderToken"));
        JsonObject v = pick(o, USER_ORDER_INFO);
        v.addProperty("orderStateName", STATE_NAMES.getOrDefault(s(o, "orderState"), ""));
        v.addProperty("storeName", s(st, "storeName"));
        v.addProperty("storeLogo", s(st, "storeLogo"));
        v.addProperty("totalBuyNum", String.valueOf(totalNum(o)));
        v.addProperty("headImg", s(rider, "headImg"));
        v.addProperty("nickName", s(rider, "nickName"));
        v.addProperty("loginName", s(rider, "loginName"));
        v.addProperty("riderScore", s(rider, "riderScore"));
        v.addProperty("riderOrderNum", s(rider, "orderNum"));
        v.add("applyGalleryList", o.has("applyGalleryList") ? o.get("applyGalleryList").deepCopy() : new JsonArray());
        v.add("goodsList", goodsLines(o));
        return zeroTimes(v);
    }

    static JsonObject orderByAny(Db db, String id) {
        JsonObject o = db.find("orders", "orderID", id);
        return o != null ? o : db.find("orders", "orderSN", id);
    }

    static JsonObject ownOrder(Db db, JsonObject u, String id) {
        JsonObject o = orderByAny(db, id);
        if (o == null || !s(o, "userToken").equals(s(u, "userToken")) || "1".equals(s(o, "isDeleted"))) throw new Reject("订单不存在");
        return o;
    }

    static JsonObject ownDistribution(Db db, JsonObject u, String id) {
        JsonObject d = db.find("distributions", "distributionID", id);
        if (d == null) d = db.find("distributions", "distributionOrderSN", id);
        if (d == null || !s(d, "userToken").equals(s(u, "userToken")) || "1".equals(s(d, "isDeleted"))) throw new Reject("订单不存在");
        return d;
    }

    static String sn() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + digits(4);
    }

    /** Start (or end) of the local day of a time given in milliseconds or as yyyy-MM-dd; empty = unbounded. */
    static long dayBound(String v, boolean end) {
        if (v.isEmpty()) return end ? Long.MAX_VALUE : Long.MIN_VALUE;
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day;
        try {
            day = v.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*") ? LocalDate.parse(v.substring(0, 10)) : Instant.ofEpochMilli(Long.parseLong(v)).atZone(zone).toLocalDate();
        } catch (RuntimeException e) {
            return end ? Long.MAX_VALUE : Long.MIN_VALUE;
        }
        return end ? day.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli() - 1 : day.atStartOfDay(zone).toInstant().toEpochMilli();
    }

    // ---- confirm and create -------------------------------------------------------------------

    static List<JsonObject> cartRows(Db db, JsonObject u, String ids) {
        List<JsonObject> rows = new ArrayList<>();
        for (String id : ids.replaceAll("[{}\\[\\]\\s]", "").split(",")) {
            if (id.isEmpty()) continue;
            JsonObject row = Shop.ownCart(db, u, id);
            if (!Shop.valid(db, row)) throw new Reject("购物车中有已失效的商品");
            rows.add(row);
        }
        if (rows.isEmpty()) throw new Reject("请选择要结算的商品");
        return rows;
    }

    static JsonObject defaultAddress(Db db, JsonObject u) {
        List<JsonObject> mine = db.where("addresses", "userToken", s(u, "userToken"));
        for (JsonObject a : mine) if ("1".equals(s(a, "isDefault"))) return a;
        return mine.isEmpty() ? null : mine.get(0);
    }

    static JsonObject confirm(Db db, Req r) {
        JsonObject u = r.user();
        JsonObject addr = defaultAddress(db, u);
        Map<String, JsonObject> byStore = new LinkedHashMap<>();
        for (JsonObject row : cartRows(db, u, r.p("shop_cart_ids"))) {
            JsonObject st = db.find("stores", "storeID", s(row, "storeID"));
            JsonObject group = byStore.get(s(st, "storeID"));
            if (group == null) {
                group = pick(st, "storeID storeName storeLogo storeTelphone storeContacts storeAddress storeDetailAddress longitude latitude");
                long d = Db.distance(r.p("longitude"), r.p("latitude"), s(st, "longitude"), s(st, "latitude"));
                group.addProperty("distance", d < 0 ? "0" : String.valueOf(d));
                group.addProperty("defaultDeliveryType", "1");
                group.addProperty("isCanFreeCharge", s(st, "isCanFreeCharge").isEmpty() ? "1" : s(st, "isCanFreeCharge"));
                group.addProperty("isSelectedFree", "0");
                group.addProperty("noteStr", "");
                group.addProperty("userName", s(addr, "consignee"));
                group.addProperty("userPhone", s(addr, "telphone"));
                group.addProperty("userAddress", s(addr, "userAddress") + s(addr, "addressDetail"));
                group.addProperty("user_address_id", addr == null ? "0" : s(addr, "addressID"));
                group.add("goodsList", new JsonArray());
                byStore.put(s(st, "storeID"), group);
            }
            JsonObject v = Shop.cartView(db, row);
            group.getAsJsonArray("goodsList").add(pick(v, "buyNum firstSpecificationName firstSpecificationValueName goodsID goodsImg goodsName goodsPrice secondSpecificationName secondSpecificationValueName shopCartID storeID"));
        }
        JsonArray draws = new JsonArray();
        for (JsonObject d : drawNumbers(db, u)) draws.add(pick(d, "drawNumberID isHasSelect isSelect priceNumGroup"));
        return obj("addressID", addr == null ? "0" : s(addr, "addressID"), "consignee", s(addr, "consignee"), "telphone", s(addr, "telphone"),
                "addressDetail", s(addr, "userAddress") + s(addr, "addressDetail"), "latitude", s(addr, "latitude"), "longitude", s(addr, "longitude"),
                "defaultDeliveryType", "1", "deliveryAmount", db.setting("deliveryAmount", "0.00"), "isOpenDelivery", db.setting("isOpenDelivery", "1"),
                "freeChargeRate", db.setting("freeChargeRate", "0"), "drawNumberList", draws, "storeList", arr(new ArrayList<>(byStore.values())));
    }

    /** The user's draw numbers for the free-order draw (three, made on first use). */
    static List<JsonObject> drawNumbers(Db db, JsonObject u) {
        List<JsonObject> mine = db.where("drawNumbers", "userToken", s(u, "userToken"));
        while (mine.size() < 3) {
            String group = String.format("%02d,%02d,%02d", 1 + RANDOM.nextInt(33), 1 + RANDOM.nextInt(33), 1 + RANDOM.nextInt(33));
            mine.add(db.insert("drawNumbers", obj("drawNumberID", db.nextId("drawNumbers"), "userToken", s(u, "userToken"),
                    "priceNumGroup", group, "isSelect", "0", "isHasSelect", "0")));
        }
        return mine;
    }

    static JsonObject create(Db db, Req r) {
        JsonObject u = r.user();
        List<JsonObject> entries = parseList(r.p("store_shop_cart_json"));
        if (entries.isEmpty()) throw new Reject("订单信息有误");
        JsonObject draw = db.find("drawNumbers", "drawNumberID", r.p("draw_number_id"));
        if (draw != null && !s(draw, "userToken").equals(s(u, "userToken"))) draw = null;
        BigDecimal rate = dec(db.setting("freeChargeRate", "0")), fee = dec(db.setting("deliveryAmount", "0"));
        boolean feeOn = "1".equals(db.setting("isOpenDelivery", "1"));
        // check everything first, then write
        List<List<JsonObject>> rowsPerStore = new ArrayList<>();
        List<JsonObject> addresses = new ArrayList<>();
        Map<JsonObject, Integer> need = new IdentityHashMap<>();
        for (JsonObject e : entries) {
            List<JsonObject> rows = cartRows(db, u, s(e, "cart_ids"));
            for (JsonObject row : rows) {
                if (!s(row, "storeID").equals(s(e, "store_id"))) throw new Reject("购物车商品与店铺不符");
                JsonObject g = db.find("goods", "storeGoodsID", s(row, "storeGoodsID"));
                need.merge(Shop.sku(g, s(row, "firstSpecValueID"), s(row, "secondSpecValueID")), toInt(s(row, "buyNum"), 0), Integer::sum);
            }
            if ("1".equals(s(e, "is_join")) && "0".equals(s(db.find("stores", "storeID", s(e, "store_id")), "isCanFreeCharge"))) throw new Reject("该店铺暂不支持乡村享免费");
            JsonObject addr = null;
            if (!"0".equals(s(e, "user_address_id")) && !s(e, "user_address_id").isEmpty()) {
                addr = db.find("addresses", "addressID", s(e, "user_address_id"));
                if (addr == null || !s(addr, "userToken").equals(s(u, "userToken"))) throw new Reject("请选择收货地址");
            }
            rowsPerStore.add(rows);
            addresses.add(addr);
        }
        for (Map.Entry<JsonObject, Integer> n : need.entrySet()) {
            if (n.getValue() > toInt(s(n.getKey(), "stock"), 0)) throw new Reject("商品库存不足");
        }
        String batchSn = sn();
        JsonArray ids = new JsonArray();
        List<String> classIds = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO, joinTotal = BigDecimal.ZERO;
        for (int i = 0; i < entries.size(); i++) {
            JsonObject e = entries.get(i), addr = addresses.get(i);
            JsonObject st = db.find("stores", "storeID", s(e, "store_id"));
            JsonArray lines = new JsonArray();
            BigDecimal goodsTotal = BigDecimal.ZERO;
            for (JsonObject row : rowsPerStore.get(i)) {
                JsonObject v = Shop.cartView(db, row);
                JsonObject g = db.find("goods", "storeGoodsID", s(row, "storeGoodsID"));
                JsonObject k = Shop.sku(g, s(row, "firstSpecValueID"), s(row, "secondSpecValueID"));
                k.addProperty("stock", String.valueOf(toInt(s(k, "stock"), 0) - toInt(s(row, "buyNum"), 0)));
                JsonObject line = pick(v, USER_GOOD);
                line.addProperty("orderGoodsID", db.nextId("orderGoods"));
                line.addProperty("firstSpecValueID", s(row, "firstSpecValueID"));
                line.addProperty("secondSpecValueID", s(row, "secondSpecValueID"));
                lines.add(line);
                goodsTotal = goodsTotal.add(dec(s(v, "goodsPrice")).multiply(dec(s(row, "buyNum"))));
                db.table("carts").remove(row);
            }
            boolean delivery = addr != null;
            BigDecimal deliveryAmount = delivery && feeOn ? fee : BigDecimal.ZERO;
            boolean join = "1".equals(s(e, "is_join"));
            BigDecimal joinAmount = join ? goodsTotal.multiply(rate).divide(BigDecimal.valueOf(100), 0, RoundingMode.CEILING) : BigDecimal.ZERO;
            BigDecimal orderTotal = goodsTotal.add(deliveryAmount).add(joinAmount);
            String orderId = db.nextId("orders");
            JsonObject o = obj("orderID", orderId, "orderSN", sn(), "batchSN", batchSn, "userToken", s(u, "userToken"),
                    "storeID", s(st, "storeID"), "secondClassID", s(st, "secondClassID"), "deliveryType", delivery ? "1" : "2", "orderState", "1",
                    "goodsList", lines, "goodsTotalPrice", money(goodsTotal), "deliveryAmount", money(deliveryAmount),
                    "orderTotalPrice", money(orderTotal), "payAmount", money(orderTotal), "redDeductionAmount", "0.00",
                    "isJoinFreeOrder", join ? "1" : "0", "joinFreeAmount", money(joinAmount), "isFree", "0", "isOpenPrice", "0",
                    "drawNumberID", join && draw != null ? s(draw, "drawNumberID") : "0", "priceNumGroup", join && draw != null ? s(draw, "priceNumGroup") : "",
                    "currentPeriodPriceNum", "", "orderRemark", s(e, "memo"), "addTime", now(), "dealState", "0", "dealResult", "",
                    "addressType", delivery ? "1" : "2", "orderAddressID", delivery ? s(addr, "addressID") : "0",
                    "contactName", delivery ? s(addr, "consignee") : s(u, "nickName"), "contactTel", delivery ? s(addr, "telphone") : s(u, "loginName"),
                    "addressDetails", delivery ? s(addr, "userAddress") + s(addr, "addressDetail") : s(st, "storeAddress"),
                    "longitude", delivery ? s(addr, "longitude") : s(st, "longitude"), "latitude", delivery ? s(addr, "latitude") : s(st, "latitude"),
                    "checkQrCode", db.baseUrl + "/uploads/seed/qr-" + orderId + ".png", "applyID", "", "refundType", "", "refundReason", "",
                    "riderToken", "", "payType", "0");
            for (String t : ORDER_TIMES) o.addProperty(t, "0");
            db.insert("orders", o);
            ids.add(orderId);
            if (!classIds.contains(s(st, "classID"))) classIds.add(s(st, "classID"));
            total = total.add(orderTotal);
            joinTotal = joinTotal.add(joinAmount);
        }
        if (draw != null) draw.addProperty("isSelect", "1");
        db.insert("batches", obj("batchSN", batchSn, "userToken", s(u, "userToken"), "orderIDs", ids, "addTime", now()));
        r.msg = "下单成功";
        return obj("orderSN", batchSn, "orderTotalPrice", money(total), "orderJoinFreeAmount", money(joinTotal),
                "classIDs", String.join(",", classIds), "registerRedAmount", money(dec(s(u, "registerRedAmount"))));
    }

    static void restock(Db db, JsonObject o) {
        for (JsonObject line : list(o, "goodsList")) {
            JsonObject g = db.find("goods", "storeGoodsID", s(line, "goodsID"));
            JsonObject k = g == null ? null : Shop.sku(g, s(line, "firstSpecValueID"), s(line, "secondSpecValueID"));
            if (k != null) k.addProperty("stock", String.valueOf(toInt(s(k, "stock"), 0) + toInt(s(line, "buyNum"), 0)));
        }
    }

    // ---- payment ------------------------------------------------------------------------------

    /** The unpaid orders behind an SN: an errand order (pay_mark 1) or a batch / single goods order. */
    static List<JsonObject> unpaid(Db db, String sn, String payMark) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject d = db.find("distributions", "distributionOrderSN", sn);
        if (d != null && !"2".equals(payMark)) {
            if ("1".equals(s(d, "distributionOrderType"))) out.add(d);
            return out;
        }
        JsonObject batch = db.find("batches", "batchSN", sn);
        List<JsonObject> orders = new ArrayList<>();
        if (batch != null) {
            for (var id : batch.getAsJsonArray("orderIDs")) orders.add(db.find("orders", "orderID", id.getAsString()));
        } else if (db.find("orders", "orderSN", sn) != null) {
            orders.add(db.find("orders", "orderSN", sn));
        }
        for (JsonObject o : orders) if (o != null && "1".equals(s(o, "orderState"))) out.add(o);
        return out;
    }

    static BigDecimal amountOf(JsonObject o) {
        return dec(o.has("distributionAmount") ? s(o, "distributionAmount") : s(o, "orderTotalPrice"));
    }

    static JsonObject pay(Db db, Req r) {
        String type = r.p("pay_type");
        List<JsonObject> orders = unpaid(db, r.p("order_sn"), r.p("pay_mark"));
        if (orders.isEmpty()) throw new Reject("订单不存在或已支付");
        JsonObject u = db.users.get(s(orders.get(0), "userToken"));
        if (u == null || "1".equals(s(u, "isCancel"))) throw new Reject("用户不存在");
        BigDecimal amount = BigDecimal.ZERO, joinFree = BigDecimal.ZERO;
        for (JsonObject o : orders) {
            amount = amount.add(amountOf(o));
            joinFree = joinFree.add(dec(s(o, "joinFreeAmount")));
        }
        BigDecimal red = dec(s(u, "registerRedAmount")).min(joinFree);
        switch (type) {
            case "1": {
                BigDecimal fromBalance = amount.subtract(red).max(BigDecimal.ZERO);
                if (fromBalance.compareTo(dec(s(u, "userFees"))) > 0) throw new Reject("余额不足，请选择其他支付方式");
                if (!s(u, "payPwd").isEmpty() && !pwdMatches(s(u, "payPwd"), r.p("pay_pwd"))) throw new Reject("支付密码错误");
                settle(db, orders, "1", true);
                r.msg = "支付成功";
                return obj("orderSN", r.p("order_sn"), "payAmount", money(amount), "payState", "1");
            }
            case "2": case "5": case "3": case "4": {
                for (JsonObject o : orders) o.addProperty("pendingPayType", type);
                BigDecimal due = "4".equals(type) || "5".equals(type) ? amount.subtract(red).max(BigDecimal.ZERO) : amount;
                String nonce = hex(8), ts = String.valueOf(System.currentTimeMillis() / 1000);
                r.msg = "请完成支付";
                if ("2".equals(type) || "5".equals(type)) {
                    // Alipay app payment strings are signed with the merchant's RSA key over all
                    // the parameters and name their sign_type. This one carries only an MD5 of the
                    // SN and the nonce, and is built without calling Alipay, so Alipay itself
                    // would not accept it. Payment is only completed through settleBySn.
                    String info = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + ts
                            + "&biz_content={\"out_trade_no\":\"" + r.p("order_sn") + "\",\"total_amount\":\"" + money(due) + "\",\"subject\":\"订单支付\"}"
                            + "&sign=" + md5(r.p("order_sn") + nonce);
                    return obj("alipay_result", info, "orderSN", r.p("order_sn"), "payAmount", money(due));
                }
                // WeChat Pay computes the app payment sign over appid, partnerid, prepayid,
                // package, noncestr and timestamp using the merchant key, and takes the prepayid
                // from an order placed with WeChat. Here the prepayid is made up and the sign is
                // only the uppercased MD5 of the SN and the nonce, so the real WeChat SDK would
                // reject the payment.
                return obj("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + ts + hex(6),
                        "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "sign", md5(r.p("order_sn") + nonce).toUpperCase(),
                        "orderSN", r.p("order_sn"), "payAmount", money(due));
            }
            default:
                throw new Reject("请选择支付方式");
        }
    }

    /** Marks an SN paid as a third-party payment would (used by the test hook); red packet is used for types 4 and 5. */
    static boolean settleBySn(Db db, String sn) {
        List<JsonObject> orders = unpaid(db, sn, "");
        if (orders.isEmpty()) return false;
        String type = s(orders.get(0), "pendingPayType").isEmpty() ? "3" : s(orders.get(0), "pendingPayType");
        settle(db, orders, type, "4".equals(type) || "5".equals(type));
        return true;
    }

    /** Pays the orders: red packet first (up to each order's free-order fee), then the balance for type 1. */
    static void settle(Db db, List<JsonObject> orders, String payType, boolean useRed) {
        JsonObject u = db.users.get(s(orders.get(0), "userToken"));
        for (JsonObject o : orders) {
            BigDecimal amount = amountOf(o);
            BigDecimal red = useRed ? dec(s(u, "registerRedAmount")).min(dec(s(o, "joinFreeAmount"))).min(amount) : BigDecimal.ZERO;
            if (red.signum() > 0) u.addProperty("registerRedAmount", money(dec(s(u, "registerRedAmount")).subtract(red)));
            BigDecimal rest = amount.subtract(red);
            if ("1".equals(payType) && rest.signum() > 0) {
                String sn = o.has("distributionOrderSN") ? s(o, "distributionOrderSN") : s(o, "orderSN");
                db.changeBalance(u, rest.negate(), "2", "订单支付", "支付订单" + sn);
                o.addProperty("balancePaid", money(rest));
            }
            o.addProperty("redPaid", money(red));
            o.addProperty("payType", payType);
            o.addProperty("payTime", now());
            if (o.has("distributionAmount")) {
                o.addProperty("distributionOrderType", "2");
                db.message(s(u, "userToken"), "跑腿订单支付成功", "您的跑腿订单" + s(o, "distributionOrderSN") + "已支付，等待骑手接单。", "2", s(o, "distributionID"));
                continue;
            }
            o.addProperty("redDeductionAmount", money(red));
            o.addProperty("payAmount", money(rest));
            o.addProperty("orderState", "1".equals(s(o, "deliveryType")) ? "2" : "8");
            long payTime = toLong(s(o, "payTime"), 0);
            o.addProperty("canRefundTime", String.valueOf(payTime + 7L * 86_400_000L));
            JsonObject st = db.find("stores", "storeID", s(o, "storeID"));
            for (JsonObject line : list(o, "goodsList")) {
                JsonObject g = db.find("goods", "storeGoodsID", s(line, "goodsID"));
                int n = toInt(s(line, "buyNum"), 0);
                if (g != null) {
                    g.addProperty("saleNum", String.valueOf(toInt(s(g, "saleNum"), 0) + n));
                    g.addProperty("monthSaleNum", String.valueOf(toInt(s(g, "monthSaleNum"), 0) + n));
                }
                if (st != null) st.addProperty("monthSaleNum", String.valueOf(toInt(s(st, "monthSaleNum"), 0) + n));
            }
            u.addProperty("consumeAmount", money(dec(s(u, "consumeAmount")).add(amount)));
            db.message(s(u, "userToken"), "订单支付成功", "您的订单" + s(o, "orderSN") + "已支付成功。", "1", s(o, "orderID"));
        }
    }

    /** Gives back what a cancelled or refunded order took from the balance and red packet. */
    static void refundMoney(Db db, JsonObject o, String title) {
        JsonObject u = db.users.get(s(o, "userToken"));
        BigDecimal balance = dec(s(o, "balancePaid")), red = dec(s(o, "redPaid"));
        if (balance.signum() > 0) db.changeBalance(u, balance, "3", title, title);
        if (red.signum() > 0) u.addProperty("registerRedAmount", money(dec(s(u, "registerRedAmount")).add(red)));
        o.addProperty("balancePaid", "0.00");
        o.addProperty("redPaid", "0.00");
    }

    // ---- refunds and evaluation ---------------------------------------------------------------

    static JsonObject refund(Db db, Req r) {
        JsonObject u = r.user(), o = ownOrder(db, u, r.p("order_id"));
        String state = s(o, "orderState"), type = r.p("refund_type");
        boolean before = Arrays.asList("2", "8").contains(state), after = "7".equals(state);
        if (!before && !after) throw new Reject("当前订单不能申请退款");
        if (r.p("refund_reason").isEmpty()) throw new Reject("请填写退款原因");
        JsonArray gallery = new JsonArray();
        String applyId = db.nextId("refunds");
        for (JsonObject g : parseList(r.p("gallery_json"))) {
            String url = s(g, "imgUrl").isEmpty() ? s(g, "imgurl") : s(g, "imgUrl");
            if (!url.isEmpty()) gallery.add(obj("applyID", applyId, "applyImg", url));
        }
        o.addProperty("applyID", applyId);
        o.addProperty("refundType", type.isEmpty() ? (after ? "2" : "1") : type);
        o.addProperty("refundReason", r.p("refund_reason"));
        o.addProperty("refundTel", r.p("contact_tel"));
        o.addProperty("applyAddTime", now());
        o.add("applyGalleryList", gallery);
        // the stand-in has no store staff to review it: the refund is granted at once
        if (before) restock(db, o);
        refundMoney(db, o, "订单退款");
        u.addProperty("consumeAmount", money(dec(s(u, "consumeAmount")).subtract(dec(s(o, "orderTotalPrice"))).max(BigDecimal.ZERO)));
        o.addProperty("orderState", "15");
        o.addProperty("dealState", "5");
        o.addProperty("dealResult", "退款成功，款项已原路退回");
        db.message(s(u, "userToken"), "退款成功", "您的订单" + s(o, "orderSN") + "已退款。", "1", s(o, "orderID"));
        r.msg = "申请已提交，退款成功";
        return obj("applyID", applyId, "orderState", "15");
    }

    static JsonObject evaluateGoods(Db db, Req r) {
        JsonObject u = r.user(), o = ownOrder(db, u, r.p("order_id"));
        if (!"7".equals(s(o, "orderState"))) throw new Reject("当前订单不能评价");
        List<JsonObject> items = parseList(r.p("goods_json"));
        if (items.isEmpty()) throw new Reject("请填写评价内容");
        List<JsonObject> pictures = parseList(r.p("gallery_json"));
        for (JsonObject it : items) {
            JsonObject line = null;
            for (JsonObject l : list(o, "goodsList")) if (s(l, "orderGoodsID").equals(s(it, "ordergoodsid"))) line = l;
            if (line == null) throw new Reject("评价的商品不在订单中");
            int score = toInt(s(it, "goodsscore"), 5);
            JsonArray gallery = new JsonArray();
            for (JsonObject p : pictures) {
                if (s(p, "ordergoodsid").equals(s(it, "ordergoodsid"))) gallery.add(obj("galleryID", String.valueOf(gallery.size() + 1), "imgUrl", s(p, "imgurl")));
            }
            db.insert("goodsComments", obj("commentID", db.nextId("goodsComments"), "storeGoodsID", s(line, "goodsID"), "userToken", s(u, "userToken"),
                    "commentContent", s(it, "commentcontent").isEmpty() ? "用户未填写评价内容" : s(it, "commentcontent"),
                    "score", String.valueOf(Math.max(1, Math.min(5, score))), "addTime", now(), "galleryList", gallery));
        }
        if (!s(o, "riderToken").isEmpty() && toInt(r.p("rider_score"), 0) > 0) {
            db.insert("riderComments", obj("commentID", db.nextId("riderComments"), "riderToken", s(o, "riderToken"),
                    "userToken", s(u, "userToken"), "score", r.p("rider_score"), "content", "", "addTime", now()));
            o.addProperty("riderEvaluated", "1");
        }
        o.addProperty("orderState", "11");
        r.msg = "评价成功";
        return obj("orderID", s(o, "orderID"), "orderState", "11");
    }

    // ---- test hooks ---------------------------------------------------------------------------

    static boolean forceState(Db db, String idOrSn, String state) {
        JsonObject o = orderByAny(db, idOrSn);
        if (o == null || !STATE_NAMES.containsKey(state)) return false;
        o.addProperty("orderState", state);
        String time = Map.of("3", "acceptTime", "4", "acceptTime", "5", "deliveryTime", "6", "receiveTime", "9", "checkTime", "10", "cancelTime").get(state);
        if (time != null) o.addProperty(time, now());
        if ("1".equals(s(o, "deliveryType")) && Arrays.asList("4", "5", "6", "7", "11").contains(state) && s(o, "riderToken").isEmpty()) {
            JsonObject rider = db.table("riders").isEmpty() ? null : db.table("riders").get(0);
            o.addProperty("riderToken", s(rider, "riderToken"));
        }
        return true;
    }

    static boolean forceDistributionState(Db db, String idOrSn, String state) {
        JsonObject d = db.find("distributions", "distributionID", idOrSn);
        if (d == null) d = db.find("distributions", "distributionOrderSN", idOrSn);
        if (d == null) return false;
        d.addProperty("distributionOrderType", state);
        if (toInt(state, 0) >= 3 && toInt(state, 0) <= 9 && s(d, "riderToken").isEmpty() && !db.table("riders").isEmpty()) {
            JsonObject rider = db.table("riders").get(0);
            for (String k : new String[]{"riderToken", "headImg", "nickName", "riderScore", "orderNum"}) d.addProperty(k, s(rider, k));
            d.addProperty("riderPhone", s(rider, "loginName"));
        }
        String time = Map.of("3", "acceptTime", "5", "deliveryTime", "7", "receiveTime").get(state);
        if (time != null) d.addProperty(time, now());
        return true;
    }
}
