/*
 * Lets a signed-in user change the account phone number. A send-code button requests a
 * verification code for the typed number, and a submit button sends the number, code and password
 * with the stored user token. Both actions check the input locally first, show a blocking progress
 * dialog, and register the request with addCall under a name. A response code of 100 counts as
 * success, any other code shows the server message, and a transport failure goes to
 * NetErrorHandler.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.utils.CountDownHelper;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.api.ShopApi;
import app.api.SystemApi;
import app.base.BaseLoadActivity;
import app.binding.ModifyUserTelBinding;
import lib.kit.util.ValidateUtils;
import app.kit.utils.NetErrorHandler;

/**
 * 修改手机号码
 */
public class ModifyUserTelActivity extends BaseLoadActivity implements View.OnClickListener {
	/**
	 * View binding inflated in onCreate; every handler reads the inputs through it, so none of
	 * them may run before onCreate.
	 */
	private ModifyUserTelBinding binding;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLoadManager().getTitleTextView().setText(R.string.modify_user_tel);
		binding = ModifyUserTelBinding.inflate(getLayoutInflater());
		// The inflated view is added into the base class content container rather than set as the
		// whole content view.
		getContentLayout().addView(binding.getRoot());
		bindListeners();
	}

	/**
	 * 初始化监听器
	 */
	private void bindListeners() {
		binding.sendVerifyCodeText.setOnClickListener(this);
		binding.submitText.setOnClickListener(this);
	}

	/**
	 * 发送验证码
	 */
	private void sendVerifyCode() {
		// The number is trimmed, then must be non-empty and pass ValidateUtils.isMobile before any
		// request; each failure shows its own toast and stops.
		String tel = binding.telInput.getText().toString().trim();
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
		// The server message is shown whatever the code; only code 100 starts the 120 countdown on
		// the send button. The register screen sends "1" where this sends "4".
		addCall("addMemberSendCode", SystemApi.sendMemberVerifyCode(tel, "4", (call, response) -> {
            ProgressManager.getInstance().dismissProgressDialog();
            ProgressManager.getInstance().showToast(getActivityContext(), response.message);
            if (100 == response.code) {
                // 验证码发送成功,开始倒计时
                CountDownHelper.getInstance().startCountDown(
                        binding.sendVerifyCodeText, 120, getActivityContext());
            }
        }, (call, throwable) ->
                NetErrorHandler.handleError(getActivityContext(), call)));
	}
	/**
	 * Launches this screen from any context with no extras.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, ModifyUserTelActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 提交修改
	 */
	private void submitModify() {
		String tel = binding.telInput.getText().toString().trim();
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
		String verifyCode = binding.verifyCodeInput.getText().toString().trim();
		if (TextUtils.isEmpty(verifyCode)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.input_verify_code_hint);
			return;
		}
		// The password is checked for emptiness only; the checks run in field order, so the first
		// empty or bad field is the one reported.
		String pwd = binding.passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.input_login_pwd_hint);
			return;
		}
		String token = UserSessionUtils.getUserToken(getActivityContext());
		ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);

		addCall("editLoginName",
			 ShopApi.editLoginName(token, tel,
					verifyCode, pwd, (call, response) -> {
						ProgressManager.getInstance().dismissProgressDialog();
						// On success the screen closes; on any other code it stays open with the
						// inputs kept, so the user can retry.
						if (100 == response.code) {
							ProgressManager.getInstance().showToast(getActivityContext(), R.string.modify_user_tel_success);
							finish();
						} else {
							ProgressManager.getInstance().showToast(getActivityContext(), response.message);
						}
					}, (call, throwable) ->
							NetErrorHandler.handleError(getActivityContext(), call)));

    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 发送验证码
		case R.id.tv_mut_send_verify_code:
			sendVerifyCode();
			break;
		// 提交
		case R.id.tv_mut_submit:
			submitModify();
			break;
		}
	}

}
