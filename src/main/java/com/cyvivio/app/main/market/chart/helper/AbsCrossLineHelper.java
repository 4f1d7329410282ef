/*
 * Keeps the market display settings for a cross-line header view: last close, decimal count, time
 * zone, time pattern and a unit string array, which subclasses read. setMarketId derives the time
 * zone and the HK-unit flag from the market id, so it should run before those fields are used. The
 * root view is built lazily by the final inflate(), which delegates the layout to the subclass's
 * inflate(LayoutInflater) and caches the result.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvivio.R;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.util.IUpdateView;

/**
 * 十字线辅助类
 *
 */
public abstract class AbsCrossLineHelper<T> implements IUpdateView<T> {

    protected Context mContext;
    protected int marketId;
    protected double lastClose;

    protected View mRootView;

    protected String timePattern;
    /**
     * The time zone of 0 and the 2 decimals are only defaults until setMarketId replaces them.
     */
    protected int timeZone = 0;
    protected int dec = 2;
    protected boolean isHK = false;
    protected String[] unit;

    protected AbsCrossLineHelper(Context context) {
        this.mContext = context;
        // The unit strings are loaded from resources once, at construction, so the context must be
        // usable here.
        unit = context.getResources().getStringArray(R.array.number_unit);
    }

    public void setLastClose(double lastClose) {
        this.lastClose = lastClose;
    }

    public void setMarketId(int marketId,int dec) {
        this.marketId = marketId;
        this.dec = dec;
        // Time zone and HK flag are recomputed from the market id on every call, keeping them
        // consistent with marketId. Assigning the field directly would leave them stale.
        this.timeZone = MarketUtils.getTimeZone(mContext, marketId);
        this.isHK = Stocks.isUsingHKUnit(marketId);
    }

    public void setTimePattern(String timePattern) {
        this.timePattern = timePattern;
    }

    public int getDec() {
        return this.dec;
    }
    /**
     * 头部视图只创建一次，更新头部数据请调用 updateView
     *
     * @return 头部视图
     */
    public final View inflate() {
        // The view is built only while mRootView is null. Later calls return the cached instance,
        // so the subclass layout is inflated once unless it returns null.
        if (mRootView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            mRootView = inflate(inflater);
        }
        return mRootView;
    }

    /**
     * Subclasses build the root layout with an inflater created from the stored context.
     */
    protected abstract View inflate(LayoutInflater inflater);

}
