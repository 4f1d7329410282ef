package com.cyvivio.app.main.market.entity

import com.google.gson.annotations.SerializedName

/**
 * A broker branch of a dragon-tiger list entry (gateway 3003). rankType 1 is a buying branch.
 */
data class LhbDepartment(
    @SerializedName("BranchName")
    var branchName: String? = null,
    @SerializedName("Buy")
    var buy: Double = 0.0,
    @SerializedName("Sell")
    var sell: Double = 0.0,
    @SerializedName("RankType")
    var rankType: Int = 0,
    /** buy - sell, worked out by the client. */
    var net: Double = 0.0
)
