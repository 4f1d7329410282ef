/*
 * Holds one live session's teacher, theme, dates, status and room link as mutable fields with
 * defaults, and has no logic.
 */
package com.cyvivio.app.main.market.feature.entity

data class LivingFlow(
    var teacherId: Int = 0,
    var name: String = "",
    var header: String = "",
    var theme: String = "",
    var beginDate: String = "",
    var endDate: String = "",
    var status: Int = 0,
    var ownerid: String = "",
    var key: String = "",
    var liveRoomUrl: String = ""
)
