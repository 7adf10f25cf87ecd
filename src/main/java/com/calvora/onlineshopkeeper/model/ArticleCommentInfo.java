/*
 * Holds one article comment as sixteen String fields plus lsComment, a list of further
 * ArticleCommentInfo objects, so replies nest to any depth with the same type. The accessors are
 * plain: nothing checks, converts or copies, and getLsComment returns the stored list itself, so
 * changing it changes this object. Being Serializable lets it travel in an Intent extra or Bundle,
 * and serialization walks every nested level.
 */
package com.calvora.onlineshopkeeper.model;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on an article with its replies (lsComment).
 */
public class ArticleCommentInfo implements Serializable {
	private String commentID;
	private String postID;
	private String userToken;
	private String nickName;
	private String headImg;
	private String commentContent;
	private String addTime;
	/**
	 * praiseNum and childCommentNum are text, and childCommentNum is not derived from the size of
	 * lsComment, so the two can differ.
	 */
	private String praiseNum;
	private String isPraise;
	private String childCommentNum;
	/**
	 * pnickName, pCommenContent and pUserToken are separate fields, and nothing here ties them to
	 * any entry of lsComment.
	 */
	private String pnickName;
	private String pCommenContent;
	private String pUserToken;
	/**
	 * The share fields sit on every comment object, nested replies included, and each is set on
	 * its own.
	 */
	private String shareTitle;
	private String shareContent;
	private String shareUrl;
	/**
	 * Serialization succeeds only if the List object stored here is itself serializable, as
	 * ArrayList is; a null list serializes as null.
	 */
	private List<ArticleCommentInfo> lsComment;
	public String getCommentID() {
		return commentID;
	}
	public void setCommentID(String commentID) {
		this.commentID = commentID;
	}
	public String getPostID() {
		return postID;
	}
	public void setPostID(String postID) {
		this.postID = postID;
	}
	public String getUserToken() {
		return userToken;
	}
	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public String getCommentContent() {
		return commentContent;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getPraiseNum() {
		return praiseNum;
	}
	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}
	public String getIsPraise() {
		return isPraise;
	}
	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}
	public String getChildCommentNum() {
		return childCommentNum;
	}
	public void setChildCommentNum(String childCommentNum) {
		this.childCommentNum = childCommentNum;
	}
	public String getPnickName() {
		return pnickName;
	}
	public void setPnickName(String pnickName) {
		this.pnickName = pnickName;
	}
	public String getpCommenContent() {
		return pCommenContent;
	}
	public void setpCommenContent(String pCommenContent) {
		this.pCommenContent = pCommenContent;
	}
	public String getpUserToken() {
		return pUserToken;
	}
	public void setpUserToken(String pUserToken) {
		this.pUserToken = pUserToken;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	public String getShareContent() {
		return shareContent;
	}
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public List<ArticleCommentInfo> getLsComment() {
		return lsComment;
	}
	public void setLsComment(List<ArticleCommentInfo> lsComment) {
		this.lsComment = lsComment;
	}
}
