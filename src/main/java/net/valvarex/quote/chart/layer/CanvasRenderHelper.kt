/*
 * Keeps an ordered list of CanvasRender layers and draws them in list order, so later entries
 * paint over earlier ones. Lookups match by simple class name, not by instance.
 */
package net.valvarex.quote.chart.layer

import android.graphics.Canvas

class CanvasRenderHelper {
    private val canvasRenders: MutableList<CanvasRender> = ArrayList()
    fun draw(canvas: Canvas) {
        for (render in canvasRenders) {
            render.draw(canvas)
        }
    }

    /**
     * index must lie between 0 and the current size, or ArrayList throws.
     */
    fun add(index: Int, canvasRender: CanvasRender) {
        canvasRenders.add(index, canvasRender)
    }

    fun add(canvasRender: CanvasRender) {
        canvasRenders.add(canvasRender)
    }

    fun addAll(list: List<CanvasRender>) {
        canvasRenders.addAll(list)
    }

    fun remove(canvasRender: CanvasRender) {
        // Removes only the first equal entry.
        canvasRenders.remove(canvasRender)
    }

    fun removeAll() {
        canvasRenders.clear()
    }

    fun isConstant(canvasRender: CanvasRender): Boolean {
        for (i in canvasRenders.indices) {
            // Any stored render of the same class counts, even a different instance.
            if (canvasRenders[i].javaClass.simpleName == canvasRender.javaClass.simpleName) {
                return true
            }
        }
        return false
    }

    fun getRenderByCanvasRender(canvasRender: CanvasRender): CanvasRender? {
        for (i in canvasRenders.indices) {
            // Returns the first stored render of the same class, which may not be the instance
            // passed in.
            if (canvasRenders[i].javaClass.simpleName == canvasRender.javaClass.simpleName) {
                return canvasRenders[i]
            }
        }
        return null
    }
}
