/*
 * Class entry; time has no default, so callers must pass it.
 */
package com.cyvivio.app.main.market.feature.entity

data class GreatMasterClassItem(
    var id: Int = 0,
    var title: String = "",
    var time:Long,
    var img:String="",
)
