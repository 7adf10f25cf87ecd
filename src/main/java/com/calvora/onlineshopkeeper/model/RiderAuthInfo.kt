package com.calvora.onlineshopkeeper.model

import java.io.Serializable

/**
 * 骑手实名认证信息
 */
data class RiderAuthInfo(val recordID: String, // 记录ID
                         val riderType: String, // 用户类型
                         val riderName: String, // 申请人姓名
                         val riderPhone: String, // 手机号
                         val riderIDCard: String, // 身份证号
                         val frontIDCard: String, // 身份证正面图片地址
                         val backIDCard: String, // 身份证反面图片地址
                         val holdIDCard: String, // 手持身份证图片地址
                         val memo: String, // 备注
                         val authState: String, // 审核状态
                         val refuseReason: String, // 失败原因
                         val auditTime: String // 审核时间
) : Serializable
