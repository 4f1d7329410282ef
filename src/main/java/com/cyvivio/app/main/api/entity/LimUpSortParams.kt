/*
 * Mutable paging and sorting options whose defaults are offset 0, ten rows, descending order and
 * sortType 0.
 */
package com.cyvivio.app.main.api.entity

data class LimUpSortParams(
    var begin: Int = 0,
    var count: Int = 10,
    var desc: Boolean = true,
    var sortType: Int = 0
)
