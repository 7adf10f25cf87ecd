/*
 * Holds one record as twenty String fields plus commentList, a list of the same type, so one class
 * carries both an article's fields and its comments' fields. The accessors are plain: nothing is
 * checked, converted or copied, and getCommentList hands back the stored list itself. Unlike the
 * comment models, this class implements neither Serializable nor Parcelable, so it cannot go into
 * an Intent extra as it stands.
 */
package com.calvora.onlineshopkeeper.model.user;

import java.util.List;

/**
 * An article, or one of its comments in the comment lists.
 */
public class ArticleInfo {
	private String articleID;
	private String articleTitle;
	private String brieflyTitle;
	private String articleSource;
	private String articleContent;
	/**
	 * isTop and isPraise are strings, not booleans, so callers compare their text.
	 */
	private String isTop;
	private String viewNum;
	/**
	 * commentNum is stored text and is not computed from commentList, so the count and the list's
	 * size can disagree.
	 */
	private String commentNum;
	private String praiseNum;
	private String isPraise;
	private String addTime;
	/**
	 * Nothing combines shareUrl, shartTitle and shartConent, so a share built from them must allow
	 * for any of them being null.
	 */
	private String shareUrl;
	private String shartTitle;
	private String shartConent;
	private String commentID;
	private String commentContent;
	/**
	 * childCommentNum is text and is never checked against any nested commentList.
	 */
	private String childCommentNum;
	private String userToken;
	private String nickName;
	private String headImg;
	/**
	 * commentList can hold more ArticleInfo objects, each with its own commentList, so nesting has
	 * no fixed depth; an unset list is returned as null.
	 */
	private List<ArticleInfo> commentList;
	public String getArticleID() {
		return articleID;
	}
	public void setArticleID(String articleID) {
		this.articleID = articleID;
	}
	public String getArticleTitle() {
		return articleTitle;
	}
	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}
	public String getBrieflyTitle() {
		return brieflyTitle;
	}
	public void setBrieflyTitle(String brieflyTitle) {
		this.brieflyTitle = brieflyTitle;
	}
	public String getArticleSource() {
		return articleSource;
	}
	public void setArticleSource(String articleSource) {
		this.articleSource = articleSource;
	}
	public String getArticleContent() {
		return articleContent;
	}
	public void setArticleContent(String articleContent) {
		this.articleContent = articleContent;
	}
	public String getIsTop() {
		return isTop;
	}
	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}
	public String getViewNum() {
		return viewNum;
	}
	public void setViewNum(String viewNum) {
		this.viewNum = viewNum;
	}
	public String getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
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
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getShartTitle() {
		return shartTitle;
	}
	public void setShartTitle(String shartTitle) {
		this.shartTitle = shartTitle;
	}
	public String getShartConent() {
		return shartConent;
	}
	public void setShartConent(String shartConent) {
		this.shartConent = shartConent;
	}
	public String getCommentID() {
		return commentID;
	}
	public void setCommentID(String commentID) {
		this.commentID = commentID;
	}
	public String getCommentContent() {
		return commentContent;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	public String getChildCommentNum() {
		return childCommentNum;
	}
	public void setChildCommentNum(String childCommentNum) {
		this.childCommentNum = childCommentNum;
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
	public List<ArticleInfo> getCommentList() {
		return commentList;
	}
	public void setCommentList(List<ArticleInfo> commentList) {
		this.commentList = commentList;
	}
}
