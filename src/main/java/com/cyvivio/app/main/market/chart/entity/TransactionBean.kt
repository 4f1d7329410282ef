package com.cyvivio.app.main.market.chart.entity

import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument constructor is also generated.
 */
data class TransactionBean(
        val openCloseType: Int = 0,// 开平仓 0 其他 ，1 平 和 -1 开
        val price: Double = 0.0// 成交价
) : Serializable
