/*
 * Builds and caches one Retrofit per base URL and hands out service proxies from a single shared
 * manager. createService may rewrite the host from a system property, reuses the cached Retrofit
 * for the final URL or builds one with a lenient Gson converter and an RxJava2 adapter, then
 * creates the interface.
 */
package app.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenvirix.hhsoftsdkkit.utils.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.net.gson.GsonConverterFactory;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 创建Retrofit
 * 
 */
public class RetrofitManager {
	/** Retrofit对象集合 */
	private Map<String, Retrofit> services = new HashMap<>();

	/**
	 * 单实例
	 * 
	 */
	private static class InstanceHolder {
		/**
		 * Created on the first getInstance call, because the JVM initializes this holder class
		 * only then and only once.
		 */
		static RetrofitManager instance = new RetrofitManager();
	}

	/** 获取单实例 */
	public static RetrofitManager getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * 主要创建OkHttpClient客户端设置连接时间超时
	 * 
	 * @param headers
	 *            请求头文件
	 */
	private OkHttpClient buildOkHttpClient(final Map<String, String> headers) {
		OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
		if (headers != null) {
			// Each request is rebuilt with every header in the map appended through addHeader, so
			// a header already on the request is kept beside the new one rather than replaced.
			httpClientBuilder.addInterceptor(new Interceptor() {
				@Override
				public Response intercept(Chain chain) throws IOException {
					LogUtils.log("HHSoftRetrofitManager", "getOkHttpClient==intercept==");
					Request request = chain.request();
					Request.Builder requestBuilder = request.newBuilder();
					Set<Map.Entry<String, String>> set = headers.entrySet();
					for (Map.Entry<String, String> entry : set) {
						requestBuilder.addHeader(entry.getKey(), entry.getValue());
					}
					return chain.proceed(requestBuilder.build());
				}
			});
		}
		// All four timeouts are twenty minutes; callTimeout bounds the whole call, including
		// redirects and reading the body.
		httpClientBuilder.callTimeout(20L, TimeUnit.MINUTES);
		httpClientBuilder.connectTimeout(20L, TimeUnit.MINUTES);
		httpClientBuilder.readTimeout(20L, TimeUnit.MINUTES);
		httpClientBuilder.writeTimeout(20L, TimeUnit.MINUTES);
		return httpClientBuilder.build();
	}

	/**
	 * @param baseUrl
	 *            服务器地址
	 * @param clazz
	 *            服务层的类
	 * @return 服务实例
	 */
	public <T> T createService(String baseUrl, Class<T> clazz) {
		if (TextUtils.isEmpty(baseUrl)) {
			return null;
		}
		// The setting shop.server (a base URL such as http://127.0.0.1:8080/) points every host at
		// one server; without it the hosts stay as the code names them.
		String server = System.getProperty("shop.server");
		if (!TextUtils.isEmpty(server)) {
			// The regex consumes the scheme, the host and the slash after it, so the server value
			// needs its own trailing slash; a path such as v1/ after the host ends up after the
			// server. A URL with no slash after its host does not match and is left unchanged.
			baseUrl = baseUrl.replaceFirst("^https?://[^/]+/", server);
		}
		// The cache key is the rewritten URL, so base URLs that differ only by host share one
		// Retrofit once a server is set.
		if (!services.containsKey(baseUrl)) {
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.setLenient();
			Gson gson = gsonBuilder.create();

			Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
			retrofitBuilder.client(buildOkHttpClient(null));
			retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
			retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
			retrofitBuilder.baseUrl(baseUrl);
			Retrofit retrofit = retrofitBuilder.build();
			services.put(baseUrl, retrofit);
		}
		return services.get(baseUrl).create(clazz);
	}

}
