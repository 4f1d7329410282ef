/*
 * Selects which indicator list a cache manager reads and writes; DEFAULT_KLINE is the default.
 */
package com.cyvivio.app.main.index.manager

import java.io.Serializable

enum class IndexCacheType : Serializable {
    //默认日线指标列表
    DEFAULT_KLINE,

    //大策略指标列表
    BIG_STRATEGY,

    //盘中指标列表
    DEFAULT_TREND;

    companion object {
        val default = DEFAULT_KLINE
    }

}
