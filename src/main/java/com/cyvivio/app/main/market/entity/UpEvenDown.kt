package com.cyvivio.app.main.market.entity

import com.google.gson.annotations.SerializedName

/**
 * Rising, unchanged and falling counts of a market at one time (gateway 1260), with the counts
 * by change band.
 */
data class UpEvenDown(
    /** Code of the index the counts belong to. */
    @SerializedName("Code")
    var code: String? = null,
    /** Seconds since the epoch. */
    @SerializedName("Time")
    var time: Long = 0,
    @SerializedName("Rise")
    var raise: Int = 0,
    @SerializedName("Even")
    var noChange: Int = 0,
    @SerializedName("Fall")
    var fall: Int = 0,
    @SerializedName("RiseLimit")
    var rasieLimit: Int = 0,
    @SerializedName("Rise7ToLimit")
    var rasie7ToLimit: Int = 0,
    @SerializedName("Rise5To7")
    var rasie5To7: Int = 0,
    @SerializedName("Rise2To5")
    var rasie2To5: Int = 0,
    @SerializedName("Rise0To2")
    var rasie0To2: Int = 0,
    @SerializedName("Fall0To2")
    var fall0To2: Int = 0,
    @SerializedName("Fall2To5")
    var fall2To5: Int = 0,
    @SerializedName("Fall5To7")
    var fall5To7: Int = 0,
    @SerializedName("Fall7ToLimit")
    var fall7ToLimit: Int = 0,
    @SerializedName("FallLimit")
    var fallLimit: Int = 0
)
