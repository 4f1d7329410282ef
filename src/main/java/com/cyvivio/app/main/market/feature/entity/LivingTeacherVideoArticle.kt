package com.cyvivio.app.main.market.feature.entity

/**
 * 图文/视频
 */
data class LivingTeacherVideoArticle(
    var id: Int = 0,
    var title: String = "",
    var img: String = "",
    var introduction: String = "",
    var createTime: String = "",
    var contentUrl: String = "",
    var url: String = ""
)
