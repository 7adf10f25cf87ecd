/*
 * Account record holding bank and payment image details, with every field, including isDefault and
 * addTime, kept as a string.
 */
package com.calvora.onlineshopkeeper.model

import java.io.Serializable

/**
 * Java serialization works for this class because every field is a String, which is serializable
 * too.
 */
data class UserAccountInfo(
    val accountID: String,
    val cardMaster: String,
    val bankName: String,
    val openBank: String,
    val userAccount: String,
    val isDefault: String,
    val paymentImg: String,
    val accountType: String,
    val userType: String,
    val addTime: String
): Serializable
