/*
 * Holds a function code together with an integer code that defaults to 0 when none is given.
 */
package com.cyvivio.app.main.web.bean

data class JsPermission(
        var funCode: String,
        var code: Int = 0
)
