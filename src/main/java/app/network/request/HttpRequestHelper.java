/*
 * Sends REST requests to two backend hosts with a version header, a platform header and an
 * optional bearer token, and turns each JSON reply into a response object for a callback. The
 * public helpers choose a host, method and body type and pass everything to buildRequest or build.
 * These set up a RequestBuilder whose success hook parses the body with parseJsonResponse or
 * parseJsonListResponse and whose failure hook goes to onRequestFailure. On HTTP 401,
 * onRequestFailure refreshes the access token through ShopApi and resends the same request once,
 * with the matching parser. postRequest takes a separate path through the network utility, with
 * its own refresh-and-retry in fetchFallback.
 */
package app.network.request;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.calvora.onlineshopkeeper.base.HuahanApplication;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.model.HHSoftBaseResponse;
import com.zenvirix.hhsoftsdkkit.utils.AppInfoUtils;
import com.zenvirix.hhsoftsdkkit.utils.HHSoftNetReqUtils;
import com.zenvirix.hhsoftsdkkit.utils.HHSoftNetworkUtils;
import com.zenvirix.hhsoftsdkkit.utils.LogUtils;
import com.zenvirix.hhsoftsdkkit.utils.RequestBuilder;
import com.zenvirix.model.HHSoftResponseJson;
import com.zenvirix.model.HHSoftResponseListJson;

import app.api.ShopApi;

import io.reactivex.functions.BiConsumer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Call;

public class HttpRequestHelper {



    /**
     * Builds the response from the raw body. The code comes from "code". The message comes from
     * the joined "message" fields of a "result" array on code 102, and otherwise from "msg" or
     * "message". resultType 1 deserializes the "result" text into clazz on code 100. resultType 2
     * deserializes the whole body as a list wrapper on code 100 and gives an empty list on 101.
     * Any other resultType leaves object unset. A body that is not a JSON object throws before the
     * callback is reached.
     */
    public static void parseJsonResponse(Call<String> call,String body,int resultType,final Class clazz,BiConsumer<Call<String>,
            HHSoftBaseResponse> callback) throws Exception{
        HHSoftBaseResponse<Object> result = new HHSoftBaseResponse<>();
        JSONObject jsonObject = new JSONObject(body);
        result.code = jsonObject.optInt("code");
        if (result.code == 102){
            JSONArray jsonArray = jsonObject.optJSONArray("result");
            // Example: a result array whose two objects have messages "a" and "b" builds "a,b,",
            // and the trailing comma is then dropped to give "a,b"; an element with no "message"
            // adds an empty string.
            if (jsonArray != null && jsonArray.length() != 0) {
                StringBuilder messageBuilder = new StringBuilder();
                for (int i = 0; i < jsonArray.length(); i++) {
                    messageBuilder.append(
                        jsonArray
                            .optJSONObject(i).optString("message")
                    );
                    messageBuilder.append(",");
                }
                // Each element appends a comma, so this is always true for a non-empty array, and
                // the deletion removes only the final separator.
                if (messageBuilder.length() != 0){
                    messageBuilder.deleteCharAt(messageBuilder.length() - 1);
                }
                result.msg = messageBuilder.toString();
                result.message = messageBuilder.toString();
            } else {
                result.msg = "";
                result.message = "";
            }
        }else{
            String  msg = jsonObject.optString("msg");
            String message = jsonObject.optString("message");
            // msg takes priority over message; when both are empty, the message fields keep the
            // values they had when the object was constructed.
            if (!TextUtils.isEmpty(msg)){
                result.msg = msg;
                result.message = msg;
            }else if (!TextUtils.isEmpty(message)){
                result.msg = message;
                result.message = message;
            }
        }
        // result always keeps the raw "result" value as text (optString gives "" when it is
        // absent), so callers can read it whatever resultType is.
        result.result = jsonObject.optString("result");
        if (1 == resultType) {
            result.result = jsonObject.optString("result");
            if (100 == result.code) {
                Gson gson = new Gson();
                result.object = gson.fromJson(result.result, clazz);
            }
        } else if (2 == resultType) {
            result.result = jsonObject.optString("result");
            if (100 == result.code) {
                Gson gson = new Gson();
                // Builds the runtime type wrapper<clazz> so that Gson resolves the wrapper's type
                // variable to clazz.
                Type listType = parameterizedType(HHSoftResponseListJson.class, clazz);
                // Unlike the list parser, this branch reads the whole body, so the list comes from
                // the wrapper's own result field.
                HHSoftResponseListJson object = gson.fromJson(body, listType);
                result.object = object.result;
            } else if (101 == result.code) {
                result.object = new ArrayList<>();
            }
        }
        callback.accept(call,result);
    }

