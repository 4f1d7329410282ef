/*
 * Wraps a named command bean and a mutable interaction type, default 0, as WrapData.
 */
package com.cyvivio.app.main.web.bean

import net.valvarex.toolkit.common.WrapData

data class WebMenuWrapData(val name: String = "", val bean: CommandBean, var interactType: Int = 0) : WrapData()
