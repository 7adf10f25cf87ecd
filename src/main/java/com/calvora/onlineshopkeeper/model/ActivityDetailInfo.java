/*
 * Holds the sixteen String fields of an activity page (title, nickName and headImg, times, video,
 * counters, noPassReason and the share fields) with plain getters and setters and no checks. It is
 * Serializable for passing in an Intent extra or Bundle, and every getter returns exactly what was
 * set, null included.
 */
package com.calvora.onlineshopkeeper.model;

import java.io.Serializable;

/**
 * The detail of an activity as its page shows it.
 */
public class ActivityDetailInfo implements Serializable {
	private String activityTitle;
	private String nickName;
	private String headImg;
	private String addTime;
	/**
	 * startTime and endTime are free text; nothing orders them or checks that one follows the
	 * other, so comparing them needs parsing first.
	 */
	private String startTime;
	private String endTime;
	/**
	 * videoUrl and videoImg are set independently, so either may be null while the other is
	 * present.
	 */
	private String videoUrl;
	private String videoImg;
	/**
	 * viewNum, commentNum and praiseNum are strings, so a caller changing a count must parse it,
	 * adjust it and store it back as text.
	 */
	private String viewNum;
	private String commentNum;
	private String praiseNum;
	private String isPraise;
	private String noPassReason;
	/**
	 * The three share fields are separate, and a share built from them must allow for any of them
	 * being null.
	 */
	private String shareTitle;
	private String shareContent;
	private String shareUrl;
	public String getActivityTitle() {
		return activityTitle;
	}
	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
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
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public String getVideoImg() {
		return videoImg;
	}
	public void setVideoImg(String videoImg) {
		this.videoImg = videoImg;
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
	public String getNoPassReason() {
		return noPassReason;
	}
	public void setNoPassReason(String noPassReason) {
		this.noPassReason = noPassReason;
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
}
