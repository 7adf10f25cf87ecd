/*
 * Carries the four review fields that UserEvalauteGoodInfo also has, without its display fields or
 * image lists, as a plain mutable bean whose setters store strings unchanged.
 */
package com.calvora.onlineshopkeeper.model.user.order;

public class UserEvaluateGoodContentInfo {
    private String commentcontent;
    /**
     * Unset fields stay null, and the getters return null for them rather than an empty string.
     */
    private String goodsscore;
    private String ordergoodsid;
    private String storegoodsid;

    public String getCommentcontent() {
        return commentcontent;
    }

    public String getGoodsscore() {
        return goodsscore;
    }

    public String getOrdergoodsid() {
        return ordergoodsid;
    }

    public String getStoregoodsid() {
        return storegoodsid;
    }

    public void setCommentcontent(String commentcontent) {
        this.commentcontent = commentcontent;
    }

    public void setGoodsscore(String goodsscore) {
        this.goodsscore = goodsscore;
    }

    public void setOrdergoodsid(String ordergoodsid) {
        this.ordergoodsid = ordergoodsid;
    }

    public void setStoregoodsid(String storegoodsid) {
        this.storegoodsid = storegoodsid;
    }
}
