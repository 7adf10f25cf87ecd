// Part of the stand-in for the shop's back end: verify codes, register, login, tokens, user info, passwords, addresses, wallet, withdrawal accounts, invitations and role applications.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import shopserver.ShopServer.Handler;
import shopserver.ShopServer.Reject;
import shopserver.ShopServer.Req;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static shopserver.Db.*;

class Accounts {
    static final String LOGIN_INFO = "userToken loginName headImg nickName storeID isUse registerRedAmount";
    static final String ADDRESS = "userToken addressID consignee telphone addressDetail userAddress longitude latitude isDefault";
    static final String ACCOUNT = "accountID cardMaster bankName openBank userAccount isDefault paymentImg accountType userType addTime";
    static final String STORE_APPLY = "storeID storeName storeTelphone storeLogo storeContacts provinceID cityID districtID cityName storeDetailAddress applyDesc audioState audioTime noPassReason storeNotice storeAddress longitude latitude classID className secondClassID secondClassName";

    static void register(Map<String, Handler> m, Db db) {
        m.put("addmembersendcode", r -> {
            String phone = r.p("userTel"), type = r.p("verifyCodeType");
            if (!isPhone(phone)) throw new Reject("请输入正确的手机号");
            boolean registered = db.userByPhone(phone) != null;
            if (("1".equals(type) || "4".equals(type)) && registered) throw new Reject("该手机号已注册");
            if (!"1".equals(type) && !"4".equals(type) && !registered) throw new Reject("该手机号未注册");
            String code = digits(6);
            db.codes.put(phone, obj("code", code, "type", type, "expires", System.currentTimeMillis() + 10 * 60_000L));
            System.out.println("[verify-code] phone=" + phone + " type=" + type + " code=" + code);
            System.out.flush();
            r.msg = "验证码已发送";
            return new JsonObject();
        });
        m.put("userregister", r -> {
            String phone = r.p("login_name");
            if (!isPhone(phone)) throw new Reject("请输入正确的手机号");
            if (r.p("login_pwd").isEmpty()) throw new Reject("请输入密码");
            if (db.userByPhone(phone) != null) throw new Reject("该手机号已注册");
            db.useCode(phone, r.p("verify_code"));
            String token = "u" + hex(12);
            String id = db.nextId("users");
            JsonObject u = obj("userToken", token, "userID", id, "userSn", String.valueOf(100000 + toInt(id, 0)), "loginName", phone,
                    "loginPwd", r.p("login_pwd"), "payPwd", "", "nickName", "用户" + phone.substring(7), "headImg", "",
                    "storeID", "0", "userType", "0", "secShopkeeperState", "0", "isUse", "0", "userFees", "0.00", "frozenAmount", "0.00",
                    "totalIncomeAmount", "0.00", "alreadyWithdrawalsFees", "0.00", "consumeAmount", "0.00",
                    "registerRedAmount", db.setting("registerRedAmount", "0.00"), "isRegister", "1", "inviterToken", "", "registerTime", now(), "deviceToken", r.p("device_token"));
            db.users.put(token, u);
            db.table("users").add(u);
            db.message(token, "注册成功", "欢迎加入！已为您发放" + s(u, "registerRedAmount") + "元新人红包。", "0", "0");
            r.msg = "注册成功";
            return pick(u, "userToken loginName");
        });
        m.put("userlogin", r -> {
            JsonObject u = db.userByPhone(r.p("login_name"));
            if (u == null || !pwdMatches(s(u, "loginPwd"), r.p("login_pwd"))) throw new Reject("账号或密码错误");
            if ("1".equals(s(u, "isUse"))) throw new Reject("该账号已被禁用");
            if (!r.p("device_token").isEmpty()) u.addProperty("deviceToken", r.p("device_token"));
            JsonObject o = pick(u, LOGIN_INFO);
            // "1" only on the first login after userregister
            o.addProperty("isRegister", "1".equals(s(u, "isRegister")) ? "1" : "0");
            u.addProperty("isRegister", "0");
            JsonObject tokens = db.issueTokens(u);
            for (String k : new String[]{"accessToken", "refreshToken", "accessTokenExpireTime"}) o.add(k, tokens.get(k));
            r.msg = "登录成功";
            return o;
        });
        m.put("refreshaccesstoken", r -> {
            String userToken = db.refreshTokens.get(r.p("refreshToken")); // stays valid: calls failing together each refresh with it
            JsonObject u = userToken == null ? null : db.users.get(userToken);
            if (u == null || "1".equals(s(u, "isCancel"))) throw new Reject("登录已失效，请重新登录");
            return db.issueTokens(u);
        });
        m.put("userinfo", r -> {
            JsonObject u = r.user();
            // the app names the user it asks about: logged out, it names none and learns nothing
            if (!s(u, "userToken").equals(r.p("userToken"))) throw new Reject("请先登录");
            return center(db, u);
        });
        m.put("myinvitationpage", r -> center(db, r.user()));
        m.put("managerapplymodel", r -> center(db, r.user()));
        m.put("getuserinfo", r -> {
            r.user();
            for (JsonObject u : db.users.values()) {
                if (!"1".equals(s(u, "isCancel")) && (s(u, "userSn").equals(r.p("user_sn")) || s(u, "loginName").equals(r.p("user_sn")))) return center(db, u);
            }
            throw new Reject("用户不存在");
        });
        m.put("userisue", r -> obj("isUse", s(r.user(), "isUse")));
        m.put("edituserinfo", r -> {
            JsonObject u = r.user();
            String v = r.p("edit_content");
            switch (r.p("mark")) {
                case "1":
                    if (v.isEmpty() || v.length() > 20) throw new Reject("昵称为1到20个字");
                    u.addProperty("nickName", v);
                    break;
                case "2":
                    if (v.isEmpty()) throw new Reject("请上传头像");
                    u.addProperty("headImg", v);
                    break;
                case "3":
                    if (dec(s(u, "userFees")).signum() > 0) throw new Reject("账户还有余额，请提现后再注销");
                    u.addProperty("isCancel", "1");
                    db.dropTokens(s(u, "userToken"));
                    r.msg = "账号已注销";
                    return new JsonObject();
                default:
                    throw new Reject("修改类型有误");
            }
            r.msg = "修改成功";
            return pick(u, "nickName headImg");
        });
        m.put("editloginname", r -> {
            JsonObject u = r.user();
            String phone = r.p("loginname_new");
            if (!isPhone(phone)) throw new Reject("请输入正确的手机号");
            if (!pwdMatches(s(u, "loginPwd"), r.p("login_pwd"))) throw new Reject("登录密码错误");
            if (db.userByPhone(phone) != null) throw new Reject("该手机号已注册");
            db.useCode(phone, r.p("verify_code"));
            u.addProperty("loginName", phone);
            r.msg = "手机号已修改";
            return pick(u, "loginName");
        });
        m.put("editloginpwd", r -> {
            JsonObject u = r.user();
            if (!pwdMatches(s(u, "loginPwd"), r.p("old_login_pwd"))) throw new Reject("原密码错误");
            if (r.p("new_login_pwd").isEmpty()) throw new Reject("请输入新密码");
            u.addProperty("loginPwd", r.p("new_login_pwd"));
            r.msg = "密码已修改";
            return new JsonObject();
        });
        m.put("editpaypwd", r -> {
            JsonObject u = r.user();
            if (!r.p("login_name").isEmpty() && !r.p("login_name").equals(s(u, "loginName"))) throw new Reject("手机号与当前账号不符");
            if (!pwdMatches(s(u, "loginPwd"), r.p("login_pwd"))) throw new Reject("登录密码错误");
            if (r.p("pay_pwd").isEmpty()) throw new Reject("请输入支付密码");
            db.useCode(s(u, "loginName"), r.p("verify_code"));
            u.addProperty("payPwd", r.p("pay_pwd"));
            r.msg = "支付密码已设置";
            return new JsonObject();
        });
        m.put("forgetloginpwd", r -> {
            JsonObject u = db.userByPhone(r.p("login_name"));
            if (u == null) throw new Reject("该手机号未注册");
            if (r.p("login_pwd").isEmpty()) throw new Reject("请输入新密码");
            db.useCode(r.p("login_name"), r.p("verify_code"));
            u.addProperty("loginPwd", r.p("login_pwd"));
            db.dropTokens(s(u, "userToken"));
            r.msg = "密码已重置";
            return new JsonObject();
        });
        m.put("logoutsetlist", r -> arr(db.table("cancelReasons"), "setID setTitle setContent"));

        // ---- addresses ----
        m.put("useraddresslist", r -> {
            JsonObject u = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : db.where("addresses", "userToken", s(u, "userToken"))) out.add(pick(a, ADDRESS));
            out.sort((a, b) -> s(b, "isDefault").compareTo(s(a, "isDefault")));
            return r.paged(out);
        });
        m.put("useraddressinfo", r -> pick(ownAddress(db, r.user(), r.p("addressID")), ADDRESS));
        m.put("useraddressadd", r -> {
            JsonObject u = r.user();
            JsonObject a = obj("addressID", db.nextId("addresses"), "userToken", s(u, "userToken"));
            fillAddress(db, r, u, a);
            db.table("addresses").add(a);
            r.msg = "添加成功";
            return pick(a, ADDRESS);
        });
        m.put("useraddressedit", r -> {
            JsonObject u = r.user(), a = ownAddress(db, u, r.p("address_id"));
            fillAddress(db, r, u, a);
            r.msg = "修改成功";
            return pick(a, ADDRESS);
        });
        m.put("useraddressdel", r -> {
            JsonObject u = r.user(), a = ownAddress(db, u, r.p("address_id"));
            db.table("addresses").remove(a);
            List<JsonObject> rest = db.where("addresses", "userToken", s(u, "userToken"));
            if ("1".equals(s(a, "isDefault")) && !rest.isEmpty()) rest.get(0).addProperty("isDefault", "1");
            r.msg = "删除成功";
            return new JsonObject();
        });

