/*
 * Reads and writes lists of sort head items as JSON in the sp_sort_head preferences, with the tag
 * as the key, so each tag keeps its own list.
 */
package com.cyvivio.app.main.market.util

import android.content.Context
import com.cyvivio.app.main.market.entity.SortHeadItem
import com.google.gson.reflect.TypeToken
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.PreferencesUtils

class SortHeadExt {

    fun getSortHeadItemByTag(context: Context, tag: String): List<SortHeadItem> {
        // Starts empty, so a missing value or a parse error returns an empty list rather than
        // null.
        var list: List<SortHeadItem> = arrayListOf()
        try {
            val json = PreferencesUtils.getString(
                context,
                "sp_sort_head",
                tag,
                ""
            )
            if (!json.isNullOrEmpty()) {
                list = JsonUtil.jsonToBeanList(
                    json, object : TypeToken<List<SortHeadItem>>() {}.type
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    fun saveSortHeadItemByTag(context: Context, tag: String?, list: List<SortHeadItem>) {
        // A null or blank tag would be the preference key, so nothing is saved in that case.
        if (tag.isNullOrBlank()) return
        try {
            val json = JsonUtil.bean2JsonArray(list)
            PreferencesUtils.putString(
                context,
                "sp_sort_head",
                tag,
                json
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
