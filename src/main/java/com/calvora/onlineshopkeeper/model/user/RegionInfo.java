/*
 * Represents a region as an IndexItem so it can be shown in an index list view. getID, getIndex
 * and getIndexName return the region ID, the initial letter and the region name.
 */
package com.calvora.onlineshopkeeper.model.user;

import com.zenvirix.view.indexlistview.IndexItem;

public class RegionInfo implements IndexItem {

	private String regionID;
	private String regionName;
	private String initialLetter;

	@Override
	public String getID() {
		return this.regionID;
	}

	@Override
	public String getIndex() {
		return this.initialLetter;
	}

	@Override
	public String getIndexName() {
		return this.regionName;
	}

	public String getInitialLetter() {
		return initialLetter;
	}

	public String getRegionID() {
		return regionID;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setInitialLetter(String initialLetter) {
		this.initialLetter = initialLetter;
	}

	public void setRegionID(String regionID) {
		this.regionID = regionID;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	@Override
	public int compareTo(IndexItem another) {
		// Orders items by initial letter using String.compareTo, so "A" comes before "B" and
		// uppercase comes before lowercase. A null initialLetter on either item throws
		// NullPointerException.
		return this.initialLetter.compareTo(another.getIndex());
	}

}
