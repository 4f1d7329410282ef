/*
 * Builds a stock detail screen that pages through a list of stocks in a ViewPager, one fragment
 * per stock, under a shared title bar and above a bottom menu. The stock list comes from a static
 * cache, or from a notification parcelable in the intent. It is read while the adapter is created
 * in initData, and mPosition picks the first page. Each page change updates the title, the trading
 * timer's market, the optional-list icon and the bottom menu. Websocket pushes arrive through a
 * PushHelper and are forwarded to whichever fragment is on screen. Receivers registered in
 * initView refresh the optional icon, close the screen after a finished trade order and report
 * screen on/off; the local one is dropped in onStop, restored in onResume, and all are released in
 * onDestroy.
 */
package com.cyvivio.app.main.market.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.base.LightModeActivity;
import com.cyvivio.app.base.wrap.StockDetailWrapData;
import net.valvarex.toolkit.common.WrapData;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.app.main.market.adapter.AbsCommonDetailAdapter;
import com.cyvivio.app.main.market.feature.FeatureUtils;
import com.cyvivio.app.main.market.feature.entity.FISignalRecord;
import com.cyvivio.app.main.market.feature.entity.InvestData;
import com.cyvivio.app.main.market.presenter.QuotationContract;
import com.cyvivio.app.main.market.quotation.CleanContract;
import com.cyvivio.app.main.market.quotation.CleanDataBroadcastReceiver;
import com.cyvivio.app.main.market.quotation.CleanTimer;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.WebSocketContract;
import com.cyvivio.app.main.market.quotation.entity.BSTitle;
import com.cyvivio.app.main.market.quotation.entity.BrokerSet;
import com.cyvivio.app.main.market.quotation.entity.RelativeWarrantOption;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.TickPush;
import com.cyvivio.app.main.market.util.IActivityCallback;
import com.cyvivio.app.main.market.util.PushHelper;
import com.cyvivio.app.main.market.util.StockDetailHelper;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.app.main.market.widget.CommonDetailTitleHandler;
import com.cyvivio.app.main.market.widget.NewViewPager;
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter;
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.BroadcastRegister;
import com.cyvivio.common.Constant;
import com.cyvivio.common.SubscribeUtils;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.util.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.AvoidDoubleClickListener;
import net.valvarex.toolkit.log.LogUtils;

/**
 * Subclasses supply the page fragments, extra view and data setup, and the handling of delay-quote
 * and bottom-menu clicks. initView and initData are final, so the base setup always runs around
 * the child hooks initChildView and initChildData.
 */
