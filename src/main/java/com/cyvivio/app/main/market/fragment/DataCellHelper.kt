/*
 * Fills one quote-list DataCell with the formatted text, color and extras for one column of one
 * row, with one entry point per row type: bullish-stock subjects, subject quotations, industry
 * ranking rows, the limit-up board, the watchlist, and commodity money flow. Each entry point
 * receives a numeric sort/column key and switches on it to pick the field, the formatter from
 * QuoteUtils/NumberUtils and the color. Most handlers first reset the cell's color, size, mark and
 * auto-fit, so the column branches only override what differs. The name-column branches (-1) also
 * attach a click Runnable built from the whole row list, so the detail screen can page through
 * every listed block.
 */
package com.cyvivio.app.main.market.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.entity.GddQuotation
import com.cyvivio.app.main.api.entity.LimUpBean
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.feature.entity.CommodityMoneyFlow
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.optional.entity.OptionalBean
import com.cyvivio.common.BUtils
import com.cyvivio.util.AppManager
import net.valvarex.quote.list.AutoFit
import net.valvarex.quote.list.DataCell
import net.valvarex.quote.sdk.entity.BullishStockSubject
import net.valvarex.toolkit.ArithmeticUtil
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

/**
 * Stateless helper: every call writes only into the DataCell it is given, so a list adapter can
 * call it for every visible cell.
 */
object DataCellHelper {

