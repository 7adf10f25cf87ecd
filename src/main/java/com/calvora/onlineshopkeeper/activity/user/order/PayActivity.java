/*
 * Lets the user pay an order with WeChat Pay, Alipay, a red-package (free) balance, or a
 * red-package balance together with one of the two, then hands off to the success screen. onCreate
 * reads the order extras and shows the total. When the order can join the free offer, it also
 * fetches the user's red-package balance, and the red-package row then lets the user deduct part
 * of the total. Clicks on the red-package row and the two payment rows keep payType in step with
 * which rows are selected. The pay button submits that type, going through the pay-password window
 * first when only the red package pays. Payment outcomes arrive as Event.ThirdPayEvent on the
 * EventBus, which opens PaySuccessActivity on success or shows a toast otherwise.
 */
package com.calvora.onlineshopkeeper.activity.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.PayPasswordDialog;
import com.calvora.onlineshopkeeper.model.user.UserRedPackageInfo;
import com.zenvirix.hhsoftsdkkit.third.Event;
import com.zenvirix.hhsoftsdkkit.third.alipay.HHSoftAlipayTools;
import com.zenvirix.hhsoftsdkkit.third.wechat.HHSoftWeChatPayInfo;
import com.zenvirix.hhsoftsdkkit.third.wechat.HHSoftWeChatTools;
import com.zenvirix.hhsoftsdkkit.utils.PayInfoUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.api.OrderApi;
import app.binding.PayActivityBinding;
import app.kit.utils.NetErrorHandler;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends PayPasswordDialog implements View.OnClickListener {

	private String orderSn;
	private String goodsTotalPrice;// 订单总金额
	/**
	 * Red-package balance set by loadPayDetail, kept as text and parsed with Double.parseDouble
	 * wherever amounts are computed; the default "0.0" applies until a detail has loaded.
	 */
	private String redPackageAmount = "0.0";// 可用领取红包金额

	private String userToken = "";
	/**
	 * Set only from the password window, so WeChat and Alipay submissions send whatever value it
	 * already holds, empty unless a password was entered earlier.
	 */
	private String payPassword = "";
	/**
	 * Payment choice sent to the server: "0" nothing chosen, "1" red package only, "2" Alipay, "3"
	 * WeChat, "4" red package with WeChat, "5" red package with Alipay; only the click handlers
	 * change it.
	 */
	private String payType = "0";
	private String payMark = "";
	private String freeFlag = "";
	/**
	 * True while the red-package row is selected; the payment-row handlers use it to choose
	 * between the combined codes and the plain ones.
	 */
	private boolean redPackageSelected = false;
	private String classIds = "";
	private String orderJoinFreeAmount = "";
	private PayActivityBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payMark = getIntent().getStringExtra("pay_mark");
		orderSn = getIntent().getStringExtra("order_sn");
		goodsTotalPrice = getIntent().getStringExtra("goodsTotalPrice");
		freeFlag = getIntent().getStringExtra("isCanyuFree");// 是否参团免费
		getIntent().getStringExtra("orderID");
		classIds = getIntent().getStringExtra("classIDs");
		orderJoinFreeAmount = getIntent().getStringExtra("orderJoinFreeAmount");// 参团免费金额
		binding = PayActivityBinding.inflate(getLayoutInflater());
		getFrameContainer().addView(binding.getRootView());
		showOrderAmounts();
		bindClickListeners();
		// Registered here so ThirdPayEvent posts reach onEventMainThread while the screen lives;
		// onDestroy unregisters it.
		EventBus.getDefault().register(this);
		// Only when the extra is exactly "1" is the red-package balance fetched. Any other value,
		// a missing one included, hides the red-package row and shows the total with two decimals,
		// e.g. "12.5" shown as "12.50".
		if ("1".equals(freeFlag)) {
			loadPayDetail();// 加载参团免费支付明细
		} else {
			// 不能使用免费支付
			redPackageSelected = false;
			binding.llRedPackage.setVisibility(View.GONE);
			binding.tvTotalPrice.setText(new DecimalFormat("#0.00").format(Double.parseDouble(goodsTotalPrice)));
			binding.tvPayPrice.setText(new DecimalFormat("#0.00").format(Double.parseDouble(goodsTotalPrice)));
		}
	}

	@Override
	protected void reload() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 加载参团免费支付明细
	 * 
	 */
	private void loadPayDetail() {
		// Only response code 100 updates the view; other codes just close the progress dialog.
		addCall("userPayDetail", OrderApi.getUserPayDetail((t, response) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			UserRedPackageInfo redPkg;
			switch (response.code) {
			case 100:
				redPkg = (UserRedPackageInfo) response.object;
				redPkg.getIsSetPwd();
				redPackageAmount = redPkg.getRegisterRedAmount();
				updateRedPackageView();
				break;
			}
		}, (t, error) -> {
			NetErrorHandler.handleError(getActivityContext(), t);
		}));
	}

	/**
	 * 显示总金额
	 */
	private void showOrderAmounts() {
		binding.tvTotalPrice.setText(goodsTotalPrice);
		binding.tvPayPrice.setText(goodsTotalPrice);
	}

	/**
	 * 更新免费金额支付视图和显示参团可抵扣的免费金额
	 */
	private void updateRedPackageView() {
		binding.llRedPackage.setVisibility(View.VISIBLE);
		binding.tvRedBallPrice.setText(redPackageAmount);
		// Shows the deductible amount, the smaller of the balance and the order's join-free
		// amount. A balance of 15 with join-free 10 shows "10.0", because the Double is
		// concatenated; a balance of 5 shows the balance text itself. A zero balance leaves the
		// row unclickable and unselected.
		Double groupAmount = Double.parseDouble(orderJoinFreeAmount);
		Double redAmount = Double.parseDouble(redPackageAmount);
		if (redAmount != 0) {// 有免费支付金额
			if (redAmount >= groupAmount) {
				binding.tvRedBallPrice.setText(groupAmount + "");
			} else {
				binding.tvRedBallPrice.setText(redPackageAmount);
			}

		} else {
			binding.llRedPackage.setClickable(false);
			binding.tvRedBallPrice.setSelected(false);
		}

	}

	/**
	 * 为点击事件添加监听器
	 */
	private void bindClickListeners() {
		binding.llRedPackage.setOnClickListener(this);
		binding.tvPayWechat.setOnClickListener(this);
		binding.tvPayAli.setOnClickListener(this);
		binding.llPay.setOnClickListener(this);
	}

	/**
	 * 提交支付
	 */
	private void submitPay() {
		// Sends the current payType. On success, codes 3 and 4 start WeChat Pay and codes 2 and 5
		// start Alipay. Code "1" starts no third-party payment: it is paid, and goes on as a success.
		addCall("hyBridPayCashier", OrderApi.payHybridCashier(orderSn, userToken, payPassword, payType, payMark,
				(t, response) -> {
					ProgressManager.getInstance().dismissProgressDialog();
					switch (response.code) {
					case 100:
						if ("3".equals(payType) || "4".equals(payType)) {// 微信支付
							HHSoftWeChatPayInfo wechatPayInfo = (HHSoftWeChatPayInfo) response.object;
							HHSoftWeChatTools.getInstance().pay(wechatPayInfo);
						} else if ("2".equals(payType) || "5".equals(payType)) {// 支付宝支付
							HHSoftAlipayTools.getInstance().pay(PayActivity.this, PayInfoUtils.parsePayInfo((String) response.object));
						} else if ("1".equals(payType)) {// 免费金额支付
							onEventMainThread(new Event.ThirdPayEvent(1));
						}
						break;
					}
				}, (t, error) -> {
					NetErrorHandler.handleError(getActivityContext(), t);
				}));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_pay:
			// Paying needs a chosen method. With only the red package chosen, the amount left to
			// pay must be 0; otherwise the user is told to pick another method as well.
			if ("0".equals(payType)) {
				ProgressManager.getInstance().showToast(getActivityContext(), getResources().getString(R.string.choose_pay_method));
				return;
			}
			// Reads the amount from the displayed price, so that text must be a plain number:
			// either the value the red-package toggle computed or the raw total.
			double payMoney = Double.parseDouble(binding.tvPayPrice.getText().toString().trim());
			if ("1".equals(payType) && payMoney != 0) {
				ProgressManager.getInstance()
						.showToast(getActivityContext(), getResources().getString(R.string.choose_pay_method_other));
				return;
			}
			// Red-package-only payment first asks for the pay password and submits from
			// onPasswordInputFinished; the other types submit at once.
			if ("1".equals(payType)) {
				showPasswordWindow(R.string.input_withdraw_pwd);
			} else {
				submitPay();
			}
			break;

		case R.id.ll_red_packge:
			// Deselecting restores the full total and turns a combined code back into the plain
			// WeChat ("3") or Alipay ("2") code for whichever row is selected.
			if (binding.tvRedBallPrice.isSelected()) {// 处于选中状态，点击后变为未选中
				redPackageSelected = false;
				binding.tvRedBallPrice.setSelected(false);
				binding.tvTotalPrice.setText(goodsTotalPrice);
				binding.tvPayPrice.setText(goodsTotalPrice);
				if (binding.tvPayWechat.isSelected()) {
					payType = "3";
				}
				if (binding.tvPayAli.isSelected()) {
					payType = "2";
				}
			} else {// 变为选中
				redPackageSelected = true;
				binding.tvRedBallPrice.setSelected(true);
				// Subtracts the smaller of the balance and the join-free amount from the total.
				// Total 30 with join-free 10 and balance 15 pays 20.00; with balance 5 it pays
				// 25.00. payType becomes "1", or "4" or "5" if WeChat or Alipay is already
				// selected.
				Double totalAmount = Double.parseDouble(goodsTotalPrice);
				Double groupAmount = Double.parseDouble(orderJoinFreeAmount);
				Double redAmount = Double.parseDouble(redPackageAmount);
				if (redAmount >= groupAmount) {
					binding.tvPayPrice.setText(new DecimalFormat("#0.00").format(totalAmount - groupAmount));
				} else {
					binding.tvPayPrice.setText(new DecimalFormat("#0.00").format(totalAmount - redAmount));
				}
				payType = "1";
				if (binding.tvPayWechat.isSelected()) {
					payType = "4";
				}

				if (binding.tvPayAli.isSelected()) {
					payType = "5";
				}
			}

			break;
		case R.id.tv_pay_wechat:
			// The two payment rows exclude each other, so selecting one clears the other below.
			// Deselecting falls back to "1" while the red package is selected, else to "0".
			if (redPackageSelected) {// 若已选择免费支付
				if (binding.tvPayWechat.isSelected()) {
					binding.tvPayWechat.setSelected(false);
					payType = "1";
				} else {
					payType = "4";
					binding.tvPayWechat.setSelected(true);
				}
			} else {// 若没有选择免费支付
				if (binding.tvPayWechat.isSelected()) {
					binding.tvPayWechat.setSelected(false);
					payType = "0";
				} else {
					payType = "3";
					binding.tvPayWechat.setSelected(true);
				}
			}
			binding.tvPayAli.setSelected(false);
			break;
		case R.id.tv_pay_ali:
			if (redPackageSelected) {// 已选择免费支付
				if (binding.tvPayAli.isSelected()) {
					binding.tvPayAli.setSelected(false);
					payType = "1";
				} else {
					payType = "5";
					binding.tvPayAli.setSelected(true);
				}
			} else {
				if (binding.tvPayAli.isSelected()) {
					binding.tvPayAli.setSelected(false);
					payType = "0";
				} else {
					payType = "2";
					binding.tvPayAli.setSelected(true);
				}
			}
			binding.tvPayWechat.setSelected(false);
			break;
		default:
			break;
		}
	}

	/**
	 * 支付返回到界面走成功或者失败
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Event.ThirdPayEvent event) {
		// Success passes the displayed amount on as payMoney and closes this screen; result 3
		// counts as cancelled and every other value as failed.
		if (1 == event.getPayResult()) {// 支付成功
			String money = binding.tvPayPrice.getText().toString();
			startActivity(new Intent(getActivityContext(), PaySuccessActivity.class)
					.putExtra("payMoney", money)
					.putExtra("payMark",payMark)
					.putExtra("classIDs", classIds));
			finish();
		} else if (3 == event.getPayResult()) {// 支付取消
			ProgressManager.getInstance().showToast(getActivityContext(), R.string.recharge_cancel_tip);
		} else {// 支付失败
			ProgressManager.getInstance().showToast(getActivityContext(), R.string.recharge_failed_tip);
		}
	}

	@Override
	protected void onPasswordInputFinished(String password, PopupWindow mPopupWindow) {
		payPassword = password;
		mPopupWindow.dismiss();
		submitPay();
	}
}
