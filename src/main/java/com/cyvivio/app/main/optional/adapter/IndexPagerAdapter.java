/*
 * Pages a set of stock indexes, one page per entry of a SparseArray. Each page is a vertical
 * LinearLayout whose first child is a StockIndexLayout; when there is more than one page, a
 * PagerIndicator sits below it. setMap supplies the data and resizes the mPagers cache.
 * instantiateItem builds a page and records it in that cache, so updateQuotePushing can copy
 * pushed quotes into the shared BaseStock objects and then refresh each built page on the main
 * thread. getItemPosition returns POSITION_NONE, so every notifyDataSetChanged rebuilds all pages.
 * That rebuild is how setMap and clearPrice take effect.
 */
package com.cyvivio.app.main.optional.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.app.widget.PagerIndicator;
import com.cyvivio.app.widget.StockIndexLayout;
import com.cyvivio.common.SubscribeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener;
import net.valvarex.toolkit.log.LogUtils;

public class IndexPagerAdapter extends PagerAdapter implements OnItemSelectedListener<BaseStock> {

    public final static int pageIndexCount = 3;

    private final Context mContext;
    /**
     * Bound to the main looper, so updateQuotePushing can be called from any thread and still
     * touches views on the UI thread.
     */
    private final Handler mHandler;

    /**
     * One slot per page position, filled by instantiateItem. Slots for pages not yet built stay
     * null and are skipped when pushes arrive.
     */
    private LinearLayout[] mPagers;
    private SparseArray<List<BaseStock>> mMap;    //存放所有的指数数据
    private OnItemSelectedListener<BaseStock> mOnItemSelectedListener;
    /**
     * When true, createItem overwrites price and lastClose with NaN on the stored stocks before
     * showing them. setMap resets it to false.
     */
    private boolean needClearPrice = false;

    public IndexPagerAdapter(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void setMap(SparseArray<List<BaseStock>> map) {
        int count = map.size();
        mMap = map;
        // The array is sized to the new map so every page position has a slot. The listener is
        // then pointed back at this adapter, replacing any listener set from outside.
        mPagers = new LinearLayout[count];
        needClearPrice = false;
        notifyDataSetChanged();
        setOnItemSelectedListener(this);
    }

    public LinearLayout[] getmPagers() {
        return mPagers;
    }

    public void clearPrice() {
        // The NaN values are written into the BaseStock objects themselves, not just the views, so
        // they stay until those objects are updated again.
        needClearPrice = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMap == null ? 0 : mMap.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View root = createItem(position);
        container.addView(root);
        // createItem always returns a LinearLayout, so this cast holds.
        mPagers[position] = (LinearLayout) root;
        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private View createItem(int position) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        StockIndexLayout indexLayout = new StockIndexLayout(mContext, false, 14.0F);
        // The StockIndexLayout must be the first child, because updateQuotePushing reads it back
        // with getChildAt(0).
        layout.addView(indexLayout);
        indexLayout.setOnItemSelectedListener(mOnItemSelectedListener);


        // With one page there is no indicator. With three pages, each page gets an indicator told
        // the count 3 and its own position.
        if (getPageCount() > 1) {
            PagerIndicator indicator = new PagerIndicator(mContext, getPageCount(), position, 1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = UIUtils.dp2px(mContext, 10.0F);
            params.bottomMargin = UIUtils.dp2px(mContext, 5.0F);
            indicator.setLayoutParams(params);
            layout.addView(indicator);
        }
        // The subclass hook runs after the views are attached but before the stocks are filled in.
        initStockIndexLayout(indexLayout, position);

        List<BaseStock> stocks = getItem(position);
        if (stocks != null) {
            // 是否需要清空价格数据
            if (needClearPrice) {
                for (BaseStock s : stocks) {
                    if (s != null) {
                        s.price = Double.NaN;
                        s.lastClose = Double.NaN;
                    }
                }
            }
            indexLayout.updateView(stocks);
        }

        return layout;
    }

    /**
     * Hook for subclasses to adjust a page's StockIndexLayout; it does nothing here.
     */
    protected void initStockIndexLayout(StockIndexLayout stockIndexLayout, int position) {
    }

    public List<BaseStock> getItem(int position) {
        List<BaseStock> stocks = null;
        // Compares position with size, so keys are expected to be 0..size-1. This returns null
        // when no map is set, when position is past the size, or when the key is missing.
        if (mMap != null && mMap.size() > position) {
            stocks = mMap.get(position);
        }
        return stocks;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<BaseStock> l) {
        mOnItemSelectedListener = l;
    }

    public void updateQuotePushing(List<Symbol> list, int requestCode) {
        int count = getPageCount(); // 用于展示那个指数、外汇等
        // The capacity is only a size hint. The list flattens all pages in page order and holds
        // the same BaseStock objects the pages display.
        List<BaseStock> mStocks = new ArrayList<>(count * 3);  // 展示的指数类数据
        for (int i = 0; i < count; i++) {
            mStocks.addAll(getItem(i));
        }
        // Pushed symbols are matched by stock key. A stock with no matching symbol, or whose
        // market does not need quotes according to SubscribeUtils, keeps its old values.
        Map<String, Symbol> map = TransferUtils.newCopyPush(list);
        for (BaseStock stock : mStocks) {
            boolean needQuote = SubscribeUtils.needQuote(mContext, stock.marketId);
            Symbol s = map.get(stock.getKey());
            if (s != null && needQuote) {
                // This copy runs on the caller's thread. Only the view refresh below is posted to
                // the main thread.
                stock.copyPush(s);
            }
        }
        mHandler.post(() -> {
            // An exception in any page is logged and stops the refresh of the remaining pages for
            // this push.
            try {
                int length = mPagers.length;
                for (int i = 0; i < length; i++) {
                    LinearLayout layout = mPagers[i];
                    if (layout == null) {
                        continue;
                    }
                    StockIndexLayout indexLayout = (StockIndexLayout) layout.getChildAt(0);
                    indexLayout.updateViewPushing(getItem(i));
                }
            } catch (Exception e) {
                LogUtils.ERROR.e("行情错：" + e.getMessage());
            }
        });
    }

    private int getPageCount() {
        return getCount();
    }

    @Override
    public void onItemSelected(View view, final BaseStock stock, int position) {
        // Passes all stocks flattened in page order, so the detail screen can move across every
        // index. For example, with pages of 3, 3 and 2 stocks, a tap on the second stock of page 2
        // gives index 4.
        int count = getPageCount(); // 用于展示那个指数、外汇等
        List<BaseStock> mStocks = new ArrayList<>(count * 3);  // 展示的指数类数据
        for (int i = 0; i < count; i++) {
            mStocks.addAll(getItem(i));
        }
        int index = mStocks.indexOf(stock);
        Bundle args = new Bundle();
        StockDetailActivity.start(mContext,args, mStocks, index < mStocks.size() ? index : 0, "IndexPager");
    }

    /**
     * Returning POSITION_NONE makes ViewPager destroy and recreate every page on each
     * notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
