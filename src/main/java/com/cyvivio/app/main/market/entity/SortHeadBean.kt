/*
 * Serializable sort header group: a tag with its sortable columns.
 */
package com.cyvivio.app.main.market.entity

import java.io.Serializable

data class SortHeadBean(val tag: String, var list: List<SortHeadItem>) : Serializable
