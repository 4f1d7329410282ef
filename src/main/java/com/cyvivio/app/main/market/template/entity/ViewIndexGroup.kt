/*
 * Pairs an IndexGroup with a checked flag for list selection. copy(indexGroup) changes this
 * instance in place and returns it rather than a new object.
 */
package com.cyvivio.app.main.market.template.entity

import net.valvarex.quote.chart.entity.IndexGroup

data class ViewIndexGroup(var indexGroup: IndexGroup, var isChecked: Boolean = false) {

    fun getName(): String {
        return indexGroup.name
    }

    fun copy(indexGroup: IndexGroup): ViewIndexGroup {
        this.indexGroup = indexGroup
        return this
    }
}
