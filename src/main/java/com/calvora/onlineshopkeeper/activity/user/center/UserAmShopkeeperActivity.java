/*
 * Shows the "become shopkeeper" page. reload fetches the user's info with the stored token, and on
 * success fills in the activation percentage and QR code. The buttons close the page, fetch and
 * show a rules dialog, open the distribution screen, or open a share dialog. The share dialog is
 * built from the loaded user info, which is set only after a successful load.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.ExplainInfo;
import com.calvora.onlineshopkeeper.model.UserCenterInfo;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.calvora.onlineshopkeeper.utils.ShareUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.third.HHSoftShareInfo;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;

import app.api.ShopApi;
import app.api.SystemApi;
import app.base.BaseLoadActivity2;
import app.binding.ShopkeeperBinding;
import app.constants.PreferenceKeys;
import app.kit.utils.NetErrorHandler;
import app.kit.utils.SpUtils;

/**
 * 成为掌柜
 */
public class UserAmShopkeeperActivity extends BaseLoadActivity2 implements
		View.OnClickListener {
	/**
	 * Inflated in onCreate, which binds the click listeners only after the binding exists.
	 */
	private ShopkeeperBinding binding;
	/**
	 * Stays null until reload receives code 100. updateViews and the share action both read it.
	 */
	private UserCenterInfo userInfo;

	/**
	 * 获取成为掌柜规则
	 */
	private void requestShopRule() {
		// Requests the explain setting with the fixed key "15". The rules dialog opens only on
		// code 100, and other codes are ignored without feedback.
		addCall("explainSettingDetail", SystemApi.getExplainSettingDetail(
				"15",
						(call, response) -> {
							int code = response.code;
							if (code == 100) {
								showRuleDialog(((ExplainInfo) response.object)
										.getExplainContent());
							}
						}, (call, error) -> NetErrorHandler.handleError(getActivityContext(), call)));
	}

	private void bindClickListeners() {
		binding.backText.setOnClickListener(this);
		binding.shopkeeperRuleImage.setOnClickListener(this);
		binding.writeOffText.setOnClickListener(this);
		binding.shareText.setOnClickListener(this);
	}

	private void updateViews() {
		// The text is the localized label followed by the activation number and a percent sign.
		// For example, an activation number of 30 gives label + "30%".
		binding.activityText.setText(getActivityContext().getString(R.string.become_shopkeeper_activity) + userInfo.getActivationNum()
				 + "%");
		// default_img is shown as the placeholder while the QR code image at the user's URL loads.
		ImageLoadUtils.loadImage(getActivityContext(), R.drawable.default_img, userInfo.getQrCode(), binding.shopkeeperCodeImage);
	}

	private void showRuleDialog(String rule) {
		// A new dialog is built each time the rule request succeeds. It fills its text view with
		// the rule content from the server.
		Dialog dialog = new Dialog(getActivityContext(), R.style.ZenviRix_Dialog_Base);
		// dialog自定义
		View view = View.inflate(getActivityContext(), R.layout.activity_am_shopkeeper_rule,
				null);
		TextView tv_content= (TextView) findViewCompat(view, R.id.tv_rule);
		TextView tv_sure = (TextView) findViewCompat(view, R.id.tv_sure);
		tv_content.setText(rule);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		//宽
		lp.width = ScreenUtils.getScreenWidth(getActivityContext())
				- com.zenvirix.hhsoftsdkkit.utils.DensityUtils
				.dip2px(getActivityContext(), 0);
		
		dialogWindow.setAttributes(lp);
		tv_sure.setOnClickListener(new View.OnClickListener() {
			// 确定键的监听事件s
			@Override
			public void onClick(View v) {
				//销毁
				dialog.dismiss();
			}
		});
		// Taps outside the dialog do not close it. The confirm text dismisses it.
		dialog.setCanceledOnTouchOutside(false);// dialog点击外面不消失

		dialog.show();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
			}
		}, 100);
	}

	@Override
	protected void reload() {
		// The token saved in shared preferences identifies the user for the info request.
		String userToken = SpUtils.getValue(getActivityContext(), PreferenceKeys.userToken);
		addCall("riderInfo", ShopApi.getUserInfo(userToken,
						(call, response) -> {
							int code = response.code;
							if (code == 100) {
								userInfo = (UserCenterInfo) response.object;
								// Clears the title bar's extra layout before the content is marked
								// as loaded.
								getTitleBarManager().getMoreLayout().removeAllViews();
								updateViews();
								getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
							} else if (code == 101) {
								// Code 101, any other non-100 code and network errors all end in
								// the failed state.
								getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
							} else {
								getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
							}
						}, (call, error) -> {
							getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
						}));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_shopkeeper_back:
			finish();
			break;
		case R.id.iv_shopkeeper_rule:
			requestShopRule();
			break;
		case R.id.tv_write_off:
			intent = new Intent(getActivityContext(), UserDistributionActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_share:
			// The share info combines a temporary local image path, the title and link from
			// userInfo, and a fixed description string. The dialog is attached to the linear
			// container.
			HHSoftShareInfo hhSoftShareInfo = new HHSoftShareInfo();
			hhSoftShareInfo.setActivity(this);
			hhSoftShareInfo.setLocalImagePath(ImageUtils.createTempImagePath());
			hhSoftShareInfo.setShareTitle(userInfo.getShareTitle());
			hhSoftShareInfo.setShareDesc(getActivityContext().getString(R.string.share_red_package));
			hhSoftShareInfo.setLinkUrl(userInfo.getShareUrl());
			ShareUtils.showShareDialog(getActivityContext(), getLinearContainer(), hhSoftShareInfo);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The binding's root goes into the frame container provided by the base activity.
		binding = ShopkeeperBinding.inflate(getLayoutInflater());
		getFrameContainer().addView(binding.getRoot());
		bindClickListeners();
		getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, view -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
		// The page starts in the loading state, and the empty-data view is made tappable to return
		// to it.
		getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
	}
}
