/*
 * Hosts the landscape chart on top of AbstractChartFragment. It sizes the chart view mSqc from the
 * screen height and keeps its indicators in step with the stored selection. On resume, two global
 * flags in IndexConst decide whether to reload the indicator lists, refresh the chart, or both.
 * Clicking a main or sub indicator toggles it in mSqc, loads its data through mPresenter, and
 * broadcasts the change so other chart pages follow. A weight change, from the radio group or from
 * setCurrentWeight, reloads data and broadcasts "chart.view.change_weight". If the hosting
 * activity implements Callback, it is told about each switch between the trend and K-line tabs.
 */
package com.cyvivio.app.main.market.chart.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.cyvivio.R;
import com.cyvivio.app.base.wrap.StockDetailWrapData2;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.market.chart.entity.CandleLineSet;
import com.cyvivio.app.main.market.chart.entity.TParameter;
import com.cyvivio.app.main.market.chart.helper.AbsCrossLineHelper;
import com.cyvivio.app.main.market.chart.helper.IndexInChartHandler;
import com.cyvivio.app.main.market.chart.helper.IndexRadioButtonHandler;
import com.cyvivio.app.main.market.chart.helper.PortraitCrossLineKlineHelper;
import com.cyvivio.app.main.market.chart.helper.PortraitCrossLineTrendHelper;
import com.cyvivio.app.main.market.chart.presenter.IGetPagerData;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.main.market.chart.widget.ChartType;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.TrendData;
import com.cyvivio.app.main.market.widget.NewNestedScrollView;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.Constant;
import com.cyvivio.common.listener.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valvarex.quote.chart.entity.IndexCacheData;
import net.valvarex.quote.chart.view.IndexConst;
import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 横屏K线
 */
