/*
 * Serializable holder of a weight string and boolean flags keyed by settings type.
 */
package com.cyvivio.app.main.market.chart.entity

import com.cyvivio.common.ext.KlineSettingsType
import java.io.Serializable

data class KlineSettingsData(
    var weight: String = "",
    val klineSettingsMap: MutableMap<KlineSettingsType, Boolean> = mutableMapOf()
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var isIndex = false // 是否为指数
}
