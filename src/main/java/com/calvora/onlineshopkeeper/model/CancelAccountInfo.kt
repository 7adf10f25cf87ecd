/*
 * Immutable record pairing an ID with a title and content, all strings.
 */
package com.calvora.onlineshopkeeper.model

data class CancelAccountInfo(val setID:String,
                             val setTitle:String,
                             val setContent:String)