public class StockChartLandscapeFragment extends AbstractChartFragment
        implements RadioGroup.OnCheckedChangeListener, IndexInChartHandler.OnItemCheckListener, IGetPagerData{

    /**
     * Set only when the attaching context implements Callback. Otherwise it is null, and
     * tab-switch notifications are skipped.
     */
    private Callback mCallback;
    /**
     * Display name of the current weight. It is matched against the forward_weight and none_weight
     * strings in setWeightData, and initLayoutByChild replaces it with the name of mWeightType.
     */
    private String mCurrentWeight = BUtils.getString(R.string.chart_weight);
    protected FrameLayout mSqcParentLayout;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A context that isn't a Callback makes the cast throw, which is caught and turned
            // into null.
            mCallback = (Callback) context;
        } catch (Exception e) {
            mCallback = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the global touch-intercept helper registered in initLayoutByChild, so Constant no
        // longer holds on to this fragment's scroll view.
        Constant.setLandscapeScrollViewTouchInterceptHelper(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkRefresh();
    }

    /**
     * Both flags are global. Each is reset as it is handled, so a change is acted on once. Either
     * flag leads to a single onRefresh. For example, ALL_SKILL_CHANGED true and
     * INDEX_PARAM_CHANGED false reloads the indicator lists, clears that flag and refreshes once.
     */
    private void checkRefresh() {
        Boolean sAllSkillChanged = IndexConst.ALL_SKILL_CHANGED.get();
        Boolean sIndexParamChanged = IndexConst.INDEX_PARAM_CHANGED.get();
        boolean isRefresh = false;
        boolean isClear = false;
        // A null flag counts as false.
        if (sAllSkillChanged != null && sAllSkillChanged) {
            isClear = true;
        }
        if (sIndexParamChanged != null && sIndexParamChanged) {
            isRefresh = true;
        }

        if (isClear) {
            //重置状态并重新读取指标
            IndexConst.ALL_SKILL_CHANGED.set(false);
            initAllIndexType();
        }
        if (isRefresh) {
            IndexConst.INDEX_PARAM_CHANGED.set(false);
        }
        if (isRefresh || isClear) {
            onRefresh();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_market_stock_detail_chart_landscape;
    }

    @Override
    protected void initLayoutByChild(View rootView) {
        super.initLayoutByChild(rootView);
        mSqc.setOnChangeMinimumHeightListener(this);
        mSqcParentLayout = rootView.findViewById(R.id.chart_view_parent_layout_id);
        // The weight name is taken from the chart before the radio handler is checked, so later
        // weight comparisons start from mWeightType.
        mCurrentWeight = mSqc.getWeightNameByType(mWeightType);
        mRadioButtonHandler.setCheckedById(mCurrentId);
        mSqc.showIndexInChartHandlerView(false);
        mSqc.setOnItemCheckListener(this);
        mSqc.showLandscapeView(false);
        initAllIndexType();
        // Heights are computed in a post, after the view has been laid out.
        getHandler().post(() -> {
            // Chart height is the screen height minus 102dp.
            int chartHeight = BUtils.getHeight() - BUtils.dp2px(102);
            mSqc.changeChartViewHeight(chartHeight, 0);
            try {
                //动态居中
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFiveDataDrawer.getLayoutParams();
                int dp45 = ChartUtils.dp2px(45);
                int totalHeight = chartHeight - ChartUtils.dp2px(20);
                int subTotalHeight = totalHeight / 3;
                // Centres the five-day drawer in the upper two thirds of the chart area. At a
                // density of 1 with chartHeight 1000, totalHeight is 980 and subTotalHeight is
                // 326, so topMargin = 654/2 - 45/2 + 10 = 327 - 22 + 10 = 315.
                params.topMargin = (totalHeight - subTotalHeight) / 2 - dp45 / 2 + ChartUtils.dp2px(10);//这个10是上面的title还有点高度的调整
                mFiveDataDrawer.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        NewNestedScrollView scrollView = rootView.findViewById(R.id.new_nested_scroll_view_id);
        // The helper is stored globally and cleared again in onDetach.
        Constant.setLandscapeScrollViewTouchInterceptHelper(scrollView.getTouchInterceptHelper());

        // The first refresh runs only after the listeners and indicator lists are set up.
        onRefresh();
    }

    /**
     * Builds the checked list from the main and sub lists given by the subclass hooks, or from
     * storage when a hook returns null. Only when both hooks return null, as they do in this
     * class, is the list filtered and the missing skills dropped from the chart.
     */
    protected void initAllIndexType() {
        Map<String, IndexCacheData> skillMap = manager.readAllSkillMap(getContext());
        List<String> checkList = new ArrayList<>();

        List<String> mainSkillListList = getMainSkillList();
        List<String> subSkillListList = getSubSkillList();
        boolean mainFrag = mainSkillListList != null;
        boolean subFrag = subSkillListList != null;
        mainSkillListList = mainFrag ? mainSkillListList : manager.readMainChart(getContext());
        subSkillListList = subFrag ? subSkillListList : manager.readSubChart(getContext());
        checkList.addAll(mainSkillListList);
        checkList.addAll(subSkillListList);
        if (!mainFrag && !subFrag) {
            checkList = manager.filterSkillFromCommonMap(getContext(), checkList);
            notifyOtherPageRemovingSkill(skillMap, checkList);
        }
    }

    /**
     * Each checked skill that has no entry in skillMap is removed from mSqc, both as a main and as
     * a sub indicator. Its localized name is then broadcast as "chart.view.remove_skill" so other
     * pages drop it too.
     */
    private void notifyOtherPageRemovingSkill(Map<String, IndexCacheData> skillMap, List<String> checkList) {
        for (String skill : checkList) {
            IndexCacheData info = skillMap.get(skill);
            if (info == null) {
                mSqc.removeMainSkill(skill, false);
                mSqc.remove(skill);
                String skillName = IndexCacheUtils.getSkillName(getContext(), skill, manager.isTrend());
                boolean mainSkill = IndexCacheUtils.isMainSkill(skill);
                IndexCacheData data = new IndexCacheData(skill, mainSkill);
                notifySkillChanged(skillName, data, "chart.view.remove_skill");
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.setIGetPageDataListener(this);
    }

    /** Only a chart opened from the Methods page gets the method type in its arguments. */
    @Override
    protected boolean isMethodType() {
        return getArguments() != null && getArguments().containsKey("method_type");
    }

    /**
     * Only the weight group is handled. Forward maps to 1 and none to 0. Any other checked id
     * keeps mWeightType but still reloads and broadcasts.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getId() == R.id.item_weight_layout_id) {
            if (checkedId == R.id.item_weight_forward_id) {
                mWeightType = 1;
            } else if (checkedId == R.id.item_weight_none_id) {
                mWeightType = 0;
            }
            loadData(mRadioButtonHandler.getCheckedIndexId());
            Intent intent = new Intent("chart.view.change_weight");
            intent.putExtra("weight", mWeightType);
            AppUtil.sendLocalBroadcast(getContext(), intent);
        }
    }

    /**
     * Runs the presenter fetch and the broadcast only when checkMainSkill reports a change. Method
     * pages read only the main indicators themselves. isAdd is worked out from the list as it
     * stands after checkMainSkill has run.
     */
    private void clickMainSkill(String indexType, String zhName) {
        boolean isMethod = isMethodType();
        boolean isChanged = false;
        if (checkMainSkill(indexType, true, !isMethod)) {
            isChanged = true;
            List<String> indexList = null;
            //策略页面只取主图指标本身
            if (isMethod) {
                indexList = mSqc.getMainSkillListOnly();
            } else {
                indexList = mSqc.getMainSkillList();
            }
            boolean isAdd = !indexList.contains(indexType);
            mPresenter.fetchMainSkillIndexInThread(indexType,indexList,isAdd);
            notifyKLineScale(indexList);
        }
        // Data is loaded when no K-line data exists yet, even if the indicator didn't change.
        if(!mPresenter.hasKlineData()){
            loadData(mRadioButtonHandler.getCheckedIndexId());
        }
        if (isChanged) {
            boolean mainSkill = IndexCacheUtils.isMainSkill(indexType);
            IndexCacheData data = new IndexCacheData(indexType, mainSkill);
            notifySkillChanged(zhName, data, "chart.view.change_skill");
        }
    }


    private void clickSubSkill(String indexType, String zhName) {
        clickSubSkill(-1,indexType,zhName);
    }

    /**
     * position -1 lets mSqc pick where to add the chart. On a successful add, the view scrolls
     * down to the bottom of mSqc and onKlineClicked(0) runs, which also notifies the host and
     * resizes. On removal or a rejected add, only the height is rechecked.
     */
    private void clickSubSkill(int position, String indexType, String zhName) {
        if (beforeLoadingSkillData(position,zhName, indexType)) {
            NestedScrollView scrollView = (NestedScrollView) mSqcParentLayout.getParent();
            // Posted so canScrollVertically sees the layout that includes the new sub chart.
            scrollView.post(() -> {
                if (scrollView.canScrollVertically(1)) {
                    scrollView.smoothScrollTo(scrollView.getScrollX(), mSqc.getHeight());
                }
            });
            onKlineClicked(0);
        } else {
            //需要计算高度
            checkKlineChartViewHeight();
        }
    }

    /**
     * Note the argument order, with zhName first, which is the reverse of clickSubSkill.
     */
    private boolean beforeLoadingSkillData(String zhName, String indexType) {
        return beforeLoadingSkillData(-1,zhName,indexType);
    }

    /**
     * Toggles the indicator and returns true only when it was newly added. A present indicator is
     * removed and false is returned. An added one becomes skillOfSub, has its data loaded, and
     * both cases are broadcast. A rejected add shows the limit toast only when six sub charts are
     * already present; any other rejection is silent.
     */
    private boolean beforeLoadingSkillData(int position, String zhName, String indexType) {
        if (mSqc.contains(indexType)) {
            mSqc.remove(indexType, !isMethodType());
            IndexCacheData data = new IndexCacheData(indexType, IndexCacheUtils.isMainSkill(indexType));
            notifySkillChanged(zhName, data, "chart.view.change_skill");
            return false;
        }
        if (mSqc.add(position,indexType, !isMethodType())) {
            skillOfSub = indexType;
            loadSkillData(indexType);
            IndexCacheData data = new IndexCacheData(indexType, IndexCacheUtils.isMainSkill(indexType));
            notifySkillChanged(zhName, data, "chart.view.change_skill");
            return true;
        } else {
            if (mSqc.getSubSkillCount() == 6) {
                CommonUtils.toast(getContext(), R.string.chart_max_sub_skill_tips);
            }
            return false;
        }
    }

    @Override
    protected void onTrendClicked(int checkId) {
        // The parent handling runs first, then the host is told of the "trend" tab, then the
        // height is reset.
        super.onTrendClicked(checkId);
        if (mCallback != null) {
            mCallback.nextStep(checkId, "trend");
        }
        checkTrendChartViewHeight();
    }

    @Override
    protected void onKlineClicked(int checkId) {
        super.onKlineClicked(checkId);
        if (mCallback != null) {
            mCallback.nextStep(checkId, "kline");
        }
        // Resizing depends on the sub-chart count, which the parent handling may have changed.
        checkKlineChartViewHeight();
        LogUtils.DEBUG.i("横屏，K线回调");
    }


    @Override
    protected TParameter getTParameter() {
        // A new parameter is built on each call, with trend indicator lists read from
        // trendManager's storage.
        TParameter parameter = new TParameter();
        List<String> mainSkillList = trendManager.readMainChart(getContext());
        List<String> subSkillList = trendManager.readSubChart(getContext());
        parameter.setMainSkillList(mainSkillList);
        parameter.setSubSkillList(subSkillList);
        return parameter;
    }

    private void checkTrendChartViewHeight() {
        post(() -> {
            mSqc.changeChartViewHeight(0, 1);
        });
    }

    /**
     * Posted so the sub-chart count includes changes made in this pass. With no sub charts the
     * chart is resized with 3 as the second argument, otherwise with 1.
     */
    private void checkKlineChartViewHeight() {
        post(() -> {
            if (mSqc.getSubSkillCount() == 0) {
                mSqc.changeChartViewHeight(0, 3);
            } else {
                mSqc.changeChartViewHeight(0, 1);
            }
        });
    }

    @Override
    protected SparseArray<ChartType> createChartTypes() {
        // Starts from the parent's mapping and swaps in the large variants. Every minute period
        // from 1 to 120 shares K_MINUTES_BIG.
        SparseArray<ChartType> types = super.createChartTypes();
        types.put(R.id.chart_day_k, ChartType.K_DAY_BIG);
        types.put(R.id.chart_week_k, ChartType.K_WEEK_BIG);
        types.put(R.id.chart_month_k, ChartType.K_MONTH_BIG);
        types.put(R.id.chart_1minute_k, ChartType.K_MINUTES_BIG);
        types.put(R.id.chart_3minute_k, ChartType.K_MINUTES_BIG);
        types.put(R.id.chart_5minute_k, ChartType.K_MINUTES_BIG);
        types.put(R.id.chart_15minute_k, ChartType.K_MINUTES_BIG);
        types.put(R.id.chart_30minute_k, ChartType.K_MINUTES_BIG);
        types.put(R.id.chart_60minute_k, ChartType.K_MINUTES_BIG);
        types.put(R.id.chart_120minute_k, ChartType.K_MINUTES_BIG);
        return types;
    }

    @Override
    protected HashMap<String, ChartType> createSubChartTypes(){
        // Returns the shared static map from ChartUtils itself, so changes to it reach every user
        // of that map.
        return ChartUtils.BIG_CHART_TYPES;
    }

    @Override
    protected void initMoreRadioButtonsByChild(IndexRadioButtonHandler radioGroup, View rootView) {
    }

    @Override
    public void updateView(Symbol symbol) {
        super.updateView(symbol);
    }

    @Override
    protected AbsCrossLineHelper<TrendData> createCrossLineTrendHelper(Context context) {
        return new PortraitCrossLineTrendHelper(context);
    }

    @Override
    protected AbsCrossLineHelper<CandleLineSet> createCrossLineKlineHelper(Context context) {
        return new PortraitCrossLineKlineHelper(context);
    }

    @Override
    public void onMinimumHeightChanged(int height) {
        // Posted so the sub-chart count reflects the current layout. Only a chart without sub
        // charts shrinks to the minimum height.
        super.onMinimumHeightChanged(height);
        post(() -> {
            //没有副图时，图表高度取最小高度
            if (mSqc.getSubSkillCount() == 0) {
                UIUtils.setViewHeight(mSqc, height);
            }
        });
        LogUtils.DEBUG.i(getClass().getSimpleName(),"最小高度="+height);
    }

    @Override
    public Symbol getSymbol() {
        // Both getters read from StockDetailWrapData2 through the wrap-data provider and return
        // null when no provider is set.
        if (mIGetWrapData != null) {
            return ((StockDetailWrapData2)mIGetWrapData.getWrapData(StockDetailWrapData2.class)).getSymbol();
        }
        return null;
    }

    @Override
    public Finance getFinance() {
        if (mIGetWrapData != null) {
            return (( StockDetailWrapData2 )mIGetWrapData.getWrapData(StockDetailWrapData2.class)).getFinance();
        }
        return null;
    }

    @Override
    public void onSuccess(int reqCode, String reqName, Object... appResponse) {
        super.onSuccess(reqCode, reqName, appResponse);
        // Reads the stored main indicators, falling back to IndexCacheUtils when manager is null.
        // If they include "游资追踪", that indicator set is refreshed again 1.5 seconds after each
        // successful response.
        List<String> mainSkillList = null;
        if (manager != null) {
            mainSkillList = manager.readMainChart(getContext());
        } else {
            mainSkillList = IndexCacheUtils.readMainChart(getContext());
        }
        if (mainSkillList.contains("游资追踪")) {
            final List<String> refreshList = mainSkillList;
            post(() -> {
                mPresenter.refreshMainSkill(refreshList);
                LogUtils.DEBUG.i("游资追踪刷新");
            }, 1500L);

        }
    }

    /**
     * Maps the weight name back to its type. An unknown name keeps mWeightType as it is but still
     * reloads and broadcasts, the same as onCheckedChanged.
     */
    private void setWeightData() {
        if (mCurrentWeight.equals(getString(R.string.forward_weight))) {
            mWeightType = 1;
        } else if (mCurrentWeight.equals(getString(R.string.none_weight))) {
            mWeightType = 0;
        }
        loadData(mRadioButtonHandler.getCheckedIndexId());
        Intent intent = new Intent("chart.view.change_weight");
        intent.putExtra("weight", mWeightType);
        AppUtil.sendLocalBroadcast(getContext(), intent);
    }

    private int getIdByWeightType(int type) {
        // Type 1 maps to the forward radio id. Every other type maps to chart_weight_none.
        switch (type) {
            case 1:
                return R.id.item_weight_forward_id;
            default:
                return R.id.chart_weight_none;
        }
    }

    @Override
    public void onItemChecked(int type) {
        // 4 zooms in, 0 zooms out, 2 moves right and 1 moves left. Any other type, for example 3,
        // does nothing.
        switch (type) {
            case 4:
                mSqc.zoomIn();
                break;
            case 0:
                mSqc.zoomOut();
                break;
            case 2:
                mSqc.move2Right();
                break;
            case 1:
                mSqc.move2Left();
                break;
        }
    }

    @Override
    protected void switchSubIndex(String from, String title) {
        final List<IndexCacheData> checkList = manager.readAllSkillList(getContext());
        int position = getIndexPosition(from);
        post(() -> {
            for (int i = 0; i < checkList.size(); i++) {
                handleSingleSubIndex(position, from, title, checkList.get(i).id);
            }
        });
        super.switchSubIndex(from, title);
    }

    private void handleSingleSubIndex(int position, String from, String title, String id) {
        if (TextUtils.equals(id, from)) {
            clickSubSkill(from, from);
        }
        if (TextUtils.equals(id, title)) {
            clickSubSkill(position,title,title);
        }
    }

    /**
     * @param weight 修改后名称
     */
    @Override
    public void setCurrentWeight(String weight) {
        // TextUtils.equals treats two nulls as equal, so choosing the current weight again does
        // not reload.
        if (!TextUtils.equals(mCurrentWeight, weight)) {
            mCurrentWeight = weight;
            setWeightData();
        }
    }

    @Override
    public String getCurrentWeight() {
        return mCurrentWeight;
    }

    @Override
    public List<String> getMainSkillList() {
        // Both list getters return null, so initAllIndexType reads the stored lists and runs the
        // filter.
        return null;
    }

    @Override
    public List<String> getSubSkillList() {
        return null;
    }

    @Override
    protected int getOrientation(){
        return 1;
    }
}
