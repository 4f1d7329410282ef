package com.cyvivio.app.main.market.feature.entity

/**
 * 直播课程更多详情
 * */
class LivingClassDetail(
    var id: Int = 0,
    var teacherId: String = "",
    var name: String = "",
    var introduction: String = "",
    var header: String = "",
    var theme: String = "",
    var remark: String = "",
    var beginDate: String = "",
    var endDate: String = "",
    var status: Int = 0,
    var ownerid: String = "",
    var key: String = "",
    var showCount: Int = 0,
    var upCount: Int = 0,
    var upFlag: Boolean = false,
    var liveRoomUrl: String = ""
)
