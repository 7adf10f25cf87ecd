/*
 * Shows a full-screen splash image and gates entry to MainActivity on privacy consent. onCreate
 * reads the stored consent flag and an optional local image path; the first window focus then
 * either starts a 1500 ms SplashTimer that opens MainActivity and finishes this screen, or shows a
 * dialog that cannot be cancelled. Agreeing stores the flag as "1" and starts the timer, while
 * disagreeing finishes the activity.
 */
package com.calvora.onlineshopkeeper.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.center.UserWebViewHelperActivity;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;

import app.kit.utils.SpUtils;
import app.base.BaseLoadActivity;
import app.constants.PreferenceKeys;

import java.util.HashMap;
import java.util.Map;

/**
 * 起始页
 */
public class SplashActivity extends BaseLoadActivity {
    private Dialog privacyDialog;
    /**
     * Consent value read in loadSplashImage; "1" means agreed, and any other value, including the
     * default "0", leads to the dialog.
     */
    private String privacyAgreed;
    private CountDownTimer splashTimer;

    /**
     * Set once the first window focus has started the flow. Saved as false so recreation starts it
     * again.
     */
    private boolean handled = false;

    /**
     * Total countdown in milliseconds; SplashTimer ignores its 1000 ms ticks, so only the onFinish
     * after this delay matters.
     */
    private long splashDuration = 1500;

    private ImageView splashImage;

    private String highlightColor = "#FFC600";

    private void startCountdown() {
        if ("1".equals(privacyAgreed)) {
            splashTimer = new SplashTimer(this, splashDuration, 1000);
            splashTimer.start();
        } else {
            showPrivacyDialog();
        }
    }

    private void proceedAfterPrivacy() {
        prepareNothing();
        startCountdown();
    }

    final void openPrivacyPolicy() {
        Intent intent = new Intent(getActivityContext(), UserWebViewHelperActivity.class);
        intent.putExtra("explainID", "4");
        intent.putExtra("explainTittle", getActivityContext().getString(R.string.privacy_policy));
        startActivity(intent);
    }

    final void openServiceAgreement() {
        Intent intent = new Intent(getActivityContext(), UserWebViewHelperActivity.class);
        intent.putExtra("explainID", "5");
        intent.putExtra("explainTittle", getActivityContext().getString(R.string.privacy_appointment));
        startActivity(intent);
    }

    final void goToMain() {
        startActivity(new Intent(getActivityContext(), MainActivity.class));
        finish();
    }


    private int pickSplashDrawable() {
        int resId;
        int screenHeight = ScreenUtils.getScreenHeight(getActivityContext());
        // Heights above 1920 get the full splash image and others the 1920 version; for example
        // 2340 picks splash and 1920 picks splash_1920.
        if (screenHeight > 1920) {
            resId = R.drawable.splash;
        } else {
            resId = R.drawable.splash_1920;
        }
        return resId;
    }

