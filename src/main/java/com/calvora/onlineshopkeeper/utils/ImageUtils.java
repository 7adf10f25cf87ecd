/*
 * Image and video helpers built on the platform media store and the SDK's picture selector. They
 * build file paths under the app's picture folders, register images with MediaStore, launch the
 * system crop activity and the selector, open the picture browser, ask the media scanner to index
 * a file, and save a video frame as a JPEG. startImageCrop depends on getImageUri to turn a file
 * path into a content URI, and extractVideoThumbnail depends on createMediaFile for its output
 * file. The class has no fields, so calls share no state beyond the folders they create.
 */
package com.calvora.onlineshopkeeper.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.HuahanApplication;
import com.calvora.onlineshopkeeper.base.PictureBrowserActivity;
import com.zenvirix.hhsoftsdkkit.picture.PictureSelectorBuilder;
import com.zenvirix.hhsoftsdkkit.picture.PictureUtils;
import com.zenvirix.hhsoftsdkkit.utils.HHSoftFileUtils;
import com.zenvirix.hhsoftsdkkit.utils.LogUtils;
import com.zenvirix.imp.IImageBrower;

import app.constants.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ImageUtils {

    public static String createTempImagePath() {
        //创建文件夹
        HHSoftFileUtils.createDirectory(AppPaths.PicturePaths.appPictureDir);
        // The folder string is joined with no separator added, and the name is the current epoch
        // milliseconds, so two calls in the same millisecond return the same path.
        return AppPaths.PicturePaths.appPictureDir + System.currentTimeMillis() + ".jpg";
    }

    public static String createCropImagePath() {
        try {
            //创建外部公共存储目录
            HHSoftFileUtils.createDirectory(AppPaths.PicturePaths.rootPictureDir);
            Context context = HuahanApplication.getAppContext();
            File file;
            // The pattern yyyyMMdd_HHmmssSSS gives a millisecond-resolution name, and
            // SimpleDateFormat formats it in the default locale.
            String fileName = "IMG_CROP_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS")
                    .format(new Date()) + ".jpg";
            // On API 30 and above the path is also inserted into MediaStore with its display name
            // and JPEG MIME type before the path is returned; below that only the path is built.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                file = new File(AppPaths.PicturePaths.rootPictureDir + fileName);
                //将文件插入MediaStore数据库
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                file = new File(AppPaths.PicturePaths.rootPictureDir + fileName);
            }
            //返回文件的绝对路径
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception during directory creation or the MediaStore insert makes the method return
        // null, so callers must check for it.
        return null;
    }

    /**
     * 开始裁剪图片
     *
     * @param activity  启动该方法的activity
     * @param srcPath   源图片路径
     * @param outputPath   输出路径
     * @param x         x缩放比例
     * @param y         y缩放比例
     * @param width     输出图片的宽度
     * @param flagCrop  请求码
     */
    public static void startImageCrop(Activity activity, String srcPath, String outputPath, int x, int y,
                                      int width, int flagCrop) {
        // An empty source path launches nothing, so no result ever arrives for flagCrop.
        if (!TextUtils.isEmpty(srcPath)) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            //打开内部存储中的图片
            intent.setDataAndType(getImageUri(activity, srcPath), "image/*");
            //允许剪裁
            intent.putExtra("crop", "true");
            //x、y方向的缩放比例
            intent.putExtra("aspectX", x);
            intent.putExtra("aspectY", y);
            //输出的宽度和高度
            intent.putExtra("outputX", width);
            // The output height keeps the aspect ratio using integer division, so x must be
            // non-zero. For example, width 600 with x=4 and y=3 gives 450, and width 100 with x=3
            // and y=2 gives 66.
            intent.putExtra("outputY", width * y / x);
            // These grants let the receiving crop activity access the content URI passed as data.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            //不返回bitmap数据
            intent.putExtra("return-data", false);
            //输出路径
            if (!TextUtils.isEmpty(outputPath)) {
                // Because return-data is false, this file URI is where the crop activity is asked
                // to write. With an empty output path, no target is supplied.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
            }
            activity.startActivityForResult(intent, flagCrop);
        }
    }

    public static Uri getImageUri(Context context, String imgPath) {
        // Looks up the MediaStore row whose DATA column equals the exact path string.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{imgPath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // 如果图片不在手机的共享图片数据库，就先把它插入。
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, imgPath);
            // The new row carries only the path, and the URI returned by insert is handed back
            // unchanged.
            Uri url = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return url;
        }
    }

    public static void openPictureSelector(Context context, int chooseMode, int maxSelectNum,
                                           boolean isShowCamera) {
        // The fixed request code 188 is what the caller's result handler receives.
        openPictureSelectorForResult(context, chooseMode, maxSelectNum, isShowCamera, 188);
    }

    /**
     * 打开图片选择器
     */
    public static void openPictureSelectorForResult(Context context, int chooseMode, int maxSelectNum,
                                                    boolean isShowCamera, int requestCode) {
        //创建文件夹
        HHSoftFileUtils.createDirectory(AppPaths.PicturePaths.appPictureDir);
        // context must be an Activity, since it is cast here. The gallery opens with chooseMode,
        // allows 1 to maxSelectNum items, and returns the selection through forResult with
        // requestCode.
        PictureSelectorBuilder selector = PictureUtils.fromActivity(
                (Activity) context).openGallery(chooseMode);
        selector.setThemeStyle(R.style.app_picture_style);
        selector.setMaxSelectNum(maxSelectNum);//最大选择张数
        selector.setMinSelectNum(1);//最小选择数量
        selector.setImageSpanCount(4);//每行显示个数
        selector.setSortMode(2);//图片或者视频列表排序
        selector.setPreviewImage(false);//是否可预览图片
        //是否可预览视频
        selector.setPreviewVideo(false);
        selector.setPreviewZoom(true);//是否可点击放大图片查看
        selector.setSlideSelect(true);//是否滑动选择
        selector.setVideoDirectCompress(false);//视频直接压缩
        selector.setFolderName("OnLineShopKeeper");
        //是否裁剪
        selector.setEnableCrop(false);
        //是否开启点击相机图标拍照
        selector.setShowCamera(isShowCamera);
        //是否显示裁剪框
        selector.setShowCropFrame(false);
        selector.setShowCropGrid(false);
        selector.setMaxImageSizeKb(200);//选择图片最大kb
        selector.setImageSize(160, 160);//图片宽高
        selector.setCropAspectRatio(1, 1);//裁剪比例
        //裁剪拖动
        selector.setCropDragEnabled(true);
        selector.setCompress(true);//压缩
        selector.setShowSelectedNumber(true);//显示选中数
        selector.setCustomAlbum(false);//是否查看自定义相册
        selector.setShowTakePhotoButton(false);//是否显示拍照按钮
        selector.setRecordVideoSecond(15);//视频录制秒数
        selector.setVideoMaxSecond(15);//视频秒数查询
        selector.setMinimumCompressSize(1);
        //回调功能
        selector.forResult(requestCode);
    }

    /**
     * Fragment加载媒体
     */
    public static void openPictureSelectorFromFragment(Fragment fragment, int chooseMode, int maxSelectNum,
                                           boolean isShowCamera, int requestCode) {
        //创建文件夹
        HHSoftFileUtils.createDirectory(AppPaths.PicturePaths.appPictureDir);
        // Builds the selector from the fragment instead of casting a Context to Activity; most of
        // the settings below match the activity version.
        PictureSelectorBuilder selector = PictureUtils.fromFragment(fragment).openGallery(chooseMode);
        selector.setThemeStyle(R.style.app_picture_style);
        selector.setMaxSelectNum(maxSelectNum);//最大选择张数
        selector.setMinSelectNum(1);//最小选择数量
        selector.setImageSpanCount(4);//每行显示个数
        selector.setSortMode(2);//图片或者视频列表排序
        selector.setPreviewImage(false);//是否可预览图片
        //是否可预览视频
        selector.setPreviewVideo(false);
        selector.setPreviewZoom(true);//是否可点击放大图片查看
        selector.setSlideSelect(true);//是否滑动选择

        selector.setVideoDirectCompress(false);//视频直接压缩
        selector.setFolderName("OnLineShopKeeper");
        //是否裁剪
        selector.setEnableCrop(false);
        //是否开启点击相机图标拍照
        selector.setShowCamera(true);
        //是否显示裁剪框
        selector.setShowCropFrame(false);
        selector.setShowCropGrid(false);
        selector.setMaxImageSizeKb(200);//选择图片最大kb
        selector.setImageSize(160, 160);//图片宽高
        selector.setCropAspectRatio(1, 1);//裁剪比例
        //裁剪拖动
        selector.setCropDragEnabled(true);
        selector.setCompress(true);//压缩
        selector.setShowSelectedNumber(true);//显示选中数
        selector.setCustomAlbum(false);//是否查看自定义相册
        selector.setShowTakePhotoButton(false);//是否显示拍照按钮
        selector.setVideoMaxSecond(2147483);//视频秒数查询
        selector.setMinimumCompressSize(1);
        //回调功能
        selector.forResult(requestCode);
    }


    /**
     * 创建媒体文件
     * @param type  文件名称
     * @param mediaType 1 图片，2 视频
     */
    public static File createMediaFile(String type, int mediaType) {
        // Creates the app picture folder if it is missing. If mkdirs fails, the method logs and
        // returns null, so callers must handle a null file.
        File dir = new File(AppPaths.PicturePaths.appPictureDir);
        if (!dir.exists()) {
            boolean mkdirPartsResult = dir.mkdirs();
            if (!mkdirPartsResult) {
                LogUtils.log("tavi", "failed to create directory");
                return null;
            }
        }

        File mediaFile = null;
        // mediaType 1 gives <dir>/<type>.jpg and 2 gives <dir>/<type>.mp4; any other value returns
        // null. The file itself is not created on disk here.
        switch (mediaType) {
            case 1:
                mediaFile = new File(dir.getPath() + File.separator + type + ".jpg");
                break;
            case 2:
                mediaFile = new File(dir.getPath() + File.separator + type + ".mp4");
                break;
        }

        return mediaFile;
    }

    /***
     * 打开图片浏览器
     * @param context
     * @param position  图片位置
     * @param images  图片列表
     */
    public static void openPictureBrowser(Context context, int position, ArrayList<? extends IImageBrower> images) {
        Intent intent = new Intent(context, PictureBrowserActivity.class);
        intent.putExtra("flag_image_position", position);
        // The list travels as a Serializable extra, so its elements must be serializable for the
        // intent to start, and PictureBrowserActivity must read the same two keys.
        intent.putExtra("flag_image_list", images);
        context.startActivity(intent);
    }

    /**
     * 把图片插入到系统图库
     *
     * @param filePath 文件的绝对路径
     */
    public static void scanMediaFile(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        //通过广告通知媒体扫描器把图片加入媒体数据库
        Uri imageUri = Uri.fromFile(new File(filePath));
        // The media scanner broadcast with a file URI asks the system to add the file to the media
        // database; an empty path sends nothing.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
    }

    /**
     * 获取视频文件截图
     *
     * @param videoPath 视频文件的路径
     */
    public static String extractVideoThumbnail(String videoPath) {
        //videoPath 本地视频文件的路径
        if (TextUtils.isEmpty(videoPath)) {
            // An empty path, a missing frame or a failed save all yield an empty string rather
            // than null.
            return "";
        }
        String mediaThumbPath = "";
        //创建MediaMetadataRetriever对象
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(videoPath);
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmssSSS")
                .format(new Date());
        // The JPEG is named by the current time to the millisecond inside the app picture folder.
        File mediaFile = ImageUtils.createMediaFile(fileName, 1);
        //获取第一帧图像的bitmap对象
        Bitmap bitmap = mmr.getFrameAtTime();
        FileOutputStream fos = null;
        boolean flagSave = false;
        if (bitmap != null) {
            try {
                fos = new FileOutputStream(mediaFile);
                // The frame is saved at JPEG quality 90. The stream is flushed and closed only
                // when compress reports success, and flagSave alone decides whether a path is
                // returned.
                flagSave = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                if (flagSave) {
                    fos.flush();
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log("tavi", "getThumbImage==error==" + Log.getStackTraceString(e));
            }
        }
        try {
            // The retriever is released whether or not a frame was saved, and an IOException from
            // release is rethrown unchecked.
            mmr.release();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        if (flagSave) {
            mediaThumbPath = mediaFile.getPath();
        }
        return mediaThumbPath;
    }
}
