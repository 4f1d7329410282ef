package net.valvarex.quote.sdk

/** Order and page of a plugin list: sort column [sortType], descending or not, from [begin], [count] rows. */
class PluginSortParams(
    var sortType: Int,
    var isDesc: Boolean,
    var begin: Int,
    var count: Int
)
