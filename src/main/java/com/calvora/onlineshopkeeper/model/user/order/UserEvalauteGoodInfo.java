/*
 * Holds one goods entry while it is being reviewed: display fields, the review text and score, two
 * ids and two image lists. Every accessor reads or writes a single field with no checks or
 * copying, so the lists are shared with whoever set them.
 */
package com.calvora.onlineshopkeeper.model.user.order;

import com.calvora.onlineshopkeeper.model.UploadFileReturnInfo;
import com.zenvirix.view.image.GalleryUploadImageInfo;

import java.util.List;

public class UserEvalauteGoodInfo {

    private String goodImg;
    private String goodName;
    private String commentcontent;
    /**
     * The score is kept as a String, so any numeric use must parse it, and a null or non-numeric
     * value fails at that parse rather than here.
     */
    private String goodsscore;
    private String ordergoodsid;
    private String storegoodsid;
    private List<UploadFileReturnInfo> galleyList;
    /**
     * Has no access modifier, so code in the same package can read or replace it directly and skip
     * the setter. Nothing keeps it the same size or order as galleyList.
     */
    List<GalleryUploadImageInfo> galleyClickList;

    public String getCommentcontent() {
        return commentcontent;
    }

    public List<GalleryUploadImageInfo> getGalleyClickList() {
        return galleyClickList;
    }

    public List<UploadFileReturnInfo> getGalleyList() {
        return galleyList;
    }

    public String getGoodImg() {
        return goodImg;
    }

    public String getGoodName() {
        return goodName;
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

    public void setGalleyClickList(List<GalleryUploadImageInfo> galleyClickList) {
        this.galleyClickList = galleyClickList;
    }

    public void setGalleyList(List<UploadFileReturnInfo> galleyList) {
        this.galleyList = galleyList;
    }

    public void setGoodImg(String goodImg) {
        this.goodImg = goodImg;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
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
