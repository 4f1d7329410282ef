/*
 * Carries a method type, defaulting to 2, and a page source string as WrapData.
 */
package com.cyvivio.app.base.wrap

import net.valvarex.toolkit.common.WrapData

class StockDetailWrapData(
    var methodType: Long = 2L,
    var pageFrom: String = ""
) : WrapData()
