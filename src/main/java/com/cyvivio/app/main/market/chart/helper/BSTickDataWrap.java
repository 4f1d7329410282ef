/*
 * Holds a stock's trade ticks in a TickAdapter and loads them through TickSetPresenter, acting as
 * its view callback. requestTickData fetches a first page that replaces the list.
 * requestMoreTickData asks for further ticks relative to a given tick and sets isGettingMore, so
 * the next data response is merged instead of replacing the list. Data responses are posted to the
 * parent view before they touch the adapter. Pushed ticks are appended only after a first load has
 * succeeded. The page size starts at 100 and grows when a "more" page adds nothing new.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.adapter.TickAdapter;
import com.cyvivio.app.main.market.chart.presenter.TickSetPresenter;
import com.cyvivio.app.main.market.quotation.PointSupplement;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.Tick;
import com.cyvivio.app.main.market.quotation.entity.TickPush;
import com.cyvivio.app.main.market.quotation.entity.TickSet;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.SubscribeUtils;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.ListUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 买卖盘、明细数据、行情盘口
 */
public abstract class BSTickDataWrap implements TickSetPresenter.ITickSetView {

    protected Context mContext;
    protected ViewGroup mParentView;
    protected BaseStock mStock;

    protected View mRootLayout = null;
    protected double lastClosePrice = 0;

    protected TickAdapter mAdapter;
    protected String serverTime;
    protected boolean isInflated = false;
    /**
     * Set when a "more" request starts and cleared once its response, data, empty or error, has
     * been handled.
     */
    private boolean isGettingMore = false;

    /**
     * Until a first load succeeds, updateTickPushList ignores pushes, so they are not placed in a
     * list that replaceAll would overwrite.
     */
    private boolean isRequestTickDataDone = false;
    /**
     * Rows per request; addEachRequestCount raises it, for example from 100 to 200 after a "more"
     * page that adds no new rows.
     */
    private int mEachRequestCount = 100;

    protected BSTickDataWrap(Context context, ViewGroup parent, BaseStock stock) {
        this.mContext = context;
        this.mParentView = parent;
        this.mStock = stock;

        mAdapter = new TickAdapter(context, stock.dec);
        mAdapter.setMarketId(stock.marketId);
        serverTime = stock.time;
    }

    public abstract View inflate();

    public void requestTickData() {
        // Nothing is requested when needQuote is false for this market, and the adapter keeps its
        // current list.
        if (SubscribeUtils.needQuote(mContext, mStock.marketId)) {
            TickSetPresenter presenter = new TickSetPresenter(this);
            presenter.requestTickData(mStock.getSimpleStock(), mStock.tradeTimeId, getEachRequestCount());
        }
    }

    public void requestMoreTickData(Tick tick){
        if (SubscribeUtils.needQuote(mContext, mStock.marketId)) {
            // Set before sending, so that updateTickDeal sends the response to the merge path.
            isGettingMore = true;

            String dayByServerTime = PointSupplement.getInstance().getDayByServerTime(tick.time);
            long time = DateTimeUtils.getTime(dayByServerTime);
            // Whole seconds between the parsed trading-day time and the tick time: a gap of 90,500
            // ms gives 90, because integer division drops the remainder.
            int seconds = (int) ((DateTimeUtils.getTime(tick.time) - time) / 1000);
            TickSetPresenter setPresenter = new TickSetPresenter(this);
            int sameSecondDataCount = setPresenter.getSameSecondDataCount(mAdapter.getList(), tick.time);
            // The page is widened by the same-second count from the current list: with 100 per
            // request and 3 such rows, 103 are requested.
            setPresenter.requestMoreTickData(mStock.getSimpleStock(), dayByServerTime, seconds, getEachRequestCount()+ sameSecondDataCount);
            LogUtils.DEBUG.d("BSTickDataWrap", "请求更多分笔：offsetCount="+ sameSecondDataCount +", seconds="+ seconds +", tradeDay="+ dayByServerTime);
        }
    }

    /**
     * Each request creates a fresh presenter and none is stored, so there is nothing to keep here.
     */
    @Override
    public void setPresenter(TickSetPresenter presenter) {

    }