        // ---- wallet ----
        m.put("withdrawalsmodel", r -> {
            JsonObject u = r.user();
            JsonObject def = null;
            for (JsonObject a : db.where("accounts", "userToken", s(u, "userToken"))) if (def == null || "1".equals(s(a, "isDefault"))) def = a;
            return obj("riderFees", money(dec(s(u, "userFees"))), "userFees", money(dec(s(u, "userFees"))),
                    "isSetPayPwd", s(u, "payPwd").isEmpty() ? "0" : "1", "isHavaAccount", def == null ? "0" : "1",
                    "defultAccount", def == null ? "" : s(def, "userAccount"), "defultAccountType", s(def, "accountType"), "defultAccountID", s(def, "accountID"),
                    "tips", db.setting("withdrawTips", ""), "rate", db.setting("withdrawRate", "0"),
                    "maxAmount", db.setting("withdrawMax", "5000.00"), "minAmount", db.setting("withdrawMin", "1.00"),
                    "withdrawalsDate", db.setting("withdrawDate", ""), "totalIncomeAmount", money(dec(s(u, "totalIncomeAmount"))),
                    "userType", s(u, "userType"), "frozenAmount", money(dec(s(u, "frozenAmount"))), "alreadyWithdrawalsFees", money(dec(s(u, "alreadyWithdrawalsFees"))));
        });
        m.put("withdrawalsinfoadd", r -> {
            JsonObject u = r.user();
            if (s(u, "payPwd").isEmpty()) throw new Reject("请先设置支付密码");
            if (!pwdMatches(s(u, "payPwd"), r.p("pay_pwd"))) throw new Reject("支付密码错误");
            JsonObject acc = db.find("accounts", "accountID", r.p("user_account_id"));
            if (acc == null || !s(acc, "userToken").equals(s(u, "userToken"))) throw new Reject("请选择提现账户");
            BigDecimal amount = dec(r.p("withdrawals_amount"));
            if (amount.signum() <= 0) throw new Reject("请输入提现金额");
            if (amount.compareTo(dec(db.setting("withdrawMin", "1"))) < 0) throw new Reject("提现金额不能低于" + db.setting("withdrawMin", "1") + "元");
            if (amount.compareTo(dec(db.setting("withdrawMax", "5000"))) > 0) throw new Reject("提现金额不能高于" + db.setting("withdrawMax", "5000") + "元");
            if (amount.compareTo(dec(s(u, "userFees"))) > 0) throw new Reject("余额不足");
            BigDecimal fee = amount.multiply(dec(db.setting("withdrawRate", "0"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            db.changeBalance(u, amount.negate(), "4", "余额提现", "提现到" + s(acc, "userAccount") + "，手续费" + money(fee) + "元");
            u.addProperty("alreadyWithdrawalsFees", money(dec(s(u, "alreadyWithdrawalsFees")).add(amount)));
            JsonObject w = db.insert("withdrawals", obj("withdrawalsID", db.nextId("withdrawals"), "userToken", s(u, "userToken"),
                    "withdrawalsAmount", money(amount), "withdrawalsTime", now(), "withdrawalsAccount", s(acc, "userAccount"),
                    "accountType", s(acc, "accountType"), "dealState", "1", "dealStr", "提现成功，到账" + money(amount.subtract(fee)) + "元"));
            db.message(s(u, "userToken"), "提现成功", s(w, "dealStr"), "3", s(w, "withdrawalsID"));
            r.msg = "提现申请已提交";
            return pick(w, "withdrawalsID withdrawalsAmount dealState");
        });
        m.put("withdrawalsinfolist", r -> {
            JsonObject u = r.user();
            return r.paged(pickAll(db.where("withdrawals", "userToken", s(u, "userToken")), "withdrawalsID withdrawalsAmount withdrawalsTime withdrawalsAccount accountType dealState dealStr"));
        });
        m.put("accountchangelist", r -> {
            JsonObject u = r.user();
            long from = Orders.dayBound(r.p("start_time"), false), to = Orders.dayBound(r.p("end_time"), true);
            List<JsonObject> rows = db.where("accountChanges", c -> s(c, "userToken").equals(s(u, "userToken"))
                    && toLong(s(c, "addTime"), 0) >= from && toLong(s(c, "addTime"), 0) <= to);
            return r.paged(pickAll(rows, "recordID changeType changeTitle changeDesc changeAmount userBalance memo isIncome addTime"));
        });
        m.put("useraccountlist", r -> {
            JsonObject u = r.user();
            return r.paged(pickAll(db.where("accounts", "userToken", s(u, "userToken")), ACCOUNT));
        });
        m.put("useraccountadd", r -> {
            JsonObject u = r.user();
            String type = r.p("account_type");
            if (!Arrays.asList("1", "2", "3").contains(type)) throw new Reject("账户类型有误");
            if ("3".equals(type) && (r.p("card_master").isEmpty() || r.p("bank_name").isEmpty() || r.p("user_account").isEmpty())) throw new Reject("请填写完整的银行卡信息");
            if ("1".equals(type) && (r.p("user_account").isEmpty() || r.p("card_master").isEmpty())) throw new Reject("请填写支付宝账号和姓名");
            if ("2".equals(type) && r.p("payment_img").isEmpty() && r.p("user_account").isEmpty()) throw new Reject("请上传收款码");
            db.useCode(r.p("login_name").isEmpty() ? s(u, "loginName") : r.p("login_name"), r.p("verify_code"));
            List<JsonObject> mine = db.where("accounts", "userToken", s(u, "userToken"));
            boolean def = mine.isEmpty() || "1".equals(r.p("is_default"));
            if (def) mine.forEach(a -> a.addProperty("isDefault", "0"));
            JsonObject a = db.insert("accounts", obj("accountID", db.nextId("accounts"), "userToken", s(u, "userToken"),
                    "cardMaster", r.p("card_master"), "bankName", "2".equals(type) ? "微信" : "1".equals(type) ? "支付宝" : r.p("bank_name"),
                    "openBank", r.p("open_bank"), "userAccount", r.p("user_account"), "isDefault", def ? "1" : "0", "paymentImg", r.p("payment_img"),
                    "accountType", type, "userType", "1", "addTime", now()));
            r.msg = "添加成功";
            return pick(a, ACCOUNT);
        });
        m.put("useraccountdel", r -> {
            JsonObject u = r.user(), a = ownAccount(db, u, r.p("account_id"));
            db.table("accounts").remove(a);
            List<JsonObject> rest = db.where("accounts", "userToken", s(u, "userToken"));
            if ("1".equals(s(a, "isDefault")) && !rest.isEmpty()) rest.get(0).addProperty("isDefault", "1");
            r.msg = "删除成功";
            return new JsonObject();
        });
        m.put("defaultaccount", r -> {
            JsonObject u = r.user(), a = ownAccount(db, u, r.p("account_id"));
            db.where("accounts", "userToken", s(u, "userToken")).forEach(x -> x.addProperty("isDefault", "0"));
            a.addProperty("isDefault", "1");
            r.msg = "设置成功";
            return pick(a, ACCOUNT);
        });

        // ---- invitations and roles ----
        m.put("myinvitationlist", r -> {
            JsonObject who = r.p("user_token").isEmpty() ? r.user() : db.users.get(r.p("user_token"));
            if (who == null) throw new Reject("用户不存在");
            r.user();
            List<JsonObject> people = "2".equals(r.p("mark")) ? indirect(db, who) : invitees(db, who);
            JsonArray out = new JsonArray();
            for (JsonObject p : people) {
                JsonObject o = pick(p, "userToken registerTime nickName headImg loginName");
                o.addProperty("inviateCount", String.valueOf(invitees(db, p).size()));
                o.addProperty("isCheck", false);
                out.add(o);
            }
            return out;
        });
        m.put("editsecshopkeeper", r -> {
            JsonObject u = r.user(), target = db.users.get(r.p("turn_user_token"));
            if (target == null || "1".equals(s(target, "isCancel"))) throw new Reject("转让对象不存在");
            if (target == u) throw new Reject("不能转让给自己");
            List<JsonObject> moving = new ArrayList<>();
            for (String t : r.p("turn_user_token_str").split(",")) {
                JsonObject x = db.users.get(t.trim());
                if (x == null || !s(x, "inviterToken").equals(s(u, "userToken"))) throw new Reject("只能转让自己直接邀请的用户");
                if (x == target) throw new Reject("不能把用户转让给其本人");
                moving.add(x);
            }
            if (moving.isEmpty()) throw new Reject("请选择要转让的用户");
            moving.forEach(x -> x.addProperty("inviterToken", s(target, "userToken")));
            r.msg = "转让成功";
            return obj("count", String.valueOf(moving.size()));
        });
        m.put("applumanager", r -> {
            JsonObject u = r.user();
            if ("1".equals(s(u, "userType"))) throw new Reject("您已经是店主");
            String need = db.setting("applySecShopkeeperConsumeAmount", "0");
            if (dec(s(u, "consumeAmount")).compareTo(dec(need)) < 0) throw new Reject("累计消费满" + need + "元才可申请");
            // waits under review ("1") until ShopServer.review passes ("2") or rejects ("3") it
            u.addProperty("secShopkeeperState", "1");
            u.addProperty("noPassReason", "");
            r.msg = "申请已提交，请等待审核";
            return pick(u, "userType secShopkeeperState");
        });
        m.put("storemodel", r -> {
            JsonObject a = db.find("storeApplications", "userToken", s(r.user(), "userToken"));
            return a == null ? new JsonArray() : storeApplication(a);
        });
        m.put("storeadd", r -> applyStore(db, r));
        m.put("riderauthinfo", r -> {
            r.user();
            JsonObject a = db.find("riderAuths", "riderToken", r.p("rider_token"));
            if (a == null) throw new Reject("暂无认证信息");
            return pick(a, "recordID riderType riderName riderPhone riderIDCard frontIDCard backIDCard holdIDCard memo authState refuseReason auditTime");
        });
        m.put("riderauthadd", r -> {
            JsonObject u = r.user();
            if (r.p("rider_name").isEmpty()) throw new Reject("请输入姓名");
            if (!isPhone(r.p("rider_phone"))) throw new Reject("请输入正确的手机号");
            if (!r.p("rider_id_card").matches("\\d{15}|\\d{17}[\\dXx]")) throw new Reject("请输入正确的身份证号");
            if (r.p("front_id_card").isEmpty() || r.p("back_id_card").isEmpty() || r.p("hold_id_card").isEmpty()) throw new Reject("请上传身份证照片");
            JsonObject a = db.find("riderAuths", "riderToken", s(u, "userToken"));
            if (a == null) a = db.insert("riderAuths", obj("recordID", db.nextId("riderAuths"), "riderToken", s(u, "userToken")));
            a.addProperty("riderType", r.p("rider_type").isEmpty() ? "1" : r.p("rider_type"));
            a.addProperty("riderName", r.p("rider_name"));
            a.addProperty("riderPhone", r.p("rider_phone"));
            a.addProperty("riderIDCard", r.p("rider_id_card"));
            a.addProperty("frontIDCard", r.p("front_id_card"));
            a.addProperty("backIDCard", r.p("back_id_card"));
            a.addProperty("holdIDCard", r.p("hold_id_card"));
            a.addProperty("memo", r.p("memo"));
            a.addProperty("authState", "1");
            a.addProperty("refuseReason", "");
            a.addProperty("auditTime", now());
            r.msg = "认证已提交";
            return pick(a, "recordID authState");
        });
    }

    static List<JsonObject> pickAll(List<JsonObject> rows, String fields) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) out.add(pick(o, fields));
        return out;
    }

