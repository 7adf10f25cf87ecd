/*
 * Declares the Retrofit endpoints as one method per pairing of HTTP verb (GET, POST, PUT) with a
 * payload style: raw RequestBody, URL-encoded form fields, or multipart parts, each with and
 * without a header map. Every method takes the full path through @Url, so one interface serves any
 * endpoint. Every call is typed to deliver the response as a String. An instance can come from
 * RetrofitManager.createService, and the caller must execute or enqueue the returned Call itself.
 */
package app.network;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {
    // PUT请求
    @PUT
    Call<String> put(@Url String path, @Body RequestBody body);


    @FormUrlEncoded
    //PUT请求(接口地址，请求头，body)
    @PUT
    Call<String> putFormWithHeaders(@Url String path, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

    // post请求
    @POST
    Call<String> post(@Url String path, @Body RequestBody body);

    // post请求
    @POST
    Call<String> postWithHeaders(@Url String path, @HeaderMap Map<String, String> headers, @Body RequestBody body);


    @GET
        // GET请求
    Call<String> get(@Url String path, @QueryMap Map<String, String> parms);

    /**
     * Each map entry becomes a part named by its key with the RequestBody as its content, and the
     * list adds prebuilt parts such as files; both go into one multipart body.
     */
    @Multipart
    @POST
        // POST请求
    Call<String> postMultipart(@Url String path, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> parts);

    @FormUrlEncoded
    @POST
    Call<String> postForm(@Url String path, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @PUT
    Call<String> putForm(@Url String path, @FieldMap Map<String, String> params);

    @Multipart
    @PUT
    Call<String> putMultipart(@Url String path, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> parts);

    @Multipart
    @POST
        // POST请求(接口地址，请求头，body，parts)
    Call<String> postMultipartWithHeaders(@Url String path, @HeaderMap Map<String, String> headers, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> parts);

    @Multipart
    @PUT
    Call<String> putMultipartWithHeaders(@Url String path, @HeaderMap Map<String, String> headers, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> parts);


    @FormUrlEncoded
    @POST
        // POST请求(接口地址，请求头，body)
    Call<String> postFormWithHeaders(@Url String path, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

    @GET
        // GET请求(接口地址，body，请求头)
    Call<String> getWithHeaders(@Url String path, @QueryMap Map<String, String> parms, @HeaderMap Map<String, String> headers);


    // PUT请求
    @PUT
    Call<String> putWithHeaders(@Url String path, @HeaderMap Map<String, String> headers, @Body RequestBody body);

}