    /**
     * Keys 4 to 7 show block rise over increasing windows, 9 the rise/fall count, 10 and 11
     * amounts, and 1 and 2 raw counts; any other key keeps the reset defaults and leaves the
     * cell's previous text in place.
     */
    fun handleBullishStockSubjectDataCell(context: Context, sortType: Int, targetDataCell: DataCell, bean: BullishStockSubject) {
        // Computed once from the real-time rise, but only key 4 uses it; the other windowed
        // columns each derive a color from their own field.
        val color = BUtils.getColor(context, bean.blockRise?.toDouble() ?: 0.0, R.attr.strategy_ai_list_other_text)
        // The defaults set here stay in effect for branches that set only text, such as keys 1 and
        // 2, which therefore keep the title color.
        targetDataCell.textColor = BUtils.getColorByAttr(context, R.attr.quote_list_item_title)
        targetDataCell.textSize = 15F
        targetDataCell.mark = null
        // Starts at 15 and shrinks text down to 10 so that long values fit the column; each
        // handler except the watchlist one uses the same values.
        targetDataCell.autoFit = AutoFit(true, 15F, 10F)
        when (sortType) {
            4 -> {
                //板块实时涨幅
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.blockRise?.toFloat() ?: 0f, 2)
                targetDataCell.textColor = color
            }
            5 -> {
                //板块近3日涨幅
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.blockRise3Days?.toFloat() ?: 0f, 2)
                targetDataCell.textColor = BUtils.getColor(context, bean.blockRise3Days?.toDouble() ?: 0.0, R.attr.strategy_ai_list_other_text)
            }
            6 -> {
                //板块近5日涨幅
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.blockRise5Days?.toFloat() ?: 0f, 2)
                targetDataCell.textColor = BUtils.getColor(context, bean.blockRise5Days?.toDouble() ?: 0.0, R.attr.strategy_ai_list_other_text)
            }
            7 -> {
                //板块近10日涨幅
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.blockRise10Days?.toFloat() ?: 0f, 2)
                targetDataCell.textColor = BUtils.getColor(context, bean.blockRise10Days?.toDouble() ?: 0.0, R.attr.strategy_ai_list_other_text)
            }
            9 -> {
                //涨/跌家数
                val riseCount = bean.riseCount ?: 0
                val fallCount = bean.fallCount ?: 0
                targetDataCell.text = "$riseCount/$fallCount"
                // Red when more rise than fall, e.g. 12/8; green for 3/9; the themed neutral color
                // on a tie such as 5/5.
                targetDataCell.textColor = when {
                    riseCount > fallCount -> {
                        UIUtils.getColor(context, R.color.red)
                    }

                    riseCount < fallCount -> {
                        UIUtils.getColor(context, R.color.green)
                    }

                    else -> {
                        UIUtils.getColorByAttr(context, R.attr.market_hot_plate_rise_fall)
                    }
                }

            }
            10 -> {
                // A null amount is formatted as 0.0 rather than skipped, so the column never shows
                // an empty cell; the color uses the same fallback.
                targetDataCell.text = QuoteUtils.getAmount(bean.captical?.toDouble() ?: 0.0, 2, false, null)
                targetDataCell.textColor = BUtils.getColor(context, bean.captical?.toDouble() ?: 0.0, R.attr.strategy_ai_list_other_text)
            }
            1 -> {
                targetDataCell.text = "${bean.stopCountMonth}"
            }
            2 -> {
                targetDataCell.text = "${bean.stopCountDay}"
            }
            11 -> {
                targetDataCell.text = QuoteUtils.getAmount(bean.totalAmount?.toDouble() ?: 0.0, 2, false, null)
                targetDataCell.textColor = BUtils.getColor(context, bean.totalAmount?.toDouble() ?: 0.0, R.attr.strategy_ai_list_other_text)
            }
        }
    }

    /**
     * Same reset-then-switch pattern as above, for GddQuotation rows; these fields are non-null,
     * so no elvis fallbacks are needed.
     */
    fun handleSubjectQuotationDataCell(context: Context, sortType: Int, targetDataCell: DataCell, bean: GddQuotation) {
        // Shared by the change-percent (2) and price (3) columns, so a price is colored by the
        // sign of its day change, not by the price itself.
        val color = BUtils.getColor(context, bean.price_rise_rate.toDouble(), R.attr.strategy_ai_list_other_text)
        targetDataCell.textColor = BUtils.getColorByAttr(context, R.attr.quote_list_item_title)
        targetDataCell.textSize = 15f
        targetDataCell.mark = null
        targetDataCell.autoFit = AutoFit(true, 15F, 10F)
        when (sortType) {

            2 -> {
                //涨跌幅
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.price_rise_rate, 2)
                targetDataCell.textColor = color
            }
            3 -> {
                //价格
                targetDataCell.text = QuoteUtils.getPrice(bean.now, 2)
                targetDataCell.textColor = color
            }
            // Turnover has no sign, so it keeps the default title color.
            12 -> {
                //成交额
                targetDataCell.text = QuoteUtils.getAmount(bean.amount, 2, false, null)
            }
            15 -> {
                //主力净额
                targetDataCell.text = QuoteUtils.getAmount(bean.main_buy, 2, false, null, true)
                targetDataCell.textColor = BUtils.getColor(context, bean.main_buy, R.attr.strategy_ai_list_other_text)
            }
            16 -> {
                //主力净比
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.main_buy_rate, 2)
                targetDataCell.textColor = BUtils.getColor(context, bean.main_buy_rate, R.attr.strategy_ai_list_other_text)
            }
            4 -> {
                //连板天数
                targetDataCell.text = "${bean.link_plate_days}"
            }
            5 -> {
                //双子天数
                targetDataCell.text = "${bean.shuang_zi}"
            }
            6 -> {
                //周涨跌
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.week_rise, 2)
                targetDataCell.textColor = BUtils.getColor(context, bean.week_rise.toDouble(), R.attr.strategy_ai_list_other_text)
            }
            7 -> {
                //月涨跌
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.month_rise, 2)
                targetDataCell.textColor = BUtils.getColor(context, bean.month_rise.toDouble(), R.attr.strategy_ai_list_other_text)
            }
            8 -> {
                //年涨跌
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.year_rise, 2)
                targetDataCell.textColor = BUtils.getColor(context, bean.year_rise.toDouble(), R.attr.strategy_ai_list_other_text)
            }
            9 -> {
                //流入资金
                targetDataCell.text = QuoteUtils.getAmount(bean.money_in, 2, false, null)
                targetDataCell.textColor = BUtils.getColor(context, bean.money_in, R.attr.strategy_ai_list_other_text)
            }
        }
    }

    /**
     * 处理行业排序列表的cell
     * [allData] 为该排序列表对应的原始数据
     */
    fun handleHsRankingSubjectQuotationDataCell(context: Context, sortType: Int, targetDataCell: DataCell, bean: GddQuotation, allData: List<GddQuotation>) {
        val color = BUtils.getColor(context, bean.price_rise_rate.toDouble(), R.attr.strategy_ai_list_other_text)
        targetDataCell.textColor = BUtils.getColorByAttr(context, R.attr.quote_list_item_title)
        targetDataCell.textSize = 15f
        targetDataCell.mark = null
        targetDataCell.autoFit = AutoFit(true, 15F, 10F)

        // Resolves the three themed colors in one call; index 0 is the up color and index 1 is the
        // down color.
        val colors = BUtils.getColorsByAttr(
            context,
            intArrayOf(R.attr.up_color, R.attr.down_color, R.attr.even_color)
        )
        val upColor = colors[0]
        val downColor = colors[1]

        when (sortType) {
            -1 -> {
                // 增加名称列
                targetDataCell.text = if (TextUtils.isEmpty(bean.industry)) "--" else bean.industry
                targetDataCell.textColor = Color.parseColor("#3C46FF")
                // The runnable is keyed by getKeyBy(0) and does nothing until it runs; at that
                // point it reads allData, so it sees the list as it is then.
                targetDataCell.runnableHashMap[targetDataCell.getKeyBy(0)] = Runnable {
                    val valuesList = arrayListOf<BaseStock>()
                    // Only rows with an industry are included, the same rule that decides whether
                    // this row opens the detail screen.
                    for (data in allData) {
                        if (!TextUtils.isEmpty(data.industry)) {
                            val baseStock = BaseStock(
                                data.block_market,
                                data.block_code
                            ).also {
                                it.blockId = data.block_id
                            }
                            valuesList.add(baseStock)
                        }
                    }

                    // The page index refers to the filtered list, not to allData: for allData [A,
                    // B with no industry, C] and bean C, the list is [A, C] and the index is 1. If
                    // several entries match, the last one wins; if none match, the index stays 0.
                    var pageIndex = 0
                    for ((index, item) in valuesList.withIndex()) {
                        if (item.marketId == bean.block_market && item.code == bean.block_code) {
                            pageIndex = index
                        }
                    }

                    // A row without an industry shows "--" and opens nothing when clicked.
                    if (!TextUtils.isEmpty(bean.industry)) {
                        StockDetailActivity.start(context, Bundle(), valuesList, pageIndex, "")
                    }
                }
                // CellData(0) is set together with the runnable on name columns; the watchlist
                // change column uses CellData(1) instead.
                targetDataCell.extra = QuoteOtherViewCell.CellData(0)
            }

            17 -> {
                //涨跌值
                targetDataCell.text = NumberUtils.format(bean.price_rise, 2, true)
                targetDataCell.textColor =
                    BUtils.getColor(context, bean.price_rise, R.attr.strategy_ai_list_other_text)
            }

            18 -> {
                //涨跌幅
                targetDataCell.text = NumberUtils.formatPercentWithSign(bean.rise_rate, 2)
                targetDataCell.textColor =
                    BUtils.getColor(context, bean.rise_rate, R.attr.strategy_ai_list_other_text)
            }

            2 -> {
                //涨跌幅
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.price_rise_rate, 2)
                targetDataCell.textColor = color
            }

            3 -> {
                //价格
                targetDataCell.text = QuoteUtils.getPrice(bean.now, 2)
                targetDataCell.textColor = color
            }

            11 -> {
                //振幅
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.price_amplitude, 2)
                targetDataCell.textColor =
                    BUtils.getColor(context, bean.price_amplitude, R.attr.strategy_ai_list_other_text)
            }

            12 -> {
                //额
                targetDataCell.text = QuoteUtils.getAmount(bean.amount, 2, false, null)
            }

            13 -> {
                //量比
                targetDataCell.text = QuoteUtils.getPrice(bean.volume_rate, 2)
                // Zero and negative ratios both take the down color; only a positive ratio takes
                // the up color.
                targetDataCell.textColor = if (!ArithmeticUtil.isPositive(bean.volume_rate)) downColor else upColor
            }

            14 -> {
                // 换手
                targetDataCell.text = QuoteUtils.getHslPercent(bean.trade_rate, 2)
            }

            15 -> {
                //主力净额
                targetDataCell.text = QuoteUtils.getAmount(bean.main_buy, 2, false, null, true)
                targetDataCell.textColor = BUtils.getColor(context, bean.main_buy, R.attr.strategy_ai_list_other_text)
            }

            16 -> {
                //主力净比
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.main_buy_rate, 2)
                targetDataCell.textColor = BUtils.getColor(context, bean.main_buy_rate, R.attr.strategy_ai_list_other_text)
            }

            5 -> {
                //双子天数
                targetDataCell.text = "${bean.shuang_zi}"
            }

            9 -> {
                //流入资金
                targetDataCell.text = QuoteUtils.getAmount(bean.money_in, 2, false, null)
                targetDataCell.textColor = BUtils.getColor(context, bean.money_in, R.attr.strategy_ai_list_other_text)
            }
        }
    }

    /**
     * 涨停看板对应的cell处理
     * [allData] 为对应的原始数据
     */
    fun handleLimUpBoardDataCell(
        context: Context,
        sortType: Int,
        targetDataCell: DataCell,
        bean: LimUpBean,
        allData: List<LimUpBean>
    ) {
        // Null riseRate falls back to 0.0, so the color is computed for a flat change rather than
        // failing.
        val color = BUtils.getColor(context, bean.riseRate?.toDouble() ?: 0.0, R.attr.strategy_ai_list_other_text)
        val blockColor = UIUtils.getColorByAttr(context, R.attr.radar_lim_up_block_text_color)
        targetDataCell.textColor = BUtils.getColorByAttr(context, R.attr.quote_list_item_title)
        targetDataCell.textSize = 15f
        targetDataCell.mark = null
        targetDataCell.autoFit = AutoFit(true, 15F, 10F)

        when (sortType) {
            -1 -> {
                // 增加名称列
                val blockName = bean.blockName
                // isNullOrBlank also rejects whitespace-only names, which TextUtils.isEmpty in the
                // industry handler would accept.
                targetDataCell.text = if (!blockName.isNullOrBlank()) blockName else "--"
                targetDataCell.textColor = blockColor
                targetDataCell.runnableHashMap[targetDataCell.getKeyBy(0)] = Runnable {
                    val valuesList = arrayListOf<BaseStock>()
                    for (data in allData) {
                        val blockName = data.blockName
                        if (!blockName.isNullOrBlank()) {
                            // A missing market falls back to 0, and blockId is copied only when
                            // present; otherwise the BaseStock keeps its own default.
                            val baseStock = BaseStock(data.blockMarket ?: 0, data.blockCode).also {
                                data.blockId?.toInt()?.let { id -> it.blockId = id }
                            }
                            valuesList.add(baseStock)
                        }
                    }

                    // Matching compares against the bean's own, possibly null, market, so this
                    // row's position is found the same way as in the industry handler: last match
                    // wins, default 0.
                    var pageIndex = 0
                    for ((index, item) in valuesList.withIndex()) {
                        if (item.marketId == bean.blockMarket && item.code == bean.blockCode) {
                            pageIndex = index
                        }
                    }

                    val thisBlockName = bean.blockName
                    if (!thisBlockName.isNullOrBlank()) {
                        StockDetailActivity.start(context, Bundle(), valuesList, pageIndex, "")
                    }
                }
                targetDataCell.extra = QuoteOtherViewCell.CellData(0)
            }
            2 -> {
                //价格
                targetDataCell.text = QuoteUtils.getPrice(bean.price?.toDouble() ?: 0.0, 2)
                targetDataCell.textColor = color
            }
            4 -> {
                //涨/跌幅
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.riseRate?.toDouble() ?: 0.0, 2)
                targetDataCell.textColor = color
            }
        }
    }

    /**
     * Unlike the other handlers, this one does not reset color, size, mark or auto-fit first.
     * Branches that do not set a color, such as volume or turnover, keep whatever the cell already
     * had.
     */
    fun handleOptionalDataCell(context: Context, sortType: Int, targetDataCell: DataCell, cell: OptionalBean) {
        // Price-like fields use dec, while the change amount, PE and volume ratio use otherDec.
        val decPoint = cell.dec // 小数点位数
        val otherDecPoint = cell.otherDec //其他字段小数点位数
        // Tells the amount and volume formatters which unit set to apply for this market;
        // numberUnits supplies the unit labels from resources.
        val isUsingHKUnit = Stocks.isUsingHKUnit(cell.marketId)
        val color = BUtils.getColor(context, cell.getChange(context), R.attr.quote_list_item_title)
        val numberUnits = context.resources.getStringArray(R.array.number_unit)
        when (sortType) {
            // The price is colored by change only when background painting is enabled; otherwise
            // it keeps the cell's existing color.
            1 -> {
                // 价格
                if (AppManager.isOptionalPctBackgroundPaint) {
                    targetDataCell.textColor = color
                }
                targetDataCell.text = QuoteUtils.getPrice(cell.price, decPoint)
            }
            2 -> {
                // 涨跌幅
                targetDataCell.textColor = if (AppManager.isOptionalPctBackgroundPaint) Color.WHITE else color
                val pct = cell.getChangePct(context)
                targetDataCell.text = QuoteUtils.getPercentWithSign(pct, decPoint)
                val cellData = QuoteOtherViewCell.CellData(1)
                // The price is shown as the secondary "code" text in the same cell, at size 13,
                // aligned to the end and colored by change.
                targetDataCell.code = QuoteUtils.getPrice(cell.price, decPoint)
                cellData.codeTextSize = 13
                cellData.codeColor = color
                cellData.codeGravity = Gravity.END
                // The background follows the percent's sign: 1.2 gives bg_up_color, -0.5 gives
                // bg_down_color, and exactly 0 gives bg_even_color.
                cellData.bgDrawableResId = when {
                    pct > 0 -> {
                        R.drawable.bg_up_color
                    }
                    pct < 0 -> {
                        R.drawable.bg_down_color
                    }
                    else -> {
                        R.drawable.bg_even_color
                    }
                }
                targetDataCell.extra = cellData
            }
            3 -> {
                // 涨跌额
                targetDataCell.textColor = color
                targetDataCell.text = QuoteUtils.getWithSign(cell.getChange(context), otherDecPoint)
            }
            4 -> {
                // 成交额
                targetDataCell.text = QuoteUtils.getAmount(cell.dealAmount, decPoint, isUsingHKUnit, numberUnits)
            }
            5 -> {
                // 成交量
                val unit = MarketUtils.getShowVolumeUnit(context, cell.marketId)
                val volume = QuoteUtils.getVolume(cell.dealVolume, unit)
                targetDataCell.text = QuoteUtils.getVolume(volume, decPoint, isUsingHKUnit, numberUnits)
            }
            6 -> {
                // 换手
                targetDataCell.text = QuoteUtils.getHslPercent(cell.getHSRate(), decPoint)
            }
            7 -> {
                // 市盈率
                targetDataCell.text = QuoteUtils.getPrice(cell.pe, otherDecPoint)
            }
            8 -> {
                // 振幅
                targetDataCell.text = QuoteUtils.getPercent(cell.amplitudeRate, decPoint)
            }
            9 -> {
                // 市值
                targetDataCell.text = QuoteUtils.getAmount(cell.mv, decPoint, isUsingHKUnit, numberUnits)
            }
            10 -> {
                // 量比
                targetDataCell.text = QuoteUtils.getPrice(cell.volumeRate, otherDecPoint)
            }
            11 -> {
                // 委比
                targetDataCell.text = QuoteUtils.getValueWithPercent(cell.wb, decPoint)
            }
        }
    }

    /**
     * 处理商品资金流向列表的cell
     */
    fun handleStrategyQuotation(
        context: Context,
        sortKey: Int,
        targetDataCell: DataCell,
        bean: CommodityMoneyFlow,
    ) {
        // Used by price (3) and change percent (2); both take their sign from getChange rather
        // than from riseRate.
        val color = BUtils.getColor(context, bean.getChange(context), R.attr.strategy_ai_list_other_text)
        targetDataCell.textColor = BUtils.getColorByAttr(context, R.attr.quote_list_item_title)
        targetDataCell.textSize = 15f
        targetDataCell.mark = null
        targetDataCell.autoFit = AutoFit(true, 15F, 10F)

        val colors = BUtils.getColorsByAttr(
            context,
            intArrayOf(R.attr.up_color, R.attr.down_color, R.attr.even_color)
        )
        val upColor = colors[0]
        val downColor = colors[1]

        when (sortKey) {
            -1 -> {
                // 增加名称列
                targetDataCell.text = if (TextUtils.isEmpty(bean.blockName)) "--" else bean.blockName
                targetDataCell.extra = QuoteOtherViewCell.CellData(0)
            }

            18 -> {
                //涨跌幅
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.riseRate / 100, 2)
                targetDataCell.textColor =
                    BUtils.getColor(context, bean.riseRate , R.attr.strategy_ai_list_other_text)
            }
            19 -> {
                //流通市值
                targetDataCell.text = QuoteUtils.getAmount(bean.circlMarketVol , 2, false, null)
            }
            3 -> {
                //价格
                targetDataCell.text = QuoteUtils.getPrice(bean.price, 2)
                targetDataCell.textColor = color
            }

            2 -> {
                //涨跌幅
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.getChangePct(context), 2)
                targetDataCell.textColor = color
            }

            12 -> {
                //额
                targetDataCell.text = QuoteUtils.getAmount(bean.amount, 2, false, null)
            }

            13 -> {
                //量比
                targetDataCell.text = QuoteUtils.getPrice(bean.volumeRate, 2)
                // As in the industry ranking handler, a ratio of zero or below takes the down
                // color.
                targetDataCell.textColor = if (!ArithmeticUtil.isPositive(bean.volumeRate)) downColor else upColor
            }

            14 -> {
                // 换手
                targetDataCell.text = QuoteUtils.getHslPercent(bean.tradeRate, 2)
            }

            15 -> {
                //主力净额
                targetDataCell.text = QuoteUtils.getAmount(bean.mainNet, 2, false, null, true)
                targetDataCell.textColor = BUtils.getColor(context, bean.mainNet, R.attr.strategy_ai_list_other_text)
            }
            16 -> {
                //主力净比
                targetDataCell.text = QuoteUtils.getPercentWithSign(bean.mainRate, 2)
                targetDataCell.textColor = BUtils.getColor(context, bean.mainRate, R.attr.strategy_ai_list_other_text)
            }
        }
    }
}
