/*
 * Opens and hosts a paged detail screen for one or more stocks. The static start overloads turn a
 * single stock, clicked list rows, a signal record or a method type into a BaseStock list plus
 * bundle extras. They then post the launch to the main looper, and a list of more than 10 stocks
 * is cut to a window around the tapped one. Once created, the activity labels the bottom menu and
 * builds the pager fragment for each stock. It keeps the menu, teletext and delay-quote views in
 * step with the current page's market. It also owns a background handler thread, exposed through
 * the HandlerThreadCreator methods, and forwards interval statistics results from pager fragments
 * to a shared "interval" fragment.
 */
package com.cyvivio.app.main.market.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.base.OnResultListener;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.entity.HotStock;
import com.cyvivio.app.main.api.entity.LimUpBean;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.market.chart.entity.IntervalStatisticsResult;
import com.cyvivio.app.main.market.chart.fragment.AbstractChartFragment;
import com.cyvivio.app.main.market.feature.entity.FISignalRecord;
import com.cyvivio.app.main.market.fragment.npage.AbsPagerFragment;
import com.cyvivio.app.main.market.fragment.page.IntervalDetailHandicapFragment;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.StockType;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.Warrant;
import com.cyvivio.app.main.market.util.FragmentFactory;
import com.cyvivio.app.main.market.util.Intercept;
import com.cyvivio.app.main.market.warning.activity.WAdditionActivity;
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.app.main.stats.StatisticsPresenter;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.app.main.web.activity.WebActivity;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.Constant;
import com.cyvivio.common.HashCodeHelper;
import com.cyvivio.common.SubscribeUtils;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.common.event.MessageEvent;
import com.cyvivio.util.AnimationUtils;
import com.cyvivio.util.AppManager;
import com.cyvivio.util.FunctionExt;
import com.velvono.common.HandlerThreadCreator;
import com.velvono.common.HandlerThreadHelper;
import com.fx.plusplus.TechIndexLibHelper;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.common.IStock;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 个股详情界面
 */

public class StockDetailActivity extends AbsCommonDetailActivity implements AbstractChartFragment.OnChildInvokeListener, HandlerThreadCreator, Intercept, OnResultListener<IntervalStatisticsResult> {

    public static final String TAG = "StockDetailActivity";

    /**
     * Static, so every instance of this screen returns the same helper from getHashCodeHelperWrap.
     */
    private static final HashCodeHelper mHashCodeHelper = new HashCodeHelper(3);

    /**
     * Created in initChildView; before that, the HandlerThreadCreator methods fall back to null,
     * the main looper or -1.
     */
    private HandlerThreadHelper mCyvivioIndexHelper = null;
    /**
     * Set when the landscape screen is opened, so onResume reapplies the language config only on
     * the way back from it.
     */
    private boolean isGotoLandsActivity = false;

    /**
     * Takes the rows from firstVisibleItem up to endPosition, and the page index is the clicked
     * row's offset inside that slice; e.g. firstVisibleItem 12 and listPosition 15 open page 3. A
     * negative firstVisibleItem counts as 0 here.
     */
    public static void start(Context context, AdapterView<?> adapterView, int firstVisibleItem, int endPosition, int listPosition, String pageFrom) {
        List<BaseStock> stocks = getParameters(adapterView, firstVisibleItem, endPosition, listPosition, false);

        int position = listPosition - Math.max(firstVisibleItem, 0);
        start(context, new Bundle(), stocks, position, pageFrom);
    }

    /**
     * Passes only the clicked row, so the page index is always 0.
     */
    public static void startOneOnly(final Context context, AdapterView<?> adapterView, final int position, final String pageFrom) {
        List<BaseStock> stocks = getParameters(adapterView, 0, 0, position, true);

        start(context, new Bundle(), stocks, 0, pageFrom);
    }

    /**
     * Opens a single stock with no page source.
     */
    public static void start(final Context context, final BaseStock bs) {
        List<BaseStock> list = new ArrayList<>(1);
        list.add(bs);
        start(context, new Bundle(), list, 0, null);
    }

    public static void start(final Context context, final BaseStock bs, String pageFrom) {
        List<BaseStock> list = new ArrayList<>(1);
        list.add(bs);
        start(context, new Bundle(), list, 0, pageFrom);
    }

