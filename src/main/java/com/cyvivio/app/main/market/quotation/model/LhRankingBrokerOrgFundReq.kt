/*
 * Builds the JSON text of a request for one market and code at a given time. The getter adds a
 * fixed request type and a fixed list of field names, then serializes the object. The string is
 * rebuilt on every read.
 */
package com.cyvivio.app.main.market.quotation.model

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LhRankingBrokerOrgFundReq constructor(private val reqId: Int, private val time: Long,
                                            private val marketId: Int, private val code: String
) {

    /**
     * JSONObject.put can throw JSONException, so the getter declares it for Java callers.
     */
    val request: String
        @Throws(JSONException::class)
        get() {
            val param = JSONObject();
            param.put("ReqType", reqType)
            param.put("ReqID", intReqId)
            param.put("Time", time)
            param.put("Market", marketId)
            param.put("Code", code)
            // This list only names the requested columns. The response parser takes column names
            // from the header row it receives, not from this order.
            val fields = arrayListOf("Time", "Days", "OrgBuyCount", "OrgSellCount", "OrgBuy",
                    "OrgSell", "XwBuyAmt", "XwSellAmt", "YzBuyAmt", "YzSellAmt");
            val jsonArray = JSONArray();
            for (str in fields) {
                jsonArray.put(str)
            }
            param.put("Fields", jsonArray);

            return param.toString();
        }

    private val intReqId: Int
        get() {
            return reqId
        }

    private val reqType: Int
        get() {
            return 3022
        }
}
