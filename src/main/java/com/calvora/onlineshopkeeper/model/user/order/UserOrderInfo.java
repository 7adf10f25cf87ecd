/*
 * Holds one order as seen from the user side: buyer details, delivery address and coordinates,
 * store details, amounts, state codes and names, timestamps, rider data, refund application data,
 * the goods list and the refund images. Every value except the two lists is a String. Each
 * accessor reads or writes one field directly, with no parsing, validation or copying. Nothing
 * links related fields, so a caller that changes one value must update any dependent field itself.
 */
package com.calvora.onlineshopkeeper.model.user.order;

import com.calvora.onlineshopkeeper.model.user.goods.UserGoodInfo;

import java.util.List;

/**
 * All fields start as null until their setter runs, and getters return exactly what was stored.
 * Code that reads an order must therefore handle null for any field its source did not fill.
 */
public class UserOrderInfo {

    private String headImg;
    private String loginName;
    private String nickName;
    /**
     * Address fields are kept as plain text, and the class does not link orderAddressID to the
     * other address values.
     */
    private String addressDetails;
    private String addressType;
    private String contactName;
    private String contactTel;
    /**
     * Coordinates are Strings, so distance work must parse them first. Double.parseDouble throws
     * NullPointerException on null and NumberFormatException on an empty string.
     */
    private String latitude;
    private String longitude;
    private String orderAddressID;
    /**
     * Money values such as payAmount are Strings, so comparing them as text puts them in the wrong
     * order: "10.00".compareTo("9.00") is negative because '1' sorts before '9'. Parse them to
     * BigDecimal before comparing or summing.
     */
    private String payAmount;
    /**
     * dealResult and dealState are stored apart from orderState, and no setter updates the others.
     */
    private String dealResult;
    private String dealState;
    private String deliveryAmount;
    private String orderID;
    private String orderSN;
    /**
     * orderState and orderStateName are set separately, so nothing keeps the name matching the
     * code. Compare codes with equals, since == on Strings tests identity.
     */
    private String orderState;
    private String orderStateName;
    private String storeID;
    private String storeName;
    private String checkQrCode;
    /**
     * currentPeriodPriceNum and priceNumGroup are opaque strings here, and this class neither
     * splits nor parses them.
     */
    private String currentPeriodPriceNum;
    private String deliveryTime;
    private String deliveryType;
    private String drawNumberID;
    private String goodsTotalPrice;
    /**
     * isFree, isJoinFreeOrder and isOpenPrice are Strings, not booleans. A test must compare
     * against a value with equals and treat null as its own case.
     */
    private String isFree;
    private String isJoinFreeOrder;
    private String isOpenPrice;
    private String joinFreeAmount;
    private String orderRemark;
    /**
     * goodsTotalPrice, orderTotalPrice, deliveryAmount, redDeductionAmount and joinFreeAmount are
     * stored independently. No method here derives one from the others, so a total stays whatever
     * was last set even if the parts change.
     */
    private String orderTotalPrice;
    /**
     * Time fields such as payTime are Strings with no format enforced, so ordering or comparing
     * two times needs parsing in the format the data source uses.
     */
    private String payTime;
    private String priceNumGroup;
    private String redDeductionAmount;
    private String storeLogo;
    private String totalBuyNum;
    /**
     * Rider fields are plain strings; riderToken is stored and returned as is, and the class does
     * nothing else with it.
     */
    private String riderScore;
    private String riderOrderNum;
    private String riderToken;
    private String checkTime;
    private String acceptTime;
    private String secondClassID;
    private String receiveTime;
    /**
     * canCancelTime and canRefundTime are only stored. No method here checks them against the
     * current time, so any cancel or refund cut-off is decided by the caller.
     */
    private String canCancelTime;
    private String canRefundTime;
    private String cancelTime;
    private String applyAddTime;
    private String addTime;
    /**
     * Refund application fields. The applyID here and the applyID in each ApplyGalleyInfo are set
     * separately, and nothing checks that they match.
     */
    private String refundType;
    private String refundReason;
    private String applyID;
    /**
     * Refund image entries, typed by the inner class below. The list is null until set, so check
     * for null before iterating.
     */
    private List<ApplyGalleyInfo> applyGalleryList;
    /**
     * The order's goods lines. Like the other list, it is held by reference and starts as null.
     */
    private List<UserGoodInfo> goodsList;

