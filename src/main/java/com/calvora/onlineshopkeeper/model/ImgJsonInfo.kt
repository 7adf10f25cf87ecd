/*
 * Wraps one image URL, which stays reassignable because imgUrl is a var.
 */
package com.calvora.onlineshopkeeper.model

data class ImgJsonInfo(
        var imgUrl: String
)
