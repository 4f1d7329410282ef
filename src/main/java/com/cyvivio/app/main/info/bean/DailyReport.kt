/*
 * Holds one daily report record parsed from JSON by Gson. The content and banner keys both read
 * into the same VideoBanner type, and snake_case timestamps map to the Time-suffixed properties.
 */
package com.cyvivio.app.main.info.bean

import com.google.gson.annotations.SerializedName

/**
 * Only date, content and banner are nullable; date defaults to an empty string rather than null.
 */
data class DailyReport(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("published_at")
    var publishedTime: String = "",
    @SerializedName("created_at")
    var createdTime: String = "",
    @SerializedName("updated_at")
    var updatedTime: String = "",
    @SerializedName("date")
    val date: String? = "",
    @SerializedName("content")
    val content: VideoBanner? = null,
    @SerializedName("source")
    val source: String = "",
    @SerializedName("weight")
    val weight: Int = 0,
    @SerializedName("banner")
    val banner: VideoBanner? = null,
)
