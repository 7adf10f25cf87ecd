/*
 * Holds one write-off record as immutable string fields, plus a nested list of records of the same
 * type.
 */
package com.calvora.onlineshopkeeper.model

data class WriteOffInfo(
    val orderList: List<WriteOffInfo>,
    val orderID:String,
    val orderSN:String,
    val goodsTotalPrice:String,
    val goodsName:String,
    val totalBuyNum:String,
    val checkTime:String,
    val headImg:String,
    val nickName:String,
    val recordCount:String,
    val allCount:String,
    val todayCount:String,
)
