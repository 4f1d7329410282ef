package com.cyvivio.app.main.market.feature.entity

data class LivingChat(
    var id: Int = 0,
    var name: String = "",
    var header: String = "",
    var fromId: Int = 0,
    var message: String = "",
    var type: Int = 0,
    var imgs: List<String>? = null,
    var createTime: Long = 0,
    var updateTime: Long = 0,
    var showStatus: Int = 1,
    var fromMessage: LivingChat? = null
) {

    fun toLiving(): Living {

        // A quoted reply is converted recursively; a null reply stays null.
        val replyLivingMessage = fromMessage?.toLiving()

        // Living reuses other field names, so fromId goes to status and message to customer; times
        // become strings, 0 giving "0".
        return Living(
            status = fromId,
            created = name,
            customer = message,
            expires = updateTime.toString(),
            image = header,
            imgs = imgs,
            type = type,
            showStatus = showStatus,
            time = createTime.toString(),
            messageId = id,
            fromMessage = replyLivingMessage
        )
    }
}
