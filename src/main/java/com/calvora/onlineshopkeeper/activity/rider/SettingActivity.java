/*
 * Settings screen that shows or hides the password and account-security entries by login state,
 * sends each tapped entry to its own screen, and runs cache clearing and logout behind
 * confirmation dialogs. onCreate inflates the binding into the base layout before initViews runs,
 * because every listener and visibility change goes through the binding. The cache size label also
 * serves as state: clearing is offered only when its text differs from the empty-cache value.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.center.UserCancelAccountActivity;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.calvora.onlineshopkeeper.utils.CacheCleaner;
import com.calvora.onlineshopkeeper.utils.CacheUtil;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialogActionEnum;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.base.BaseLoadActivity;
import app.shop.core.binding.ActivitySettingBinding;
import app.constants.AppPaths;
import app.kit.utils.DialogUtils;

/**
 * 功能:设置
 */
public class SettingActivity extends BaseLoadActivity implements
        View.OnClickListener {
    /**
     * Created in onCreate and null until then, so nothing that touches a view may run earlier.
     */
    private ActivitySettingBinding binding;

    /**
     * Visibility is decided once, when the screen is created, while onClick reads login state
     * again on each tap and does the login redirect there. Every entry shares this activity as its
     * click listener, and onClick tells them apart by view id. The last call fills the cache size
     * label for the app data directory.
     */
    private void initViews() {
        if (!UserSessionUtils.isLoggedIn(getActivityContext())) {
            // 没有登录，不能用的功能项
            binding.tvSettingModifyPayPwd.setVisibility(View.GONE);
            binding.tvSettingModifyLoginPwd.setVisibility(View.GONE);
            binding.llSettingAccountSecurity.setVisibility(View.GONE);
        } else {
            // 登录了，能用的功能项
            binding.tvSettingModifyPayPwd.setVisibility(View.VISIBLE);
            binding.tvSettingModifyLoginPwd.setVisibility(View.VISIBLE);
            binding.llSettingAccountSecurity.setVisibility(View.VISIBLE);
        }
        binding.llSettingClearCache.setOnClickListener(this);
        binding.tvSettingAboutUs.setOnClickListener(this);
        binding.tvSettingAccount.setOnClickListener(this);
        binding.tvSettingExitLogin.setOnClickListener(this);
        binding.tvSettingFeedback.setOnClickListener(this);
        binding.tvSettingModifyLoginPwd.setOnClickListener(this);
        binding.tvSettingModifyPayPwd.setOnClickListener(this);
        CacheUtil.getInstance().showCacheSize(AppPaths.appDataDir,
                binding.tvSettingCacheSize, getActivityContext());

    }

    /**
     * Callers only need a Context, because the screen takes no extras.
     */
    public static void start(Context context) {
        Intent in = new Intent(context, SettingActivity.class);
        context.startActivity(in);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 修改登录密码
            case R.id.tv_setting_modify_login_pwd:
                // A logged-out user is sent to login and the method returns without opening the
                // password screen. The same guard comes before the pay password and feedback
                // entries.
                if (!UserSessionUtils.isLoggedIn(getActivityContext())) {
                    startActivity(new Intent(getActivityContext(),
                            LoginActivity.class));
                    return;
                }
                SettingModifyLoginPwdActivity.start(getActivityContext());
                break;
            // 修改支付密码
            case R.id.tv_setting_modify_pay_pwd:
                if (!UserSessionUtils.isLoggedIn(getActivityContext())) {
                    startActivity(new Intent(getActivityContext(),
                            LoginActivity.class));
                    return;
                }
                SettingModifyPayPwdActivity.start(getActivityContext());
                break;
            // 关于我们
            case R.id.tv_setting_about_us:
                SettingAboutUsActivity.start(getActivityContext());
                break;
            // 意见反馈
            case R.id.tv_setting_feedback:
                if (!UserSessionUtils.isLoggedIn(getActivityContext())) {
                    startActivity(new Intent(getActivityContext(),
                            LoginActivity.class));
                    return;
                }
                UserSettingFeedbackActivity.launch(getActivityContext());
                break;
            // 账户注销
            case R.id.tv_setting_account:
                // Unlike the password and feedback entries, account cancellation opens without a
                // login check.
                startActivity(new Intent(getActivityContext(),
                        UserCancelAccountActivity.class));
                break;
            // 清理缓存
            case R.id.ll_setting_clear_cache:
                // The comparison uses the label's exact text. A label of "1.25MB" opens the
                // confirm dialog, while "0.00KB" only shows a toast.
                if (!"0.00KB".equals(this.binding.tvSettingCacheSize
                        .getText().toString())) {
                    DialogUtils.showConfirmDialog(
                            getActivityContext(),getResources().getString(R.string.setting_clear_cache_tip),
                            (dialog, which) -> {
                                // The dialog is dismissed whichever button is pressed, and only
                                // the positive action goes on to clear.
                                dialog.dismiss();
                                if (HHSoftDialogActionEnum.POSITIVE == which) {
                                    // Clears the app data directory and refreshes the same size
                                    // label, then CacheCleaner clears its own caches for this
                                    // context.
                                    CacheUtil.getInstance().clearCache(
                                            AppPaths.appDataDir,
                                            binding.tvSettingCacheSize,
                                            getActivityContext(), true);
                                    CacheCleaner.getInstance().clearAll(
                                            getActivityContext());
                                }
                            });

                } else {
                    ProgressManager.getInstance().showToast(getActivityContext(), R.string.no_clear);
                }
                break;
            // 退出登录
            case R.id.tv_setting_exit_login:
                DialogUtils.showConfirmDialog(
                        getActivityContext(),
                        getResources().getString(R.string.quit_login_out),
                        (dialog, which) -> {
                            dialog.dismiss();
                            if (HHSoftDialogActionEnum.POSITIVE == which) {
                                UserSessionUtils.logout(getActivityContext(), null, null);
                                // NEW_TASK together with CLEAR_TASK starts the main screen as the
                                // root of a fresh task and drops every activity below it, so Back
                                // cannot reach screens of the ended session. finish() then closes
                                // this one.
                                Intent intent = new Intent(getActivityContext(),
                                        MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                        });
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set through the base load manager before the content is attached.
        getLoadManager().getTitleTextView().setText(R.string.uc_setting);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        // The binding root is added to the base class's content container instead of becoming the
        // whole content view.
        getContentLayout().addView(binding.getRoot());
        initViews();
    }
}
