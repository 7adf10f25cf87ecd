/*
 * Fluent setters collect the request parts, and send() turns them into a Retrofit Call and
 * enqueues it. GET passes headers and parameters straight to the service. POST and PUT wrap each
 * parameter as a text part and each file as a binary part. Both outcomes go through deliver, which
 * posts the callback to the main looper. Setters only store references, so maps changed before
 * send() are sent in their changed form.
 */
package com.zenvirix.hhsoftsdkkit.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.ApiService;
import app.network.RetrofitManager;
import io.reactivex.functions.BiConsumer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Builds one request of the app (host, path, verb, headers, parameters and files), sends it and
 * hands the body or the failure to its callbacks on the main thread. A status other than 2xx fails
 * with an HttpException.
 */
public class RequestBuilder {
	/**
	 * A single static Handler bound to the main looper, created when the class loads. It lets
	 * callbacks run on the UI thread whichever thread Retrofit completes on.
	 */
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private String baseUrl;
	private String url;
	/**
	 * A builder sends a GET unless requestType is set.
	 */
	private HHSoftNetReqUtils.RequestType requestType = HHSoftNetReqUtils.RequestType.GET;
	private HHSoftNetReqUtils.RequestBodyType requestBodyType = HHSoftNetReqUtils.RequestBodyType.MULTIPART;
	private Map<String, String> headers;
	private Map<String, String> params;
	private Map<String, String> files;
	private BiConsumer<Call<String>, String> onSuccess;
	private BiConsumer<Call<String>, Throwable> onFailure;

	public RequestBuilder baseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
		return this;
	}

	public RequestBuilder url(String url) {
		this.url = url;
		return this;
	}

	public RequestBuilder requestType(HHSoftNetReqUtils.RequestType requestType) {
		this.requestType = requestType;
		return this;
	}

	public RequestBuilder requestBodyType(HHSoftNetReqUtils.RequestBodyType requestBodyType) {
		this.requestBodyType = requestBodyType;
		return this;
	}

	public RequestBuilder headers(Map<String, String> headers) {
		this.headers = headers;
		return this;
	}

	public RequestBuilder params(Map<String, String> params) {
		this.params = params;
		return this;
	}

	/**
	 * Files to upload: form field name to local path.
	 */
	public RequestBuilder files(Map<String, String> files) {
		this.files = files;
		return this;
	}

	public RequestBuilder onSuccess(BiConsumer<Call<String>, String> onSuccess) {
		this.onSuccess = onSuccess;
		return this;
	}

	public RequestBuilder onFailure(BiConsumer<Call<String>, Throwable> onFailure) {
		this.onFailure = onFailure;
		return this;
	}

	public Call<String> send() {
		ApiService service = RetrofitManager.getInstance().createService(baseUrl, ApiService.class);
		// Without headers, an empty map is passed so the service methods never receive null. A
		// supplied map is passed as is.
		Map<String, String> headerMap = headers == null ? new HashMap<>() : headers;
		Map<String, String> paramMap = new HashMap<>();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Null parameter values are replaced by "", so the map sent never holds null. For
				// example, {"page": null} is sent as {"page": ""}.
				paramMap.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
			}
		}
		Call<String> call;
		if (requestType == HHSoftNetReqUtils.RequestType.GET) {
			// For GET, only the parameters and headers reach the service, and any files are
			// ignored.
			call = service.getWithHeaders(url, paramMap, headerMap);
		} else {
			Map<String, RequestBody> parts = new HashMap<>();
			for (Map.Entry<String, String> entry : paramMap.entrySet()) {
				// Each form field becomes a plain-text UTF-8 part keyed by its field name.
				parts.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), entry.getValue()));
			}
			List<MultipartBody.Part> fileParts = new ArrayList<>();
			if (files != null) {
				for (Map.Entry<String, String> entry : files.entrySet()) {
					File file = new File(entry.getValue());
					// The part's filename is the last path segment of the local path. The file is
					// streamed as a generic binary type when the body is written, not when it is
					// built here.
					fileParts.add(MultipartBody.Part.createFormData(entry.getKey(), file.getName(),
							RequestBody.create(MediaType.parse("application/octet-stream"), file)));
				}
			}
			// Any verb other than GET and PUT, which means POST, goes to the multipart POST
			// method.
			call = requestType == HHSoftNetReqUtils.RequestType.PUT
					? service.putMultipartWithHeaders(url, headerMap, parts, fileParts)
					: service.postMultipartWithHeaders(url, headerMap, parts, fileParts);
		}
		// enqueue runs the call asynchronously. The Call is returned at once, so a caller can
		// cancel it before a result arrives.
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (response.isSuccessful()) {
					deliver(onSuccess, call, response.body());
				} else {
					// A non-2xx reply, such as a 404, becomes an HttpException carrying that
					// response. HHSoftNetworkUtils unwraps it into its status code.
					deliver(onFailure, call, new HttpException(response));
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				// Network and conversion errors reach the failure callback unchanged.
				deliver(onFailure, call, t);
			}
		});
		return call;
	}

	/**
	 * A missing callback means the outcome is dropped and nothing is posted.
	 */
	private static <T> void deliver(BiConsumer<Call<String>, T> consumer, Call<String> call, T value) {
		if (consumer == null) {
			return;
		}
		MAIN.post(() -> {
			try {
				// Any Exception thrown by the consumer (BiConsumer.accept declares Exception) is
				// logged and does not reach the main looper.
				consumer.accept(call, value);
			} catch (Exception e) {
				Log.e("RequestBuilder", "callback failed", e);
			}
		});
	}
}
