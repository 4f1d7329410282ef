/*
 * Describes one published item; snake_case keys for the timestamps, collection name and content
 * map to camelCase fields, and the rest map by name.
 */
package com.cyvivio.app.main.market.entity

import com.google.gson.annotations.SerializedName

/**
 * All fields are read-only, and content has no default, so Kotlin callers must pass it, even as
 * null.
 */
data class DragonInfo (
        val id: Int? = 0,
        val source: Long? = 0,
        val label: String? = "",
        val title: String? = "",
        @SerializedName("published_at")
        val publishedTime: String? = "",
        @SerializedName("created_at")
        val createdTime: String? = "",
        @SerializedName("updated_at")
        val updatedTime: String? = "",
        @SerializedName("collection_name")
        val infoType: String? = "",
        @SerializedName("content")
        val content: List<DragonInfoContent>?
)
