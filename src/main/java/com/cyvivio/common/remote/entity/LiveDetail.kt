/*
 * Holds one live session's details as Gson parses them from JSON. Each field is bound to the key
 * named in its SerializedName annotation, and the nested room data sits in roomInfo.
 */
package com.cyvivio.common.remote.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson can use.
 * Keys missing from the JSON then stay at zero, empty text, false or a null roomInfo.
 */
data class LiveDetail(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("teacherId")
    val teacherId: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("introduction")
    val introduction: String = "",
    @SerializedName("header")
    val header: String = "",
    @SerializedName("theme")
    val theme: String = "",
    @SerializedName("remark")
    val remark: String = "",
    @SerializedName("beginDate")
    val beginDate: String = "",
    @SerializedName("endDate")
    val endDate: String = "",
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("showCount")
    val showCount: Int = 0,
    @SerializedName("upCount")
    val upCount: Int = 0,
    @SerializedName("upFlag")
    val upFlag: Boolean = false,
    @SerializedName("imGroupChatRoomId")
    val imGroupChatRoomId: String = "",
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("roomInfo")
    val roomInfo: LiveRoom? = null,
)
