/*
 * Serializable sortable column: position, label, selection state, sort type.
 */
package com.cyvivio.app.main.market.entity

import java.io.Serializable

data class SortHeadItem(var index: Int, var name: String, var isCheck: Boolean, var sortType: Int) : Serializable
