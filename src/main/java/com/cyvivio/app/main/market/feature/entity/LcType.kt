/*
 * Holds a type's display fields and its sub-types; each instance gets its own empty childTypeList
 * by default.
 */
package com.cyvivio.app.main.market.feature.entity

data class LcType(
    var id: Int = 0,
    var name: String = "",
    var status: Int = 0,
    var icon: String = "",
    var intro: String = "",
    var weight: Int = 0,
    var childTypeList: MutableList<LcSubType> = ArrayList()
)
