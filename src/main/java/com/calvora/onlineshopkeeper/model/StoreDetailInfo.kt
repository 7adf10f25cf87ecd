/*
 * Holds a store's details as immutable, non-null Strings, so coordinates and IDs must be parsed
 * before any numeric use.
 */
package com.calvora.onlineshopkeeper.model

/**
 * galleryList reuses this type, so each gallery entry carries the full field set, and the
 * generated equals compares the nested list too.
 */
data class StoreDetailInfo(
        val storeID: String,
        val storeName: String,
        val storeTelphone: String,
        val storeLogo: String,
        val storeContacts: String,
        val provinceID: String,
        val cityID: String,
        val districtID: String,
        val cityName: String,
        val storeDetailAddress: String,
        val applyDesc: String,
        val audioState: String,
        val audioTime: String,
        val noPassReason: String,
        val storeNotice: String,
        val storeAddress: String,
        val longitude: String,
        val latitude: String,
        val galleryID: String,
        val galleryImg: String,
        val classID: String,
        val className: String,
        val secondClassID: String,
        val secondClassName: String,
        val galleryList: List<StoreDetailInfo>
)
