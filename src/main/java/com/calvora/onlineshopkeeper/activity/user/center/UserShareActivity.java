/*
 * Shows the user's promotion poster, made of a background image with a QR code, and lets the user
 * share a link or save the poster to the gallery. The default title bar is cleared and a custom
 * back button is used instead. reload() fetches the user info and maps the response code to a load
 * state. share() builds its share data from that userInfo. savePoster() draws the poster's
 * container view into a bitmap and inserts it into MediaStore.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.UserCenterInfo;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.calvora.onlineshopkeeper.utils.ShareUtils;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.third.HHSoftShareInfo;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.api.ShopApi;
import app.base.BaseLoadActivity2;
import app.binding.UserShareBinding;

/**
 * 分享给好友：用户的推广海报（海报图和二维码），可以分享链接或把海报保存到相册
 */
public class UserShareActivity extends BaseLoadActivity2 implements View.OnClickListener {
	private UserShareBinding binding;
	/**
	 * Set only by a code-100 response in reload(). It supplies the poster images and the share
	 * title, description and link.
	 */
	private UserCenterInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 页面自带返回按钮，不用标题栏
		getTitleBarManager().getContainer().removeAllViews();
		binding = UserShareBinding.inflate(getLayoutInflater());
		getFrameContainer().addView(binding.getRoot());
		binding.backImage.setOnClickListener(this);
		binding.shareText.setOnClickListener(this);
		binding.saveText.setOnClickListener(this);
		// The page starts in LOADING; the data request itself is in reload().
		getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
	}

	@Override
	protected void reload() {
		addCall("userInfo", ShopApi.getUserInfo(UserSessionUtils.getUserToken(getActivityContext()), (call, response) -> {
			if (100 == response.code) {
				userInfo = (UserCenterInfo) response.object;
				ImageLoadUtils.loadImage(getActivityContext(), R.drawable.default_img, userInfo.getPosterImg(), binding.backgroundImage);
				ImageLoadUtils.loadImage(getActivityContext(), R.drawable.default_img, userInfo.getQrCode(), binding.codeImage);
				getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
			} else if (101 == response.code) {
				getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
			} else {
				getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
			}
		}, (call, throwable) -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED)));
	}

	private void share() {
		HHSoftShareInfo shareInfo = new HHSoftShareInfo();
		shareInfo.setActivity(this);
		// The share data takes a fresh temp image path from ImageUtils, plus title, description
		// and link from the loaded userInfo.
		shareInfo.setLocalImagePath(ImageUtils.createTempImagePath());
		shareInfo.setShareTitle(userInfo.getShareTitle());
		shareInfo.setShareDesc(userInfo.getShareContent());
		shareInfo.setLinkUrl(userInfo.getShareUrl());
		ShareUtils.showShareDialog(getActivityContext(), getLinearContainer(), shareInfo);
	}

	/**
	 * 把海报（海报图和叠在上面的二维码）画成图片存入相册
	 */
	private void savePoster() {
		// The background image's parent holds both the poster and the QR code on top of it, so
		// drawing the parent captures both.
		View poster = (View) binding.backgroundImage.getParent();
		// Before layout the container measures 0, and Bitmap.createBitmap throws on a zero size,
		// so the method shows the failure toast instead.
		if (poster.getWidth() == 0 || poster.getHeight() == 0) {
			ProgressManager.getInstance().showToast(getActivityContext(), R.string.share_save_failed);
			return;
		}
		// ARGB_8888 uses 4 bytes per pixel; for example, a 1080x1920 poster needs about 8.3 MB.
		Bitmap bitmap = Bitmap.createBitmap(poster.getWidth(), poster.getHeight(), Bitmap.Config.ARGB_8888);
		poster.draw(new Canvas(bitmap));
		// insertImage returns the new image's URI string, or null on failure. The title is
		// "share_" plus the current milliseconds, with no description.
		String uri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
				"share_" + System.currentTimeMillis(), null);
		// The bitmap is no longer needed once inserted, so its pixel memory is released right
		// away.
		bitmap.recycle();
		ProgressManager.getInstance().showToast(getActivityContext(), uri == null ? R.string.share_save_failed : R.string.share_save_success);
	}

	@Override
	public void onClick(View v) {
		if (v == binding.backImage) {
			finish();
		} else if (v == binding.shareText) {
			share();
		} else if (v == binding.saveText) {
			savePoster();
		}
	}
}
