package com.calvora.onlineshopkeeper.model

/**
 * Every field is a String, times, coordinates, amounts and scores included, so callers must parse
 * them before doing arithmetic or comparisons. galleryList reuses this same type for each image
 * entry, and in practice only its galleryID and distributionImg are filled.
 */
data class DistributionOrderDetailInfo(
    val distributionID: String,//配送单号
    val startLongitude : String,//开始经度
    val startLatitude : String,//开始纬度
    val endLongitude : String,//结束经度
    val endLatitude : String,//结束纬度
    val addTime : String,//下单时间
    val distributionOrderType : String,//订单类型
    val distributionOrderSN : String,//订单编号
    val distributionDistance : String,//配送距离
    val distanceJson : String,//配送距离单位信息（Json)
    val payType : String,//支付方式
    val payTime : String,//支付时间
    val memo : String,//备注
    val distributionAmount : String,//配送费用
    val userToken : String,//下单用户token
    val loginName : String,//下单用户登录名
    val riderToken : String,//骑手Token
    val headImg : String,//骑手头像
    val nickName : String,//骑手昵称
    val riderScore : String,//骑手评分
    val orderNum : String,//配送订单数
    val galleryList: List<DistributionOrderDetailInfo>,//图片列表
    val galleryID : String,//图片ID
    val distributionImg : String,//配送订单图
    val acceptTime : String,//接单时间
    val deliveryTime : String,//配送时间
    val receiveTime : String//收货时间
)
