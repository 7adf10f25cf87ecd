/*
 * Immutable value holding one bank's ID and name, both plain strings.
 */
package com.calvora.onlineshopkeeper.model

data class BankInfo(val bankID:String,
                    val bankName:String)
