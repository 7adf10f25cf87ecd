package com.calvora.onlineshopdriver.model

import java.io.Serializable

/*
 *ClassName:UserInfo
 *Desc 用户信息类
 */
data class UserInfo(

    val riderToken: String,

    val loginName: String,

    val headImg: String,

    val nickName: String,

    val riderSn: String,

    val isUse: String,//是否可用

    val authState: String,//是否认证

    var isFirstEnter: String,//是否首次进入

    var riderType: String,//骑士类型

    val riderFees: String,//剩余服务费

    val orderNum: String,

    val orderIncome: String,

    var applyAuditState:String//申请推荐骑士审核状态
) : Serializable
