/*
 * Holds one chat message, with an optional message it replies to, and converts it into a Living
 * record; the reply chain is converted recursively, so each nested fromMessage becomes a nested
 * Living.
 */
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

        // Recursion ends at the first null fromMessage, which leaves that Living's fromMessage
        // null; bigCoffee is always false here.
        val replyLivingMessage = fromMessage?.toLiving()

        // The sender's id and name become the teacher's, the update time the push time; times
        // become strings, 0 giving "0".
        return Living(
            teacherId = fromId,
            teacherName = name,
            message = message,
            pushTime = updateTime.toString(),
            header = header,
            imgs = imgs,
            type = type,
            bigCoffee = false,
            showStatus = showStatus,
            createTime = createTime.toString(),
            id = id,
            fromMessage = replyLivingMessage
        )
    }
}
