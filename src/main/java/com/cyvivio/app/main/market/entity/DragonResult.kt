package com.cyvivio.app.main.market.entity

import com.google.gson.annotations.SerializedName

/**
 * Articles of the dragon-training columns, one list per requested collection.
 */
data class DragonResult(
    @SerializedName("dragon-head-doctrine")
    var ltsxList: List<DragonInfo>? = null,
    @SerializedName("dragon-head-doctrine-north-first")
    var ltsxN1List: List<DragonInfo>? = null,
    @SerializedName("research-report")
    var dsjyList: List<DragonInfo>? = null,
    @SerializedName("master-reviews")
    var dsclList: List<DragonInfo>? = null
)
