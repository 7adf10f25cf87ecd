package com.calvora.onlineshopkeeper.model

/**
 * 举报类型
 */
data class ReportClassInfo(val reportTypeID: String, // 举报类型ID
                           val typeContent: String)// 举报类型名称
