/*
 * Turns a "symbols" JSON array, whose first row holds field names and the rest hold data, into
 * beans that subclasses build in onCreateBeanList; the result replaces dataList.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZTResponse
import dz.app.quote.DZUtils
import org.json.JSONArray
import org.json.JSONObject

abstract class AbstractFactorResponse<T> : DZTResponse<T>() {
    override fun parseBody(response: JSONObject?) {
        response?.let {
            val jsonArray: JSONArray? = it.optJSONArray("symbols")
            // 第一行为字段名，其余为数据
            val titleArray = jsonArray?.optJSONArray(0)
            // Drops the header row so only data rows go to readContents; a null body leaves
            // dataList unchanged.
            jsonArray?.remove(0)
            val readContents = DZUtils.readContents(titleArray, jsonArray)
            val list = onCreateBeanList(readContents)
            dataList.clear()
            dataList.addAll(list)
        }
    }

    abstract fun onCreateBeanList(resultList: List<Map<String, Any>>): List<T>
}
