/*
 * Shows a full-size loading, failure or no-data overlay inside a FrameLayout parent and removes it
 * on success. While loading it shows an animated image; otherwise it shows a still state image and
 * a message. setStatus first rewires click listeners. It then has showStatusView pick the drawable
 * and message from a per-status prompt or built-in defaults and attach the overlay if needed.
 * LOADING also starts the second image's frame animation and notifies the listener. Per-status
 * click options and prompts live in two maps filled by putClickListener and setBackgroundColor and
 * read on the next setStatus. A FAILED state with no stored option retries by returning to
 * LOADING.
 */
package com.zenvirix.hhsoftsdkkit.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvirix.hhsoftsdkkit.model.BackgroundColor;
import com.zenvirix.hhsoftsdkkit.model.ClickOption;
import com.zenvirix.hhsoftsdkkit.model.LoadPrompt;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadView;

import app.resource.DrawableRes;
import app.resource.IdRes;
import app.resource.LayoutRes;
import app.resource.StringResIds;

import java.util.HashMap;
import java.util.Map;

/**
 * 带图客加载框架
 */
public class LoadViewWithDrawable implements LoadView {
    private Context context;
    /**
     * Must be a FrameLayout: showStatusView and setStatus cast it, and any other ViewGroup type
     * fails with a ClassCastException.
     */
    private View parentView;
    /**
     * 加载view
     */
    private View loadView;
    /**
     * Carries the per-status still drawable; visible for FAILED and NODATA, hidden while LOADING.
     */
    private ImageView loadingImage;// 第一加载状态图片
    /**
     * Visible only while LOADING; startAnimation runs its background if that is an
     * AnimationDrawable.
     */
    private ImageView secondImage;// 第二加载状态图片
    private TextView messageText;// 显示文本信息的布局
    /**
     * Keeps the last drawable started so stopAnimation can stop it; stays null until the first
     * LOADING with an animated background.
     */
    private AnimationDrawable animation;
    /**
     * May be null; setStatus checks it before calling onLoading.
     */
    private HHSoftLoadViewManager.LoadViewListener callback;
    /**
     * Only FAILED and NODATA ever get entries, since putClickListener skips LOADING and SUCCESS.
     */
    private Map<HHSoftLoadStatus, ClickOption> clickOptions = new HashMap<>();
    /**
     * A hit for a status replaces both the default drawable and the default message.
     */
    private Map<HHSoftLoadStatus, LoadPrompt> prompts = new HashMap<>();

    /**
     * 带图客加载框架
     *
     * @param context  上下文
     * @param view     父布局即帧布局
     * @param listener 监听,当加载框架开始加载的时候回调
     */
    public LoadViewWithDrawable(Context context, View view, HHSoftLoadViewManager.LoadViewListener listener) {
        this.parentView = view;
        this.context = context;
        this.callback = listener;
        // Inflated with no parent, so nothing shows until showStatusView attaches the overlay.
        loadView = View.inflate(context, LayoutRes.hhsoft_include_load_view_progress_and_drawable, null);
        loadingImage = (ImageView) loadView.findViewById(IdRes.zenvirix_iv_loading_drawable);
        secondImage = (ImageView) loadView.findViewById(IdRes.zenvirix_iv_loading_second);
        messageText = (TextView) loadView.findViewById(IdRes.zenvirix_tv_loading_second);
    }

