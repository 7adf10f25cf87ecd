/*
 * Keeps one app-wide instance that shows a loading dialog (a spinning view beside a message) and a
 * reusable toast. Each showDialog call closes any open dialog and then shows a dialog built for
 * the caller's context, or reuses the one already built for that same context. The dialog stays
 * cached in fields until dismissProgressDialog stops its animation, closes it and clears those
 * fields. The toast and its text view are built once from the application context. Each showToast
 * call hides the toast, changes its text, then shows it again 300 ms later through a main-looper
 * handler.
 */
package com.zenvirix.hhsoftsdkkit.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.resource.AppColors;
import app.resource.DrawableRes;
import app.resource.StringResIds;
import app.resource.values.StyleRes;

import com.zenvirix.hhsoftsdkkit.view.HHSoftLoadingCircleView;

/**
 * 进度管理类
 */
public class ProgressManager {
    /**
     * volatile makes the write in getInstance visible to other threads, so the first null check,
     * which takes no lock, never sees a half-built object.
     */
    private static volatile ProgressManager instance;

    private Dialog dialog;
    private HHSoftLoadingCircleView loadingView;//加载view
    private TextView tipText;//提示文字

    private Handler handler;
    private Toast toast;
    private TextView toastText;
    //私有构造方法，禁止外部实例化
    private ProgressManager() {
        // Bound to the main looper, so the delayed toast.show runs on the UI thread whichever
        // thread called showToast.
        handler = new Handler(Looper.getMainLooper());
    }

    //优化过的懒汉式（只有第一次实例化的时候才会被创建）
    public static ProgressManager getInstance() {
        //第一层保护，判断如果instance已经创建，直接返回（少了锁判断，不需要每次都要获取锁，优化性能）
        if (instance == null) {
            synchronized (ProgressManager.class) {//同步锁
                //第二次判断，判断如果instance已经创建了，则返回instance。毕竟需要创建的只有一个
                if (instance == null) {
                    instance = new ProgressManager();
                }
            }
        }
        return instance;//需要创建则创建，否则返回之前创建的
    }

    /**
     * 关闭进度显示
     */
    public void dismissProgressDialog() {
        if (loadingView != null) {
            loadingView.stop();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The closed dialog and its views are released so the caller's context is not kept.
        dialog = null;
        loadingView = null;
        tipText = null;
    }

    /**
     * 显示带进度狂提示
     * @param context
     * @param stringId 资源ID
     */
    public void showProgressDialog(Context context, int stringId) {
        // This overload passes true, so touching outside the dialog closes it.
        showDialog(context, context.getString(stringId), true);
    }
    /**
     * 显示带进度狂提示
     * @param context
     * @param stringId 资源ID
     */
    public void showProgressDialog(Context context, int stringId, boolean isCancel) {
        showDialog(context, context.getString(stringId), isCancel);
    }
    //只提示用户显示什么（进度条）
    public void showDialog(Context context, String string, boolean isCancel) {
        // Closing an open dialog first fires its dismiss listener, which stops the animation
        // before it is started again below.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The dialog and its views are rebuilt when none is cached or the caller's context differs from
        // the one the cached dialog was made with; otherwise the same dialog, loadingView and tipText are
        // reused, so those three fields always belong to one dialog.
        if (dialog == null || dialog.getContext() != context) {
            // Contexts are compared by identity: a call from a second activity builds a new dialog
            // even if the cached one still exists.
            dialog = new Dialog(context, StyleRes.ZenviRix_Dialog_Base);
            //使用LinearLayout为根节点
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setBackgroundResource(DrawableRes.hhsoft_shape_dialog_tip_bg);
            loadingView = new HHSoftLoadingCircleView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            loadingView.setLayoutParams(params);
            loadingView.setBackgroundResource(DrawableRes.hhsoft_loading_progress_bar);
            layout.addView(loadingView);
            tipText = new TextView(context);
            tipText.setTextSize(16);
            tipText.setTextColor(ContextCompat.getColor(context, AppColors.defaultGrayText));
            // This default text is always replaced by the caller's string before the dialog is
            // shown.
            tipText.setText(context.getString(StringResIds.zenvirix_load_state_loading));
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 10 dp value is turned into pixels for the left margin that separates the text
            // from the spinner.
            textParams.setMargins(DensityUtils.dip2px(context, 10.0F), 0, 0, 0);
            layout.addView(tipText, textParams);

            dialog.setContentView(layout);
        }
        //Dialog关闭时停止动画
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (loadingView != null) {
                    loadingView.stop();
                }
            }
        });
        tipText.setText(string);
        loadingView.start();
        // This only governs touches outside the dialog. The back key is a separate setting and is
        // left unchanged.
        dialog.setCanceledOnTouchOutside(isCancel);
        dialog.show();
    }
    /**
     * 显示Toast提示
     * @param context
     * @param stringId
     */
    public void showToast(Context context, int stringId) {
        showToast(context, context.getString(stringId));
    }

    public void showToast(Context context, String string) {

        // Every message is logged under the tag "dev" before it is shown.
        Log.i("dev", "showToast==" + string);
        if (toast == null) {
            Context applicationContext = context.getApplicationContext();
            // The Toast and toastText are both built from the application context and are kept
            // for every later call.
            toast = new Toast(applicationContext);

            toastText = new TextView(applicationContext);
            toastText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            toastText.setTextSize(16);
            toastText.setTextColor(Color.WHITE);
            toastText.setBackgroundResource(DrawableRes.hhsoft_shape_toast_custom_bg);

            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastText);
        }

        // Hides any toast that is showing before the text is replaced, so old text is not left on
        // screen.
        toast.cancel();
        toastText.setText(string);
        // The text is set at once but shown 300 ms later. Two calls within 300 ms both post a show
        // of the same toast, and both display the latest text.
        handler.postDelayed(() -> toast.show(), 300);
    }

}
