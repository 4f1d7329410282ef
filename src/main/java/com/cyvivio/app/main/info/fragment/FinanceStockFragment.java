/*
 * Shows a stock's finance data as a table with five tabs: financial rating, income, balance sheet,
 * cash flow and recent summary. A tab click records the active tab index under a lock and then
 * runs onTitleClicked. That method restores the tab's saved year and report-type filter, then
 * either renders the tab's cached list or asks FinancePresenter for it. Fetched lists are sorted
 * newest first and kept in the tab's ParamCache. DataChooser then filters them by year and report
 * type into header entries and rows. The finished table is posted to the handler, but only if the
 * tab that asked is still the active one.
 */
package com.cyvivio.app.main.info.fragment;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.main.info.bean.FinanceBean;
import com.cyvivio.app.main.info.bean.KeyValueBean;
import com.cyvivio.app.main.info.presenter.FinancePresenter;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.widget.TableScrollView;
import com.cyvivio.app.widget.UnderlineTextView;
import com.cyvivio.app.widget.dialog.ElementPopupWindow;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.ThemeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.listener.UpdatableAdapter;

public class FinanceStockFragment extends BaseFragment {

    private static final String MARKET_KEY = "market";
    private static final String CODE_KEY = "code";

    private FinancePresenter presenter;

    private UnderlineTextView[] mTitleViews;
    private View mSpinnerLayout;
    private TextView mSpinnerYears;
    private TextView mSpinnerTypes;
    private ViewSwitcher mSwitcher;
    private TextView mLoadingView;
    private TextView mLoadingErrorView;
    private TableScrollView mTableView;

    /**
     * Stock code read from the arguments with ".HK" appended, and passed to every presenter
     * request.
     */
    private String code;
    /**
     * Guards mPosition between the tab click handlers and the presenter callbacks, so a reply for
     * a tab the user has already left is dropped instead of drawn.
     */
    private Lock mLock;

    /**
     * Active tab index: 0 rating, 1 income, 2 balance sheet, 3 cash flow, 4 summary. It matches
     * the mTitleViews order, so the summary tab opens first.
     */
    private int mPosition = 4;
    // 近期摘要
    private ParamCache mSummaryInfoParam;
    // 財務評估
    private ParamCache mRateInfoParam;
    // 盈利預測
    private ParamCache mIncomeInfoParam;
    // 資產負債表
    private ParamCache mBalanceInfoParam;
    // 現金流量表
    private ParamCache mCashInfoParam;
    /**
     * Year and report-type choices currently shown in the two spinners. They are copied into and
     * out of the active tab's ParamCache, so each tab keeps its own filter.
     */
    private String mYears;
    private String mReportType;

    public interface FinanceCallback {
        void onFinanceUpdate(Finance finance);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_finance;
    }

    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across onCreateView calls. A reused view is detached from its old
        // parent first, because Android throws if a view that still has a parent is added to a new
        // container.
        if (view != null){
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = super.onCreateView(inflater,container,savedInstanceState);
        }

