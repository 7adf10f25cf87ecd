/*
 * Holds a free-order record whose orderList nests more FeeOrderInfo values, so one type serves
 * both a summary and the orders inside it.
 */
package com.calvora.onlineshopkeeper.model

/**
 * Amounts, counts and times are all Strings, so parse them before any arithmetic.
 */
data class FeeOrderInfo(
        val orderList: List<FeeOrderInfo>,
        val orderID: String,
        val orderSn: String,
        val storeID: String,
        val addTime: String,
        val orderState: String,
        val totalBuyNum: String,
        val goodsName: String,
        val storeId: String,
        val storeName: String,
        val storeLogo: String,
        val freeOrderAmount: String,
        val orderNum: String,
        val freeAmount: String,
        val shartTitle: String,
        val shartConent: String,
        val shareUrl: String
)
