/*
 * Builds signed requests for home-screen content: activities, praise toggling, adverts, article
 * lists and details, article comments, the home summary, hot cities and notices. Each method reads
 * the sign prefix and sets version "2" with a method-specific suffix. It joins chosen arguments
 * into one text for ApiSigner.sign, then sends the arguments with timestamp and signature through
 * HttpRequestHelper, returning the Retrofit Call. getActivityList and getHomeIndexDetail take the
 * user token as an argument, three methods read it from the session, and the rest send none.
 * getHotCityList alone calls buildRequest directly with an explicit base URL, GET and a multipart
 * body.
 */
package app.api;

import com.calvora.onlineshopkeeper.base.HuahanApplication;
import com.calvora.onlineshopkeeper.model.ArticleCommentInfo;
import com.calvora.onlineshopkeeper.model.user.AdvertInfo;
import com.calvora.onlineshopkeeper.model.user.ArticleInfo;
import com.calvora.onlineshopkeeper.model.user.CitySelectInfo;
import com.calvora.onlineshopkeeper.model.user.HomeInfo;
import com.calvora.onlineshopkeeper.model.user.NoticeInfo;
import com.calvora.onlineshopkeeper.model.user.PlayInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.model.HHSoftBaseResponse;
import com.zenvirix.hhsoftsdkkit.utils.AppInfoUtils;
import com.zenvirix.hhsoftsdkkit.utils.HHSoftNetReqUtils;

import app.network.request.HttpRequestHelper;
import app.kit.utils.security.sign.ApiSigner;

import io.reactivex.functions.BiConsumer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * describe 首页内容有关的接口
 */
public class HomeContentApi {
    /**
     * 获取活动列表
     *
     * @param pageIndex 当前页数
     * @param pageSize  每页数
     * @param markType  点击对象标签
     * @param cityId    所属城市 id
     * @param userToken 用户登陆唯一标识
     */
    public static Call<String> getActivityList(String pageIndex, String pageSize, String markType,
                                              String cityId, String userToken, BiConsumer<Call<String>,
            HHSoftBaseResponse> success, BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "activitylist";
        String versionCode = "2";

        String timeString = ApiSigner.timestamp();
        // markType, version and cityId are signed. markType "1" with cityId "5" gives prefix +
        // "125~AIL", while paging and the token travel unsigned.
        String sign = ApiSigner.sign(spliceString + markType + versionCode + cityId + "~AIL");
        Map<String, String> params = new HashMap<>();
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        params.put("mark_type", markType);
        params.put("city_id", cityId);
        // The token comes from the caller, not the session, so whatever is passed, including null,
        // is what gets sent.
        params.put("user_token", userToken);
        params.put("timestamp", timeString);
        params.put("_sign", sign);

        return HttpRequestHelper.get(false, 2, PlayInfo
                        .class, methodName, params, success, failure
        );
    }

