/*
 * Holds one page of a paged reply decoded by Gson: page counters plus the page's entries as
 * LiveBean items, with list left null when absent.
 */
package com.cyvivio.common.remote.entity

import com.google.gson.annotations.SerializedName

data class TeacherVideoBean(
    @SerializedName("total")
    val total: Int = 0,  //总数
    @SerializedName("pageSize")
    val pageSize: Int = 0,
    @SerializedName("pageIndex")
    val pageIndex: Int = 0,
    @SerializedName("totalPage")
    val totalPage: Int = 0,
    @SerializedName("list")
    val list: MutableList<LiveBean>? = null,
)
