/*
 * Describes one video entry that Gson parses from JSON, with snake_case keys like "video_url"
 * mapped to camelCase properties.
 */
package com.cyvivio.app.main.info.bean

import com.google.gson.annotations.SerializedName

/**
 * The "banner" key fills a nested VideoBanner, left null when absent; view_count stays a String,
 * and the three timestamps are var, so they can be reassigned after parsing.
 */
data class VideoMedia(
        @SerializedName(value = "id")
        val id: Int = 0,

        @SerializedName(value = "title")
        val title: String = "",

        @SerializedName(value = "video_url")
        val videoUrl: String = "",

        @SerializedName(value = "source")
        val source: String = "",

        @SerializedName(value = "view_count")
        val viewCount: String = "",

        @SerializedName(value = "weight")
        val weight: Int = 0,

        @SerializedName(value = "published_at")
        var publishedTime: String = "",

        @SerializedName(value = "created_at")
        var createdTime: String = "",

        @SerializedName(value = "updated_at")
        var updatedTime: String = "",

        @SerializedName(value = "banner")
        val banner: VideoBanner? = null
)
