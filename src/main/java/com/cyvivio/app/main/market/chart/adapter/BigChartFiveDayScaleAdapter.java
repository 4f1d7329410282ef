/*
 * Supplies the axis label text for a five-day chart from three lists that the caller sets: left
 * values, right percentages and timestamps. Both Y axes read their lists in reverse, so scale
 * index 0 takes the last entry. The X axis maps a scale index to a timestamp position inside the
 * visible span. An unset list or an out-of-range index gives an empty label.
 */
package com.cyvivio.app.main.market.chart.adapter;

import java.util.Date;
import java.util.List;

import net.valvarex.quote.chart.layer.Coordinates;
import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.NumberUtils;

/**
 * 大图分时的坐标适配器
 */

public class BigChartFiveDayScaleAdapter extends Coordinates.CoordinateScaleAdapter {
    private List<String> left = null;
    private List<String> right = null;
    private List<Long> timeMills = null;

    private int dec;

    public BigChartFiveDayScaleAdapter(int dec) {
        this.dec = dec;
    }

    @Override
    public String getYLeftScaleString(List dataList, int startPx, int pxXs, int index, int scaleNums) {
        try {
            // Reversed lookup: with 5 entries, index 0 reads entry 4 and index 4 reads entry 0.
            int i = left.size() - 1 - index;
            return NumberUtils.format(left.get(i), dec, true);
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public String getYRightScaleString(List dataList, int startPx, int pxXs, int index, int scaleNums) {
        try {
            int i = right.size() - 1 - index;
            String format = NumberUtils.format(right.get(i), dec, true);
            // Only the exact text "0.00" is blanked, so the zero line has no label; any other
            // result gets a percent sign.
            return format.equals("0.00") ? "" : format + "%";
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public String getXBottomScaleString(List dataList, int startPx, int pxXs, int index, int scaleNums) {
        int t = startPx;
        // Spreads the labels evenly across the span. Example: startPx 10, pxXs 240, scaleNums 5
        // and index 2 give 10 + 2*240/4 = 130.
        t += index * pxXs / (scaleNums - 1);
        // A position past the end of the list, or no list at all, gives an empty label.
        if (timeMills != null && timeMills.size() > t) {
            return DateTimeUtils.formatMD.format(new Date(timeMills.get(t)));
        }
        return "";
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

    public List<Long> getTimeMills() {
        return timeMills;
    }

    public void setTimeMills(List<Long> timeMills) {
        this.timeMills = timeMills;
    }
}
