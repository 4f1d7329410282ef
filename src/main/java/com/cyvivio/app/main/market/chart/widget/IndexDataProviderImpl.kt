/*
 * Looks up indexes for the chart library by name in the app's index cache, returning whatever that
 * cache lookup returns, null included.
 */
package com.cyvivio.app.main.market.chart.widget

import com.cyvivio.app.main.index.IndexCacheUtils

import net.valvarex.quote.chart.IndexDataProvider
import net.valvarex.quote.chart.entity.Index

class IndexDataProviderImpl : IndexDataProvider {
    override fun getIndex(indexName: String): Index? {
        return IndexCacheUtils.getCacheIndexBy(indexName)
    }
}
