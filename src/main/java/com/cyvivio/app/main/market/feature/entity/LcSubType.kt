/*
 * Holds a sub-type's id and name, defaulting to zero and empty.
 */
package com.cyvivio.app.main.market.feature.entity

data class LcSubType(
    var id: Int = 0,
    var name: String = ""
)
