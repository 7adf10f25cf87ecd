/*
 * Holds a notice's ID, title and description as plain Strings with getters and setters. Nothing is
 * validated, and each field is null until set.
 */
package com.calvora.onlineshopkeeper.model.user;

public class NoticeInfo {

	private String noticeID;
	private String noticeTitle;
	private String noticeDesc;
	public String getNoticeDesc() {
		return noticeDesc;
	}
	public String getNoticeID() {
		return noticeID;
	}
	public String getNoticeTitle() {
		return noticeTitle;
	}
	public void setNoticeDesc(String noticeDesc) {
		this.noticeDesc = noticeDesc;
	}
	public void setNoticeID(String noticeID) {
		this.noticeID = noticeID;
	}
	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}
	
}
