/*
 * Carries one host's profile together with the live session, chat room and advisory-column fields
 * it is shown with, all read from JSON through Gson's SerializedName keys. Header, introduction,
 * liveRoomName and packageId are nullable and can arrive null. The var fields can be changed after
 * parsing, while the val fields stay fixed.
 */
package com.cyvivio.common.remote.entity

import com.google.gson.annotations.SerializedName

/**
 * The parameters from personalTag to columnName have no default, so Kotlin generates no
 * no-argument constructor. Unless an instance creator is registered, Gson then builds instances
 * without running a constructor, so the defaults shown apply only when the class is built in
 * Kotlin, and missing JSON keys leave fields null, zero or false. liveRoomName and packageId have
 * no SerializedName, so Gson matches them by their field names.
 */
data class LiveTeacher(
    // 主播ID
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("ucId")
    val ucId: Int = 0,
    @SerializedName("teacherId")
    val teacherId: Int = 0,
    // 主播名称
    @SerializedName("name")
    val name: String = "",
    // 主播头像
    @SerializedName("header")
    val header: String? = "",
    // 主播介绍
    @SerializedName("introduction")
    val introduction: String? = "",
    // 课程建议视频
    @SerializedName("videoLink")
    val videoLink: String = "",
    // 登记证号
    @SerializedName("ruleNumber")
    val ruleNumber: String = "",
    // 是否是大咖：true - 是；false - 不是
    @SerializedName("bigCoffee")
    val bigCoffee: Boolean = false,
    // 直播ID
    @SerializedName("liveId")
    val liveId: Int = 0,
    @SerializedName("liveRoomId")
    val liveRoomId: Int = 0,
    // 直播间主题
    @SerializedName("theme")
    val theme: String = "",
    // 直播间备注
    @SerializedName("remark")
    val remark: String = "",
    // 开始时间
    @SerializedName("beginDate")
    val beginDate: String = "",
    // 结束时间
    @SerializedName("endDate")
    val endDate: String = "",
    // 直播间状态
    @SerializedName("status")
    val status: Int = 0,
    // im 一对一单聊房间号
    @SerializedName("imSoloRoomId")
    val imSoloRoomId: String = "",
    // IM 群聊房间号
    @SerializedName("imGroupChatRoomId")
    val imGroupChatRoomId: String = "",
    // 个人标签
    @SerializedName("personalTag")
    val personalTag: String,

    // 投资风格
    @SerializedName("investStyleTag")
    val investStyleTag: String,

    @SerializedName("soloRoomName")
    var soloRoomName: String,

    //老师栏目显示tab
    @SerializedName("productTabShow")
    var productTabShow: Boolean,

    //投顾服务
    @SerializedName("title")
    var title: String,
    @SerializedName("createTime")
    var createTime: String,
    @SerializedName("titleType")
    var titleType: Int,
    @SerializedName("columnName")
    var columnName: String,
    //租户对应的直播间名称
    var liveRoomName:String?= "",
    var packageId:Int? = 0
)
