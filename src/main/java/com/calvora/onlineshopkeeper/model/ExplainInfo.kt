/*
 * Holds one explanation entry's id, title and content, each as an immutable string.
 */
package com.calvora.onlineshopkeeper.model

data class ExplainInfo(

    val explainID:String ,//id
    val explainTitle:String ,//标题
    val explainContent:String//内容
)
