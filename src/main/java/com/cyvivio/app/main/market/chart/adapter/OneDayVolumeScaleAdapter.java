/*
 * Labels the volume histogram of the intraday chart. Only the top left position, index 0, shows
 * text: the maximum volume that setMaxVolume stored, passed to BUtils.formatVolume with dec. Every
 * other position and axis is blank.
 */
package com.cyvivio.app.main.market.chart.adapter;

import com.cyvivio.common.BUtils;

import java.util.List;

import net.valvarex.quote.chart.layer.Coordinates;
import net.valvarex.quote.chart.layer.Histogram;

/**
 * 分时成交量适配器
 */

public class OneDayVolumeScaleAdapter extends Coordinates.CoordinateScaleAdapter<Histogram.HistogramBean> {
    private String maxVolume;
    private final int dec;

    public OneDayVolumeScaleAdapter(int dec){
        this.dec = dec;
    }

    @Override
    public String getYLeftScaleString(List<Histogram.HistogramBean> dataList, int startPx, int pxXs, int index, int scaleNums) {
        if(index == 0){
            try {
                return getMaxVolume();
            } catch (Exception e) {
                // A formatting failure is printed and then falls through to an empty label.
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public String getYRightScaleString(List<Histogram.HistogramBean> dataList, int startPx, int pxXs, int index, int scaleNums) {
        return "";
    }

    @Override
    public String getXBottomScaleString(List<Histogram.HistogramBean> dataList, int startPx, int pxXs, int index, int scaleNums) {
        return "";
    }

    @Override
    protected int getYLeftScaleColor(List<Histogram.HistogramBean> dataList, int startPx, int pxXs, int index, int scaleNums) {
        return Integer.MAX_VALUE;
    }

    private String getMaxVolume() {
        return BUtils.formatVolume(dec, maxVolume);
    }

    /**
     * The value is stored as given and read only when index 0 is drawn, so it must be set before
     * the chart draws.
     */
    public void setMaxVolume(String maxVolume) {
        this.maxVolume = maxVolume;
    }
}
