package com.cyvivio.common.ext

import java.io.Serializable

/**
 * 获取分时、K线轴等指标类型
 */
enum class IndexCacheType : Serializable{
    /**
     * 默认类型，个股指标
     */
    DEFAULT,
    /**
     * 大盘策略：三色
     */
    BIG_STRATEGY
}
