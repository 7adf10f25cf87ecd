/*
 * Lets the user request a withdrawal to one of their accounts, confirmed with a pay password.
 * reload fetches the withdrawal settings and fills the screen: fees, tips, rate, default account
 * and whether a pay password is set. As the amount is typed, the amount left after the rate is
 * recomputed. The withdraw button either sends the user to set a pay password (request code 0) or,
 * once checkInput passes, opens the password window inherited from PayPasswordDialog; the window's
 * finish callback submits the request. Choosing an account goes through UserAccountListActivity in
 * choose mode under request code 1.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.PopupWindow;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.PayPasswordDialog;
import com.calvora.onlineshopkeeper.model.UserAccountInfo;
import com.calvora.onlineshopkeeper.model.WithdrawApplyInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.api.ShopApi;
import app.binding.WithdrawApplyBinding;
import app.kit.utils.NetErrorHandler;
import app.kit.utils.NumberUtils;
import app.kit.utils.ViewUtils;

/**
 * 提现页面
 */
public class WithdrawApplyActivity extends PayPasswordDialog implements View.OnClickListener {

	/** 提现信息 **/
	private WithdrawApplyInfo applyInfo;
	/** 银行账号 **/
	private String accountId;

	private WithdrawApplyBinding binding;

	/**
	 * 根据账号类型设置对应的图标
	 */
	private void setAccountIcon(String type) {
		// Each of the three type codes selects its own icon. Any other code leaves the previous
		// icon as it was.
		switch (type) {
		case "1":
			binding.ivWithdrawApplyAccountType.setImageResource(R.drawable.account_icon_alipay);
			break;
		case "2":
			binding.ivWithdrawApplyAccountType.setImageResource(R.drawable.account_icon_wx);
			break;
		case "3":
			binding.ivWithdrawApplyAccountType.setImageResource(R.drawable.account_icon_bank);
			break;

		default:
			break;
		}
	}

	/**
	 * 显示申请信息
	 */
	private void showApplyInfo() {
		binding.tvWithdrawApplyUserFees.setText(String.format(getString(R.string.format_can_withdraw_fees), applyInfo.getUserFees()));
		binding.tvWithdrawTips.setText(applyInfo.getTips());
		// With a default account, its id becomes accountId so a withdrawal can go out without
		// choosing. Otherwise the icon is cleared and accountId stays unset until an account is
		// picked.
		if ("1".equals(applyInfo.isHavaAccount())) {
			accountId = applyInfo.getDefultAccountID();
			binding.tvWithdrawApplyUserAccount.setText(applyInfo.getDefultAccount());
			setAccountIcon(applyInfo.getDefultAccountType());
		} else {
			binding.ivWithdrawApplyAccountType.setImageResource(0);
		}
		// The rate stays a string in applyInfo; the amount watcher converts it on every edit.
		binding.tvWithdrawApplyRate.setText(String.format(getString(R.string.format_rate), applyInfo.getRate()));
	}

