package com.cyvivio.app.main.market.template.helper

/**
 * An indicator tab strip that some charts (the five-day trend) switch to a fixed indicator.
 */
interface IndexInterceptor {
    fun onInterceptIndex(isIntercept: Boolean)
}
