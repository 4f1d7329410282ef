/*
 * Labels the axes of a one-day intraday chart. Left and right labels come from lists that the
 * caller sets and are read in reverse order; the right values show as percentages. The first and
 * last bottom positions show the session's open and close times. These come from the market's info
 * and, when a record exists for tradeTimeId, from that trade-time record instead. Index 2 shows a
 * fixed midday label and every other position is blank.
 */
package com.cyvivio.app.main.market.chart.adapter;

import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime;
import com.cyvivio.common.BUtils;

import java.util.List;

import net.valvarex.quote.chart.layer.Coordinates;
import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.NumberUtils;

/**
 * 分时(一天)适配器
 */

public class BigChartOneDayScaleAdapter extends Coordinates.CoordinateScaleAdapter<String> {
    private List<String> left = null;
    private List<String> right = null;
    private int stockType;
    private int marketId;
    private int tradeTimeId;

    private int dec;

    /**
     * The market's own trading time (no trade-time id) and two decimals.
     */
    public BigChartOneDayScaleAdapter(int marketId) {
        this(marketId, 0, 2);
    }

    public BigChartOneDayScaleAdapter(int marketId, int tradeTimeId, int dec) {
        this.marketId = marketId;
        this.tradeTimeId = tradeTimeId;
        this.dec = dec;
        // The stock type is derived from the market id once, here; setStockType can replace it
        // later.
        this.stockType = Stocks.getStockType(marketId);
    }

    @Override
    public String getYLeftScaleString(List dataList, int startPx, int pxXs, int index, int scaleNums) {
        // The size check guards the reversed lookup: with 3 entries, index 2 reads entry 0 and
        // index 3 gives an empty label.
        if (left!= null && left.size() > index){
            String format = left.get(left.size() -1 -index);
            return NumberUtils.format(format, dec, true);
        }
        return "";
    }

    @Override
    protected int getYLeftScaleColor(List dataList, int startPx, int pxXs, int index, int scaleNums) {
        return Integer.MAX_VALUE;
    }

    @Override
    public String getYRightScaleString(List dataList, int startPx, int pxXs, int index, int scaleNums) {
        if (right!= null && right.size() > index){
            try {
                int i = right.size() - 1 - index;
                String format = NumberUtils.format(right.get(i), dec, true);
                // Only the exact text "0.00" is blanked; any other result gets a percent sign.
                return format.equals("0.00") ? "" : format + "%";
            } catch (Exception e) {
            }
        }
        return "";
    }

    @Override
    public String getXBottomScaleString(List dataList, int startPx, int pxXs, int index, int scaleNums) {
        if (index == 0) {
            return getTime(true);
        } else if (index == scaleNums - 1) {
            return getTime(false);
        } else {
            return getOtherIndexTime(index);
        }
    }

    protected String getTime(boolean bIsStart) {
        MarketInfo mdi = MarketUtils.get(BUtils.getApp(), marketId);
        // A trade-time record, when one is found, gives the session bounds in place of the
        // market's own first open and last close.
        SymbolOCTime symbolOCTime = MarketUtils.getTradeTime(BUtils.getApp(), tradeTimeId);
        if (mdi != null) {
            String tradeDay = mdi.getCurrentTradeDay();
            if (symbolOCTime != null) {
                int minuteNum = bIsStart ? symbolOCTime.getFirstOpen() : symbolOCTime.getLastClose();
                return getTime(minuteNum, tradeDay, mdi.timeZone);
            } else {
                int minuteNum = bIsStart ? mdi.getFirstOpen() : mdi.getLastClose();
                return getTime(minuteNum, tradeDay, mdi.timeZone);
            }
        }
        // Without market info, start and end both show "9:30".
        return "9:30";
    }

    private String getTime(int minuteNum, String tradeDay, int timeZone) {
        long tradeDayMills = DateTimeUtils.getDate(tradeDay);
        // minuteNum is added to the trade day's value as minutes, plus the zone as hours. Example:
        // minute 570 adds 34,200,000 ms, and zone 8 adds 28,800,000 ms.
        long currMills = tradeDayMills + minuteNum * 60 * 1000 + timeZone * 60 * 60 * 1000;
        return DateTimeUtils.convertToDate(currMills, "HH:mm");
    }

    public List<String> getLeft() {
        return left;
    }

    public void setLeft(List<String> left) {
        this.left = left;
    }

    public List<String> getRight() {
        return right;
    }

    public void setRight(List<String> right) {
        this.right = right;
    }

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    protected String getOtherIndexTime(int index) {
        // Only position 2 gets the fixed midday text.
        if (index == 2){
            return "11:30";
        }
        return "";
    }
}
