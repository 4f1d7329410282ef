/*
 * Builds icon renderers for the requested types and registers them with a CanvasRenderHelper. A
 * new render is always created first. If the helper treats it as constant, the helper's existing
 * matching render is returned in its place and the new one is dropped.
 */
package com.cyvivio.app.main.market.chart.helper

import android.content.Context
import com.cyvivio.app.main.market.chart.widget.render.IconRender
import com.cyvivio.app.main.market.chart.widget.render.ListDateSignalRender
import net.valvarex.quote.chart.layer.BaseViewContainer
import net.valvarex.quote.chart.layer.CanvasRenderHelper

class IconRenderFactory(
    private val context: Context,
) {

    /**
     * 已存在的常驻渲染器直接复用，否则新建并加入渲染助手
     */
    fun handlerIconRenders(types: List<IconRenderType>,
        line: BaseViewContainer, canvasRenderHelper: CanvasRenderHelper): List<IconRender> {
        val renders = mutableListOf<IconRender>()
        types.forEach {
            val render = createIconRender(it, line)
            if (canvasRenderHelper.isConstant(render)) {
                // When no matching render is found, nothing is added for this type, so the
                // returned list can be shorter than types.
                canvasRenderHelper.getRenderByCanvasRender(render)?.let { renders.add(it as IconRender) }
            } else {
                canvasRenderHelper.add(render)
                renders.add(render)
            }
        }
        return renders
    }


    private fun createIconRender(type: IconRenderType, line: BaseViewContainer): IconRender {
        return when (type) {
            IconRenderType.LIST_DATE -> ListDateSignalRender(context).apply {
                setViewContainer(line)
            }
        }
    }
}
