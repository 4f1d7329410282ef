/*
 * Holds one daily pick record parsed from JSON. Gson's SerializedName binds each property to its
 * JSON key, so snake_case keys such as published_at and source_name fill the Kotlin properties.
 */
package com.cyvivio.app.main.info.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor; keys missing from
 * the JSON then keep empty strings or 0, while content and weight stay null.
 */
data class DailyPicks(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("intro")
    var intro: String = "",
    @SerializedName("content")
    var content: DailyContent? = null,
    @SerializedName("source")
    var source: String = "",
    @SerializedName("weight")
    var weight: Int? = null,
    @SerializedName("published_at")
    var publishedTime: String = "",
    @SerializedName("created_at")
    var createdTime: String = "",
    @SerializedName("updated_at")
    var updatedTime: String = "",
    @SerializedName("source_name")
    var source_name: String = "",
    @SerializedName("collection_name")
    var collectionName: String = ""
)
