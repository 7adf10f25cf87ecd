/*
 * About screen that shows the app version and has rows to run a version check, open the share
 * screen, or open the help web page with explanation id "3" and the about-us title. Other screens
 * reach it through start, which passes no extras.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.center.UserShareActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserWebViewHelperActivity;
import com.calvora.onlineshopkeeper.base.HuahanApplication;
import com.zenvirix.hhsoftsdkkit.utils.AppInfoUtils;
import com.zenvirix.modules.version.VersionUtils;

import app.base.BaseLoadActivity;
import app.binding.AboutUsBinding;

/**
 * 关于我们
 */
public class SettingAboutUsActivity extends BaseLoadActivity implements View.OnClickListener {
	private AboutUsBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLoadManager().getTitleTextView().setText(R.string.setting_about_us);
		binding = AboutUsBinding.inflate(getLayoutInflater());
		getContentLayout().addView(binding.getRoot());
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// The version name comes from the application context and is shown with a leading "V", so
		// version 2.1 reads "V2.1".
		binding.versionText.setText("V"+ AppInfoUtils.getVersionName(HuahanApplication.getAppContext()));

		binding.versionLayout.setOnClickListener(this);
		binding.shareText.setOnClickListener(this);
		binding.aboutUsText.setOnClickListener(this);
	}
	public static void start(Context context) {
		Intent intent = new Intent(context, SettingAboutUsActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 检查版本升级
		case R.id.ll_about_version:
			VersionUtils.getInstance().updateNewVersion(getActivityContext(), this, true);
			break;
		case R.id.tv_about_share:
			startActivity(new Intent(getActivityContext(), UserShareActivity.class));
			break;
		case R.id.tv_sau_about_us:
			// Same help web screen that the registration agreement opens with id "1"; here the id
			// is "3" and the title is the about-us string.
			Intent intent = new Intent(getActivityContext(), UserWebViewHelperActivity.class);
			intent.putExtra("explainID", "3");
			intent.putExtra("explainTittle", getActivityContext().getString(R.string.setting_about_us));
			startActivity(intent);
			break;
		}
	}

}
