/*
 * Holds one store gallery entry, an ID and an image, and implements Parcelable so instances can be
 * written to and rebuilt from a Parcel. The Parcel constructor reads the ID and then the image,
 * matching writeToParcel, and CREATOR calls that constructor.
 */
package com.calvora.onlineshopkeeper.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店铺相册
 */
public class StoreGalleyInfo implements Parcelable{
	private String galleryID;
	private String galleryImg;
	public String getGalleryID() {
		return galleryID;
	}
	public String getGalleryImg() {
		return galleryImg;
	}
	public void setGalleryID(String galleryID) {
		this.galleryID = galleryID;
	}
	public void setGalleryImg(String galleryImg) {
		this.galleryImg = galleryImg;
	}

	protected StoreGalleyInfo (Parcel in) {
        galleryID = in.readString();
        galleryImg = in.readString();
    }
    public static final Parcelable.Creator<StoreGalleyInfo> CREATOR = new Parcelable
            .Creator<StoreGalleyInfo>() {
        @Override
        public StoreGalleyInfo createFromParcel(Parcel in) {
            return new StoreGalleyInfo(in);
        }

        @Override
        public StoreGalleyInfo[] newArray(int size) {
            return new StoreGalleyInfo[size];
        }
    };
	@Override
	public int describeContents() {
		// Zero means no file descriptors are among the two String fields.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(galleryID);
        dest.writeString(galleryImg);
	}
}
