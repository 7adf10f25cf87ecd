package com.calvora.onlineshopkeeper.model

/**
 * One class serves as both the response wrapper and each list entry, so orderList holds nested
 * instances of this same type. All fields are non-null Strings, so even counts, amounts and
 * coordinates must be parsed before use.
 */
data class DistributionOrderInfo(

    //接口返回的数据
    val orderList:List<DistributionOrderInfo>,

    val distributionID:String,//外卖订单ID
    val startLongitude:String,//商家经度
    val startLatitude:String,//商家纬度
    val endLongitude:String,//客户经度
    val endLatitude:String,//客户纬度
    val addTime:String,//添加时间
    val distributionOrderType:String,//配送状态
    val distributionOrderSn:String,//配送订单编号
    val distributionDistance:String,//配送距离
    val distanceJson:String,//配送距离
    val userToken:String,//用户Token
    val loginname:String,//用户名
    val riderToken:String,//骑手Token
    val headImg:String,//骑手头像
    val nickName:String,//骑手名字
    val noReceiveNum:String,//未接单外卖
    val receiveNum:String,//已接单外卖
    val sendNum:String,//正送货外卖
    val allOrderNum:String,//总共订单
    val distributionAmount:String//总共金额

)
