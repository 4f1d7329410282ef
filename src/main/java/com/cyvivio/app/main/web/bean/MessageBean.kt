/*
 * Bundles a handler name, a CommandBean payload and a callback identifier into one mutable data
 * object.
 */
package com.cyvivio.app.main.web.bean

data class MessageBean(
        var handlerName: String,
        var data: CommandBean,
        var callbackId: String
)
