/*
 * Holds one product's data as String fields plus two lists, the gallery entries (GalleyInfo) and
 * the evaluations (GoodEvaluateInfo), with a getter and setter for each field. Nothing is computed
 * or checked. Every value, including prices, stock, sales counts and the is-prefixed flags, is
 * stored and returned exactly as given, so any parsing or validation is left to callers.
 */
package com.calvora.onlineshopkeeper.model.user;

import com.calvora.onlineshopkeeper.model.user.goods.GoodEvaluateInfo;

import java.util.List;

public class GoodsInfoBean {

	//商品相册ID,商品名称,商品封面,商品价格，商品详情、
	private String galleryID;
	private String goodsName;
	private String goodsImg;
	/**
	 * Price is text, not a number, so callers must parse it before doing arithmetic; null or
	 * non-numeric text passes through unchanged.
	 */
	private String goodsPrice;
	private String goodsDesc;
	private String goodsDetails;
	/**
	 * Stock is also text, so a check such as "out of stock when zero" needs the caller to parse it
	 * first.
	 */
	private String stockNumber;
	/**
	 * Both lists are held by reference: the setter stores the caller's list and the getter returns
	 * that same list, so edits made through either side are seen by both. Each list is null until
	 * set.
	 */
	private List<GalleyInfo> galleryList;
	private List<GoodEvaluateInfo> commentList;
	private String imgUrl;
	//购买数
	private String saleNum;
	private String storeGoodsID;
	private String videoUrl;
	private String videoImg;
	/**
	 * isDel, isPlatformShelf, isSpec and isStoreShelf are Strings, not booleans, and this class
	 * enforces no set of allowed values for them.
	 */
	private String isDel;
	private String isPlatformShelf;
	private String isSpec;
	private String isStoreShelf;
	/**
	 * Member price is a separate text value beside goodsPrice, and nothing here relates the two.
	 */
	private String memeberPrice;
	private String monthSaleNum;
	private String storeID;
	/**
	 * goodsBuyNum, saleNum and monthSaleNum are independent text values, and none is derived from
	 * another in this class.
	 */
	private String goodsBuyNum;
	public String getGalleryID() {
		return galleryID;
	}
	public void setGalleryID(String galleryID) {
		this.galleryID = galleryID;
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
	public String getGoodsPrice() {
		return goodsPrice;
	}
	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	public String getGoodsDesc() {
		return goodsDesc;
	}
	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}
	public String getGoodsDetails() {
		return goodsDetails;
	}
	public void setGoodsDetails(String goodsDetails) {
		this.goodsDetails = goodsDetails;
	}
	public String getStockNumber() {
		return stockNumber;
	}
	public void setStockNumber(String stockNumber) {
		this.stockNumber = stockNumber;
	}
	public List<GalleyInfo> getGalleryList() {
		return galleryList;
	}
	public void setGalleryList(List<GalleyInfo> galleryList) {
		this.galleryList = galleryList;
	}
	public List<GoodEvaluateInfo> getCommentList() {
		return commentList;
	}
	public void setCommentList(List<GoodEvaluateInfo> commentList) {
		this.commentList = commentList;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getSaleNum() {
		return saleNum;
	}
	public void setSaleNum(String saleNum) {
		this.saleNum = saleNum;
	}
	public String getStoreGoodsID() {
		return storeGoodsID;
	}
	public void setStoreGoodsID(String storeGoodsID) {
		this.storeGoodsID = storeGoodsID;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public String getVideoImg() {
		return videoImg;
	}
	public void setVideoImg(String videoImg) {
		this.videoImg = videoImg;
	}
	public String getIsDel() {
		return isDel;
	}
	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}
	public String getIsPlatformShelf() {
		return isPlatformShelf;
	}
	public void setIsPlatformShelf(String isPlatformShelf) {
		this.isPlatformShelf = isPlatformShelf;
	}
	public String getIsSpec() {
		return isSpec;
	}
	public void setIsSpec(String isSpec) {
		this.isSpec = isSpec;
	}
	public String getIsStoreShelf() {
		return isStoreShelf;
	}
	public void setIsStoreShelf(String isStoreShelf) {
		this.isStoreShelf = isStoreShelf;
	}
	public String getMemeberPrice() {
		return memeberPrice;
	}
	public void setMemeberPrice(String memeberPrice) {
		this.memeberPrice = memeberPrice;
	}
	public String getMonthSaleNum() {
		return monthSaleNum;
	}
	public void setMonthSaleNum(String monthSaleNum) {
		this.monthSaleNum = monthSaleNum;
	}
	public String getStoreID() {
		return storeID;
	}
	public void setStoreID(String storeID) {
		this.storeID = storeID;
	}
	public String getGoodsBuyNum() {
		return goodsBuyNum;
	}
	public void setGoodsBuyNum(String goodsBuyNum) {
		this.goodsBuyNum = goodsBuyNum;
	}

}
