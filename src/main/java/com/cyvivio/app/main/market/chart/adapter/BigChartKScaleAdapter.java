/*
 * Produces the axis labels for a candlestick chart. Left labels come from a list that the caller
 * sets through setYScaleList; without that list they are computed by ChartUtils from the visible
 * candles. The bottom axis labels only the first, last and middle scale positions. Each shows a
 * visible candle's time, shifted by the market's hour offset and formatted with a pattern chosen
 * from the kline type. The right axis is always blank.
 */
package com.cyvivio.app.main.market.chart.adapter;

import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.common.BUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.quote.chart.layer.Coordinates;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * K线坐标适配器
 */
public class BigChartKScaleAdapter extends Coordinates.CoordinateScaleAdapter<CandleLine.CandleLineBean> {
    /**
     * The default of 10 falls into the date-only pattern of getPattern until setKlineType changes
     * it.
     */
    private int klineType = 10;
    private int stockType;
    private int marketId;
    private List<String> yScaleList;

    private int dec;

    public BigChartKScaleAdapter(int idStockType, int marketId, int dec) {
        this.stockType = idStockType;
        this.marketId = marketId;
        this.dec = dec;
    }

    @Override
    public String getYLeftScaleString(List<CandleLine.CandleLineBean> dataList, int drawPointIndex, int showPointNums, int scaleIndex, int totalYScaleNum) {
        // Only even positions and the middle one get text. With 5 scales, indices 0, 2 and 4 are
        // labelled; with 6 scales, indices 0, 2, 3 and 4 are.
        if (scaleIndex % 2 == 0 || scaleIndex == totalYScaleNum/2){
            // A supplied list wins over computed values, and it is indexed directly by scaleIndex;
            // an empty list gives no label.
            List<String> yScaleLists = yScaleList != null ? yScaleList : ChartUtils.getYLeftValues(dataList, drawPointIndex, showPointNums, totalYScaleNum, dec);
            if (!yScaleLists.isEmpty()) {
                return NumberUtils.format(yScaleLists.get(scaleIndex), this.dec, true);
            }
        }
        return "";
    }

    @Override
    public String getYRightScaleString(List<CandleLine.CandleLineBean> dataList, int drawPointIndex, int showPointNums, int scaleIndex, int totalYScaleNum) {
        return "";
    }

    @Override
    public String getXBottomScaleString(List<CandleLine.CandleLineBean> dataList, int drawPointIndex, int showPointNums, int scaleIndex, int totalXScaleNum) {
        try {
            String time = "";
            int timeZone = MarketUtils.getTimeZone(BUtils.getApp(), marketId);
            // Hour offset in milliseconds, added to every candle time before formatting. For
            // example, timeZone 8 gives 28,800,000 ms.
            long currentZoneT = 60 * 60 * 1000L * timeZone;
            List<Long> dataMillsArr = new ArrayList<>();
            for (CandleLine.CandleLineBean item : dataList) {
                dataMillsArr.add(item.getTimeMills()+ currentZoneT);
            }
            int dataSize = dataMillsArr.size();
            // Index of the last candle the window would show, which may lie past the end of the
            // data.
            int end = drawPointIndex + showPointNums - 1;

            // The start label needs at least one candle at drawPointIndex; otherwise it is skipped
            // and stays empty.
            if (scaleIndex == 0 && dataSize > drawPointIndex) {
                //传统坐标轴上的开始时间
                Date date = new Date(dataMillsArr.get(drawPointIndex));
                SimpleDateFormat formatD = new SimpleDateFormat(getPattern(), Locale.CHINA);
                time = formatD.format(date);
            } else if (scaleIndex == totalXScaleNum - 1) {
                //传统坐标轴上的结束时间
                int finalIndex;
                // Clamps to the last candle when the window reaches the end. Example: dataSize
                // 100, drawPointIndex 60 and showPointNums 50 give end 109, so index 99 is used.
                finalIndex = end + 1 >= dataSize ? dataSize-1 : end;
                Date date = new Date(dataMillsArr.get(finalIndex));
                SimpleDateFormat formatD = new SimpleDateFormat(getPattern(), Locale.CHINA);
                time = formatD.format(date);
            }else if(scaleIndex == totalXScaleNum/2){
                //中间时间节点
                int index;
                // If the window runs past the data, the spacing comes from the candles that
                // remain; otherwise it comes from the window width. Example: drawPointIndex 0,
                // showPointNums 40, dataSize 100 and 5 scales give index 0 + 2*(40/4) = 20.
                if (end + 1 >= dataSize) {
                    index = drawPointIndex + scaleIndex*((dataSize - drawPointIndex)/(totalXScaleNum - 1));
                } else {
                    index = drawPointIndex + scaleIndex * ((showPointNums / (totalXScaleNum - 1)));
                }
                // When the integer spacing rounds to 0, the middle label would repeat the start
                // time, so it is left blank.
                if (index == drawPointIndex){
                    return "";
                }
                // Formats the candle after the computed index; in the example above that is candle
                // 21.
                Date date = new Date(dataMillsArr.get(index+1));
                SimpleDateFormat formatD = new SimpleDateFormat(getPattern(), Locale.CHINA);
                time = formatD.format(date);
            }
            return time;
        } catch (Exception e) {
            // Any exception, such as an index out of range, is logged and the label falls back to
            // empty.
            LogUtils.DEBUG.e("KScaleAdapter",  "getXBottomScaleString()>>" + e.toString());
        }
        return "";
    }

    public String getPattern() {
        String pattern;
        // Kline types 1 to 6 show month, day, hour and minute; every other type shows the full
        // date.
        switch (klineType) {
            // 分钟级别K线显示到时分
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                pattern = "MM-dd HH:mm";
                break;
            default:
                pattern = "yyyy-MM-dd";
                break;
        }
        return pattern;
    }

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public void setKlineType(int klineType) {
        this.klineType = klineType;
    }

    @Override
    public void setYScaleList(List<String> yScaleList) {
        this.yScaleList = yScaleList;
    }
}
