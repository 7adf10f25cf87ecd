/*
 * Logs in with phone and password. login checks the inputs and the agreement box in order, sends
 * the phone, the password and the device id, and on code 100 stores the returned login info before
 * returning RESULT_OK and closing. The agreement text gets a clickable span that opens the
 * registration agreement in UserWebViewHelperActivity, and the register and forgot-password links
 * open their own screens.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.center.UserWebViewHelperActivity;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.calvora.onlineshopkeeper.model.LoginInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.api.AccountApi;
import app.base.BaseLoadActivity;
import app.binding.LoginBinding;
import app.constants.PreferenceKeys;
import app.kit.utils.NetErrorHandler;
import app.kit.utils.SpUtils;
import lib.kit.util.ValidateUtils;

/**
 * 登录页面
 */
public class LoginActivity extends BaseLoadActivity implements View.OnClickListener {
	private static final int REQUEST_REGISTER = 1;
	private LoginBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLoadManager().getTitleTextView().setText(R.string.label_login);
		binding = LoginBinding.inflate(getLayoutInflater());
		getContentLayout().addView(binding.getRoot());
		initAgreementText();
		binding.loginButton.setOnClickListener(this);
		binding.registerText.setOnClickListener(this);
		binding.forgetPasswordText.setOnClickListener(this);
	}

	/**
	 * 注册协议：《》之间可点击，打开用户注册协议
	 */
	private void initAgreementText() {
		// The span covers 《 through 》 inclusive, hence the +1 at its end; the string must contain
		// both marks, since indexOf gives -1 for a missing one and setSpan rejects that range with
		// an exception.
		String text = getString(R.string.label_register_agreement);
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(getActivityContext(), UserWebViewHelperActivity.class);
				intent.putExtra("explainID", "1");
				intent.putExtra("explainTittle", getString(R.string.agree_register_agreement));
				startActivity(intent);
			}
		}, text.indexOf("《"), text.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		binding.agreementText.setText(spannableString);
		// A transparent highlight hides the flash when the span is tapped, and LinkMovementMethod
		// is what routes taps to the ClickableSpan at all.
		binding.agreementText.setHighlightColor(Color.TRANSPARENT);
		binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 登录
	 */
	private void login() {
		// Inputs are checked in the order phone present, phone format, password present, agreement
		// checked; the first failure shows its toast and stops.
		String tel = binding.telInput.getText().toString().trim();
		if (TextUtils.isEmpty(tel)) {
			ProgressManager.getInstance().showToast(getActivityContext(), R.string.input_tel_hint);
			return;
		}
		if (!ValidateUtils.isMobile(tel)) {
			ProgressManager.getInstance().showToast(getActivityContext(), R.string.tel_format_error);
			return;
		}
		String pwd = binding.passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			ProgressManager.getInstance().showToast(getActivityContext(), R.string.input_login_pwd_hint);
			return;
		}
		if (!binding.agreementCheck.isChecked()) {
			ProgressManager.getInstance().showToast(getActivityContext(), R.string.agree_register_agreement_hint_2);
			return;
		}
		ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
		addCall("userLogin", AccountApi.userLogin(tel, pwd, UserSessionUtils.getDeviceId(getActivityContext()), (call, response) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			if (100 == response.code) {
				LoginInfo loginInfo = (LoginInfo) response.object;
				UserSessionUtils.saveLoginInfo(getActivityContext(), loginInfo);
				// isRegister is stored under PreferenceKeys.isFirstRegister exactly as returned,
				// so later reads see the value the server sent.
				SpUtils.saveValue(getActivityContext(), PreferenceKeys.isFirstRegister, loginInfo.isRegister());
				// Opened alone (after a login conflict cleared the task), the app goes on to the
				// main page; a new account's first login starts it anew, as logout does, so the
				// home page shows its red packet.
				if (isTaskRoot() || "1".equals(loginInfo.isRegister())) {
					startActivity(new Intent(getActivityContext(), MainActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
				}
				// RESULT_OK reaches an activity that started this one for a result; on other codes
				// the page stays open and shows the server's message.
				setResult(RESULT_OK);
				finish();
			} else {
				ProgressManager.getInstance().showToast(getActivityContext(), response.message);
			}
		}, (call, throwable) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			NetErrorHandler.handleError(getActivityContext(), call);
		}));
	}

	@Override
	public void onClick(View v) {
		// Dispatches by resource id, so a click from a view with any other id does nothing;
		// register is started with REQUEST_REGISTER as its request code.
		int id = v.getId();
		if (id == R.id.tv_login_sure) {
			login();
		} else if (id == R.id.tv_login_register) {
			startActivityForResult(new Intent(getActivityContext(), RegisterActivity.class), REQUEST_REGISTER);
		} else if (id == R.id.tv_login_forget_pwd) {
			startActivity(new Intent(getActivityContext(), ForgetPwdActivity.class));
		}
	}
}
