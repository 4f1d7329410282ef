/*
 * Identifies a stock by market, code and name read from JSON; absent keys leave zero or empty
 * strings.
 */
package com.cyvivio.app.main.info.bean

import com.google.gson.annotations.SerializedName

data class SelectedStock(
        @SerializedName("market")
        val market: Int = 0,
        @SerializedName("code")
        val code: String = "",
        @SerializedName("name")
        val name: String = ""
)
