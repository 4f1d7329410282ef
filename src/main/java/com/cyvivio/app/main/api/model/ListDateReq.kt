/*
 * Listing-date request for one security: it reports RT_STOCK_LIST_DATE as its type, returns the
 * caller-settable reqId, and sends Code and Market in the JSON body.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper

class ListDateReq(url: String, private val marketId: Int
                  , private val code: String, var reqId: Int = 0)
    : GddRequest(url) {

    override fun getReqType(): Int {
        return RT_STOCK_LIST_DATE
    }

    override fun getIntReqId(): Int {
        return reqId
    }

    override fun getBody(): DZJSONParamsWrapper {
        DZJSONParamsWrapper().run {
            put("Code", code)
            put("Market", marketId)
            return this
        }
    }

}
