/*
 * Carries four text fields for one monitor entry and implements Parcelable, so instances can be
 * written to a Parcel and rebuilt from it when passed between Android components. writeToParcel
 * and the Parcel constructor must handle the fields in the same order. CREATOR is how Android
 * rebuilds an instance.
 */
package com.calvora.onlineshopkeeper.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播信息
 */
public class MonitorInfo implements Parcelable {
	private String monitorID;
	private String monitorTitle;
	private String monitorImg;
	private String monitorAddress;
	public String getMonitorAddress() {
		return monitorAddress;
	}
	public String getMonitorID() {
		return monitorID;
	}
	public String getMonitorImg() {
		return monitorImg;
	}
	public String getMonitorTitle() {
		return monitorTitle;
	}
	public void setMonitorAddress(String monitorAddress) {
		this.monitorAddress = monitorAddress;
	}
	public void setMonitorID(String monitorID) {
		this.monitorID = monitorID;
	}
	public void setMonitorImg(String monitorImg) {
		this.monitorImg = monitorImg;
	}
	public void setMonitorTitle(String monitorTitle) {
		this.monitorTitle = monitorTitle;
	}
	/**
	 * Reads in the exact order writeToParcel writes: ID, title, image, then address. A new field
	 * must be added at the same position in both places. Because this is the only declared
	 * constructor, the class has no implicit no-argument constructor.
	 */
	protected MonitorInfo (Parcel in) {
        monitorID = in.readString();
        monitorTitle = in.readString();
        monitorImg = in.readString();
        monitorAddress = in.readString();
    }
    /**
     * Android finds this field by the exact name CREATOR when unparcelling. newArray returns an
     * array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<MonitorInfo> CREATOR = new Parcelable
            .Creator<MonitorInfo>() {
        @Override
        public MonitorInfo createFromParcel(Parcel in) {
            return new MonitorInfo(in);
        }

        @Override
        public MonitorInfo[] newArray(int size) {
            return new MonitorInfo[size];
        }
    };
	@Override
	public int describeContents() {
		// Zero means none of the parcelled contents is a file descriptor.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(monitorID);
        dest.writeString(monitorTitle);
        dest.writeString(monitorImg);
        dest.writeString(monitorAddress);
	}
	
}
