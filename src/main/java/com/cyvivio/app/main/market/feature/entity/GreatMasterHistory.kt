/*
 * History entry; parentId groups entries into the sub-tabs GreatMaster builds.
 */
package com.cyvivio.app.main.market.feature.entity

data class GreatMasterHistory(
    var parentId: Int,
    var parentName:String="",
    var id: Int = 0,
    var title: String = "",
    var time:Long,
    var img:String="",
)
