/*
 * Holds one store's listing details as plain strings, plus a list of labels, and lets the object
 * pass between Android components as a Parcelable. writeToParcel flattens the seven strings and
 * then the label list, written as a count followed by id/content pairs. The Parcel constructor,
 * reached through CREATOR, reads that same sequence back. A null label list and an empty one stay
 * distinct across the trip.
 */
package com.calvora.onlineshopkeeper.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StoreInfo implements Parcelable {

    private String storeID; // 店铺ID
    private String storeName;  // 店铺名字
    private String storeLogo;   // 店铺Logo
    private String distance;    // 店铺距离
    private String isRecommend;     // 是否是首页商品
    private String browseNum;     // 浏览数量
    private String monthSaleNum;    // 月销量
    /**
     * Stays null until set, and comes back null after unparceling if it was null when written, so
     * readers need a null check.
     */
    private List<LabelInfo> labelList;  // 商品标签

    public String getBrowseNum() {
        return browseNum;
    }

    public String getDistance() {
        return distance;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public List<LabelInfo> getLabelList() {
        return labelList;
    }

    public String getMonthSaleNum() {
        return monthSaleNum;
    }

    public String getStoreID() {
        return storeID;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setLabelList(List<LabelInfo> labelList) {
        this.labelList = labelList;
    }

    public void setMonthSaleNum(String monthSaleNum) {
        this.monthSaleNum = monthSaleNum;
    }

    public void setStoreID(String storeID) {
        this.storeID = storeID;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Leaves every field null, including labelList.
     */
    public StoreInfo() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and an int are written, with no file descriptors.
        return 0;
    }

    /**
     * Writes the seven string fields and the label list in a fixed order. The Parcel constructor reads them back in
     * that same order, so any change here must be mirrored there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storeID);
        dest.writeString(storeName);
        dest.writeString(storeLogo);
        dest.writeString(distance);
        dest.writeString(isRecommend);
        dest.writeString(browseNum);
        dest.writeString(monthSaleNum);
        // -1 marks a null list, so the reader restores null rather than an empty list; an empty
        // list writes 0 instead.
        if (labelList == null) {
            dest.writeInt(-1);
        } else {
            // Count first, then two strings per label; for example, two labels write 2, id1,
            // content1, id2, content2.
            dest.writeInt(labelList.size());
            for (LabelInfo label : labelList) {
                dest.writeString(label.labelID);
                dest.writeString(label.labelContent);
            }
        }
    }

    /**
     * Android calls this to rebuild instances from a Parcel; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<StoreInfo> CREATOR = new Creator<StoreInfo>() {
        @Override
        public StoreInfo createFromParcel(Parcel source) {
            return new StoreInfo(source);
        }

        @Override
        public StoreInfo[] newArray(int size) {
            return new StoreInfo[size];
        }
    };

    public StoreInfo(Parcel in) {
        storeID = in.readString();
        storeName = in.readString();
        storeLogo = in.readString();
        distance = in.readString();
        isRecommend = in.readString();
        browseNum = in.readString();
        monthSaleNum = in.readString();
        // A negative count, written here only as -1, skips the block and leaves labelList null.
        int labelCount = in.readInt();
        if (labelCount >= 0) {
            labelList = new ArrayList<>(labelCount);
            for (int i = 0; i < labelCount; i++) {
                // LabelInfo is an inner class, so each label created here is bound to the
                // StoreInfo being built.
                LabelInfo label = new LabelInfo();
                label.labelID = in.readString();
                label.labelContent = in.readString();
                labelList.add(label);
            }
        }
    }

    /**
     * Outside StoreInfo an instance needs an enclosing StoreInfo to be created. Its private fields
     * are read and written directly by the parcel code above, so renaming them means changing both
     * places.
     */
    public class LabelInfo {
        private String labelID; // 标签ID
        private String labelContent;    // 标签内容

        public String getLabelContent() {
            return labelContent;
        }

        public String getLabelID() {
            return labelID;
        }

        public void setLabelContent(String labelContent) {
            this.labelContent = labelContent;
        }

        public void setLabelID(String labelID) {
            this.labelID = labelID;
        }
    }
}
