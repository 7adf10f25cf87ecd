package com.zenvirix.view.image;

import com.zenvirix.imp.IImageBrower;

/**
 * A picture of an upload gallery: its id and the paths or URLs of its thumbnail, big and source
 * image. The thumbnail "add" marks the add button.
 */
public class GalleryUploadImageInfo implements IImageBrower {
	private String galleryId;
	private String thumbImage;
	private String bigImage;
	private String sourceImage;

	public GalleryUploadImageInfo() {
	}

	/**
	 * A picture known by one path or URL, kept as its thumbnail.
	 */
	public GalleryUploadImageInfo(String thumbImage) {
		this.thumbImage = thumbImage;
	}

	public String getGalleryId() {
		return galleryId;
	}

	public void setGalleryId(String galleryId) {
		this.galleryId = galleryId;
	}

	public String thumbImage() {
		return thumbImage;
	}

	public void setThumbImage(String thumbImage) {
		this.thumbImage = thumbImage;
	}

	public String getBigImage() {
		return bigImage;
	}

	public void setBigImage(String bigImage) {
		this.bigImage = bigImage;
	}

	public String getSourceImage() {
		return sourceImage;
	}

	public void setSourceImage(String sourceImage) {
		this.sourceImage = sourceImage;
	}

	@Override
	public String sourceImage() {
		// With no source image set, the thumbnail stands in, so a picture made from one path still
		// has a source to open.
		return sourceImage != null ? sourceImage : thumbImage;
	}

	@Override
	public String bigImage() {
		// Same fallback for the big image: while it is null, the thumbnail is used.
		return bigImage != null ? bigImage : thumbImage;
	}
}
