/*
 * Stores index definitions as rows of trend_index by adding a group name to Index; create builds
 * one field by field from an Index.
 */
package com.cyvivio.common.database.entity

import net.valvarex.quote.chart.entity.Index

/**
 * A trend (intraday) index definition stored in table trend_index, with the name of its group.
 */
open class TrendIndex : Index() {

    /**
     * Empty until a caller assigns it; create does not set it.
     */
    @JvmField
    var groupName: String = ""

    companion object {
        /**
         * Sets every field stored in trend_index except groupName, so a new column added to that
         * table also needs a line here.
         */
        fun create(index: Index): TrendIndex {
            val copy = index.copy()
            return TrendIndex().also {
                it.parentName = copy.parentName
                it.id = copy.id
                it.idTW = index.idTW
                it.desc = copy.desc
                it.name = copy.name
                it.kind = copy.kind
                it.password = copy.password
                it.hotkey = copy.hotkey
                it.flag = copy.flag
                it.content = copy.content
                it.help = copy.help
                it.paramhelp = copy.paramhelp
                it.time = copy.time
                it.often = copy.often
                it.protectedStr = copy.protectedStr
                it.indexStockType = copy.indexStockType
                it.effectiveTime = copy.effectiveTime
                it.xday = copy.xday
                it.permitUser = copy.permitUser
                it.defaultParamList = copy.defaultParamList
                it.paramList = copy.paramList
                it.lineList = copy.lineList
            }
        }
    }
}
