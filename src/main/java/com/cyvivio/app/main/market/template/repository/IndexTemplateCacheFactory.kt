/*
 * Picks the template store for an index cache type: BIG_STRATEGY gets the big-strategy store, and
 * any other type or null gets the default one.
 */
package com.cyvivio.app.main.market.template.repository

import com.cyvivio.app.main.index.manager.IndexCacheType

class IndexTemplateCacheFactory {

    fun createRepository(type: IndexCacheType?): TemplateCacheRepository<*> {
        if (type == IndexCacheType.BIG_STRATEGY) {
            return BigStrategyTemplateCacheRepository()
        }
        return DefaultTemplateCacheRepository()
    }

}
