/*
 * Turns a request value into JSON with the Gson type adapter, writing into an in-memory okio
 * buffer, and wraps the resulting bytes as a JSON request body with UTF-8 charset.
 */
package app.net.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.zenvirix.hhsoftsdkkit.utils.LogUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * 请求转换器
 */
final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
	private static final MediaType mediaType = MediaType
			.parse("application/json; charset=UTF-8");
	private static final Charset utf8 = Charset.forName("UTF-8");

	private final Gson gson;
	private final TypeAdapter<T> adapter;

	GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
		this.gson = gson;
		this.adapter = adapter;
	}

	@Override
	public RequestBody convert(T value) throws IOException {
		LogUtils.debug("dev", "RequestBody==convert==" + value);
		Buffer buffer = new Buffer();
		// Encodes as UTF-8 to match the charset in mediaType.
		OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), utf8);
		JsonWriter jsonWriter = gson.newJsonWriter(writer);
		adapter.write(jsonWriter, value);
		// Closing flushes the writers into the buffer. Reading before this could give incomplete
		// JSON.
		jsonWriter.close();
		// readByteString drains the buffer into the bytes the request body is built from.
		return RequestBody.create(mediaType, buffer.readByteString());
	}

}
