/*
 * Represents one product line as eleven strings: ids, name, image, two prices, quantity and two
 * levels of specification. It is Parcelable so it can be passed between Android components.
 * writeToParcel emits the fields in a fixed order starting with orderGoodsID, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in that identical order. Those two
 * sequences are the whole contract of the format. A field added to one and not the other shifts
 * every later value, so names and prices would land in the wrong fields without any error.
 */
package com.calvora.onlineshopkeeper.model.user.goods;

import android.os.Parcel;
import android.os.Parcelable;

public class UserGoodInfo implements Parcelable {

    private String buyNum; // 购买数量
    private String firstSpecificationName; // 第一层规格组名称
    private String firstSpecificationValueName; // 第一层规格组其中一个规格名称
    private String goodsID; // 商品ID
    private String orderGoodsID;
    private String goodsImg; // 商品图片
    private String goodsName; // 商品名称
    private String goodsPrice; // 商品单价
    private String secondSpecificationName; // 第二次规格组名称
    private String secondSpecificationValueName; // 第二次规格组名称中的一个名称
    /**
     * A second price kept alongside goodsPrice. It is parcelled right after goodsPrice and, like
     * it, kept as text with no parsing.
     */
    private String memberPrice;

    public String getBuyNum() {
        return buyNum;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public String getFirstSpecificationName() {
        return firstSpecificationName;
    }

    public String getFirstSpecificationValueName() {
        return firstSpecificationValueName;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getSecondSpecificationName() {
        return secondSpecificationName;
    }

    public String getSecondSpecificationValueName() {
        return secondSpecificationValueName;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public void setFirstSpecificationName(String firstSpecificationName) {
        this.firstSpecificationName = firstSpecificationName;
    }

    public void setFirstSpecificationValueName(String firstSpecificationValueName) {
        this.firstSpecificationValueName = firstSpecificationValueName;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setSecondSpecificationName(String secondSpecificationName) {
        this.secondSpecificationName = secondSpecificationName;
    }

    public void setSecondSpecificationValueName(String secondSpecificationValueName) {
        this.secondSpecificationValueName = secondSpecificationValueName;
    }

    public String getOrderGoodsID() {
        return orderGoodsID;
    }

    public void setOrderGoodsID(String orderGoodsID) {
        this.orderGoodsID = orderGoodsID;
    }

    /**
     * Reads in exactly the writeToParcel order: orderGoodsID, goodsID, goodsName, goodsPrice,
     * memberPrice, goodsImg, buyNum, then the four specification strings. Because it is protected,
     * code outside the package and subclasses rebuilds instances only through CREATOR.
     */
    protected UserGoodInfo(Parcel in) {
        orderGoodsID = in.readString();
        goodsID = in.readString();

        goodsName = in.readString();
        goodsPrice = in.readString();
        memberPrice = in.readString();
        goodsImg = in.readString();
        buyNum = in.readString();

        firstSpecificationName = in.readString();
        firstSpecificationValueName = in.readString();
        secondSpecificationName = in.readString();

        secondSpecificationValueName = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    /**
     * Null fields are written as null strings and read back as null, so unset values survive the
     * round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderGoodsID);
        dest.writeString(goodsID);
        dest.writeString(goodsName);
        dest.writeString(goodsPrice);
        dest.writeString(memberPrice);
        dest.writeString(goodsImg);
        dest.writeString(buyNum);
        dest.writeString(firstSpecificationName);
        dest.writeString(firstSpecificationValueName);
        dest.writeString(secondSpecificationName);
        dest.writeString(secondSpecificationValueName);
    }

    /**
     * Android uses this static field to recreate instances from a Parcel; newArray only allocates
     * an array of nulls.
     */
    public static final Creator<UserGoodInfo> CREATOR = new Creator<UserGoodInfo>() {
        @Override
        public UserGoodInfo createFromParcel(Parcel in) {
            return new UserGoodInfo(in);
        }

        @Override
        public UserGoodInfo[] newArray(int size) {
            return new UserGoodInfo[size];
        }
    };
}
