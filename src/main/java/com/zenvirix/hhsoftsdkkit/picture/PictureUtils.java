package com.zenvirix.hhsoftsdkkit.picture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.zenvirix.hhsoftsdkkit.picture.config.PictureTypeConfig;
import com.zenvirix.hhsoftsdkkit.picture.entity.PictureInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器：PictureUtils.fromActivity(activity).openGallery(chooseMode) gives the settings,
 * whose forResult opens Android's picker; in onActivityResult obtainSelectResult(data) gives the
 * chosen pictures as files on the device.
 */
public class PictureUtils {
	private static final String TAG = "PictureUtils";

	/**
	 * The selector last opened, whose settings and camera entry its result is read with
	 */
	private static PictureSelectorBuilder request;
	private static Context appContext;

	private final Activity activity;
	private final Fragment fragment;

	private PictureUtils(Activity activity, Fragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
		appContext = getContext().getApplicationContext();
	}

	public static PictureUtils fromActivity(Activity activity) {
		return new PictureUtils(activity, null);
	}

	public static PictureUtils fromFragment(Fragment fragment) {
		return new PictureUtils(null, fragment);
	}

	/**
	 * @param chooseMode 选择的类型，见PictureTypeConfig
	 */
	public PictureSelectorBuilder openGallery(int chooseMode) {
		return new PictureSelectorBuilder(this, chooseMode);
	}

	Context getContext() {
		return activity != null ? activity : fragment.requireContext();
	}

	static void setRequest(PictureSelectorBuilder builder) {
		request = builder;
	}

	void startForResult(Intent intent, int requestCode) {
		try {
			if (activity != null) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				fragment.startActivityForResult(intent, requestCode);
			}
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "no picture picker", e);
		}
	}

	/**
	 * 获取选择的图片
	 *
	 * The pictures of a picker's result, in the order chosen and at most the selector's
	 * maxSelectNum: each is copied to a file of the app when the picker hands it over as content,
	 * videos longer than videoMaxSecond are left out, and big pictures get a compressed copy when
	 * the selector asked for compression. With no picture in the result, the camera's picture is
	 * taken. Never null.
	 */
	public static List<PictureInfo> obtainSelectResult(Intent data) {
		List<PictureInfo> list = new ArrayList<>();
		PictureSelectorBuilder builder = request;
		List<Uri> uris = new ArrayList<>();
		if (data != null) {
			ClipData clipData = data.getClipData();
			if (clipData != null) {
				for (int i = 0; i < clipData.getItemCount(); i++) {
					if (clipData.getItemAt(i).getUri() != null) {
						uris.add(clipData.getItemAt(i).getUri());
					}
				}
			} else if (data.getData() != null) {
				uris.add(data.getData());
			}
		}
		Uri cameraUri = builder == null ? null : builder.cameraUri;
		int max = builder == null ? Integer.MAX_VALUE : builder.maxSelectNum;
		for (int i = 0; i < uris.size() && list.size() < max; i++) {
			PictureInfo info = readPicture(uris.get(i), builder);
			if (info != null) {
				list.add(info);
			}
		}
		boolean cameraUsed = cameraUri != null && uris.contains(cameraUri);
		if (uris.isEmpty() && builder != null && builder.showCamera) {
			PictureInfo info = cameraUri == null ? null : readPicture(cameraUri, builder);
			cameraUsed = info != null;
			if (info == null && data != null && data.getParcelableExtra("data") instanceof Bitmap) {
				// 相机没有写入指定位置时，只返回了缩略图
				File file = newFile("jpg");
				if (saveBitmap((Bitmap) data.getParcelableExtra("data"), file, 90)) {
					info = new PictureInfo(file.getPath(), "image/jpeg");
				}
			}
			if (info != null) {
				list.add(info);
			}
		}
		if (cameraUri != null) {
			finishCameraEntry(cameraUri, cameraUsed);
			builder.cameraUri = null;
		}
		return list;
	}

	/**
	 * The camera's MediaStore entry is shown in the gallery when it now holds the picture taken,
	 * else removed.
	 */
	private static void finishCameraEntry(Uri uri, boolean used) {
		try {
			ContentResolver resolver = appContext.getContentResolver();
			if (!used) {
				resolver.delete(uri, null, null);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.IS_PENDING, 0);
				resolver.update(uri, values, null, null);
			}
		} catch (Exception e) {
			Log.e(TAG, "camera entry", e);
		}
	}

	private static PictureInfo readPicture(Uri uri, PictureSelectorBuilder builder) {
		String path;
		String mimeType = null;
		if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			if (appContext == null) {
				return null;
			}
			mimeType = typeOf(uri);
			String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
			File file = newFile(extension == null ? "jpg" : extension);
			if (!copy(uri, file)) {
				return null;
			}
			path = file.getPath();
		} else {
			path = ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : uri.toString();
		}
		if (mimeType == null) {
			String extension = MimeTypeMap.getFileExtensionFromUrl(path);
			mimeType = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
		}
		if (mimeType == null) {
			mimeType = builder != null && PictureTypeConfig.TYPE_VIDEO == builder.chooseMode ? "video/mp4" : "image/jpeg";
		}
		PictureInfo info = new PictureInfo(path, mimeType);
		if (builder == null) {
			return info;
		}
		if (mimeType.startsWith("video/")) {
			return builder.videoMaxSecond > 0 && videoDuration(path) > builder.videoMaxSecond * 1000L ? null : info;
		}
		if (builder.compress) {
			info.setCompressPath(compress(path, builder));
		}
		return info;
	}

	private static String typeOf(Uri uri) {
		try {
			return appContext.getContentResolver().getType(uri);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 视频时长(毫秒)，无法读取时为0
	 */
	private static long videoDuration(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			return duration == null ? 0 : Long.parseLong(duration);
		} catch (Exception e) {
			return 0;
		} finally {
			try {
				retriever.release();
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * A JPEG copy of the picture no bigger than maxImageSizeKb (lowering the quality step by
	 * step), or null when the picture is small enough already (or under minimumCompressSize) or
	 * can't be read.
	 */
	private static String compress(String path, PictureSelectorBuilder builder) {
		long length = new File(path).length();
		long limit = builder.maxImageSizeKb * 1024L;
		if (length <= builder.minimumCompressSize * 1024L || limit > 0 && length <= limit) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// 长边不超过1920像素
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1920) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (limit > 0 && out.size() > limit && quality > 10) {
			quality -= 10;
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		File file = newFile("jpg");
		try (OutputStream os = new FileOutputStream(file)) {
			out.writeTo(os);
			return file.getPath();
		} catch (Exception e) {
			Log.e(TAG, "compress", e);
			return null;
		}
	}

	private static File newFile(String extension) {
		File dir = appContext.getExternalCacheDir();
		dir = new File(dir == null ? appContext.getCacheDir() : dir, "picture");
		dir.mkdirs();
		return new File(dir, System.nanoTime() + "." + extension);
	}

	private static boolean copy(Uri uri, File file) {
		try (InputStream in = appContext.getContentResolver().openInputStream(uri);
			 OutputStream out = new FileOutputStream(file)) {
			if (in == null) {
				return false;
			}
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (Exception e) {
			Log.e(TAG, "copy " + uri, e);
			file.delete();
			return false;
		}
		if (file.length() == 0) {
			file.delete();
			return false;
		}
		return true;
	}

	private static boolean saveBitmap(Bitmap bitmap, File file, int quality) {
		try (OutputStream out = new FileOutputStream(file)) {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (Exception e) {
			return false;
		}
	}
}
