/*
 * Builds and sends signed form requests for the shop app's server endpoints: accounts, addresses,
 * stores, activities, comments, reports, deliveries, withdrawals and passwords. Each static method
 * fills a new HashMap with its form fields, adds a timestamp and a `_sign` value, and hands the
 * map, an endpoint name, an optional response model class and the two callbacks to
 * HttpRequestHelper, returning the Call it gives back. The class keeps no state of its own; user
 * tokens and the refresh token are read from the session or preferences at call time. Only
 * refreshAccessToken writes state back, saving new tokens or clearing the session before it
 * forwards the result.
 */
package app.api;

import com.calvora.onlineshopkeeper.base.HuahanApplication;
import com.calvora.onlineshopkeeper.model.ActivityCommentInfo;
import com.calvora.onlineshopkeeper.model.ActivityDetailInfo;
import com.calvora.onlineshopkeeper.model.ActivityInfo;
import com.calvora.onlineshopkeeper.model.AddressInfo;
import com.calvora.onlineshopkeeper.model.CancelAccountInfo;
import com.calvora.onlineshopkeeper.model.CityInfo;
import com.calvora.onlineshopkeeper.model.CommonProblemInfo;
import com.calvora.onlineshopkeeper.model.DistributionOrderDetailInfo;
import com.calvora.onlineshopkeeper.model.DistributionOrderInfo;
import com.calvora.onlineshopkeeper.model.FeeOrderInfo;
import com.calvora.onlineshopkeeper.model.HotSearchInfo;
import com.calvora.onlineshopkeeper.model.InvitationListInfo;
import com.calvora.onlineshopkeeper.model.ReportClassInfo;
import com.calvora.onlineshopkeeper.model.StoreDetailInfo;
import com.calvora.onlineshopkeeper.model.TodayFeeOrderInfo;
import com.calvora.onlineshopkeeper.model.UserAccountInfo;
import com.calvora.onlineshopkeeper.model.UserCenterInfo;
import com.calvora.onlineshopkeeper.model.WithdrawApplyInfo;
import com.calvora.onlineshopkeeper.model.WriteOffInfo;
import com.calvora.onlineshopkeeper.model.user.StoreInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.model.HHSoftBaseResponse;
import com.zenvirix.hhsoftsdkkit.utils.HHSoftNetReqUtils;
import com.zenvirix.hhsoftsdkkit.utils.AppInfoUtils;

import app.constants.PreferenceKeys;
import app.network.request.HttpRequestHelper;
import app.kit.utils.SpUtils;
import app.kit.utils.TokenKeys;
import app.kit.utils.security.sign.ApiSigner;

import io.reactivex.functions.BiConsumer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Stateless holder of static request builders. The `_sign` input always starts with
 * AppInfoUtils.getSignPrefix for the application context, then joins chosen field values and a
 * fixed per-endpoint suffix in an order that differs per method. The server must rebuild exactly
 * the same string, so reordering the parts, or changing a key such as `user_token` versus
 * `userToken`, breaks that endpoint. Null arguments go into the HashMap as null values; how the
 * helper sends them is decided there.
 */
public class ShopApi {

