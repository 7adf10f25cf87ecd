package com.zenvirix.hhsoftsdkkit.picture;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.zenvirix.hhsoftsdkkit.picture.config.PictureTypeConfig;

/**
 * The settings of one opening of the picture selector. forResult opens Android's own picker
 * (ACTION_GET_CONTENT) for pictures or videos, several at once when more than one may be chosen,
 * and offers the camera beside it when asked to; PictureUtils.obtainSelectResult reads the result.
 */
public class PictureSelectorBuilder {
	private PictureUtils selector;
	final int chooseMode;
	int maxSelectNum = 9;
	boolean showCamera;
	boolean compress;
	int maxImageSizeKb;
	int minimumCompressSize;
	int recordVideoSecond;
	int videoMaxSecond;
	String folderName = "";
	/**
	 * Where the camera is asked to write its picture, null when no place could be made
	 */
	Uri cameraUri;

	PictureSelectorBuilder(PictureUtils selector, int chooseMode) {
		this.selector = selector;
		this.chooseMode = chooseMode;
	}

	/**
	 * 最大选择数量，选择多于此数量时只取前面的
	 */
	public PictureSelectorBuilder setMaxSelectNum(int maxSelectNum) {
		this.maxSelectNum = maxSelectNum;
		return this;
	}

	/**
	 * 是否在选择器旁提供拍照（视频模式为录像）
	 */
	public PictureSelectorBuilder setShowCamera(boolean showCamera) {
		this.showCamera = showCamera;
		return this;
	}

	/**
	 * 是否压缩选择的图片
	 */
	public PictureSelectorBuilder setCompress(boolean compress) {
		this.compress = compress;
		return this;
	}

	/**
	 * 压缩后图片的最大大小(kb)
	 */
	public PictureSelectorBuilder setMaxImageSizeKb(int maxImageSizeKb) {
		this.maxImageSizeKb = maxImageSizeKb;
		return this;
	}

	/**
	 * 小于此大小(kb)的图片不压缩
	 */
	public PictureSelectorBuilder setMinimumCompressSize(int minimumCompressSize) {
		this.minimumCompressSize = minimumCompressSize;
		return this;
	}

	/**
	 * 录像的最长秒数
	 */
	public PictureSelectorBuilder setRecordVideoSecond(int recordVideoSecond) {
		this.recordVideoSecond = recordVideoSecond;
		return this;
	}

	/**
	 * 可选视频的最长秒数，更长的视频不选取
	 */
	public PictureSelectorBuilder setVideoMaxSecond(int videoMaxSecond) {
		this.videoMaxSecond = videoMaxSecond;
		return this;
	}

	/**
	 * 拍照保存的相册文件夹名称
	 */
	public PictureSelectorBuilder setFolderName(String folderName) {
		this.folderName = folderName == null ? "" : folderName;
		return this;
	}

	// The settings below shape the maker's own album screen. Android's picker brings its own
	// screen, with no preview, crop or sort settings, so they change nothing here.

	public PictureSelectorBuilder setThemeStyle(int themeStyle) {
		return this;
	}

	public PictureSelectorBuilder setMinSelectNum(int minSelectNum) {
		return this;
	}

	public PictureSelectorBuilder setImageSpanCount(int imageSpanCount) {
		return this;
	}

	public PictureSelectorBuilder setSortMode(int sortMode) {
		return this;
	}

	public PictureSelectorBuilder setPreviewImage(boolean previewImage) {
		return this;
	}

	public PictureSelectorBuilder setPreviewVideo(boolean previewVideo) {
		return this;
	}

	public PictureSelectorBuilder setPreviewZoom(boolean previewZoom) {
		return this;
	}

	public PictureSelectorBuilder setSlideSelect(boolean slideSelect) {
		return this;
	}

	public PictureSelectorBuilder setVideoDirectCompress(boolean videoDirectCompress) {
		return this;
	}

	public PictureSelectorBuilder setEnableCrop(boolean enableCrop) {
		return this;
	}

	public PictureSelectorBuilder setShowCropFrame(boolean showCropFrame) {
		return this;
	}

	public PictureSelectorBuilder setShowCropGrid(boolean showCropGrid) {
		return this;
	}

	public PictureSelectorBuilder setImageSize(int width, int height) {
		return this;
	}

	public PictureSelectorBuilder setCropAspectRatio(int x, int y) {
		return this;
	}

	public PictureSelectorBuilder setCropDragEnabled(boolean cropDragEnabled) {
		return this;
	}

	public PictureSelectorBuilder setShowSelectedNumber(boolean showSelectedNumber) {
		return this;
	}

	public PictureSelectorBuilder setCustomAlbum(boolean customAlbum) {
		return this;
	}

	public PictureSelectorBuilder setShowTakePhotoButton(boolean showTakePhotoButton) {
		return this;
	}

	/**
	 * 打开选择器，结果在onActivityResult中通过PictureUtils.obtainSelectResult获取
	 */
	public void forResult(int requestCode) {
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.addCategory(Intent.CATEGORY_OPENABLE);
		if (PictureTypeConfig.TYPE_IMAGE == chooseMode) {
			pick.setType("image/*");
		} else if (PictureTypeConfig.TYPE_VIDEO == chooseMode) {
			pick.setType("video/*");
		} else {
			pick.setType("*/*");
			pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
		}
		pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
		Intent intent = pick;
		cameraUri = null;
		if (showCamera) {
			boolean video = PictureTypeConfig.TYPE_VIDEO == chooseMode;
			Intent capture = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
			if (video) {
				if (recordVideoSecond > 0) {
					capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, recordVideoSecond);
				}
			} else {
				cameraUri = createCameraUri(selector.getContext());
				if (cameraUri != null) {
					capture.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
					capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				}
			}
			intent = Intent.createChooser(pick, video ? "选择视频" : "选择图片");
			intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
		}
		PictureUtils.setRequest(this);
		selector.startForResult(intent, requestCode);
		// 结果只需要设置，不再持有页面
		selector = null;
	}

	/**
	 * A new entry in the pictures of MediaStore (in Pictures/folderName), for the camera to write
	 * its picture into. It stays hidden (pending) until the picture is read from it.
	 */
	private Uri createCameraUri(Context context) {
		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES
						+ (folderName.isEmpty() ? "" : "/" + folderName));
				values.put(MediaStore.Images.Media.IS_PENDING, 1);
			}
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception e) {
			return null;
		}
	}
}
