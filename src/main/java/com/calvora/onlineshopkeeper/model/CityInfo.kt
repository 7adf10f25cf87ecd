/*
 * Immutable region record of six strings; childCount is text too, so parse it before arithmetic.
 */
package com.calvora.onlineshopkeeper.model

data class CityInfo(val regionID:String,
                    val regionName:String,
                    val layerID:String,
                    val parentID:String,
                    val initialLetter:String,
                    val childCount:String)
