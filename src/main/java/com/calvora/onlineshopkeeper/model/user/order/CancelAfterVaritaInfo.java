/*
 * Carries one order as shown when it is handled or cancelled. It holds timestamps, delivery data,
 * the buyer's head image, nickname and token, order number and state, payment data and the store
 * ID, plus a list of inner GoodInfo lines. All scalar fields are Strings, with no parsing,
 * validation or computed values. Consistency between fields, such as the total against the lines,
 * is left to whoever fills the object. Getters return the stored references directly, so a caller
 * changing the returned goodsList changes this object's list.
 */
package com.calvora.onlineshopkeeper.model.user.order;

import java.util.List;

/**
 * Description:添加跟处理订单的VM
 */

public class CancelAfterVaritaInfo {
    /**
     * addTime, checkTime and payTime are plain text. Nothing here compares or orders them, so for
     * example a payTime earlier than addTime is accepted.
     */
    private  String addTime;

    private  String checkTime;

    /**
     * deliveryAmount, goodsTotalPrice and payAmount are kept separately. No method derives
     * payAmount from the other two, so a mismatch between them is never detected here.
     */
    private  String deliveryAmount;

    private  String deliveryType;

    /**
     * goodsList is typed to the inner GoodInfo class and stays null until setGoodsList is called.
     * Code reading it must handle null as well as an empty list.
     */
    private List<GoodInfo> goodsList;

    private String goodsTotalPrice;

    private String headImg;

    private String nickName;

    private String userToken;

    private String orderID;

    private String orderSN;

    /**
     * orderState is an uninterpreted String. This class defines no state values or transitions, so
     * any text is accepted.
     */
    private String orderState;

    private String payAmount;

    private String payTime;

    private String storeID;

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public String getDeliveryAmount() {
        return deliveryAmount;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public List<GoodInfo> getGoodsList() {
        return goodsList;
    }

    public String getGoodsTotalPrice() {
        return goodsTotalPrice;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getStoreID() {
        return storeID;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public void setDeliveryAmount(String deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setGoodsList(List<GoodInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public void setGoodsTotalPrice(String goodsTotalPrice) {
        this.goodsTotalPrice = goodsTotalPrice;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setStoreID(String storeID) {
        this.storeID = storeID;
    }


    /**
     * GoodInfo is a non-static inner class. Each instance therefore holds a hidden reference to a
     * CancelAfterVaritaInfo and can only be built through an existing one, as in order.new
     * GoodInfo(). Making it static would change how every caller constructs it.
     */
    public class GoodInfo{
        /**
         * goodsID identifies the product, while orderGoodsID is a separate field for the line
         * within this order. The two are never derived from each other.
         */
        private String goodsID;
        private String goodsName;
        private String goodsImg;
        /**
         * buyNum is text, so any quantity arithmetic, such as buyNum times goodsPrice, needs
         * parsing by the caller, with care for null or non-numeric values.
         */
        private String buyNum;
        private String orderGoodsID;

        /**
         * Specifications here are stored as display names in first and second pairs, not as the ID
         * pairs used by SpeStockPriceInfo. Joining a line back to a stock row by ID is not
         * possible from these fields alone.
         */
        private String firstSpecificationName;

        private String firstSpecificationValueName;

        private String secondSpecificationName;

        private String secondSpecificationValueName;

        /**
         * goodsPrice and memberPrice are both kept. This class does not choose between them; the
         * caller decides which price applies.
         */
        private String goodsPrice;

        private String memberPrice;

        public String getBuyNum() {
            return buyNum;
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

        public String getMemberPrice() {
            return memberPrice;
        }

        public String getOrderGoodsID() {
            return orderGoodsID;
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

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public void setMemberPrice(String memberPrice) {
            this.memberPrice = memberPrice;
        }

        public void setOrderGoodsID(String orderGoodsID) {
            this.orderGoodsID = orderGoodsID;
        }

        public void setSecondSpecificationName(String secondSpecificationName) {
            this.secondSpecificationName = secondSpecificationName;
        }

        public void setSecondSpecificationValueName(String secondSpecificationValueName) {
            this.secondSpecificationValueName = secondSpecificationValueName;
        }
    }
}
