/*
 * Serializable data holder for one item in the shopping cart. It holds the cart entry ID,
 * quantity, stock, goods ID, price, name, image, up to two specification names with their chosen
 * values, and two flag strings that start as "0". It is the element type of the item list kept by
 * ShopCartAllInfo. Every number is held as a string, so any arithmetic or comparison happens in
 * the caller after parsing.
 */
package com.calvora.onlineshopkeeper.shopcart.model;

import java.io.Serializable;

/**
 * Holds no logic beyond field access: each getter returns the stored reference, and each setter
 * overwrites it without any check.
 */
public class ShopCartValiteInfo implements Serializable {
    //购物车ID
    private String shopCartID;
    //商品购买数量
    private String buyNum;
    //商品的库存数量
    private String stock;
    //商品的ID
    private String goodsID;
    //商品的销售价格
    private String goodsPrice;
    //商品的名称信息
    private String goodsName;
    //商品的图片地址
    private String goodsImg;
    //第一规格的名称
    private String firstSpecificationName;
    //第二规格的名称
    private String secondSpecificationName;
    //第一规格的规格值名称
    private String firstSpecificationValueName;
    //第二规格的规格值名称
    private String secondSpecificationValueName;
    //是否绕过勾选
    private String isCheckIgnore = "0";
    //是否全选
    private String isAllChecked = "0";

    /**
     * The quantity is text, and nothing here checks it against getStock. Compared as strings, "3"
     * sorts after "10", so a caller must parse both values before comparing them.
     */
    public String getBuyNum() {
        return buyNum;
    }

    /**
     * The first specification name pairs with getFirstSpecificationValueName, and the second pairs
     * with getSecondSpecificationValueName. Either pair is null if it was never set.
     */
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

    /**
     * The price is text. FormatUtils.formatPrice turns a string such as "1234.5" into "1,234.50"
     * where the locale uses comma grouping.
     */
    public String getGoodsPrice() {
        return goodsPrice;
    }

    /**
     * Starts as "0", like the store-level flag of the same name in ShopCartAllInfo. Nothing in
     * either class keeps the two in step.
     */
    public String getIsAllChecked() {
        return isAllChecked;
    }

    public String getIsCheckIgnore() {
        return isCheckIgnore;
    }

    public String getSecondSpecificationName() {
        return secondSpecificationName;
    }

    public String getSecondSpecificationValueName() {
        return secondSpecificationValueName;
    }

    public String getShopCartID() {
        return shopCartID;
    }

    public String getStock() {
        return stock;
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

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setIsAllChecked(String isAllChecked) {
        this.isAllChecked = isAllChecked;
    }

    public void setIsCheckIgnore(String isCheckIgnore) {
        this.isCheckIgnore = isCheckIgnore;
    }

    public void setSecondSpecificationName(String secondSpecificationName) {
        this.secondSpecificationName = secondSpecificationName;
    }

    public void setSecondSpecificationValueName(String secondSpecificationValueName) {
        this.secondSpecificationValueName = secondSpecificationValueName;
    }

    public void setShopCartID(String shopCartID) {
        this.shopCartID = shopCartID;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    @Override
    public String toString() {
        // Prints every field, including both specification pairs and both flags. Fields that were
        // never set appear as "null".
        return "ShopCartValiteInfo{" +
                "shopCartID='" + shopCartID + '\'' +
                ", buyNum='" + buyNum + '\'' +
                ", stock='" + stock + '\'' +
                ", goodsID='" + goodsID + '\'' +
                ", goodsPrice='" + goodsPrice + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", goodsImg='" + goodsImg + '\'' +
                ", firstSpecificationName='" + firstSpecificationName + '\'' +
                ", secondSpecificationName='" + secondSpecificationName + '\'' +
                ", firstSpecificationValueName='" + firstSpecificationValueName + '\'' +
                ", secondSpecificationValueName='" + secondSpecificationValueName + '\'' +
                ", isCheckIgnore='" + isCheckIgnore + '\'' +
                ", isAllChecked='" + isAllChecked + '\'' +
                '}';
    }
}
