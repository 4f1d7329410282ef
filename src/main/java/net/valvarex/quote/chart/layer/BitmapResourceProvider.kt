package net.valvarex.quote.chart.layer

import net.valvarex.quote.chart.IndexCellBean

/**
 * The icon an indicator's icon line draws (-1 for none), and its styling.
 */
interface BitmapResourceProvider {
    fun getBitmapResource(il: IconLine?, bean: IndexCellBean?, skillType: String?): Int

    fun handleIconLineMessage(bean: IndexCellBean?, line: IconLine?, skillType: String?)
}
