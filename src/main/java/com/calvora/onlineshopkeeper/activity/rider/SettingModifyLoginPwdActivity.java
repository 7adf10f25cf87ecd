/*
 * Change-login-password form that checks its three inputs in screen order and stops at the first
 * empty or mismatched one with a toast. If all pass, it sends the old and new password with the
 * stored user token. A progress dialog covers the request. Code 100 closes the screen with a
 * success toast, any other code shows the server message, and network failures go to the shared
 * error handler.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.api.ShopApi;
import app.base.BaseLoadActivity;
import app.shop.core.binding.ActivitySettingModifyLoginPwdBinding;
import app.kit.utils.NetErrorHandler;

/**
 * 功能:修改登录密码
 */
public class SettingModifyLoginPwdActivity extends BaseLoadActivity implements
        View.OnClickListener {
    private ActivitySettingModifyLoginPwdBinding binding;

    private void setListeners() {
        // Only the submit button is wired, and the fields are read when it is tapped.
        binding.tvSmlpSubmit.setOnClickListener(this);
    }

    /**
     * @param context 上下文获取
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingModifyLoginPwdActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 提交
            case R.id.tv_smlp_submit:
                submitNewPassword();
                break;

        }
    }

    /**
     * 提交新密码
     */
    private void submitNewPassword() {
        // 验证原始密码
        final String oldPwd = binding.etSmlpOldPwd.getText().toString()
                .trim();
        // Each input is trimmed before the check, so a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(oldPwd)) {
            ProgressManager.getInstance().showToast(getActivityContext(), R.string.input_old_pwd_hint);
            return;
        }
        // 验证新密码
        final String newPwd = binding.etSmlpNewPwd.getText().toString()
                .trim();
        if (TextUtils.isEmpty(newPwd)) {
            ProgressManager.getInstance().showToast(getActivityContext(),
                    R.string.input_new_pwd_hint);
            return;
        }
        // 验证重复新密码
        final String sureNewPwd = binding.etSmlpSureNewPwd.getText()
                .toString().trim();
        if (TextUtils.isEmpty(sureNewPwd)) {
            ProgressManager.getInstance().showToast(getActivityContext(),
                    R.string.input_sure_new_pwd_hint);
            return;
        }
        // 验证新密码和重复新密码是否一致
        if (!newPwd.equals(sureNewPwd)) {
            ProgressManager.getInstance().showToast(getActivityContext(),
                    R.string.input_pwd_not_same_hint);
            return;
        }
        String userToken = UserSessionUtils.getUserToken(getActivityContext());
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
        // Both passwords are sent as trimmed text, so leading or trailing spaces the user typed
        // are never part of the password.
        addCall("editLoginPwd", ShopApi.editLoginPassword(userToken, oldPwd, newPwd, (c, r) -> {
            ProgressManager.getInstance().dismissProgressDialog();
            // On code 100 the screen finishes after the toast. Any other code leaves the form
            // filled so the user can correct it and submit again.
            if (r.code == 100) {
                ProgressManager.getInstance().showToast(getActivityContext(), R.string.modify_login_pwd_success);
                finish();
            } else {
                ProgressManager.getInstance().showToast(getActivityContext(), r.message);
            }
        }, (c, t) -> NetErrorHandler.handleError(getActivityContext(), c)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLoadManager().getTitleTextView().setText(R.string.setting_modify_login_pwd);
        binding = ActivitySettingModifyLoginPwdBinding.inflate(getLayoutInflater());
        getContentLayout().addView(binding.getRoot());
        setListeners();
    }
}
