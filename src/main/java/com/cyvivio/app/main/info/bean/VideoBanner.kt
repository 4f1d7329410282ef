/*
 * Describes one media file parsed from JSON by Gson, each property bound to a key through
 * @SerializedName, so snake_case keys such as "created_at" land in camelCase names; VideoMedia
 * embeds it as its banner.
 */
package com.cyvivio.app.main.info.bean

import com.google.gson.annotations.SerializedName

/**
 * With a default on every parameter, Kotlin emits a no-argument constructor that Gson can use, so
 * keys missing from the JSON keep these defaults; only the two timestamps are var.
 */
data class VideoBanner(
        @SerializedName(value = "id")
        val id: Int = 0,

        @SerializedName(value = "name")
        val name: String = "",

        @SerializedName(value = "alternativeText")
        val alternativeText: String = "",

        @SerializedName(value = "caption")
        val caption: String = "",

        @SerializedName(value = "width")
        val width: Int = 0,

        @SerializedName(value = "height")
        val height: Int = 0,

        @SerializedName(value = "formats")
        val formats: MediaFormat? = null,

        @SerializedName(value = "hash")
        val hash: String = "",

        @SerializedName(value = "ext")
        val ext: String = "",

        @SerializedName(value = "mime")
        val mime: String = "",

        @SerializedName(value = "size")
        val size: Double = 0.0,

        @SerializedName(value = "url")
        val url: String = "",

        @SerializedName(value = "previewUrl")
        val previewUrl: String? = "",

        @SerializedName(value = "provider")
        val provider: String? = "",

        @SerializedName(value = "provider_metadata")
        val providerMetadata: String? = "",

        @SerializedName(value = "created_at")
        var createdTime: String? = "",

        @SerializedName(value = "updated_at")
        var updatedTime: String? = ""
)
