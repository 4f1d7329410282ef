package com.cyvivio.app.main.market.entity

import com.google.gson.annotations.SerializedName

/**
 * 选股数据
 */
data class ChooseStockData(
    @SerializedName(value = "Type") var type: Long? = -1,//类型
    @SerializedName(value = "Time")  var time: Long? = -1,
    @SerializedName(value = "Count") var count: Int? = -1,
    @SerializedName(value = "TotalCount") var totalCount: Int? = -1,
    @SerializedName(value = "Body") var body: List<ChooseStockItemData>?
)
