/*
 * Holds one entry of an invitation list.
 */
package com.calvora.onlineshopkeeper.model

/**
 * Every field is var, so isCheck can be toggled on an existing instance.
 */
data class InvitationListInfo(
    var userToken: String,               // 用户Token
    var registerTime: String,             // 注册时间
    var nickName: String,            // 昵称
    var headImg: String,          // 头像
    var loginName: String,
    var inviateCount: String,           // 邀请人数
    var isCheck: Boolean                //是否选择

)
