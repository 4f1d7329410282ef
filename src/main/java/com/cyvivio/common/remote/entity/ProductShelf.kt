package com.cyvivio.common.remote.entity

import com.google.gson.annotations.SerializedName

/**
 * 售卖方案
 */
data class ProductShelf(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("productId") val productId: Int = 0,
        @SerializedName("day") val day: Int = 0,
        @SerializedName("price") val price: Int = 0,
        var select: Boolean = false
)
