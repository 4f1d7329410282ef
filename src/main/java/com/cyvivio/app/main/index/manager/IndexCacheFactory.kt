/*
 * Chooses which IndexCacheAssistInterface implementation serves an IndexCacheType. The type is set
 * in init and can be changed later with setIndexType, and each create call builds a new instance
 * for the current type.
 */
package com.cyvivio.app.main.index.manager

class IndexCacheFactory(indexCacheType: IndexCacheType) {
    lateinit var indexCacheType: IndexCacheType

    init {
        setIndexType(indexCacheType)
    }

    fun setIndexType(indexCacheType: IndexCacheType) {
        this.indexCacheType = indexCacheType
    }

    fun createIndexCacheManagerInterface(): IndexCacheAssistInterface {
        return when (indexCacheType) {
            IndexCacheType.BIG_STRATEGY -> {
                IndexCacheBigStrategyInterfaceImpl()
            }
            IndexCacheType.DEFAULT_TREND -> {
                IndexCacheDefaultTrendImpl()
            }
            else -> {
                IndexCacheDefaultInterfaceImpl()
            }
        }
    }
}
