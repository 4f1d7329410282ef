package com.cyvivio.app.main.web.bean

/**
 * The user's display settings as the page asks for them (getUserConfiguration).
 */
@Suppress("PropertyName")
class JsConfigBean {
    var theme: String? = null
    var language: String? = null
    var font_size: Int = 0
    var raise: String? = null
}
