package com.cyvivio.app.main.optional.entity

import net.valvarex.toolkit.listener.KeyMark

/**
 * A watchlist group as the /self/queryGroup endpoint returns it. isDefault is 1 for the default
 * group, which can be neither renamed nor deleted. Keyed by id (the file cache keeps groups).
 */
data class NewOptionalGroup(
    var id: Int = 0,
    var name: String = "",
    var customerId: Int = 0,
    var orderNo: Int = 0,
    var isDefault: Int = 0,
    var stocks: MutableList<NewOptionalBean> = mutableListOf()
) : KeyMark {
    override fun getKey(): String = id.toString()
}
