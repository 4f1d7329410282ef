/*
 * Gives Room three pairs of converters that store DefaultParam, Param and Line lists as JSON array
 * strings and read them back.
 */
package com.cyvivio.common.database.converter

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import net.valvarex.quote.chart.entity.DefaultParam
import net.valvarex.quote.chart.entity.Line
import net.valvarex.quote.chart.entity.Param
import net.valvarex.toolkit.JsonUtil

class IndexParamConverter {

    @TypeConverter
    fun fromDefaultParamListString(value: String?): List<DefaultParam>? {
        return try {
            // The anonymous TypeToken subclass keeps the element type that erasure removes from
            // List, so JsonUtil can build DefaultParam objects; the other two readers do the same
            // for Param and Line.
            JsonUtil.jsonToBeanList(value, object : TypeToken<List<DefaultParam>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    @TypeConverter
    fun toDefaultParamListString(list: List<DefaultParam>?): String? {
        return JsonUtil.bean2JsonArray(list)
    }

    @TypeConverter
    fun fromParamListString(value: String?): List<Param>? {
        return try {
            JsonUtil.jsonToBeanList(value, object : TypeToken<List<Param>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    @TypeConverter
    fun toParamListString(list: List<Param>?): String? {
        return JsonUtil.bean2JsonArray(list)
    }

    @TypeConverter
    fun fromLineListString(value: String?): List<Line>? {
        return try {
            JsonUtil.jsonToBeanList(value, object : TypeToken<List<Line>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    @TypeConverter
    fun toLineListString(list: List<Line>?): String? {
        return JsonUtil.bean2JsonArray(list)
    }
}
