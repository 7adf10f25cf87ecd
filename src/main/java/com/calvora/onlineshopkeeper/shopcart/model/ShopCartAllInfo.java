/*
 * Serializable data holder for one store's group in the shopping cart. It holds the store's ID,
 * name and logo, two flag strings that start as "0", and the list of ShopCartValiteInfo items
 * under that store. Apart from toString, which prints every field including the item list, the
 * members only read or write fields.
 */
package com.calvora.onlineshopkeeper.shopcart.model;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车信息
 */
public class ShopCartAllInfo implements Serializable {
    private String storeID;
    private String storeName;
    private String storeLogo;
    //是否绕过勾选
    private String isCheckIgnore = "0";
    //是否全选
    private String isAllChecked = "0";
    //子项目
    List<ShopCartValiteInfo> shopCartList;

    /**
     * Both flags are strings. The class itself only ever sets them to the initial "0", and a
     * setter can replace that with any string, null included.
     */
    public String getIsAllChecked() {
        return isAllChecked;
    }

    public String getIsCheckIgnore() {
        return isCheckIgnore;
    }

    /**
     * Returns the field itself, so changes to the returned list also change this object. It stays
     * null until setShopCartList is called.
     */
    public List<ShopCartValiteInfo> getShopCartList() {
        return shopCartList;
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

    public void setIsAllChecked(String isAllChecked) {
        this.isAllChecked = isAllChecked;
    }

    public void setIsCheckIgnore(String isCheckIgnore) {
        this.isCheckIgnore = isCheckIgnore;
    }

    public void setShopCartList(List<ShopCartValiteInfo> shopCartList) {
        this.shopCartList = shopCartList;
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

    @Override
    public String toString() {
        return "ShopCartAllInfo{" +
                "storeID='" + storeID + '\'' +
                ", storeName='" + storeName + '\'' +
                ", storeLogo='" + storeLogo + '\'' +
                ", isCheckIgnore='" + isCheckIgnore + '\'' +
                ", isAllChecked='" + isAllChecked + '\'' +
                ", shopCartList=" + shopCartList +
                '}';
    }
}