    private void loadSplashImage() {
        //尝试从本地存储加载图片
        String key_locapath = "preference_splash_drawable_local_path";
        // Both keys are seeded with defaults, "" and "0", before SpUtils.readValues; the values
        // read back decide the image and the consent path.
        Map< String, String> prefMap = new HashMap<>();
        prefMap.put(key_locapath, "");
        prefMap.put(PreferenceKeys.isAgreePrivacy, "0");
        SpUtils.readValues(getActivityContext(), prefMap);
        privacyAgreed = prefMap.get(PreferenceKeys.isAgreePrivacy);
        String imgurl = prefMap.get(key_locapath);
        // A stored path is loaded with Glide, falling back to the size-matched drawable on error;
        // an empty path uses that drawable directly.
        if (!TextUtils.isEmpty(imgurl)) {
            try {
                Glide.with(this).load(imgurl)
                        .error(pickSplashDrawable())
                        .into(splashImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            splashImage.setImageResource(pickSplashDrawable());
        }
    }

    private View createSplashView() {
        View splashView = View.inflate(getActivityContext(), R.layout.activity_splash, null);
        splashImage = splashView.findViewById(R.id.hh_img_splash);
        return splashView;
    }

    private void showPrivacyDialog() {
        // The dialog is built once and reused, so later calls only show it again if it is hidden.
        if (privacyDialog == null) {
            privacyDialog = new Dialog(getActivityContext(), R.style.ZenviRix_Dialog_Base);
            View view = View.inflate(getActivityContext(), R.layout.dialog_privacy_protect, null);
            privacyDialog.setContentView(view);
            WindowManager.LayoutParams lp = privacyDialog.getWindow().getAttributes();
            // Width is four fifths of the screen, for example 864 px on a 1080 px wide screen.
            lp.width = ScreenUtils.getScreenWidth(getActivityContext()) * 4 / 5;
            privacyDialog.getWindow().setAttributes(lp);
            privacyDialog.setCancelable(false);

            TextView tv_dpp_service_agreement = view.findViewById(R.id.tv_dpp_service_agreement);
            TextView tv_dpp_disagree = view.findViewById(R.id.tv_dpp_disagree);
            TextView tv_dpp_agree = view.findViewById(R.id.tv_dpp_agree);

            String dotString = getString(R.string.privacy_protect_hint);
            SpannableString sqrs = new SpannableString(dotString);

            // The first 《…》 pair becomes the privacy-policy link and the last pair the
            // service-agreement link; the end adds 1 so the closing bracket is inside, e.g. 《 at 5
            // and 》 at 10 give range 5 to 11. The hint text must contain these brackets, since an
            // index of -1 makes setSpan throw.
            sqrs.setSpan(new PrivacyPolicySpan(this), dotString.indexOf("《"), dotString.indexOf("》") + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sqrs.setSpan(new ForegroundColorSpan(Color.parseColor(highlightColor)), dotString.indexOf("《"), dotString.indexOf("》") + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sqrs.setSpan(new ServiceAgreementSpan(this), dotString.lastIndexOf("《"), dotString.lastIndexOf("》") + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sqrs.setSpan(new ForegroundColorSpan(Color.parseColor(highlightColor)), dotString.lastIndexOf("《"), dotString.lastIndexOf("》") + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_dpp_service_agreement.setText(sqrs);
            // A zero highlight colour stops a background from flashing behind a tapped link.
            tv_dpp_service_agreement.setHighlightColor(0);
            tv_dpp_service_agreement.setMovementMethod(LinkMovementMethod.getInstance());

            tv_dpp_disagree.setOnClickListener(v -> {
                privacyDialog.dismiss();
                finish();
            });
            // Consent is saved so the next launch skips the dialog, and the field is set too
            // because startCountdown checks it and would otherwise show the dialog again.
            tv_dpp_agree.setOnClickListener(v -> {
                privacyDialog.dismiss();
                SpUtils.saveValue(getActivityContext(), PreferenceKeys.isAgreePrivacy, "1");
                privacyAgreed = "1";
                proceedAfterPrivacy();

            });
        }
        if (!privacyDialog.isShowing()) {
            privacyDialog.show();
        }
    }

    /**
     * Base for both link spans: draws them in the paint's link colour without underline or shadow;
     * as an inner class, subclasses need an activity instance to construct it.
     */
    abstract class LinkSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }

    private void prepareNothing() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so the title is removed and
        // full screen set before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A missing key counts as handled, so the flow restarts only when saved state carries
            // false.
            handled = savedInstanceState.getBoolean("isDo", true);
        }
        getLoadManager().getContainer().removeAllViews();
        View splashView = createSplashView();
        getContentLayout().addView(splashView);
        loadSplashImage();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops it from opening MainActivity after this screen is gone.
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        handled = savedInstanceState.getBoolean("isDo", true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isDo", false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putBoolean("isDo", handled);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Acts only on the first focus gain, so the window is visible before the dialog or
        // countdown starts.
        if (hasFocus && !handled) {
            handled = true;
            if ("1".equals(privacyAgreed)) {
                proceedAfterPrivacy();
            } else {
                showPrivacyDialog();
            }
        }
    }
}
