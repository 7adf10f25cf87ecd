/*
 * Retrofit converter factory built around one Gson instance. Request bodies are serialized with
 * the Gson adapter for the declared parameter type through GsonRequestBodyConverter, and response
 * bodies are handled by GsonResponseBodyConverter. Each factory method writes a debug log line
 * when it is asked for a converter, not each time a body is converted.
 */
package app.net.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.zenvirix.hhsoftsdkkit.utils.LogUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * gson转换器工厂
 */
public final class GsonConverterFactory extends Converter.Factory {

	private final Gson gson;

	private GsonConverterFactory(Gson gson) {
		this.gson = gson;
	}

	/**
	 * Rejects a null Gson up front, so no converter ever holds one.
	 */
	public static GsonConverterFactory create(Gson gson) {
		if (gson == null) {
			throw new NullPointerException("gson == null");
		}
		return new GsonConverterFactory(gson);
	}

	@Override
	public Converter<?, RequestBody> requestBodyConverter(Type type,
			Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
			Retrofit retrofit) {
		LogUtils.debug("dev", "开始请求==");
		// The adapter is resolved for the exact declared type, generic parameters included,
		// through TypeToken.
		TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
		return new GsonRequestBodyConverter<>(gson, adapter);
	}

	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
			Retrofit retrofit) {
		LogUtils.debug("dev", "开始响应==");
		TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
		return new GsonResponseBodyConverter<>(gson, adapter);
	}
}
