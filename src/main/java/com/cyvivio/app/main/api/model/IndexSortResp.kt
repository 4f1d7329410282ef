/*
 * Sort-service response whose createBean gives the base class a new IndexSortBean on every call.
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.api.entity.IndexSortBean
import net.valvarex.quote.sdk.extra.DZSortServiceExResp

class IndexSortResp : DZSortServiceExResp<IndexSortBean>() {
    override fun createBean(): IndexSortBean {
        return IndexSortBean()
    }
}
