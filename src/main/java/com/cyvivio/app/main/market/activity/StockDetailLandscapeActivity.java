/*
 * Shows one stock full-screen in landscape with two fragments: a handicap panel under the tag
 * TAXIS and a chart under the tag CHART. It feeds both with quotation data. The caller passes the
 * stock list through the shared Constant.STOCKS_CACHE2 holder and the rest through Bundle extras.
 * initView reads them, builds the fragments and sets the presenter, which sends the first
 * quotation request; each quotation reply then starts the websocket push. Presenter and push
 * callbacks update mSymbol and mWrapData, then pass the data to whichever fragments the
 * FragmentManager currently holds under those tags. A local broadcast receiver re-requests data at
 * market clean, auction and trade times, and switching stock from the popup list rebuilds both
 * fragments.
 */
package com.cyvivio.app.main.market.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.base.LightModeActivity;
import com.cyvivio.app.base.recycler.SpaceItemDecoration;
import com.cyvivio.app.base.wrap.StockDetailWrapData2;
import net.valvarex.toolkit.common.WrapData;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.index.IndexPermissionUtils;
import com.cyvivio.app.main.market.adapter.StockChangeAdapter;
import com.cyvivio.app.main.market.chart.fragment.AbstractChartFragment;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.main.market.chart.utils.IndexMathTool;
import com.cyvivio.app.main.market.fragment.page.AbsHandicapFragment;
import com.cyvivio.app.main.market.presenter.PagerDetailPresenter;
import com.cyvivio.app.main.market.presenter.QuotationContract;
import com.cyvivio.app.main.market.quotation.CleanContract;
import com.cyvivio.app.main.market.quotation.CleanDataBroadcastReceiver;
import com.cyvivio.app.main.market.quotation.CleanLimitAdapter;
import com.cyvivio.app.main.market.quotation.CleanTimer;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.WebSocketContract;
import com.cyvivio.app.main.market.quotation.entity.BrokerSet;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.OtherStock;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.SymbolWarrant;
import com.cyvivio.app.main.market.quotation.entity.TickPush;
import com.cyvivio.app.main.market.quotation.entity.UpDownNum;
import com.cyvivio.app.main.market.util.FragmentFactory;
import com.cyvivio.app.main.market.util.IUpdateTickPushView;
import com.cyvivio.app.main.market.util.PushHelper;
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter;
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract;
import com.cyvivio.app.main.stats.StatisticsPresenter;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.Constant;
import com.cyvivio.common.SubscribeUtils;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.common.listener.Callback;
import com.velvono.common.HandlerThreadCreator;
import com.velvono.common.HandlerThreadHelper;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.UpdatableAdapter;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 全屏大图
 */
