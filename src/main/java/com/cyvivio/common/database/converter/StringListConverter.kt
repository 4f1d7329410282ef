/*
 * Stores a list of strings as one JSON array column; reading parses it back and turns any failure
 * into null.
 */
package com.cyvivio.common.database.converter

import androidx.room.TypeConverter
import net.valvarex.toolkit.JsonUtil

class StringListConverter {
    @TypeConverter
    fun objectToString(stringList: List<String>?): String? {
        return JsonUtil.bean2JsonArray(stringList)
    }

    @TypeConverter
    fun stringToObject(json: String?): List<String>? {
        return try {
            JsonUtil.gson.fromJson(json, Array<String>::class.java).toList()
        } catch (e: Exception) {
            null
        }
    }
}
