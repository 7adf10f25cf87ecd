/*
 * Builds signed requests for the shopping cart, goods detail, goods list, goods spec and goods
 * comment endpoints, hands them to HttpRequestHelper and returns the Retrofit Call it produces.
 * Every method runs the same steps. It reads the sign prefix from the application context, fixes a
 * method name and the version "2", and takes a timestamp. It joins a few arguments with a fixed
 * suffix in a method-specific order, passes that text to ApiSigner.sign, and puts the arguments,
 * timestamp and signature into a HashMap. Results and errors return through the success and
 * failure BiConsumers. The class keeps no state, and every call that sends a user token reads it
 * from the session at that moment.
 */
package app.api;

import com.calvora.onlineshopkeeper.base.HuahanApplication;
import com.calvora.onlineshopkeeper.model.user.GoodsInfo;
import com.calvora.onlineshopkeeper.model.user.GoodsInfoBean;
import com.calvora.onlineshopkeeper.model.user.goods.GoodCartNUmInfo;
import com.calvora.onlineshopkeeper.model.user.goods.GoodEvaluateInfo;
import com.calvora.onlineshopkeeper.model.user.goods.OrderConfirmInfo;
import com.calvora.onlineshopkeeper.model.user.goods.spec.GoodSpecInfo;
import com.calvora.onlineshopkeeper.shopcart.model.ShopCartAllInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.model.HHSoftBaseResponse;
import com.zenvirix.hhsoftsdkkit.utils.AppInfoUtils;

import app.network.request.HttpRequestHelper;
import app.kit.utils.security.sign.ApiSigner;