public abstract class AbsCommonDetailActivity extends LightModeActivity
        implements CommonDetailTitleHandler.OnCommonDetailTitleClickListener, View.OnClickListener,
        WebSocketContract.Push, CleanContract.CleanableCallback,
        QuotationContract.OnChangePctTriggerListener,
        QuotationContract.OnPushTriggerListener, IActivityCallback {

    /**
     * Values passed as systemType to onBottomMenuClicked. onClick maps item1, item2 and item3 to
     * 0, 1 and 2, item6 to 3 and item0 to FIRST. BOTTOM_INTERVAL is sent by item7's own listener.
     */
    protected static final int BOTTOM_INDEX_0 = 0;
    protected static final int BOTTOM_INDEX_1 = 1;
    protected static final int BOTTOM_INDEX_2 = 2;
    protected static final int BOTTOM_INDEX_3 = 3;
    protected static final int BOTTOM_INDEX_FIRST = 4;
    protected static final int BOTTOM_INTERVAL = 5;//区间统计

    //顶部View
    protected CommonDetailTitleHandler mTitleHandler;

    //ViewPager
    protected NewViewPager mViewPager;
    /**
     * Created in initData by createPagerAdapter and null before that; getPush and the UI task in
     * onPagerChanged check for null.
     */
    protected AbsCommonDetailAdapter mAdapter;

    //底部View
    protected TextView mDelayQuoteView;
    protected View mOrderBSLayout;
    protected TextView mOrderBuy;
    protected TextView mOrderSell;
    protected View mItemLayout, mItemLayout2;
    protected TextView mItemView1, mItemView2, mItemView3, mItemView6;
    protected TextView mItemView0, mItemView4, mItemView5, mItemView7;
    protected View mItemLayout4;
    protected View mIntervalView;

    /**
     * Index into mStocks of the page on screen. It is restored from saved state or the intent,
     * reset to 0 in initData if it is not below the page count, and wrapped around by the left and
     * right title icons.
     */
    protected int mPosition = 0;
    /**
     * Page count read from the adapter once in initData; the left/right wrap-around depends on it.
     */
    protected int mCount;

    /**
     * Set in onPause so that onResume runs onPagerChanged again for the current page.
     */
    protected boolean isPause = false;
    /**
     * Set in onStop, where the local receiver is unregistered, so that onResume knows to register
     * it again.
     */
    protected boolean isStop = false;

    /**
     * Stocks shown as pages. readDataByBundle always leaves at least one entry, a blank BaseStock
     * when nothing was passed in.
     */
    protected List<BaseStock> mStocks;
    /**
     * Source tag and method type handed to the pages through getWrapData; a notification
     * parcelable overrides both.
     */
    protected String mPageFrom = null;
    protected long mMethodType = 2;

    /**
     * Per-stock warrant and option flags keyed by string, cleared in onDestroy.
     */
    protected final HashMap<String, WarrantOptionState> mWarrantOptionStateMap = new HashMap<>();
    /**
     * Maps the current item's key to the stock that the item5 button opens; onClick reads it while
     * holding this map's lock.
     */
    protected final HashMap<String, BaseStock> mSourceStockMap = new HashMap<>();

    /**
     * Looks up the views, wires the click and page listeners, runs initChildView, then registers
     * three receivers. initData relies on the mViewPager and mTitleHandler set here.
     */
    @Override
    protected final void initView() {
        View top_layout_id = findViewById(R.id.top_layout_id);
        mTitleHandler = new CommonDetailTitleHandler(top_layout_id);

        mViewPager = findViewById(R.id.view_pager_id);

        mDelayQuoteView = findViewById(R.id.delay_quote_id);
        mOrderBSLayout = findViewById(R.id.order_bs_layout_id);
        mOrderBuy = findViewById(R.id.order_buy);
        mOrderSell = findViewById(R.id.order_sell);
        mItemLayout = findViewById(R.id.child_bottom_layout_id);
        mItemLayout2 = findViewById(R.id.bottom_layout_id);
        mItemView0 = findViewById(R.id.item0_id);
        mItemView1 = findViewById(R.id.item1_id);
        mItemView2 = findViewById(R.id.item2_id);
        mItemView3 = findViewById(R.id.item3_id);
        mItemView6 = findViewById(R.id.item6_id);
        mItemView4 = findViewById(R.id.item4_id);
        mItemView5 = findViewById(R.id.item5_id);
        mItemView7 = findViewById(R.id.item7_id);
        mItemLayout4 = findViewById(R.id.item4_layout_id);
        mIntervalView = findViewById(R.id.interval_statistics_layout);

        // 设置监听器
        mItemView0.setOnClickListener(this);
        mItemView1.setOnClickListener(this);
        mItemView2.setOnClickListener(this);
        mItemView3.setOnClickListener(this);
        mItemView6.setOnClickListener(this);
        mItemView4.setOnClickListener(this);
        mItemView5.setOnClickListener(this);

        mDelayQuoteView.setOnClickListener(this);
        mOrderSell.setOnClickListener(this);
        mOrderBuy.setOnClickListener(this);
        mTitleHandler.setOnCommonDetailTitleClickListener(this);
        // Swipes and animated setCurrentItem calls both land here, which keeps mPosition equal to
        // the page on screen before onPagerChanged refreshes the title and the menu.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                onPagerChanged(position);
            }
        });
        // The interval statistics item has its own double-click-guarded listener, and its id is
        // not handled in onClick.
        mItemView7.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View v) {
                onBottomMenuClicked(v, BOTTOM_INTERVAL);
            }
        });
        findViewById(R.id.search_layout_id).setOnClickListener(this);

        // Runs after the base views are bound and their listeners set, so subclasses can add to
        // them or override them.
        initChildView();

        // Local receiver for optional add and delete and for finished trade orders. Each of these
        // broadcasts refreshes the add/remove icon, and a finished order also closes this screen.
        mRegister = BroadcastRegister.registerLocal(AbsCommonDetailActivity.this, (context, intent) -> {
            updateOptionalState();

            if ("trade_order.done".equals(intent.getAction())) {
                finish();
            }
        }, new String[]{NewOptionalPresenter.Companion.getBroadcastOptionalAdd(),
                NewOptionalPresenter.Companion.getBroadcastOptionalDelete(), "trade_order.done"});

        // System receiver for screen on and off, which calls the onScreenOn and onScreenOff hooks.
        mScreenRegister = BroadcastRegister.register(AbsCommonDetailActivity.this, (context, intent) -> {
            LogUtils.DEBUG.i("stock_detail", "action:" + intent.getAction());
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
                onScreenOn();
            else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
                onScreenOff();
        }, new String[]{Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF});
        // Receives clean-data broadcasts; the Cleanable it acts on arrives later through
        // setCleanable.
        mCleanReceiver = new CleanDataBroadcastReceiver();
        AppUtil.registerLocalBroadcast(this, mCleanReceiver, mCleanReceiver.getActions());

        IndexCacheUtils.setDefaultSkillsAndRemoveNoPermissionIndex(this, IndexCacheType.DEFAULT_KLINE);
        IndexCacheUtils.setDefaultSkillsAndRemoveNoPermissionIndex(this, IndexCacheType.DEFAULT_TREND);
    }

    private BroadcastRegister mRegister;
    private BroadcastRegister mScreenRegister;
    private CleanDataBroadcastReceiver mCleanReceiver;
    private PushHelper mPushHelper;

    /**
     * Builds the adapter, which also reads the stock list, then fixes the page count and start
     * position and creates the push helper. It posts the display of the start page to the UI
     * thread and finally calls initChildData.
     */
    @Override
    protected final void initData() {
        mAdapter = createPagerAdapter();

        // Keeps one page on each side alive, so a neighbouring stock's fragment is not rebuilt on
        // every swipe.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mAdapter);

        mCount = mAdapter.getCount();
        // Example: a position of 5 restored with 3 stocks becomes 0.
        mPosition = mPosition >= mCount ? 0 : mPosition;

        // mPushHelper stays null until this point, which is why every lifecycle method checks it.
        mPushHelper = new PushHelper("stock_detail");
        mPushHelper.onCreate();

        // With a single stock the left and right arrows are hidden. For position 0, setCurrentItem
        // does not fire onPageSelected on a new ViewPager, so onPagerChanged is called directly to
        // set up the first page.
        runOnUiThread(()->{
            if (mStocks.size() <= 1) {
                mTitleHandler.hideLeftRightChangeIcon();
            }
            mViewPager.setCurrentItem(mPosition);
            onPagerChanged(mPosition);
        });

        initChildData();
    }

    /**
     * Fills mStocks through readDataByBundle, then builds one page per stock, with fragment
     * creation sent to the abstract createFragment. An override must also fill mStocks, because
     * initData reads its size.
     */
    protected AbsCommonDetailAdapter createPagerAdapter() {
        readDataByBundle();
        return new AbsCommonDetailAdapter<BaseStock>(getSupportFragmentManager(), mStocks, mStocks.size()) {
            @Override
            protected Fragment createFragment(BaseStock stock, int position) {
                LogUtils.DEBUG.e("createFragment() position=" + position);
                return AbsCommonDetailActivity.this.createFragment(stock, position);
            }
        };
    }

    /**
     * Returns the page for one stock; the adapter calls it for each position it needs.
     */
    protected abstract BaseFragment createFragment(BaseStock data, int position);

    protected abstract void initChildView();

    protected abstract void initChildData();

    /**
     * Returns the stock at mPosition, or a new blank BaseStock when the list is missing or the
     * index is out of range, so it never returns null.
     */
    public BaseStock getCurrentItem() {
        if (mStocks != null && mStocks.size() > mPosition && mPosition >= 0) {
            return mStocks.get(mPosition);
        }
        return new BaseStock();
    }

    /**
     * Checks whether the current stock's market id and code are in the optional list; any
     * exception is logged and counted as not added.
     */
    protected boolean isOptionalAdded() {
        try {
            BaseStock stock = getCurrentItem();
            if (stock != null) {
                return NewOptionalPresenter.Companion.getHelper().exist(stock.marketId, stock.code);
            }
            return false;
        } catch (Exception e) {
            LogUtils.ERROR.e(e.getMessage(), e);
        }

        return false;
    }

    @Override
    protected final int getLayoutResource() {
        return R.layout.activity_market_abs_common_detail;
    }

    /**
     * Restores after recreation. The stock list is read first from the file written in
     * onSaveInstanceState and then from the bundle's "object" entry, and it is placed in
     * STOCKS_CACHE, where readDataByBundle picks it up. Position and source are read from the
     * bundle.
     */
    @Override
    protected void readSavedInstanceState(Bundle save) {
        super.readSavedInstanceState(save);
        LogUtils.DEBUG.e(getClass().getSimpleName(), "我胡汉三又回来啦，赶紧恢复数据。");
        List<BaseStock> stocks = StockDetailHelper.readFileBaseStocks(this);
        if (stocks == null) {
            stocks = (ArrayList<BaseStock>) save.getSerializable("object");
        }
        Constant.STOCKS_CACHE.set(stocks);
        mPosition = save.getInt("arg");
        mPageFrom = save.getString("from");
        mMethodType = save.getLong("method_type");
    }

    protected void readDataByBundle() {
        Bundle bundle = getIntent().getExtras();

        // Takes the list from the shared cache and clears the cache at once, so a list is used by
        // only one screen.
        List<BaseStock> mStockList = Constant.STOCKS_CACHE.get();
        Constant.STOCKS_CACHE.set(null);
        if (null != bundle) {
            // A notification parcelable replaces the list with its single stock at position 0,
            // sets source "Methods" and a fixed method type, and stores a BSTitle in METHOD_FIW_TL
            // for the pages. Without one, the arg, from and method_type extras are used.
            Parcelable parcelable = bundle.getParcelable("notify.object");
            if (parcelable instanceof FISignalRecord) {
                FISignalRecord signal = (FISignalRecord) parcelable;
                mPosition = 0;
                mPageFrom = "Methods";
                mMethodType = 629136L;
                mStockList = new ArrayList<>(1);
                mStockList.add(new BaseStock(signal.market, signal.code));

                BSTitle title = AppManager.INSTANCE.newType("", 629136L, signal.indexType);
                title.klineCycleId = FeatureUtils.getKlineCycleIdBy(signal.klineType);
                Constant.METHOD_FIW_TL.set(title);
            } else if (parcelable instanceof InvestData) {
                InvestData signal = (InvestData) parcelable;
                mPosition = 0;
                mPageFrom = "Methods";
                mMethodType = 629137L;
                mStockList = new ArrayList<>(1);
                mStockList.add(new BaseStock(signal.getStockMarket(), signal.getStockCode()));

                BSTitle title = AppManager.INSTANCE.newType(signal.getIndexPoolName(), 629137L, signal.getIndexPoolId());
                // InvestData has no K-line type, so -1 is passed here in place of one.
                title.klineCycleId = FeatureUtils.getKlineCycleIdBy(-1);
                Constant.METHOD_FIW_TL.set(title);
            } else {
                mPosition = bundle.getInt("arg", mPosition);
                mPageFrom = bundle.getString("from", mPageFrom);
                mMethodType = bundle.getLong("method_type");
            }

            // The notify.id extra, -1 when absent, is passed on so the matching notification
            // channel is deleted.
            int notifyId = bundle.getInt("notify.id", -1);
            UIUtils.deleteNotificationChannel(this, notifyId);
        }

        // Example: with no cached list and no parcelable, the result is one blank BaseStock, so
        // the adapter has one page and getCurrentItem returns that blank stock.
        if (mStockList == null) {
            mStockList = new ArrayList<>(1);
        }
        if (mStockList.size() == 0) {
            mStockList.add(new BaseStock());
        }

        mStocks = mStockList;
    }

    /**
     * Supplies only StockDetailWrapData, built from the method type and the source, with an empty
     * string when the source is null; any other class gets null.
     */
    @Override
    public WrapData getWrapData(Class<?> klass) {
        if (klass == StockDetailWrapData.class) {
            return new StockDetailWrapData(mMethodType, mPageFrom != null ? mPageFrom : "");
        }

        return null;
    }

    @Override
    public void onBackClicked(View v) {
        finish();
    }

    /**
     * Wraps around the ends: with 3 stocks, left from page 0 goes to page 2. The animated
     * setCurrentItem then triggers onPageSelected, which stores the same mPosition and calls
     * onPagerChanged.
     */
    @Override
    public void onLeftIconClicked(View v) {
        mPosition--;
        if (mPosition < 0) {
            mPosition = mCount - 1;
        }
        mViewPager.setCurrentItem(mPosition, true);
    }

    /**
     * Example: with 3 stocks, right from page 2 wraps back to page 0.
     */
    @Override
    public void onRightIconClicked(View v) {
        mPosition++;
        if (mPosition >= mCount) {
            mPosition = 0;
        }
        mViewPager.setCurrentItem(mPosition, true);
    }

    @Override
    public void onSearchClicked(View v) {
        SearchActivity.start(this);
    }

    /**
     * Opens the link held in Constant in a browser, but only when it is non-empty.
     */
    @Override
    public void onOpenOtherAppClicked(View v) {
        if (!TextUtils.isEmpty(Constant.whatsappLink)) {
            AppUtil.startBrowserActivity(mActivity, Constant.whatsappLink, null);
        }
    }

    /**
     * Title shows the name, or "--" when empty. The subtitle shows the tradeCode for futures when
     * present and the code otherwise, "--" when empty, and it is hidden for block markets. A null
     * item skips all of this but still refreshes the menu.
     */
    protected void onPagerChanged(final int position) {
        BaseStock stock = mAdapter.getItemData(position);
        if (stock != null) {
            String subtitle;
            if (Stocks.isFutures(stock.marketId) && !TextUtils.isEmpty(stock.tradeCode)) {
                subtitle = stock.tradeCode;
            } else {
                subtitle = stock.code;
            }
            mTitleHandler.setTitle(!TextUtils.isEmpty(stock.name) ? stock.name : "--");
            mTitleHandler.setSubtitle(TextUtils.isEmpty(subtitle) ? "--" : subtitle);
            if(Stocks.isBlockMarket(stock.marketId)){
                mTitleHandler.setSubtitleVisible(View.GONE);
            }else {
                mTitleHandler.setSubtitleVisible(View.VISIBLE);
            }
            // Tells the shared CleanTimer the market and trading-time id of the page now on
            // screen.
            CleanTimer.getInstance().setMarketId(stock.marketId, stock.tradeTimeId);
        }

        // The fragment switch is posted to the UI thread, and mAdapter is checked again inside the
        // task.
        runOnUiThread(() -> {
            if (mAdapter != null) {
                mAdapter.showFragment(position);
            }
        });

        updateOptionalState();
        // A null item is replaced by a blank stock, so updateBottomMenuState never receives null.
        updateBottomMenuState(stock == null ? new BaseStock() : stock);
    }

    /**
     * Passes this stock's push parameters to the push helper with this activity as the receiver of
     * the data.
     */
    private void initPush(BaseStock stock) {
        if (mPushHelper != null) {
            mPushHelper.clearAndRegister(new WebSocketContract.PushParameter(getStocksForPush(stock), this));
        }
        LogUtils.DEBUG.d("AbsCommonDetail", "启动推送，stock>>" + stock);
    }

    /**
     * Builds a one-element push list. The push type is 1 for index and block markets, 3 for HS
     * markets, 7 for HK stocks and 3 for futures and HK index futures; any other market keeps the
     * type from getSimpleStock. The request language comes from the current theme settings.
     */
    private List<SimpleStock> getStocksForPush(BaseStock stock) {
        List<SimpleStock> stocks = new ArrayList<>(1);
        SimpleStock simpleStock = stock.getSimpleStock();
        if (Stocks.isIndex(stock.marketId) || Stocks.isBlockMarket(stock.marketId)) {
            simpleStock.pushType = 1;
        } else {
            if (Stocks.isHSMarket(stock.marketId)) {
                simpleStock.pushType = 3;
            } else if (Stocks.isHKStock(stock.marketId)) {
                simpleStock.pushType = 7;
            } else if (Stocks.isFutures(stock.marketId) ||
                    Stocks.isHKStockIndexFutures(stock.marketId)) {
                simpleStock.pushType = 3;
            }
        }
        simpleStock.language=ThemeUtil.getLanguageForRequest(this);
        stocks.add(simpleStock);
        return stocks;
    }

    /**
     * Resets the bottom menu to one fixed layout whatever the stock: item5 and the item4 layout
     * are hidden, and the child layout and items 1, 2 and 7 are shown.
     */
    private void updateBottomMenuState(BaseStock st) {
        mItemView5.setVisibility(View.GONE);
        mItemLayout4.setVisibility(View.GONE);
        mItemLayout.setVisibility(View.VISIBLE);
        mItemView1.setVisibility(View.VISIBLE);
        mItemView2.setVisibility(View.VISIBLE);
        mItemView7.setVisibility(View.VISIBLE);
    }

    /**
     * Hook that receives the warrant and option state for a source stock key; subclasses override
     * it to act on that state.
     */
    protected void handleRelativeWarrantOption(String sourceKey, WarrantOptionState wos) {
        // do nothing
    }

    /**
     * Shows the child bottom layout and hides item0, the button that toggles the buy/sell layout.
     */
    protected void updateHKStockBottomMenuState(BaseStock stock) {
        mItemLayout.setVisibility(View.VISIBLE);
        mItemView0.setVisibility(View.GONE);
    }

    /**
     * Draws the remove icon at the start of item1 when the current stock is in the optional list,
     * and the add icon otherwise.
     */
    protected void updateOptionalState() {
        Drawable drawable = UIUtils.getDrawableByAttr(this,
                isOptionalAdded() ? R.attr.optional_remove_stock_iv : R.attr.optional_add_stock_iv);
        mItemView1.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Dispatches the shared clicks by view id; item7 is handled by its own listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.delay_quote_id) {
            onDelayQuoteClicked(v);
        } else if (id == R.id.item6_id) {
            onBottomMenuClicked(v, BOTTOM_INDEX_3);
        } else if (id == R.id.item0_id) {
            // item0 toggles the buy/sell layout, showing it if it was gone and hiding it
            // otherwise, before the subclass is told.
            showOrHideOrderBSLayout(mOrderBSLayout.getVisibility() == View.GONE);
            onBottomMenuClicked(v, BOTTOM_INDEX_FIRST);
        } else if (id == R.id.item1_id) {
            onBottomMenuClicked(v, BOTTOM_INDEX_0);
        } else if (id == R.id.item2_id) {
            onBottomMenuClicked(v, BOTTOM_INDEX_1);
        } else if (id == R.id.item3_id) {
            onBottomMenuClicked(v, BOTTOM_INDEX_2);
        } else if (id == R.id.item4_id) {
            CommonUtils.toast(this, "本功能未开放");
        } else if (id == R.id.item5_id) {
            // Opens a detail screen for a copy of the stock mapped to the current key, if there is
            // one.
            synchronized (mSourceStockMap) {
                String key = getCurrentItem().getKey();
                BaseStock stock = mSourceStockMap.get(key);
                if (stock != null) {
                    StockDetailActivity.start(mActivity, BaseStock.newCopy(stock));
                }
            }
        } else if (id == R.id.search_layout_id) {
            onSearchClicked(v);
        } else if (id == R.id.order_buy) {
            // Buy and sell only close the buy/sell layout here.
            showOrHideOrderBSLayout(false);
        } else if (id == R.id.order_sell) {
            showOrHideOrderBSLayout(false);
        }
    }

    @Override
    public void notifyMenuChanged(boolean b) {

    }

    protected abstract void onDelayQuoteClicked(View v);

    protected abstract void onBottomMenuClicked(View v, int systemType);

    /**
     * 设置买卖菜单是否可显示
     *
     * @param b true 可显示 反之
     */
    protected void showOrHideOrderBSLayout(boolean b) {
        if (mOrderBSLayout != null) {
            mOrderBSLayout.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Guests are sent to login. Deleting goes through a presenter whose callback treats code 0 as
     * success and shows a toast on the UI thread. Adding opens a dialog whose callback refreshes
     * the icon.
     */
    protected void doOptionals() {
        if (AccountUtil.isGuest(this)) {
            LoginActivity.Companion.startActivity(this);
            return;
        }

        // item1 is disabled before the request starts, so repeated taps cannot start a second one;
        // the callbacks enable it again.
        setOptionalEnabled(false);
        BaseStock stock = getCurrentItem();
        if (isOptionalAdded()) {
            NewOptionalPresenter presenter = new NewOptionalPresenter(new SimpleNewOptionalContract() {
                @Override
                public void onDeleteStock(int modelId, List<? extends SimpleStock> stocks, int code, String msg) {
                    if (code == 0) {
                        runOnUiThread(() -> {
                            setOptionalEnabled(true);
                            updateOptionalState();
                            CommonUtils.toast(BUtils.getApp(), R.string.optional_delete_success);
                        });
                    } else {
                        runOnUiThread(() -> {
                            setOptionalEnabled(true);
                            CommonUtils.toast(BUtils.getApp(), R.string.optional_delete_failed);
                        });
                    }
                }
            });

            presenter.deleteStock(this, 0, stock.getSimpleStock());
        } else {
            NewOptionalPresenter.Companion.getHelper().addOptionalDialog(this, stock.marketId, stock.code, 0,
                    (i, s) -> runOnUiThread(() -> {
                        setOptionalEnabled(true);
                        updateOptionalState();
                    }));
        }
    }

    protected void setOptionalEnabled(boolean enabled) {
        mItemView1.setEnabled(enabled);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPushHelper != null)
            mPushHelper.onStart();
    }

    /**
     * Unregisters the local receiver so optional and trade broadcasts are not handled while the
     * screen is stopped; onResume registers it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
        if (mRegister != null && mRegister.isRegistered()) {
            mRegister.unregisterLocal();
        }
        if (mPushHelper != null) {
            mPushHelper.onStop();
        }
    }

    /**
     * Clears the shared stock cache, then releases all three receivers and the push helper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constant.STOCKS_CACHE.set(null);
        mWarrantOptionStateMap.clear();
        mRegister.unregisterLocal();
        mScreenRegister.unregister();
        AppUtil.unregisterLocalBroadcast(this, mCleanReceiver);
        if (mPushHelper != null) {
            mPushHelper.onDestroy();
        }
    }

    /**
     * Each push callback forwards its data to the fragment on the current page if that fragment
     * implements Push, and drops the data otherwise.
     */
    @Override
    public void onTickListPush(List<TickPush> tickList, int code) {
        WebSocketContract.Push fragment = getPush();
        if (fragment != null)
            fragment.onTickListPush(tickList, code);
    }

    @Override
    public void onQuoteListPush(List<Symbol> quoteList, int code) {
        WebSocketContract.Push fragment = getPush();
        if (fragment != null) {
            fragment.onQuoteListPush(quoteList, code);
        }
    }

    @Override
    public void onBrokerSetPush(BrokerSet brokerSet) {
        WebSocketContract.Push fragment = getPush();
        if (fragment != null) {
            fragment.onBrokerSetPush(brokerSet);
        }
    }

    @Override
    public void onServerTimePush(String serverTime) {
        WebSocketContract.Push fragment = getPush();
        if (fragment != null) {
            fragment.onServerTimePush(serverTime);
        }
    }

    /**
     * Uses the ViewPager's current item rather than mPosition. Returns null before the adapter is
     * set, or when the page is not a Push.
     */
    private WebSocketContract.Push getPush() {
        WebSocketContract.Push fragment = null;
        if (mAdapter != null && mViewPager != null) {
            int position = mViewPager.getCurrentItem();
            Fragment item = mAdapter.getFragment(position);
            if (item instanceof WebSocketContract.Push) {
                fragment = (WebSocketContract.Push) item;
            }
        }
        return fragment;
    }

    /**
     * Clears the stock cache again and resumes pushes. After a pause it runs onPagerChanged again
     * to refresh the title and menu, and after a stop it registers the local receiver again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Constant.STOCKS_CACHE.set(null);
        if (mPushHelper != null)
            mPushHelper.onResume();
        if (isPause) {
            isPause = false;
            onPagerChanged(mPosition);
        }
        if (isStop) {
            isStop = false;
            if (mRegister != null && !mRegister.isRegistered()) {
                mRegister.registerLocal();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        if (mPushHelper != null)
            mPushHelper.onPause();
    }

    /**
     * Hands the Cleanable to the clean-data receiver; the call is ignored before initView creates
     * that receiver.
     */
    @Override
    public void setCleanable(CleanContract.Cleanable cleanable) {
        if (mCleanReceiver != null) {
            mCleanReceiver.setCleanable(cleanable);
        }
    }

    /**
     * Price, change percent and code updates from the pages reach the title bar; they are skipped
     * while mTitleHandler does not yet exist.
     */
    @Override
    public void onChangePctTriggered(String price, String changePct, int color) {
        if (mTitleHandler != null) {
            mTitleHandler.handlePriceAndChangePct(price, changePct, color);
        }
    }

    @Override
    public void onStockCodeTriggered(String stockCode) {
        if (mTitleHandler != null) {
            mTitleHandler.handleStockCode(stockCode);
        }
    }

    /**
     * Registers pushes again for the current stock when its market needs quotes.
     */
    @Override
    public void onPushTriggered(Symbol symbol) {
        BaseStock stock = getCurrentItem();
        if (stock != null && SubscribeUtils.needQuote(this, stock.marketId))
            initPush(stock);
        // When the title is still empty or "--" and the symbol matches the current stock, the
        // symbol's data is copied into that stock and its name is shown.
        String title = mTitleHandler.getTitle();
        if ((TextUtils.equals("--", title) || TextUtils.isEmpty(title))
                && stock != null && stock.isSameAs(symbol)) {
            stock.copy(symbol);
            mTitleHandler.setTitle(TransferUtils.transferName(this, symbol));
        }
    }

    /**
     * Flags for one stock's related warrant, option and futures symbols, filled from
     * RelativeWarrantOption answers.
     */
    public static final class WarrantOptionState {

        private boolean hasWarrantRelativeSymbol = false;
        private boolean hasOptionRelativeSymbol = false;
        private boolean hasFutureSymbol = false;
        private boolean isOption = false;
        private boolean isTurbine = false;
        private boolean isUshikuma = false;
        private boolean isFutures = false;

        WarrantOptionState() {
        }

        /**
         * Merges one answer. Option and futures answers set their type flag and overwrite their
         * related-symbol flag; turbine and ushikuma answers OR into the existing flags, so they
         * build up over several answers. Example: a turbine answer with a related symbol followed
         * by a ushikuma answer without one leaves isTurbine, isUshikuma and
         * hasWarrantRelativeSymbol all true. Any other answer changes nothing.
         */
        public void copy(RelativeWarrantOption ans) {
            if (ans.isOption()) {
                isOption = true;
                hasOptionRelativeSymbol = ans.hasRelativeSymbol();
            } else if (ans.isTurbine() || ans.isUshikuma()) {
                isTurbine |= ans.isTurbine();
                isUshikuma |= ans.isUshikuma();
                hasWarrantRelativeSymbol |= ans.hasRelativeSymbol();
            } else if (ans.isFutures()) {
                isFutures = true;
                hasFutureSymbol = ans.hasRelativeSymbol();
            }
        }

        public boolean hasWarrantRelativeSymbol() {
            return hasWarrantRelativeSymbol;
        }

        public boolean hasOptionRelativeSymbol() {
            return hasOptionRelativeSymbol;
        }

        public boolean hasFutureSymbol() {
            return hasFutureSymbol;
        }

        public boolean isOption() {
            return isOption;
        }

        public boolean isTurbine() {
            return isTurbine;
        }

        public boolean isUshikuma() {
            return isUshikuma;
        }

        public boolean isFutures() {
            return isFutures;
        }

    }

    /**
     * Puts the position and source in the bundle and writes mStocks to a file through ThreadUtils;
     * readSavedInstanceState reads that file first.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.ERROR.e(getClass().getSimpleName(), "我要崩溃啦，请拯救我的数据！");
        outState.putInt("arg", mPosition);
        outState.putString("from", mPageFrom);
        ThreadUtils.requestSync(() -> StockDetailHelper.writeFileBaseStocks(this, mStocks));
    }

    /**
     * Empty hooks called by the screen on/off receiver, which subclasses may override.
     */
    protected void onScreenOff() {
    }

    protected void onScreenOn() {
    }

}
