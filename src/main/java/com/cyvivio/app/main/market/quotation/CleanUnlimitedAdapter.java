/*
 * Throttles four kinds of market-period callbacks so that each subclass hook runs only on every
 * Nth call made while the clock stays in the same period. Each period keeps a fixed interval and a
 * running counter. Counters start at their interval, so the first call after a reset always fires,
 * because interval % interval is zero. Entering trade time resets the other three counters,
 * entering any other tracked period resets the trade counter, and inOtherTime resets all four.
 * Subclasses override the protected hooks, which do nothing here, while the final entry points
 * keep the counting rules fixed.
 */
package com.cyvivio.app.main.market.quotation;

import android.content.Context;

import com.cyvivio.app.main.market.quotation.entity.MarketInfo;

public class CleanUnlimitedAdapter implements CleanContract.Cleanable {
    /**
     * The no-argument constructor uses this as the interval for all four periods, so each hook
     * fires on every second call.
     */
    private static final int MAX_CLEAN_COUNT = 2;
    /**
     * Per-period intervals, set once by the constructor; a value of 1 or less makes the hook fire
     * on every call.
     */
    private int inDefaultTradeCount;
    private int inDefaultCleanTimeCount;
    private int inDefaultCallAuctionCount;
    private int inDefaultAfterCallAuctionCount;
    /**
     * Running counters. A reset restores each one to its matching interval, so the next call in
     * that period fires at once.
     */
    private int inTradeCount;
    private int inCleanTimeCount;
    private int inCallAuctionCount;
    private int inAfterCallAuctionCount;

    public CleanUnlimitedAdapter() {
        this(MAX_CLEAN_COUNT);
    }

    public CleanUnlimitedAdapter(int cleanTradeTimeMaxCount) {
        this(cleanTradeTimeMaxCount, cleanTradeTimeMaxCount, cleanTradeTimeMaxCount, cleanTradeTimeMaxCount);
    }

    /**
     * The parameter order is clean time, call auction, after call auction, then trade, which
     * differs from the field order. Each value serves as both the interval and the starting
     * counter.
     */
    public CleanUnlimitedAdapter(int inCleanTimeCount, int inCallAuctionCount, int inAfterCallAuctionCount, int inTradeCount) {
        this.inDefaultCleanTimeCount = inCleanTimeCount;
        this.inDefaultCallAuctionCount = inCallAuctionCount;
        this.inDefaultAfterCallAuctionCount = inAfterCallAuctionCount;
        this.inDefaultTradeCount = inTradeCount;

        this.inCleanTimeCount = inCleanTimeCount;
        this.inCallAuctionCount = inCallAuctionCount;
        this.inAfterCallAuctionCount = inAfterCallAuctionCount;
        this.inTradeCount = inTradeCount;
    }

    /**
     * With interval 2 the counter runs 2, 3, 4: the first call fires (2 % 2 == 0), the second is
     * skipped and the third fires. The <= 1 check is tested first, so an interval of zero never
     * reaches the modulo.
     */
    @Override
    public final void inCleanTime(Context context, MarketInfo marketInfo, String cleanTime) {

        // 进入清理时间时连续间隔 inDefaultCleanTimeCount 次请求一次行情接口
        if (inDefaultCleanTimeCount <= 1
                || inCleanTimeCount % inDefaultCleanTimeCount == 0) {
            inCleanTimeImpl(context, marketInfo, cleanTime);
        }

        // 计数器自增
        inCleanTimeCount++;
        // 重置交易时间计数器
        inTradeCount = inDefaultTradeCount;
    }

    @Override
    public final void inCallAuctionTime(Context context, MarketInfo marketInfo, String startTime) {

        // 进入集合竞价时间时连续间隔 inDefaultCallAuctionCount 次请求一次行情接口
        if (inDefaultCallAuctionCount <= 1
                || inCallAuctionCount % inDefaultCallAuctionCount == 0) {
            inCallAuctionTimeImpl(context, marketInfo, startTime);
        }

        // 计数器自增
        inCallAuctionCount++;
        // 重置交易时间计数器
        inTradeCount = inDefaultTradeCount;
    }

    @Override
    public final void inAfterCallAuctionTime(Context context, MarketInfo marketInfo, String afterCallAuctionTime) {

        // 进入盘后时间时连续间隔 inDefaultAfterCallAuctionCount 次请求一次行情接口
        if (inDefaultAfterCallAuctionCount <= 1
                || inAfterCallAuctionCount % inDefaultAfterCallAuctionCount == 0) {
            inAfterCallAuctionTimeImpl(context, marketInfo, afterCallAuctionTime);
        }

        // 计数器自增
        inAfterCallAuctionCount++;
        // 重置交易时间计数器
        inTradeCount = inDefaultTradeCount;
    }

    /**
     * Resetting the other three counters here means the first call after returning to any of those
     * periods fires immediately.
     */
    @Override
    public final void inTradeTime(Context context, MarketInfo marketInfo, String tradeTradeTime) {

        // 进入交易时间时连续间隔 inDefaultTradeCount 次请求一次行情接口
        if (inDefaultTradeCount <= 1
                || inTradeCount % inDefaultTradeCount == 0) {
            inTradeTimeImpl(context, marketInfo, tradeTradeTime);
        }

        // 计数器自增，并重置其他时段的计数器
        inTradeCount++;
        inCleanTimeCount = inDefaultCleanTimeCount;
        inCallAuctionCount = inDefaultCallAuctionCount;
        inAfterCallAuctionCount = inDefaultAfterCallAuctionCount;
    }

    /**
     * This method is not final, so a subclass may replace it. No hook runs; only the counters
     * return to their intervals.
     */
    @Override
    public void inOtherTime(Context context, MarketInfo marketInfo, String otherTime) {
        // 其他时间时重置所有计数器

        this.inCleanTimeCount = inDefaultCleanTimeCount;
        this.inCallAuctionCount = inDefaultCallAuctionCount;
        inAfterCallAuctionCount = inDefaultAfterCallAuctionCount;
        inTradeCount = inDefaultTradeCount;
    }

    /**
     * Called only on calls that pass the interval check; the default body does nothing.
     */
    protected void inCleanTimeImpl(Context context, MarketInfo marketInfo, String cleanTime) {
        //noops
    }

    protected void inCallAuctionTimeImpl(Context context, MarketInfo marketInfo, String startTime) {
        //noops
    }

    protected void inAfterCallAuctionTimeImpl(Context context, MarketInfo marketInfo, String afterCallAuctionTime) {
        //noops
    }

    protected void inTradeTimeImpl(Context context, MarketInfo marketInfo, String tradeTradeTime) {
        //noops
    }
}
