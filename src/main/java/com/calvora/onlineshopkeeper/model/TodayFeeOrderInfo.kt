/*
 * One ranking row with user token, nickname, headImg and fees amount, all stored as strings.
 */
package com.calvora.onlineshopkeeper.model

data class TodayFeeOrderInfo(
    val ranking: String,
    val userToken: String,
    val nickName: String,
    val headImg: String,
    val feesAmount: String
)
