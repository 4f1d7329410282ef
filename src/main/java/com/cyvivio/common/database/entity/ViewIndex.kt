/*
 * Wraps an Index with a display name, checked and main-skill flags, and a timestamp that defaults
 * to -1.
 */
package com.cyvivio.common.database.entity

import net.valvarex.quote.chart.entity.Index

data class ViewIndex (
    var indexName: String,
    var index: Index,
    var isChecked: Boolean = false,
    var isMainSkill: Boolean = false, // 主技能
    var timestamp: Long = -1L,
) {
    constructor() : this("", Index())

    /**
     * The answer comes entirely from the wrapped Index.
     */
    fun hasParams(): Boolean {
        return index.hasParams()
    }
}
