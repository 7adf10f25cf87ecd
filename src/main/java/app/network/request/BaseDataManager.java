/*
 * Downloads a file through a Retrofit service, writes it to a local path and reports the outcome
 * to a DownloadListener. The response body is saved inside a map step that turns the write into
 * either the target path or an empty string. The observer then maps an empty string, or any error,
 * to onFailed and a path to onSuccess. When the listener is null, the outcome is only logged.
 */
package app.network.request;

import android.text.TextUtils;
import android.util.Log;

import com.calvora.onlineshopkeeper.base.HuahanApplication;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.zenvirix.hhsoftsdkkit.proxy.DownloadListener;
import com.zenvirix.hhsoftsdkkit.utils.FileUtils;

import app.network2.RequestCallback;
import app.network2.SchedulerTransformers;

import app.network.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BaseDataManager {

    public static void downloadFile(final String url, final String filePath, final DownloadListener callback) {
        // A new service is created on each call against the wm base address, and the full download
        // URL is passed on its own to downloadFile.
        RequestCallback progress = RetrofitManager.getInstance().createService("https://api.shop.example/wm/", RequestCallback.class);
        progress.downloadFile(url).map(responseBody -> {
            String result;
            // an empty result marks a failed write
            boolean isFlag = FileUtils.saveFile(responseBody.byteStream(), filePath, responseBody.contentLength(), callback);
            if (!isFlag) {
                result = "";
            } else {
                result = filePath;
            }
            return result;
        }).compose(SchedulerTransformers.<String>applyIoMainSchedulers()).subscribe(new Observer<String>() {


            @Override
            public void onSubscribe(Disposable d) {
                Log.i("BaseDataManager", "onSubscribe==");

            }

            @Override
            public void onNext(String s) {
                Log.i("BaseDataManager", "onNext==" + s);

                if (callback != null) {
                    if (TextUtils.isEmpty(s)) {
                        callback.onFailed("");
                    } else {
                        // Only paths ending in .jpg go through the media scan before success is
                        // reported; other file types skip it.
                        if (filePath.endsWith(".jpg")) {
                            ImageUtils.scanMediaFile(HuahanApplication.getAppContext(), filePath);
                        }
                        callback.onSuccess();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Request or write exceptions are logged and reported to the listener as onFailed.
                Log.i("BaseDataManager", "onError==" + Log.getStackTraceString(e));
                if (callback != null) {
                    callback.onFailed("");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
