/*
 * Row in a short-line settings list: type, display name, checked flag.
 */
package com.cyvivio.app.main.market.entity

data class ShortLineSettingBean(
    val type: Int,
    val name: String,
    var check: Boolean = true
)
