/*
 * Builds signed requests for feedback, verification codes, system messages, explanation text,
 * message counts and file upload, and returns the Retrofit Call from HttpRequestHelper. Each
 * method signs the prefix plus "2" and a fixed suffix. Only the verification code request adds an
 * argument, so the other methods sign the same text on every call. Most keys are camelCase, and
 * several requests send a fixed userType "1"; getSystemCount uses snake_case. Requests go through
 * postWb, getRequest or buildRequest with an explicit base URL, and among the buildRequest calls
 * only uploadFile can pass file entries.
 */
package app.api;

import com.calvora.onlineshopkeeper.base.HuahanApplication;
import com.calvora.onlineshopkeeper.model.ExplainInfo;
import com.calvora.onlineshopkeeper.model.SystemCountInfo;
import com.calvora.onlineshopkeeper.model.SystemMsgInfo;
import com.calvora.onlineshopkeeper.model.UploadFileReturnInfo;
import com.zenvirix.hhsoftsdkkit.model.HHSoftBaseResponse;
import com.zenvirix.hhsoftsdkkit.utils.AppInfoUtils;
import com.zenvirix.hhsoftsdkkit.utils.HHSoftNetReqUtils;
import com.zenvirix.view.image.GalleryUploadImageInfo;

import app.network.request.HttpRequestHelper;
import app.kit.utils.security.sign.ApiSigner;

import io.reactivex.functions.BiConsumer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * describe 系统管理有关的接口
 */
public class SystemApi {

    /**
     * 新增系统反馈
     *
     * @param feedBackType
     * @param feedBackContent
     * @param telPhone
     * @param kekToken
     * @param imgJson
     * @param success
     * @param failure
     */

    public static Call<String> addFeedback(String feedBackType, String feedBackContent, String telPhone,
                                          String kekToken, String imgJson, BiConsumer<Call<String>,
            HHSoftBaseResponse> success, BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "addfeedbackinfo";
        String versionCode = "2";
        // The signed text is prefix + "2~AFB" whatever the feedback holds. None of the type,
        // content, phone, images or token enters it.
        versionCode += "~AFB";
        String timeString = ApiSigner.timestamp();
        String sign = ApiSigner.sign(spliceString + versionCode);
        Map<String, String> params = new HashMap<String, String>();
        params.put("feedBackType", feedBackType);
        params.put("feedBackContent", feedBackContent);
        params.put("telPhone", telPhone);
        params.put("imgjson", imgJson);
        // The argument kekToken is sent under the key keyToken.
        params.put("keyToken", kekToken);
        // userType is fixed to "1" here, as in the message delete, edit and list calls.
        params.put("userType", "1");
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        // Feedback is sent as PUT with a multipart body. 0 and null follow the write-call pattern,
        // and the empty LinkedHashMap passes no file fields.
        return HttpRequestHelper.buildRequest("https://api.store.example/wb/", true, HHSoftNetReqUtils.RequestType.PUT,
                HHSoftNetReqUtils.RequestBodyType.MULTIPART, 0, null, methodName, params,
                new LinkedHashMap<String, String>(), success, failure);
    }

    /**
     * 发送验证码
     *
     * @param userTel
     * @param verifyCodeType
     * @param success
     * @param failure
     */

    public static Call<String> sendMemberVerifyCode(String userTel, String verifyCodeType, BiConsumer<Call<String>, HHSoftBaseResponse> success, BiConsumer<Call<String>, Throwable> failure
    ) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "addmembersendcode";
        String versionCode = "2";
        versionCode += "~AMC";