import io.reactivex.functions.BiConsumer;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class GoodsCartApi {
    /**
     * 添加购物车
     *
     * @param goodsId          商品id
     * @param storeID          店铺id
     * @param buyNum           商品数量
     * @param firstSpecValueId 第一级规格id
     * @param secondSpecValueId
     */
    public static Call<String> addShopCart(String goodsId, String storeID, String buyNum, String firstSpecValueId,
                                          String secondSpecValueId, BiConsumer<Call<String>, HHSoftBaseResponse> success,
                                          BiConsumer<Call<String>, Throwable> failure) {
        // The sign prefix is read again on each call and always starts the text that gets signed,
        // so the signature depends on the current application context.
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "addshopcart";
        // The version string only ever enters the signed text; it is not put into the request
        // parameters.
        String versionCode = "2";
        String userToken = UserSessionUtils.getUserToken(HuahanApplication.getAppContext());
        // The same timestamp is sent as the timestamp parameter, but it is not part of the signed
        // text in this method.
        String timeString = ApiSigner.timestamp();
        // Only goodsId, the version and buyNum are signed, in that order, then the suffix. For
        // goodsId "15" and buyNum "3" the input is prefix + "1523~ASC". storeID and both spec ids
        // are sent unsigned, and a null argument is joined as the text "null".
        String sign = ApiSigner.sign(spliceString + goodsId + versionCode + buyNum + "~ASC");
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        params.put("store_id", storeID);
        params.put("buy_num", buyNum);
        params.put("first_spec_value_id", firstSpecValueId);
        params.put("second_spec_value_id", secondSpecValueId);
        params.put("user_token", userToken);
        params.put("timestamp", timeString);
        // HashMap keeps no insertion order, so putting _sign last does not make it the last
        // parameter sent.
        params.put("_sign", sign);
        // Adding goes through the PUT helper. The 0 and null arguments match the other write calls
        // here, which pass no model class.
        return HttpRequestHelper.put(true, 0, null, methodName, params
                , success, failure);
    }

    /**
     * 删除购物车
     *
     * @param shopCartIds  购物车 id
     * @param isAllInvalid 是否包含失效的商品
     */

    public static Call<String> deleteShopCart(String shopCartIds, String isAllInvalid, BiConsumer<Call<String>, HHSoftBaseResponse> success,
                                             BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "delshopcart";
        String versionCode = "2";

        String userToken = UserSessionUtils.getUserToken(HuahanApplication.getAppContext());
        String timeString = ApiSigner.timestamp();
        // shopCartIds is left out of the signed text, and unlike every other method in this class
        // the version comes before the argument. With isAllInvalid "1" the input is prefix +
        // "21~DSC".
        String sign = ApiSigner.sign(spliceString + versionCode + isAllInvalid + "~DSC");
        Map<String, String> params = new HashMap<>();
        params.put("shop_cart_ids", shopCartIds);
        params.put("is_all_invalid", isAllInvalid);
        params.put("user_token", userToken);
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        // Deletion is sent with POST through the same helper argument pattern as the other write
        // calls.
        return HttpRequestHelper.post(true, 0, null, methodName, params
                , success, failure);
    }

    /**
     * 修改购物车商品数量
     *
     * @param shopCartId 购物车 id
     * @param buyNum     购买数量
     */
    public static Call<String> editShopCartNum(String shopCartId, String buyNum, BiConsumer<Call<String>, HHSoftBaseResponse> success,
                                              BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "editshopcartnum";
        String versionCode = "2";
        String userToken = UserSessionUtils.getUserToken(HuahanApplication.getAppContext());
        String timeString = ApiSigner.timestamp();
        // shopCartId, version and buyNum form the signed text, so a new quantity changes the
        // signature. shopCartId "8" with buyNum "2" gives prefix + "822~ECN".
        String sign = ApiSigner.sign(spliceString + shopCartId + versionCode + buyNum + "~ECN");
        Map<String, String> params = new HashMap<>();
        params.put("shop_cart_id", shopCartId);
        params.put("buy_num", buyNum);
        params.put("user_token", userToken);
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        return HttpRequestHelper.post(true, 0, null, methodName, params
                , success, failure);
    }


    /**
     * 获取商品详情
     *
     * @param storeGoodsId 店铺商品 id
     */
    public static Call<String> getGoodsDetail(String storeGoodsId, BiConsumer<Call<String>, HHSoftBaseResponse> success
            , BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "goodsdetail";
        String versionCode = "2";
        // Here the suffix is appended to versionCode before signing, so versionCode becomes
        // "2~GID" and ends the signed text. storeGoodsId "40" gives prefix + "402~GID", the same
        // shape as the inline-suffix style above.
        versionCode += "~GID";
        String useToken = UserSessionUtils.getUserToken(HuahanApplication.getAppContext());
        String timeString = ApiSigner.timestamp();
        String sign = ApiSigner.sign(spliceString + storeGoodsId + versionCode);
        Map<String, String> params = new HashMap<>();
        params.put("store_goods_id", storeGoodsId);
        params.put("user_token", useToken);
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        // Single-item lookups in this class pass 1 with one model class, and list lookups pass 2.
        // The detail passes GoodsInfoBean.class as its model type.
        return HttpRequestHelper.get(true, 1, GoodsInfoBean
                        .class, methodName, params, success, failure
        );
    }

    /**
     * 获取商品列表
     *
     * @param pageIndex 当前页码
     * @param pageSize  每页数
     * @param markType  商品标签
     * @param orderType 排序
     * @param cityId    城市 id
     * @param keyId     所属分类 id
     * @param keyWords  检索关键词
     */
    public static Call<String> getGoodsList(String pageIndex, String pageSize, String markType, String orderType,
                                           String cityId, String keyId, String keyWords, BiConsumer<Call<String>,
            HHSoftBaseResponse> success, BiConsumer<Call<String>, Throwable> failure
    ) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "goodslist";
        String versionCode = "2";
        String timeString = ApiSigner.timestamp();
        // Signs markType, version and orderType only. Paging, city, category, keywords and token
        // are sent unsigned. markType "1" with orderType "0" gives prefix + "120~GIL".
        String sign = ApiSigner.sign(spliceString + markType + versionCode + orderType + "~GIL");
        Map<String, String> params = new HashMap<>();
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        params.put("mark_type", markType);
        params.put("order_type", orderType);
        params.put("city_id", cityId);
        params.put("Key_id", keyId);
        // The session token is read inline while the map is filled, instead of into a local first.
        params.put("user_token", UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        params.put("key_words", keyWords);
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        // This list passes false as the first helper argument while the detail calls pass true,
        // even though it still sends the session token.
        return HttpRequestHelper.get(false, 2, GoodsInfo
                        .class, methodName, params, success, failure
        );
    }

    /**
     * 获取商品规格有关信息
     *
     * @param storeGoodsId 店铺商品 id
     */
    public static Call<String> getGoodsStockPriceDetail(String storeGoodsId, BiConsumer<Call<String>, HHSoftBaseResponse> success
            , BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "goodsstockpricedetail";
        String versionCode = "2";
        // Same suffix-on-version style as the detail call. storeGoodsId "40" signs prefix +
        // "402~GSP", so the spec and detail signatures for one goods id differ only in the suffix.
        versionCode += "~GSP";
        String userToken = UserSessionUtils.getUserToken(HuahanApplication.getAppContext());
        String timeString = ApiSigner.timestamp();
        String sign = ApiSigner.sign(spliceString + storeGoodsId + versionCode);
        Map<String, String> params = new HashMap<>();
        params.put("store_goods_id", storeGoodsId);
        params.put("user_token", userToken);
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        // The spec and stock response is requested as a single GoodSpecInfo.
        return HttpRequestHelper.get(true, 1, GoodSpecInfo
                        .class, methodName, params, success, failure
        );
    }

    /**
     * 根据购物车确认订单
     *
     * @param longitude   经度
     * @param latitude    纬度
     * @param shopCartIds 购物车 id
     */

    public static Call<String> confirmOrderFromShopCart(String longitude, String latitude, String shopCartIds,
                                                       BiConsumer<Call<String>, HHSoftBaseResponse>
                                                               success, BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "orderconfirmshopcart";
        String versionCode = "2";
        String userToken = UserSessionUtils.getUserToken(HuahanApplication.getAppContext());
        String timeString = ApiSigner.timestamp();
        // Only longitude, version and latitude are signed, so the cart ids being confirmed do not
        // affect the signature. Longitude "120.1" and latitude "30.2" give prefix +
        // "120.1230.2~OSC".
        String sign = ApiSigner.sign(spliceString + longitude + versionCode + latitude + "~OSC");
        Map<String, String> params = new HashMap<>();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("shop_cart_ids", shopCartIds);
        params.put("user_token", userToken);
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        return HttpRequestHelper.get(true, 1, OrderConfirmInfo
                        .class, methodName, params, success, failure
        );
    }

    /**
     * 获取购物车中一个店铺的详情
     *
     * @param storeId 店铺id
     */
    public static Call<String> getShopCartDetail(String storeId, BiConsumer<Call<String>, HHSoftBaseResponse> success
            , BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "shopcartdetail";
        String versionCode = "2";
        // storeId "7" makes versionCode "2~SCD" and the signed text prefix + "72~SCD".
        versionCode += "~SCD";
        String userToken = UserSessionUtils.getUserToken(HuahanApplication.getAppContext());
        String timeString = ApiSigner.timestamp();
        String sign = ApiSigner.sign(spliceString + storeId + versionCode);
        Map<String, String> params = new HashMap<>();
        params.put("store_id", storeId);
        params.put("user_token", userToken);
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        return HttpRequestHelper.get(true, 1, GoodCartNUmInfo
                        .class, methodName, params, success, failure
        );
    }

    /**
     * 获取用户购物车列表
     *
     * @param isInvalid 是否查询失效商品
     */
    public static Call<String> getShopCartList(String isInvalid, BiConsumer<Call<String>, HHSoftBaseResponse> success
            , BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "shopcartlist";
        String versionCode = "2";
        // isInvalid comes first in the signed text: "0" gives prefix + "02~USC".
        versionCode += "~USC";
        String userToken = UserSessionUtils.getUserToken(HuahanApplication.getAppContext());
        String timeString = ApiSigner.timestamp();
        String sign = ApiSigner.sign(spliceString + isInvalid + versionCode);
        Map<String, String> params = new HashMap<>();
        params.put("is_invalid", isInvalid);
        params.put("user_token", userToken);
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        // The whole cart list uses the list form, 2 with ShopCartAllInfo.
        return HttpRequestHelper.get(true, 2, ShopCartAllInfo
                        .class, methodName, params, success, failure
        );
    }


    /**
     * 获取商品评价列表
     *
     * @param pageIndex 当前页码
     * @param pageSize  每页数量
     * @param goodsId   店铺商品 id
     */
    public static Call<String> getGoodsCommentList(String pageIndex, String pageSize, String goodsId, BiConsumer<Call<String>,
            HHSoftBaseResponse> success, BiConsumer<Call<String>, Throwable> failure
    ) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "storegoodscommentlist";
        String versionCode = "2";
        String timeString = ApiSigner.timestamp();
        // pageIndex and pageSize are signed around the version, and the goods id is not. Page "1"
        // with size "10" gives prefix + "1210~SGC".
        String sign = ApiSigner.sign(spliceString + pageIndex + versionCode + pageSize + "~SGC");
        Map<String, String> params = new HashMap<>();
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        params.put("goods_id", goodsId);
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        // Unlike the other goods calls, comments send no user token and pass false as the first
        // helper argument.
        return HttpRequestHelper.get(false, 2, GoodEvaluateInfo
                        .class, methodName, params, success, failure
        );
    }

}
