package app.network2;

import io.reactivex.i;

import okhttp3.g0;

import retrofit2.y.f_2;
import retrofit2.y.w;
import retrofit2.y.x;

/**
 * Retrofit service interface with a single download request.
 */
public interface RequestCallback {

    /**
     * Callers pass the address of the file to fetch in url.
     */
    @w
    @f_2
    i<g0> downloadFile(@x String url);
}
