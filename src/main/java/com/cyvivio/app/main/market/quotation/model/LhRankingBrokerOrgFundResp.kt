/*
 * Parses a response whose Body holds Market, Code and a Datas array. The first row of Datas is
 * field names and every later row holds values. Each value row is paired with the header into a
 * JSONObject. Only rows whose Days equals 1 become LhRankingBrokerOrgFund entries, each tagged
 * with the parsed market and code. parseBody clears dataList before each parse, and a null body
 * leaves all state unchanged.
 */
package com.cyvivio.app.main.market.quotation.model

import com.cyvivio.app.main.market.quotation.entity.LhRankingBrokerOrgFund
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONArray
import org.json.JSONObject

class LhRankingBrokerOrgFundResp {

    var marketId: Int = 0
    var code: String = ""
    val dataList: MutableList<LhRankingBrokerOrgFund> = ArrayList()

    fun parseBody(body: JSONObject?) {
        body?.let {
            this.dataList.clear()
            val bodyObj = it.optJSONObject("Body")
            marketId = bodyObj?.optInt("Market", 0) ?: 0
            code = bodyObj?.optString("Code", "") ?: ""
            val dataArray = bodyObj?.optJSONArray("Datas")
            /// 首个元素为字段名数组，其后至少还需一条数据
            if (null != dataArray && dataArray.length() > 1) {
                this.dataList.addAll(parseJSONArray(marketId, code, dataArray))
                LogUtils.printList("\u5e2d\u4f4d\u8d44\u91d1\u548c\u673a\u6784\u8d44\u91d1", this.dataList)
            }
        }
    }

    private fun parseJSONArray(marketId: Int, code: String, dataArray: JSONArray): List<LhRankingBrokerOrgFund> {
        val fields = dataArray.optJSONArray(0)
        // This removes the header from the caller's array itself, so index 0 afterwards is the
        // first data row.
        dataArray.remove(0)
        val count = dataArray.length()
        val dataList: MutableList<LhRankingBrokerOrgFund> = ArrayList()
        for (index in 0 until count) {
            val data = dataArray.optJSONArray(index)
            val dataObj = parseJSONArray(fields, data)
            // Rows missing Days default to 0 and are dropped. A row with Days 5 is dropped too.
            if (1 == dataObj.optInt("Days", 0)) {
                val model = LhRankingBrokerOrgFund()
                model.marketId = marketId
                model.code = code
                model.read(dataObj)
                dataList.add(model)
            }
        }
        return dataList
    }

    private fun parseJSONArray(fields: JSONArray, data: JSONArray): JSONObject {
        val count = fields.length()
        val obj = JSONObject()
        for (i in 0 until count) {
            val field = fields.optString(i)
            // Pairs by position: header ["Time","Days"] with row [20240101,1] gives
            // {"Time":20240101,"Days":1}. JSONArray.get throws JSONException when a row is shorter
            // than the header.
            obj.put(field, data.get(i))
        }
        return obj
    }

}
