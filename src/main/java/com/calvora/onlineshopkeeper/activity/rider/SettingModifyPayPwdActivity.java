/*
 * Change-pay-password form that first lets the user request a verification code for the stored
 * login name, then submits the code, the login password and a new six-character pay password. Each
 * field is trimmed and checked in screen order, and the first problem stops the submit with a
 * toast. The send-code button gets a countdown of 120 only when the server answers with code 100.
 * On success the screen sets RESULT_OK before finishing, so a caller that used startForResult can
 * react, while callers of plain start ignore it.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.utils.CountDownHelper;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.api.ShopApi;
import app.api.SystemApi;
import app.base.BaseLoadActivity;
import app.shop.core.binding.ActivitySettingModifyPayPwdBinding;
import app.constants.PreferenceKeys;
import app.kit.utils.NetErrorHandler;
import app.kit.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能:修改支付密码
 */
public class SettingModifyPayPwdActivity extends BaseLoadActivity implements
        View.OnClickListener {
    private ActivitySettingModifyPayPwdBinding binding;

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // The phone number comes from the stored login name, not from a field on this screen.
        String phone = SpUtils.getValue(getActivityContext(),PreferenceKeys.loginName);
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
        addCall("addMemberSendCodeUser", SystemApi.sendMemberVerifyCode(phone,"5", (c, r) -> {
            ProgressManager.getInstance().dismissProgressDialog();
            // The server message is shown whatever the code, but only code 100 starts the
            // countdown on the send button, so after a failed send no countdown runs.
            ProgressManager.getInstance().showToast(getActivityContext(), r.message);
            if (100 == r.code) {
                CountDownHelper.getInstance().startCountDown(binding.tvSmppSendVerifyCode, 120, getActivityContext());
            }
        }, (c, t) -> NetErrorHandler.handleError(getActivityContext(), c)));
    }

    private void setListeners() {
        binding.tvSmppSendVerifyCode.setOnClickListener(this);
        binding.tvSmppSubmit.setOnClickListener(this);
    }

    /**
     * @param ctx 上下文获取
     */
    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, SettingModifyPayPwdActivity.class));
    }

    /**
     * @param ctx 上下文获取
     * @param requestCode 请求码
     */
    public static void startForResult(Context ctx, int requestCode) {
        // Only an Activity can start for a result, so with any other Context this method does
        // nothing.
        Intent in = new Intent(ctx, SettingModifyPayPwdActivity.class);
        if (ctx instanceof Activity) {
            ((Activity) ctx).startActivityForResult(in, requestCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 发送验证码
            case R.id.tv_smpp_send_verify_code:
                sendVerifyCode();
                break;
            // 提交
            case R.id.tv_smpp_submit:
                submitPayPassword();
                break;

        }
    }

    /**
     * 提交支付密码
     */
    private void submitPayPassword() {
        // 验证验证码
        final String verifyCode = binding.etSmppVerifyCode.getText()
                .toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ProgressManager.getInstance().showToast(getActivityContext(), R.string.input_verify_code_hint);
            return;
        }
        // 验证登录密码
        final String oldLoginPwd = binding.etSmppLoginPwd.getText()
                .toString().trim();
        if (TextUtils.isEmpty(oldLoginPwd)) {
            ProgressManager.getInstance().showToast(getActivityContext(), R.string.input_login_pwd_hint);
            return;
        }
        // 验证新支付密码
        final String newPayPwd = binding.etSmppPayPwd.getText().toString()
                .trim();
        if (TextUtils.isEmpty(newPayPwd)) {
            ProgressManager.getInstance().showToast(getActivityContext(), R.string.input_pay_pwd_hint);
            return;
        }
        // 验证支付密码格式
        if (newPayPwd.length() != 6) {
            ProgressManager.getInstance().showToast(getActivityContext(), R.string.pay_pwd_format_error);
            return;
        }
        // 验证重复新支付密码
        final String sureNewPayPwd = binding.etSmppSurePayPwd
                .getText().toString().trim();
        if (TextUtils.isEmpty(sureNewPayPwd)) {
            ProgressManager.getInstance().showToast(getActivityContext(), R.string.input_sure_pay_pwd_hint);
            return;
        }
        // 验证新密码和重复新密码是否一致
        if (!newPayPwd.equals(sureNewPayPwd)) {
            ProgressManager.getInstance().showToast(getActivityContext(), R.string.input_pwd_not_same_hint);
            return;
        }
        // 请求网络修改支付密码
        Map<String, String> userInfo = new HashMap<>();
        // The map's keys name the two stored entries handed to SpUtils.readValues. The token and
        // login name are then taken back out of the same map.
        userInfo.put(PreferenceKeys.userToken, "");
        userInfo.put(PreferenceKeys.loginName, "");
        SpUtils.readValues(getActivityContext(),userInfo);
        String userToken = userInfo.get(PreferenceKeys.userToken);
        String loginName = userInfo.get(PreferenceKeys.loginName);
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
        // The verification code, login password and new pay password all go out trimmed, together
        // with the token and login name read just above.
        addCall("editPayPwd", ShopApi.editPayPassword(userToken, loginName, verifyCode, oldLoginPwd, newPayPwd, (c, r) -> {
            ProgressManager.getInstance().dismissProgressDialog();
            if (100 == r.code) {
                ProgressManager.getInstance().showToast(getActivityContext(), R.string.modify_pay_pwd_success);
                // RESULT_OK is set before finish so that it reaches a caller that started this
                // screen for a result.
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                ProgressManager.getInstance().showToast(getActivityContext(), r.message);
            }
        }, (c, t) -> NetErrorHandler.handleError(getActivityContext(), c)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLoadManager().getTitleTextView().setText(R.string.setting_modify_pay_pwd);
        binding = ActivitySettingModifyPayPwdBinding.inflate(getLayoutInflater());
        getContentLayout().addView(binding.getRoot());
        setListeners();
    }
}