        String timeString = ApiSigner.timestamp();
        // Only verifyCodeType is signed, ahead of the version: type "1" signs prefix + "12~AMC".
        // The phone number is sent unsigned.
        String sign = ApiSigner.sign(spliceString + verifyCodeType + versionCode);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userTel", userTel);
        params.put("userType", "1");
        params.put("verifyCodeType", verifyCodeType);
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        // Uses postWb rather than the post helper the other API classes use.
        return HttpRequestHelper.postWb(true, 0, null, methodName, params
                , success, failure);
    }


    /**
     * 删除系统消息
     *
     * @param keyToken
     * @param relationId
     * @param success
     */
    public static Call<String> deleteSystemMessage(String keyToken, String relationId, BiConsumer<Call<String>, HHSoftBaseResponse> success,
                                                  BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "delsystemmessage";
        String versionCode = "2";
        versionCode += "~DSM";

        String timeString = ApiSigner.timestamp();
        // Delete and edit sign only fixed text ("2~DSM" and "2~USM"), so keyToken and relationId
        // never change the signature.
        String sign = ApiSigner.sign(spliceString + versionCode);
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyToken", keyToken);
        // The message id goes under the key relationID, with a capital ID.
        params.put("relationID", relationId);
        params.put("userType", "1");
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        return HttpRequestHelper.postWb(true, 0, null, methodName, params, success, failure);
    }


    /**
     * 修改系统消息状态
     *
     * @param keyToken
     * @param relationId
     * @param success
     */
    public static Call<String> editSystemMessageState(String keyToken, String relationId, BiConsumer<Call<String>, HHSoftBaseResponse> success,
                                                     BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "editsystemmessagestate";
        String versionCode = "2";
        versionCode += "~USM";

        String timeString = ApiSigner.timestamp();
        String sign = ApiSigner.sign(spliceString + versionCode);
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyToken", keyToken);
        params.put("relationID", relationId);
        params.put("userType", "1");
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        // Changing the message state uses the same postWb call and parameter set as deletion,
        // differing only in method name and suffix.
        return HttpRequestHelper.postWb(true, 0, null, methodName, params, success, failure);
    }


    /**
     * 获取说明详情
     *
     * @param success
     * @param failure
     */

    public static Call<String> getExplainSettingDetail(String explainId, BiConsumer<Call<String>, HHSoftBaseResponse> success
            , BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "explainsettingdetail";
        String versionCode = "2";
        versionCode += "~ESM";
        String timeString = ApiSigner.timestamp();
        // explainId is not signed; every explanation request signs prefix + "2~ESM".
        String sign = ApiSigner.sign(spliceString + versionCode);
        Map<String, String> params = new HashMap<String, String>();
        params.put("explainID", explainId);
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        // Uses getRequest with 1 and ExplainInfo, a single-item fetch.
        return HttpRequestHelper.getRequest(true, 1, ExplainInfo
                        .class, methodName, params, success, failure
        );
    }

    /**
     * 获取系统消息数量
     */

    public static Call<String> getSystemCount(String userToken, BiConsumer<Call<String>, HHSoftBaseResponse> success
            , BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "systemcount";
        String versionCode = "2";
        versionCode += "~SCT";

        String timeString = ApiSigner.timestamp();
        String sign = ApiSigner.sign(spliceString + versionCode);
        Map<String, String> params = new HashMap<String, String>();
        // This count request uses the snake_case keys user_token and user_type, unlike the
        // camelCase keys elsewhere in this class.
        params.put("user_token", userToken);
        params.put("user_type", "1");
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        return HttpRequestHelper.getRequest(true, 1, SystemCountInfo
                        .class, methodName, params, success, failure
        );
    }


    /**
     * 获取系统消息列表
     *
     * @param keyToken
     * @param page
     * @param pageSize
     * @param success
     */
    public static Call<String> getSystemMessageList(String keyToken, int
            page, int pageSize, BiConsumer<Call<String>, HHSoftBaseResponse> success,
                                                   BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "systemmessagelist";
        String versionCode = "2";
        versionCode += "~SML";

        String timeString = ApiSigner.timestamp();
        String sign = ApiSigner.sign(spliceString + versionCode);
        Map<String, String> params = new HashMap<String, String>();
        // page and pageSize arrive as ints and are turned into decimal text, 2 becoming "2",
        // because the parameter map holds only strings.
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("keyToken", keyToken);
        params.put("userType", "1");
        params.put("timestamp", timeString);
        params.put("_sign", sign);
        // The message list goes through buildRequest as a multipart GET with list mode 2 and an
        // empty file map.
        return HttpRequestHelper.buildRequest("https://api.store.example/wb/", true, HHSoftNetReqUtils.RequestType.GET,
                HHSoftNetReqUtils.RequestBodyType.MULTIPART, 2, SystemMsgInfo
                .class, methodName, params, new LinkedHashMap<String, String>(), success, failure);
    }

    /**
     * Gathers image entries into a multipart file map and posts them with sourceType, signing the
     * fixed prefix + "2~AUF". imageList must not be null because its size is read. An item whose
     * thumbImage() is null is not skipped, because "add".equals(null) is false.
     */
    public static Call<String> uploadFile(String fileType, List<GalleryUploadImageInfo>
            imageList, BiConsumer<Call<String>, HHSoftBaseResponse> success, BiConsumer<Call<String>, Throwable> failure) {
        String spliceString = AppInfoUtils.getSignPrefix(HuahanApplication.getAppContext());
        String methodName = "uploadfile";
        String versionCode = "2";
        versionCode += "~AUF";

        String timeString = ApiSigner.timestamp();
        String sign = ApiSigner.sign(spliceString + versionCode);
        Map<String, String> params = new HashMap<String, String>();
        params.put("sourceType", fileType);
        params.put("timestamp", timeString);
        params.put("_sign", sign);

        // LinkedHashMap keeps the img_ keys in list order.
        LinkedHashMap<String, String> fileParams = new LinkedHashMap<String, String>();

        // "add" marks the placeholder item, which is not uploaded
        for (int i = 0; i < imageList.size(); i++) {
            if (!"add".equals(imageList.get(i).thumbImage())) {
                // Keys follow list position, not a running count, so a skipped placeholder leaves
                // a gap. For items add, a, b the keys are img_2 and img_3.
                fileParams.put("img_" + (i + 1), imageList.get(i).thumbImage());
            }
        }

        // POST with a multipart body carries both the parameters and the file map, and the
        // response is read as an UploadFileReturnInfo list.
        return HttpRequestHelper.buildRequest("https://api.store.example/wb/", true, HHSoftNetReqUtils.RequestType.POST,
                HHSoftNetReqUtils.RequestBodyType.MULTIPART, 2, UploadFileReturnInfo
                .class, methodName, params, fileParams, success, failure);
    }


}
