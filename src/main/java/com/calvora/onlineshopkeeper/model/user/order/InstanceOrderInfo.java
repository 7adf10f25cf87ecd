/*
 * Holds the summary of an instance order. It keeps the class IDs, the order number, the order
 * total and two further amounts, all as Strings, with no calculation between them.
 */
package com.calvora.onlineshopkeeper.model.user.order;

/**
 * Description:实例订单信息
 */

public class InstanceOrderInfo {

    /**
     * classIDs is a single String even though several IDs may be meant. This class does no
     * splitting, so the caller owns any separator handling.
     */
    private String classIDs;

    /**
     * orderJoinFreeAmount and registerRedAmount are stored alongside orderTotalPrice, but nothing
     * here subtracts or adds them. For example, a total of "100" with a joinFree amount of "20" is
     * kept as those two strings, and any net figure is the caller's to compute.
     */
    private String orderJoinFreeAmount;

    private String orderSN;

    private String orderTotalPrice;

    private String registerRedAmount;

    public String getClassIDs() {
        return classIDs;
    }

    public String getOrderJoinFreeAmount() {
        return orderJoinFreeAmount;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public String getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public String getRegisterRedAmount() {
        return registerRedAmount;
    }

    public void setClassIDs(String classIDs) {
        this.classIDs = classIDs;
    }

    public void setOrderJoinFreeAmount(String orderJoinFreeAmount) {
        this.orderJoinFreeAmount = orderJoinFreeAmount;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public void setOrderTotalPrice(String orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public void setRegisterRedAmount(String registerRedAmount) {
        this.registerRedAmount = registerRedAmount;
    }
}