	/**
	 * 提交提现申请
	 */
	private void submitWithdraw(String payPwd) {
		// Input is checked both before the password window opens and here, since this method runs
		// from the password callback.
		if (!checkInput()) {
			return;
		}
		String money = binding.etWithdrawApplyAmount.getText().toString().trim();
		String token = UserSessionUtils.getUserToken(getActivityContext());
		ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
		// The entered password is sent together with the selected account id and the trimmed
		// amount text.
		addCall("withdrawalsInfoAdd", ShopApi.addWithdrawal(token, accountId, money, payPwd, (call, response) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			if (100 == response.code) {
				ProgressManager.getInstance().showToast(getActivityContext(), R.string.withdraw_apply_success);
				// RESULT_OK tells the opening screen that the withdrawal was filed.
				setResult(RESULT_OK);
				finish();
			} else {
				ProgressManager.getInstance().showToast(getActivityContext(), response.message);
			}
		}, (call, error) -> NetErrorHandler.handleError(getActivityContext(), call)));
	}

	/**
	 * 初始化监听器
	 */
	private void setupListeners() {
		binding.tvWithdrawApplyWithdraw.setOnClickListener(this);
		binding.llWithdrawApplyChooseAccount.setOnClickListener(this);
		binding.tvWithdrawApplyModifyPwd.setOnClickListener(this);
		binding.etWithdrawApplyAmount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Example: an amount of 100 with rate "0.6" gives 100 × 99.4 × 0.01 = 99.4, shown
				// as "99.40". The rate is taken as a percentage off the amount.
				double money = NumberUtils.toDouble(s.toString(), 0D);
				double rate = NumberUtils.toDouble(applyInfo.getRate(), 0D);
				double realMoney = money * (100D - rate) * 0.01d;
				String realMoneyText = NumberUtils.formatDecimal(realMoney, 2);
				binding.tvWithdrawApplyActualArrival.setText(Html.fromHtml(String.format(getString(R.string.format_actual_arrival), realMoneyText)));
			}
		});
	}

	/**
	 * 初始化View
	 */
	private void setupViews() {
		ViewUtils.limitDecimalInput(binding.etWithdrawApplyAmount, 2, 10);
		// The arrival line starts at "0.00" until the first edit runs the watcher.
		binding.tvWithdrawApplyActualArrival.setText(Html.fromHtml(String.format(getString(R.string.format_actual_arrival), "0.00")));
	}

	/**
	 * 检查输入的内容
	 */
	private boolean checkInput() {
		String money = binding.etWithdrawApplyAmount.getText().toString().trim();
		if (TextUtils.isEmpty(money)) {
			ProgressManager.getInstance().showToast(getActivityContext(), R.string.input_withdraw_amount);
			return false;
		}
		// An amount that converts to zero, within ±0.000001 to allow for floating-point error, is
		// rejected as invalid.
		double dMoney = NumberUtils.toDouble(money, 0D);
		if (dMoney > -0.000001d && dMoney < 0.000001d) {
			ProgressManager.getInstance().showToast(getActivityContext(), R.string.input_right_withdraw_amount);
			return false;
		}
		// accountId is a string, and one that converts to 0 counts as no account selected.
		int intAccountId = NumberUtils.toInt(accountId, 0);
		if (intAccountId == 0) {
			ProgressManager.getInstance().showToast(getActivityContext(), R.string.choose_withdraw_account_hint);
			return false;
		}
		return true;
	}

	@Override
	protected void reload() {
		addCall("withdrawalsmodel", ShopApi.getWithdrawalModel((call, response) -> {
			// Code 100 fills the screen, 101 shows the no-data state, and any other code or a
			// network error shows the failed state.
			int code = response.code;
			if (100 == code) {
				applyInfo = (WithdrawApplyInfo) response.object;
				showApplyInfo();
				getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
			} else if (101 == code) {
				getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
			} else {
				getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
			}
		}, (call, error) -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBarManager().getTitleTextView().setText(R.string.withdraw);
		binding = WithdrawApplyBinding.inflate(this.getLayoutInflater());
		getFrameContainer().addView(binding.getRootView());
		setupViews();
		setupListeners();
		getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK != resultCode) {
			return;
		}
		switch (requestCode) {
		// Returning OK from the pay password screen only sets the local flag to "1", so the next
		// withdraw tap goes to the password window without reloading.
		case 0:
			// 设置支付密码
			applyInfo.setSetPayPwd("1");
			break;
		case 1:
			if (data == null) {
				return;
			}
			// 选择账号
			UserAccountInfo account = (UserAccountInfo) data.getSerializableExtra("model");
			// The chosen account arrives as the "model" extra that UserAccountListActivity sets in
			// choose mode, and its id replaces any default.
			accountId = account.getAccountID();
			binding.tvWithdrawApplyUserAccount.setText(account.getUserAccount());
			setAccountIcon(account.getAccountType());
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first; then the ids below are matched.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_withdraw_apply_choose_account:
			// 选择账号
			UserAccountListActivity.launchForResult(getActivityContext(), true, 1);
			break;
		case R.id.tv_withdraw_apply_modify_pwd:
			SettingModifyPayPwdActivity.startForResult(getActivityContext(), 0);
			break;
		case R.id.tv_withdraw_apply_withdraw:
			if ("1".equals(applyInfo.isSetPayPwd())) {
				if (checkInput()) {
					showPasswordWindow(R.string.input_withdraw_pwd);
				}
			} else {
				SettingModifyPayPwdActivity.startForResult(getActivityContext(), 0);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPasswordInputFinished(String passwordInputFinished, PopupWindow window) {
		// The window is closed before submitting, and submitWithdraw validates the input again
		// before sending.
		window.dismiss();
		submitWithdraw(passwordInputFinished);
	}

}
