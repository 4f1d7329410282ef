package com.cyvivio.app.entity.impl

import com.cyvivio.app.entity.ViewItem

import net.valvarex.toolkit.NumberUtils

open class Item(
    override val name: String = "",
    override val id: String = "",
    override var isSelected: Boolean = false,
) : ViewItem {
    /**
     * Parsed from id through NumberUtils.toInt on every read, so it follows id.
     */
    override val intId: Int
        get() = NumberUtils.toInt(id)

    /**
     * Always null here, so a plain item never shows a right icon.
     */
    override var rightIconResId: Int?
        get() = null
        set(iconResId) {
            // A plain item has no right icon, so the value is ignored.
        }
}
