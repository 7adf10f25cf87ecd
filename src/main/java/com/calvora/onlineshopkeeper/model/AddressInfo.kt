package com.calvora.onlineshopkeeper.model

import java.io.Serializable

/*
 *ClassName:AddressInfo
 *data 地址
 */
data class AddressInfo(

    val userToken: String,

    val addressID: String,

    val consignee: String,

    val telphone: String,

    val addressDetail: String,

    val userAddress: String,

    val longitude: String,

    val latitude: String,

    val isDefault: String
) : Serializable
