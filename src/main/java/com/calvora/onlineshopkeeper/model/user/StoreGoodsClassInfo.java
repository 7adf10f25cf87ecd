/*
 * Pairs a goods class ID with its name and makes the pair Parcelable. writeToParcel writes the ID
 * and then the name, and the protected constructor reads them back in that order. CREATOR relies
 * on that order when it rebuilds an instance.
 */
package com.calvora.onlineshopkeeper.model.user;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreGoodsClassInfo implements Parcelable{
	private String storeGoodsClassID;
	private String storeGoodsClassName;
	public String getStoreGoodsClassID() {
		return storeGoodsClassID;
	}
	public String getStoreGoodsClassName() {
		return storeGoodsClassName;
	}
	public void setStoreGoodsClassID(String storeGoodsClassID) {
		this.storeGoodsClassID = storeGoodsClassID;
	}
	public void setStoreGoodsClassName(String storeGoodsClassName) {
		this.storeGoodsClassName = storeGoodsClassName;
	}

	/**
	 * Because this is the only declared constructor, there is no implicit no-argument one, so
	 * instances are built from a Parcel even when the setters will be used afterwards.
	 */
	protected StoreGoodsClassInfo (Parcel in) {
        storeGoodsClassID = in.readString();
        storeGoodsClassName = in.readString();
    }
    public static final Parcelable.Creator<StoreGoodsClassInfo> CREATOR = new Parcelable
            .Creator<StoreGoodsClassInfo>() {
        @Override
        public StoreGoodsClassInfo createFromParcel(Parcel in) {
            return new StoreGoodsClassInfo(in);
        }

        @Override
        public StoreGoodsClassInfo[] newArray(int size) {
            return new StoreGoodsClassInfo[size];
        }
    };
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(storeGoodsClassID);
        dest.writeString(storeGoodsClassName);
		
	}
	

}
