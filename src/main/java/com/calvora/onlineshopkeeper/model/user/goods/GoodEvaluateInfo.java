/*
 * Models one product review as strings plus a list of attached pictures, each held in the nested
 * GalleyInfo type. Every value is stored exactly as set and nothing is validated. The score
 * therefore stays text, and galleryList stays null until a list is set.
 */
package com.calvora.onlineshopkeeper.model.user.goods;

import java.util.List;

public class GoodEvaluateInfo {
    private String addTime; // 提交时间
    private String commentContent; // 评价内容
    private String commentID; // 评价ID
    private List<GalleyInfo> galleryList; // 相册集合
    private String headImg; // 头像
    private String nickName; // 用户昵称
    /**
     * Kept as text, so any numeric use needs parsing first, and a malformed value fails at that
     * point rather than here.
     */
    private String score; // 评分 1 2 3 4 5

    public String getAddTime() {
        return addTime;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentID() {
        return commentID;
    }

    public List<GalleyInfo> getGalleryList() {
        return galleryList;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getScore() {
        return score;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }

    public void setGalleryList(List<GalleyInfo> galleryList) {
        this.galleryList = galleryList;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * An inner class, so creating one in code requires an enclosing GoodEvaluateInfo instance.
     */
    public class GalleyInfo {
        private String galleryID; // 相册ID
        private String imgUrl; // 图片url

        public String getGalleryID() {
            return galleryID;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setGalleryID(String galleryID) {
            this.galleryID = galleryID;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }


}
