/*
 * Holds one activity entry's video, timing, author and counters as an immutable, Serializable
 * record.
 */
package com.calvora.onlineshopkeeper.model

import java.io.Serializable

/**
 * Counts and the isPraise flag are strings, left for callers to parse.
 */
data class PlayListInfo(
    val riderToken: String,
    val isPraise: String,
    val activityID: String,
    val activityTitle: String,
    val startTime: String,
    val endTime: String,
    val viewNum: String,
    val videoImg: String,
    val videoUrl: String,
    val praiseNum: String,
    val commentNum: String,
    val nickName: String,
    val headImg: String,
    val addTime: String,//发布时间
    val dealState:String
):Serializable