    public void setTickAdapterHeight(int height){
        // 子类实现
    }

    @Override
    public void onUpdateDataList(final List<TickSet> list, final int code, final String message) {
        // Reading the field once lets the check and the post use the same reference. After
        // onDestroy, data responses are dropped.
        ViewGroup parentView = mParentView;
        if(parentView != null){
            parentView.post(() -> updateTickDeal(list, code, message));
        }
    }

    private void updateTickDeal(List<TickSet> list, int code, String message){
        // The lock is the class object, so every instance shares it.
        synchronized (BSTickDataWrap.class) {
            // Only a non-empty list with code 0 changes the adapter. Any other response only
            // clears the flag.
            if(list.size() > 0 && code == 0){
                if(isGettingMore){
                    updateTickDataMore(list);
                }else{
                    updateTickData(list);
                }
            }
            // Cleared on every path, so a later first-page response is not mistaken for a "more"
            // page.
            isGettingMore = false;
        }
    }

    @Override
    public void onUpdateEmptyList(String message) {
        // Unlike data responses, empty and error results clear the flag directly, without posting
        // to the parent view.
        isGettingMore = false;
    }

    @Override
    public void onUpdateError(int code, String message) {
        isGettingMore = false;
    }

    private void updateTickData(List<TickSet> list) {
        // Only the first TickSet is used, and its ticks are reversed before replaceAll.
        TickSet bean = list.get(0);
        if (bean.ticks != null) {
            int size = bean.ticks.size();
            List<Tick> result = new ArrayList<>();
            for (int i = (size - 1); i >= 0; i--) {
                result.add(bean.ticks.get(i));
            }

            // Set only when ticks were present, which also enables pushes.
            isRequestTickDataDone = true;
            mAdapter.replaceAll(result);
        }
    }

    private void updateTickDataMore(List<TickSet> list){
        // If something fails, for example ticks being null, the exception is printed and the
        // adapter is left unchanged.
        try{
            TickSet bean = list.get(0);
            int size = bean.ticks.size();
            List<Tick> oldList = mAdapter.getList();
            List<Tick> nList = new ArrayList<>(size);

            for (int i = (size-1); i >= 0; i--) {
                nList.add(bean.ticks.get(i));
            }

            // If the merged list is no longer than the old one while the page had rows, every
            // returned row was already held.
            List list1 = ListUtils.appendMore(oldList, nList);
            if(list1.size() == oldList.size() && nList.size() > 0){
                //返回了数据但没有追加到新的数据，增加每次请求的条数
                addEachRequestCount(100);
            }
            mAdapter.addAll(list1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setLastClosePrice(double lastClosePrice) {
        this.lastClosePrice = lastClosePrice;
    }

    public void setServerTime(String time) {
        this.serverTime = time;
    }

    boolean isSlideToBottom(RecyclerView recyclerView) {
        return AppUtil.isSlideToBottom(recyclerView);
    }

    public abstract void updateBSPriceVolumeData(Symbol symbol);


    public void updateTickPushList(List<TickPush> list){
        if(isRequestTickDataDone){
            // TickPush items are copied into a Tick list and appended after the current rows.
            ArrayList<Tick> tickList = new ArrayList<>(list.size());
            tickList.addAll(list);
            mAdapter.append(tickList);
        }
    }

    int getDefaultEachRequestCount() {
        // Matches the starting value of mEachRequestCount.
        return 100;
    }

    int getEachRequestCount() {
        return mEachRequestCount;
    }

    void addEachRequestCount(int offset) {
        // Negative offsets become 0, so this method never shrinks the page size. Only
        // setEachRequestCount can lower it.
        offset = offset > 0? offset : 0;
        mEachRequestCount += offset;
    }


    public void setEachRequestCount(int count) {
        this.mEachRequestCount = count;
    }


    public boolean isGettingMore() {
        return isGettingMore;
    }

    public void onDestroy(){
        // With the parent cleared, onUpdateDataList posts nothing.
        mContext = null;
        mParentView = null;
    }
}
