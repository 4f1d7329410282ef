package com.cyvivio.app.main.market.entity

import com.google.gson.annotations.SerializedName

/**
 * Answer of gateway 1260: the up/even/down counts, one per time.
 */
data class UpEvenDownData(
    @SerializedName("StaticList")
    var staticList: List<UpEvenDown>? = null
)
