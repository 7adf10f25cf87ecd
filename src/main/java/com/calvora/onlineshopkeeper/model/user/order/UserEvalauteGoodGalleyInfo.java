/*
 * Pairs the imgurl and ordergoodsid strings in a plain mutable bean whose setters store values
 * unchanged and whose getters return them as set.
 */
package com.calvora.onlineshopkeeper.model.user.order;

public class UserEvalauteGoodGalleyInfo {
    private String imgurl;
    private String ordergoodsid;

    public String getImgurl() {
        return imgurl;
    }

    public String getOrdergoodsid() {
        return ordergoodsid;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setOrdergoodsid(String ordergoodsid) {
        this.ordergoodsid = ordergoodsid;
    }
}
