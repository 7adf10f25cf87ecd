// Stand-in for the Baidu map SDK's PoiInfo (one place: name, address, city, location).
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

/**
 * 兴趣点。运行方填写公开字段后交给 {@link Places#set(java.util.List)}。
 */
public class PoiInfo implements Parcelable {
    public String name;
    public String address;
    public String city;
    public LatLng location;

    public PoiInfo() {
    }

    protected PoiInfo(Parcel in) {
        name = in.readString();
        address = in.readString();
        city = in.readString();
        if (in.readInt() == 1) {
            double latitude = in.readDouble();
            double longitude = in.readDouble();
            location = new LatLng(latitude, longitude);
        }
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only name, address, city and location cross the parcel; the real PoiInfo also carries
        // uid, phone number and more.
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        if (location == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeDouble(location.latitude);
            dest.writeDouble(location.longitude);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel in) {
            return new PoiInfo(in);
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };
}
