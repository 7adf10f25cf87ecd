/*
 * Holds one balance-change record; isIncome, changeAmount and userBalance are Strings, so parse
 * them before comparing or adding.
 */
package com.calvora.onlineshopkeeper.model

data class IncomeInfo(
        val recordID: String,
        val changeType: String,
        val changeTitle: String,
        val changeDesc: String,
        val changeAmount: String,
        val userBalance: String,
        val memo: String,
        val isIncome: String,
        val addTime: String
)
