/*
 * Holds a delivery address with its consignee, phone, coordinates and type, all as mutable
 * strings.
 */
package com.calvora.onlineshopkeeper.model

data class DistributionOrderUserInfo(

    var address:String,
    var addressdetail:String,
    var consignee:String,
    var telphone:String,
    var longitude:String,
    var latitude:String,
    var addresstype:String


)
