/*
 * Parses a listing-date reply by converting the "array" field into ListDateBean objects that
 * replace dataList, then logs them at debug level.
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.api.entity.ListDateBean
import net.valvarex.quote.sdk.extra.PluginTResponse
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONObject

class ListDateResp : PluginTResponse<ListDateBean>() {
    override fun parseBody(body: JSONObject?) {
        // A null body returns before the clear, so the previous dataList is kept.
        if (body == null)return

        dataList.clear()
        val array = body.optJSONArray("array")

        dataList.addAll(JsonUtil.jsonToBeanList(array, ListDateBean::class.java))
        LogUtils.DEBUG.d("ListDateResp", JsonUtil.bean2JsonArray(dataList))
    }
}
