/*
 * Holds one video entry; only typeName has no default, so callers must always pass it.
 */
package com.cyvivio.app.main.market.feature.entity

data class HotVideo(
    var id: Int = 0,
    var title: String = "",
    var img: String = "",
    var typeName: String,
    var liveUrl: String = "",
    var showCount: Long = 0
)
