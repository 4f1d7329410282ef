/*
 * Base plugin request built on a URL, holding the listing-date type code that ListDateReq returns.
 */
package com.cyvivio.app.main.api.model

import net.valvarex.quote.sdk.extra.PluginRequest

abstract class GddRequest(
    url: String
) : PluginRequest(url) {

    companion object {
        /**
         * 上市日期请求类型
         */
        const val RT_STOCK_LIST_DATE = 3009
    }
}
