/*
 * Wraps the array under the JSON key data as list, which starts as an empty ArrayList when that
 * key is absent.
 */
package com.cyvivio.common.remote.entity

import com.google.gson.annotations.SerializedName

data class ArticleData(
    @SerializedName("data")
    var list: List<ArticleIntegrate> = ArrayList()
)