    public String getAcceptTime() {
        return acceptTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getAddressDetails() {
        return addressDetails;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getApplyAddTime() {
        return applyAddTime;
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this
     * order's data.
     */
    public List<ApplyGalleyInfo> getApplyGalleryList() {
        return applyGalleryList;
    }

    public String getApplyID() {
        return applyID;
    }

    public String getCanCancelTime() {
        return canCancelTime;
    }

    public String getCanRefundTime() {
        return canRefundTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getCheckQrCode() {
        return checkQrCode;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public String getCurrentPeriodPriceNum() {
        return currentPeriodPriceNum;
    }

    public String getDealResult() {
        return dealResult;
    }

    public String getDealState() {
        return dealState;
    }

    public String getDeliveryAmount() {
        return deliveryAmount;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getDrawNumberID() {
        return drawNumberID;
    }

    /**
     * Like the refund image list, this returns the live list, not a copy.
     */
    public List<UserGoodInfo> getGoodsList() {
        return goodsList;
    }

    public String getGoodsTotalPrice() {
        return goodsTotalPrice;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getIsFree() {
        return isFree;
    }

    public String getIsJoinFreeOrder() {
        return isJoinFreeOrder;
    }

    public String getIsOpenPrice() {
        return isOpenPrice;
    }

    public String getJoinFreeAmount() {
        return joinFreeAmount;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrderAddressID() {
        return orderAddressID;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getOrderStateName() {
        return orderStateName;
    }

    public String getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPriceNumGroup() {
        return priceNumGroup;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getRedDeductionAmount() {
        return redDeductionAmount;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public String getRefundType() {
        return refundType;
    }

    public String getRiderOrderNum() {
        return riderOrderNum;
    }

    public String getRiderScore() {
        return riderScore;
    }

    public String getRiderToken() {
        return riderToken;
    }

    public String getSecondClassID() {
        return secondClassID;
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

    public String getTotalBuyNum() {
        return totalBuyNum;
    }

    /**
     * Setters assign the argument as given, including null or an empty string, and never throw.
     */
    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setApplyAddTime(String applyAddTime) {
        this.applyAddTime = applyAddTime;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up in
     * this order.
     */
    public void setApplyGalleryList(List<ApplyGalleyInfo> applyGalleryList) {
        this.applyGalleryList = applyGalleryList;
    }

    public void setApplyID(String applyID) {
        this.applyID = applyID;
    }

    public void setCanCancelTime(String canCancelTime) {
        this.canCancelTime = canCancelTime;
    }

    public void setCanRefundTime(String canRefundTime) {
        this.canRefundTime = canRefundTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setCheckQrCode(String checkQrCode) {
        this.checkQrCode = checkQrCode;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public void setCurrentPeriodPriceNum(String currentPeriodPriceNum) {
        this.currentPeriodPriceNum = currentPeriodPriceNum;
    }

    public void setDealResult(String dealResult) {
        this.dealResult = dealResult;
    }

    public void setDealState(String dealState) {
        this.dealState = dealState;
    }

    public void setDeliveryAmount(String deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDrawNumberID(String drawNumberID) {
        this.drawNumberID = drawNumberID;
    }

    /**
     * Stores the list by reference, the same way as setApplyGalleryList.
     */
    public void setGoodsList(List<UserGoodInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public void setGoodsTotalPrice(String goodsTotalPrice) {
        this.goodsTotalPrice = goodsTotalPrice;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public void setIsJoinFreeOrder(String isJoinFreeOrder) {
        this.isJoinFreeOrder = isJoinFreeOrder;
    }

    public void setIsOpenPrice(String isOpenPrice) {
        this.isOpenPrice = isOpenPrice;
    }

    public void setJoinFreeAmount(String joinFreeAmount) {
        this.joinFreeAmount = joinFreeAmount;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrderAddressID(String orderAddressID) {
        this.orderAddressID = orderAddressID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    /**
     * Does not touch orderStateName. Set both when the state changes, or the stored name will lag
     * behind the code.
     */
    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setOrderStateName(String orderStateName) {
        this.orderStateName = orderStateName;
    }

    public void setOrderTotalPrice(String orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPriceNumGroup(String priceNumGroup) {
        this.priceNumGroup = priceNumGroup;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setRedDeductionAmount(String redDeductionAmount) {
        this.redDeductionAmount = redDeductionAmount;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public void setRiderOrderNum(String riderOrderNum) {
        this.riderOrderNum = riderOrderNum;
    }

    public void setRiderScore(String riderScore) {
        this.riderScore = riderScore;
    }

    public void setRiderToken(String riderToken) {
        this.riderToken = riderToken;
    }

    public void setSecondClassID(String secondClassID) {
        this.secondClassID = secondClassID;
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

    public void setTotalBuyNum(String totalBuyNum) {
        this.totalBuyNum = totalBuyNum;
    }


    /**
     * A non-static inner class: each instance holds a hidden reference to an enclosing
     * UserOrderInfo. In plain Java it can only be created through one, as order.new
     * ApplyGalleyInfo().
     */
    public class ApplyGalleyInfo {
        private String applyID;
        private String applyImg;

        public String getApplyID() {
            return applyID;
        }

        public String getApplyImg() {
            return applyImg;
        }

        /**
         * Assigns the value without checking it against the enclosing order's applyID.
         */
        public void setApplyID(String applyID) {
            this.applyID = applyID;
        }

        public void setApplyImg(String applyImg) {
            this.applyImg = applyImg;
        }
    }
}
