/*
 * Builds the account-related server calls: rider verification submission, registration, login,
 * withdrawal history, rider verification lookup and account change history. Each static method
 * fills a fresh HashMap with request fields and a timestamp. It then sets _sign by passing
 * ApiSigner.sign a string made of the app's sign prefix, the digit "2", a few chosen field values
 * and a tilde tag specific to that method. The map goes to HttpRequestHelper, whose Call is
 * returned unchanged. Results and failures reach the caller through the two BiConsumer callbacks.
 */
package app.api;

import com.zenvirix.hhsoftsdkkit.utils.AppInfoUtils;
import app.kit.utils.security.sign.ApiSigner;
import app.network.request.HttpRequestHelper;
import com.calvora.onlineshopkeeper.base.HuahanApplication;
import com.calvora.onlineshopkeeper.model.IncomeInfo;
import com.calvora.onlineshopkeeper.model.LoginInfo;
import com.calvora.onlineshopkeeper.model.RiderAuthInfo;
import com.calvora.onlineshopkeeper.model.WithdrawRecordInfo;
import com.zenvirix.hhsoftsdkkit.model.HHSoftBaseResponse;
import com.zenvirix.hhsoftsdkkit.utils.HHSoftNetReqUtils;

import io.reactivex.functions.BiConsumer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Holds only static request builders and keeps no state of its own; every call reads the
 * application context afresh to get the sign prefix.
 */
public class AccountApi {

    /**
     * Sends the rider verification form, including the three ID card image fields, as a multipart
     * PUT. It goes through buildRequest with an explicit base URL rather than the shorter helpers
     * the other methods here use.
     */
    public static Call<String> addRiderAuth(String recordId, String riderToken, String riderType,
                                                      String riderName, String riderTel, String idNumber,
                                                      String positiveCard, String negativeCard,
                                                      String cardInHand, String opinion,
                                                      BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess,
                                                      BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        map.put("record_id", recordId);
        map.put("rider_token", riderToken);
        map.put("rider_type", riderType);
        map.put("rider_name", riderName);
        map.put("rider_phone", riderTel);
        map.put("rider_id_card", idNumber);
        map.put("front_id_card", positiveCard);
        map.put("back_id_card", negativeCard);
        map.put("hold_id_card", cardInHand);
        map.put("memo", opinion);
        map.put("timestamp", ApiSigner.timestamp());
        // Only riderToken feeds the signature: for token "r1" the signed input is prefix +
        // "2r1~UAA", so editing any other field leaves the signature unchanged.
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) +
                "2" + riderToken + "~UAA"));
        // The empty LinkedHashMap fills the helper's second map argument, so nothing is sent
        // through it. 0 and null sit where other calls give a number and a model class.
        return HttpRequestHelper.buildRequest("https://api.store.example/wm/", true,
                HHSoftNetReqUtils.RequestType.PUT,
                HHSoftNetReqUtils.RequestBodyType.MULTIPART, 0, null, "riderauthadd",
                map, new LinkedHashMap<>(), onSuccess, onError);
    }

    public static Call<String> userRegister(String account, String password, String pushId,
                                                      String code,
                                                      BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess,
                                                      BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        map.put("login_name", account);
        // The password is run through ApiSigner.sign twice and only that result is sent. The same
        // double-signed value is repeated inside the _sign input below, so both places must change
        // together.
        map.put("login_pwd", ApiSigner.sign(ApiSigner.sign(password)));
        map.put("device_token", pushId);
        map.put("device_type", "1");
        map.put("verify_code", code);
        map.put("timestamp", ApiSigner.timestamp());
        // verify_code, device_token and device_type are sent but left out of the signed string,
        // which covers only account and the double-signed password.
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) +
                "2" + account + ApiSigner.sign(ApiSigner.sign(password)) +
                "~ULN"));
        // Registration gives 0 and null where login gives 1 and LoginInfo.class, so no model class
        // is supplied for this reply.
        return HttpRequestHelper.post(true, 0, null, "userregister",
                map, onSuccess, onError);
    }

    public static Call<String> userLogin(String account, String password, String pushId,
                                                   BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess,
                                                   BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        map.put("login_name", account);
        // Derived exactly as in userRegister, so an account registered there sends the identical
        // login_pwd value here.
        map.put("login_pwd", ApiSigner.sign(ApiSigner.sign(password)));
        map.put("device_token", pushId);
        map.put("device_type", "1");
        map.put("timestamp", ApiSigner.timestamp());
        // Differs from the registration signature only in its tag, ~PLN instead of ~ULN.
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) +
                "2" + account + ApiSigner.sign(ApiSigner.sign(password)) +
                "~PLN"));
        return HttpRequestHelper.post(true, 1, LoginInfo.class, "userlogin",
                map, onSuccess, onError);
    }

    public static Call<String> getWithdrawalsList(String user_token, int page, int pageSize,
                                                            BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess,
                                                            BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        map.put("user_token", user_token);
        // page and page_size become decimal strings by concatenation with an empty string, so 3
        // becomes "3".
        map.put("page", "" + page);
        map.put("page_size", "" + pageSize);
        map.put("timestamp", ApiSigner.timestamp());
        // Joins token and page with no separator: token "abc" and page 3 give "abc3", so the
        // signed input is prefix + "2abc3~UAP". page_size is not included, so it can change
        // without touching the signature.
        String parmeter = user_token + page;
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) +
                "2" + parmeter + "~UAP"));
        // Sends a GET with code 2 and WithdrawRecordInfo.class, the same code getAccountChangeList
        // passes for its paged reply.
        return HttpRequestHelper.get(true, 2, WithdrawRecordInfo.class,
                "withdrawalsinfolist", map, onSuccess, onError);
    }

    public static Call<String> getRiderAuthInfo(String riderId,
                                                              BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess,
                                                              BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        // The riderId argument is sent under the key rider_token and is the only varying value in
        // the signature.
        map.put("rider_token", riderId);
        map.put("timestamp", ApiSigner.timestamp());
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) +
                "2" + riderId + "~RAT"));
        return HttpRequestHelper.get(true, 1, RiderAuthInfo.class, "riderauthinfo",
                map, onSuccess, onError);
    }

    public static Call<String> getAccountChangeList(String token, int page, int pageSize,
                                                              String startTime, String endTime,
                                                              BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess,
                                                              BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        map.put("user_token", token);
        map.put("page", "" + page);
        map.put("page_size", "" + pageSize);
        // start_time and end_time are passed through as given and are not signed; a null argument
        // stays a null map entry, which HashMap allows.
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        map.put("timestamp", ApiSigner.timestamp());
        // Built the same way as in getWithdrawalsList, token followed directly by page, but closed
        // with the ~PLS tag.
        String parm2 = token + page;
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) +
                "2" + parm2 + "~PLS"));
        return HttpRequestHelper.get(true, 2, IncomeInfo.class,
                "accountchangelist", map, onSuccess, onError);
    }
}
