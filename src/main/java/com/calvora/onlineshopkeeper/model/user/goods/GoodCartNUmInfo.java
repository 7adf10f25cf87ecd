/*
 * Holds cart totals as strings: the item count, the summed price and the joined cart ids. Nothing
 * is parsed or defaulted, so callers convert the values themselves, and unset fields read as null.
 */
package com.calvora.onlineshopkeeper.model.user.goods;

public class GoodCartNUmInfo {
    private String totalNum; // 购物车商品总件数
    private String totalPrice; // 合计（不包含配送费）
    private String cartids; // 所有的购物协id


    public String getCartids() {
        return cartids;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setCartids(String cartids) {
        this.cartids = cartids;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
