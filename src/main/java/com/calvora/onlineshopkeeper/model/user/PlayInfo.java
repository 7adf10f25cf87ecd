/*
 * Holds sixteen text fields for one activity entry: its title and times, video, view, praise and
 * comment counts, a nickname and head image, and share text. It implements Parcelable so it can be
 * passed between Android components. The Parcel constructor and writeToParcel move the fields in
 * one fixed sequence, and CREATOR rebuilds instances from that sequence. All values, counts and
 * times included, stay Strings with no parsing.
 */
package com.calvora.onlineshopkeeper.model.user;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayInfo implements Parcelable{

	private String activityID;
	private String activityTitle;
	/**
	 * Start, end and add times are kept as raw text; no format is checked, and nothing checks that
	 * start comes before end.
	 */
	private String startTime;
	private String endTime;
	private String viewNum;
	private String videoImg;
	private String videoUrl;
	private String praiseNum;
	private String commentNum;
	private String nickName;
	private String headImg;
	private String addTime;
	/**
	 * isPraise is a String flag, not a boolean, so comparisons must use whatever text the producer
	 * supplies.
	 */
	private String isPraise;
	private String shareTitle;
	private String shareContent;
	private String shareUrl;
	public String getActivityID() {
		return activityID;
	}
	public String getActivityTitle() {
		return activityTitle;
	}
	public String getAddTime() {
		return addTime;
	}
	public String getCommentNum() {
		return commentNum;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getHeadImg() {
		return headImg;
	}
	public String getIsPraise() {
		return isPraise;
	}
	public String getNickName() {
		return nickName;
	}
	public String getPraiseNum() {
		return praiseNum;
	}
	public String getShareContent() {
		return shareContent;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getVideoImg() {
		return videoImg;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public String getViewNum() {
		return viewNum;
	}
	public void setActivityID(String activityID) {
		this.activityID = activityID;
	}
	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setVideoImg(String videoImg) {
		this.videoImg = videoImg;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public void setViewNum(String viewNum) {
		this.viewNum = viewNum;
	}

	/**
	 * Reads the sixteen strings in the same order writeToParcel writes them. A Parcel carries no
	 * field names, so swapping two reads would not fail; it would silently put, for example, the
	 * end time into startTime.
	 */
	protected PlayInfo (Parcel in) {
        activityID = in.readString();
        activityTitle = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        viewNum = in.readString();
        videoImg = in.readString();
        videoUrl = in.readString();
        praiseNum = in.readString();
        commentNum = in.readString();
        nickName = in.readString();
        headImg = in.readString();
        addTime = in.readString();
        isPraise = in.readString();
        shareTitle = in.readString();
        shareContent = in.readString();
        shareUrl = in.readString();
    }
	 /**
	  * Android looks this field up by its exact name CREATOR when unparcelling. createFromParcel
	  * delegates to the constructor above, and newArray returns an array of the given size filled
	  * with nulls.
	  */
	 public static final Parcelable.Creator<PlayInfo> CREATOR = new Parcelable
	            .Creator<PlayInfo>() {
	        @Override
	        public PlayInfo createFromParcel(Parcel in) {
	            return new PlayInfo(in);
	        }

	        @Override
	        public PlayInfo[] newArray(int size) {
	            return new PlayInfo[size];
	        }
	    };
		@Override
		public int describeContents() {
			// Zero means none of the contents is a file descriptor, which holds here because every
			// field is a String.
			return 0;
		}
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// This write order is the contract with the Parcel constructor: activityID first,
			// shareUrl last. A new field must be written and read at the same position.
			// writeString accepts null, and readString then returns null.
			dest.writeString(activityID);
	        dest.writeString(activityTitle);
	        dest.writeString(startTime);
	        dest.writeString(endTime);
	        dest.writeString(viewNum);
	        dest.writeString(videoImg);
	        dest.writeString(videoUrl);
	        dest.writeString(praiseNum);
	        dest.writeString(commentNum);
	        dest.writeString(nickName);
	        dest.writeString(headImg);
	        dest.writeString(addTime);
	        dest.writeString(isPraise);
	        dest.writeString(shareTitle);
	        dest.writeString(shareContent);
	        dest.writeString(shareUrl);
		}
}
