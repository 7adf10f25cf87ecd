/*
 * Builds the customer order calls: order lookup, rider rating, payment detail, order info,
 * cart-to-order submission, refund request, goods comments, the checkpickorder post, order list,
 * order edit and cashier payment. Most methods read the user token from UserSessionUtils at the
 * moment of the call and put it in the map. Each method signs a string of the sign prefix, "2",
 * selected values and a tilde tag. The payment call alone rewrites the response before handing it
 * to the caller.
 */
package app.api;

import com.zenvirix.hhsoftsdkkit.utils.AppInfoUtils;
import app.kit.utils.security.sign.ApiSigner;
import app.network.request.HttpRequestHelper;
import com.google.gson.Gson;
import com.calvora.onlineshopkeeper.base.HuahanApplication;
import com.calvora.onlineshopkeeper.model.user.UserRedPackageInfo;
import com.calvora.onlineshopkeeper.model.user.order.CancelAfterVaritaInfo;
import com.calvora.onlineshopkeeper.model.user.order.InstanceOrderInfo;
import com.calvora.onlineshopkeeper.model.user.order.OrderInfo;
import com.calvora.onlineshopkeeper.model.user.order.UserOrderInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.model.HHSoftBaseResponse;
import com.zenvirix.hhsoftsdkkit.third.wechat.HHSoftWeChatPayInfo;