    /**
     * Returns false when no option is stored so the caller can use its default. Otherwise the
     * listener goes on both images (flag true) or on the whole overlay (flag false), and the other
     * targets are cleared.
     */
    private boolean applyClickListener(HHSoftLoadStatus hhSoftLoadStatus) {
        if (null != clickOptions && null != clickOptions.get(hhSoftLoadStatus)) {
            ClickOption clickOption = clickOptions.get(hhSoftLoadStatus);
            if (clickOption.isObtainEventsEqual()) {
                this.secondImage.setOnClickListener(clickOption.getClickListener());
                this.loadingImage.setOnClickListener(clickOption.getClickListener());
                loadView.setOnClickListener(null);
            } else {
                this.secondImage.setOnClickListener(null);
                this.loadingImage.setOnClickListener(null);
                this.loadView.setOnClickListener(clickOption.getClickListener());
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * LOADING and SUCCESS clear all three listeners. FAILED with no stored option puts one
     * RetryClickListener on all three views, while NODATA with none leaves them cleared.
     */
    private void updateClickListeners(HHSoftLoadStatus hhSoftLoadStatus) {
        switch (hhSoftLoadStatus) {
            case LOADING:
            case SUCCESS:
                loadView.setOnClickListener(null);
                loadingImage.setOnClickListener(null);
                secondImage.setOnClickListener(null);
                break;
            case FAILED:
                if (!applyClickListener(hhSoftLoadStatus)) {
                    RetryClickListener clickListener = new RetryClickListener();
                    loadView.setOnClickListener(clickListener);
                    loadingImage.setOnClickListener(clickListener);
                    secondImage.setOnClickListener(clickListener);
                }
                break;
            case NODATA:
                if (!applyClickListener(hhSoftLoadStatus)) {
                    secondImage.setOnClickListener(null);
                    loadingImage.setOnClickListener(null);
                    loadView.setOnClickListener(null);
                }
                break;
        }
    }

    /**
     * 根据不同的状态修改背景,及文字提示
     *
     * @param status 状态
     * @param text   显示的文字
     */
    private void showStatusView(HHSoftLoadStatus status, String text) {
        // Stops the running animation so the failure and no-data screens are still; for LOADING,
        // setStatus restarts it right after.
        stopAnimation();
        // Stays 0 when no case matches, and a prompt may also return 0; setBackgroundResource(0)
        // then clears the image background.
        int drawable = 0;
        String message = "";
        LoadPrompt prompt = prompts.get(status);
        // A stored prompt supplies both the drawable and the message. Example: with no NODATA
        // prompt, the drawable is hhsoft_loading_state_no_data and the message is the
        // zenvirix_load_state_no_data string, since both calls here pass null text.
        if (null == prompt) {
            switch (status) {
                case LOADING:
                    drawable = DrawableRes.hhsoft_loading_anim;
                    message = TextUtils.isEmpty(text) ? getString(StringResIds.zenvirix_load_state_loading) : text;
                    break;
                case FAILED:
                    drawable = DrawableRes.hhsoft_loading_state_error;
                    message = TextUtils.isEmpty(text) ? getString(StringResIds.zenvirix_load_state_failed) : text;
                    break;
                case NODATA:
                    drawable = DrawableRes.hhsoft_loading_state_no_data;
                    message = TextUtils.isEmpty(text) ? getString(StringResIds.zenvirix_load_state_no_data) : text;
                    break;
            }
        } else {
            drawable = prompt.getDrawableId();
            message = prompt.getMessage();
        }

        // The two images swap: LOADING hides loadingImage and shows secondImage, and FAILED or
        // NODATA does the reverse, so the state drawable is what the user sees.
        if (HHSoftLoadStatus.LOADING == status) {
            loadingImage.setVisibility(View.GONE);
            secondImage.setVisibility(View.VISIBLE);
        } else {
            loadingImage.setVisibility(View.VISIBLE);
            secondImage.setVisibility(View.GONE);
        }

        // Set even while loadingImage is hidden. The animation that runs comes from secondImage's
        // background, which this method does not change.
        loadingImage.setBackgroundResource(drawable);
        messageText.setText(message);
        FrameLayout frameLayout = (FrameLayout) parentView;
        int loadViewIndex = frameLayout.indexOfChild(loadView);// 获取当前加载framview的位置
        // -1 means the overlay is not yet a child, so repeated status changes reuse the attached
        // view; addView with index -1 appends it last, drawn above the content.
        if (loadViewIndex == -1) {
            frameLayout.addView(loadView, -1,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private String getString(int id) {
        return context.getString(id);
    }

    /**
     * 启动加载framview的动画
     */
    private void startAnimation() {
        // Does nothing if the background is not an AnimationDrawable. Posting defers start() to
        // the view's message queue, after showStatusView has attached the overlay.
        if (secondImage.getBackground() instanceof AnimationDrawable) {
            animation = (AnimationDrawable) secondImage.getBackground();
            secondImage.post(new Runnable() {
                @Override
                public void run() {
                    animation.start();
                }
            });
        }
    }

    /**
     * 停止加载framview的动画
     */
    private void stopAnimation() {
        // The null check covers calls made before any animated LOADING.
        if (null != animation && animation.isRunning()) {
            animation.stop();
        }
    }

    /**
     * 设置加载framview的背景色
     *
     * @param color 颜色值
     */
    @Override
    public void setBackgroundColor(BackgroundColor color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, before
        // the prompt map is touched.
        loadView.setBackgroundColor(Color.parseColor(color.color));
        // A null prompt map keeps the default prompts.
        if (color.prompts != null) {
            // The caller's map object itself is kept, so later changes to it alter the prompts
            // shown.
            prompts = color.prompts;
        }
    }

    /**
     * 根据加载状态,设置不同的提示信息
     *
     * @param status 需要显示的加载状态
     */
    @Override
    public void setStatus(HHSoftLoadStatus status) {
        // Listeners are rewired before the view changes so they match the new status.
        updateClickListeners(status);
        switch (status) {
            case LOADING:// 加载
                showStatusView(status, null);
                startAnimation();
                if (null != callback) {
                    // Fires after the overlay and animation are set up, on the first load and on
                    // each retry tap.
                    callback.onLoading();
                }
                break;
            case FAILED:// 失败
            case NODATA:// 暂无数据
                showStatusView(status, null);
                break;
            case SUCCESS:// 成功,删除加载view
                FrameLayout frameLayout = (FrameLayout) parentView;
                int loadViewIndex = frameLayout.indexOfChild(loadView);// 获取当前加载framview的位置
                if (loadViewIndex != -1) {
                    // Only detaches the overlay; a later LOADING re-attaches the same view.
                    frameLayout.removeViewAt(loadViewIndex);
                }
                stopAnimation();
                break;
        }
    }

    /**
     * 为指定状态设置点击事件,点击事件设置在整个加载view上
     *
     * @param status 需要显示的加载状态
     * @param click  监听
     */
    @Override
    public void setClickListener(HHSoftLoadStatus status, View.OnClickListener click) {
        putClickListener(status, click, false);
    }

    /**
     * 为不同的视图添加监听
     *
     * @param status                   状态
     * @param click                    监听
     * @param whetherObtainEventsEqual 为true时点击事件设置在图片上,否则设置在整个加载view上
     */
    public void putClickListener(HHSoftLoadStatus status, View.OnClickListener click, boolean whetherObtainEventsEqual) {
        // LOADING and SUCCESS are ignored because updateClickListeners always clears listeners for
        // them. An existing option is updated in place and shows only on the next setStatus for
        // that status.
        if (status != HHSoftLoadStatus.LOADING && status != HHSoftLoadStatus.SUCCESS) {
            ClickOption clickOption = clickOptions.get(status);
            if (null == clickOption) {
                clickOption = new ClickOption(click, whetherObtainEventsEqual);
                clickOptions.put(status, clickOption);
            } else {
                clickOption.setObtainEventsEqual(whetherObtainEventsEqual);
                clickOption.setClickListener(click);
            }
        }
    }

    private class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Re-enters setStatus, which clears listeners, shows the loading state and calls
            // onLoading so the owner can reload.
            setStatus(HHSoftLoadStatus.LOADING);
        }
    }
}