    /**
     * 点赞或取消点赞
     *
     * @param keyId
     * @param praiseType 点赞类型
     * @param markType   点击点赞的模块类型
     */
    public static Call<String> addOrDelPraise(String keyId, String praiseType, String markType, BiConsumer<Call<String>, HHSoftBaseResponse> success
            , BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "addordelpraiserecord";
        String versionCode = "2";
        String timeString = ApiSigner.timestamp();
        // praiseType is sent but not signed. keyId "9" with markType "2" signs prefix + "922~ADP".
        String sign = ApiSigner.sign(spliceString + keyId + versionCode + markType + "~ADP");
        Map<String, String> params = new HashMap<>();
        params.put("key_id", keyId);
        params.put("praise_type", praiseType);
        params.put("mark_type", markType);
        params.put("user_token", UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        // The praise change uses POST with 0 and null, the same pattern as the cart write calls.
        return HttpRequestHelper.post(true, 0, null, methodName, params
                , success, failure);
    }

    /**
     * 获取广告列表
     *
     * @param cityId
     * @param moduleId 所属模块
     * @param success
     * @param failure
     */

    public static Call<String> getAdvertList(String cityId, String moduleId, BiConsumer<Call<String>
            , HHSoftBaseResponse> success
            , BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "advertlist";
        String versionCode = "2";
        // The advert signature depends on no argument. Every call signs the same prefix + "2~LKB",
        // so cityId and moduleId change only the parameters.
        versionCode += "~LKB";

        String timeString = ApiSigner.timestamp();
        String sign = ApiSigner.sign(spliceString + versionCode);
        Map<String, String> params = new HashMap<>();
        params.put("city_id", cityId);
        params.put("module_id", moduleId);
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        return HttpRequestHelper.get(false, 2, AdvertInfo
                        .class, methodName, params, success, failure
        );
    }


    /**
     * 获取文章列表
     *
     * @param page
     * @param pageSize
     * @param success
     * @param failure
     */

    public static Call<String> getArticleList(String page, String pageSize, BiConsumer<Call<String>
            , HHSoftBaseResponse> success
            , BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "articlelist";
        String versionCode = "2";

        String timeString = ApiSigner.timestamp();
        // The version precedes page, so page "1" signs prefix + "21~ATL". pageSize is sent
        // unsigned.
        String sign = ApiSigner.sign(spliceString + versionCode + page + "~ATL");
        Map<String, String> params = new HashMap<>();
        // This method sends the key "page", while the activity list uses "page_index".
        params.put("page", page);
        params.put("page_size", pageSize);
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        return HttpRequestHelper.get(false, 2, ArticleInfo
                        .class, methodName, params, success, failure
        );
    }

    /**
     * 获取文章详情
     */

    public static Call<String> getArticleDetail(String page, String pageSize, String articleId, BiConsumer<Call<String>
            , HHSoftBaseResponse> success
            , BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "articlemodel";
        String versionCode = "2";
        // The detail signs articleId, then the session token, then page, then "2~MXD". Article
        // "3", token "t" and page "1" give prefix + "3t12~MXD".
        versionCode += "~MXD";
        String timeString = ApiSigner.timestamp();
        String sign = ApiSigner.sign(spliceString + articleId + UserSessionUtils.getUserToken(HuahanApplication.getAppContext()) + page + versionCode);
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("page_size", pageSize);
        // The token is read from the session a second time here for the parameter, separately from
        // the read used in the signature.
        params.put("user_token", UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        params.put("article_id", articleId);
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        return HttpRequestHelper.get(true, 1, ArticleInfo
                        .class, methodName, params, success, failure
        );
    }

    /**
     * 获取文章评论详情
     */
    public static Call<String> getArticleCommentModel(String commentId, String pageIndex, String pageSize,
                                                     BiConsumer<Call<String>, HHSoftBaseResponse> success,
                                                     BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "articlecommentmodel";
        String versionCode = "2";
        versionCode += "~ACM";
        String timeString = ApiSigner.timestamp();
        // Only commentId is signed. Comment "6" gives prefix + "62~ACM", and paging is unsigned.
        String sign = ApiSigner.sign(spliceString + commentId + versionCode);
        Map<String, String> params = new HashMap<>();
        params.put("comment_id", commentId);
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        params.put("user_token", UserSessionUtils.getUserToken(HuahanApplication.getAppContext()));
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        return HttpRequestHelper.get(true, 1, ArticleCommentInfo
                        .class, methodName, params, success, failure
        );
    }


    /**
     * 获取首页信息
     *
     * @param cityId    当前城市id
     * @param longitude 经度
     * @param latitude  纬度
     * @param userToken
     */
    public static Call<String> getHomeIndexDetail(String cityId, String longitude, String latitude, String userToken,
                                                 BiConsumer<Call<String>, HHSoftBaseResponse> success
            , BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "homeindexdetail";
        String versionCode = "2";
        versionCode += "~HID";
        String timeString = ApiSigner.timestamp();
        // Only cityId is signed. City "5" gives prefix + "52~HID", leaving the coordinates and
        // token unsigned.
        String sign = ApiSigner.sign(spliceString + cityId + versionCode);
        Map<String, String> params = new HashMap<>();
        params.put("city_id", cityId);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("user_token", userToken);
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        // The home summary passes false with a single HomeInfo model.
        return HttpRequestHelper.get(false, 1, HomeInfo
                        .class, methodName, params, success, failure
        );
    }

    /**
     * 获取热门城市列表
     *
     * @param keyWords 搜索关键字
     */

    public static Call<String> getHotCityList(String keyWords,
                                             BiConsumer<Call<String>, HHSoftBaseResponse> success
            , BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "hotcitylist";
        String versionCode = "2";
        versionCode += "~HCL";
        String timeString = ApiSigner.timestamp();
        // As with adverts, no argument is signed, so keyWords never changes the signature.
        String sign = ApiSigner.sign(spliceString + versionCode);
        Map<String, String> params = new HashMap<>();

        params.put("timestamp", timeString);
        params.put("_sign", sign);
        params.put("key_words", keyWords);
        // Calls buildRequest instead of get, giving the base URL, GET, a multipart body and an
        // empty LinkedHashMap where uploadFile in SystemApi passes its file fields.
        return HttpRequestHelper.buildRequest("https://api.store.example/wb/", false, HHSoftNetReqUtils.RequestType.GET,
                HHSoftNetReqUtils.RequestBodyType.MULTIPART, 1, CitySelectInfo
                .class, methodName, params, new LinkedHashMap<String, String>(), success, failure);
    }


    /**
     * 获取公告列表
     *
     * @param cityId
     * @param success
     * @param failure
     */

    public static Call<String> getNoticeList(String cityId, BiConsumer<Call<String>, HHSoftBaseResponse> success
            , BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "noticelist";
        String versionCode = "2";

        String timeString = ApiSigner.timestamp();
        // cityId follows the version, so city "5" signs prefix + "25~NIL".
        String sign = ApiSigner.sign(spliceString + versionCode + cityId + "~NIL");
        Map<String, String> params = new HashMap<>();
        params.put("city_id", cityId);
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        return HttpRequestHelper.get(false, 2, NoticeInfo
                        .class, methodName, params, success, failure
        );
    }
}
