/*
 * Screen for creating a new activity (when the "activityId" extra is "0") or editing an existing
 * one (any other id, whose detail is fetched in reload and copied into the form). Start and end
 * times come from a date picker, and the cover image and video come from the picture selector
 * through onActivityResult. Submitting runs a callback chain: checkAndSubmit validates the form,
 * then uploadCoverThenSave, uploadVideoThenSave and saveActivity run in that order. Each later
 * step starts only from the success callback of the step before it. The fields videoImage and
 * videoUrl hold either a local path or an http address, and an http value skips its upload.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.ActivityDetailInfo;
import com.calvora.onlineshopkeeper.model.UploadFileReturnInfo;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.picture.HHSoftPictureVideoPlayActivity;
import com.zenvirix.hhsoftsdkkit.picture.PictureUtils;
import com.zenvirix.hhsoftsdkkit.picture.entity.PictureInfo;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.view.image.GalleryUploadImageInfo;

import app.base.BaseLoadActivity2;
import app.kit.utils.NetErrorHandler;
import app.kit.utils.NumberUtils;
import app.api.ShopApi;
import app.api.SystemApi;
import app.binding.PublicActivityBinding;
import app.widget.picker.builder.DatePickerBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserPublicActivity extends BaseLoadActivity2 implements View.OnClickListener {

	/**
	 * Compared with "0" to pick create or edit mode; it is sent unchanged to the add-or-edit
	 * request.
	 */
	private String activityId = "0";
	/**
	 * Epoch milliseconds as a string, sent as the start time in saveActivity; in edit mode it
	 * takes the server value.
	 */
	private String startTime = "";
	private String endTime = "";
	/**
	 * Millisecond copies used only by the picker's order checks; 0 means not yet chosen.
	 */
	private long startMillis = 0;
	private long endMillis = 0;

	private PublicActivityBinding binding;
	private ActivityDetailInfo activityDetail;
	/**
	 * Cover image, either a local path from the selector or a remote http address.
	 */
	private String videoImage = "";
	private String videoUrl = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the extra is absent this is null, and "0".equals(null) is false, so the screen takes
		// the edit branch.
		activityId = getIntent().getStringExtra("activityId");
		binding = PublicActivityBinding.inflate(getLayoutInflater());
		getFrameContainer().addView(binding.getRootView());
		setClickListeners();

		if ("0".equals(activityId)) {
			getTitleBarManager().getTitleTextView().setText(
					R.string.user_public_activity);
			// Create mode has nothing to fetch, so the form is shown at once.
			getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
		} else {
			getTitleBarManager().getTitleTextView().setText(
					R.string.user_public_edit_activity);
			// Tapping the no-data view puts the screen back into the loading state.
			getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, view -> {
				getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
			});
			getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
		}
	}

	/**
	 * 显示日期选择器
	 * @param chooseTime 代表选择类型，该类型为0代表选择开始时间，为1代表选择结束时间
	 */
	private void showDateTimePicker(final String chooseTime) {
		Calendar calendarNow = Calendar.getInstance();
		Calendar calendarStart = Calendar.getInstance();
		Calendar calendarEnd = Calendar.getInstance();
		int nowYear = calendarNow.get(Calendar.YEAR);
		// Lower bound is the current minute, so no past time can be picked.
		calendarStart.set(calendarNow.get(Calendar.YEAR), calendarNow.get(Calendar.MONTH), calendarNow.get(Calendar.DAY_OF_MONTH), calendarNow.get(Calendar.HOUR_OF_DAY), calendarNow.get(Calendar.MINUTE));// 起始时间，最早为当前时间
		// Month 0 is January, so the upper bound is midnight on 1 January fifty years from now.
		calendarEnd.set(nowYear + 50, 0, 1, 0, 0);// 截止时间，最多到未来50年

		// 时间选择器
		DatePickerBuilder pvTime = new DatePickerBuilder(getActivityContext(), (date, view) -> {
			// Formatting to minutes and parsing back drops seconds, so 10:30:45 becomes 10:30:00
			// in millis.
			String time = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm");
			long millis = DateUtils.parseTime(time, "yyyy-MM-dd HH:mm");
			if ("0".equals(chooseTime)) {
				// A start later than a chosen end is refused with a toast and the old value kept;
				// with no end chosen (0) any start is accepted.
				if (endMillis != 0 && millis > endMillis) {
					ProgressManager.getInstance().showToast(getActivityContext(),
							R.string.income_details_income_start_end);
					return;
				}
				startMillis = millis;
				startTime = String.valueOf(millis);
				binding.tvActivityStart.setText(time);
			} else {
				// With no start chosen startMillis is 0, so any end passes; an end equal to the
				// start is allowed.
				if (startMillis > millis) {
					ProgressManager.getInstance().showToast(getActivityContext(),
							R.string.income_details_income_start_end);
					return;
				}
				endMillis = millis;
				endTime = String.valueOf(millis);
				binding.tvActivityEnd.setText(time);
			}
		});
		pvTime.setDate(calendarNow);
		pvTime.setRangeDate(calendarStart, calendarEnd);
		pvTime.setType(new boolean[] { true, true, true, true, true, false });
		pvTime.setCancelColor(getResources().getColor(R.color.text_black));
		pvTime.setSubmitColor(getResources().getColor(R.color.main_base_color));
		pvTime.build().show();
	}

	/**
	 * Checks title, both time labels, cover and video in that order, and stops at the first gap
	 * with a toast.
	 */
	private void checkAndSubmit() {
		String title = binding.etActivityTitle.getText().toString();
		// 标题为空
		if (TextUtils.isEmpty(title)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.user_activity_please_input_tittle);
			return;
		}
		// 开始时间为空
		String startTime = binding.tvActivityStart.getText().toString();
		if (TextUtils.isEmpty(startTime)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.user_activity_choose_start_time);
			return;
		}
		// 结束时间为空
		String endTime = binding.tvActivityEnd.getText().toString();
		if (TextUtils.isEmpty(endTime)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.user_activity_choose_end_time);
			return;
		}
		// 未选择封面
		if (TextUtils.isEmpty(videoImage)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.user_activity_choose_video_img);
			return;
		}
		// 未上传视频
		if (TextUtils.isEmpty(videoUrl)) {
			ProgressManager.getInstance().showToast(getActivityContext(),
					R.string.user_activity_choose_upload_video);
			return;
		}

		uploadCoverThenSave(title);
	}

	/**
	 * Inside this method startTime and videoUrl are the parameters, holding the cover address and
	 * the uploaded video address. this.startTime and endTime are the fields holding the millis
	 * strings.
	 */
	private void saveActivity(String title, String startTime, String videoUrl) {
		addCall("addoreditactivity", ShopApi.addOrEditActivity(
				activityId, UserSessionUtils.getCityId(getActivityContext()),
				title, startTime, videoUrl,
				UserSessionUtils.getCityName(getActivityContext()),
				this.startTime, endTime, (call, response1) -> {
					ProgressManager.getInstance().dismissProgressDialog();
					ProgressManager.getInstance().showToast(getActivityContext(), response1.message);
					// Only code 100 closes the screen with RESULT_OK; any other code leaves the
					// form open with the server message shown.
					if (response1.code == 100) {
						setResult(RESULT_OK);
						finish();
					}
				}, (call, error) -> NetErrorHandler.handleError(getActivityContext(),call)));
	}

	private void uploadCoverThenSave(final String title) {
		// An http cover was loaded from the server in edit mode and is reused without uploading
		// again.
		if (videoImage.startsWith("http")) {
			uploadVideoThenSave(title, videoImage);
			return;
		}

		List<GalleryUploadImageInfo> imageList = new ArrayList<>();
		imageList.add(new GalleryUploadImageInfo(videoImage));
		// Only this path opens the progress dialog, and it is closed later by saveActivity or by a
		// failed upload.
		ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
		addCall("uploadFile", SystemApi.uploadFile("7", imageList, (call, response) -> {
			if(response.code == 100) {
				@SuppressWarnings("unchecked")
				List<UploadFileReturnInfo> imageList1 = (List<UploadFileReturnInfo>) response.object;

				if(imageList1 != null && imageList1.size() > 0) {
					// Only the first returned address is used, because a single image was sent.
					uploadVideoThenSave(title, imageList1.get(0).getImgUrl());
				}
			} else {
				ProgressManager.getInstance().dismissProgressDialog();
				ProgressManager.getInstance().showToast(getActivityContext(), response.message);
			}
		}, (call, error) -> NetErrorHandler.handleError(getActivityContext(),call)));
	}

	/**
	 * The second parameter receives the cover image address, not a time; it is passed on unchanged
	 * as the cover argument of saveActivity.
	 */
	private void uploadVideoThenSave(String title, String startTime) {
		// As with the cover, an http video is already on the server and goes straight to saving.
		if (videoUrl.startsWith("http")) {
			saveActivity(title, startTime, videoUrl);
			return;
		}

		List<GalleryUploadImageInfo> imageList = new ArrayList<>();
		imageList.add(new GalleryUploadImageInfo(videoUrl));
		addCall("uploadFile", SystemApi.uploadFile("8", imageList, (call, response) -> {
			if(response.code == 100) {
				@SuppressWarnings("unchecked")
				List<UploadFileReturnInfo> imageList1 = (List<UploadFileReturnInfo>) response.object;

				if(imageList1 != null && imageList1.size() > 0) {
					// The returned address replaces the local video path only in this call; the
					// videoUrl field keeps the local path.
					saveActivity(title, startTime, imageList1.get(0).getImgUrl());
				}
			} else {
				ProgressManager.getInstance().dismissProgressDialog();
				ProgressManager.getInstance().showToast(getActivityContext(), response.message);
			}
		}, (call, error) -> NetErrorHandler.handleError(getActivityContext(),call)));
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus can be null when no view has focus, so both it and its window token are
		// checked before hiding.
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	private void setClickListeners() {
		binding.llActivityStart.setOnClickListener(this);
		binding.llActivityEnd.setOnClickListener(this);
		binding.ivActivityImg.setOnClickListener(this);
		binding.ivActivityVideo.setOnClickListener(this);
		binding.ivActivityChoose.setOnClickListener(this);
		binding.tvActivitySubmit.setOnClickListener(this);
	}

	/**
	 * Edit mode always shows the not-passed status row and the rejection reason.
	 */
	private void showActivityDetail() {
		binding.llActivityStatue.setVisibility(View.VISIBLE);
		binding.tvActivityStatue.setText(getActivityContext().getString(R.string.become_shopkeeper_no_pass));
		binding.tvActivityReason.setText(getActivityContext().getString(R.string.become_shopkeeper_no_pass_reason) + activityDetail.getNoPassReason());
		binding.etActivityTitle.setText(activityDetail.getActivityTitle());
		// Server times are millisecond strings; a value that cannot be parsed becomes 0.
		binding.tvActivityStart.setText(DateUtils.formatTime(NumberUtils.toLong(activityDetail.getStartTime(), 0L)));
		binding.tvActivityEnd.setText(DateUtils.formatTime(NumberUtils.toLong(activityDetail.getEndTime(), 0L)));
		ImageLoadUtils.loadImage(getActivityContext(),R.drawable.center_activity_img,activityDetail.getVideoImg(),binding.ivActivityImg);
		binding.ivActivityVideo.setVisibility(View.VISIBLE);
		ImageLoadUtils.loadImage(getActivityContext(),R.drawable.center_activity_video,activityDetail.getVideoUrl(),binding.ivActivityVideo);
		// The fields are set after the views are filled, so a later submit without new picks
		// reuses the server values, and their http addresses skip both uploads.
		startTime = activityDetail.getStartTime();
		endTime = activityDetail.getEndTime();
		videoImage = activityDetail.getVideoImg();
		videoUrl = activityDetail.getVideoUrl();
	}

	@Override
	protected void reload() {
		// Requests the detail with the fixed type argument "2".
		addCall("activitydetail", ShopApi
				.getActivityDetail(activityId, "2", (call, response) -> {

					if (100 == response.code) {
						activityDetail = (ActivityDetailInfo) response.object;
						showActivityDetail();
						getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
					} else if (response.code == 101) {
						getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
					} else {
						getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
					}
				}, (call, error) -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED)));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled selection or missing data leaves the current cover and video unchanged.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
				// Request code 1 comes from the cover image selector opened in onClick.
				case 1:
					List<PictureInfo> selectList = PictureUtils.obtainSelectResult(data);
					if (selectList != null && selectList.size() > 0) {
						videoImage = selectList.get(0).getPath();
						ImageLoadUtils.loadImage(getActivityContext(),R.drawable.center_activity_img,videoImage,binding.ivActivityImg);
					}
					break;
				// Request code 2 comes from the video selector; the preview shows a thumbnail
				// taken from the video, while videoUrl keeps the video path itself for upload.
				case 2:
					List<PictureInfo> selectList2 = PictureUtils.obtainSelectResult(data);
					if (selectList2 != null && selectList2.size() > 0) {
						videoUrl = selectList2.get(0).getPath();
						final String targetPath = ImageUtils.extractVideoThumbnail(videoUrl);
						binding.ivActivityVideo.setVisibility(View.VISIBLE);
						ImageLoadUtils.loadImage(getActivityContext(),R.drawable.default_img_round,targetPath,binding.ivActivityVideo);
					}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int resId = v.getId();
		if (resId == R.id.tv_activity_submit) {
			checkAndSubmit();
		} else if (resId == R.id.ll_activity_start) {
			// The keyboard is closed first so it does not cover the picker.
			hideKeyboard();
			showDateTimePicker("0");

		} else if (resId == R.id.ll_activity_end) {
			hideKeyboard();
			showDateTimePicker("1");

		} else if (resId == R.id.iv_activity_img) {
			// The last argument is the request code that onActivityResult matches; here 1 is for
			// the cover image.
			ImageUtils.openPictureSelectorForResult(getActivityContext(), com.zenvirix.hhsoftsdkkit.picture.config.PictureTypeConfig.ofImage(), 1, false, 1);

		} else if (resId == R.id.iv_activity_video) {
			// Plays whichever value videoUrl holds now, a local path or a remote address.
			Intent intent = new Intent(getActivityContext(), HHSoftPictureVideoPlayActivity.class);
			intent.putExtra("video_path", videoUrl);
			startActivity(intent);
		} else if (resId == R.id.iv_activity_choose) {
			ImageUtils.openPictureSelectorForResult(getActivityContext(), com.zenvirix.hhsoftsdkkit.picture.config.PictureTypeConfig.ofVideo(), 1, false, 2);
		}

	}
}
