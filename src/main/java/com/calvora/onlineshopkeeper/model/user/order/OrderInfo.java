/*
 * Holds a user's order as listed or shown in detail. It carries times, order number and state,
 * prices and amounts, delivery data, and a goods list of UserGoodInfo. It also holds a list of
 * inner StoreInfo entries, count fields for order groups, and several flag fields. Every field
 * except goodsList and storeList is a String. No field is parsed, checked or derived from another.
 */
package com.calvora.onlineshopkeeper.model.user.order;

import com.calvora.onlineshopkeeper.model.user.goods.UserGoodInfo;

import java.util.List;

/**
 * Description:用户的订单信息
 */

public class OrderInfo {


    private String addTime;

    /**
     * allOrderNum, applyNum, checkNum, deliveredNum and inDeliveryNum are counts kept as text.
     * None is summed into or checked against another.
     */
    private String allOrderNum;

    private String applyID;

    private String applyNum;

    /**
     * canCancelTime and canRefundTime are plain strings. Nothing here compares them with the
     * current time, so deciding whether cancel or refund is still allowed happens elsewhere.
     */
    private String canCancelTime;

    private String canRefundTime;

    private String checkNum;

    private String dealState;

    private String deliveredNum;

    private String deliveryAmount;

    private String deliveryType;

    /**
     * goodsList uses UserGoodInfo from another package and is separate from goodsName. That single
     * name is not derived from the list.
     */
    private List<UserGoodInfo> goodsList;

    private String goodsName;

    /**
     * goodsTotalPrice, deliveryAmount, orderTotalPrice and payAmount are set independently. No
     * method checks that orderTotalPrice equals goods plus delivery, or that payAmount matches it.
     */
    private String goodsTotalPrice;

    private String inDeliveryNum;

    private String orderID;

    /**
     * orderSN is read and written through two spellings, getOrderSN/setOrderSN and
     * getOrderSn/setOrderSn. Both pairs use this one field, so for example setOrderSn("A1")
     * followed by getOrderSN() returns "A1". Removing either pair breaks any caller that uses that
     * spelling.
     */
    private String orderSN;

    private String orderState;

    private String orderStateName;

    private String orderTotalPrice;
    private String payAmount;

    private String storeID;

    private String totalBuyNum;
    /**
     * storeList holds the inner StoreInfo type. It starts null, and its getter returns the stored
     * list itself rather than a copy.
     */
    private List<StoreInfo> storeList;

    private String secondClassID;

    //包括更多订单里面的未付款，待收货等
    private String noPayNum;
    /**
     * noPickNum and noReceiveNum, like noPayNum above, are text counts. A caller must parse them
     * and treat null as absent, not as zero.
     */
    private String noPickNum;
    private String noReceiveNum;

    /**
     * isFree, isJoinFreeOrder and isOpenPrice are Strings, not booleans. This class fixes no true
     * or false spelling, so callers must agree on the values they compare against.
     */
    private String isFree;

    private String isJoinFreeOrder; //判断是否是实例单中的免预约订单

    private String joinFreeAmount; //实例单预约金

    private String isOpenPrice; //是否需要议价

    /**
     * riderToken is one of the setter pairs placed ahead of the others. Their position has no
     * effect on behaviour.
     */
    private String riderToken;

    public String getRiderToken() {
        return riderToken;
    }

    public void setRiderToken(String riderToken) {
        this.riderToken = riderToken;
    }

    public String getIsOpenPrice() {
        return isOpenPrice;
    }

    public void setIsOpenPrice(String isOpenPrice) {
        this.isOpenPrice = isOpenPrice;
    }

    public String getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(String checkNum) {
        this.checkNum = checkNum;
    }

    public String getDealState() {
        return dealState;
    }

    public String getDeliveredNum() {
        return deliveredNum;
    }

    public void setDealState(String dealState) {
        this.dealState = dealState;
    }

