/*
 * Callbacks through which the switch-index list and search fragments pass closing, view switching,
 * keyword searches and selections back to their host.
 */
package com.cyvivio.app.main.market.template.fragment

import com.cyvivio.app.main.market.template.entity.ViewIndexGroup
import com.cyvivio.common.database.entity.ViewIndex

interface SwitchIndexListener {
    fun showSearchView()
    fun showListView()
    fun dismiss()
    fun searchIndex(keyword: String)
    fun selectedIndex(index: ViewIndex)
    fun selectedIndexGroup(group: ViewIndexGroup)
    fun getSelectedIndexCount(): Int
}
