/*
 * Stores an Index as a JSON text column through JsonUtil and reads it back, returning null when
 * parsing fails.
 */
package com.cyvivio.common.database.converter

import androidx.room.TypeConverter
import net.valvarex.quote.chart.entity.Index
import net.valvarex.toolkit.JsonUtil

class IndexConverter {
    @TypeConverter
    fun objectToString(index: Index): String? {
        return JsonUtil.beanToJson(index)
    }

    @TypeConverter
    fun stringToObject(json: String?): Index? {
        return try {
            JsonUtil.jsonToBean(json, Index::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
