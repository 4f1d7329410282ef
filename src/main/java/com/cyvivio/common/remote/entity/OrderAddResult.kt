package com.cyvivio.common.remote.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 创建订单返回数据
 */
data class OrderAddResult(
        @SerializedName("id") val id: String = "",
        @SerializedName("createTime") val createTime: String = "",
        var code: Int = 0,
        var message: String = ""
): Serializable
