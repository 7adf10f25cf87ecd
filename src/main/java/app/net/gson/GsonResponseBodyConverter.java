package app.net.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 响应转换
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

	private static final MediaType mediaType = MediaType
			.parse("application/json; charset=UTF-8");

	/**
	 * Both arguments are dropped, so no Gson parsing happens in this converter.
	 */
	GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
	}

	@Override
	public T convert(ResponseBody value) throws java.io.IOException {
		// The body is returned through an unchecked cast, so this only works where the declared
		// response type matches what string() returns, such as Call<String> in the base classes.
		return (T) value.string();
	}
}
