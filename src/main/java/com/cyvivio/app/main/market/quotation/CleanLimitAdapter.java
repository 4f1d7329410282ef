/*
 * Caps how often each trading-phase hook runs while that phase lasts. Each final callback runs its
 * Impl hook only while that phase's counter is above zero, decrements the counter, and then resets
 * other counters. Trade-time calls restore the clean, call-auction and after-auction counters
 * through pasue. Those three callbacks restore the trade counter through resume, and inOtherTime
 * restores all four. Subclasses override the empty Impl methods, and the protected constructors
 * set per-phase limits, which default to one each.
 */
package com.cyvivio.app.main.market.quotation;

import android.content.Context;

import com.cyvivio.app.main.market.quotation.entity.MarketInfo;

public class CleanLimitAdapter implements CleanContract.Cleanable {

    /**
     * Per-phase limit used by the no-argument constructor.
     */
    private static final int MAX_CLEAN_COUNT = 1;
    private int inCleanTimeCount;//清盘时的数据请求次数
    private int inCallAuctionCount;//集合竞价时的数据请求次数
    private int inAfterCallAuctionCount;//集合竞价之后、开盘之前的数据请求次数
    private int inTradeCount;//连续竞价时的数据请求次数
    /**
     * The initial limits are kept so that pasue and resume can restore the live counters.
     */
    private int inDefaultCleanTimeCount;
    private int inDefaultCallAuctionCount;
    private int inDefaultAfterCallAuctionCount;
    private int inDefaultTradeCount;

    protected CleanLimitAdapter() {
        this(MAX_CLEAN_COUNT);
    }

    private CleanLimitAdapter(int defaultCount) {
        this(defaultCount, defaultCount, defaultCount, defaultCount);
    }

    /**
     * @param inCleanTimeCount         清盘时的数据请求次数
     * @param inCallAuctionCount       集合竞价时的数据请求次数
     * @param inAfterCallAuctionCount  集合竞价之后、开盘之前的数据请求次数
     * @param inTradeCount             连续竞价时的数据请求次数
     */
    protected CleanLimitAdapter(int inCleanTimeCount, int inCallAuctionCount, int inAfterCallAuctionCount, int inTradeCount) {
        inDefaultCleanTimeCount = inCleanTimeCount;
        inDefaultCallAuctionCount = inCallAuctionCount;
        inDefaultAfterCallAuctionCount = inAfterCallAuctionCount;
        inDefaultTradeCount = inTradeCount;

        this.inCleanTimeCount = inCleanTimeCount;
        this.inCallAuctionCount = inCallAuctionCount;
        this.inAfterCallAuctionCount = inAfterCallAuctionCount;
        this.inTradeCount = inTradeCount;
    }

    @Override
    final public void inCleanTime(Context context, MarketInfo marketInfo, String serverTime) {
        // With limit 1, the first clean-time broadcast runs inCleanTimeImpl and drops the count to
        // 0. Later clean-time broadcasts skip the hook until a trade-time or other-time call
        // restores the count to 1.
        if (inCleanTimeCount > 0) {
            inCleanTimeImpl(context, marketInfo, serverTime);
            inCleanTimeCount--;
        }
        // Any non-trade phase re-arms the trade hook, so the next trade-time broadcast runs
        // inTradeTimeImpl again.
        resume();
    }

    @Override
    final public void inCallAuctionTime(Context context, MarketInfo marketInfo, String serverTime) {
        if (inCallAuctionCount > 0) {
            inCallAuctionTimeImpl(context, marketInfo, serverTime);
            inCallAuctionCount--;
        }
        resume();

    }

    @Override
    final public void inAfterCallAuctionTime(Context context, MarketInfo marketInfo, String serverTime) {
        if (inAfterCallAuctionCount > 0) {
            inAfterCallAuctionTimeImpl(context, marketInfo, serverTime);
            inAfterCallAuctionCount--;
        }
        resume();
    }

    @Override
    final public void inTradeTime(Context context, MarketInfo marketInfo, String serverTime) {
        // In the first minutes after open, CleanTimer sends sync-trend and in-trade actions
        // together. With limit 1, the second of the two calls finds the count at 0 and skips the
        // hook.
        if (inTradeCount > 0) {
            inTradeTimeImpl(context, marketInfo, serverTime);
            inTradeCount--;
        }
        // Restores the three non-trade counters but not this one, so the trade hook stays capped
        // for the whole trading stretch.
        pasue();
    }

    @Override
    public void inOtherTime(Context context, MarketInfo marketInfo, String serverTime) {
        // No hook runs here; the two resets put every counter back to its initial limit.
        pasue();
        resume();
    }

    protected void inCleanTimeImpl(Context context, MarketInfo marketInfo, String serverTime) {
    }

    protected void inCallAuctionTimeImpl(Context context, MarketInfo marketInfo, String serverTime) {
    }

    protected void inAfterCallAuctionTimeImpl(Context context, MarketInfo marketInfo, String serverTime) {
    }

    protected void inTradeTimeImpl(Context context, MarketInfo marketInfo, String serverTime) {
    }

    //重置连续竞价时的请求次数
    private void resume() {
        inTradeCount = inDefaultTradeCount;
    }

    //重置非连续竞价时段的请求次数
    private void pasue() {
        inCleanTimeCount = inDefaultCleanTimeCount;
        inCallAuctionCount = inDefaultCallAuctionCount;
        inAfterCallAuctionCount = inDefaultAfterCallAuctionCount;
    }
}