    /**
     * Asks for the list of cancel-account settings. No user token is sent, so the call works
     * before login. Both `mark_type` and `user_type` are fixed to "1", and the signature covers
     * only the prefix and a fixed suffix. The request goes through getWb rather than get, with
     * mode 2 and CancelAccountInfo as the model.
     */
    public static Call<String> getCancelAccountList(BiConsumer<Call<String>, HHSoftBaseResponse> successCallback, BiConsumer<Call<String>, Throwable> failCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("mark_type", "1");
        map.put("user_type", "1");
        map.put("timestamp", ApiSigner.timestamp());
        // The sign prefix is fetched from the application context on every call, not cached here.
        // It is glued directly to the suffix with no separator, so the exact characters of both
        // matter.
        map.put("_sign",  ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2~LGS"));
        return HttpRequestHelper.getWb(true, 2, CancelAccountInfo.class,"logoutsetlist", map, successCallback, failCallback);
    }

    /**
     * Loads the manager-application model for the user now in session, parsed as UserCenterInfo
     * with mode 1. The token goes into the form but is not part of the signature input, which is
     * only the prefix plus a fixed suffix.
     */
    public static Call<String> getManagerApplyModel(BiConsumer<Call<String>, HHSoftBaseResponse> successCallback, BiConsumer<Call<String>, Throwable> failCallback) {
        Map<String, String> map = new HashMap<>();
        // The token is read from the session when the method runs. If no user is logged in,
        // whatever getUserToken returns for that state is sent as it is.
        map.put("user_token", UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("user_type", "1");
        map.put("timestamp", ApiSigner.timestamp());
        map.put("_sign",  ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2~ZNV"));
        return HttpRequestHelper.get(true, 1, UserCenterInfo.class,"managerapplymodel", map, successCallback, failCallback);
    }

    /**
     * Pages through the check records for an explicit token and a start/end time window. Unlike
     * most calls here, the token comes from the caller rather than the session, so a caller can
     * query with a token other than the current one.
     */
    public static Call<String> getMyCheckList(String userToken, int pageIndex, int pageSize, String startTime,
                                              String endTime, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                              BiConsumer<Call<String>, Throwable> failCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("user_token", userToken);
        // Ints become strings by concatenating with an empty string. For example, pageIndex 3
        // becomes "3" and pageSize 20 becomes "20", with no range check, so 0 or negative values
        // are sent unchanged.
        map.put("page_index", pageIndex + "");
        map.put("page_size", pageSize + "");
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        map.put("timestamp", ApiSigner.timestamp());
        // Signature input is the prefix, then "2", then the caller's token, then the suffix. With
        // token "abc" the hashed string is prefix + "2abc" + suffix. The page numbers and time
        // window are not covered by the signature.
        map.put("_sign",  ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2" + userToken + "~MCL"));
        return HttpRequestHelper.get(true, 1, WriteOffInfo.class,"mychecklist", map, successCallback, failCallback);
    }

    /**
     * Lists invitations for the given token, filtered by the caller's `mark`, parsed as
     * InvitationListInfo with mode 2. Here the token comes before the "2" in the signature input,
     * the reverse of getMyCheckList, so the two orders must not be unified.
     */
    public static Call<String> getMyInvitationList(String userToken, String mark, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                                   BiConsumer<Call<String>, Throwable> failCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("user_token", userToken);
        map.put("mark", mark);
        map.put("timestamp", ApiSigner.timestamp());
        map.put("_sign",  ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + userToken + "2~MIP"));
        return HttpRequestHelper.get(true, 2, InvitationListInfo.class,"myinvitationlist", map, successCallback, failCallback);
    }

    /**
     * Loads the invitation page summary for the session user as UserCenterInfo. The session token
     * is read twice, once for the form and once for the signature, so both reads should return the
     * same value within one call.
     */
    public static Call<String> getMyInvitationPage(BiConsumer<Call<String>, HHSoftBaseResponse> successCallback, BiConsumer<Call<String>,
            Throwable> failCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("timestamp", ApiSigner.timestamp());
        map.put("_sign",  ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + UserSessionUtils.getUserToken(HuahanApplication.getAppContext()) + "2~MIP"));
        return HttpRequestHelper.get(true, 1, UserCenterInfo.class,"myinvitationpage", map, successCallback, failCallback);
    }

    /**
     * Loads common questions page by page. Both paging values are strings and are written back to
     * back into the signature after "2". For example, page "1" and pageSize "20" give prefix + "2"
     * + "1" + "20" + suffix, so the page values the form carries must match what was signed.
     */
    public static Call<String> getQuestionList(String page, String pageSize, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback, BiConsumer<Call<String>, Throwable> failCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("page_size", pageSize);
        map.put("user_token", UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("timestamp", ApiSigner.timestamp());
        map.put("_sign",  ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2" + page + pageSize + "~TON"));
        return HttpRequestHelper.get(true, 1, CommonProblemInfo.class,"questionlist", map, successCallback, failCallback);
    }


    /**
     * Loads the ranking list page, parsed as TodayFeeOrderInfo with mode 2. The paging values are
     * sent but not signed; the signature input is only the prefix plus a fixed suffix.
     */
    public static Call<String> getRankingList(String pageIndex, String pageSize, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                              BiConsumer<Call<String>, Throwable> failCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("page_index", pageIndex);
        map.put("page_size", pageSize);
        map.put("user_token", UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("timestamp", ApiSigner.timestamp());
        map.put("_sign",  ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2~FOL"));
        return HttpRequestHelper.get(true, 2, TodayFeeOrderInfo.class,"rankinglist", map, successCallback, failCallback);
    }

    /**
     * Trades the stored refresh token for a new token set. It uses requestWm with a POST multipart
     * body and no model class, and wraps the caller's callbacks, so a token save or a session
     * clear always happens before the caller hears the result. Unlike the other methods, it
     * null-checks both callbacks, so either may be passed as null.
     */
    public static Call<String> refreshAccessToken(BiConsumer<Call<String>, HHSoftBaseResponse> successCallback, BiConsumer<Call<String>, Throwable> failCallback) {
        Map<String, String> map = new HashMap<>();
        // The refresh token comes from shared preferences under PreferenceKeys.refreshToken and is
        // not part of the signature input. If nothing is stored, SpUtils decides what value gets
        // sent.
        map.put("refreshToken", SpUtils.getValue(HuahanApplication.getAppContext(), PreferenceKeys.refreshToken));
        map.put("mark", "1");
        map.put("timestamp", ApiSigner.timestamp());
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2~UAT"));
        // Goes through requestWm with false as the first argument, where every other method here
        // passes true, and with mode 0 and a null class, so the raw result is read by the success
        // lambda below.
        return HttpRequestHelper.requestWm(false, HHSoftNetReqUtils.RequestType.POST, HHSoftNetReqUtils.RequestBodyType.MULTIPART, 0,
                null, "refreshaccesstoken", map, null, (callW, response) -> {
            // Only a server code of exactly 100 counts as success for this call. Any other code,
            // such as 101, takes the failure branch even though the transport worked.
            if (100 == response.code) {
                Map<String, String> map2 = new HashMap<>();
                // The three token fields are read by name from the response result and written
                // under TokenKeys constants. The names accessToken, accessTokenCode and
                // refreshToken must match the server's JSON keys exactly.
                map2.put(TokenKeys.ACCESS_TOKEN, JsonUtils.optJsonString(response.result, "accessToken"));
                map2.put(TokenKeys.ACCESS_TOKEN_CODE, JsonUtils.optJsonString(response.result, "accessTokenCode"));
                map2.put(TokenKeys.REFRESH_TOKEN, JsonUtils.optJsonString(response.result, "refreshToken"));
                // The token time is the device's current time in milliseconds at the moment the
                // response is handled, not a server value, stored as a decimal string.
                map2.put(TokenKeys.TOKEN_TIME, com.zenvirix.hhsoftsdkkit.utils.DateUtils.currentTimeMillis() + "");
                // All four values are saved in one SpUtils call, and this happens before the
                // success callback runs. Code in that callback can therefore already read the new
                // tokens from preferences.
                SpUtils.saveValues(HuahanApplication.getAppContext(), map2);
                // Null-checked because callers may pass no success handler and rely only on the
                // tokens being saved.
                if (successCallback != null) {
                    successCallback.accept(callW, response);
                }
            } else {
                // A non-100 code ends the session, but only if one is active, so a refresh
                // attempted while logged out changes nothing.
                if (UserSessionUtils.isLoggedIn(HuahanApplication.getAppContext())) {
                    UserSessionUtils.clearUserSession(HuahanApplication.getAppContext());
                }
                if (failCallback != null) {
                    // The failure callback gets a new Throwable whose message is the numeric code
                    // as text. For example, code 101 arrives as a Throwable with message "101", so
                    // callers can read the code back from getMessage.
                    failCallback.accept(callW, new Throwable(response.code + ""));
                }
            }
        }, (error, throwable) -> {
            // A transport error is handled the same way as a rejected refresh: the active session
            // is cleared first, then the original throwable is passed on unchanged.
            if (UserSessionUtils.isLoggedIn(HuahanApplication.getAppContext())) {
                UserSessionUtils.clearUserSession(HuahanApplication.getAppContext());
            }
            if (failCallback != null) {
                failCallback.accept(error, throwable);
            }
        });
    }

    /**
     * Loads regions below a parent at a given layer, parsed as CityInfo with mode 2. It bypasses
     * the get shortcut and calls build with an explicit base address, GET, multipart body type and
     * an empty LinkedHashMap as the extra map argument. The keys `layerID` and `parentID` keep
     * their camel case and must stay spelled that way.
     */
    public static Call<String> getRegionalList(String layerID, String parentID, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                               BiConsumer<Call<String>, Throwable> failCallback) {
        Map<String,String> map=new HashMap<>();
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2~RAL"));
        map.put("layerID",layerID);
        map.put("parentID",parentID);
        // The endpoint name is used exactly as it is spelled here; the server matches on this
        // string.
        return HttpRequestHelper.build("https://api.shopkeeper.example/wb/", true, HHSoftNetReqUtils.RequestType.GET,
                HHSoftNetReqUtils.RequestBodyType.MULTIPART, 2, CityInfo.class, "regionalllist",
                map, new LinkedHashMap<>(),successCallback,failCallback);
    }


    /**
     * Loads report categories as ReportClassInfo with mode 2. No user token is sent, and only the
     * prefix and a fixed suffix are signed.
     */
    public static Call<String> getReportTypeList(BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                                 BiConsumer<Call<String>, Throwable> failCallback){
        Map<String,String> map=new HashMap<>();
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2~RTL"));
        return HttpRequestHelper.get(true,2, ReportClassInfo.class,"reporttypelist",map,successCallback,failCallback);
    }

    /**
     * 添加店铺申请
     * @param storeLogo 商店logo
     * @param storeName 商店名称
     * @param storeContacts 商店联系人
     * @param storeTelphone 商店联系电话
     * @param provinceId 省份id
     * @param cityId 城市id
     * @param districtId 地区id
     * @param storeAddress 街道
     * @param storeDetailAddress 详细地址
     * @param longitude 经度
     * @param latitude 纬度
     * @param applyDesc 填写信息
     * @param classId 第一层 类目id
     * @param secondClassId 第二层类目id
     * @param imgUrl 图片地址
     * @param mark 标记
     */
    public static Call<String> addStore(String storeLogo, String storeName, String storeContacts,
                                        String storeTelphone, String provinceId, String cityId,
                                        String districtId, String storeAddress, String storeDetailAddress,
                                        String longitude, String latitude, String applyDesc,
                                        String classId, String secondClassId, String imgUrl, String mark,
                                        BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                        BiConsumer<Call<String>, Throwable> failCallback){
        // Sends a PUT that creates a store application for the session user. It carries contact,
        // location, category and image fields exactly as the caller gives them, and no value is
        // checked here. The signature input is only the prefix and a fixed suffix, so none of the
        // submitted store fields are part of it.
        Map<String,String> map=new HashMap<>();
        map.put("user_token", UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("store_logo",storeLogo);
        map.put("store_name",storeName);
        map.put("store_contacts",storeContacts);
        map.put("store_telphone",storeTelphone);
        map.put("province_id",provinceId);
        map.put("city_id",cityId);
        map.put("district_id",districtId);
        map.put("store_address",storeAddress);
        map.put("store_detail_address",storeDetailAddress);
        map.put("longitude",longitude);
        map.put("latitude",latitude);
        map.put("apply_desc",applyDesc);
        map.put("class_id",classId);
        map.put("second_class_id",secondClassId);
        map.put("img_url",imgUrl);
        map.put("mark",mark);
        map.put("timestamp",ApiSigner.timestamp());
        // Built after all the fields are in the map, but the result does not depend on them; only
        // the prefix and suffix go into the hash.
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2~SAD"));
        // Calls build directly with an explicit base address, PUT, a multipart body, mode 0 and no
        // model class. Whatever the server returns goes to the callbacks without being parsed into
        // a model.
        return HttpRequestHelper.build("https://api.shopkeeper.example/wm/",true, HHSoftNetReqUtils.RequestType.PUT,HHSoftNetReqUtils.RequestBodyType.MULTIPART,0,null,"storeadd",
                map,new LinkedHashMap<>(), successCallback,failCallback);
    }

    /**
     * Loads the session user's store details as StoreDetailInfo with mode 1. The token is in the
     * form but not in the signature input.
     */
    public static Call<String> getStoreDetail(BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                              BiConsumer<Call<String>, Throwable> failCallback){
        Map<String ,String > map=new HashMap<>();
        map.put("user_token",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2~SML"));
       return HttpRequestHelper.get(true,1, StoreDetailInfo.class,"storemodel",map,successCallback,failCallback);
    }

    /**
     * Adds a payout account through a PUT built with an explicit base address. The caller supplies
     * a key token, a login name and a verify code instead of the session token, along with the
     * card holder, bank, account number, default flag, payment image and account type.
     */
    public static Call<String> addUserAccount(String keyToken, String cardMaster, String bankName,
                                              String openBank, String userAccount, String isDefault,
                                              String paymentImg, String accountType, String loginName,
                                              String verifyCode, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                              BiConsumer<Call<String>, Throwable> failCallback){
        Map<String ,String > map=new HashMap<>();
        map.put("key_token",keyToken);
        map.put("card_master",cardMaster);
        map.put("bank_name",bankName);
        map.put("open_bank",openBank);
        map.put("user_account",userAccount);
        map.put("is_default",isDefault);
        map.put("payment_img",paymentImg);
        map.put("account_type",accountType);
        map.put("login_name",loginName);
        map.put("verify_code",verifyCode);
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        // Signature input order is the prefix, "2", accountType, the literal "1", keyToken, then
        // the suffix. For example, accountType "2" and key "k" give prefix + "221k" + suffix. The
        // other account fields are sent but not signed.
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2"+accountType+"1"+keyToken+ "~UAA"));
        return HttpRequestHelper.build("https://api.shopkeeper.example/wm/",true,HHSoftNetReqUtils.RequestType.PUT,HHSoftNetReqUtils.RequestBodyType.MULTIPART,0,null,
                "useraccountadd",map,new LinkedHashMap<>(),successCallback,failCallback );
    }

    /**
     * Removes a payout account by id with a POST and no model. No user token is sent, and the id
     * is signed right after "2": accountId "17" gives prefix + "217" + suffix.
     */
    public static Call<String> deleteUserAccount(String accountId,BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,BiConsumer<Call<String>, Throwable> failCallback){
        Map<String,String> map=new HashMap<>();
        map.put("account_id",accountId);
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2" + accountId + "~DAD"));
        return HttpRequestHelper.post(true,0,null,"useraccountdel",map,successCallback,failCallback);
    }

    /**
     * Pages through payout accounts for a caller-supplied key token, parsed as UserAccountInfo
     * with mode 2. The page numbers are converted with String.valueOf, and only the key token is
     * signed after "2".
     */
    public static Call<String> getUserAccountList(String keyToken, int page, int pageSize,
                                                  BiConsumer<Call<String>, HHSoftBaseResponse> successCallback, BiConsumer<Call<String>, Throwable> failCallback){
        Map<String,String> map=new HashMap<>();
        map.put("key_token",keyToken);
        map.put("page",String.valueOf(page));
        map.put("page_size",String.valueOf(pageSize));
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2"+keyToken+ "~UAL"));
       return HttpRequestHelper.get(true,2, UserAccountInfo.class,"useraccountlist",map,successCallback,failCallback);
    }

    /**
     * Gets a state flag for the session user with no model class, mode 0. The token key is
     * `userToken` here, not `user_token`, and the token comes before "2" in the signature input.
     */
    public static Call<String> getUserIssueState(BiConsumer<Call<String>, HHSoftBaseResponse> successCallback, BiConsumer<Call<String>, Throwable> failCallback) {
        Map<String,String> map=new HashMap<>();
        map.put("userToken",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + UserSessionUtils.getUserToken(HuahanApplication.getAppContext()) + "2~GUI"));
        return HttpRequestHelper.get(true,0,null,"userisue",map,successCallback,failCallback);
    }

    /**
     * 添加收货地址
     * @param consignee 收货人姓名
     * @param telphone 收货人手机号
     * @param addressDetail 收货人详细地址
     * @param isDefault 是否设置为默认地址
     * @param userAddress 所在地区
     * @param longitude 经度
     * @param latitude 纬度
     */
    public static Call<String> addUserAddress(String consignee,String telphone,String addressDetail,
                                              String isDefault,String userAddress,String longitude,
                                              String latitude,BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                              BiConsumer<Call<String>, Throwable> failCallback){
        // Adds a delivery address for the session user with a PUT and no model. Coordinates and
        // the default flag are passed as the caller gives them. The session token is read a second
        // time for the signature, after "2".
        Map<String,String> map=new HashMap<>();
        map.put("user_token",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("consignee",consignee);
        map.put("telphone",telphone);
        map.put("address_detail",addressDetail);
        map.put("is_default",isDefault);
        map.put("user_address",userAddress);
        map.put("longitude",longitude);
        map.put("latitude",latitude);
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2" + UserSessionUtils.getUserToken(HuahanApplication.getAppContext()) + "~UAL"));
        return HttpRequestHelper.put(true,0,null,"useraddressadd",map,successCallback,failCallback);
    }

    /**
     * 删除收货地址
     * @param addressId 地址ID
     */
    public static Call<String> deleteUserAddress(String addressId,BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,BiConsumer<Call<String>, Throwable> failCallback){
        // Deletes an address by id with a POST. No user token is sent; the signature input is
        // prefix + "2" + addressId + suffix.
        Map<String,String> map=new HashMap<>();
        map.put("address_id",addressId);
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2" + addressId + "~DAR"));
        return HttpRequestHelper.post(true,0,null,"useraddressdel",map,successCallback,failCallback);
    }

    /**
     * 编辑收货地址
     * @param addressId 地址Id
     */
    public static Call<String> editUserAddress(String addressId, String consignee, String telphone, String addressDetail,
                                               String isDefault, String userAddress, String longitude, String latitude,
                                               BiConsumer<Call<String>, HHSoftBaseResponse> successCallback, BiConsumer<Call<String>, Throwable> failCallback){
        // Edits an existing address, found by addressId. It sends the same content fields as
        // addUserAddress but no user token, and signs the address id instead of the token.
        Map<String,String> map=new HashMap<>();
        map.put("address_id",addressId);
        map.put("consignee",consignee);
        map.put("telphone",telphone);
        map.put("address_detail",addressDetail);
        map.put("is_default",isDefault);
        map.put("user_address",userAddress);
        map.put("longitude",longitude);
        map.put("latitude",latitude);
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2" + addressId + "~UAD"));
        // Sent as a POST through the post shortcut, while adding an address uses put, so the HTTP
        // method differs between add and edit.
        return HttpRequestHelper.post(true, 0,null,"useraddressedit",map,successCallback,failCallback);
    }

    /**
     * 获取用户收货地址详情
     * @param addressId 用户地址id
     */
    public static Call<String> getUserAddressInfo(String addressId, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                                  BiConsumer<Call<String>, Throwable> failCallback){
        // Loads one address as AddressInfo with mode 1. The form key is `addressID` in camel case,
        // and the id comes before "2" in the signature input, the reverse of the delete and edit
        // calls.
        Map<String,String> map=new HashMap<>();
        map.put("addressID",addressId);
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + addressId +"2~UAM"));
       return HttpRequestHelper.get(true, 1, AddressInfo.class,"useraddressinfo",map,successCallback,failCallback);
    }

    /**
     * 获取用户收货地址列表
     * @param page 页码
     * @param pageSize 每页显示数量
     */
    public static Call<String> getUserAddressList(int page, int pageSize, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                                  BiConsumer<Call<String>, Throwable> failCallback){
        // Pages through the session user's addresses as AddressInfo with mode 2, the same model
        // class getUserAddressInfo uses with mode 1. Page numbers are not signed; the token is,
        // after "2".
        Map<String ,String > map=new HashMap<>();
        map.put("user_token",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("page",String.valueOf(page));
        map.put("page_size",String.valueOf(pageSize));
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2" + UserSessionUtils.getUserToken(HuahanApplication.getAppContext()) + "~UAP"));
        return HttpRequestHelper.get(true, 2, AddressInfo.class,"useraddresslist",map,successCallback,failCallback);
    }

    /**
     * Loads profile data for a caller-supplied token as UserCenterInfo. It uses the `userToken`
     * key, and the token comes before "2" in the signature input.
     */
    public static Call<String> getUserInfo(String userToken, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                           BiConsumer<Call<String>, Throwable> failCallback){
        Map<String,String> map=new HashMap<>();
        map.put("userToken",userToken);
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + userToken + "2~MME"));
        return HttpRequestHelper.get(true, 1, UserCenterInfo.class,"userinfo",map,successCallback,failCallback);
    }

    /**
     * Pages through the session user's orders of one markType, parsed as DistributionOrderInfo
     * with mode 1. Only markType is signed, after "2", so changing the paging alone leaves the
     * signature input the same.
     */
    public static Call<String> getUserOrderList(String pageIndex, String pageSize, String markType, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                                BiConsumer<Call<String>, Throwable> failCallback){
        Map<String ,String > map=new HashMap<>();
        map.put("page_index",pageIndex);
        map.put("page_size",pageSize);
        map.put("mark_type",markType);
        map.put("user_token",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2"+ markType + "~UOL"));
        return HttpRequestHelper.get(true, 1, DistributionOrderInfo.class,"userorderlist",map,successCallback,failCallback);
    }

    /**
     * Submits a withdrawal of the given amount to one payout account with a POST. The amount is
     * passed as a string exactly as the caller formats it, with no parsing or range check here.
     */
    public static Call<String> addWithdrawal(String keyToken, String userAccountId, String withdrawalsAmount, String payPwd,
    BiConsumer<Call<String>, HHSoftBaseResponse> successCallback, BiConsumer<Call<String>, Throwable> failCallback){
        Map<String,String> map=new HashMap<>();
        map.put("key_token",keyToken);
        map.put("user_account_id",userAccountId);
        map.put("withdrawals_amount",withdrawalsAmount);
        // The payment password goes through the MD5 digest twice before it is sent, and
        // the plain value never goes into the map. Every password field in this class is treated
        // the same way.
        map.put("pay_pwd", ApiSigner.sign(ApiSigner.sign(payPwd)));
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        // The signature input runs the key token, account id and amount straight together after
        // "2". For example, key "k", account "5" and amount "10.00" give prefix + "2k510.00" +
        // suffix, so the amount string must be identical to the one in the form.
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2" + keyToken + userAccountId + withdrawalsAmount + "~WTX"));
        return HttpRequestHelper.post(true,0,null,"withdrawalsinfoadd",map,successCallback,failCallback);
    }

    /**
     * Loads the data the withdrawal screen needs for the session user, as WithdrawApplyInfo with
     * mode 1. The token is read from the session twice.
     */
    public static Call<String> getWithdrawalModel(BiConsumer<Call<String>, HHSoftBaseResponse> successCallback, BiConsumer<Call<String>, Throwable> failCallback){
        Map<String,String> map=new HashMap<>();
        map.put("user_token",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2" + UserSessionUtils.getUserToken(HuahanApplication.getAppContext()) + "~HVA"));
        return HttpRequestHelper.get(true, 1, WithdrawApplyInfo.class,"withdrawalsmodel",map,successCallback,failCallback);
    }

    /**
     * Pages through comments on an activity or post, parsed as ActivityCommentInfo with mode 2.
     * The signature input is markType, then "2", then pageIndex, so the page number is covered but
     * activityId and postId are not.
     */
    public static Call<String> getActivityCommentList(String pageIndex, String pageSize, String markType,
                                                      String activityId, String postId,BiConsumer<Call<String>,
                                                    HHSoftBaseResponse> successCallback,BiConsumer<Call<String>, Throwable> failCallback){
        Map<String ,String > map=new HashMap<>();
        map.put("user_token",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("page_index",pageIndex);
        map.put("page_size",pageSize);
        map.put("mark_type",markType);
        map.put("activity_id",activityId);
        map.put("post_id",postId);
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + markType + "2" + pageIndex + "~ACL"));
       return HttpRequestHelper.get(true,2,ActivityCommentInfo.class,"activitycommentlist",map,successCallback,failCallback);
    }

    /**
     * Loads one activity as ActivityDetailInfo with mode 1. The signature input is markType + "2"
     * + activityId between the prefix and the suffix.
     */
    public static Call<String> getActivityDetail(String activityId, String markType, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                                 BiConsumer<Call<String>, Throwable> failCallback){
        Map<String ,String > map=new HashMap<>();
        map.put("user_token",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("activity_id",activityId);
        map.put("mark_type",markType);
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + markType + "2" + activityId + "~AID"));
       return HttpRequestHelper.get(true, 1, ActivityDetailInfo.class,"activitydetail",map,successCallback,failCallback);
    }

    /**
     * Pages through activities in a city for a markType, parsed as ActivityInfo with mode 2. The
     * city id is signed after "2"; the paging values are not.
     */
    public static Call<String> getActivityList(String pageIndex, String pageSize, String markType,
                                               String cityId, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                               BiConsumer<Call<String>, Throwable> failCallback){
        Map<String ,String > map=new HashMap<>();
        map.put("page_index",pageIndex);
        map.put("page_size",pageSize);
        map.put("mark_type",markType);
        map.put("city_id",cityId);
        map.put("user_token",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + markType + "2" + cityId + "~AIL"));
        return HttpRequestHelper.get(true, 2, ActivityInfo.class,"activitylist",map,successCallback,failCallback);
    }

    /**
     * Posts a comment on an activity. The parent comment id, post id and parent user id let the
     * comment be a reply. Only activityId, "2" and pcommentId, in that order, are signed, so an
     * empty parent id still adds its characters, which is none.
     */
    public static Call<String> addActivityComment(String activityId, String pcommentId, String postId, String puserId,
                                                  String commentContent, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                                  BiConsumer<Call<String>, Throwable> failCallback){
        Map<String, String > map=new HashMap<>();
        map.put("activity_id",activityId);
        map.put("pcomment_id",pcommentId);
        map.put("post_id",postId);
        map.put("puser_id",puserId);
        map.put("comment_content",commentContent);
        map.put("user_token",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("user_type","1");
        map.put("timestamp", ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + activityId + "2" + pcommentId + "~AAC"));
        return HttpRequestHelper.post(true,0,null,"addactivitycomment",map,successCallback,failCallback);
    }

    /**
     * Posts a comment on an article, with the parent user given by token (`puser_token`) rather
     * than by id as in addActivityComment. The signature input is articleId + "2" + pCommentId.
     */
    public static Call<String> addArticleComment(String articleId, String pCommentId, String postId, String pUserToken,
                                                 String commentContent, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback
                                                 , BiConsumer<Call<String>, Throwable> failCallback){
        Map<String, String > map=new HashMap<>();
        map.put("article_id",articleId);
        map.put("pcomment_id",pCommentId);
        map.put("post_id",postId);
        map.put("puser_token",pUserToken);
        map.put("comment_content",commentContent);
        map.put("user_token",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + articleId + "2" + pCommentId + "~AAL"));
       return HttpRequestHelper.post(true,0,null,"addarticlecomment",map,successCallback,failCallback);
    }

    /**
     * Creates or updates an activity, depending on the activityId the caller passes, in one POST
     * to the same endpoint. The id and city id are signed around "2"; the title, media URLs and
     * times are not.
     */
    public static Call<String> addOrEditActivity(String activityId, String cityId, String activityTitle, String videoImg, String videoUrl,
                                                 String cityName, String startTime, String endTime,
                                                 BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                                 BiConsumer<Call<String>, Throwable> failCallback){
        Map<String ,String > map=new HashMap<>();
        map.put("user_token",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("activity_id",activityId);
        map.put("city_id",cityId);
        map.put("activity_title",activityTitle);
        map.put("video_img",videoImg);
        map.put("video_url",videoUrl);
        map.put("city_name",cityName);
        map.put("start_time",startTime);
        map.put("end_time",endTime);
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + activityId + "2" + cityId + "~AEA"));
        return HttpRequestHelper.post(true,0,null,"addoreditactivity",map,successCallback,failCallback);
    }

    /**
     * 添加举报
     * @param markType 举报类型
     * @param reportTypeId 举报类别id
     * @param keyId 对应的key_id
     * @param memo 举报说明
     * @param galleryJson 举报图集json
     */
    public static Call<String> addReport(String markType, String reportTypeId, String keyId, String memo, String galleryJson,
                                         BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                         BiConsumer<Call<String>, Throwable> failCallback){
        // Files a report through the put shortcut. The signature input puts reportTypeId before
        // "2" and markType after it; the memo, gallery JSON and target key id are sent unsigned.
        Map<String,String> map=new HashMap<>();
        map.put("mark_type",markType);
        map.put("report_type_id",reportTypeId);
        map.put("key_id",keyId);
        map.put("memo",memo);
        map.put("gallery_json",galleryJson);
        map.put("user_token",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + reportTypeId + "2" + markType + "~ARI"));
        return HttpRequestHelper.put(true,0,null,"addreport",map,successCallback,failCallback);
    }

    /**
     * Submits a manager application for the session user, with the caller's mark. Note the
     * endpoint name as spelled; the session token is signed after "2".
     */
    public static Call<String> applyForManager(String mark, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                               BiConsumer<Call<String>, Throwable> failCallback){
        Map<String ,String > map=new HashMap<>();
        map.put("mark",mark);
        map.put("user_token",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2" + UserSessionUtils.getUserToken(HuahanApplication.getAppContext()) + "~SKP"));
        return HttpRequestHelper.post(true,0,null,"applumanager",map,successCallback,failCallback);
    }

    /**
     * Pages through stores the session user has collected, parsed as StoreInfo with mode 2. The
     * signature input is token + "2" + longitude + latitude, so coordinates must be sent in the
     * same text form that was signed.
     */
    public static Call<String> getCollectStoreList(String pageIndex, String pageSize, String longitude, String latitude,
                                                   BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                                   BiConsumer<Call<String>, Throwable> failCallback){
        Map<String ,String > map=new HashMap<>();
        map.put("page_index",pageIndex);
        map.put("page_size",pageSize);
        map.put("longitude",longitude);
        map.put("latitude",latitude);
        map.put("user_token",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + UserSessionUtils.getUserToken(HuahanApplication.getAppContext()) + "2" + longitude+ latitude + "~HSN"));
       return HttpRequestHelper.get(true, 2, StoreInfo.class,"collectstorelist",map,successCallback,failCallback);
    }

    /**
     * Marks one payout account as the default, by id and with no user token. The signature input
     * is prefix + "2" + accountId + suffix, the same layout as deleteUserAccount with another
     * suffix.
     */
    public static Call<String> setDefaultAccount(String accountId, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                                 BiConsumer<Call<String>, Throwable> failCallback){
        Map<String,String> map=new HashMap<>();
        map.put("account_id",accountId);
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2" + accountId + "~SUA"));
        return HttpRequestHelper.post(true,0,null,"defaultaccount",map,successCallback,failCallback);
    }

    /**
     * Deletes an activity owned by the session user. The signature input is activityId followed
     * directly by the suffix that starts with "2".
     */
    public static Call<String> deleteActivity(String activityId, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                              BiConsumer<Call<String>, Throwable> failCallback){
        Map<String,String> map=new HashMap<>();
        map.put("activity_id",activityId);
        map.put("user_token",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + activityId + "2~DAI"));
        return HttpRequestHelper.post(true,0,null,"delactivity",map,successCallback,failCallback);
    }

