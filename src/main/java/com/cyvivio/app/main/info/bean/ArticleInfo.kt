/*
 * Article record parsed from the server, holding metadata, author and body, which can be converted
 * into a list-tab bean for display.
 */
package com.cyvivio.app.main.info.bean

data class ArticleInfo(
    var author: String = "",
    var clicksum: Long = 0,
    var vollections: Long = 0,
    var createBy: Author? = null,

    var createDate:String = "",
    var description:String = "",
    var id:String = "",
    var image:String = "",
    var keywords:String = "",
    var title:String = "",
    var top:String = "0",
    var updateDate:String = "",
    var content:String = ""
){
    data class Author(
        var nickname:String = "",
        var portrait:String = "",
        var realname:String = ""
    )

    fun toTabBean():InfoTabItemBean {
        val bean = InfoTabItemBean()
        /**
         * Copies id into strId, and below puts description, not the full content, into the tab
         * bean's content.
         */
        bean.strId = this.id
        bean.title = this.title
        bean.img = "https://www.quotes.example/" + this.image
        bean.content = this.description
        bean.time = this.createDate
        return bean
    }
}
