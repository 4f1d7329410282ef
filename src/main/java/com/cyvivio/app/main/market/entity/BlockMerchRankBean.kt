/*
 * Gson maps a paged ranking reply with capitalised JSON keys into this class; the Kotlin defaults
 * are -1, except Desc, which is 1, and body has no default, so Kotlin callers must pass it.
 */
package com.cyvivio.app.main.market.entity

import com.google.gson.annotations.SerializedName

data class BlockMerchRankBean(
    @SerializedName(value = "Category") var category: Int? = -1,
    @SerializedName(value = "Market")  var marketId: Int? = -1,
    @SerializedName(value = "Type") var type: Int? = -1,//类型
    @SerializedName(value = "Desc") var desc: Int? = 1,
    @SerializedName(value = "StartPos") var startPos: Int? = -1,
    @SerializedName(value = "Count") var count: Int? = -1,
    @SerializedName(value = "TotalCount") var totalCount: Int? = -1,
    @SerializedName(value = "Body") var body: List<BlockMerchRankItemBean>?
)
