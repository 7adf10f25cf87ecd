/*
 * Collects a feedback report and submits it: a category from four radio buttons, a required
 * description, an optional phone number and up to nine images. Without images, the report is sent
 * at once with "[]" as its image field. Otherwise the chosen images are uploaded first, and the
 * returned list is serialized with Gson into that field. The screen closes only when the feedback
 * call returns code 100. Images come from the picture picker, whose result arrives under request
 * code 0.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.picture.PictureUtils;
import com.zenvirix.hhsoftsdkkit.picture.config.PictureTypeConfig;
import com.zenvirix.hhsoftsdkkit.picture.entity.PictureInfo;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;
import com.zenvirix.view.image.GalleryUploadImageInfo;
import com.zenvirix.view.image.GalleryUploadImageView;

import app.api.SystemApi;
import lib.app.shop.databinding.FeedbackBinding;
import app.base.BaseLoadActivity;
import app.kit.utils.NetErrorHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
public class UserSettingFeedbackActivity extends BaseLoadActivity implements View.OnClickListener {

	/** 类型选项 */
	private String feedbackType = "1";

	/**
	 * The description is trimmed and must not be empty; the phone number is trimmed but may be
	 * empty.
	 */
	private void submitFeedback() {
		String content = binding.contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ProgressManager.getInstance().showToast(getActivityContext(), R.string.detailed_description_question);
		} else {
			final String tel = binding.telEdit.getText().toString().trim();
			if (binding.imageGalleryView.getChooseImageList().size() == 0) {
				sendFeedback(tel, content, "[]");
			} else {
				ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting);
				// The feedback request goes out only when the upload returns code 100, carrying
				// the upload result list as JSON.
				addCall("uploadFile", SystemApi.uploadFile("1", binding.imageGalleryView.getChooseImageList(), (call, response) -> {
					ProgressManager.getInstance().dismissProgressDialog();
					if (100 == response.code) {
						List<?> imgs = (List<?>) response.object;
						Gson gson = new Gson();
						// Gson serializes the upload result objects as they are, so their fields
						// become the elements of the JSON array sent as imgs.
						String jsonImg = gson.toJson(imgs);
						sendFeedback(tel, content, jsonImg);
					}
				}, (call, error) -> NetErrorHandler.handleError(getActivityContext(), call)));
			}
		}
	}

	/**
	 * 发布意见反馈
	 * 
	 * @param tel
	 *            联系电话
	 * @param content
	 *            反馈内容
	 * @param imgs
	 *            图片的json
	 */
	private void sendFeedback(String tel, String content, String imgs) {
		String token = UserSessionUtils.getUserToken(getActivityContext());
		// feedbackType holds whichever category radio was last checked, or "1" if none was
		// changed.
		addCall("feedbackInfo", SystemApi.addFeedback(feedbackType, content, tel, token, imgs, (call, response) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			// The server message is shown for every response, whether or not the submission
			// succeeded.
			ProgressManager.getInstance().showToast(getActivityContext(), response.message);
			if (100 == response.code) {
				finish();
			}
		}, (call, error) -> NetErrorHandler.handleError(getActivityContext(), call)));
	}

	public static void launch(Context context) {
		Intent intent = new Intent(context, UserSettingFeedbackActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 初始化控件
	 */
	public void setupTypeListeners() {
		// The four radios map in order to the strings "1" to "4". Any other id leaves the previous
		// type in place.
		binding.typeGroup.setOnCheckedChangeListener((group, checkedId) -> {
			if (binding.firstTypeRadio.getId() == checkedId) {
				feedbackType = "1";
			} else if (binding.secondTypeRadio.getId() == checkedId) {
				feedbackType = "2";
			} else if (binding.thirdTypeRadio.getId() == checkedId) {
				feedbackType = "3";
			} else if (binding.fourthTypeRadio.getId() == checkedId) {
				feedbackType = "4";
			}
		});

		binding.submitText.setOnClickListener(this);
	}

	/**
	 * 添加图片选择器
	 */
	public void setupImageGallery() {
		GalleryUploadImageView.Builder config = new GalleryUploadImageView.Builder(getActivityContext());
		// Nine matches the maximum count passed to the picker in onAddImage.
		config.setMaxCount(9);
		config.setSpacing(DensityUtils.dip2px(getActivityContext(), 10.0F));
		// The grid width is the screen width less 40 dp, with 10 dp between images, both converted
		// to pixels.
		config.setTotalWidth(ScreenUtils.getScreenWidth(getActivityContext()) - DensityUtils.dip2px(getActivityContext(), 40.0F));
		config.setListener(new GalleryUploadImageView.OnImageActionListener() {

			@Override
			public void onAddImage(int position) {
				// The final argument, 0, equals the request code handled by case 0 in
				// onActivityResult.
				ImageUtils.openPictureSelectorForResult(getActivityContext(), PictureTypeConfig.ofImage(), 9, false, 0);
			}

			@Override
			public void onImageClick(int position, List<GalleryUploadImageInfo> imgPaths) {
				// 先重置大图路径
				for (int i = 0; i < imgPaths.size(); i++) {
					// Each image's big-image path is overwritten with its thumbnail path, so the
					// browser displays the same paths as the grid.
					GalleryUploadImageInfo image = imgPaths.get(i);
					image.setBigImage(image.thumbImage());
				}
				ImageUtils.openPictureBrowser(getActivityContext(), position, (ArrayList<GalleryUploadImageInfo>) imgPaths);
			}

			@Override
			public void onShowImage(String text, ImageView v) {

			}

			@Override
			public void onDeleteImage(int position, String msg) {

			}
		});
		binding.imageGalleryView.init(config);
	}

	private FeedbackBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLoadManager().getTitleTextView().setText(R.string.uc_feedback);
		binding = FeedbackBinding.inflate(getLayoutInflater());
		// The binding must be attached before setupImageGallery and setupTypeListeners, which both
		// read its views.
		getContentLayout().addView(binding.getRootLayout());
		// 添加图片选择器
		setupImageGallery();
		setupTypeListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_feed_back_submit:
			submitFeedback();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK != resultCode) {
			return;
		}
		switch (requestCode) {
		case 0:
			// 选择照片或拍照
			List<PictureInfo> pictureInfos = PictureUtils.obtainSelectResult(data);
			// Each picked path becomes a gallery item, and the batch is appended to the images
			// already in the grid.
			List<GalleryUploadImageInfo> paths = new ArrayList<GalleryUploadImageInfo>();
			for (int i = 0; i < pictureInfos.size(); i++) {
				paths.add(new GalleryUploadImageInfo(pictureInfos.get(i).getPath()));
			}
			binding.imageGalleryView.addImages(paths);
			break;
		default:
			break;
		}
	}

}
