/*
 * Download callback for saving a picture from PictureBrowserActivity. On failure it shows a
 * failure toast. On success it shows the saved-to message followed by imagePath, then passes the
 * same path to the activity's saveImage.
 */
package com.calvora.onlineshopkeeper.base;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.hhsoftsdkkit.proxy.DownloadListener;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

class PictureSaveCallback implements DownloadListener {

	final PictureBrowserActivity browserActivity;
	final String imagePath;

	PictureSaveCallback(PictureBrowserActivity activity, String s) {
		browserActivity = activity;
		imagePath = s;
	}

	@Override
	public void onFailed(String s) {
		ProgressManager.getInstance().showToast(browserActivity.getActivityContext(), browserActivity.getString(R.string.down_image_failed));
	}

	/**
	 * Progress updates are ignored, so nothing is shown while the download runs.
	 */
	@Override
	public void onProgress(int i) {
	}

	@Override
	public void onSuccess() {
		ProgressManager.getInstance().showToast(browserActivity.getActivityContext(), (new StringBuilder()).append(browserActivity.getString(R.string.down_finish_save_to)).append(imagePath).toString());
		browserActivity.saveImage(browserActivity.getActivityContext(), imagePath);
	}
}
