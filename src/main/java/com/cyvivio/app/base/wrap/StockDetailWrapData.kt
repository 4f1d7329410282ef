package com.cyvivio.app.base.wrap

/**
 * Defaults of 2L and an empty page source apply when a caller passes neither value.
 */
class StockDetailWrapData(
    var methodType: Long = 2L,
    var pageFrom: String = ""
) : WrapData()
