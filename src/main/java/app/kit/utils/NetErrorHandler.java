/*
 * Handles a failed network call: always hides the shared progress dialog, then shows a
 * network-error toast unless the call was canceled.
 */
package app.kit.utils;

import android.content.Context;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import retrofit2.Call;

/**
 * 网络请求失败的统一处理
 */
public class NetErrorHandler {
    /**
     * 请求失败时关闭进度框并提示网络错误；页面关闭时主动取消的请求不提示
     *
     * @param context 上下文
     * @param call    失败的请求
     */
    public static void handleError(Context context, Call<?> call) {
        ProgressManager.getInstance().dismissProgressDialog();
        // A null call counts as a real failure and gets the toast.
        if (call != null && call.isCanceled()) {
            return;
        }
        ProgressManager.getInstance().showToast(context, context.getString(R.string.zenvirix_net_error));
    }
}
