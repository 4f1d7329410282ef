/*
 * Data holder whose properties all have defaults, so it can be built with no arguments; agentId
 * defaults to 1, other numbers to 0, and strings to empty.
 */
package com.cyvivio.app.main.service.entity

data class RecentBarrichEarlyRef(
    var agentId: Int = 1,
    var content: String = "",
    var content1: String = "",
    var content2: String = "",
    var content3: String = "",
    var createTime: Long = 0,
    var issueDate: Long = 0L,
    var id: Int = 0,
    var operaUser: Int = 0,
    var orgCode: String = "",
    var pdfUrl: String = "",
    var pic: String = "",
    var title: String = "",
    var type: Int = 0
)
