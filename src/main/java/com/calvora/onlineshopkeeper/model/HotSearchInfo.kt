/*
 * Pairs a hot-search entry's ID with its text, both Strings.
 */
package com.calvora.onlineshopkeeper.model

data class HotSearchInfo(
        val searchID: String,
        val searchContent: String
)
