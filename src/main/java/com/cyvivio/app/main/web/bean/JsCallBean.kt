package com.cyvivio.app.main.web.bean

/**
 * A call from native code to the page's "executeJS" handler.
 */
class JsCallBean<T> {
    var name: String? = null
    var params: T? = null
}
