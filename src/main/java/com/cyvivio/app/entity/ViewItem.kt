/*
 * Describes a selectable list entry with a name, string and int ids and an optional right icon,
 * created through companion factories.
 */
package com.cyvivio.app.entity

import com.cyvivio.app.entity.impl.Item
import com.cyvivio.app.entity.impl.RightIconItem

interface ViewItem {
    companion object {
        fun createItem(name: String, id: String, isSelected: Boolean = false): ViewItem {
            return Item(name, id, isSelected)
        }

        /**
         * Calls that leave out rightResId resolve to the Item overload, because Kotlin prefers the
         * candidate with fewer unfilled defaults.
         */
        fun createItem(name: String, id: String, isSelected: Boolean = false, rightResId: Int? = null): ViewItem {
            return RightIconItem(name, id, isSelected, rightResId)
        }
    }

    val name: String
    val id: String
    val intId: Int

    var rightIconResId: Int?
    var isSelected: Boolean
}
