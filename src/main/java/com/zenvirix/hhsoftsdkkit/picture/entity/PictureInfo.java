package com.zenvirix.hhsoftsdkkit.picture.entity;

/**
 * A picture or video chosen in the picture selector: its path on the device, and the path of
 * its cropped or compressed copy when the selector made one.
 */
public class PictureInfo {
	private String path;
	private String mimeType;
	private boolean cut;
	private String cutPath;
	private boolean compressed;
	private String compressPath;

	public PictureInfo(String path, String mimeType) {
		this.path = path;
		this.mimeType = mimeType;
	}

	public String getPath() {
		return path;
	}

	public String getMimeType() {
		return mimeType;
	}

	public boolean isCut() {
		return cut;
	}

	public String getCutPath() {
		return cutPath;
	}

	public boolean isCompressed() {
		return compressed;
	}

	public String getCompressPath() {
		return compressPath;
	}

	/**
	 * compressed follows the path, so isCompressed is true exactly when getCompressPath is
	 * non-null; passing null clears it.
	 */
	public void setCompressPath(String compressPath) {
		this.compressPath = compressPath;
		this.compressed = compressPath != null;
	}
}
