/*
 * Gson-mapped live session record; beginDate is read from the JSON key createTime, and status and
 * liveRoomId default to -1.
 */
package com.cyvivio.common.remote.entity

import com.google.gson.annotations.SerializedName

/**
 * Because pic and url have no defaults, Kotlin generates no no-arg constructor, so Gson creates
 * instances without running this constructor and the defaults here apply only to direct Kotlin
 * calls.
 */
data class LiveBean(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("ucId")
    val ucId: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("introduction")
    val introduction: String = "",
    @SerializedName("header")
    val header: String = "",
    @SerializedName("theme")
    val theme: String = "",
    @SerializedName("bigCoffee")
    val bigCoffee: Boolean = true,
    @SerializedName("remark")
    val remark: String = "",
    @SerializedName("createTime")
    val beginDate: String = "",
    @SerializedName("endDate")
    val endDate: String = "",
    @SerializedName("status")
    val status: Int = -1,
    @SerializedName("liveRoomId")
    val liveRoomId: Int = -1,
    @SerializedName("duration")
    val duration: String = "",
    @SerializedName("pic")
    val pic: String,
    @SerializedName("url")
    val url: String
)
