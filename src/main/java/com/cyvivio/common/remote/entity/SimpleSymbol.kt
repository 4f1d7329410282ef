package com.cyvivio.common.remote.entity

/**
 * 简单的symbol信息
 */
data class SimpleSymbol(
        var eid: Int? = -1,
        var c: String? = ""
)
