/*
 * Viewpoint entry; time has no default, so callers must supply it.
 */
package com.cyvivio.app.main.market.feature.entity

data class GreatMasterViewPoint(
    var id: Int = 0,
    var title: String = "",
    var time:Long,
    var img:String="",
)
