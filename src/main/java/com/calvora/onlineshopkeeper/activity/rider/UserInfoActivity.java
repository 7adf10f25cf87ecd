/*
 * Shows the signed-in user's profile and lets them change the nickname and head image.
 * loadUserInfo, reached through reload, fetches the profile, fills the views and switches the load
 * view to SUCCESS or FAILED. A new nickname goes from a full-width edit dialog straight to
 * updateUserInfo with type "1". A head image takes three steps: the picker result under request
 * code 1, a crop into imagePath returning under code 2, then an upload and updateUserInfo with
 * type "2". On success, updateUserInfo changes only the edited view instead of reloading the
 * profile.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.UploadFileReturnInfo;
import com.calvora.onlineshopkeeper.model.UserCenterInfo;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.picture.PictureUtils;
import com.zenvirix.hhsoftsdkkit.picture.config.PictureTypeConfig;
import com.zenvirix.hhsoftsdkkit.picture.entity.PictureInfo;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;
import com.zenvirix.view.image.GalleryUploadImageInfo;

import app.api.ShopApi;
import app.api.SystemApi;
import app.binding.UserInfoBinding;
import app.base.BaseLoadActivity2;
import app.kit.utils.NetErrorHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料界面
 */
public class UserInfoActivity extends BaseLoadActivity2 implements View.OnClickListener {

	/** 用户信息 */
	private UserCenterInfo userCenterInfo;

	/** 拍照的路径 */
	private String imagePath = "";