    static List<JsonObject> invitees(Db db, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : db.users.values()) if (s(x, "inviterToken").equals(s(u, "userToken")) && !"1".equals(s(x, "isCancel"))) out.add(x);
        return out;
    }

    static List<JsonObject> indirect(Db db, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : invitees(db, u)) out.addAll(invitees(db, x));
        return out;
    }

    /** UserCenterInfo: the user with order counts, store and role states, invitation figures and share texts. */
    static JsonObject center(Db db, JsonObject u) {
        JsonObject o = pick(u, "userToken loginName userSn secShopkeeperState storeID userType headImg nickName isUse");
        o.addProperty("registerRedAmount", money(dec(s(u, "registerRedAmount"))));
        int[] n = new int[17];
        int free = 0;
        for (JsonObject x : db.where("orders", "userToken", s(u, "userToken"))) {
            if ("1".equals(s(x, "isDeleted"))) continue;
            n[toInt(s(x, "orderState"), 0)]++;
            if ("1".equals(s(x, "isFree"))) free++;
        }
        o.addProperty("freeOrderNum", String.valueOf(free));
        o.addProperty("noPayOrderNum", String.valueOf(n[1]));
        o.addProperty("noReceiveNum", String.valueOf(n[2] + n[3]));
        o.addProperty("deliveryNum", String.valueOf(n[4] + n[5]));
        o.addProperty("selfCarryNum", String.valueOf(n[8]));
        o.addProperty("checkNum", String.valueOf(n[9]));
        o.addProperty("applyNum", String.valueOf(n[12]));
        o.addProperty("isSetPayPwd", s(u, "payPwd").isEmpty() ? "0" : "1");
        JsonObject app = db.find("storeApplications", "userToken", s(u, "userToken"));
        boolean ownsStore = !s(u, "storeID").isEmpty() && !"0".equals(s(u, "storeID"));
        o.addProperty("storeAudioState", app != null ? s(app, "audioState") : ownsStore ? "2" : "0");
        List<JsonObject> direct = invitees(db, u), second = indirect(db, u);
        int active = 0;
        BigDecimal expect = BigDecimal.ZERO;
        for (JsonObject x : direct) {
            if (dec(s(x, "consumeAmount")).signum() > 0) active++;
            expect = expect.add(dec(s(x, "consumeAmount")).multiply(dec(db.setting("directRate", "0"))));
        }
        for (JsonObject x : second) expect = expect.add(dec(s(x, "consumeAmount")).multiply(dec(db.setting("indirectRate", "0"))));
        o.addProperty("activationNum", String.valueOf(direct.isEmpty() ? 0 : active * 100 / direct.size()));
        o.addProperty("myDirectNum", String.valueOf(direct.size()));
        o.addProperty("myIndirectNum", String.valueOf(second.size()));
        o.addProperty("expectAmount", money(expect.divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)));
        o.addProperty("posterImg", db.baseUrl + "/uploads/seed/poster.png");
        o.addProperty("qrCode", db.baseUrl + "/uploads/seed/qr-user-" + s(u, "userSn") + ".png");
        o.addProperty("shareTitle", db.setting("shareTitle", ""));
        o.addProperty("shareContent", db.setting("shareContent", ""));
        o.addProperty("shareUrl", db.baseUrl + "/uploads/seed/share.png?sn=" + s(u, "userSn"));
        String need = db.setting("applySecShopkeeperConsumeAmount", "0");
        o.addProperty("isApplySecShopkeeper", dec(s(u, "consumeAmount")).compareTo(dec(need)) >= 0 ? "1" : "0");
        o.addProperty("applySecShopkeeperConsumeAmount", need);
        o.addProperty("auditState", s(u, "secShopkeeperState"));
        o.addProperty("noPassReason", s(u, "noPassReason"));
        return o;
    }

    static JsonObject ownAddress(Db db, JsonObject u, String id) {
        JsonObject a = db.find("addresses", "addressID", id);
        if (a == null || !s(a, "userToken").equals(s(u, "userToken"))) throw new Reject("地址不存在");
        return a;
    }

    static void fillAddress(Db db, Req r, JsonObject u, JsonObject a) {
        if (r.p("consignee").isEmpty()) throw new Reject("请输入收货人");
        if (!isPhone(r.p("telphone"))) throw new Reject("请输入正确的手机号");
        if (r.p("user_address").isEmpty()) throw new Reject("请选择所在地区");
        if (r.p("address_detail").isEmpty()) throw new Reject("请输入详细地址");
        List<JsonObject> mine = db.where("addresses", "userToken", s(u, "userToken"));
        boolean def = "1".equals(r.p("is_default")) || mine.isEmpty() || (mine.size() == 1 && mine.get(0) == a);
        if (def) mine.forEach(x -> x.addProperty("isDefault", "0"));
        a.addProperty("consignee", r.p("consignee"));
        a.addProperty("telphone", r.p("telphone"));
        a.addProperty("userAddress", r.p("user_address"));
        a.addProperty("addressDetail", r.p("address_detail"));
        a.addProperty("longitude", r.p("longitude"));
        a.addProperty("latitude", r.p("latitude"));
        a.addProperty("isDefault", def ? "1" : "0");
    }

    static JsonObject ownAccount(Db db, JsonObject u, String id) {
        JsonObject a = db.find("accounts", "accountID", id);
        if (a == null || !s(a, "userToken").equals(s(u, "userToken"))) throw new Reject("账户不存在");
        return a;
    }

    static JsonObject storeApplication(JsonObject a) {
        JsonObject o = pick(a, STORE_APPLY);
        JsonArray gallery = new JsonArray();
        for (var img : a.has("gallery") ? a.getAsJsonArray("gallery") : new JsonArray()) {
            JsonObject g = pick(new JsonObject(), STORE_APPLY);
            g.addProperty("galleryID", String.valueOf(gallery.size() + 1));
            g.addProperty("galleryImg", img.getAsString());
            g.add("galleryList", new JsonArray());
            gallery.add(g);
        }
        o.addProperty("galleryID", "");
        o.addProperty("galleryImg", "");
        o.add("galleryList", gallery);
        return o;
    }

    /** storeadd: mark 1 applies, mark 2 edits; either waits under review ("1") until ShopServer.review passes ("2") or rejects ("3") it. */
    static JsonObject applyStore(Db db, Req r) {
        JsonObject u = r.user();
        JsonObject a = db.find("storeApplications", "userToken", s(u, "userToken"));
        boolean edit = "2".equals(r.p("mark"));
        if (!edit && a != null) throw new Reject("您已提交过店铺申请");
        if (edit && a == null) throw new Reject("您还没有提交店铺申请");
        for (String[] f : new String[][]{{"store_name", "请输入店铺名称"}, {"store_contacts", "请输入联系人"}, {"store_logo", "请上传店铺logo"},
                {"class_id", "请选择经营类目"}, {"store_address", "请选择店铺地址"}}) {
            if (r.p(f[0]).isEmpty()) throw new Reject(f[1]);
        }
        if (!isPhone(r.p("store_telphone"))) throw new Reject("请输入正确的联系电话");
        JsonObject cls = db.find("storeClasses", "classID", r.p("class_id"));
        if (cls == null) throw new Reject("经营类目不存在");
        if (a == null) a = db.insert("storeApplications", obj("userToken", s(u, "userToken")));
        JsonObject city = db.find("regions", "regionID", r.p("city_id"));
        String[][] map = {{"storeLogo", "store_logo"}, {"storeName", "store_name"}, {"storeContacts", "store_contacts"}, {"storeTelphone", "store_telphone"},
                {"provinceID", "province_id"}, {"cityID", "city_id"}, {"districtID", "district_id"}, {"storeAddress", "store_address"},
                {"storeDetailAddress", "store_detail_address"}, {"longitude", "longitude"}, {"latitude", "latitude"}, {"applyDesc", "apply_desc"},
                {"classID", "class_id"}, {"secondClassID", "second_class_id"}};
        for (String[] f : map) a.addProperty(f[0], r.p(f[1]));
        a.addProperty("cityName", s(city, "regionName"));
        a.addProperty("className", s(cls, "className"));
        a.addProperty("secondClassName", s(db.find("storeClasses", "classID", r.p("second_class_id")), "className"));
        JsonArray gallery = new JsonArray();
        for (String img : r.p("img_url").split(",")) if (!img.isBlank()) gallery.add(img.trim());
        a.add("gallery", gallery);
        a.addProperty("audioState", "1");
        a.addProperty("audioTime", now());
        a.addProperty("noPassReason", "");
        r.msg = "提交成功，请等待审核";
        return storeApplication(a);
    }

    /** ShopServer.review of a shopkeeper or store application under review; a passed store opens. */
    static boolean review(Db db, String kind, JsonObject u, boolean pass, String reason) {
        if (u == null) return false;
        if ("shopkeeper".equals(kind)) {
            if (!"1".equals(s(u, "secShopkeeperState"))) return false;
            u.addProperty("secShopkeeperState", pass ? "2" : "3");
            u.addProperty("noPassReason", pass ? "" : reason);
            if (pass) u.addProperty("userType", "1");
            db.message(s(u, "userToken"), pass ? "店主申请已通过" : "店主申请未通过", pass ? "恭喜您成为店主。" : "未通过原因：" + reason, "0", "0");
            return true;
        }
        JsonObject a = db.find("storeApplications", "userToken", s(u, "userToken"));
        if (!"store".equals(kind) || a == null || !"1".equals(s(a, "audioState"))) return false;
        a.addProperty("audioState", pass ? "2" : "3");
        a.addProperty("audioTime", now());
        a.addProperty("noPassReason", pass ? "" : reason);
        if (!pass) {
            db.message(s(u, "userToken"), "店铺审核未通过", "您的店铺“" + s(a, "storeName") + "”未通过审核：" + reason, "0", "0");
            return true;
        }
        JsonObject st = db.find("stores", "storeID", s(a, "storeID"));
        if (st == null) {
            st = obj("storeID", db.nextId("stores"), "isRecommend", "0", "isRest", "0", "isDisable", "0", "browseNum", "0", "monthSaleNum", "0",
                    "storeNotice", "", "labelList", new JsonArray(), "goodsClasses", new JsonArray(), "monitors", new JsonArray());
            db.table("stores").add(st);
            a.addProperty("storeID", s(st, "storeID"));
        }
        for (String k : new String[]{"storeLogo", "storeName", "storeContacts", "storeTelphone", "provinceID", "cityID", "districtID",
                "storeAddress", "storeDetailAddress", "longitude", "latitude", "classID", "secondClassID"}) st.add(k, a.get(k));
        st.add("gallery", a.get("gallery").deepCopy());
        st.addProperty("ownerToken", s(u, "userToken"));
        u.addProperty("storeID", s(st, "storeID"));
        db.message(s(u, "userToken"), "店铺审核通过", "您的店铺“" + s(st, "storeName") + "”已开通。", "0", s(st, "storeID"));
        return true;
    }
}