import io.reactivex.functions.BiConsumer;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class OrderApi {
    /**
     * Looks up an order by id without any user token. It signs prefix + "2" + orderId + "~COI", so
     * id "88" gives prefix + "288~COI".
     */
    public static Call<String> checkOrder(String orderId, BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess, BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("timestamp", ApiSigner.timestamp());
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) +
                "2" + orderId + "~COI"));
        return HttpRequestHelper.get(true, 1, CancelAfterVaritaInfo.class, "checkorderinfo",
                map, onSuccess, onError);
    }

    public static Call<String> evaluateRider(String orderId, String riderToken, String evaluateType,
                                                       String evaluateScore, String evaluateContent,
                                                       BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess,
                                                       BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        // orderId is sent under key_id, not under order_id as most calls here use.
        map.put("key_id", orderId);
        map.put("evaluate_type", evaluateType);
        map.put("evaluate_score", evaluateScore);
        map.put("rider_token", riderToken);
        map.put("evaluate_content", evaluateContent);
        map.put("user_token", UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("timestamp", ApiSigner.timestamp());
        // The signed input puts evaluateType before orderId: type "1" and order "88" give prefix +
        // "2188~ETR". Score, content, riderToken and the user token are not signed.
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) +
                "2" + evaluateType + orderId + "~ETR"));
        return HttpRequestHelper.post(true, 0, null, "evaluaterider", map,
                onSuccess, onError);
    }

    public static Call<String> getUserPayDetail(BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess,
                                                          BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        // The user token is sent but not signed; with no varying value the signed input is prefix
        // + "2~UPI".
        map.put("user_token", UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("timestamp", ApiSigner.timestamp());
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) +
                "2~UPI"));
        return HttpRequestHelper.get(true, 1, UserRedPackageInfo.class, "userpaydetail",
                map, onSuccess, onError);
    }

    public static Call<String> getUserOrderInfo(String orderId, BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess,
                                                          BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("user_token", UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("timestamp", ApiSigner.timestamp());
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) +
                "2" + orderId + "~UOI"));
        return HttpRequestHelper.get(true, 1, UserOrderInfo.class, "userorderinfo",
                map, onSuccess, onError);
    }

    public static Call<String> addOrderShopCart(String storeShopCartJson, String drawNumberId,
                                                          BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess,
                                                          BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        map.put("store_shop_cart_json", storeShopCartJson);
        map.put("draw_number_id", drawNumberId);
        map.put("user_token", UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("timestamp", ApiSigner.timestamp());
        // Here drawNumberId comes before "2", unlike most signatures in this class: id "7" yields
        // prefix + "72~AOS". The cart JSON itself is not signed.
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + drawNumberId +
                "2~AOS"));
        // Sent as a PUT with 1 and InstanceOrderInfo.class as the model for the reply.
        return HttpRequestHelper.put(true, 1, InstanceOrderInfo.class, "addordershopcart",
                map, onSuccess, onError);
    }

    public static Call<String> addOrderApplyRefund(String orderId, String refundType, String tel,
                                                             String remark, String imageJson,
                                                             BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess,
                                                             BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("refund_type", refundType);
        // tel goes out as contact_tel and remark as refund_reason; imageJson is sent unchanged as
        // a string under gallery_json.
        map.put("contact_tel", tel);
        map.put("refund_reason", remark);
        map.put("gallery_json", imageJson);
        map.put("user_token", UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("timestamp", ApiSigner.timestamp());
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) +
                "2" + orderId + "~AOR"));
        // Only orderId is signed, so refund type, phone, reason and images can change without
        // touching the signature.
        return HttpRequestHelper.put(true, 0, null, "addorderapplyrefundinfo",
                map, onSuccess, onError);
    }

    public static Call<String> addOrderGoodsComment(String orderSn, String storeScore, String riderToken,
                                                              String goodsJson, String imageJson,
                                                              BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess,
                                                              BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        // orderSn is sent as order_id and storeScore as rider_score; the map keys, not the
        // parameter names, decide what the server receives.
        map.put("order_id", orderSn);
        map.put("rider_score", storeScore);
        map.put("rider_token", riderToken);
        map.put("goods_json", goodsJson);
        map.put("gallery_json", imageJson);
        map.put("user_token", UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("timestamp", ApiSigner.timestamp());
        // The signature covers the user token, read a second time from UserSessionUtils rather
        // than reused from the map; the two reads are separate calls to the same utility.
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) +
                "2" + UserSessionUtils.getUserToken(HuahanApplication.getAppContext()) + "~AGC"));
        return HttpRequestHelper.put(true, 0, null, "addordergoodscommentinfo",
                map, onSuccess, onError);
    }

    public static Call<String> checkPickOrder(String orderId,
                                                        BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess,
                                                        BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("user_token", UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("timestamp", ApiSigner.timestamp());
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) +
                "2" + orderId + "~CPO"));
        // Posts with 0 and null, signing only orderId with the ~CPO tag.
        return HttpRequestHelper.post(true, 0, null, "checkpickorder",
                map, onSuccess, onError);
    }

    public static Call<String> getUserGoodsOrderList(String pageIndex, String pageSize, String status,
                                                               String orderType,
                                                               BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess,
                                                               BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        // pageIndex and pageSize arrive as strings and are sent unchanged, unlike AccountApi,
        // which converts int pages itself.
        map.put("page_index", pageIndex);
        map.put("page_size", pageSize);
        // status is sent as delivery_type and orderType as mark_type.
        map.put("delivery_type", status);
        map.put("mark_type", orderType);
        map.put("user_token", UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("timestamp", ApiSigner.timestamp());
        // Signs status then orderType with no separator: "1" and "2" give prefix + "212~UOL". The
        // page values are not signed.
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2" + status +
                orderType + "~UOL"));
        // Uses getRequest instead of get, with code 2 and OrderInfo.class for the list reply.
        return HttpRequestHelper.getRequest(true, 2, OrderInfo.class, "usergoodsorderlist",
                map, onSuccess, onError);
    }

    public static Call<String> editOrder(String sn, String status,
                                                   BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess,
                                                   BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        // sn is sent as order_id and status as mark_type. The signature covers status alone, not
        // the order id: status "3" signs prefix + "23~EUI".
        map.put("order_id", sn);
        map.put("mark_type", status);
        map.put("user_token", UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("timestamp", ApiSigner.timestamp());
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) +
                "2" + status + "~EUI"));
        return HttpRequestHelper.post(true, 0, null, "editorderinfo",
                map, onSuccess, onError);
    }

    public static Call<String> payHybridCashier(String orderId, String openId, String pwd, String payType,
                                                          String payMark,
                                                          BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess,
                                                          BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        // orderId goes out under order_sn, and no user token is added here, unlike most other
        // order calls.
        map.put("order_sn", orderId);
        map.put("mini_open_id", openId);
        map.put("pay_pwd", pwd);
        map.put("pay_type", payType);
        map.put("pay_mark", payMark);
        map.put("timestamp", ApiSigner.timestamp());
        // payType and payMark are joined before "2": type "3" with mark "1" signs prefix +
        // "312~HID". The order id, open id and password are not signed.
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + payType +
                payMark + "2~HID"));
        // Passes false as the first argument where every other call in this class passes true. It
        // also wraps onSuccess so the response can be rewritten before the caller sees it.
        return HttpRequestHelper.post(false, 0, null, "hybridpaycashier",
                map, (call, response) -> {
                    // the payment payload format depends on the pay type
                    if (100 == response.code) {
                        // For pay types "2" and "5", takes the string stored under alipay_result
                        // in the result JSON and places it in response.object.
                        if ("2".equals(payType) || "5".equals(payType)) {
                            response.object = JsonUtils.optJsonString(response.result, "alipay_result");
                        } else if ("3".equals(payType) || "4".equals(payType)) {
                            // Pay types "3" and "4" parse the whole result into
                            // HHSoftWeChatPayInfo with a new Gson. Any other type, or any code
                            // other than 100, leaves response.object untouched.
                            response.object = new Gson().fromJson(response.result,
                                    HHSoftWeChatPayInfo.class);
                        }
                    }
                    // The caller's onSuccess runs for every response that reaches here, including
                    // codes other than 100, so it has to check response.code itself.
                    onSuccess.accept(call, response);
                }, onError);
    }
}
