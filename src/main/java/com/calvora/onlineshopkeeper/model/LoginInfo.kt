/*
 * Holds a user's profile and token values as one immutable, Serializable record.
 */
package com.calvora.onlineshopkeeper.model

import java.io.Serializable

/**
 * Flags and the token expiry time are plain strings, not parsed values.
 */
data class LoginInfo(
    val userToken: String,
    val loginName: String,
    val headImg: String,
    val nickName: String,
    val storeID: String,
    val isUse: String,
    val registerRedAmount: String,
    val isRegister: String,
    val accessToken: String,
    val refreshToken: String,
    val accessTokenExpireTime: String
): Serializable
