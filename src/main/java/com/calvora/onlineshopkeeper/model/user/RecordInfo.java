/*
 * Pairs a record ID with its buy content text; both are plain Strings with unchecked accessors.
 */
package com.calvora.onlineshopkeeper.model.user;

public class RecordInfo {

	private String recordID;
	private String buyContent;
	public String getBuyContent() {
		return buyContent;
	}
	public String getRecordID() {
		return recordID;
	}
	public void setBuyContent(String buyContent) {
		this.buyContent = buyContent;
	}
	public void setRecordID(String recordID) {
		this.recordID = recordID;
	}

}
