/*
 * Exposes one region to an indexed list through IndexItem, with the initial letter as the index
 * key, the name as display text and the region ID as the identifier.
 */
package com.calvora.onlineshopkeeper.model

import com.zenvirix.view.indexlistview.IndexItem
import java.io.Serializable

/**
 * 地区信息
 */
data class RegionListInfo(val riderToken: String,
                          val regionID: String, // 地区ID
                          val regionName: String, // 地区名称
                          val layerID: String, // 地区级别
                          val parentID: String, // 父级ID
                          val initialLetter: String) : Serializable, IndexItem {
    override fun getIndex(): String {
        return initialLetter
    }

    override fun getIndexName(): String {
        return regionName
    }

    override fun getID(): String {
        return regionID
    }

    /**
     * Sorts by initial letter only, so regions with the same letter compare as equal; a null other
     * throws NullPointerException.
     */
    override fun compareTo(other: IndexItem?): Int {
        return initialLetter.compareTo(other!!.index)
    }
}
