package com.calvora.onlineshopkeeper.activity.rider;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.utils.CountDownHelper;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.api.ShopApi;
import app.api.SystemApi;
import app.base.BaseLoadActivity;
import app.binding.ForgetPwdBinding;
import app.kit.utils.NetErrorHandler;
import lib.kit.util.ValidateUtils;

/**
 * 忘记密码：手机号和验证码重设登录密码
 */
public class ForgetPwdActivity extends BaseLoadActivity implements View.OnClickListener {
	private ForgetPwdBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLoadManager().getTitleTextView().setText(R.string.label_forget_pwd);
		binding = ForgetPwdBinding.inflate(getLayoutInflater());
		getContentLayout().addView(binding.getRoot());
		binding.sendCodeButton.setOnClickListener(this);
		binding.confirmButton.setOnClickListener(this);
	}

	private String checkedTel() {
		String tel = binding.telInput.getText().toString().trim();
		if (TextUtils.isEmpty(tel)) {
			ProgressManager.getInstance().showToast(getActivityContext(), R.string.input_tel_hint);
			return null;
		}
		if (!ValidateUtils.isMobile(tel)) {
			ProgressManager.getInstance().showToast(getActivityContext(), R.string.tel_format_error);
			return null;
		}
		return tel;
	}

	private void sendVerifyCode() {
		String tel = checkedTel();
		if (tel == null) {
			return;
		}
		ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
		addCall("addMemberSendCode", SystemApi.sendMemberVerifyCode(tel, "2", (call, response) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			ProgressManager.getInstance().showToast(getActivityContext(), response.message);
			if (100 == response.code) {
				CountDownHelper.getInstance().startCountDown(binding.sendCodeButton, 120, getActivityContext());
			}
		}, (call, throwable) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			NetErrorHandler.handleError(getActivityContext(), call);
		}));
	}

	private void resetPassword() {
		String tel = checkedTel();
		if (tel == null) {
			return;
		}
		String verifyCode = binding.verifyCodeInput.getText().toString().trim();
		if (TextUtils.isEmpty(verifyCode)) {
			ProgressManager.getInstance().showToast(getActivityContext(), R.string.input_verify_code_hint);
			return;
		}
		String pwd = binding.newPasswordInput.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			ProgressManager.getInstance().showToast(getActivityContext(), R.string.input_login_pwd_hint);
			return;
		}
		if (!pwd.equals(binding.confirmPasswordInput.getText().toString().trim())) {
			ProgressManager.getInstance().showToast(getActivityContext(), R.string.input_pwd_not_same_hint);
			return;
		}
		ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
		addCall("forgetLoginPwd", ShopApi.forgetLoginPassword(tel, pwd, verifyCode, (call, response) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			ProgressManager.getInstance().showToast(getActivityContext(), response.message);
			if (100 == response.code) {
				finish();
			}
		}, (call, throwable) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			NetErrorHandler.handleError(getActivityContext(), call);
		}));
	}

	@Override
	public void onClick(View v) {
		if (v == binding.sendCodeButton) {
			sendVerifyCode();
		} else if (v == binding.confirmButton) {
			resetPassword();
		}
	}
}
