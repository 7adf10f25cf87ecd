/*
 * Holds twelve string fields for one goods item with plain getters and setters. Nothing here
 * parses, checks or defaults a value, so an unset field stays null and callers must turn
 * goodsPrice, memberPrice, saleNum, monthSaleNum, stockNum and goodsBuyNum into numbers
 * themselves. The class is neither Serializable nor Parcelable, so it cannot go into an Intent
 * extra as it stands.
 */
package com.calvora.onlineshopkeeper.model.user;

/**
 * A goods item of a list: price, stock and sales are kept as the strings the server sends.
 */
public class GoodsInfo {
	private String storeGoodsID;
	private String storeID;
	private String goodsName;
	private String goodsImg;
	private String goodsDesc;
	/**
	 * goodsPrice and memberPrice are separate strings with no rule tying them, so a caller
	 * choosing between them must compare parsed values.
	 */
	private String goodsPrice;
	private String memberPrice;
	private String saleNum;
	private String monthSaleNum;
	private String stockNum;
	private String goodsBuyNum;
	/**
	 * isSpec is text, not a boolean, so callers test it by comparing strings.
	 */
	private String isSpec;
	public String getStoreGoodsID() {
		return storeGoodsID;
	}
	public void setStoreGoodsID(String storeGoodsID) {
		this.storeGoodsID = storeGoodsID;
	}
	public String getStoreID() {
		return storeID;
	}
	public void setStoreID(String storeID) {
		this.storeID = storeID;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getGoodsImg() {
		return goodsImg;
	}
	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}
	public String getGoodsDesc() {
		return goodsDesc;
	}
	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}
	public String getGoodsPrice() {
		return goodsPrice;
	}
	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	public String getMemberPrice() {
		return memberPrice;
	}
	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}
	public String getSaleNum() {
		return saleNum;
	}
	public void setSaleNum(String saleNum) {
		this.saleNum = saleNum;
	}
	public String getMonthSaleNum() {
		return monthSaleNum;
	}
	public void setMonthSaleNum(String monthSaleNum) {
		this.monthSaleNum = monthSaleNum;
	}
	public String getStockNum() {
		return stockNum;
	}
	public void setStockNum(String stockNum) {
		this.stockNum = stockNum;
	}
	public String getGoodsBuyNum() {
		return goodsBuyNum;
	}
	public void setGoodsBuyNum(String goodsBuyNum) {
		this.goodsBuyNum = goodsBuyNum;
	}
	public String getIsSpec() {
		return isSpec;
	}
	public void setIsSpec(String isSpec) {
		this.isSpec = isSpec;
	}
}
