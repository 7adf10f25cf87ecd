/*
 * Builds the store browsing calls: home page detail, a filtered store list, a single store's
 * detail, adding or removing a store attention, and store classes by parent id. Each method puts
 * its fields and a timestamp in a new map and signs the prefix, "2", chosen values and a tilde tag
 * through ApiSigner. It then hands the map to HttpRequestHelper. The home, list, detail and class
 * calls pass false as the first helper argument; only addOrDelStoreAttention passes true.
 */
package app.api;

import com.zenvirix.hhsoftsdkkit.utils.AppInfoUtils;
import app.kit.utils.security.sign.ApiSigner;
import app.network.request.HttpRequestHelper;
import com.calvora.onlineshopkeeper.base.HuahanApplication;
import com.calvora.onlineshopkeeper.model.user.StoreClassInfo;
import com.calvora.onlineshopkeeper.model.user.StoreDetailInfo;
import com.calvora.onlineshopkeeper.model.user.StoreHomeInfo;
import com.calvora.onlineshopkeeper.model.user.StoreInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.model.HHSoftBaseResponse;

import io.reactivex.functions.BiConsumer;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class StoreApi {
    /**
     * Uses postRequest, which takes no numeric code, with StoreHomeInfo.class. The user token is
     * sent, but the signed input is fixed at prefix + "2~HID".
     */
    public static Call<String> getStoreHomeDetail(BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess,
                                                            BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("timestamp", ApiSigner.timestamp());
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) +
                "2~HID"));
        return HttpRequestHelper.postRequest(false, StoreHomeInfo.class,
                "storehomeindexdetail", map, onSuccess, onError);
    }

    public static Call<String> getStoreList(String pageIndex, String pageSize,
                                                      String markType, String deliveryType, String streetId,
                                                      String longitude, String latitude,
                                                      String keyword, String cateId,
                                                      BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess,
                                                      BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        map.put("page_index", pageIndex);
        map.put("page_size", pageSize);
        map.put("mark_type", markType);
        // deliveryType goes out as order_type, streetId as city_id and cateId as class_ids.
        map.put("order_type", deliveryType);
        map.put("city_id", streetId);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("key_words", keyword);
        map.put("class_ids", cateId);
        map.put("timestamp", ApiSigner.timestamp());
        // markType comes before "2" and deliveryType after: mark "1" and type "2" sign prefix +
        // "122~SIL". Paging, location, keyword and category are not signed.
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) +
                markType + "2" + deliveryType + "~SIL"));
        return HttpRequestHelper.get(false, 2, StoreInfo.class, "storelist",
                map, onSuccess, onError);
    }

    public static Call<String> getStoreDetail(String storeId, String longitude, String latitude,
                                                        BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess,
                                                        BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("store_id", storeId);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("timestamp", ApiSigner.timestamp());
        // storeId precedes "2": store "15" signs prefix + "152~SID". The location fields and user
        // token are sent but not signed.
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + storeId +
                "2~SID"));
        return HttpRequestHelper.get(false, 1, StoreDetailInfo.class,
                "storedetail", map, onSuccess, onError);
    }

    public static Call<String> addOrDelStoreAttention(String storeId, String markType,
                                                                BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess,
                                                                BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        map.put("mark_type", markType);
        map.put("store_id", storeId);
        map.put("timestamp", ApiSigner.timestamp());
        // markType, "2" and storeId are joined in that order, so mark "1" and store "15" sign
        // prefix + "1215~ADS".
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + markType +
                "2" + storeId + "~ADS"));
        // Passes true and 0 with no model class, unlike the other methods in this class.
        return HttpRequestHelper.post(true, 0, null, "addordelstoreattention",
                map, onSuccess, onError);
    }

    public static Call<String> getStoreClassList(String pid,
                                                           BiConsumer<Call<String>, HHSoftBaseResponse> onSuccess,
                                                           BiConsumer<Call<String>, Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        map.put("p_id", pid);
        map.put("timestamp", ApiSigner.timestamp());
        // A null pid becomes the text "null" in the signed string through Java string
        // concatenation, while the map entry itself stays null. pid "0" signs prefix + "02~SCL".
        map.put("_sign", ApiSigner.sign(AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext()) + pid +
                "2~SCL"));
        return HttpRequestHelper.get(false, 2, StoreClassInfo.class,
                "storeclasslist", map, onSuccess, onError);
    }

}
