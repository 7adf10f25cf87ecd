/*
 * Carries galleryID and imgUrl and flattens them into a Parcel, so a list of them can cross an
 * Intent or Bundle.
 */
package com.calvora.onlineshopkeeper.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of a goods gallery, Parcelable so the goods page can hand the list to its banner.
 */
public class GalleyInfo implements Parcelable {
	private String galleryID;
	private String imgUrl;
	public String getGalleryID() {
		return galleryID;
	}
	public void setGalleryID(String galleryID) {
		this.galleryID = galleryID;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public GalleyInfo() {
	}

	/**
	 * Reads in the same order that writeToParcel writes, galleryID then imgUrl; changing one order
	 * without the other swaps the two values.
	 */
	protected GalleyInfo(Parcel in) {
		galleryID = in.readString();
		imgUrl = in.readString();
	}

	/**
	 * Android looks this field up by the name CREATOR to rebuild single instances and arrays when
	 * unparcelling.
	 */
	public static final Parcelable.Creator<GalleyInfo> CREATOR = new Parcelable.Creator<GalleyInfo>() {
		@Override
		public GalleyInfo createFromParcel(Parcel in) {
			return new GalleyInfo(in);
		}

		@Override
		public GalleyInfo[] newArray(int size) {
			return new GalleyInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(galleryID);
		dest.writeString(imgUrl);
	}
}
