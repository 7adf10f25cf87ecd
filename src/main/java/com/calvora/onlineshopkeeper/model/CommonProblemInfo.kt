package com.calvora.onlineshopkeeper.model

/*常用问题模型类，包括常用/热点问题*/
data class CommonProblemInfo(val customerTel:String,//客服电话
                             val questionList:List<CommonProblemInfo>,//常用问题
                             val questionID:String,//热点问题标志ID
                             val questionTitle:String,//热点问题标题
                             val questionContent:String)//热点问题答案
