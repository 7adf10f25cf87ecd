/*
 * Wraps a single count held as a String, not a number.
 */
package com.calvora.onlineshopkeeper.model

data class SystemCountInfo(val systemCount: String)
