/*
 * Carries one parsed review entry: Gson fills each property from the snake_case JSON key in its
 * SerializedName annotation, and symbol can link a SelectedStock.
 */
package com.cyvivio.app.main.info.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and absent keys keep
 * these empty values; the unannotated symbol is matched by its own name.
 */
data class RecordReview(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("stock")
        val stock: String = "",
        @SerializedName("highest_gain")
        val highestGain: String = "",
        @SerializedName("recommend_date")
        val recommendDate: String = "",
        @SerializedName("intro")
        val intro: String = "",
        @SerializedName("published_at")
        val publishedTime: String = "",
        @SerializedName("created_at")
        val createdTime: String = "",
        @SerializedName("updated_at")
        val updatedTime: String = "",
        var symbol: SelectedStock? = null
)
