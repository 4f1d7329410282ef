/*
 * Base for BindContainer implementations that stores the container passed to setViewContainer so
 * subclasses can use it.
 */
package com.cyvivio.app.main.market.chart.widget

import net.valvarex.quote.chart.layer.BaseViewContainer
import net.valvarex.quote.chart.view.BindContainer

abstract class AbsBindViewContainer : BindContainer {

    /**
     * Reading this before setViewContainer throws UninitializedPropertyAccessException.
     */
    protected lateinit var container: BaseViewContainer

    override fun setViewContainer(viewContainer: BaseViewContainer) {
        container = viewContainer
    }
}
