/*
 * Holds one selection entry from JSON: Gson maps snake_case keys onto properties, while the
 * unannotated, mutable symbol and industry can be filled in after parsing.
 */
package com.cyvivio.app.main.info.bean

import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.google.gson.annotations.SerializedName

/**
 * selectedPrice defaults to an empty string but stock, reason and date default to null, so readers
 * must handle both; the three timestamps are var and can be reassigned.
 */
data class SelectionBean(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("published_at")
        var publishedTime: String = "",
        @SerializedName("created_at")
        var createdTime: String = "",
        @SerializedName("updated_at")
        var updatedTime: String = "",
        @SerializedName("stock")
        val stock: String? = null,
        @SerializedName("selected_price")
        val selectedPrice: String? = "",
        @SerializedName("selected_reason")
        val selectedReason: String? = null,
        @SerializedName("selected_date")
        val selectedDate: String? = null,
        var symbol: Symbol? = null,
        var industry: String = ""
)
