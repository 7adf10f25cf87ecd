package com.calvora.onlineshopkeeper.model

/**提现申请返回数据实体
 */
data class WithdrawApplyInfo(val riderFees: String,//，骑手余额
                             var isSetPayPwd: String,//0:无,1：有
                             val isHavaAccount: String,//0:无,1：有
                             val defultAccount: String,
                             val defultAccountType: String,//0:微信,1：支付宝,2:银行卡
                             val defultAccountID: String,
                             val tips: String,//提示
                             val rate: String,//提现手续费费率
                             val maxAmount: String,//最大提现金额
                             val minAmount: String,//最小提现金额
                             val withdrawalsDate: String,//提现日期
                             val totalIncomeAmount: String,//累计收益
                             val userFees: String,//用户可用余额
                             val userType: String,//用户是否为商户：0:否, 1：是,2:分公司
                             val frozenAmount: String,//冻结金额
                             val alreadyWithdrawalsFees: String//已提现余额
)
