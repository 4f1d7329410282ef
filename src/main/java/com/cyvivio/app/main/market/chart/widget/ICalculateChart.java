package com.cyvivio.app.main.market.chart.widget;

import java.util.List;

import net.valvarex.quote.chart.IndexTransfer;
import net.valvarex.quote.chart.layer.CandleLine;

/**
 * Builds the visible index range and keeps the candle draw pointer inside the loaded candle list.
 */
public interface ICalculateChart {
    /**
     * 创建新的数据范围
     *
     * @param currCount  当前坐标数量
     */
    IndexTransfer createIndexTransfer(int currCount, List<CandleLine.CandleLineBean> candleLineBeans);

    /**
     * 重新计算数据指针，让K线在已加载的数据集范围内移动
     *
     * @param start      数据指针
     * @param dataLength 数据最大长度
     * @return 新指针
     */
    int recalculateKlineDrawIndex(int start, int dataLength, List<CandleLine.CandleLineBean> candleLineBeans);

}
