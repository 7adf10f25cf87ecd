/*
 * Fetches the bank list with a GET that carries nothing but a timestamp and a signature. No
 * argument varies, so the signed input is always the sign prefix followed by "2~BKM".
 */
package app.api;

import com.zenvirix.hhsoftsdkkit.utils.AppInfoUtils;
import app.kit.utils.security.sign.ApiSigner;
import app.network.request.HttpRequestHelper;
import com.calvora.onlineshopkeeper.base.HuahanApplication;
import com.calvora.onlineshopkeeper.model.BankInfo;
import com.zenvirix.hhsoftsdkkit.model.HHSoftBaseResponse;

import io.reactivex.functions.BiConsumer;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class BankApi {

    public static Call<String> getBankList(BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess,
                                                     BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", ApiSigner.timestamp());
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) +
                "2~BKM"));
        // Passes code 2 with BankInfo.class, the same code the paged list calls in AccountApi use.
        return HttpRequestHelper.get(true, 2, BankInfo.class, "banklist",
                map, onSuccess, onError);
    }
}
