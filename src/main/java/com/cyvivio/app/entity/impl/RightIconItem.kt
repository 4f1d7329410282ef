/*
 * An Item whose right icon resource id is stored and can be changed.
 */
package com.cyvivio.app.entity.impl

class RightIconItem(name: String = "",
                    id: String = "",
                    isSelected: Boolean = false,
                    override var rightIconResId: Int? = null
) : Item(name, id, isSelected)
