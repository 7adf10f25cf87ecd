/*
 * Declares a Retrofit GET to a caller-given URL; @Streaming leaves the response body unbuffered
 * for large downloads.
 */
package app.network2;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RequestCallback {

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