        return view;
    }

    @Override
    protected void initLayout(View view) {
        // 获取bundle中参数
        getArgumentData();

        // Lock and presenter are created here, before initData, which registers click handlers
        // that use both.
        mLock = new ReentrantLock();
        presenter = new FinancePresenter();

        // Array index is the tab index used by mPosition, checked and onTitleClicked, so this
        // order must match the 0 to 4 mapping.
        mTitleViews = new UnderlineTextView[5];
        mTitleViews[0] = view.findViewById(R.id.finance_rate_id);
        mTitleViews[1] = view.findViewById(R.id.total_profit_id);
        mTitleViews[2] = view.findViewById(R.id.asset_about_id);
        mTitleViews[3] = view.findViewById(R.id.cash_flow_id);
        mTitleViews[4] = view.findViewById(R.id.finance_summary_id);

        mSpinnerLayout = view.findViewById(R.id.spinner_layout_id);
        mSpinnerYears = view.findViewById(R.id.spinner_year_id);
        mSpinnerTypes = view.findViewById(R.id.spinner_type_id);

        mSwitcher = view.findViewById(R.id.view_switcher_id);
        mLoadingView = view.findViewById(R.id.tv_loading_id);
        mTableView = view.findViewById(R.id.table_scroll_view_id);
        mLoadingView = view.findViewById(R.id.tv_loading_id);
        mLoadingErrorView = view.findViewById(R.id.tv_error_id);

        //股票界面表格颜色
        int color_bg = getColorByAttr(R.attr.market_stock_detail_info_hk_f_table_bg);
        //股票界面表格条目背景颜色
        int itemBg = getColorByAttr(R.attr.market_stock_detail_info_hk_f_table_item_bg);
        //股票界面表格条目字体颜色
        int itemText = getColorByAttr(R.attr.market_stock_detail_info_hk_f_table_item_text);
        //股票界面表格首列条目背景颜色
        int firstItemBg = getColorByAttr(R.attr.market_stock_detail_info_hk_f_table_item_first_item_bg);
        //股票界面表格首列条目字体颜色
        int firstItemText = getColorByAttr(R.attr.market_stock_detail_info_hk_f_table_item_first_item_text);
        //股票界面表格首列背景
        int firstColBg = getColorByAttr(R.attr.market_stock_detail_info_hk_f_table_item_first_col_bg);
        //股票界面表格首列字体
        int firstColText = getColorByAttr(R.attr.market_stock_detail_info_hk_f_table_item_first_col_text);
        //股票界面表格首行背景
        int firstRowBg = getColorByAttr(R.attr.market_stock_detail_info_hk_f_table_item_first_row_bg);
        //股票界面表格首行字体
        int firstRowText = getColorByAttr(R.attr.market_stock_detail_info_hk_f_table_item_first_row_text);
        //股票界面表格高亮颜色
        int highlightBgText = getColorByAttr(R.attr.market_stock_detail_info_hk_f_table_item_highlight_bg_text);
        int highlightBg = getColorByAttr(R.attr.market_stock_detail_info_hk_f_table_item_highlight_bg);
        // Table colors come from theme attributes, so the table follows the active theme.
        mTableView.setColors(color_bg, itemBg, itemText);
        mTableView.setFirstItemTextColor(firstItemBg, firstItemText);
        mTableView.setFirstRowBackground(firstRowBg, firstRowText);
        mTableView.setFirstColumnTextColor(firstColBg, firstColText);
        mTableView.setHighlightColor(highlightBg, highlightBgText);

        final int startColor = getColorByAttr(R.attr.market_stock_detail_info_hk_f_title_text_start);
        final int endColor = getColorByAttr(R.attr.market_stock_detail_info_hk_f_title_text_end);
        // Posted to the handler so it runs after the views have had a chance to be measured. The
        // gradient spans each title's measured width, from the start color to the end color.
        getHandler().post(() -> {
            for (final UnderlineTextView underlineTextView : mTitleViews) {
                Shader shader = new LinearGradient(0, 0, underlineTextView.getMeasuredWidth(), 0,
                        new int[]{startColor, endColor}, new float[]{0f, 1f}, Shader.TileMode.CLAMP);
                underlineTextView.setShader(shader);
            }
        });

    }

    @Override
    protected void initData() {
        // One cache per tab, each named by its label string. The summary name is compared later in
        // handleFinanceData to decide whether to add the comparison suffix.
        mSummaryInfoParam = createParamCache(UIUtils.getString(getContext(), R.string.finance_summary_info));
        mRateInfoParam = createParamCache(UIUtils.getString(getContext(), R.string.finance_rate_info));
        mIncomeInfoParam = createParamCache(UIUtils.getString(getContext(), R.string.finance_income_info));
        mBalanceInfoParam = createParamCache(UIUtils.getString(getContext(), R.string.finance_balance_info));
        mCashInfoParam = createParamCache(UIUtils.getString(getContext(), R.string.finance_cash_info));

        // Puts the placeholder year and type into the spinners before any tab is shown.
        resetParamCacheCondition();
        setListener();

        // Highlights the default tab and loads its data through onTitleClicked.
        checked(mPosition);
        showLoadingMessage();

    }

    /**
     * Every cache starts with the placeholder year and type strings. handleFinanceData reads these
     * as "all years" and "either report type".
     */
    private ParamCache createParamCache(String key) {
        // 創建參數緩存
        ParamCache paramCache = new ParamCache(key);
        paramCache.years = getString2(R.string.finance_choose_year);
        paramCache.reportType = getString2(R.string.finance_choose_report_type);
        return paramCache;
    }

    private void setListener() {
        int count = mTitleViews.length;
        for (int i = 0; i < count; i++) {
            final int position = i;
            final UnderlineTextView titleView = mTitleViews[i];
            titleView.setOnClickListener(view -> {
                // Only the index write is locked. checked runs afterwards without the lock because
                // it calls back into code that takes the same lock from worker threads.
                mLock.lock();
                try {
                    mPosition = position;
                } finally {
                    mLock.unlock();
                }
                checked(position);
            });
        }

        // Year chooser lists the years found in the active tab's data. A pick is saved into that
        // tab's cache and the tab is redrawn; a tab with cached data is filtered again without a
        // new request.
        mSpinnerYears.setOnClickListener(view -> {
            String[] years = getYears();
            Chooser popupWindow = new Chooser(getContext());
            popupWindow.setMarginRight(300);
            popupWindow.show(mSpinnerLayout, years, mYears, new ElementPopupWindow.OnItemSelectedCallback() {
                @Override
                public void onItemClicked(View view, String selectedText) {
                    mSpinnerYears.setText(selectedText);
                    mYears = selectedText;

                    // Saves both spinner values, not only the changed one, so the cache always
                    // holds the pair currently shown.
                    setParamCacheCondition(mReportType, mYears);

                    onTitleClicked(mPosition);
                }

                @Override
                public void onDismiss() {
                }
            });

        });

        mSpinnerTypes.setOnClickListener(view -> {
            // Report types come from a fixed array resource rather than from the data.
            String[] years = getArrays(R.array.finance_types);
            Chooser popupWindow = new Chooser(getContext());
            popupWindow.setMarginRight(170);
            popupWindow.show(mSpinnerLayout, years, mReportType, new ElementPopupWindow.OnItemSelectedCallback() {
                @Override
                public void onItemClicked(View view, String selectedText) {
                    mSpinnerTypes.setText(selectedText);
                    mReportType = selectedText;

                    setParamCacheCondition(mReportType, mYears);

                    onTitleClicked(mPosition);
                }

                @Override
                public void onDismiss() {
                }
            });

        });

    }

    /**
     * Picks the year list of the active tab's cache. For example, beans dated 20231231 and
     * 20230630 give ["2023"], and the placeholder is then put at the front.
     */
    private String[] getYears() {
        List<String> years = null;
        if (mPosition == 0 && mRateInfoParam != null) {
            years = mRateInfoParam.getYears();
        } else if (mPosition == 1 && mIncomeInfoParam != null) {
            years = mIncomeInfoParam.getYears();
        } else if (mPosition == 2 && mBalanceInfoParam != null) {
            years = mBalanceInfoParam.getYears();
        } else if (mPosition == 3 && mCashInfoParam != null) {
            years = mCashInfoParam.getYears();
        } else if (mPosition == 4 && mSummaryInfoParam != null) {
            years = mSummaryInfoParam.getYears();
        }

        // ParamCache.getYears builds a new list on each call, so inserting the placeholder here
        // leaves the cache untouched.
        if (years != null && years.size() > 0) {
            years.add(0, getString2(R.string.finance_choose_year));
            return years.toArray(new String[years.size()]);
        }

        // With no cached data for the tab, the chooser falls back to the static year array.
        return getArrays(R.array.finance_years);
    }

    /**
     * Writes into the cache of the active tab only; any index outside 0 to 4 changes nothing.
     */
    private void setParamCacheCondition(String reportType, String years) {
        if (mPosition == 0) {
            mRateInfoParam.reportType = reportType;
            mRateInfoParam.years = years;
        } else if (mPosition == 1) {
            mIncomeInfoParam.reportType = reportType;
            mIncomeInfoParam.years = years;
        } else if (mPosition == 2) {
            mBalanceInfoParam.reportType = reportType;
            mBalanceInfoParam.years = years;
        } else if (mPosition == 3) {
            mCashInfoParam.reportType = reportType;
            mCashInfoParam.years = years;
        } else if (mPosition == 4) {
            mSummaryInfoParam.reportType = reportType;
            mSummaryInfoParam.years = years;
        }
    }

    /**
     * Sets the fragment-wide fields and spinner labels back to the placeholders. The per-tab
     * caches are not changed.
     */
    private void resetParamCacheCondition() {
        mReportType = getString2(R.string.finance_choose_report_type);
        mYears = getString2(R.string.finance_choose_year);

        mSpinnerYears.setText(mYears);
        mSpinnerTypes.setText(mReportType);
    }

    /**
     * Loads a tab's saved filter into the fields and spinners when that tab is shown.
     */
    private void resetParamCacheConditionBy(ParamCache paramCache) {
        mReportType = paramCache.reportType;
        mYears = paramCache.years;

        mSpinnerTypes.setText(paramCache.reportType);
        mSpinnerYears.setText(paramCache.years);
    }

    /**
     * ViewSwitcher child 0 holds the loading and error texts and child 1 the table, going by which
     * child is shown before the table is filled.
     */
    private void showErrorMessage() {
        mSwitcher.setDisplayedChild(0);
        mLoadingView.setVisibility(View.GONE);
        mLoadingErrorView.setVisibility(View.VISIBLE);
    }

    private void showLoadingMessage() {
        mSwitcher.setDisplayedChild(0);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingErrorView.setVisibility(View.GONE);
    }

    private void showDataMessage() {
        mSwitcher.setDisplayedChild(1);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingErrorView.setVisibility(View.GONE);
    }

    /**
     * Popup used by both spinners, themed from attributes with a fixed width.
     */
    private static class Chooser extends ElementPopupWindow {

        Chooser(Context context) {
            super(context);
            this.setBackgroundColor(BUtils.getColorByAttr(context, R.attr.market_stock_detail_info_hk_f_table_chooser_item_bg));
            this.setDefaultTextColor(BUtils.getColorByAttr(context, R.attr.market_stock_detail_info_hk_f_title_text_normal));
            this.setSelectedTextColor(BUtils.getColorByAttr(context, R.attr.market_stock_detail_info_hk_f_title_text_checked));
            this.setDivideColor(BUtils.getColorByAttr(context, R.attr.market_stock_detail_info_hk_f_table_bg));
            this.setPopupWidth(100);
        }

        /**
         * Moves the popup up by 10 dp from the position the base class computes.
         */
        @Override
        protected Point calculateXY(Context context) {
            Point point = super.calculateXY(context);
            point.y -= BUtils.dp2px(10);
            return point;
        }
    }

    /**
     * Marks only the chosen title with the checked color and underline, then loads that tab.
     */
    private void checked(int position) {
        int count = mTitleViews.length;
        for (int i = 0; i < count; i++) {
            UnderlineTextView titleView = mTitleViews[i];
            if (position == i) {
                titleView.setTextColor(BUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_info_hk_f_title_text_checked));
                titleView.setUnderlineVisible(true);
            } else {
                titleView.setTextColor(BUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_info_hk_f_title_text_normal));
                titleView.setUnderlineVisible(false);
            }
        }

        onTitleClicked(position);
    }

    /**
     * Reads the code argument and appends the ".HK" suffix used in every request.
     */
    private void getArgumentData() {
        Bundle args = getArguments();
        if (args != null) {
            code = args.getString(CODE_KEY);
            code += ".HK";
        }
    }

    /**
     * Factory that puts the market and code into the arguments, so they survive fragment
     * re-creation.
     */
    public static FinanceStockFragment createFragment(int market, String code) {
        FinanceStockFragment fragment = new FinanceStockFragment();
        Bundle args = new Bundle();
        args.putInt(MARKET_KEY, market);
        args.putString(CODE_KEY, code);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The five branches differ only in their cache and presenter call. Each shows loading, uses a
     * non-empty cached list on a worker thread, and otherwise starts a request whose callback is
     * bound to this cache and tab index.
     */
    private void onTitleClicked(int position) {

        // 0財務評估, 1盈利, 2資產負債表, 3現金流量表, 4近期摘要
        if (position == 0) {
            resetParamCacheConditionBy(mRateInfoParam);
            showLoadingMessage();
            if (mRateInfoParam.mList != null && mRateInfoParam.mList.size() > 0) {
                handleFinanceDataToViewInThread(mRateInfoParam);
            } else {
                presenter.requestFinanceRate(code, getLanguage(), "1",
                        createUpdatableListener(mRateInfoParam, position));
            }
        } else if (position == 1) {
            resetParamCacheConditionBy(mIncomeInfoParam);
            showLoadingMessage();
            if (mIncomeInfoParam.mList != null && mIncomeInfoParam.mList.size() > 0) {
                handleFinanceDataToViewInThread(mIncomeInfoParam);
            } else {
                presenter.requestIncomeInfo(code, getLanguage(), "1",
                        createUpdatableListener(mIncomeInfoParam, position));
            }
        } else if (position == 2) {
            resetParamCacheConditionBy(mBalanceInfoParam);
            showLoadingMessage();
            if (mBalanceInfoParam.mList != null && mBalanceInfoParam.mList.size() > 0) {
                handleFinanceDataToViewInThread(mBalanceInfoParam);
            } else {
                presenter.requestBalanceInfo(code, getLanguage(), "1",
                        createUpdatableListener(mBalanceInfoParam, position));
            }
        } else if (position == 3) {
            resetParamCacheConditionBy(mCashInfoParam);
            showLoadingMessage();
            if (mCashInfoParam.mList != null && mCashInfoParam.mList.size() > 0) {
                handleFinanceDataToViewInThread(mCashInfoParam);
            } else {
                presenter.requestCashInfo(code, getLanguage(), "1",
                        createUpdatableListener(mCashInfoParam, position));
            }
        } else if (position == 4) {
            resetParamCacheConditionBy(mSummaryInfoParam);
            showLoadingMessage();
            if (mSummaryInfoParam.mList != null && mSummaryInfoParam.mList.size() > 0) {
                handleFinanceDataToViewInThread(mSummaryInfoParam);
            } else {
                presenter.requestSummaryInfo(code, getLanguage(), "1",
                        createUpdatableListener(mSummaryInfoParam, position));
            }
        }
    }

    // 监听器构造器
    private IUpdatable<FinanceBean> createUpdatableListener(final ParamCache paramCache, final int position) {
        // The callback stores the result in the cache even when its tab is no longer active, so
        // returning to that tab later needs no new request.
        return new UpdatableAdapter<FinanceBean>() {

            @Override
            public void onUpdateDataList(List<FinanceBean> list, int code, String msg) {
                // The list is cleared and refilled in place rather than replaced.
                if (paramCache.mList == null) {
                    paramCache.mList = new ArrayList<>(list.size());
                } else {
                    paramCache.mList.clear();
                }
                // Sorted by ftDate in descending order, newest first. For example, 20231231 comes
                // before 20230630.
                Collections.sort(list, (o1, o2) -> Long.compare(o2.ftDate, o1.ftDate));
                paramCache.mList.addAll(list);
                // The index check and the parse run under the lock, so a tab switch cannot happen
                // in between. The UI update itself is posted inside handleFinanceDataToView.
                mLock.lock();
                try {
                    if (mPosition == position) {
                        handleFinanceDataToView(paramCache);
                    }
                } finally {
                    mLock.unlock();
                }
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                // Empty and error replies show the error view only if their tab is still active.
                // The check runs on the handler together with the view change.
                getHandler().post(() -> {
                    mLock.lock();
                    try {
                        if (mPosition == position) {
                            showErrorMessage();
                        }
                    } finally {
                        mLock.unlock();
                    }
                });
            }

            @Override
            public void onUpdateError(int code, String msg) {
                getHandler().post(() -> {
                    mLock.lock();
                    try {
                        if (mPosition == position) {
                            showErrorMessage();
                        }
                    } finally {
                        mLock.unlock();
                    }
                });
            }
        };
    }

    /**
     * Parses on the calling thread, which is either a ThreadUtils worker or the presenter
     * callback. Only the view changes are posted to the handler.
     */
    private void handleFinanceDataToView(ParamCache paramCache) {
        // 解析數據
        Result result = new DataChooser().handleData(getContext(), paramCache);
        // 將數據顯示在界面上
        getHandler().post(() -> {
            // Missing or empty headers or rows mean there is nothing to draw, so the error view is
            // shown.
            if (result.titles == null || result.titles.size() == 0 || result.contents == null || result.contents.size() == 0) {
                showErrorMessage();
            } else {
                showDataMessage();
                mTableView.fillContentsVertical(result.titles, result.contents);
            }
        });
    }

    /**
     * 在子线程中分析数据并将分析结果刷新到界面中
     */
    private void handleFinanceDataToViewInThread(final ParamCache paramCache) {
        // Runs the parse of cached data off the calling thread.
        ThreadUtils.getService().execute(() -> handleFinanceDataToView(paramCache));
    }

    /**
     * Turns a cache's bean list into header entries plus rows. Each row is a list of cells in the
     * same order as the headers.
     */
    public static class DataChooser {

        Result handleData(Context context, ParamCache paramCache) {
            // No beans gives a Result with null lists, which handleFinanceDataToView shows as an
            // error.
            if (paramCache.mList == null || paramCache.mList.size() == 0) {
                return new Result();
            }
            return handleFinanceData(context, paramCache);
        }

        private Result handleFinanceData(Context context, ParamCache paramCache) {
            int count = paramCache.mList.size();
            List<List<TableScrollView.ItemData>> contents;
            // 表頭前兩行為單位與報表類型，其後為各項指標
            List<TableScrollView.ItemData> titles = new ArrayList<>();

            // One map per kept bean, keyed by header text, so rows can later be lined up by
            // header.
            List<Map<String, TableScrollView.ItemData>> datas = new ArrayList<>(count);

            String cTitleIndex = UIUtils.getString(context, R.string.finance_type);

            String reportYear = UIUtils.getString(context, R.string.finance_type_year);
            String reportHalfYear = UIUtils.getString(context, R.string.finance_type_half_year);
            // Only the summary tab gets the comparison label added to its report-type cell.
            String tbStr = "";
            if (TextUtils.equals(UIUtils.getString(context, R.string.finance_summary_info), paramCache.getName())) {
                tbStr = UIUtils.getString(context, R.string.finance_same_as);
            }
            String unit = UIUtils.getString(context, R.string.finance_unit);

            // A placeholder type matches neither label, so both flags stay false and both report
            // kinds are kept.
            boolean isReportYear = reportYear.equals(paramCache.reportType);
            boolean isReportHalfYear = reportHalfYear.equals(paramCache.reportType);
            // True while the year is the placeholder, in which case no year filter is applied.
            boolean isReportYearAll = UIUtils.getString(context, R.string.finance_choose_year).equals(paramCache.years);
            for (int i = 0; i < count; i++) {
                FinanceBean financeBean = paramCache.mList.get(i);
                if (financeBean.data == null) {
                    continue;
                }

                // The unit header carries the bean's currency. A header is added once per distinct
                // currency, while the type header is added once in all.
                String cTitleContent = unit + "：" + financeBean.currency;
                TableScrollView.ItemData cTitleContentItemData = TableScrollView.ItemData.create(cTitleContent, 0);
                TableScrollView.ItemData cTitleIndexItemData = TableScrollView.ItemData.create(cTitleIndex, 0);
                if (!titles.contains(cTitleContentItemData)) {
                    titles.add(cTitleContentItemData);
                }
                if (!titles.contains(cTitleIndexItemData)) {
                    titles.add(cTitleIndexItemData);
                }

                if (isReportYearAll == false) {
                    // Filters by prefix of the printed date. Year "2023" keeps 20230630 and skips
                    // 20221231.
                    if (String.valueOf(financeBean.ftDate).startsWith(paramCache.years) == false) {
                        continue;
                    }
                    if (isReportYear) {
                        // "F" beans are the yearly reports and "I" beans the half-year reports. A
                        // specific type keeps only its matching kind.
                        if ("F".equals(financeBean.reportType)) {
                            Map<String, TableScrollView.ItemData> data = saveFinanceData(titles, financeBean, cTitleContent,
                                    cTitleIndex, reportYear, tbStr);
                            datas.add(data);
                        }
                    } else if (isReportHalfYear) {
                        if ("I".equals(financeBean.reportType)) {
                            Map<String, TableScrollView.ItemData> data = saveFinanceData(titles, financeBean, cTitleContent,
                                    cTitleIndex, reportHalfYear, tbStr);
                            datas.add(data);
                        }
                    } else {
                        // With no type chosen, a bean that is not "F" is labelled half-year.
                        String key = "F".equals(financeBean.reportType) ? reportYear : reportHalfYear;
                        Map<String, TableScrollView.ItemData> data = saveFinanceData(titles, financeBean, cTitleContent,
                                cTitleIndex, key, tbStr);
                        datas.add(data);
                    }
                } else {
                    // Same type handling as above, without the year filter.
                    if (isReportYear) {
                        if ("F".equals(financeBean.reportType)) {
                            Map<String, TableScrollView.ItemData> data = saveFinanceData(titles, financeBean, cTitleContent,
                                    cTitleIndex, reportYear, tbStr);
                            datas.add(data);
                        }
                    } else if (isReportHalfYear) {
                        if ("I".equals(financeBean.reportType)) {
                            Map<String, TableScrollView.ItemData> data = saveFinanceData(titles, financeBean, cTitleContent,
                                    cTitleIndex, reportHalfYear, tbStr);
                            datas.add(data);
                        }
                    } else {
                        String key = "F".equals(financeBean.reportType) ? reportYear : reportHalfYear;
                        Map<String, TableScrollView.ItemData> data = saveFinanceData(titles, financeBean, cTitleContent,
                                cTitleIndex, key, tbStr);
                        datas.add(data);
                    }
                }

            }

            int size = datas.size();
            // When nothing matched, the capacity of 2 fits the two filler rows built further down.
            contents = new ArrayList<>(size == 0 ? 2 : size);
            if (size > 0) {// 有數據
                for (int i = 0; i < size; i++) {
                    Map<String, TableScrollView.ItemData> data = datas.get(i);
                    List<TableScrollView.ItemData> row = new ArrayList<>(data.size());
                    for (TableScrollView.ItemData title : titles) {
                        // A header that a row has no entry for gives a null cell in that row.
                        row.add(data.get(title.value));
                    }
                    contents.add(row);
                }
                // A single report gets a row of tab-character cells appended, so the table always
                // has at least two rows.
                if (size == 1) {// 只有一行數據
                    List<TableScrollView.ItemData> row = new ArrayList<>(titles.size());
                    int crow = titles.size();
                    for (int i = 0; i < crow; i++) {
                        row.add(TableScrollView.ItemData.create("\t", 0));
                    }
                    contents.add(row);
                }
            } else {// 無數據,創建假數據(將數據以空顯示)
                // With no matching report, headers are taken from every key in the cache under a
                // fixed HKD unit label, and the rows are filled with blank cells.
                Result coverResult = getEmptyDataResult(paramCache, cTitleIndex, unit + "：HKD");
                titles.clear();
                titles.addAll(coverResult.titles);
                contents.clear();
                contents.addAll(coverResult.contents);
            }

            Result result = new Result();
            result.titles = titles;
            result.contents = contents;
            return result;
        }

        /**
         * Builds an empty table whose headers are all keys seen in the cache, with two rows of tab
         * cells.
         */
        private Result getEmptyDataResult(ParamCache paramCache, String cTitleIndex, String cTitleContent) {
            List<TableScrollView.ItemData> keys = paramCache.getKeys();
            List<List<TableScrollView.ItemData>> contents = new ArrayList<>();
            // Both inserts go to index 0, so the unit header ends up first and the type header
            // second, matching handleFinanceData.
            keys.add(0, TableScrollView.ItemData.create(cTitleIndex, 0));
            keys.add(0, TableScrollView.ItemData.create(cTitleContent, 0));
            int count = keys.size();
            List<TableScrollView.ItemData> row1 = new ArrayList<>(count);
            List<TableScrollView.ItemData> row2 = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                row1.add(TableScrollView.ItemData.create("\t", 0));
                row2.add(TableScrollView.ItemData.create("\t", 0));
            }
            contents.add(row1);
            contents.add(row2);

            Result result = new Result();
            result.titles = keys;
            result.contents = contents;
            return result;
        }

        /**
         * Builds one row map for a bean. The unit header maps to ftDate, the type header maps to
         * the report label, and each data key maps to its formatted value with a secondary value.
         */
        private Map<String, TableScrollView.ItemData> saveFinanceData(List<TableScrollView.ItemData> titles, FinanceBean financeBean, String cTitleContent, String cTitleIndex, String reportType, String tb) {
            int cData = financeBean.data.size();
            Map<String, TableScrollView.ItemData> data = new HashMap<>(cData);
            String time = String.valueOf(financeBean.ftDate);

            // For the summary tab, the comparison label is added in full-width parentheses after
            // the report label.
            String cIndex = reportType + (!TextUtils.isEmpty(tb) ? ("（" + tb + "）") : "");
            data.put(cTitleContent, TableScrollView.ItemData.create(time, 0));
            data.put(cTitleIndex, TableScrollView.ItemData.create(cIndex, 0));
            for (int j = 0; j < cData; j++) {
                KeyValueBean kValuBean = financeBean.data.get(j);
                String key = kValuBean.key;
                String value = kValuBean.value;
                int isMarked = kValuBean.isMarked;

                //根据key获取数据
                String tbVal = financeBean.getValueBy(key);

                // New keys are added to the shared header list in the order first seen, carrying
                // the key's mark flag.
                TableScrollView.ItemData keyData = TableScrollView.ItemData.create(key, kValuBean.isMarked);
                if (!titles.contains(keyData)) {
                    titles.add(keyData);
                }

                // Both the traditional and the simplified form of the coverage-period (months) key
                // get no secondary value.
                if ("覆蓋時期(月)".equals(key) || "覆盖时期(月)".equals(key)) {
                    tbVal = "";
                }

                // An empty value or the text "null" is shown as "--" and is not parsed.
                if (TextUtils.isEmpty(value) || "null".equals(value)) {
                    data.put(key, TableScrollView.ItemData.create("--", tbVal, isMarked));
                } else {
                    // Other values are parsed to a double and formatted with 2 decimals by the
                    // toolkit formatter.
                    data.put(key, TableScrollView.ItemData.create(NumberUtils.format2ChinaHK(NumberUtils.toDouble(value), 2, true), tbVal, isMarked));
                }

            }
            return data;
        }

    }

    /**
     * Per-tab state: the tab's label, its saved year and type filter, and its last fetched bean
     * list, which stays null until the first reply.
     */
    private static class ParamCache {
        private final String name;
        String reportType;
        String years;
        private List<FinanceBean> mList;

        ParamCache(String name) {
            this.name = name;
        }

        /**
         * Union of data keys across beans, in the order first seen, each with empty secondary
         * text. The list is new on each call, so callers may change it.
         */
        List<TableScrollView.ItemData> getKeys() {
            if (mList == null || mList.size() <= 0) {
                return new ArrayList<>(0);
            }
            int size = mList.size();
            List<TableScrollView.ItemData> keys = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                FinanceBean bean = mList.get(i);
                if (bean == null || bean.data == null) {
                    continue;
                }
                int dSize = bean.data.size();
                for (int j = 0; j < dSize; j++) {
                    KeyValueBean valBean = bean.data.get(j);
                    TableScrollView.ItemData key = TableScrollView.ItemData.create(valBean.key, "", valBean.isMarked);
                    if (!keys.contains(key)) {
                        keys.add(key);
                    }
                }
            }

            return keys;
        }

        /**
         * Distinct years as the first four characters of each ftDate, in list order; this needs
         * ftDate to print as at least four characters.
         */
        List<String> getYears() {
            if (mList == null || mList.size() <= 0) {
                return new ArrayList<>(0);
            }

            int size = mList.size();
            List<String> years = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                String year = String.valueOf(mList.get(i).ftDate).substring(0, 4);
                if (!years.contains(year)) {
                    years.add(year);
                }
            }

            return years;
        }

        String getName() {
            return this.name;
        }
    }

    /**
     * Holder for parsed headers and rows. Both stay null when there is no data.
     */
    private static class Result {
        List<TableScrollView.ItemData> titles;
        List<List<TableScrollView.ItemData>> contents;
    }


    /**
     * The helpers below go through getContext(), so they need the fragment to be attached.
     */
    private String getString2(int strId) {
        return UIUtils.getString(getContext(), strId);
    }

    private int getColorByAttr(int attr) {
        return BUtils.getColorByAttr(getContext(), attr);
    }

    private String[] getArrays(int arraysId) {
        return getContext().getResources().getStringArray(arraysId);
    }

    /**
     * Language parameter sent with every presenter request, taken from the current theme settings.
     */
    private String getLanguage() {
        return ThemeUtil.getLanguageForParams(getContext());
    }
}
