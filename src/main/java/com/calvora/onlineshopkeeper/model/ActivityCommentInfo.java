/*
 * Carries one comment record as fourteen String fields with plain getters and setters, and it is
 * Serializable so it can travel in an Intent extra or Bundle. Nothing here converts or checks a
 * value: praiseNum, childCommentNum, addTime and isPraise all stay text, and an unset field is
 * null. With no serialVersionUID declared, Java derives one from the class's shape, so adding,
 * removing or retyping a field makes copies serialized before the change unreadable.
 */
package com.calvora.onlineshopkeeper.model;

import java.io.Serializable;

/**
 * A comment on an activity, or a reply under one (pcommentID names its parent).
 */
public class ActivityCommentInfo implements Serializable {
	private String activityCommentID;
	private String postID;
	private String userID;
	private String userToken;
	private String nickName;
	private String headImg;
	private String commentContent;
	private String addTime;
	private String praiseNum;
	/**
	 * isPraise is a string rather than a boolean, so callers compare its text.
	 */
	private String isPraise;
	private String childCommentNum;
	/**
	 * pcommentID, pnickName and pCommentContent are separate fields; nothing here keeps them
	 * consistent with each other or with another comment.
	 */
	private String pcommentID;
	private String pnickName;
	private String pCommentContent;
	public String getActivityCommentID() {
		return activityCommentID;
	}
	public void setActivityCommentID(String activityCommentID) {
		this.activityCommentID = activityCommentID;
	}
	public String getPostID() {
		return postID;
	}
	public void setPostID(String postID) {
		this.postID = postID;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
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
	public String getPcommentID() {
		return pcommentID;
	}
	public void setPcommentID(String pcommentID) {
		this.pcommentID = pcommentID;
	}
	public String getPnickName() {
		return pnickName;
	}
	public void setPnickName(String pnickName) {
		this.pnickName = pnickName;
	}
	public String getpCommentContent() {
		return pCommentContent;
	}
	public void setpCommentContent(String pCommentContent) {
		this.pCommentContent = pCommentContent;
	}
}
