/*
 * Carries a single non-null title string as toolkit WrapData.
 */
package com.cyvivio.app.main.web.bean

import net.valvarex.toolkit.common.WrapData

data class WebNavigationTitleWrapData(val title:String) :WrapData()
