package com.zenvirix.view.indexlistview;

/**
 * An entry of the index list: its ID, the letter it is grouped under and the name shown.
 */
public interface IndexItem extends Comparable<IndexItem> {
	String getID();

	String getIndex();

	String getIndexName();
}
