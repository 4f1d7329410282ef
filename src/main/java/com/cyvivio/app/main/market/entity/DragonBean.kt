/*
 * Holds a Gson-parsed record with block and type codes plus four DragonDayBean lists, read from
 * the Current, Today, Scores and Records keys.
 */
package com.cyvivio.app.main.market.entity

import com.google.gson.annotations.SerializedName

/**
 * The lists default to null, so check them before iterating.
 */
data class DragonBean(
        @SerializedName("Block")
        var block: Int? = -1,
        @SerializedName("Type")
        var type: Int? = -1,
        @SerializedName("Current")
        var current: List<DragonDayBean>? = null,
        @SerializedName("Today")
        var today: List<DragonDayBean>? = null,
        @SerializedName("Scores")
        var scores: List<DragonDayBean>? = null,
        @SerializedName("Records")
        var records: List<DragonDayBean>? = null
)