public class StockDetailLandscapeActivity extends LightModeActivity implements
        QuotationContract.IPagerDetailView,
        WebSocketContract.Push,
        HandlerThreadCreator,
        Callback,
        AbstractChartFragment.OnChildInvokeListener {

    /**
     * Fragment tags. getHandicapFragment, getChartFragment and onTickListPush find the fragments
     * only by these tags, so initFragments must add or replace under the same names.
     */
    private static final String TAXIS = "taxis";
    private static final String CHART = "chart";

    /**
     * 进入参数
     */
    private List<BaseStock> mStocks; //股票列表
    /**
     * Index of mStock in mStocks, passed back as btnIndex when onLandscapeInvoked relaunches this
     * activity. It comes from the Bundle at start and from indexOf in changeStock, so it is -1 if
     * the chosen stock is not in mStocks.
     */
    private int mPosition = 0; //当前股票位置
    private BaseStock mStock; //当前股票
    /**
     * Put unchanged into the chart fragment's arguments; onLandscapeInvoked always relaunches with
     * false.
     */
    private boolean isClearData = false; //是否清空数据
    private String mMainSkill; //主图指标
    private String mSubSkill; //副图指标
    private int mWeight; //复权信息
    /**
     * Chart period id, defaulting to R.id.chart_one_day. nextStep updates it, and initFragments
     * reads it, so a chart rebuilt after a stock switch keeps the latest period.
     */
    private int mCurrentId; //周期Id
    private String mPageFrom; //来自页面
    /**
     * Put into the chart arguments only when mPageFrom is "Methods".
     */
    private long mMethodType; //策略类型

    /**
     * 视图
     */
    private TextView mNameView; //名称
    private TextView mCodeView; //代码
    private ImageView mAddOptionalView; //收藏
    /**
     * Serves both as the anchor of the stock-switch popup and as a click target that is forwarded
     * to the handicap fragment.
     */
    private View mArrowLayout; //点击跳出切换股票视图

    /**
     * 行情通信相关接口
     */
    private PushHelper mPushHelper;
    /**
     * Current push subscription. initPush replaces it on every call, and onDestroy clears it.
     */
    private WebSocketContract.PushParameter mPushParameter;
    private QuotationContract.IPagerDetailPresenter mPresenter;
    /**
     * Live quote of mStock. It is rebuilt with market and code whenever the stock changes;
     * onQuoteListPush matches pushes against it with isSameAs, and the fragments receive it on
     * every update.
     */
    private Symbol mSymbol;

    /**
     * 内部线程
     */
    private HandlerThreadHelper mCyvivioIndexHelper;

    /**
     * 数据器
     */
    private final StockDetailWrapData2 mWrapData = new StockDetailWrapData2();
    /**
     * Registered at the end of initView and unregistered in onDestroy.
     */
    private CleanDataBroadcastReceiver mCleanReceiver;

    /**
     * Stocks go through the static Constant.STOCKS_CACHE2 instead of the Bundle, and
     * initBundleFromActivity clears that holder after reading it. btnIndex must be a valid index
     * into stocks. Otherwise the lookup fails inside a try block, and the activity falls back to a
     * new BaseStock.
     */
    public static void start(Context context, List<BaseStock> stocks, int btnIndex, int currentId,
                             boolean isClearData, String mainSkill, String subSkill, int weight,
                             String pageFrom, long methodType) {
        Constant.STOCKS_CACHE2.set(stocks);
        Bundle bundle = new Bundle();
        bundle.putInt("currentBtnIndex", btnIndex);
        bundle.putInt("type", currentId);
        bundle.putBoolean("isClearData", isClearData);
        bundle.putString("mainSkill", mainSkill);
        bundle.putString("subSkill", subSkill);
        bundle.putInt("weight", weight);
        bundle.putString("from", pageFrom);
        bundle.putLong("method_type", methodType);
        start(context, false, bundle, StockDetailLandscapeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature only works before any content view is set, so the title, fullscreen
        // and orientation settings come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mPushHelper stays null until a quotation reply reaches initPush for a market that needs
        // quotes, so every lifecycle hook checks it first.
        if (mPushHelper != null) {
            mPushHelper.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPushHelper != null) {
            mPushHelper.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPushHelper != null) {
            mPushHelper.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPushHelper != null) {
            mPushHelper.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The push parameter is cleared before the helper is destroyed. The static holders are
        // reset so a later screen does not see this stock list or this METHOD_THL value.
        if (mPushParameter != null) {
            mPushParameter.clear();
            mPushParameter = null;
        }
        if (mPushHelper != null) {
            mPushHelper.onDestroy();
        }
        AbstractChartFragment.METHOD_THL.set(null);
        Constant.STOCKS_CACHE2.set(null);

        // Stops the background thread and unregisters the clean-time receiver that initView
        // registered.
        quitSafely();
        AppUtil.unregisterLocalBroadcast(this, mCleanReceiver);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stock_big_chart;
    }

    @Override
    protected void initView() {
        // Must run first: mStock, mPageFrom and the skill fields are used by the view setup,
        // noMoreDialog, checkAddOptionalViewState and initFragments below.
        initBundleFromActivity();

        // Until this line runs, the HandlerThreadCreator methods fall back to the main looper and
        // getThreadId returns -1.
        mCyvivioIndexHelper = new HandlerThreadHelper("CyvivioIndex.HandlerThread.Landscape");

        mNameView = findViewById(R.id.stock_name_id);
        mCodeView = findViewById(R.id.stock_code_id);
        mAddOptionalView = findViewById(R.id.add_optional_icon_id);

        ImageView localSearchView = findViewById(R.id.local_search_id);
        localSearchView.setOnClickListener(v -> onLocalSearchClicked());

        View addOptionalLayout = findViewById(R.id.add_optional_layout_id);
        addOptionalLayout.setOnClickListener(v -> onAddingClicked());

        findViewById(R.id.close_id).setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT == 27) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// sdk 27 关闭前先切回竖屏
            }
            finish();
        });

        //从策略页进入时，不显示切换股票的入口
        localSearchView.setVisibility(TextUtils.equals(mPageFrom, "Methods") ? View.GONE : View.VISIBLE);

        //是否没有盘口切换
        boolean noMoreDialog = noMoreDialog();

        mArrowLayout = findViewById(R.id.activity_arrow_layout_id);
        mArrowLayout.setOnClickListener(v -> {
            // The click does something only when a handicap fragment is attached and the stock
            // type supports switching.
            AbsHandicapFragment handicapFragment = getHandicapFragment();
            // 有盘口切换时，交给盘口处理点击
            if (handicapFragment != null && !noMoreDialog) {
                handicapFragment.performClick();
            }
        });

        //没有盘口切换时，将箭头设置为不可见
        if (noMoreDialog) {
            mArrowLayout.setVisibility(View.INVISIBLE);
        }

        //检查是否已经添加到自选
        checkAddOptionalViewState();

        initFragments();

        // setPresenter sends the first quotation request at once, so mStock and mSymbol must
        // already be set when this line runs.
        setPresenter(new PagerDetailPresenter(this));

        // The receiver drives the adapter from getCleanable, which calls refresh at clean, call
        // auction, after call auction and trading times.
        mCleanReceiver = new CleanDataBroadcastReceiver(getCleanable());
        AppUtil.registerLocalBroadcast(this, mCleanReceiver, mCleanReceiver.getActions());
    }

    /**
     * 检查添加自选的按钮状态
     */
    private void checkAddOptionalViewState() {
        // Posted to the UI thread so the same method can serve initView as well as the add and
        // delete callbacks in onAddingClicked.
        runOnUiThread( () -> {
            boolean exist = NewOptionalPresenter.Companion.getHelper().exist(mStock.marketId, mStock.code);
            if (exist) {
                mAddOptionalView.setImageDrawable(UIUtils.getDrawableByAttr(this, R.attr.optional_land_reduce_iv));
            } else {
                mAddOptionalView.setImageDrawable(UIUtils.getDrawableByAttr(this, R.attr.optional_land_add_iv));
            }
        });

    }

    private void initBundleFromActivity() {
        try {
            // A missing cached list becomes an empty list, so mStocks is never null after this
            // point.
            mStocks = Constant.STOCKS_CACHE2.get();
            if (mStocks == null) {
                mStocks = new ArrayList<>(1);
            }

            Bundle bundle = getIntent().getExtras();

            String defaultSkill = IndexPermissionUtils.getDefaultSubSkillBy(this);

            if (bundle != null) {
                // The holder is emptied as soon as extras exist, so from here on the list lives
                // only in mStocks.
                Constant.STOCKS_CACHE2.set(null);
                int btnIndex = bundle.getInt("currentBtnIndex");
                // An out-of-range index, such as 0 on the empty fallback list, throws here. The
                // catch then leaves mStock null and the fields below unset, and the null check
                // after the try substitutes a new BaseStock.
                mStock = mStocks.get(btnIndex);
                mPosition = btnIndex;
                isClearData = bundle.getBoolean("isClearData", false);
                mMainSkill = bundle.getString("mainSkill", IndexMathTool.DEFAULT_MAIN_SKILLS[0]);
                mSubSkill = bundle.getString("subSkill", defaultSkill);
                mWeight = bundle.getInt("weight", 1);
                mCurrentId = bundle.getInt("type", R.id.chart_one_day);
                mPageFrom = bundle.getString("from");
                mMethodType = bundle.getLong("method_type");
            } else {
                mMainSkill = IndexMathTool.DEFAULT_MAIN_SKILLS[0];
                mSubSkill = defaultSkill;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mStock == null) {
            mStock = new BaseStock();
        }

        // Starts with only market and code; the first quotation reply fills in the rest through
        // copy.
        mSymbol = new Symbol();
        mSymbol.market = mStock.marketId;
        mSymbol.code = mStock.code;
    }

    /**
     * 为股票切换Pop构建股票列表集合，将当前股票放在集合的中间
     */
    private void initStockList(List<BaseStock> stocks) {
        // The list is a copy, but the BaseStock objects are shared with mStocks, so the selection
        // flags change there too. Example: with six stocks including the current one, removal
        // leaves 5, and the current stock is reinserted at 5 / 2 = 2. If it was not in the list,
        // it is still inserted.
        for (BaseStock stock : stocks) {
            stock.setSelected(false);
        }

        //将当前股票放到中间的位置
        stocks.remove(mStock);
        stocks.add(stocks.size() / 2, mStock);
        mStock.setSelected(true);
    }

    //个股类型为3或11时，没有盘口切换
    private boolean noMoreDialog() {
        // For stock types 3 and 11, initView hides the arrow, and clicks on it are not forwarded
        // to the handicap.
        int stockType = Stocks.getStockType(mStock.marketId);
        return stockType == 3 || stockType == 11;
    }

    @Override
    protected void initData() {
        // Also called from changeStock, so it refreshes name and code and points CleanTimer at the
        // new market each time the stock changes.
        mNameView.setText(mStock.name);

        String stockCode = mStock.code;

        //期货有交易代码时，显示交易代码
        if (Stocks.isFutures(mStock.marketId) && !TextUtils.isEmpty(mStock.tradeCode)) {
            stockCode = mStock.tradeCode;
        }

        mCodeView.setText(stockCode);

        //为全局定时器设置当前市场
        CleanTimer.getInstance().setMarketId(mStock.marketId, mStock.tradeTimeId);
    }

    private void initFragments() {
        // Both fragments get a Bundle holding the stock under "object" and "what" set to true. The
        // handicap also gets type 1, and the chart gets the clear flag, skills, weight and period.
        // When the factory returns null for a slot, that slot is left as it was.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        FragmentFactory factory = new FragmentFactory();

        //盘口
        Fragment taxis = manager.findFragmentByTag(TAXIS);
        boolean existTaxis = taxis != null; //是否存在盘口

        BaseFragment landscapeTaxisFragment = factory.createLandscapeTaxisFragment(mStock);
        Bundle bundle = createBundle();

        if (landscapeTaxisFragment != null) {
            bundle.putInt("type", 1);
            landscapeTaxisFragment.setArguments(bundle);
            //如果已经存在盘口，那么就替换
            if (existTaxis) {
                transaction.replace(R.id.fragment_handicap_content_layout_id, landscapeTaxisFragment, TAXIS);
            } else {
                transaction.add(R.id.fragment_handicap_content_layout_id, landscapeTaxisFragment, TAXIS);
            }
        }

        //图表
        boolean fromTHSMethods = TextUtils.equals(mPageFrom, "Methods");

        Fragment chart = manager.findFragmentByTag(CHART);
        boolean existChart = chart != null; //是否存在图表

        // Which chart fragment is built depends on whether the screen came from the Methods page;
        // mPageFrom is passed along as well.
        BaseFragment landscapeChartFragment = factory.createLandscapeChartFragment(fromTHSMethods, mPageFrom);
        Bundle bundle2 = createBundle();

        if (landscapeChartFragment != null) {
            bundle2.putBoolean("isClearData", isClearData);
            bundle2.putString("mainSkill", mMainSkill);
            bundle2.putString("subSkill", mSubSkill);
            bundle2.putInt("weight", mWeight);
            bundle2.putInt("type", mCurrentId);

            if (fromTHSMethods) {
                bundle2.putLong("method_type", mMethodType); //将策略类型传入
            }

            landscapeChartFragment.setArguments(bundle2);
            if (existChart) {
                transaction.replace(R.id.chart_layout_id, landscapeChartFragment, CHART);
            } else {
                transaction.add(R.id.chart_layout_id, landscapeChartFragment, CHART);
            }
        }

        // commitAllowingStateLoss lets this run even after the activity state has been saved,
        // accepting that the change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private Bundle createBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("object", mStock);
        bundle.putBoolean("what", true); //横屏true
        return bundle;
    }

    private void initPush(BaseStock stock) {
        // Runs after each quotation reply. Markets that need no quote get no push. The helper is
        // built once and then reused, while each call registers a newly built PushParameter for
        // the given stock.
        if (SubscribeUtils.needQuote(this, stock.marketId)) {
            if (mPushHelper == null) {
                mPushHelper = new PushHelper("stock_land_detail");
                mPushHelper.onCreate();
            }

            //构建服务器推送对象
            mPushParameter = new WebSocketContract.PushParameter(getStocksForPush(stock), this);

            //请求推送
            mPushHelper.clearAndRegister(mPushParameter);
            LogUtils.DEBUG.i("StockDetailLandscape", "启动推送：" + stock);
        }
    }

    private List<SimpleStock> getStocksForPush(BaseStock stock) {
        List<SimpleStock> list = new ArrayList<>(1);
        SimpleStock simpleStock = stock.getSimpleStock();
        // Index and block markets get pushType 1, and HS, futures, HK stock and HK index-futures
        // markets get 3. Any other market keeps whatever value getSimpleStock set.
        if (Stocks.isIndex(stock.marketId) || Stocks.isBlockMarket(stock.marketId)) {
            simpleStock.pushType = 1;
        } else if (Stocks.isHSMarket(stock.marketId)
                || Stocks.isFutures(stock.marketId)
                || Stocks.isHKStock(stock.marketId)
                || Stocks.isHKStockIndexFutures(stock.marketId)) {
            simpleStock.pushType = 3;
        }

        simpleStock.language = ThemeUtil.getLanguageForRequest(this);

        list.add(simpleStock);
        return list;
    }

    /*刷新*/
    private CleanContract.Cleanable getCleanable() {
        // The four numbers are passed to CleanLimitAdapter unchanged. Every phase handled here
        // triggers the same refresh.
        return new CleanLimitAdapter(2, 1, 1, 1) {
            @Override
            protected void inCleanTimeImpl(Context context, MarketInfo mi, String serverTime) {
                StockDetailLandscapeActivity.this.refresh();
            }

            @Override
            protected void inCallAuctionTimeImpl(Context context, MarketInfo mi, String serverTime) {
                StockDetailLandscapeActivity.this.refresh();
            }

            @Override
            protected void inAfterCallAuctionTimeImpl(Context context, MarketInfo mi, String serverTime) {
                StockDetailLandscapeActivity.this.refresh();
            }

            @Override
            protected void inTradeTimeImpl(Context context, MarketInfo mi, String serverTime) {
                StockDetailLandscapeActivity.this.refresh();
            }
        };
    }

    private void changeStock(BaseStock stock, int position) {
        // Fields and mSymbol are reset first, so initData, the rebuilt fragments and the new
        // request all see the new stock. The position argument indexes the reordered popup copy,
        // so the index is recomputed from mStocks instead.
        mStock = stock;
        mSymbol = new Symbol();
        mSymbol.market = stock.marketId;
        mSymbol.code = stock.code;

        mPosition = mStocks.indexOf(stock);

        initData();
        removeAllFragmentAndCreate();
        requestSymbolQuotation();
    }

    /**
     * 切换股票，清除原来构建的盘口和图表
     */
    private void removeAllFragmentAndCreate() {
        // Removal and re-creation are committed as two separate transactions that use the same
        // tags.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        AbsHandicapFragment handicapFragment = getHandicapFragment();
        AbstractChartFragment chartFragment = getChartFragment();
        if (handicapFragment != null) {
            transaction.remove(handicapFragment);
        }
        if (chartFragment != null) {
            transaction.remove(chartFragment);
        }
        transaction.commitAllowingStateLoss();

        initFragments();
    }

    /**
     * 请求、刷新行情数据
     */
    private void refresh() {
        // Called from the clean receiver. It reloads the quote and the related data, then asks the
        // chart to reload itself.
        requestSymbolQuotation();

        AbstractChartFragment chartFragment = getChartFragment();
        if (chartFragment != null) {
            chartFragment.onRefresh();
        }
    }

    private void requestSymbolQuotation() {
        SimpleStock stock = new SimpleStock(mStock.marketId, mStock.code);
        boolean need = SubscribeUtils.needQuote(this, stock.marketId);

        //需要放在子线程中去，让其串行
        ThreadUtils.requestSync(() -> {
            mPresenter.requestSymbolQuotation(stock, need);
            // Without quote permission only the basic symbol request is sent; finance, up/down
            // counts, warrant and 52-week data are all requested only when need is true.
            if (need) {
                mPresenter.requestFinanceData(stock);
                if (Stocks.isIndex(stock.marketId)) { //涨跌家数
                    mPresenter.requestMarketUpDown(stock.marketId);
                } else if (Stocks.isBlockMarket(stock.marketId)) { //板块涨跌家数
                    // For blocks the block id is read from tradeCode as an int.
                    mPresenter.requestBlockUpDown(NumberUtils.toInt(mStock.tradeCode));
                }

                if (Stocks.isWarrant(stock.marketId)) { //请求权证数据
                    mPresenter.requestSymbolWarrant(stock);
                }

                // HK-market and index stocks also get their 52-week high and low.
                if (Stocks.isHKMarket(stock.marketId) || Stocks.isIndex(stock.marketId)) {
                    requestKlineData52Week();
                }
            }
        });
    }

    /**
     * 获取52周的最高、最低价格
     */
    private void requestKlineData52Week() {
        QuotationPresenter presenter = new QuotationPresenter();
        final String serverTime = CleanTimer.getInstance().getServerTime();
        // The first data set's klines are reduced to two values, which are passed to
        // setWeek52HighLow in that order. The fragment is looked up on the UI thread at the moment
        // of delivery.
        presenter.requestKlineData52Week(mStock.getSimpleStock(), serverTime, new UpdatableAdapter<KlineDataSet>() {
            @Override
            public void onUpdateDataList(List<KlineDataSet> data, int response, String message) {
                KlineDataSet klineData = data.get(0);
                final double[] ds = ChartUtils.get52WeekHighLow(klineData.klines);
                runOnUiThread( () -> {
                    AbsHandicapFragment handicapFragment = getHandicapFragment();
                    if (handicapFragment != null) {
                        handicapFragment.setWeek52HighLow(ds[0], ds[1]);
                    }
                });
            }
        });
    }

    private void requestStockSourceBy(final SymbolWarrant warrant) {
        // Warrant chain: find the underlying stock, fetch its quote, recompute the warrant from
        // that price and redraw the handicap. The chain stops when the current stock is not a
        // warrant or when the underlying market needs no quote.
        if (Stocks.isWarrant(mStock.marketId)) {
            QuotationPresenter presenter = new QuotationPresenter();
            presenter.requestSourceStockByDerivative(mStock.getSimpleStock(), new UpdatableAdapter<OtherStock>() {
                @Override
                public void onUpdateDataList(List<OtherStock> data, int response, String message) {
                    //获取正股Symbol
                    OtherStock stock = data.get(0);
                    boolean need = SubscribeUtils.needQuote(mActivity, stock.market);
                    if (need) {
                        List<SimpleStock> stocks = new ArrayList<>(1);
                        stocks.add(stock.getSimpleStock());
                        requestStockSourceQuotation(stocks, warrant);
                    }
                }
            });
        }
    }

    private void requestStockSourceQuotation(List<SimpleStock> stocks, final SymbolWarrant warrant) {
        QuotationPresenter presenter = new QuotationPresenter();
        presenter.requestSymbolDetail(stocks, true, new UpdatableAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> data, int response, String message) {
                if (warrant != null) {
                    Symbol symbol = data.get(0);
                    // A missing price (NaN) falls back to last close. For example, price NaN with
                    // lastClose 12.3 gives calculate(12.3).
                    double price = Double.isNaN(symbol.price) ? symbol.lastClose : symbol.price;
                    warrant.calculate(price);
                    updateSymbolWarrantImpl(warrant);
                }
            }
        });
    }

    /**
     * 加入自选
     */
    private void onAddingClicked() {
        // Guests are sent to login. Otherwise the button toggles: a stock not yet in the optional
        // list opens the add dialog, and one already in it is deleted. The delete path refreshes
        // the icon only when response is 0 and the returned list is not empty.
        if (AccountUtil.isGuest(this)) {
            LoginActivity.Companion.startActivity(this);
        } else {
            boolean exist = NewOptionalPresenter.Companion.getHelper().exist(mStock.marketId, mStock.code);
            if (!exist) {
                NewOptionalPresenter.Companion.getHelper().addOptionalDialog(this,
                        mStock.marketId, mStock.code, 0, (isAdded, stock) -> checkAddOptionalViewState());
            } else {
                new NewOptionalPresenter(new SimpleNewOptionalContract() {

                    @Override
                    public void onDeleteStock(int position, List<? extends SimpleStock> dataList, int response, String message) {
                        if (response == 0) {
                            if (!dataList.isEmpty()) {
                                CommonUtils.toast(StockDetailLandscapeActivity.this, R.string.optional_delete_success);
                                checkAddOptionalViewState();
                            }
                        }
                    }
                }).deleteStock(this, 0, mStock.getSimpleStock());
            }
        }
    }

    /**
     * 切换股票
     */
    private void onLocalSearchClicked() {
        // The popup reorders a copy, so the order of mStocks, which mPosition and
        // onLandscapeInvoked rely on, stays as it was.
        List<BaseStock> copy = new ArrayList<>(mStocks);
        initStockList(copy);

        //弹出切换股票框
        new ChangeStockPopupWindow(this, copy).show(mArrowLayout, this::changeStock);
    }

    /*****************************行情回调******************************/
    @Override
    public void updateSymbolQuotation(final List<Symbol> data) {
        // Only the first symbol of the reply is used. mSymbol and the wrap-data copy are updated
        // on the calling thread, while fragment updates and initPush run on the UI thread. Since
        // initPush runs on every reply, every refresh registers the push again.
        mSymbol.copy(data.get(0));
        mWrapData.getSymbol().copy(data.get(0));

        runOnUiThread( () -> {
            AbsHandicapFragment handicapFragment = getHandicapFragment();
            AbstractChartFragment chartFragment = getChartFragment();
            if (handicapFragment != null) {
                handicapFragment.updateView(mSymbol);
            }
            if (chartFragment != null) {
                chartFragment.updateView(mSymbol);
            }

            //更改当前股票后，更新推送
            initPush(mStock);
        });
    }

    @Override
    public void updateMarketUpDown(final UpDownNum upDownNum) {
        runOnUiThread( () -> {
            //涨跌家数
            AbsHandicapFragment handicapFragment = getHandicapFragment();
            if (handicapFragment != null) {
                handicapFragment.updateView(upDownNum);
            }
        });
    }

    @Override
    public void updateFinanceData(final Finance finance) {
        //缓存
        if (finance != null) {
            // A null finance keeps the cached value, but it is still passed to the handicap.
            mWrapData.setFinance(finance);
        }

        runOnUiThread( () -> {
            AbsHandicapFragment handicapFragment = getHandicapFragment();
            if (handicapFragment != null) {
                handicapFragment.updateView(finance);
            }
        });
    }

    @Override
    public void updateSymbolWarrant(final SymbolWarrant symbolWarrant) {
        //更新数据
        updateSymbolWarrantImpl(symbolWarrant);

        //请求对应的正股信息
        ThreadUtils.requestSync(() -> requestStockSourceBy(symbolWarrant));
    }

    /**
     * 更新权证数据
     * @param symbolWarrant 权证
     */
    private void updateSymbolWarrantImpl(final SymbolWarrant symbolWarrant) {
        runOnUiThread( () -> {
            AbsHandicapFragment handicapFragment = getHandicapFragment();
            if (handicapFragment != null) {
                handicapFragment.updateView(symbolWarrant);
            }
        });
    }

    @Override
    public void setPresenter(QuotationContract.IPagerDetailPresenter presenter) {
        // Sends a request at once, so this may only be called after initBundleFromActivity has set
        // mStock.
        mPresenter = presenter;
        requestSymbolQuotation();
    }

    private AbsHandicapFragment getHandicapFragment() {
        // Returns null when no fragment has the tag or the fragment has another type, so every
        // caller checks for null.
        Fragment taxisFragment = getSupportFragmentManager().findFragmentByTag(TAXIS);
        if (taxisFragment instanceof AbsHandicapFragment) {
            return ((AbsHandicapFragment) taxisFragment);
        }
        return null;
    }

    private AbstractChartFragment getChartFragment() {
        Fragment chartFragment = getSupportFragmentManager().findFragmentByTag(CHART);
        if (chartFragment instanceof AbstractChartFragment) {
            return ((AbstractChartFragment) chartFragment);
        }
        return null;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /******************推送********************/
    @Override
    public void onBrokerSetPush(BrokerSet brokerSet) {
        //不处理经纪队列推送
    }

    @Override
    public void onTickListPush(List<TickPush> data, int requestId) {
        // Pushes are dropped when the market needs no quote. The check reads mStock each time, so
        // it follows the stock after a switch.
        if (!SubscribeUtils.needQuote(this, mStock.marketId)) {
            return;
        }

        Fragment chartFragment = getSupportFragmentManager().findFragmentByTag(CHART);
        // Only a chart fragment that implements IUpdateTickPushView receives tick lists.
        if (chartFragment instanceof IUpdateTickPushView) {
            IUpdateTickPushView updateTickPushView = (IUpdateTickPushView) chartFragment;
            updateTickPushView.updateTickPushList(data);
        }
    }

    @Override
    public void onQuoteListPush(List<Symbol> data, int requestId) {
        if (!SubscribeUtils.needQuote(this, mStock.marketId)) {
            return;
        }

        // Only entries that match mSymbol are merged into it; the whole list still goes to the
        // chart through updatePushList.
        for (Symbol symbol : data) {
            if (mSymbol.isSameAs(symbol)) {
                mSymbol.copyPush(symbol);
            }
        }

        updateHandicapFragment(mSymbol, null, null);
        updateStockChartFragment(mSymbol);

        AbstractChartFragment chartFragment = getChartFragment();
        if (chartFragment != null) {
            chartFragment.updatePushList(data);
        }
    }

    @Override
    public void onServerTimePush(final String serverTime) {
        // Unlike the other callbacks, this one calls the fragment directly, without posting to the
        // UI thread.
        AbsHandicapFragment handicapFragment = getHandicapFragment();
        if (handicapFragment != null) {
            handicapFragment.updateServerTimePush(serverTime);
        }
    }

    /**
     * 更新盘口
     */
    private void updateHandicapFragment(final Symbol symbol, final UpDownNum upDownNum, final Finance finance) {
        runOnUiThread( () -> {
            AbsHandicapFragment handicapFragment = getHandicapFragment();
            if (handicapFragment != null) {
                if (symbol != null) {
                    handicapFragment.updateView(symbol);
                }

                if (upDownNum != null) {
                    handicapFragment.updateView(upDownNum);
                }

                if (finance != null) {
                    handicapFragment.updateView(finance);
                }
            }
        });
    }

    /**
     * 更新图表数据
     * @param symbol 股票
     */
    private void updateStockChartFragment(final Symbol symbol) {
        runOnUiThread( () -> {
            AbstractChartFragment chartFragment = getChartFragment();
            if (chartFragment != null) {
                chartFragment.updateView(symbol);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //按下返回键，将方向切换至竖屏
            // The event is consumed, so the default back handling does not run as well.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, e);
    }

    @Override
    public Handler getHandlerForThread() {
        // These methods delegate to the helper once initView has created it; before that they use
        // the main looper.
        if (mCyvivioIndexHelper != null) {
            return mCyvivioIndexHelper.getHandlerForThread();
        }
        return new Handler(Looper.getMainLooper());
    }

    @Override
    public Handler getHandlerForThread(Handler.Callback callback) {
        if (mCyvivioIndexHelper != null) {
            return mCyvivioIndexHelper.getHandlerForThread(callback);
        }
        return new Handler(Looper.getMainLooper(), callback);
    }

    @Override
    public void quitSafely() {
        if (mCyvivioIndexHelper != null) {
            mCyvivioIndexHelper.quitSafely();
        }
    }

    @Override
    public Looper getLooper() {
        if (mCyvivioIndexHelper != null) {
            return mCyvivioIndexHelper.getLooper();
        }
        return Looper.getMainLooper();
    }

    @Override
    public int getThreadId() {
        if (mCyvivioIndexHelper != null) {
            return mCyvivioIndexHelper.getThreadId();
        }
        return -1;
    }

    @Override
    public void nextStep(int type, String data) {
        // -1 means no change. Any other type becomes the period that initFragments uses when the
        // fragments are rebuilt after a stock switch.
        if (type != -1) {
            mCurrentId = type;
        }
    }

    @Override
    public void onLandscapeInvoked(int currentBtn, String mainSkill, String subSkill, int weight, long methodId, boolean requestFromABHandicap) {
        // Relaunches this activity with the same list and position but with the chart's new
        // settings. When requestFromABHandicap is true, "ABHandicap" replaces the page-from tag.
        // The statistics event is logged after start.
        String pageFrom = requestFromABHandicap ? "ABHandicap" : mPageFrom;
        StockDetailLandscapeActivity.start(this, mStocks, mPosition, currentBtn, false, mainSkill, subSkill, weight, pageFrom, methodId);
        StatisticsPresenter.statisticsBehavior(this, R.string.stat_detail_landscape);
    }

    /**
     * 获取数据
     * @param clazz 指定的类
     * @return 数据
     */
    @Override
    public WrapData getWrapData(Class<?> clazz) {
        // Only the exact class StockDetailWrapData2 receives this instance; any other class,
        // subclasses included, goes to the base class.
        if (clazz == StockDetailWrapData2.class) {
            return mWrapData;
        }
        return super.getWrapData(clazz);
    }

    //切换股票的Pop弹出框
    private static class ChangeStockPopupWindow {

        private final Context mContext;
        private final List<BaseStock> mList;

        ChangeStockPopupWindow(Context context, List<BaseStock> stocks) {
            mContext = context;
            mList = stocks;
        }

        public void show(View anchor, StockChangeAdapter.OnItemClickListener listener) {
            // 126 dp wide with height wrapping its content. Being focusable and outside-touchable
            // lets a tap outside the popup close it.
            final PopupWindow popupWindow = new PopupWindow(BUtils.dp2px(126), WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(createView(popupWindow, listener));
            popupWindow.setFocusable(true);

            //背景色
            int drawable = UIUtils.getColorByAttr(mContext, R.attr.market_stock_detail_lands_change_stock_popup_bg); //背景色
            popupWindow.setBackgroundDrawable(new ColorDrawable(drawable));

            //设置能响应外部触摸
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener( () -> {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            });

            // Dropped below the anchor and shifted 2 dp to the right.
            int offset = UIUtils.dp2px(mContext, 2.0F);
            popupWindow.showAsDropDown(anchor, offset, 0);
        }

        private RecyclerView createView(final PopupWindow popupWindow, final StockChangeAdapter.OnItemClickListener listener) {
            RecyclerView recyclerView = new RecyclerView(mContext);
            final StockChangeAdapter adapter = new StockChangeAdapter(mContext, mList);
            adapter.setOnItemClickListener( (stock, position) -> {
                // The popup is dismissed before the listener runs. The chosen stock and its index
                // in the reordered copy then reach changeStock.
                popupWindow.dismiss();

                if (listener != null) {
                    listener.onItemClicked(stock, position);
                }
            });

            LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);

            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(
                    1, 1, 1, 1);
            recyclerView.addItemDecoration(itemDecoration);
            // Scrolls so the selected stock, which initStockList placed in the middle, sits a few
            // rows from the top. For example, 20 items give max(10 - 3, 0) = 7, and lists of 7 or
            // fewer start at 0.
            int index = Math.max(adapter.getItemCount() / 2 - 3, 0);
            recyclerView.scrollToPosition(index);

            return recyclerView;
        }
    }

}
