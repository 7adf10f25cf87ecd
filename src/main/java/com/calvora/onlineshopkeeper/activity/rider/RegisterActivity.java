package com.calvora.onlineshopkeeper.activity.rider;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.utils.CountDownHelper;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.api.AccountApi;
import app.api.SystemApi;
import app.base.BaseLoadActivity;
import app.binding.RegisterBinding;
import lib.kit.util.ValidateUtils;
import app.kit.utils.NetErrorHandler;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseLoadActivity implements
		View.OnClickListener {
	private RegisterBinding binding;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clearing the left layout removes the back control, so the user leaves through the login
		// link or by finishing registration.
		getLoadManager().getBackButton().setVisibility(View.GONE);
		binding = RegisterBinding.inflate(getLayoutInflater());
		getContentLayout().addView(binding.getRoot());

		initAgreementText();
		bindListeners();
	}

	/**
	 * 初始化监听器
	 */
	private void bindListeners() {
		binding.tvRegisterLogin.setOnClickListener(this);
		binding.tvRegisterSendVerifyCode.setOnClickListener(this);
		binding.tvRegisterSure.setOnClickListener(this);
	}

	/**
	 * 设置注册协议阅读
	 */
	private void initAgreementText() {
		String text = getString(R.string.agree_register_agreement_hint);
		SpannableString spannableString = new SpannableString(text);
		// 阅读协议
		RegisterAgreementSpan readSpan = new RegisterAgreementSpan(this);
		// The link range runs from 《 through 》 inclusive, hence the +1. If the string resource
		// lacks either bracket, indexOf returns -1 and setSpan throws.
		spannableString.setSpan(readSpan, text.indexOf("《"),
				text.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 红色
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(
				ContextCompat
						.getColor(getActivityContext(), R.color.text_red));
		// The colour span covers the same range as the clickable span, so only the bracketed title
		// shows red.
		spannableString.setSpan(colorSpan, text.indexOf("《"),
				text.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		binding.tvRegisterAgreement.setText(spannableString);
		// A transparent highlight hides the press background that LinkMovementMethod draws on the
		// span.
		binding.tvRegisterAgreement.setHighlightColor(Color.TRANSPARENT);
		// Without LinkMovementMethod the ClickableSpan receives no touch events.
		binding.tvRegisterAgreement.setMovementMethod(LinkMovementMethod
				.getInstance());
	}

	/**
	 * 发送验证码
	 */
	private void sendVerifyCode() {
		String tel = binding.etRegisterTel.getText().toString().trim();
		if (TextUtils.isEmpty(tel)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.input_tel_hint);
			return;
		}
		if (!ValidateUtils.isMobile(tel)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.tel_format_error);
			return;
		}
		ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);

		// The "1" purpose code marks this request as a registration code, as opposed to "4" for
		// changing the phone number.
		addCall("addMemberSendCode", SystemApi.sendMemberVerifyCode(tel, "1", (call, response) -> {
            ProgressManager.getInstance().dismissProgressDialog();
			ProgressManager.getInstance().showToast(getActivityContext(), response.message);
            if (100 == response.code) {
                // 验证码发送成功,开始倒计时
                CountDownHelper.getInstance().startCountDown(
                        binding.tvRegisterSendVerifyCode, 120, getActivityContext());
            }
        }, (call, throwable) ->
                NetErrorHandler.handleError(getActivityContext(), call)));

    }

	/**
	 * 注册
	 */
	private void register() {
		String tel = binding.etRegisterTel.getText().toString().trim();
		if (TextUtils.isEmpty(tel)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.input_tel_hint);
			return;
		}
		if (!ValidateUtils.isMobile(tel)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.tel_format_error);
			return;
		}
		String verifyCode = binding.etRegisterVerifyCode.getText().toString()
				.trim();
		if (TextUtils.isEmpty(verifyCode)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.input_verify_code_hint);
			return;
		}
		String pwd = binding.etRegisterLoginPwd.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.input_login_pwd_hint);
			return;
		}
		String surePwd = binding.etRegisterSureLoginPwd.getText().toString()
				.trim();
		if (TextUtils.isEmpty(surePwd)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.input_sure_login_pwd_hint);
			return;
		}
		// The two passwords are compared after trimming, so surrounding spaces never cause a
		// mismatch.
		if(!pwd.equals(surePwd)){
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.input_pwd_not_same_hint);
			return;
		}
		if (!binding.cbRegisterAgreement.isChecked()) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.agree_register_agreement_hint_2);
			return;
		}
		// The device id is sent along with the registration.
		String deviceId = UserSessionUtils.getDeviceId(getActivityContext());
		ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
		addCall("riderRegister", AccountApi.userRegister(tel, pwd, deviceId,
					verifyCode, (call, response) -> {
						ProgressManager.getInstance().dismissProgressDialog();
                        if (100 == response.code) {
                            ProgressManager.getInstance().showToast(getActivityContext(), R.string.register_success);
                            Intent intent = new Intent();
                            // The caller receives RESULT_OK with isRegisterSource=true, which lets
                            // it tell a finished registration apart from other returns.
                            intent.putExtra("isRegisterSource", true);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ProgressManager.getInstance().showToast(getActivityContext(), response.message);
                        }
                    }, (call, throwable) ->
                            NetErrorHandler.handleError(getActivityContext(), call)));

    }

	/**
	 * 无下划线的clickspan
	 */
	abstract class NoUnderlineSpan extends ClickableSpan {

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
			ds.clearShadowLayer();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 去登陆
		case R.id.tv_register_login:
			// This opens the login screen on top without finishing this one.
			startActivity(new Intent(getActivityContext(), LoginActivity.class));
			break;
		// 发送验证码
		case R.id.tv_register_send_verify_code:
			sendVerifyCode();
			break;
		// 注册
		case R.id.tv_register_sure:
			register();
			break;
		}
	}

}