    /**
     * Works like parseJsonResponse except for resultType 2. On code 100 it deserializes the
     * "result" value itself as the list wrapper and takes that wrapper's orderList field. The
     * earlier assignment already holds result, so that branch does not set it again.
     */
    public static void parseJsonListResponse(Call<String> call ,String body,int resultType,final Class clazz,BiConsumer<Call<String>,
        HHSoftBaseResponse> callback) throws Exception{
        HHSoftBaseResponse<Object> result = new HHSoftBaseResponse<>();
        JSONObject jsonObject = new JSONObject(body);
        result.code = jsonObject.optInt("code");
        if (result.code == 102){
            JSONArray jsonArray = jsonObject.optJSONArray("result");
            if (jsonArray != null && jsonArray.length() != 0) {
                StringBuilder messageBuilder = new StringBuilder();
                for (int i = 0; i < jsonArray.length(); i++) {
                    messageBuilder.append(
                        jsonArray
                            .optJSONObject(i).optString("message")
                        );
                    messageBuilder.append(",");
                }
                if (messageBuilder.length() != 0){
                    messageBuilder.deleteCharAt(messageBuilder.length() - 1);
                }
                result.msg = messageBuilder.toString();
                result.message = messageBuilder.toString();
            } else {
                result.msg = "";
                result.message = "";
            }
        }else{
            String  msg = jsonObject.optString("msg");
            String message = jsonObject.optString("message");
            if (!TextUtils.isEmpty(msg)){
                result.msg = msg;
                result.message = msg;
            }else if (!TextUtils.isEmpty(message)){
                result.msg = message;
                result.message = message;
            }
        }
        result.result = jsonObject.optString("result");
        if (1 == resultType) {
            result.result = jsonObject.optString("result");
            if (100 == result.code) {
                Gson gson = new Gson();
                result.object = gson.fromJson(result.result, clazz);
            }
        } else if (2 == resultType) {
            if (100 == result.code) {
                Gson gson = new Gson();
                Type listType = parameterizedType(HHSoftResponseListJson.class, clazz);
                // Gson sees the inner "result" object here, so the orderList array has to sit
                // inside it rather than at the top level of the body.
                HHSoftResponseListJson object = gson.fromJson(
                    jsonObject.optString("result"),
                    listType
                );
                result.object = object.orderList;

            } else if (101 == result.code) {
                result.object = new ArrayList<>();
            }
        }
        callback.accept(call,result);
    }
    /**
     * Minimal ParameterizedType for raw<args...> with no owner type, so that Gson can deserialize
     * a generic wrapper whose element class is known only at runtime.
     */
    static ParameterizedType parameterizedType(final Class raw,final Type... args) {
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }
            @Override
            public Type getOwnerType() {
                return null;
            }
            @Override
            public Type getRawType() {
                return raw;
            }
        };
    }

    /**
     * Multipart POST to the wm host with no files; the reply is parsed by parseJsonResponse
     * according to resultType.
     */
    public static Call<String> post(boolean isToken, int resultType, Class clazz, String url, Map<String, String> params,BiConsumer<Call<String>,
            HHSoftBaseResponse> callback, final BiConsumer<Call<String>, Throwable> errorCallback) {

        return requestWm(isToken, HHSoftNetReqUtils.RequestType.POST, HHSoftNetReqUtils.RequestBodyType.MULTIPART, resultType, clazz, url, params, null,callback,errorCallback);
    }

    /**
     * Same as post, but sent to the wb host through buildRequest directly.
     */
    public static Call<String> postWb(boolean isToken, int resultType, Class clazz, String url, Map<String, String> params,BiConsumer<Call<String>,
            HHSoftBaseResponse> callback, final BiConsumer<Call<String>, Throwable> errorCallback) {

        return buildRequest("https://api.shop.example/wb/", isToken, HHSoftNetReqUtils.RequestType.POST, HHSoftNetReqUtils.RequestBodyType.MULTIPART, resultType, clazz, url, params, null,callback,errorCallback);
    }

    /**
     * PUT with a multipart body to the wm host, parsed as in post.
     */
    public static Call<String> put(boolean isToken, int resultType, Class clazz, String url, Map<String, String> params,BiConsumer<Call<String>,
        HHSoftBaseResponse> callback, final BiConsumer<Call<String>, Throwable> errorCallback) {

        return requestWm(isToken, HHSoftNetReqUtils.RequestType.PUT, HHSoftNetReqUtils.RequestBodyType.MULTIPART, resultType, clazz, url, params, null,callback,errorCallback);
    }
    /**
     * GET through requestWm; the body type is still set to multipart, and how the params are
     * placed for a GET is left to RequestBuilder.
     */
    public static Call<String> get(boolean isToken, int resultType, Class clazz, String url, Map<String, String> params,BiConsumer<Call<String>,
            HHSoftBaseResponse> callback, final BiConsumer<Call<String>, Throwable> errorCallback) {

        return requestWm(isToken, HHSoftNetReqUtils.RequestType.GET, HHSoftNetReqUtils.RequestBodyType.MULTIPART, resultType, clazz, url, params, null,callback,errorCallback);
    }

    /**
     * GET to the wb host, otherwise the same as get.
     */
    public static Call<String> getWb(boolean isToken, int resultType, Class clazz, String url, Map<String, String> params,BiConsumer<Call<String>,
            HHSoftBaseResponse> callback, final BiConsumer<Call<String>, Throwable> errorCallback) {
        return buildRequest(
            "https://api.shop.example/wb/",
            isToken,
            HHSoftNetReqUtils.RequestType.GET,
            HHSoftNetReqUtils.RequestBodyType.MULTIPART,
            resultType,
            clazz,
            url,
            params,
            null,
            callback,
            errorCallback
        );
    }
    /**
     * Every request sends the app version name as "v" and "2" as "PlatForm". The Authorization
     * header is read from the session when the request is built, so a token refreshed later
     * reaches only the retry in onRequestFailure. The helpers above pass null for fileMap.
     */
    public static Call<String> buildRequest(String host,boolean isToken, HHSoftNetReqUtils.RequestType requestType, HHSoftNetReqUtils.RequestBodyType requestBodyType, int resultType, Class clazz, String url, Map<String, String> params,
        LinkedHashMap<String, String> fileMap, final BiConsumer<Call<String>,
        HHSoftBaseResponse> callback, final BiConsumer<Call<String>, Throwable> errorCallback) {
        final Map<String, String> header = new HashMap<>();
        header.put("v", AppInfoUtils.getVersionName(HuahanApplication.getAppContext()));
        header.put("PlatForm", "2");
        if (isToken) {
            header.put("Authorization", "Bearer " + UserSessionUtils.getAccessToken(HuahanApplication.getAppContext()));
        }
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.baseUrl(host);
        requestBuilder.url(url);
        requestBuilder.requestType(requestType);
        requestBuilder.requestBodyType(requestBodyType);
        requestBuilder.headers(header);
        requestBuilder.params(params);
        requestBuilder.files(fileMap);
        // Parsing runs inside the builder's success hook, so a JSON or Gson failure is thrown out
        // of this hook instead of reaching errorCallback.
        requestBuilder.onSuccess(new BiConsumer<Call<String>,String>() {
                @Override
                public void accept(Call<String> call, String body) throws Exception {
                    parseJsonResponse(call,body,resultType,clazz,callback);
                }
            });
        requestBuilder.onFailure(new BiConsumer<Call<String>, Throwable>() {
            @Override
            public void accept(Call<String> call, Throwable throwable) throws Exception {
                // isList false makes a retried request parse with parseJsonResponse, the same as
                // this first attempt.
                onRequestFailure(requestType,requestBodyType,isToken,resultType,clazz,host,url,params,fileMap,call,throwable,callback,errorCallback,false);
            }
        });
        return requestBuilder.send();
    }

    /**
     * Binds buildRequest to the wm host; post, put and get go through it.
     */
    public static Call<String> requestWm(boolean isToken, HHSoftNetReqUtils.RequestType requestType, HHSoftNetReqUtils.RequestBodyType requestBodyType, int resultType, Class clazz, String url, Map<String, String> params,
            LinkedHashMap<String, String> fileMap, final BiConsumer<Call<String>,
            HHSoftBaseResponse> callback, final BiConsumer<Call<String>, Throwable> errorCallback) {
        return buildRequest("https://api.shop.example/wm/",isToken,requestType,requestBodyType,resultType,clazz,url,params,fileMap,callback,errorCallback);
    }


    /*
    List集合请求回来的数据
     */
    public static Call<String> getRequest(boolean isToken, int resultType, Class clazz, String url, Map<String, String> params,BiConsumer<Call<String>,
        HHSoftBaseResponse> callback, final BiConsumer<Call<String>, Throwable> errorCallback) {
        // GET for list replies; it routes through build, so resultType 2 reads the orderList
        // inside "result", both on the first attempt and on any 401 retry.
        return requestWmList(isToken, HHSoftNetReqUtils.RequestType.GET, HHSoftNetReqUtils.RequestBodyType.MULTIPART, resultType, clazz, url, params, null,callback,errorCallback);
    }

    /**
     * Identical to buildRequest except that replies go to parseJsonListResponse and a 401 retry is
     * flagged as a list request, so the retry also parses the orderList form.
     */
    public static Call<String> build(String host,boolean isToken, HHSoftNetReqUtils.RequestType requestType, HHSoftNetReqUtils.RequestBodyType requestBodyType, int resultType, Class clazz, String url, Map<String, String> params,
        LinkedHashMap<String, String> fileMap, final BiConsumer<Call<String>,
        HHSoftBaseResponse> callback, final BiConsumer<Call<String>, Throwable> errorCallback) {
        final Map<String, String> header = new HashMap<>();
        header.put("v", AppInfoUtils.getVersionName(HuahanApplication.getAppContext()));
        header.put("PlatForm", "2");
        if (isToken) {
            header.put("Authorization", "Bearer " + UserSessionUtils.getAccessToken(HuahanApplication.getAppContext()));
        }
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.baseUrl(host);
        requestBuilder.url(url);
        requestBuilder.requestType(requestType);
        requestBuilder.requestBodyType(requestBodyType);
        requestBuilder.headers(header);
        requestBuilder.params(params);
        requestBuilder.files(fileMap);
        requestBuilder.onSuccess(new BiConsumer<Call<String>,String>() {
                @Override
                public void accept(Call<String> call, String body) throws Exception {
                    parseJsonListResponse(call,body,resultType,clazz,callback);
                }
            });
        requestBuilder.onFailure(new BiConsumer<Call<String>, Throwable>() {
            @Override
            public void accept(Call<String> call, Throwable throwable) throws Exception {
                onRequestFailure(requestType,requestBodyType,isToken,resultType,clazz,host,url,params,fileMap,call,throwable,callback,errorCallback,true);
            }
        });
        return requestBuilder.send();
    }

    /**
     * Binds build to the wm host.
     */
    public static Call<String> requestWmList(boolean isToken, HHSoftNetReqUtils.RequestType requestType, HHSoftNetReqUtils.RequestBodyType requestBodyType, int resultType, Class clazz, String url, Map<String, String> params,
        LinkedHashMap<String, String> fileMap, final BiConsumer<Call<String>,
        HHSoftBaseResponse> callback, final BiConsumer<Call<String>, Throwable> errorCallback) {
        return build("https://api.shop.example/wm/",isToken,requestType,requestBodyType,resultType,clazz,url,params,fileMap,callback,errorCallback);
    }

    /**
     * Posts form parameters through the network utility instead of RequestBuilder and always
     * parses the whole body as a single wrapper of clazz, whatever resultType the other helpers
     * would use. On code 100 the object is the wrapper's result, and result holds it serialized
     * back to JSON. Other codes carry only code and msg. A parse error is reported to
     * errorCallback as a "Gson parse fail" throwable.
     */
    public static Call<String> postRequest(boolean isToken, final Class clazz, String url, final Map<String, String> parameters, final BiConsumer<Call<String>,
            HHSoftBaseResponse> callback, final BiConsumer<Call<String>, Throwable> errorCallback) {
        Map<String, String> header = new HashMap<>();
        header.put("v", AppInfoUtils.getVersionName(HuahanApplication.getAppContext()));
        header.put("PlatForm", "2");
        if (isToken) {
            header.put("Authorization", "Bearer " + UserSessionUtils.getAccessToken(HuahanApplication.getAppContext()));
        }
        return HHSoftNetworkUtils.getInstance().postRequest("https://api.shop.example/wm/", url, parameters, header, new BiConsumer<Call<String>, String>() {
            @Override
            public void accept(Call<String> call, String body) throws Exception {
                try {
                    Gson gson = new Gson();
                    Type listType = parameterizedType(HHSoftResponseJson.class, clazz);

                    HHSoftResponseJson<Object> hhSoftResponseJson =
                            gson.fromJson(body, listType);
                    HHSoftBaseResponse<Object> hhSoftBaseResponse = new HHSoftBaseResponse<>();
                    hhSoftBaseResponse.code = hhSoftResponseJson.code;
                    hhSoftBaseResponse.msg = hhSoftResponseJson.msg;
                    if (100 == hhSoftResponseJson.code) {
                        hhSoftBaseResponse.object = hhSoftResponseJson.result;
                        hhSoftBaseResponse.result = gson.toJson(hhSoftResponseJson.result);
                    }
                    callback.accept(call,hhSoftBaseResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.log("HHSoftNetworkUtils", "postRequest==" + Log.getStackTraceString(e));
                    errorCallback.accept(call,new Throwable("Gson parse fail"));
                }
            }
        }, new BiConsumer<Call<String>, Throwable>() {
            @Override
            public void accept(Call<String> call, Throwable throwable) throws Exception {
                // A 401 is recognized here by the throwable's message being "401", not by an
                // HttpException status as in onRequestFailure.
                if (throwable != null && "401".equals(throwable.getMessage())) {
                    // Passes resultType 0, so the retry takes the default branch and parses a
                    // single object of clazz.
                    fetchFallback(0, clazz, url, parameters, callback, errorCallback);
                }else {
                    errorCallback.accept(call,throwable);
                }
            }
        });
    }

    /**
     * Refreshes the access token through ShopApi, then resends the POST once with the new token
     * and parses it by resultType. resultType 1, and any value other than 2, use the single-object
     * wrapper. resultType 2 uses the list wrapper's result, with code 101 mapped to an empty list.
     * A failed refresh or a failed resend goes to errorCallback, and the resend has no further 401
     * handling.
     */
    private static void fetchFallback(final int resultType, final Class clazz, final String url, final Map<String, String> parameters, BiConsumer<Call<String>, HHSoftBaseResponse> callback, BiConsumer<Call<String>, Throwable> errorCallback) {
        Log.i("HHSoftNetworkUtils", "failureCallBack: ");
        ShopApi.refreshAccessToken(new BiConsumer<Call<String>, HHSoftBaseResponse>() {
            @Override
            public void accept(final Call<String> call, HHSoftBaseResponse body) throws Exception {
                // The retry header map carries only the refreshed Authorization header; no version
                // or platform header is added.
                Map<String, String> header = new HashMap<>();
                header.put("Authorization", "Bearer " + UserSessionUtils.getAccessToken(HuahanApplication.getAppContext()));
                HHSoftNetworkUtils.getInstance().postRequest("https://api.shop.example/wm/", url, parameters, header, new BiConsumer<Call<String>, String>() {
                    @Override
                    public void accept(Call<String> call, String body) throws Exception {
                        try {
                            HHSoftBaseResponse<Object> hhSoftBaseResponse = new HHSoftBaseResponse<>();
                            if (1 == resultType) {
                                Gson gson = new Gson();
                                Type listType = parameterizedType(HHSoftResponseJson.class, clazz);
                                HHSoftResponseJson<Object> hhSoftResponseJson =
                                        gson.fromJson(body, listType);
                                hhSoftBaseResponse.code = hhSoftResponseJson.code;
                                hhSoftBaseResponse.msg = hhSoftResponseJson.msg;
                                if (100 == hhSoftResponseJson.code) {
                                    hhSoftBaseResponse.object = hhSoftResponseJson.result;
                                    hhSoftBaseResponse.result = gson.toJson(hhSoftResponseJson.result);
                                }
                            } else if (2 == resultType) {
                                Gson gson = new Gson();
                                Type listType = parameterizedType(HHSoftResponseListJson.class, clazz);
                                HHSoftResponseListJson<Object> hhSoftBaseListResponse =
                                        gson.fromJson(body, listType);
                                hhSoftBaseResponse.code = hhSoftBaseListResponse.code;
                                hhSoftBaseResponse.msg = hhSoftBaseListResponse.msg;
                                if (100 == hhSoftBaseListResponse.code) {
                                    hhSoftBaseResponse.object = hhSoftBaseListResponse.result;
                                    // result holds the list serialized back to JSON text, not the
                                    // raw body.
                                    hhSoftBaseResponse.result = gson.toJson(hhSoftBaseListResponse.result);
                                } else if (101 == hhSoftBaseListResponse.code) {
                                    hhSoftBaseResponse.object = new ArrayList<>();
                                }
                            } else {
                                Gson gson = new Gson();
                                Type listType = parameterizedType(HHSoftResponseJson.class, clazz);

                                HHSoftResponseJson<Object> hhSoftResponseJson =
                                        gson.fromJson(body, listType);
                                hhSoftBaseResponse.code = hhSoftResponseJson.code;
                                hhSoftBaseResponse.msg = hhSoftResponseJson.msg;
                                if (100 == hhSoftResponseJson.code) {
                                    hhSoftBaseResponse.object = hhSoftResponseJson.result;
                                    hhSoftBaseResponse.result = gson.toJson(hhSoftResponseJson.result);
                                }
                            }
                            callback.accept(call,hhSoftBaseResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.log("HHSoftNetworkUtils", "getRequestForList==" + Log.getStackTraceString(e));
                            errorCallback.accept(call,new Throwable("Gson parse fail"));
                        }
                    }
                }, new BiConsumer<Call<String>, Throwable>() {
                    @Override
                    public void accept(Call<String> call, Throwable throwable) throws Exception {
                        errorCallback.accept(call,throwable);
                    }
                });
            }

        }, new BiConsumer<Call<String>, Throwable>() {
            @Override
            public void accept(Call<String> call, Throwable throwable) throws Exception {
                errorCallback.accept(call,throwable);
            }
        });
    }

    /**
     * Only an HttpException with status 401 starts a token refresh and one resend with the same
     * host, path, method, body type, params and files. Anything else goes straight to
     * errorCallback, which may be null here. The resend carries only the Authorization header, and
     * only when isToken is set, so it has none of the version and platform headers of the first
     * attempt. A failed refresh or resend goes to errorCallback with no further retry.
     */
    public static void onRequestFailure(HHSoftNetReqUtils.RequestType requestType, HHSoftNetReqUtils.RequestBodyType requestBodyType, boolean isToken, int resultType, Class clazz, String host,String url, Map<String, String> params,
                LinkedHashMap<String, String> fileMap, Call<String> call, Throwable throwable, BiConsumer<Call<String>,
                HHSoftBaseResponse> callback, BiConsumer<Call<String>, Throwable> errorCallback, boolean isList) throws Exception{
        Log.i("HHSoftNetworkUtils", "failureCallBack: ");
        //表示token过期了,令牌过期了
        if (throwable instanceof HttpException &&
                401 == ((HttpException) throwable).response().code()) {
            ShopApi.refreshAccessToken(new BiConsumer<Call<String>,
                    HHSoftBaseResponse>() {
                @Override
                public void accept(Call<String> call1, HHSoftBaseResponse body) throws Exception {
                    Map<String, String> header = new HashMap<>();
                    // The token is read from the session inside the refresh callback, so the
                    // resend picks up the value in the session after the refresh has finished.
                    if (isToken) {
                        header.put("Authorization", "Bearer " + UserSessionUtils.getAccessToken(HuahanApplication.getAppContext()));
                    }
                    RequestBuilder requestBuilder = new RequestBuilder();
                    requestBuilder.baseUrl(host);
                    requestBuilder.url(url);
                    requestBuilder.requestType(requestType);
                    requestBuilder.requestBodyType(requestBodyType);
                    requestBuilder.headers(header);
                    requestBuilder.params(params);
                    requestBuilder.files(fileMap);
                    requestBuilder.onSuccess(new BiConsumer<Call<String>,String>() {
                            @Override
                            public void accept(Call<String> call, String body) throws Exception {
                                // Retry results are parsed like the original request, with the
                                // orderList form when it came from build.
                                if (isList) {
                                    parseJsonListResponse(call,body,resultType,clazz,callback);
                                } else {
                                    parseJsonResponse(call,body,resultType,clazz,callback);
                                }
                            }
                        });
                    requestBuilder.onFailure(new BiConsumer<Call<String>, Throwable>() {
                        @Override
                        public void accept(Call<String> call1, Throwable throwable) throws Exception {
                            if (errorCallback != null){
                                errorCallback.accept(call1,throwable);
                            }
                        }
                    });
                    // The Call for the resend is not returned to anyone; the caller still holds
                    // the Call of the first attempt.
                    requestBuilder.send();

                }
            }, new BiConsumer<Call<String>,
                    Throwable>() {
                @Override
                public void accept(Call<String> call, Throwable throwable) throws Exception {
                    if (errorCallback != null){
                        errorCallback.accept(call,throwable);
                    }
                }
            });
        }else {
            if (errorCallback != null){
                errorCallback.accept(call,throwable);
            }
        }
    }
}
