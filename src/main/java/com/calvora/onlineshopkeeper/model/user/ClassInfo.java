/*
 * Holds the three strings classID, className and classImage with plain accessors and no checks;
 * being neither Serializable nor Parcelable, it cannot go into an Intent extra as it stands.
 */
package com.calvora.onlineshopkeeper.model.user;

/**
 * A goods or store class shown in the category grids.
 */
public class ClassInfo {
	private String classID;
	private String className;
	private String classImage;
	public String getClassID() {
		return classID;
	}
	public void setClassID(String classID) {
		this.classID = classID;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getClassImage() {
		return classImage;
	}
	public void setClassImage(String classImage) {
		this.classImage = classImage;
	}
}
