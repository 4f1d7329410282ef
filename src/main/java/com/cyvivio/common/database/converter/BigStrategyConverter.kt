/*
 * Stores a list of BigStrategyCapticalBean as a JSON array string and reads it back.
 */
package com.cyvivio.common.database.converter

import androidx.room.TypeConverter
import com.cyvivio.app.main.market.entity.BigStrategyCapticalBean
import net.valvarex.toolkit.JsonUtil

class BigStrategyConverter {
    @TypeConverter
    fun objectToString(list: List<BigStrategyCapticalBean>?): String? {
        return JsonUtil.bean2JsonArray(list)
    }

    @TypeConverter
    fun stringToObject(json: String?): List<BigStrategyCapticalBean>? {
        // A null column, or text Gson cannot read as an array, throws here and comes back as null.
        return try {
            JsonUtil.gson.fromJson(json, Array<BigStrategyCapticalBean>::class.java).toList()
        } catch (e: Exception) {
            null
        }
    }
}
