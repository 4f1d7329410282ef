/*
 * Assigns each of eleven capital modes a fixed Int type, numbered 1 to 11 in declaration order.
 */
package com.cyvivio.app.main.market.chart.widget.render

/**
 * 资金模式枚举
 */
enum class CapitalModel(val type: Int) {
    YOU_ZI_BUY(1),
    YOU_ZI_SELL(2),
    JI_YOU(3),

    DU_DA(4),
    JU_MAI(5),
    BAO_MAI(6),

    JI_GOU_CHAO_MAI(7),
    JI_GOU_RUO_MAI(8),
    JI_GOU_QIANG_MAI(9),
    LIAN_MAI(10),
    KONG_PAN(11)
}
