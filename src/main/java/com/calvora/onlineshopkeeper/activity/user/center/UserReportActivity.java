/*
 * Lets the user report an item. The flow runs in a fixed order: pick a report type, write a
 * description, optionally attach images, then submit. Report types are fetched from the server on
 * the first tap and kept in typeList. The picker writes the chosen id into reportTypeId, which
 * submit() requires. Images come back from the picture selector through onActivityResult and are
 * added to the gallery. On submit, any images are uploaded first, and the returned file data is
 * serialized to JSON. That JSON goes to addReport() together with the markType and keyId intent
 * extras.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.ReportClassInfo;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.zenvirix.hhsoftsdkkit.picture.PictureUtils;
import com.zenvirix.hhsoftsdkkit.picture.config.PictureTypeConfig;
import com.zenvirix.hhsoftsdkkit.picture.entity.PictureInfo;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;
import com.zenvirix.view.image.GalleryUploadImageInfo;
import com.zenvirix.view.image.GalleryUploadImageView;

import app.api.ShopApi;
import app.api.SystemApi;
import app.base.BaseLoadActivity;
import app.binding.UserReportBinding;
import app.kit.utils.NetErrorHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报：选择举报类型，填写举报说明，可附图片；markType "1"举报文章评论，"2"举报活动评论，keyId为评论id
 */
