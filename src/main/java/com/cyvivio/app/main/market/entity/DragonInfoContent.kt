package com.cyvivio.app.main.market.entity

/**
 * An attachment of an article: its file extension (".pdf") and path on the info server.
 */
data class DragonInfoContent(
    var ext: String? = null,
    var url: String? = null
)
