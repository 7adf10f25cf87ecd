/*
 * Builds directory path strings, each ending in a slash, according to whether external storage is
 * available. appDataDir and imageSaveDir are computed once when the class initialises, so the
 * application context must exist before AppPaths is first touched. The PicturePaths values are
 * computed only when that nested class is first used. getPictureDir chooses between public,
 * app-specific and fixed paths by a numeric type.
 */
package app.constants;

import android.annotation.SuppressLint;
import android.os.Environment;

import com.calvora.onlineshopkeeper.base.HuahanApplication;
import com.zenvirix.hhsoftsdkkit.picture.tools.PictureDirUtils;
import com.zenvirix.hhsoftsdkkit.utils.HHSoftFileUtils;

/**
 * 文件存放路径
 */
public class AppPaths {

	/**
	 * 应用数据存放根路径
	 */
	public static final String appDataDir = resolveDataDir();

	/**
	 * 批量保存图片到手机
	 */

	public static final String imageSaveDir = appDataDir + "saveImage/";

	/**
	 * Runs during static initialisation, before imageSaveDir is built from its result. That is why
	 * appDataDir is declared first.
	 */
	@SuppressLint("SdCardPath")
	private static String resolveDataDir() {

		String result;

		// With external storage, the result is the app's documents folder from
		// getExternalFilesDir. Otherwise it is a fixed internal path.
		if (HHSoftFileUtils.isExternalStorageAvailable()) {
			result = HuahanApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/";
		} else {
			result = "/data/data/onlineshopkeeper/OnLineShopKeeper/";
		}
		return result;
	}

	/**
	 * 类型 0：应用相关的图片 1：根路径 2：应用相关的图片 3：下载的文件 4：应用私有的图片
	 *
	 * @param type 目录类型
	 */
	public static String getPictureDir(int type) {
		String result;
		if (HHSoftFileUtils.isExternalStorageAvailable()) {
			// Only type 1 consults PictureDirUtils, which chooses between the bare public Pictures
			// folder and its OnLineShopKeeper subfolder.
			if(1==type){
				if(PictureDirUtils.useRootPictureDir()){
					result= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/";
				}else{
					result=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/OnLineShopKeeper/";
				}
			}else if(2==type){
				result=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/OnLineShopKeeper/";
			}else if(3==type){
				// Types 3 and 4 resolve under the app's own external files folder rather than the
				// public Pictures folder.
				result = HuahanApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/";

			}else if(4==type){
				result = HuahanApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/";
			}
			else{
				// Type 0, and any value other than 1 to 4, falls through to here and gets the same
				// path as type 2.
				result = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/OnLineShopKeeper/";

			}
		} else {
			// Without external storage, every type returns this one fixed path.
			result = "/data/data/onlineshopkeeper/Pictures/";
		}
		return result;
	}

	/**
	 * Initialised on its own first access, later than appDataDir. Because types 0 and 2 share a
	 * branch result, appPictureDir and appPictureSubDir hold the same path.
	 */
	public static class PicturePaths {
		/**
		 * 图片相关的根路径
		 */
		public static final String rootPictureDir = getPictureDir(1);

		/**
		 * 应用图片目录
		 */
		public static final String appPictureDir = getPictureDir(0);

		/**
		 * 应用图片子目录
		 */
		public static final String appPictureSubDir = getPictureDir(2);
	}
}
