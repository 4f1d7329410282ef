/*
 * Gson-mapped page of teacher articles: paging counters plus the items, each property filled from
 * the JSON key of the same name.
 */
package com.cyvivio.common.remote.entity

import com.google.gson.annotations.SerializedName

/**
 * Counters default to zero; list stays null rather than empty when the response omits it.
 */
data class ArticleBean(
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("pageSize")
    val pageSize: Int = 0,
    @SerializedName("pageIndex")
    val pageIndex: Int = 0,
    @SerializedName("totalPage")
    val totalPage: Int = 0,
    @SerializedName("list")
    val list: List<TeacherArticle>? = null
)
