/*
 * Wraps one Block code from JSON, defaulting to -1.
 */
package com.cyvivio.app.main.market.entity

import com.google.gson.annotations.SerializedName

data class DragonDayBean(
        @SerializedName("Block")
        var block: Int? = -1
)
