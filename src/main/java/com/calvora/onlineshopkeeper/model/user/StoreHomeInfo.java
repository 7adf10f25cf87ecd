/*
 * Bundles a list of ClassInfo and a list of RecordInfo; both are stored and returned by reference
 * and stay null until their setters run.
 */
package com.calvora.onlineshopkeeper.model.user;

import java.util.List;

public class StoreHomeInfo {
	private List<ClassInfo> classList;
	private List<RecordInfo> recordList;
	public List<ClassInfo> getClassList() {
		return classList;
	}
	public List<RecordInfo> getRecordList() {
		return recordList;
	}
	public void setClassList(List<ClassInfo> classList) {
		this.classList = classList;
	}
	public void setRecordList(List<RecordInfo> recordList) {
		this.recordList = recordList;
	}


}