public class UserReportActivity extends BaseLoadActivity implements View.OnClickListener {
	/**
	 * Used both when launching the selector in onAddImage and when filtering results in
	 * onActivityResult, so the two must stay equal or picked images are dropped.
	 */
	private static final int REQUEST_CHOOSE_IMAGE = 0;
	/**
	 * Passed to the gallery builder as its image cap.
	 */
	private static final int MAX_IMAGE_COUNT = 9;
	private UserReportBinding binding;
	/**
	 * Stays null until the first successful fetch. A failed fetch leaves it null so the next tap
	 * retries. Its order matches the picker rows, so a picker index selects an entry here
	 * directly.
	 */
	private List<ReportClassInfo> typeList;
	/**
	 * Empty means no type has been chosen yet. Only the picker callback sets it, and submit()
	 * refuses to send while it is empty.
	 */
	private String reportTypeId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLoadManager().getTitleTextView().setText(R.string.article_details_report);
		binding = UserReportBinding.inflate(getLayoutInflater());
		getContentLayout().addView(binding.getRoot());
		// Must run after the binding is inflated, because it calls binding.imageGallery.init.
		setupImageGallery();
		binding.typeLayout.setOnClickListener(this);
		binding.submitButton.setOnClickListener(this);
	}

	private void setupImageGallery() {
		GalleryUploadImageView.Builder builder = new GalleryUploadImageView.Builder(getActivityContext());
		builder.setMaxCount(MAX_IMAGE_COUNT);
		builder.setSpacing(DensityUtils.dip2px(getActivityContext(), 10.0F));
		// The gallery gets the screen width minus 40dp; for example, a 1080px screen at density 3
		// gives 1080 - 120 = 960px, with 10dp = 30px spacing between cells.
		builder.setTotalWidth(ScreenUtils.getScreenWidth(getActivityContext()) - DensityUtils.dip2px(getActivityContext(), 40.0F));
		builder.setListener(new GalleryUploadImageView.OnImageActionListener() {
			@Override
			public void onAddImage(int count) {
				// The count from the gallery is forwarded as the selector's limit. The picked
				// images return through onActivityResult under REQUEST_CHOOSE_IMAGE.
				ImageUtils.openPictureSelectorForResult(getActivityContext(), PictureTypeConfig.ofImage(), count, false, REQUEST_CHOOSE_IMAGE);
			}

			@Override
			public void onImageClick(int position, List<GalleryUploadImageInfo> imageList) {
				for (GalleryUploadImageInfo image : imageList) {
					// Each item is changed in place so that its big-image field equals its
					// thumbnail before the browser opens.
					image.setBigImage(image.thumbImage());
				}
				ImageUtils.openPictureBrowser(getActivityContext(), position, new ArrayList<>(imageList));
			}

			@Override
			public void onShowImage(String url, ImageView imageView) {
			}

			@Override
			public void onDeleteImage(int position, String galleryId) {
			}
		});
		binding.imageGallery.init(builder);
	}

	/**
	 * 举报类型只加载一次，之后直接弹出选择
	 */
	private void chooseReportType() {
		// Later taps reuse the cached list and skip the network call.
		if (typeList != null) {
			showTypePicker();
			return;
		}
		ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
		addCall("reportTypeList", ShopApi.getReportTypeList((call, response) -> {
			// The progress dialog is dismissed first on every outcome, success or failure.
			ProgressManager.getInstance().dismissProgressDialog();
			if (100 == response.code) {
				// Unchecked cast; the response object is expected to be a list of ReportClassInfo.
				typeList = (List<ReportClassInfo>) response.object;
				showTypePicker();
			} else {
				ProgressManager.getInstance().showToast(getActivityContext(), response.message);
			}
		}, (call, throwable) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			NetErrorHandler.handleError(getActivityContext(), call);
		}));
	}

	private void showTypePicker() {
		// Built in the same order as typeList, so picker row options1 is also the index into
		// typeList.
		List<String> names = new ArrayList<>();
		for (ReportClassInfo info : typeList) {
			names.add(info.getTypeContent());
		}
		OptionsPickerBuilder builder = new OptionsPickerBuilder(getActivityContext(), (options1, options2, options3, v) -> {
			// Only the first picker column is used; options2 and options3 are ignored.
			reportTypeId = typeList.get(options1).getReportTypeID();
			binding.typeText.setText(typeList.get(options1).getTypeContent());
		});
		builder.setLineSpacingMultiplier(2.5f);
		OptionsPickerView<String> picker = builder.build();
		picker.setPicker(names);
		picker.show();
	}

	private void submit() {
		// Checks the type first, then the description. A description made only of spaces trims to
		// empty and is rejected.
		if (TextUtils.isEmpty(reportTypeId)) {
			ProgressManager.getInstance().showToast(getActivityContext(), R.string.label_report_type);
			return;
		}
		String memo = binding.contentInput.getText().toString().trim();
		if (TextUtils.isEmpty(memo)) {
			ProgressManager.getInstance().showToast(getActivityContext(), R.string.label_report_content_hint);
			return;
		}
		// Opened once here and kept open through both the upload and addReport(). It is closed by
		// addReport's callbacks or by an upload failure.
		ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
		List<GalleryUploadImageInfo> images = binding.imageGallery.getChooseImageList();
		if (images.isEmpty()) {
			// With no images, the upload step is skipped and an empty JSON array "[]" is sent as
			// the gallery.
			addReport(memo, "[]");
			return;
		}
		// 先上传图片，再把返回的图片地址列表作为图集json提交
		addCall("uploadFile", SystemApi.uploadFile("3", images, (call, response) -> {
			// On success the dialog is left open on purpose, because addReport() dismisses it when
			// the report call finishes.
			if (100 == response.code) {
				addReport(memo, new Gson().toJson(response.object));
			} else {
				ProgressManager.getInstance().dismissProgressDialog();
				ProgressManager.getInstance().showToast(getActivityContext(), response.message);
			}
		}, (call, throwable) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			NetErrorHandler.handleError(getActivityContext(), call);
		}));
	}

	private void addReport(String memo, String galleryJson) {
		// The extras are read at submit time. If an extra is missing, null is passed to the API.
		String markType = getIntent().getStringExtra("markType");
		String keyId = getIntent().getStringExtra("keyId");
		addCall("addReport", ShopApi.addReport(markType, reportTypeId, keyId, memo, galleryJson, (call, response) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			// The server message is shown whatever the code, but only code 100 closes the page.
			ProgressManager.getInstance().showToast(getActivityContext(), response.message);
			if (100 == response.code) {
				finish();
			}
		}, (call, throwable) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			NetErrorHandler.handleError(getActivityContext(), call);
		}));
	}

	@Override
	public void onClick(View v) {
		// Compares view identity against the bound views.
		if (v == binding.typeLayout) {
			chooseReportType();
		} else if (v == binding.submitButton) {
			submit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and other request codes are ignored. Each selected PictureInfo path is
		// wrapped as a gallery item and appended.
		if (RESULT_OK == resultCode && REQUEST_CHOOSE_IMAGE == requestCode) {
			List<GalleryUploadImageInfo> images = new ArrayList<>();
			for (PictureInfo info : PictureUtils.obtainSelectResult(data)) {
				images.add(new GalleryUploadImageInfo(info.getPath()));
			}
			binding.imageGallery.addImages(images);
		}
	}
}
