package com.cyvivio.app.main.market.chart.presenter

import net.valvarex.quote.chart.NewIndexMathTool
import net.valvarex.quote.chart.layer.CandleLine

/**
 * The one-minute K-lines an intraday (trend) indicator is calculated on.
 */
class MinuteIndexKlineDataProvider(klineDataList: List<CandleLine.CandleLineBean>?) :
    IndexKlineDataProviderImpl(klineDataList, NewIndexMathTool.KLTMinute)
