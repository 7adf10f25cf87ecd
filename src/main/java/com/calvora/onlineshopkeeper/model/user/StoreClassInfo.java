/*
 * Describes one store class entry by ID, name, image, child count, layer ID and pID, all stored as
 * Strings with accessors and no validation.
 */
package com.calvora.onlineshopkeeper.model.user;

public class StoreClassInfo {
	private String classID;
	/**
	 * The child count is text, so callers must parse it before comparing it with zero or using it
	 * as a size.
	 */
	private String childCount;
	private String className;
	private String classImage;
	private String layerID;
	private String pID;
	public String getChildCount() {
		return childCount;
	}
	public String getClassID() {
		return classID;
	}
	public String getClassImage() {
		return classImage;
	}
	public String getClassName() {
		return className;
	}
	public String getLayerID() {
		return layerID;
	}
	public String getpID() {
		return pID;
	}
	public void setChildCount(String childCount) {
		this.childCount = childCount;
	}
	public void setClassID(String classID) {
		this.classID = classID;
	}
	public void setClassImage(String classImage) {
		this.classImage = classImage;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public void setLayerID(String layerID) {
		this.layerID = layerID;
	}
	public void setpID(String pID) {
		this.pID = pID;
	}
	
}