    /**
     * Main launch path that all other overloads end in. When FunctionExt.clickDelay reports a
     * too-quick repeat, nothing is launched.
     */
    public static void start(final Context context, final Bundle _bundle, final List<BaseStock> list, final int position, final String pageFrom) {
        if (FunctionExt.clickDelay(FunctionExt.START_STOCK_DETAIL)) {
            return;
        }
        // Posting to the main looper lets callers use this from any thread; the bundle is filled
        // and the activity started later on the main thread.
        Handler h = new Handler(Looper.getMainLooper());
        h.post(() -> {
            Bundle bundle = _bundle;
            // The full list goes to the static cache, while at most about 10 stocks travel inside
            // the intent.
            Constant.STOCKS_CACHE.set(list);
            if (bundle == null) {
                bundle = new Bundle();
            }
            if (list != null) {
                // Lists of up to 10 stocks are sent whole, and "arg1" is left unset.
                if (list.size() <= 10) {
                    bundle.putParcelableArrayList("object", new ArrayList<>(list));
                } else {
                    // For longer lists, "arg" keeps the index in the full list, while "arg1" holds
                    // the tapped stock's index inside the trimmed window.
                    ArrayList<BaseStock> newList = newList(position, list);
                    bundle.putInt("arg1", newPosition(list.get(position), newList));
                    bundle.putParcelableArrayList("object", newList);
                }
            }

            Intent intent = new Intent(context, StockDetailActivity.class);
            bundle.putInt("arg", position);
            bundle.putString("from", pageFrom);
            intent.putExtras(bundle);
            // The screen starts only for a non-empty list whose first stock has a marketId other
            // than -1; otherwise the prepared bundle is dropped.
            if (list != null && list.size() > 0 && list.get(0).marketId != -1)
                context.startActivity(intent);
        });
    }

    /**
     * The record itself rides along as the "notify.object" extra, next to a stock built from its
     * market and code.
     */
    public static void start(final Context context, final FISignalRecord record) {
        BaseStock data = new BaseStock(record.market, record.code);
        start(context, record, data);
    }

    /**
     * Any Parcelable can be attached this way under "notify.object"; the page source is an empty
     * string.
     */
    public static void start(final Context context, final Parcelable p, BaseStock data) {
        List<BaseStock> list = new ArrayList<>(1);
        list.add(data);
        Bundle bundle = new Bundle();
        bundle.putParcelable("notify.object", p);
        start(context, bundle, list, 0, "");
    }

