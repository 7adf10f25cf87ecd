/*
 * Holds one system message; only state is a var, so it can change after construction.
 */
package com.calvora.onlineshopkeeper.model

data class SystemMsgInfo(
        val messageID: String,
        val title: String,
        val addTime: String,
        var state: String,
        val content: String,
        val targetType: String,
        val targetID: String,
        val relationID: String
)