	/**
	 * 更新用户信息
	 */
	private void updateUserInfo(String type, String img, final String text) {

		// Type "1" sends the nickname text and type "2" the uploaded image URL; any other type
		// sends an empty value.
		String setValue = "";
		if ("1".equals(type)) {
			setValue = text;
		} else if ("2".equals(type)) {
			setValue = img;
		}
		ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
		addCall("edituserinfo", ShopApi.editUserInfo(UserSessionUtils.getUserToken(getActivityContext()), type, setValue, (call, response) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			// The server message is shown whatever the code, but the view is only updated on code
			// 100.
			ProgressManager.getInstance().showToast(getActivityContext(), response.msg);
			if (100 == response.code) {
				if ("1".equals(type)) {
					binding.nickNameText.setText(text);
				} else if ("2".equals(type)) {
					ImageLoadUtils.loadImage(getActivityContext(), R.drawable.default_head_circle, img, binding.headImage);
				}
			}
		}, (call, error) -> NetErrorHandler.handleError(getActivityContext(), call)));
	}

	/**
	 * 显示用户信息
	 */
	private void showUserInfo() {
		// userCenterInfo must already hold the loadUserInfo response. The head image falls back to
		// default_head_circle while loading or on failure.
		ImageLoadUtils.loadImage(getActivityContext(), R.drawable.default_head_circle, userCenterInfo.getHeadImg(), binding.headImage);
		binding.nickNameText.setText(userCenterInfo.getNickName());
		binding.riderSnText.setText(userCenterInfo.getUserSn());
		binding.telText.setText(userCenterInfo.getLoginName());
		// The amount is prefixed with the Unicode currency sign U+00A5 and shown exactly as
		// returned, with no number formatting.
		binding.packageText.setText("\u00a5" + userCenterInfo.getRegisterRedAmount());
		// Long-pressing the user number copies it to the clipboard and confirms with a toast.
		// Returning false leaves the long click unconsumed.
		binding.riderSnText.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				ClipboardManager cmb = (ClipboardManager) getActivityContext().getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setPrimaryClip(ClipData.newPlainText("Label", userCenterInfo.getUserSn()));
				ProgressManager.getInstance().showToast(getActivityContext(), getActivityContext().getString(R.string.copy_complete));
				return false;
			}
		});
	}

	/**
	 * 显示编辑昵称弹窗
	 * 
	 * @param userName
	 *            当前昵称
	 */
	private void showNickNameDialog(String userName) {

		final Dialog dialog = new Dialog(getActivityContext(), R.style.ZenviRix_Dialog_Base);

		View contentView = View.inflate(getActivityContext(), R.layout.activity_user_info_dialog, null);

		// The message field is an EditText, pre-filled with the current nickname and with the
		// cursor placed after its last character.
		final EditText messageText = (EditText) findViewCompat(contentView, R.id.tv_dialog_msg);
		TextView leftText = (TextView) findViewCompat(contentView, R.id.tv_dialog_cancel);
		TextView rightText = (TextView) findViewCompat(contentView, R.id.tv_dialog_sure);

		messageText.setText(userName);
		messageText.setSelection(userName.length());

		leftText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(contentView);

		// 设置弹窗宽度
		WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		// Subtracting 0 dp leaves the dialog exactly as wide as the screen.
		attributes.width = ScreenUtils.getScreenWidth(getActivityContext()) - DensityUtils.dip2px(getActivityContext(), 0.0F);

		dialog.getWindow().setAttributes(attributes);

		rightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String userName = messageText.getText().toString().trim();
				// The input is trimmed, so a name made only of spaces counts as empty. It gets a
				// hint toast and the dialog stays open.
				if (TextUtils.isEmpty(userName)) {
					ProgressManager.getInstance().showToast(getActivityContext(), R.string.input_user_info_nick_name);
				} else {
					updateUserInfo("1", "", userName);
					dialog.dismiss();
				}
			}
		});

		// The keyboard request is posted 100 ms later so it runs after the dialog has been shown.
		dialog.show();
		// 显示键盘
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				showSoftInput();
			}
		}, 100);
	}

	/**
	 * 显示软键盘
	 */
	private void showSoftInput() {
		InputMethodManager imm = (InputMethodManager) getActivityContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current state, so it opens the keyboard only when
		// it is hidden at that moment.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void reload() {
		// The base class's reload hook maps to a fresh profile request, covering both the first
		// load and retries.
		loadUserInfo();
	}

	/**
	 * 加载用户信息
	 */
	private void loadUserInfo() {
		addCall("riderInfo", ShopApi.getUserInfo(UserSessionUtils.getUserToken(getActivityContext()), (call, response) -> {
			if (100 == response.code) {
				// The response object is kept in the field because the clipboard listener reads
				// the user number from it later.
				userCenterInfo = (UserCenterInfo) response.object;
				showUserInfo();
				getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
			} else {
				getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
			}
		}, (call, error) -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED)));
	}

	/**
	 * 初始化控件
	 */
	private void setupClickListeners() {
		// The package row is made visible. The head, name and phone rows all route to onClick
		// below.
		binding.packageLayout.setVisibility(View.VISIBLE);
		binding.headLayout.setOnClickListener(this);
		binding.nameLayout.setOnClickListener(this);
		binding.telLayout.setOnClickListener(this);
	}

	/**
	 * 跳转到信息页面
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, UserInfoActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Assigned in onCreate before any listener or request that reads it can run.
	 */
	private UserInfoBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBarManager().getTitleTextView().setText(R.string.user_info);
		// The binding must exist before setupClickListeners, which reads its layouts.
		binding = UserInfoBinding.inflate(getLayoutInflater());
		getFrameContainer().addView(binding.getRootLayout());
		setupClickListeners();
		getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_user_info_head:
			// Opens the picture picker; its final argument, 1, equals the request code handled by
			// case 1 in onActivityResult.
			ImageUtils.openPictureSelectorForResult(getActivityContext(), PictureTypeConfig.ofImage(), 1, false, 1);
			break;
		case R.id.ll_user_info_name:
			// The dialog is pre-filled with the name currently on screen, which after a successful
			// edit is the one updateUserInfo just set.
			showNickNameDialog(binding.nickNameText.getText().toString().trim());
			break;
		case R.id.ll_user_info_tel:
			ModifyUserTelActivity.start(getActivityContext());
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results from the picker or the crop are ignored.
		if (RESULT_OK != resultCode) {
			return;
		}

		switch (requestCode) {
		case 1:
			if (data == null) {
				return;
			}
			List<PictureInfo> pictureInfos = PictureUtils.obtainSelectResult(data);
			if (pictureInfos != null && pictureInfos.size() > 0) {
				// Only the first picked picture is used. A fresh crop path is stored in imagePath
				// because case 2 reads the cropped file from that field rather than from the
				// result intent.
				String path = pictureInfos.get(0).getPath();
				imagePath = ImageUtils.createCropImagePath();
				// The last argument, 2, equals the case below that uploads the cropped file.
				ImageUtils.startImageCrop(UserInfoActivity.this, path, imagePath, 1, 1, 300, 2);
			}
			break;
		case 2:
			// The single cropped file is wrapped in a list for uploadFile. The first returned URL
			// is then saved as the head image through updateUserInfo with type "2".
			List<GalleryUploadImageInfo> imageInfos = new ArrayList<GalleryUploadImageInfo>();
			imageInfos.add(new GalleryUploadImageInfo(imagePath));
			addCall("uploadFile", SystemApi.uploadFile("2", imageInfos, (call, response) -> {
				ProgressManager.getInstance().dismissProgressDialog();
				if (100 == response.code) {
					List<UploadFileReturnInfo> imgPaths = (List<UploadFileReturnInfo>) response.object;
					if (imgPaths != null && imgPaths.size() > 0) {
						String img = imgPaths.get(0).getImgUrl();
						updateUserInfo("2", img, "");
					}

				} else {
					ProgressManager.getInstance().showToast(getActivityContext(), response.message);
				}
			}, (call, error) -> NetErrorHandler.handleError(getActivityContext(), call)));
			break;
		}

	}

}
