package com.calvora.onlineshopkeeper.model

import java.io.Serializable

/**提现记录返回数据实体
 */
data class WithdrawRecordInfo(val withdrawalsID: String,//提现ID
                              val withdrawalsAmount: String,//提现金额(￥)
                              val withdrawalsTime: String,//提现申请时间
                              val withdrawalsAccount: String,//提现账号
                              val accountType: String,//0:微信,1：支付宝,2:银行卡
                              val dealState: String,//交易状态：1:成功,0:失败,2:处理中
                              val dealStr: String//交易结果描述
):Serializable