    /**
     * Deletes one activity comment. The comment id leads the signature input, followed by the
     * "2"-prefixed suffix; the token is sent but not signed.
     */
    public static Call<String> deleteActivityComment(String activityCommentId, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                                     BiConsumer<Call<String>, Throwable> failCallback){
        Map<String,String> map=new HashMap<>();
        map.put("activity_comment_id",activityCommentId);
        map.put("user_token",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + activityCommentId + "2~DAC"));
        return HttpRequestHelper.post(true,0,null,"delactivitycomment",map,successCallback,failCallback);
    }

    /**
     * Deletes an article comment by id. The signature input is only the prefix and a fixed suffix,
     * so the comment id is not covered.
     */
    public static Call<String> deleteArticleComment(String commentId, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                                    BiConsumer<Call<String>, Throwable> failCallback){
        Map<String,String> map=new HashMap<>();
        map.put("comment_id",commentId);
        map.put("user_token",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2~PDC"));
        return HttpRequestHelper.post(true,0,null,"delarticlecomment",map,successCallback,failCallback);
    }

    /**
     * Creates a delivery order for the session user with a PUT, carrying start and end
     * coordinates, amount, distance, a route JSON and a gallery JSON exactly as the caller gives
     * them.
     */
    public static Call<String> addDistributionInfo(String startLongitude, String startLatitude, String endLongitude, String endLatitude,
                                                   String distributionAmount, String memo, String distributionDistance, String distanceJson,
                                                   String galleryJson, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                                   BiConsumer<Call<String>, Throwable> failCallback){
        Map<String,String> map=new HashMap<>();
        map.put("start_longitude",startLongitude);
        map.put("start_latitude",startLatitude);
        map.put("end_longitude",endLongitude);
        map.put("end_latitude",endLatitude);
        map.put("distribution_amount",distributionAmount);
        map.put("memo",memo);
        map.put("distribution_distance",distributionDistance);
        map.put("distance_json",distanceJson);
        map.put("gallery_json",galleryJson);
        map.put("user_token",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        // The session token is read again here and joined directly with the amount before the
        // "2"-prefixed suffix. For example, token "t" and amount "8" give prefix + "t8" + "2" +
        // suffix.
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + UserSessionUtils.getUserToken(HuahanApplication.getAppContext())
                + distributionAmount + "2~VMT"));
        return HttpRequestHelper.put(true,0,null,"distributioninfoadd",map,successCallback,failCallback);
    }

    /**
     * Loads one delivery order as DistributionOrderDetailInfo with mode 1. The order id is sent
     * but the signature input uses the session token after "2", not the id.
     */
    public static Call<String> getDistributionOrderInfo(String distributionId, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                                        BiConsumer<Call<String>, Throwable> failCallback){
        Map<String,String> map=new HashMap<>();
        map.put("distribution_id",distributionId);
        map.put("user_token",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2" + UserSessionUtils.getUserToken(HuahanApplication.getAppContext()) + "~DOI"));
        return HttpRequestHelper.get(true, 1, DistributionOrderDetailInfo.class,"distributionorderinfo",map,successCallback,failCallback);
    }

    /**
     * Changes the login name after a verify-code check, and also sends the current login password
     * passed through ApiSigner.sign twice, like the other password fields here.
     */
    public static Call<String> editLoginName(String keyToken, String loginNameNew, String verifyCode, String loginPwd, BiConsumer<Call<String>,
            HHSoftBaseResponse> successCallback, BiConsumer<Call<String>, Throwable> failCallback) {
        Map<String,String> map=new HashMap<>();
        map.put("key_token",keyToken);
        map.put("loginname_new",loginNameNew);
        map.put("verify_code",verifyCode);
        map.put("login_pwd", ApiSigner.sign(ApiSigner.sign(loginPwd)));
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        // The doubled digest of the password is recomputed here rather than read from the map, and
        // placed after the key token. The plain password never enters the signature input.
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2"+ keyToken + ApiSigner.sign(ApiSigner.sign(loginPwd)) +"~UAA"));
        return HttpRequestHelper.post(true,0,null,"editloginname",map,successCallback,failCallback);
    }

    // 修改登录密码
    public static Call<String> editLoginPassword(String keyToken, String oldLoginPwd, String newLoginPwd, BiConsumer<Call<String>,
            HHSoftBaseResponse> successCallback, BiConsumer<Call<String>, Throwable> failCallback) {
        // Changes the login password. The old and new values are each passed through
        // ApiSigner.sign twice, but only the new one enters the signature input, after "2" and the
        // key token.
        Map<String,String> map=new HashMap<>();
        map.put("key_token",keyToken);
        map.put("new_login_pwd", ApiSigner.sign(ApiSigner.sign(newLoginPwd)));
        map.put("old_login_pwd", ApiSigner.sign(ApiSigner.sign(oldLoginPwd)));
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        // Shares its suffix with editLoginName and addUserAccount, so the field part decides the
        // hashed string; keep the key-token-then-password order.
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2"+ keyToken + ApiSigner.sign(ApiSigner.sign(newLoginPwd))+"~UAA"));
        return HttpRequestHelper.post(true,0,null,"editloginpwd",map,successCallback,failCallback);
    }

    /**
     * Sets the pay password using the login name, verify code and login password for proof. Both
     * passwords are digested twice before they are sent.
     */
    public static Call<String> editPayPassword(String keyToken, String loginName, String verifyCode, String loginPwd,
                                               String payPwd, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                                BiConsumer<Call<String>, Throwable> failCallback) {
        Map<String,String> map=new HashMap<>();
        map.put("key_token",keyToken);
        map.put("login_name",loginName);
        map.put("verify_code",verifyCode);
        map.put("login_pwd", ApiSigner.sign(ApiSigner.sign(loginPwd)));
        map.put("pay_pwd", ApiSigner.sign(ApiSigner.sign(payPwd)));
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        // Only the key token and login name are signed, joined after "2"; neither password digest
        // is part of this signature input.
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2"+ keyToken + loginName +"~IMF"));
        return HttpRequestHelper.post(true,0,null,"editpaypwd",map,successCallback,failCallback);
    }

    /**
     * 编辑配送订单
     * @param distributionId 配送id
     * @param markType 标记
     */
    public static Call<String> editDistributionOrder(String distributionId, String markType, BiConsumer<Call<String>,
                                                     HHSoftBaseResponse> successCallback, BiConsumer<Call<String>, Throwable> failCallback){
        // Changes the state of a delivery order; the action is picked by markType. Only markType
        // is signed, after "2", so the order id itself is not covered.
        Map<String,String> map=new HashMap<>();
        map.put("distribution_id",distributionId);
        map.put("mark_type",markType);
        map.put("user_token",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2" + markType + "~EUI"));
        return HttpRequestHelper.post(true,0,null,"editdistributionorder",map,successCallback,failCallback);
    }

    /**
     * Hands the shop role over to other users named by token. It sends both a single token and a
     * token string for more than one, and signs only the session token after "2".
     */
    public static Call<String> editSecShopkeeper(String turnUserToken, String turnUserTokenStr, BiConsumer<Call<String>,
            HHSoftBaseResponse> successCallback, BiConsumer<Call<String>, Throwable> failCallback) {
        Map<String,String> map=new HashMap<>();
        map.put("user_token",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("turn_user_token",turnUserToken);
        map.put("turn_user_token_str",turnUserTokenStr);
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2"+ UserSessionUtils.getUserToken(HuahanApplication.getAppContext()) +"~TSK"));
        return HttpRequestHelper.post(true,0,null,"editsecshopkeeper",map,successCallback,failCallback);
    }

    /**
     * Updates one profile field, chosen by mark, to editContent, authorised by a key token. Only
     * the key token is signed, so the same signature input serves every field type.
     */
    public static Call<String> editUserInfo(String keyToken, String mark, String editContent,
                                            BiConsumer<Call<String>, HHSoftBaseResponse> successCallback,
                                            BiConsumer<Call<String>, Throwable> failCallback){
        Map<String,String> map=new HashMap<>();
        map.put("key_token",keyToken);
        map.put("mark",mark);
        map.put("edit_content",editContent);
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2"+ keyToken +"~UDA"));
        return HttpRequestHelper.post(true,0,null,"edituserinfo",map,successCallback,failCallback);
    }

    /**
     * Resets the login password by login name and verify code, with no session needed.
     * `device_type` is fixed to "1" alongside `user_type`.
     */
    public static Call<String> forgetLoginPassword(String loginName,String loginPwd,String verifyCode,BiConsumer<Call<String>,HHSoftBaseResponse> successCallback,
                                                   BiConsumer<Call<String>,Throwable> failCallback){
        Map<String,String> map=new HashMap<>();
        map.put("login_name",loginName);
        map.put("login_pwd",ApiSigner.sign(ApiSigner.sign(loginPwd)));
        map.put("verify_code",verifyCode);
        map.put("user_type","1");
        map.put("device_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        // The signature input is "2", the login name, the doubled password digest, then "1" glued
        // to the suffix. For example, name "n" gives prefix + "2n" + digest + "1" + suffix.
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2" + loginName + ApiSigner.sign(ApiSigner.sign(loginPwd)) + "1~FPW"));
        return HttpRequestHelper.post(true,0,null,"forgetloginpwd",map,successCallback,failCallback);
    }

    /**
     * Pages through fee orders for the session user as FeeOrderInfo with mode 1. Only the prefix
     * and a fixed suffix are signed; the same suffix appears in getRankingList.
     */
    public static Call<String> getFreeOrderList(String pageIndex,String pageSize,BiConsumer<Call<String>,HHSoftBaseResponse> successCallback,
                                                BiConsumer<Call<String>,Throwable> failCallback){
        Map<String,String> map=new HashMap<>();
        map.put("page_index",pageIndex);
        map.put("page_size",pageSize);
        map.put("user_token",UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2~FOL"));
        return HttpRequestHelper.get(true, 1, FeeOrderInfo.class,"freeorderlist",map,successCallback,failCallback);
    }

    /**
     * Looks up another user by serial number, returning UserCenterInfo with mode 1. No token is
     * sent, and the serial is not in the signature input.
     */
    public static Call<String> getUserInfoBySn(String userSn, BiConsumer<Call<String>, HHSoftBaseResponse> successCallback, BiConsumer<Call<String>, Throwable> failCallback) {
        Map<String,String> map=new HashMap<>();
        map.put("user_sn",userSn);
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2~FMD"));
        return HttpRequestHelper.get(true,1, UserCenterInfo.class,"getuserinfo",map,successCallback,failCallback);
    }

    /**
     * Loads hot search terms as HotSearchInfo with mode 2. It needs no token, and only the prefix
     * and a fixed suffix are signed.
     */
    public static Call<String> getHotSearchList(BiConsumer<Call<String>,HHSoftBaseResponse> successCallback,
                                                BiConsumer<Call<String>,Throwable> failCallback){
        Map<String,String> map=new HashMap<>();
        map.put("user_type","1");
        map.put("timestamp",ApiSigner.timestamp());
        map.put("_sign",ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + "2~SCL"));
       return HttpRequestHelper.get(true,2, HotSearchInfo.class,"hotsearchlist",map,successCallback,failCallback);
    }
}