    public void setDeliveredNum(String deliveredNum) {
        this.deliveredNum = deliveredNum;
    }


    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getAllOrderNum() {
        return allOrderNum;
    }

    public String getApplyID() {
        return applyID;
    }

    public String getApplyNum() {
        return applyNum;
    }

    public String getCanCancelTime() {
        return canCancelTime;
    }

    public String getCanRefundTime() {
        return canRefundTime;
    }

    public String getDeliveryAmount() {
        return deliveryAmount;
    }

    public List<UserGoodInfo> getGoodsList() {
        return goodsList;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsTotalPrice() {
        return goodsTotalPrice;
    }

    public String getInDeliveryNum() {
        return inDeliveryNum;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getOrderSN() {
        return orderSN;
    }

    /**
     * getOrderSn returns the same orderSN field as getOrderSN.
     */
    public String getOrderSn() {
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

    public String getStoreID() {
        return storeID;
    }

    public String getTotalBuyNum() {
        return totalBuyNum;
    }

    public String getSecondClassID() {
        return secondClassID;
    }

    public void setSecondClassID(String secondClassID) {
        this.secondClassID = secondClassID;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAllOrderNum(String allOrderNum) {
        this.allOrderNum = allOrderNum;
    }

    public void setApplyID(String applyID) {
        this.applyID = applyID;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }

    public void setCanCancelTime(String canCancelTime) {
        this.canCancelTime = canCancelTime;
    }

    public void setCanRefundTime(String canRefundTime) {
        this.canRefundTime = canRefundTime;
    }

    public void setDeliveryAmount(String deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public void setGoodsList(List<UserGoodInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsTotalPrice(String goodsTotalPrice) {
        this.goodsTotalPrice = goodsTotalPrice;
    }

    public void setInDeliveryNum(String inDeliveryNum) {
        this.inDeliveryNum = inDeliveryNum;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    /**
     * setOrderSn overwrites the same orderSN field as setOrderSN. Whichever is called last wins.
     */
    public void setOrderSn(String orderSN) {
        this.orderSN = orderSN;
    }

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

    public void setStoreID(String storeID) {
        this.storeID = storeID;
    }

    public void setTotalBuyNum(String totalBuyNum) {
        this.totalBuyNum = totalBuyNum;
    }

    public List<StoreInfo> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<StoreInfo> storeList) {
        this.storeList = storeList;
    }

    public String getNoPayNum() {
        return noPayNum;
    }

    public void setNoPayNum(String noPayNum) {
        this.noPayNum = noPayNum;
    }

    public String getNoPickNum() {
        return noPickNum;
    }

    public void setNoPickNum(String noPickNum) {
        this.noPickNum = noPickNum;
    }

    public String getNoReceiveNum() {
        return noReceiveNum;
    }

    public void setNoReceiveNum(String noReceiveNum) {
        this.noReceiveNum = noReceiveNum;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getIsJoinFreeOrder() {
        return isJoinFreeOrder;
    }

    public void setIsJoinFreeOrder(String isJoinFreeOrder) {
        this.isJoinFreeOrder = isJoinFreeOrder;
    }

    public String getJoinFreeAmount() {
        return joinFreeAmount;
    }

    public void setJoinFreeAmount(String joinFreeAmount) {
        this.joinFreeAmount = joinFreeAmount;
    }

    /**
     * 商家实体类
     */
    public class StoreInfo {
        /**
         * StoreInfo is a non-static inner class, so each instance needs an enclosing OrderInfo and
         * is built with order.new StoreInfo(). Its field is spelled storeId, while the outer class
         * uses storeID, so the two are never linked automatically.
         */
        private String storeId;
        private String storeName;
        /**
         * storeLogo is kept as text exactly as given.
         */
        private String storeLogo;

        public String getStoreId() {
            return storeId;
        }

        public String getStoreLogo() {
            return storeLogo;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setStoreLogo(String storeLogo) {
            this.storeLogo = storeLogo;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }


}
