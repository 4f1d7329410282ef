/*
 * Saves the short-line setting list as JSON in shared preferences, reads it back, and turns a list
 * into a request bitmask by OR-ing the type flags of the checked entries.
 */
package com.cyvivio.app.main.market.util

import com.cyvivio.app.base.CyvivioApplication
import com.cyvivio.app.main.api.entity.ShortLineType
import com.cyvivio.app.main.market.entity.ShortLineSettingBean
import com.google.gson.reflect.TypeToken
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.PreferencesUtils

object ShortLineSpiritExt {
    fun getShortLineSetting(): List<ShortLineSettingBean>? {
        try {
            val json = PreferencesUtils.getString(
                CyvivioApplication.getApp(),
                "sp_short_line_setting",
                "setting",
                ""
            )
            // An empty stored string means nothing was saved, and a parse failure is printed; both
            // return null.
            if (json != "") {
                return JsonUtil.jsonToBeanList(
                    json, object : TypeToken<List<ShortLineSettingBean>>() {}.type
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun saveShortLineSetting(list: List<ShortLineSettingBean>?) {
        try {
            val json = JsonUtil.bean2JsonArray(list)
            PreferencesUtils.putString(
                CyvivioApplication.getApp(),
                "sp_short_line_setting",
                "setting",
                json
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null list ORs every ShortLineType, so nothing saved requests all types. A list ORs only
     * the checked beans, and an empty or all-unchecked list gives 0. For example, checked types 1
     * and 4 give 5.
     */
    fun getShortLineReqType(list: List<ShortLineSettingBean>?) = if (list == null) {
        ShortLineType.values().map { it.type }.reduce { acc, i -> acc or i }
    } else {
        list.filter { it.check }.fold(0) { acc, bean -> acc or bean.type }
    }

}
