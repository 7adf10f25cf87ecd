/*
 * Describes one delivery order as passed between user and rider. It holds the order's times,
 * amount and distance, IDs, start and end coordinates, payment details, rider score, rider and
 * user tokens, and a list of DistanceJsonInfo address entries. Every field except distanceJson is
 * a String. None is parsed, checked or computed from another, and setters store references as
 * given.
 */
package com.calvora.onlineshopkeeper.model.user.order;

import java.util.List;

public class DistributeOrderInfo {
    /**
     * The time fields (addTime, payTime, acceptTime, receiveTime, deliveryTime) are kept as
     * independent text. No order among them is enforced, so a missing or out-of-sequence value
     * passes through unchanged.
     */
    private String acceptTime;

    private String addTime;

    private String deliveryTime;

    /**
     * distanceJson is a list of address entries despite its name. It starts null, and the getter
     * returns the same list reference, so callers can change this object through it.
     */
    private List<DistanceJsonInfo> distanceJson;

    /**
     * distributionAmount and distributionDistance are text. Nothing here links the amount to the
     * distance or to the coordinates below, so each must be set explicitly.
     */
    private String distributionAmount;

    private String distributionDistance;

    private String distributionID;

    private String distributionImg;

    private String distributionOrderSn;

    private String distributionOrderType;

    /**
     * The end coordinates sit apart from the start coordinates further down, and from the latitude
     * and longitude inside each distanceJson entry. These sources are not reconciled by this
     * class.
     */
    private String endLatitude; //显示客户的纬度

    private String endLongitude;//显示客户的经度

    private String galleryID;

    /**
     * galleryList is a single String, not a List, while galleryID is another separate String. Any
     * splitting of galleryList is left to the caller.
     */
    private String galleryList;

    private String headImg;

    private String loginName;

    private String memo;

    private String nickName;

    private String orderNum;

    private String payTime;

    private String payType;

    private String receiveTime;

    /**
     * riderScore is text, so a range or numeric check must happen where it is read.
     */
    private String riderScore;

    /**
     * riderToken and userToken are separate fields. Setting one never fills the other.
     */
    private String riderToken;

    /**
     * startLatitude and startLongitude each have their own setter. Setting only one leaves the
     * start point incomplete.
     */
    private String startLatitude;

    private String startLongitude;

    private String userToken;


    public String getAcceptTime() {
        return acceptTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public List<DistanceJsonInfo> getDistanceJson() {
        return distanceJson;
    }

    public String getDistributionAmount() {
        return distributionAmount;
    }

    public String getDistributionDistance() {
        return distributionDistance;
    }

    public String getDistributionID() {
        return distributionID;
    }

    public String getDistributionImg() {
        return distributionImg;
    }

    public String getDistributionOrderSn() {
        return distributionOrderSn;
    }

    public String getDistributionOrderType() {
        return distributionOrderType;
    }

    public String getEndLatitude() {
        return endLatitude;
    }

    public String getEndLongitude() {
        return endLongitude;
    }

    public String getGalleryID() {
        return galleryID;
    }

    public String getGalleryList() {
        return galleryList;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getMemo() {
        return memo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayType() {
        return payType;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getRiderScore() {
        return riderScore;
    }

    public String getRiderToken() {
        return riderToken;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDistanceJson(List<DistanceJsonInfo> distanceJson) {
        this.distanceJson = distanceJson;
    }

    public void setDistributionAmount(String distributionAmount) {
        this.distributionAmount = distributionAmount;
    }

    public void setDistributionDistance(String distributionDistance) {
        this.distributionDistance = distributionDistance;
    }

    public void setDistributionID(String distributionID) {
        this.distributionID = distributionID;
    }

    public void setDistributionImg(String distributionImg) {
        this.distributionImg = distributionImg;
    }

    public void setDistributionOrderSn(String distributionOrderSn) {
        this.distributionOrderSn = distributionOrderSn;
    }

    public void setDistributionOrderType(String distributionOrderType) {
        this.distributionOrderType = distributionOrderType;
    }

    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }

    public void setGalleryID(String galleryID) {
        this.galleryID = galleryID;
    }

    public void setGalleryList(String galleryList) {
        this.galleryList = galleryList;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setRiderScore(String riderScore) {
        this.riderScore = riderScore;
    }

    public void setRiderToken(String riderToken) {
        this.riderToken = riderToken;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