    /**
     * Returns up to 10 stocks, from position - 5 up to position + 5 exclusive, shifted so the
     * window stays inside the list. Any exception gives null.
     */
    private static ArrayList<BaseStock> newList(int position, List<BaseStock> list) {
        try {
            final int count = 5;
            ArrayList<BaseStock> stocks = new ArrayList<>(count * 2);
            int sz = list.size();
            int start = position - count;
            int end = position + count;
            // Window runs past the front: the overshoot moves to the end. E.g. size 30 and
            // position 2 give start -3 and end 7, which become 0 and 10.
            if (start < 0) {
                end += Math.abs(start);
                start = 0;
            }

            // Window runs past the back: it shifts toward the front, but not below 0. E.g. size 30
            // and position 28 give 23 to 33, which become 20 to 30. Size 4 gives 0 to 4.
            if (end > sz) {
                start -= end - sz;
                if (start < 0) {
                    start = 0;
                }
                end = sz;
            }
            for (int i = start, zz = end; i < zz; ++i) {
                stocks.add(list.get(i));
            }
            return stocks;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Index of the first entry that isSameAs bs; when none matches, the loop ends with the list
     * size. A null bs gives 0.
     */
    private static int newPosition(BaseStock bs, List<BaseStock> newList) {
        if (bs != null) {
            int position = 0;
            for (BaseStock stock : newList) {
                if (stock.isSameAs(bs)) {
                    break;
                }

                ++position;
            }

            return position;
        }

        return 0;
    }

    /**
     * When bs is null, it falls back to the first stock from the optional-stock helper, or to
     * StockType.HK_00001 if there is none. The "Methods" page source is what onSearchClicked and
     * onMessageEvent check.
     */
    public static void startMethod(final Context context, BaseStock bs, long type) {
        if (null == bs) {
            SimpleStock stock = NewOptionalPresenter.Companion.getHelper().findFirstStock();
            if (null == stock) {
                bs = new BaseStock(StockType.HK_00001);
            } else {
                bs = new BaseStock(stock);
            }
        }
        List<BaseStock> list = new ArrayList<>(1);
        list.add(bs);
        Bundle bundle = new Bundle();
        bundle.putLong("method_type", type);
        start(context, bundle, list, 0, "Methods");
    }

    private static List<BaseStock> getParameters(AdapterView<?> adapterView, int firstVisibleItem, int endPosition, int listPosition, boolean hasOne) {
        // 获取原始的adapter
        Adapter a = adapterView.getAdapter();
        // Unwrapping the header adapter makes the indexes refer to data items and not to header or
        // footer rows.
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }

        int itemCount = a.getCount();

        // 加载的是全部还是部分
        int begin, end;
        // hasOne takes exactly the clicked row.
        if (hasOne) {
            begin = listPosition;
            end = listPosition + 1;
        } else if (firstVisibleItem >= 0 && endPosition > 0) {
            // Both bounds are clamped to the item count, and end is raised to at least begin, so
            // the capacity below is never negative; e.g. 20 items with a range of 25 to 30 give an
            // empty list.
            end = Math.min(endPosition, itemCount);
            begin = Math.min(itemCount, firstVisibleItem);
            end = Math.max(begin, end);
        } else {
            // Without a valid visible range, every item in the adapter is taken.
            begin = 0;
            end = itemCount;
        }

        List<BaseStock> stocks = new ArrayList<>(end - begin);
        // The i < itemCount check also guards the hasOne case when listPosition is past the end.
        // Items of other types are skipped, so the result can be shorter than the range.
        for (int i = begin, zz = end; i < zz && i < itemCount; ++i) {
            Object o = a.getItem(i);
            if (o instanceof Symbol) {
                BaseStock stock = new BaseStock();
                stock.copyOnly((Symbol) o);
                stocks.add(stock);
            } else if (o instanceof BaseStock) {
                stocks.add((BaseStock) o);
            } else if (o instanceof HotStock) {
                stocks.add(((HotStock) o).getBaseStockForBlock());
            } else if (o instanceof Warrant) {
                BaseStock stock = new BaseStock();
                stock.copy((Warrant) o, adapterView.getContext());
                stocks.add(stock);
            } else if (o instanceof IStock) {
                IStock iStock = (IStock) o;
                stocks.add(new BaseStock(iStock.getIStockMarket(), iStock.getIStockCode()));
            } else if (o instanceof LimUpBean) { // 涨停的ItemIndex
                LimUpBean limUpBean = (LimUpBean) o;
                // A missing market becomes -1; when such a stock comes first in the list, start
                // does not open the screen.
                int marketId = limUpBean.getMarket() != null ? limUpBean.getMarket() : -1;
                String code = limUpBean.getCode() != null ? limUpBean.getCode() : "";
                String name = limUpBean.getName() != null ? limUpBean.getName() : "";
                BaseStock stock = new BaseStock(marketId, code, name, name, name, 0);
                stocks.add(stock);
            }
        }
        return stocks;
    }

    /**
     * 暴露hashcode
     */
    @Override
    public HashCodeHelper getHashCodeHelperWrap() {
        return mHashCodeHelper;
    }

    @Override
    protected void beforeContentView() {
        super.beforeContentView();

        // Loads the technical index library through ThreadUtils.requestSync when it is not already
        // loaded. onDestroy calls destroyLibrary, so a later screen may have to load it again.
        if (!TechIndexLibHelper.isLoadOk()) {
            ThreadUtils.requestSync(() -> {
                LogUtils.DEBUG.d("StockDetailActivity", "我要准备加载指标库啦，千万别崩溃!");
                long start = System.currentTimeMillis();
                TechIndexLibHelper.load();
                long end = System.currentTimeMillis();
                LogUtils.DEBUG.d("StockDetailActivity", "加载指标库消耗时间：" + (end - start) + "ms" + "当前线程" + Thread.currentThread());
            });
        }

        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initChildView() {
        mItemView0.setText(R.string.trade_order);
        mItemView1.setText(R.string.optional);
        mItemView2.setText(R.string.warning);
        mItemView6.setText(R.string.diagnosis);
        mItemView3.setText(R.string.teletext);
        mItemView7.setText(R.string.interval);

        // Backs the HandlerThreadCreator methods below; onDestroy stops it through quitSafely.
        mCyvivioIndexHelper = new HandlerThreadHelper("CyvivioIndex.HandlerThread.Portrait");

        //////////////////主题色/////////////////////////////////
        mItemView0.setBackgroundColor(BUtils.getColorByAttr(this, R.attr.market_stock_detail_menu_text_order_bg));
        mItemView0.setTextColor(BUtils.getColorByAttr(this, R.attr.market_stock_detail_menu_text_order_text));
    }

    /**
     * For HK stocks, shows optional, warning and interval, and hides the derivatives layout;
     * handleRelativeWarrantOption may show it again later. Teletext depends on the market.
     */
    @Override
    protected void updateHKStockBottomMenuState(BaseStock item) {
        super.updateHKStockBottomMenuState(item);

        mItemView1.setVisibility(View.VISIBLE);
        mItemView2.setVisibility(View.VISIBLE);
        mItemView7.setVisibility(View.VISIBLE);
        mItemLayout4.setVisibility(View.GONE);
        mItemView5.setVisibility(View.GONE);
        checkMarketHasTeletextButton(item.marketId);
    }

    /**
     * Results whose key is not the current stock's key are ignored, so a late answer for another
     * page cannot change the menu.
     */
    @Override
    protected void handleRelativeWarrantOption(final String key, final WarrantOptionState rwo) {
        BaseStock bs = getCurrentItem();
        if (rwo != null && TextUtils.equals(bs.getKey(), key)) {
            runOnUiThread(() -> {
                // The derivatives button shows when any one of future, option or warrant related
                // symbols exists.
                if (!rwo.hasFutureSymbol() && !rwo.hasOptionRelativeSymbol() && !rwo.hasWarrantRelativeSymbol()) {
                    mItemLayout4.setVisibility(View.GONE);
                    LogUtils.DEBUG.d(TAG, "不展示衍生品底部按钮");
                } else {
                    mItemLayout4.setVisibility(View.VISIBLE);
                    mItemView4.setVisibility(View.VISIBLE);
                    LogUtils.DEBUG.d(TAG, "展示衍生品底部按钮");
                }
            });
        }
    }

    @Override
    protected void initChildData() {
        updateOptionalState();
        checkDelayQuoteServer();
        checkMarketHasTeletextButton(getCurrentItem().marketId);
        // Turns off horizontal swiping in the pager, so a swipe does not change the stock.
        mViewPager.setCanLeftRightScroll(false);
    }

    private void checkMarketHasTeletextButton(int currentStockMarketId) {
        // Teletext is shown only for HK stocks that pass isHKStockOnly and for warrants.
        if (Stocks.isHKStockOnly(currentStockMarketId) || Stocks.isWarrant(currentStockMarketId)) {
            mItemView3.setVisibility(View.VISIBLE);
        } else {
            mItemView3.setVisibility(View.GONE);
        }
    }
    @Override
    protected BaseFragment createFragment(BaseStock bs, int position) {
        Bundle bundle = new Bundle();
        // "what" is true only for the page whose position equals mPosition.
        bundle.putBoolean("what", position == mPosition);
        bundle.putString("from", mPageFrom);
        AbsPagerFragment mStockDetailFragment = new FragmentFactory().createPagerFragment(bs);
        mStockDetailFragment.setTitleHandler(mTitleHandler);
        mStockDetailFragment.setArguments(bundle);
        // Registers this activity, so interval statistics results arrive in onResult.
        mStockDetailFragment.setOnResultListener(this);//区间统计回调
        return mStockDetailFragment;
    }

    @Override
    protected void onDelayQuoteClicked(View v) {
        // Guests are sent to login; signed-in users get the subscription dialog.
        if (AccountUtil.isGuest(mActivity)) {
            LoginActivity.Companion.startActivity(mActivity);
        } else {
            AppUtil.showSubscribeDialog(mActivity, v);
        }

    }

    @Override
    protected void onBottomMenuClicked(View v, int id) {
        // Ids: 0 toggles optional, 1 opens warning setup, 2 is the toast or subscribe branch, 3
        // opens the diagnosis web page, and 5 starts interval statistics.
        if (id == 0) {
            doOptionals();
        } else if (id == 1) {
            WAdditionActivity.start(this, getCurrentItem());
        } else if (id == 2) {
            // Guests and Level 2 subscribers get the toast; all others see the subscribe dialog.
            if (AccountUtil.isGuest(this) || SubscribeUtils.isLevel2(this)) {
                CommonUtils.toast(this, "此功能未开放");
            } else {
                AppUtil.showSubscribeDialog(this, v);
            }
        } else if (id == 3) {
            // Appends the current stock's code, marketId and name as query parameters to the
            // "stockInspec" H5 URL.
            WebActivity.startWebActivity(this, AppManager.INSTANCE.getH5Url("stockInspec") + "&code=" + getCurrentItem().code + "&market=" + getCurrentItem().marketId + "&name=" + getCurrentItem().name, getString(R.string.home_menu_ai));
        } else if (id == 5) {
            if (mAdapter != null) {
                try {
                    AbsPagerFragment fragment = (AbsPagerFragment) mAdapter.getFragment(mPosition);
                    // Interval statistics start only when the current page already has K-line
                    // data.
                    if (fragment != null && fragment.hasKlineData()) {
                        fragment.onClickIntervalStatistics();
                    }
                } catch (IndexOutOfBoundsException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPagerChanged(int position) {
        super.onPagerChanged(position);
        // The delay notice and the teletext button depend on the new page's stock, so both are
        // checked again here.
        checkDelayQuoteServer();
        checkMarketHasTeletextButton(getCurrentItem().marketId);
    }

    private void checkDelayQuoteServer() {
        BaseStock bs = getCurrentItem();
        // HK stocks show the delayed-quote tip unless the user has Level 2.
        if (Stocks.isHKStock(bs.marketId) && !SubscribeUtils.isLevel2(this)) {
            String delay = BUtils.getDelayQuoteTips(this);
            mDelayQuoteView.setText(delay);
            mDelayQuoteView.setVisibility(View.VISIBLE);
        } else {
            mDelayQuoteView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLandscapeInvoked(int currentId, String main,
                                   String vice, int frontRight, long methodType, boolean handicap) {
        isGotoLandsActivity = true;
        // When opened from the handicap, the landscape screen gets "ABHandicap" as its page source
        // in place of mPageFrom.
        String s = handicap ? "ABHandicap" : mPageFrom;
        StockDetailLandscapeActivity.start(this,
                mStocks, mPosition, currentId, false, main, vice, frontRight, s,
                methodType);

        StatisticsPresenter.statisticsBehavior(this, R.string.stat_detail_landscape);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so the language is reapplied once per return from landscape.
        if (isGotoLandsActivity) {
            isGotoLandsActivity = false;
            ThemeUtil.setLanguageConfig(this);//重新设置语言
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: stop the handler thread, unload the index library, then clear the cached
        // K-line data.
        quitSafely();
        TechIndexLibHelper.destroyLibrary();
        //清除K线缓存数据
        IndexCacheUtils.removeKlineCacheData(this);
    }

    @Override
    public void onSearchClicked(View view) {
        // Screens opened through startMethod search via the method-specific entry.
        if (TextUtils.equals(mPageFrom, "Methods")) {
            SearchActivity.startFromMethod(mActivity);
        } else {
            super.onSearchClicked(view);
        }
    }

    @Override
    protected void onScreenOn() {
        // Only the fragment on the current page is refreshed after the screen turns on.
        if (mAdapter != null && mViewPager != null) {
            int currentItem = mViewPager.getCurrentItem();
            Fragment fragment = mAdapter.getFragment(currentItem);
            if (fragment instanceof AbsPagerFragment) {
                ((AbsPagerFragment) fragment).refresh();
            }
        }
        LogUtils.DEBUG.i(getClass().getSimpleName(), "屏幕点亮，刷新界面请求");
    }

    @Override
    public Handler getHandlerForThread() {
        // Null until initChildView has created the helper.
        return mCyvivioIndexHelper != null ? mCyvivioIndexHelper.getHandlerForThread() : null;
    }

    @Override
    public Handler getHandlerForThread(Handler.Callback callback) {
        return mCyvivioIndexHelper != null ? mCyvivioIndexHelper.getHandlerForThread(callback) : null;
    }

    @Override
    public void quitSafely() {
        if (mCyvivioIndexHelper != null) {
            mCyvivioIndexHelper.quitSafely();
        }
    }

    @Override
    public Looper getLooper() {
        // The main looper is the fallback before the helper exists.
        return mCyvivioIndexHelper != null ? mCyvivioIndexHelper.getLooper() : Looper.getMainLooper();
    }

    @Override
    public int getThreadId() {
        // -1 means there is no helper thread yet.
        return mCyvivioIndexHelper != null ? mCyvivioIndexHelper.getThreadId() : -1;
    }

    @Override
    public void setNeedIntercept(boolean b) {
        // The pager's setting is applied first; a failure while looking up the current fragment is
        // only logged, so it does not undo that.
        mViewPager.getTouchInterceptHelper().setNeedIntercept(b);
        try {
            Fragment fragment = mAdapter.getFragment(mViewPager.getCurrentItem());
            if (fragment instanceof Intercept) {
                ((Intercept) fragment).setNeedIntercept(b);
            }
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "setNeedIntercept() 函数调用异常。", e);
        }
    }

    @Override
    public void notifyMenuChanged(boolean visible) {
        // Hops to the UI thread, so callers on other threads can use this.
        runOnUiThread(() -> {
            if (mItemLayout2 != null) {
                mItemLayout2.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // Type 7 closes the screen only when it was opened with the "Methods" source; type 11
        // always closes it.
        if (event.getType() == 7 && TextUtils.equals(mPageFrom, "Methods")) {
            finish();
        } else if (event.getType() == 11) {
            finish();
        }
    }

    @Override
    public void onResult(IntervalStatisticsResult data) {//查看区间统计回调事件
        // getIntervalFragment creates the shared fragment on first use.
        runOnUiThread(() -> {
            getIntervalFragment().updateData(data);
        });

    }

    /**
     * Colors the interval menu item as checked or normal and animates the panel in or out. The
     * visibility checks stop the animation from replaying when the panel is already in the target
     * state.
     */
    @Override
    public void onEnable(boolean b) {
        if (mItemView7 != null) {
            int color = UIUtils.getColorByAttr(this, b ? R.attr.interval_checked_color :
                    R.attr.market_stock_detail_menu_text_normal);
            mItemView7.setTextColor(color);
        }
        if (mIntervalView != null) {
            if (b) {
                if (mIntervalView.getVisibility() != View.VISIBLE) {
                    AnimationUtils.Companion.upWordAndAppear(this, mIntervalView);
                }
            } else if (mIntervalView.getVisibility() != View.GONE) {
                AnimationUtils.Companion.goDownAndDisappear(this, mIntervalView);
            }
        }
    }

    @Override
    public void onVisible(boolean b) {
        if (mItemView7 != null) {
            mItemView7.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Page arrows close the interval panel before the base class handles the click.
     */
    @Override
    public void onLeftIconClicked(View v) {
        this.onEnable(false);
        super.onLeftIconClicked(v);
    }

    @Override
    public void onRightIconClicked(View v) {
        this.onEnable(false);
        super.onRightIconClicked(v);
    }

    /**
     * Finds the fragment by the "interval" tag, or adds a new one to the statistics container.
     * commitAllowingStateLoss avoids an exception when state has already been saved.
     */
    private IntervalDetailHandicapFragment getIntervalFragment() {//返回查看区间统计fragment
        FragmentManager manager = getSupportFragmentManager();
        IntervalDetailHandicapFragment fragment = (IntervalDetailHandicapFragment) manager.findFragmentByTag("interval");
        if (fragment == null) {
            fragment = new IntervalDetailHandicapFragment();
            manager.beginTransaction().replace(R.id.interval_statistics_layout, fragment, "interval")
                    .commitAllowingStateLoss();
        }
        return fragment;
    }
}
