/*
 * Gson-mapped attachment record with id, url, extension ext and name, each defaulting to zero or
 * empty when its key is absent.
 */
package com.cyvivio.common.remote.entity

import com.google.gson.annotations.SerializedName

data class ArticleContent(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("url")
    val url: String = "",
    @SerializedName("ext")
    val ext: String = "",
    @SerializedName("name")
    val name: String = ""
)
