package com.calvora.onlineshopkeeper.model

/*
活动信息
 */
data class ActivityInfo(

    val isPraise:String,//是否已点赞

    val activityID:String,

    val activityTitle:String,

    val startTime:String,

    val endTime:String,

    val viewNum:String,

    val videoImg:String,

    val videoUrl:String,

    val praiseNum:String,

    val commentNum:String,

    val nickName:String,

    val headImg:String,

    val addTime:String,

    val dealState:String
)
