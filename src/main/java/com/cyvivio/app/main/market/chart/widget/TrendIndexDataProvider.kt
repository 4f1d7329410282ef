/*
 * Looks up indexes by name through IndexCacheUtils' cache, passing true as the second argument.
 */
package com.cyvivio.app.main.market.chart.widget

import com.cyvivio.app.main.index.IndexCacheUtils
import net.valvarex.quote.chart.IndexDataProvider
import net.valvarex.quote.chart.entity.Index

class TrendIndexDataProvider : IndexDataProvider {

    override fun getIndex(indexName: String): Index? {
        return IndexCacheUtils.getCacheIndexBy(indexName, true)
    }
}
