/*
 * Rider certification form that collects rider type, name, phone, ID card number, three ID card
 * photos and a memo, then submits them with the rider token and a record id. When started with
 * isFirstCertify, the form starts empty with record id "0". Otherwise it enters the loading state,
 * and reload() is what fetches the existing record and fills the form, including the three photo
 * URLs. Each photo is picked with request code 0, 1 or 2 and uploaded at once, and the server URL
 * is stored in the matching field. Submission is blocked until every field, every URL and the
 * agreement box are set.
 */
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
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.RiderAuthInfo;
import com.calvora.onlineshopkeeper.model.UploadFileReturnInfo;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.zenvirix.hhsoftsdkkit.picture.PictureUtils;
import com.zenvirix.hhsoftsdkkit.picture.config.PictureTypeConfig;
import com.zenvirix.hhsoftsdkkit.picture.entity.PictureInfo;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;
import com.zenvirix.view.image.GalleryUploadImageInfo;

import app.api.AccountApi;
import app.api.SystemApi;
import app.base.BaseLoadActivity2;
import app.binding.RiderCertifyBinding;
import lib.kit.util.ValidateUtils;
import app.kit.utils.NetErrorHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑手认证
 */

public class RiderCertifyActivity extends BaseLoadActivity2 implements
		View.OnClickListener {
	private RiderCertifyBinding binding;
	/**
	 * Token read from the riderToken intent extra in initViews; it is sent with both the auth
	 * lookup and the submission.
	 */
	private String riderToken;
	private RiderAuthInfo authInfo;
	/**
	 * Starts at "0" for a first certification and is replaced by the server record id once
	 * existing data is loaded, so a resubmission carries that id.
	 */
	private String recordId = "0";

	/**
	 * Server URLs of the three photos, set either from loaded auth data or from an upload result;
	 * submitAuth requires all three to be non-empty.
	 */
	private String frontIdCardUrl, backIdCardUrl, holdIdCardUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBarManager().getBackButton().setVisibility(View.GONE);
		binding = RiderCertifyBinding.inflate(getLayoutInflater());
		getFrameContainer().addView(binding.getRoot());
		initViews();
		bindListeners();
		// Without the isFirstCertify extra the default of false applies, so the screen enters the
		// loading state instead of showing an empty form.
		if (getIntent().getBooleanExtra("isFirstCertify", false)) {
			// 第一次认证
			recordId = "0";
		} else {
			getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);// 设置状态
		}

	}

	/**
	 * 初始化监听
	 */
	private void bindListeners() {
		binding.submitText.setOnClickListener(this);
		binding.cancelImage.setOnClickListener(this);
		binding.frontIdImage.setOnClickListener(this);
		binding.backIdImage.setOnClickListener(this);
		binding.holdIdImage.setOnClickListener(this);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		riderToken = getIntent().getStringExtra("riderToken");

		// 设置身份证大小
		int width = (ScreenUtils.getScreenWidth(getActivityContext()) - DensityUtils.dip2px(getActivityContext(),
				85.0F)) / 2;
		// The front and back images each get half of the screen width minus 85dp, with height in a
		// 392 by 236 ratio. For example, on a 1080 px screen where 85dp comes to 255 px, width is
		// 825 / 2 = 412 and height is 412 * 236 / 392 = 248, using integer division both times.
		int height = width * 236 / 392;// 宽高比率
		// One LayoutParams object is shared by the front and back images; the hand-held photo
		// keeps its layout size.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		binding.frontIdImage.setLayoutParams(lp);
		binding.backIdImage.setLayoutParams(lp);

		// 认证协议
		String text = getString(R.string.certify_agreement_hint);
		// Same bracket span setup as on registration: the hint must contain 《 and 》, and the range
		// includes both brackets.
		SpannableString spannableString = new SpannableString(text);
		// 阅读认证协议
		CertifyAgreementSpan readSpan = new CertifyAgreementSpan(this);
		spannableString.setSpan(readSpan, text.indexOf("《"),
				text.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 红色
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(
				ContextCompat.getColor(getActivityContext(),
						R.color.text_red));
		spannableString.setSpan(colorSpan, text.indexOf("《"),
				text.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		binding.agreementText.setText(spannableString);
		binding.agreementText.setHighlightColor(Color.TRANSPARENT);
		binding.agreementText.setMovementMethod(LinkMovementMethod
				.getInstance());
	}

	/**
	 * 加载认证数据
	 */
	private void loadAuthInfo() {
			// No progress dialog here. Code 100 fills the form and sets SUCCESS; any other code or
			// a transport failure sets FAILED and leaves the form unfilled.
			addCall("riderAuthInfo", AccountApi.getRiderAuthInfo(riderToken, (call, response) -> {
						if (100 == response.code) {
							authInfo = (RiderAuthInfo) response.object;
							fillAuthInfo();
							getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
						} else {
							getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
						}

					}, (call, throwable) -> getLoadViewManager()
							.changeLoadState(HHSoftLoadStatus.FAILED)));

	}

	/**
	 * 填充认证数据
	 */
	private void fillAuthInfo() {
		recordId = authInfo.getRecordID();
		// Rider type "1" checks the full-time button; any other value, including null, checks
		// part-time.
		binding.riderTypeGroup.check("1".equals(authInfo.getRiderType()) ? R.id.rb_certify_full_time : R.id.rb_certify_part_time);
		binding.nameEdit.setText(authInfo.getRiderName());
		binding.telEdit.setText(authInfo.getRiderPhone());
		binding.idCardEdit.setText(authInfo.getRiderIDCard());
		binding.memoEdit.setText(authInfo.getMemo());
		ImageLoadUtils.loadImage(getActivityContext(),
				R.drawable.certify_id_card_front,
				authInfo.getFrontIDCard(), binding.frontIdImage);
		ImageLoadUtils.loadImage(getActivityContext(),
				R.drawable.certify_id_card_back, authInfo.getBackIDCard(),
				binding.backIdImage);
		ImageLoadUtils.loadImage(getActivityContext(), R.drawable.certify_id_card_hand,
				authInfo.getHoldIDCard(), binding.holdIdImage);

		// Keeping the loaded URLs lets the user resubmit without uploading again any photo that
		// did not change.
		frontIdCardUrl = authInfo.getFrontIDCard();
		backIdCardUrl = authInfo.getBackIDCard();
		holdIdCardUrl = authInfo.getHoldIDCard();
	}

	/**
	 * 提交认证信息
	 */
	private void submitAuth() {
		// 骑手类型：1全职，2兼职
		String riderType = binding.riderTypeGroup
				.getCheckedRadioButtonId() == R.id.rb_certify_full_time ? "1"
				: "2";

		// The type above becomes "2" unless the full-time button is checked, including when
		// nothing is checked. Checks then run in form order: name, phone, ID number, three photo
		// URLs, memo and agreement. The first failure shows its toast and stops.
		String riderName = binding.nameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(riderName)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.input_real_name_hint);
			return;
		}

		String tel = binding.telEdit.getText().toString().trim();
		if (TextUtils.isEmpty(tel)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.input_telephone_hint);
			return;
		}
		if (!ValidateUtils.isMobile(tel)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.tel_format_error);
			return;
		}

		String idCard = binding.idCardEdit.getText().toString().trim();
		if (TextUtils.isEmpty(idCard)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.input_id_card_hint);
			return;
		}
		// The format check comes after the empty check, so an empty field gets the input hint
		// instead of the format error.
		if (!ValidateUtils.isIdCard(idCard)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.id_card_format_error);
			return;
		}

		// The photo checks test the stored server URLs, not the image views, so a picked photo
		// counts only once its upload has succeeded.
		if (TextUtils.isEmpty(frontIdCardUrl)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.upload_id_card_front_hint);
			return;
		}

		if (TextUtils.isEmpty(backIdCardUrl)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.upload_id_card_back_hint);
			return;
		}

		if (TextUtils.isEmpty(holdIdCardUrl)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.hand_id_card_hint);
			return;
		}

		String memo = binding.memoEdit.getText().toString().trim();
		if (TextUtils.isEmpty(memo)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.input_memo_hint);
			return;
		}

		if (!binding.agreeCheckBox.isChecked()) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.certify_agreement_hint_1);
			return;
		}

		ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
		// recordId is "0" on a first certification and the loaded record id otherwise; on code 100
		// the screen closes without a toast.
		addCall("riderAuthAdd", AccountApi.addRiderAuth(recordId,riderToken, riderType,
							riderName, tel, idCard, frontIdCardUrl,
							backIdCardUrl, holdIdCardUrl, memo,
							(call, response) -> {
								ProgressManager.getInstance().dismissProgressDialog();
								if (100 == response.code) {
									finish();
								} else {
									ProgressManager.getInstance().showToast(
											getActivityContext(),
											response.message);
								}
							}, (call, throwable) ->
									NetErrorHandler.handleError(getActivityContext(), call)));

	}

	/**
	 * 无下划线的clickspan
	 */
	abstract class NoUnderlineSpan extends ClickableSpan {

		/**
		 * Draws the span in the paint's link color with no underline or shadow;
		 * CertifyAgreementSpan supplies the click.
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
			ds.clearShadowLayer();
		}
	}

	/**
	 * This is the only path to loadAuthInfo in this class.
	 */
	@Override
	protected void reload() {
		// 加载数据
		loadAuthInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选择图片回调
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			// Request codes 0, 1 and 2 come from the front, back and hand-held image clicks; any
			// other code is ignored.
			case 0:
			case 1:
			case 2:
				if (null != data) {
					List<PictureInfo> pictures = PictureUtils.obtainSelectResult(data);
					if (null != pictures && pictures.size() > 0) {
						List<GalleryUploadImageInfo> imageInfos = new ArrayList<GalleryUploadImageInfo>();
						// Only the first selected picture is used; its local path is wrapped as
						// the thumb image of a one-item upload list.
						GalleryUploadImageInfo imageInfo = new GalleryUploadImageInfo();
						imageInfo.setThumbImage(pictures.get(0).getPath());
						imageInfos.add(imageInfo);
						uploadImage(requestCode, imageInfos);
					}
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 上传图片
	 */
	private void uploadImage(final int requestCode,
			List<GalleryUploadImageInfo> images) {
		ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
			// The "18" argument is passed unchanged. The request code captured by the lambda picks
			// which URL field and image view the result updates, and only the first returned URL
			// is read, matching the single image sent.
			addCall("uploadFile",	SystemApi.uploadFile("18", images, (call, response) -> {
						ProgressManager.getInstance().dismissProgressDialog();
						if (100 == response.code) {
							List<UploadFileReturnInfo> uploadReturnInfos = (List<UploadFileReturnInfo>) response.object;
							switch (requestCode) {
								// 身份证正面
								case 0:
									frontIdCardUrl = uploadReturnInfos.get(0)
											.getImgUrl();
									// The preview shows the local picked file, while the field
									// keeps the server URL that submitAuth sends.
									ImageLoadUtils.loadImage(getActivityContext(),
											R.drawable.certify_id_card_front, images.get(0).thumbImage(),
											binding.frontIdImage);
									break;
								// 身份证反面
								case 1:
									backIdCardUrl = uploadReturnInfos.get(
											0).getImgUrl();
									ImageLoadUtils.loadImage(getActivityContext(),
											R.drawable.certify_id_card_front, images.get(0).thumbImage(),
											binding.backIdImage);
									break;
								// 手持身份证
								case 2:
									holdIdCardUrl = uploadReturnInfos.get(
											0).getImgUrl();
									ImageLoadUtils.loadImage(getActivityContext(),
											R.drawable.certify_id_card_front, images.get(0).thumbImage(),
											binding.holdIdImage);
									break;
							}
						} else {
							ProgressManager.getInstance().showToast(getActivityContext(),
									response.message);
						}
					}, (call, throwable) -> NetErrorHandler.handleError(
							getActivityContext(), call)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 提交改动
		case R.id.tv_certify_submit:
			submitAuth();
			break;
		case R.id.iv_certify_cancel:
			finish();
			break;
		// 手持身份证
		case R.id.iv_certify_hold_id_card:
			// The final argument is the request code: 2 here maps to holdIdCardUrl in uploadImage,
			// 1 below to the back and 0 to the front.
			ImageUtils.openPictureSelectorForResult(getActivityContext(), PictureTypeConfig.ofImage(), 1, false,2);
			break;
		// 背面身份证
		case R.id.iv_certify_back_id_card:
			ImageUtils.openPictureSelectorForResult(getActivityContext(), PictureTypeConfig.ofImage(), 1, false,1);
			break;
		// 正面身份证
		case R.id.iv_certify_front_id_card:
			ImageUtils.openPictureSelectorForResult(getActivityContext(), PictureTypeConfig.ofImage(), 1, false,0);
			break;
		}
	}

}
