package com.zenvirix.hhsoftsdkkit.utils;

import java.util.Map;

import io.reactivex.functions.BiConsumer;
import retrofit2.Call;
import retrofit2.HttpException;

/**
 * Sends the app's plain POST requests. A failed HTTP status reaches onFailure as a Throwable whose
 * message is the status code, e.g. "401".
 */
public class HHSoftNetworkUtils {
	/**
	 * Holds no state: each call builds its own RequestBuilder, so one instance serves every
	 * caller.
	 */
	private static final HHSoftNetworkUtils INSTANCE = new HHSoftNetworkUtils();

	public static HHSoftNetworkUtils getInstance() {
		return INSTANCE;
	}

	public Call<String> postRequest(String baseUrl, String url, Map<String, String> params, Map<String, String> headers,
			BiConsumer<Call<String>, String> onSuccess, BiConsumer<Call<String>, Throwable> onFailure) {
		return new RequestBuilder().baseUrl(baseUrl).url(url).requestType(HHSoftNetReqUtils.RequestType.POST)
				.headers(headers).params(params).onSuccess(onSuccess)
				.onFailure((call, throwable) -> onFailure.accept(call, throwable instanceof HttpException
						? new Throwable(String.valueOf(((HttpException) throwable).code())) : throwable))
				.send();
	}
}
