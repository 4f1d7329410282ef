/*
 * Holds one article record decoded by Gson, each field matched to its JSON key. Every parameter
 * has a default, so a missing key keeps zero or an empty string.
 */
package com.cyvivio.common.remote.entity

import com.google.gson.annotations.SerializedName

data class TeacherArticle(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("img")
    val img: String = "",
    @SerializedName("introduction")
    val introduction: String = "",
    @SerializedName("createTime")
    val createTime: String = "",
    @SerializedName("url")
    val url: String = "",
    @SerializedName("contentUrl")
    val contentUrl: String = ""
)
