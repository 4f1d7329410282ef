package com.cyvivio.app.main.info.bean

/**
 * 内容详情
 */
class ArticleDetail(
    var article:String = "",
    var next_article:String = "",
    var pre_article:String = "",

    var content:String = "",
    var title:String = "",
    var createTime:String = "",
    var img:String = "",

    var articleInfo :ArticleInfo ? = null
)
