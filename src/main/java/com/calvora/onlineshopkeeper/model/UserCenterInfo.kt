/*
 * Groups a fixed set of non-null text values into one immutable object that can go through Java
 * object serialization.
 */
package com.calvora.onlineshopkeeper.model

import java.io.Serializable

/**
 * Every property is a String, even those named as counts, amounts or flags, so callers must parse
 * them. The data class compares and copies by all thirty-two values.
 */
data class UserCenterInfo(
    val userToken: String,
    val loginName: String,
    val userSn: String,
    val freeOrderNum: String,
    val secShopkeeperState: String,
    val registerRedAmount: String,
    val storeID: String,
    val isSetPayPwd: String,
    val userType: String,
    val headImg: String,
    val nickName: String,
    val isUse: String,
    val noPayOrderNum: String,
    val applyNum: String,
    val noReceiveNum: String,
    val selfCarryNum: String,
    val checkNum: String,
    val deliveryNum: String,
    val storeAudioState: String,
    val activationNum: String,
    val posterImg: String,
    val qrCode: String,
    val myDirectNum: String,
    val myIndirectNum: String,
    val expectAmount: String,
    val shareTitle: String,
    val shareContent: String,
    val shareUrl: String,
    val isApplySecShopkeeper: String,
    val applySecShopkeeperConsumeAmount: String,
    val auditState: String,
    val noPassReason: String
): Serializable
