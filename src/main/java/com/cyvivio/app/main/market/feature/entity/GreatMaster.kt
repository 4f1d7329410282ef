/*
 * Holds one master's profile with optional history, viewpoint and class lists, and derives history
 * sub-tabs: getHistorySubList yields the distinct parent groups, and getHistorySubTabList returns
 * the entries whose parentId matches one of them.
 */
package com.cyvivio.app.main.market.feature.entity

data class GreatMaster(
    var id: Int = 0,
    var name: String = "",
    var header:String="",
    var historyList: List<GreatMasterHistory>? = emptyList(),
    var viewPoint: List<GreatMasterViewPoint>? = emptyList(),
    var classes: List<GreatMasterClassItem>? = emptyList(),
){
    fun getHistorySubList():List<Pair<Int,String>>{
        if(historyList.isNullOrEmpty()){
            return emptyList()
        }
        // Records parent ids already seen, so each parent appears once, in order of first
        // appearance, with its first-seen name; e.g. parentIds 3,5,3 give [(3,name),(5,name)].
        val set = mutableListOf<Int>()
        val result = mutableListOf<Pair<Int,String>>()
        historyList!!.forEach {
            if(!set.contains(it.parentId)) {
                result.add(Pair(it.parentId, it.parentName))
                set.add(it.parentId)
            }
        }
        return result
    }
    fun getHistorySubTabList(subTabId: Int):List<GreatMasterHistory>{
        if(historyList.isNullOrEmpty()){
            return emptyList()
        }
        val result = mutableListOf<GreatMasterHistory>()
        historyList!!.forEach {
            if(it.parentId == subTabId) {
                result.add(it)
            }
        }
        return result
    }
}
