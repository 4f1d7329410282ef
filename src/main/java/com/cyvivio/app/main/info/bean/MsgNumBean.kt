/*
 * Carries four paging counts that Gson maps from the JSON keys in the annotations, each defaulting
 * to zero.
 */
package com.cyvivio.app.main.info.bean

import com.google.gson.annotations.SerializedName

data class MsgNumBean(
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("pageSize")
    val pageSize: Int = 0,
    @SerializedName("pageIndex")
    val pageIndex: Int = 0,
    @SerializedName("totalPage")
    val totalPage: Int = 0,
)
