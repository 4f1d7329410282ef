/*
 * Maps market-state and index-state names to the app's drawable and string resources for the index
 * display. getCyvivioLevelIcon chooses an icon from the state, the level and the stability flag.
 * getCyvivioElementState chooses a text, with a futures wording for some states. The futures check
 * is passed straight to Stocks. Unmatched input falls back to a default icon or to an empty
 * string.
 */
package com.cyvivio.app.main.market.chart.widget

import android.content.Context
import com.cyvivio.R
import com.cyvivio.app.main.market.quotation.Stocks
import net.valvarex.quote.chart.entity.CyvivioIndexElement
import net.valvarex.quote.chart.layer.CyvivioStyleProvider
import net.valvarex.toolkit.UIUtils

/**
 * bartech提供者的实现
 */
class CyvivioStyleProviderImpl: CyvivioStyleProvider {
    override fun getCyvivioLevelIcon(ms: String?, level: Int, isStability: Boolean): Int {

        // This default covers a null ms, any state other than the two compared below, and any
        // level other than 1 or 2.
        var index = R.mipmap.index_cyvivio_shake
        // Writing the enum name first makes a null ms compare unequal instead of failing.
        if (CyvivioIndexElement.MarketState.ESMIDT.name == ms) {
            // For example, ESMIDT with stability and level 2 gives ssu, while level 3 keeps the
            // default.
            if (isStability) {
                if (level == 2) {
                    index = R.mipmap.index_cyvivio_ssu
                } else if (level == 1) {
                    index = R.mipmap.index_cyvivio_nsu
                }
            } else {
                if (level == 2) {
                    index = R.mipmap.index_cyvivio_susu
                } else if (level == 1) {
                    index =  R.mipmap.index_cyvivio_nusu
                }
            }
        } else if (CyvivioIndexElement.MarketState.ESMIKT.name == ms) {
            if (isStability) {
                if (level == 2) {
                    index = R.mipmap.index_cyvivio_ssd
                } else if (level == 1) {
                    index = R.mipmap.index_cyvivio_nsd
                }
            } else {
                if (level == 2) {
                    index = R.mipmap.index_cyvivio_susd
                } else if (level == 1) {
                    index = R.mipmap.index_cyvivio_nusd
                }
            }
        }
        return index
    }

    override fun isFuturesForCyvivioIndex(marketId: Int): Boolean {
        // Passes the market id unchanged to Stocks.
        return Stocks.isFuturesForCyvivioIndex(marketId)
    }

    override fun getCyvivioElementState(context: Context, `is`: String?, isFuture: Boolean): String {

        // Matches the raw state name against the enum names. A null or unknown name matches no
        // branch.
        return when (`is`) {
            CyvivioIndexElement.IndexState.ESISDTOC.name -> {
                // For this state and two others below, isFuture chooses an alternate string
                // resource.
                val id = if (isFuture) R.string.index_cyvivio_dtoc_f else R.string.index_cyvivio_dtoc
                UIUtils.getString(context, id)
            }
            CyvivioIndexElement.IndexState.ESISDTCC.name -> {
                val id = if (isFuture) R.string.index_cyvivio_dtcc_f else R.string.index_cyvivio_dtcc
                UIUtils.getString(context, id)
            }
            CyvivioIndexElement.IndexState.ESISKCDO.name -> {
                // States without a futures variant ignore isFuture.
                UIUtils.getString(context, R.string.index_cyvivio_kcdo)
            }
            CyvivioIndexElement.IndexState.ESISDTCY.name -> {
                val id = if (isFuture) R.string.index_cyvivio_dtcy_f else R.string.index_cyvivio_dtcy
                UIUtils.getString(context, id)
            }
            CyvivioIndexElement.IndexState.ESISKTOC.name -> {
                UIUtils.getString(context, R.string.index_cyvivio_ktoc)
            }
            CyvivioIndexElement.IndexState.ESISKTCC.name -> {
                UIUtils.getString(context, R.string.index_cyvivio_ktcc)
            }
            CyvivioIndexElement.IndexState.ESISDCKO.name -> {
                UIUtils.getString(context, R.string.index_cyvivio_dcko)
            }
            CyvivioIndexElement.IndexState.ESISKTCY.name -> {
                UIUtils.getString(context, R.string.index_cyvivio_ktcy)
            }
            CyvivioIndexElement.IndexState.ESISKCGW.name -> {
                UIUtils.getString(context, R.string.index_cyvivio_kcgw)
            }
            else -> {
                ""
            }
        }
    }
}
