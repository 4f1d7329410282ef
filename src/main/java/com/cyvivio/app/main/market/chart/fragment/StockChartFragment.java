/*
 * Drives the portrait stock-detail chart. It wires a K-line indicator tab bar and a trend
 * indicator tab bar to the shared chart controller mSqc, then adds, removes or reloads main and
 * sub indicators in response to local broadcasts, tab-bar callbacks and lifecycle events. Requests
 * from helpers arrive through nextStep: type 1 goes to the trend path, and other types go to
 * setupIndexName2Field, which toggles an indicator by its display name. The fields mCurrentId,
 * mCurrentSelectId, currentCheckedIndex and isChangeSkills let onResume, onRefresh and
 * onFragmentShown reload data after another screen changes the period or the indicator set.
 * Interval-statistics results are tagged with the current stock and passed to a listener set from
 * outside.
 */
package com.cyvivio.app.main.market.chart.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;

import com.cyvivio.R;
import com.cyvivio.app.base.OnResultListener;
import com.cyvivio.app.base.wrap.StockDetailWrapData;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.index.IndexPermissionUtils;
import com.cyvivio.app.main.market.chart.entity.CandleLineSet;
import com.cyvivio.app.main.market.chart.entity.IntervalStatisticsResult;
import com.cyvivio.app.main.market.chart.entity.TParameter;
import com.cyvivio.app.main.market.chart.helper.AbsCrossLineHelper;
import com.cyvivio.app.main.market.chart.helper.IndexInChartHandler;
import com.cyvivio.app.main.market.chart.helper.IntervalStatisticsHelper;
import com.cyvivio.app.main.market.chart.helper.PortraitCrossLineKlineHelper;
import com.cyvivio.app.main.market.chart.helper.PortraitCrossLineTrendHelper;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.BSTitle;
import com.cyvivio.app.main.market.quotation.entity.TrendData;
import com.cyvivio.app.main.market.template.activity.IndexBarManagerActivity;
import com.cyvivio.app.main.market.template.activity.IndexTemplateBarManagerActivity;
import com.cyvivio.app.main.market.template.helper.AbsIndexScrollTabHelper;
import com.cyvivio.app.main.market.template.helper.IndexInterceptor;
import com.cyvivio.app.main.market.template.helper.IndexTemplateScrollTabHelper;
import com.cyvivio.app.main.market.template.helper.TrendIndexScrollTabHelper;
import com.cyvivio.app.main.market.template.viewmodel.IndexTemplateCacheViewModel;
import com.cyvivio.app.main.preference.Preferences;
import com.cyvivio.app.main.preference.ValuePreference;
import com.cyvivio.app.main.stats.BuriedPointManager;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.Constant;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.valvarex.quote.chart.entity.IndexCacheData;
import com.cyvivio.common.BroadcastRegister;
import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.listener.AvoidDoubleClickListener;
import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 股票详情-图表
 */

public class StockChartFragment extends AbstractChartFragment
        implements  IndexInChartHandler.OnItemCheckListener,
                    BroadcastRegister.Callback,
                    TCallback<IndexCacheData>,
                    Function2<List<String>,List<String>, Unit>,
                    OnResultListener<IntervalStatisticsResult> {

    /**
     * Sentinel meaning no landscape jump has been recorded; onResume compares currentCheckedIndex
     * against it so a freshly created fragment does not trigger an extra reload.
     */
    private static final int    DEFAULT_INDEX = -800;
    /**
     * Holds the initial resource text only until initLayoutByChild replaces it with the name of
     * the stored weight type; loadMainSkillWeightData and setCurrentWeight update it later.
     */
    private String              mCurrentWeight = BUtils.getString(R.string.chart_weight);
    /**
     * Period id captured in onLandscapeInvoked; when onResume finds mCurrentSelectId different
     * from it, the chart is reloaded on the selected period.
     */
    protected int               currentCheckedIndex = DEFAULT_INDEX;
    /**
     * Receiver for the six local actions registered in initLayoutByChild and handled in onReceive;
     * it is unregistered in onDestroyView.
     */
    private BroadcastRegister   mIndexChangeRegister;/** 指标切换监听器 */
    /** 指标按钮布局，主图和副图 */
    private View                mIndexParentLayout;
    /**
     * Hosts the trend-mode tab bar, which is shown instead of the K-line bar while a one-day or
     * five-day period is checked.
     */
    private View                mTrendIndexParentLayout;
    /** 指标按钮，主图和副图处理器 */
    private IndexTemplateScrollTabHelper mScrollTabHelper;
    /**
     * Stays null when trendManager is null, so every use is null-checked.
     */
    private AbsIndexScrollTabHelper mTrendScrollTabHelper;
    /**
     * Resized together with the chart in the posted height adjustment, and given the same minimum
     * height in onMinimumHeightChanged.
     */
    private View                mDrawerLayout;/** 五档数据抽屉的父布局 */
    /**
     * Set when another page broadcasts a refresh; onResume consumes it to reload the current
     * period.
     */
    private boolean             isChangeSkills = false;

    /**
     * Binds the indicator bars, reads the stored weight, sizes the chart for certain market types,
     * registers for chart broadcasts and hooks up interval statistics.
     */
    @Override
    protected void initLayoutByChild(View root) {
        super.initLayoutByChild(root);
        //指标按钮布局
        mIndexParentLayout = root.findViewById(R.id.market_stock_detail_chart_top_layout_id);
        //走势模式按钮，包含主图、副图
        mTrendIndexParentLayout = root.findViewById(R.id.trend_index_layout);
        // The weight name is derived from the type, so the type must be read first.
        mWeightType = mSqc.readWeightType();
        mCurrentWeight = mSqc.getWeightNameByType(mWeightType);
        mDrawerLayout = root.findViewById(R.id.chart_five_data_layout_parent);
        initIndexBar(mIndexParentLayout,mTrendIndexParentLayout);
        // Registers this fragment as the item-check listener so the in-chart handler's zoom, move
        // and full-screen codes reach onItemChecked.
        mSqc.showIndexInChartHandlerView(false);
        mSqc.setOnItemCheckListener(this);
        // Both chart areas get a listener that does nothing, so taps on them start no action from
        // this fragment.
        View.OnClickListener listener = v -> { };
        mSqc.setMainViewOnClickListener(listener);
        mSqc.setSubViewOnClickListener(listener);


        // Posted to the handler so that it runs after the current layout pass. The height change
        // applies only to stock types 3, 9, 10, 11 and 19 or international indices, and never to
        // Hong Kong futures or funds.
        getHandler().post(()->{
            int markerId = mStock.marketId;
            int type = Stocks.getStockType(markerId);
            if((type == 3 || type == 9 || type == 19 || type == 10 || type == 11
                    || Stocks.isInternationalIndex(markerId))
                    && !Stocks.isHKFutures(markerId)
                    && !Stocks.isHKFund(getContext(), markerId)){
                // Screen height minus 315dp; for example, a 2340px screen at density 3 gives 2340
                // - 945 = 1395px, which the chart, the drawer and the tick list all receive.
                int height = BUtils.getHeight() - BUtils.dp2px(315);
                mSqc.changeChartViewHeight(height, 0);
                changeViewHeight(mDrawerLayout, height);
                changeDrawerPosition();
                if (mBSTickDataWrap != null) {
                    mBSTickDataWrap.setTickAdapterHeight(height);
                }
            }
        });

        // Every action listed here has a branch in onReceive; adding an action needs a matching
        // branch there.
        String[] actions = new String[] {
                "chart.view.change_weight",
                "chart.view.change_skill",
                "chart.view.remove_skill",
                "chart.view.refresh",
                "template_update_status",
                "index_template_unselect"
        };

        mIndexChangeRegister = BroadcastRegister.registerLocal(getContext(), this,actions);

        // Hides the full-screen entry when the flag isOpenFullScreenBtn is false.
        if(mSqc != null && !isOpenFullScreenBtn){
            hideFullScreenBtn();
        }

        // 如果图表不是分时，刷新图表数据
        if (getCheckedIndexId() != R.id.chart_one_day) {
            onRefresh();
        }
        // Runs last so the interval-statistics helper reports to this fragment only after the
        // chart controller is set up.
        initIntervalStatistics();
    }

    /**
     * Does nothing when the view or its layout params are null; setLayoutParams is called again so
     * the new height is applied.
     */
    private void changeViewHeight(View view,int height) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.height = height;
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * The top margin is (screen height - 315dp - 45dp) / 3 - 9dp; on a 2340px screen at density 3
     * that is (2340 - 945 - 135) / 3 - 27 = 393px. A failed cast or a null drawer is caught and
     * printed, which leaves the margin unchanged.
     */
    private void changeDrawerPosition() {
        try {
            int statue = BUtils.getHeight() - BUtils.dp2px(315) - BUtils.dp2px(45);
            int margin = statue/3 - BUtils.dp2px(9);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFiveDataDrawer.getLayoutParams();
            params.topMargin = margin;
            mFiveDataDrawer.setLayoutParams(params);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps the in-chart handler codes: 0 zoom out, 1 move left, 2 move right, 3 landscape, 4 zoom
     * in, 5 landscape with the order book opened. Any other code is ignored.
     */
    @Override
    public void onItemChecked(int type) {
        switch (type) {
            case 0://缩小
                mSqc.zoomOut();
                break;
            case 1://<-
                mSqc.move2Left();
                break;
            case 2:   //->
                mSqc.move2Right();
                break;
            case 3: //全屏
                onLandscapeInvoked(false);
                break;
            case 4://放大
                mSqc.zoomIn();
                break;
            case 5://全屏并打开盘口
                onLandscapeInvoked(true);
                break;
        }
    }


    /**
     * Only acts when the host activity implements OnChildInvokeListener. If the wrap data cannot
     * be read, the method type stays 0, and no BSTitle snapshot is stored.
     */
    private void onLandscapeInvoked(boolean isOpen) {
        if (mActivity == null) return;
        if (mActivity instanceof OnChildInvokeListener) {
            long type = 0;
            try {//设置最近一次的索引type值
                type = ((StockDetailWrapData) mActivity.getWrapData(StockDetailWrapData.class)).getMethodType();
            }catch (Exception e) {
                e.printStackTrace();
            }finally {
                if(type != 0){
                    BSTitle title = new BSTitle("--",type,mSqc.getMainSkillListOnly(), mSqc.getSkillListOnly());
                    // Stores the current main and sub indicator lists under the method type so the
                    // landscape screen can read them.
                    METHOD_THL.set(title);
                }
            }


            // Recording the period here is what lets onResume detect that landscape selected a
            // different period.
            currentCheckedIndex = getCheckedIndexId();
            String mainIndex;
            // getMainSkillList returns null in this class, so mainIndex stays null unless a
            // subclass overrides that method.
            List<String> mainList = getMainSkillList();
            if (mainList != null && mainList.size() != 0) {
                mainIndex = mainList.get(0);
            } else {
                mainIndex = null;
            }
            ((OnChildInvokeListener) mActivity).onLandscapeInvoked(currentCheckedIndex, mainIndex, skillOfSub, mWeightType,
                    type, isOpen);
        }
    }

    /**
     * Toggles an indicator chosen by display name. A forward-weight or no-weight name is routed to
     * a weight change instead. A null bundle name returns at once; an empty one skips the lookup
     * but still runs the K-line and period handling below.
     */
    protected void setupIndexName2Field(String skillName, Object bundleSkillName) {
        if(bundleSkillName == null) return;
        String bName = bundleSkillName.toString();
        int size = mSqc.getSkillListOnly().size();
        boolean isKButton = isKlineButtonChecked();
// The labelled block lets the first match leave with break findSkill. The plain break on a failed
// permission check only exits the loop, which ends in the same place because the loop is the
// block's last statement.
findSkill:
        if(!TextUtils.isEmpty(bName)) {
            String forwardName = ChartUtils.getString(getContext(), R.string.forward_weight);
            String noneAuthorName = ChartUtils.getString(getContext(), R.string.none_weight);
            if(bName.equals(forwardName) || bName.equals(noneAuthorName)){
                // Weight names return early, so none of the K-line bar or period-switch handling
                // below runs for them.
                loadMainSkillWeightData(skillName,ChartUtils.getWeightType(mActivity,skillName));
                return;
            }
            List<IndexCacheData> list;
            if(manager != null){
                // Uses the manager's full list when one exists, otherwise the enabled list from
                // the cache utility.
                list = manager.readAllSkillList(getContext());
            }else {
                list = IndexCacheUtils.getEnableSkillList(getContext());
            }
            // False in method-type mode, so indicator changes made there are not written to the
            // saved indicator cache.
            boolean isAddWrite = needSaveIndexTypeCache();
            for (IndexCacheData data : list) {
                if(!TextUtils.isEmpty(data.name) && data.name.equals(bName)){
                    // Without permission the loop stops and the chart keeps its current
                    // indicators.
                    boolean permission = IndexPermissionUtils.checkIndexPermission(getContext(), mSqc, data.id);
                    if(!permission){
                        break;
                    }

                    if (data.isMainSkill) {
                        boolean result;
                        if(isKButton) {
                            // isAddAllow only decides whether the statistics event is sent; the
                            // indicator is loaded either way.
                            if (isAddAllow(data.id, true)) {//可以进行添加
                                BuriedPointManager.INSTANCE.submitIndexChanged(data.id, "");
                            }
                            result = loadMainSkillData(skillName, data.id, false, isAddWrite);
                            if("四季牛熊".equals(bName)){
                                // Only for this named indicator, a full refresh is posted 1000 ms
                                // after loading.
                                post(this::onRefresh, 1000);
                            }
                        }else {
                            // In trend mode the main indicator state is only checked, not fetched.
                            // The period switch at the end of this method then loads day-K data.
                            result = checkMainSkill(data.id,false, isAddWrite);
                        }
                        if (result) {
                            notifySkillChanged(skillName, data, "chart.view.change_skill");
                        }
                        if (Constant.DEBUG_CHART) {
                            LogUtils.DEBUG.e("IndexCacheUtils", "1>>setupIndexName2Field() " + data.id + ", " + data.name + ", " + result);
                        }
                    } else {
                        boolean result;
                        if(isKButton){
                            if(isAddAllow(data.id, false)){
                                BuriedPointManager.INSTANCE.submitIndexChanged("", data.id);
                            }
                            // In K-line mode the sub indicator's data is fetched at once. In trend
                            // mode it is only toggled, and the later switch to day K loads the
                            // data.
                            result = loadSubSkillData(skillName, data.id,true, isAddWrite);
                        }else {
                            result = loadSubSkillData(skillName,data.id,false, isAddWrite);
                        }
                        if (Constant.DEBUG_CHART) {
                            LogUtils.DEBUG.e("IndexCacheUtils", "2>>setupIndexName2Field() " + data.id + ", " + data.name + ", " + result);
                        }
                        if (result) {
                            notifySkillChanged(skillName, data, "chart.view.change_skill");
                        }
                    }
                    break findSkill;
                }
            }
        }
        // A growing sub-indicator count re-runs the K-line tab handling; for example, 2 sub
        // indicators before and 3 after gives 1 > 0.
        int nSize = mSqc.getSkillListOnly().size();
        if(nSize - size > 0){
            onKlineClicked(mCurrentId);
        }

        // From one-day or five-day, selects the third radio button and loads day K so the
        // indicator has K-line data to draw.
        if (!isKButton) {//分时状态下切换到日K
            mRadioButtonHandler.setCheckedByIndex(2);
            loadData(R.id.chart_day_k);
        }
    }

    /**
     * 判断添加是否可以执行
     * @param skill 指标ID
     * @param isAddMain 是否为主图指标
     * @return true可以添加
     */
    private boolean isAddAllow(String skill, boolean isAddMain) {
        // For a main indicator, method-type mode counts getMainSkillListOnly and other modes count
        // getMainSkillList. Adding is allowed when the size is not exactly 1 and the id is absent,
        // so 0 or 2 items pass. For a sub indicator, adding is refused at exactly 6 or when the id
        // is already shown.
        List<String> list;
        if(isAddMain){
            int size;
            if(isMethodType()){
                list = mSqc.getMainSkillListOnly();
                size = list.size();
            }else {
                list = mSqc.getMainSkillList();
                size = list.size();
            }
            boolean contains = list.contains(skill);
            return size != 1 && !contains;
        }else {
            //副图最多只能添加6个数据
            int size = mSqc.getSubSkillCount();
            boolean contains = mSqc.contains(skill);
            return size != 6 && !contains;
        }
    }

    /**
     * Method-type charts keep their indicator and weight choices out of the saved preferences.
     */
    protected boolean needSaveIndexTypeCache() {
        return !isMethodType();
    }

    /**
     * 加载副图指标
     *
     * @param isOfKOrTr true：同时加载K线指标数据
     */
    private boolean loadSubSkillData(String skillName, String skillId, boolean isOfKOrTr, boolean isAddWrite) {
        // Passes position -1 to the positional overload.
        return loadSubSkillData(-1, skillName, skillId, isOfKOrTr, isAddWrite);
    }

    /**
     * 加载指标，已存在时移除
     * @return true：成功移除/加入成功，false：移除或加入失败
     */
    private boolean loadSubSkillData(int position, String skillName, String skillId, boolean isOfKOrTr, boolean isAddWrite) {
        // Works as a toggle. A present id is removed, returning true, when the sub list has at
        // least one entry. Otherwise the id is added at the position; on success skillOfSub is
        // updated and, if isOfKOrTr is true, data is fetched. A failed add at 6 indicators shows
        // the limit toast.
        if(Constant.DEBUG_CHART) LogUtils.DEBUG.i("StockChartFragment", "加载副图指标："+ skillName + ", isKline=" + isOfKOrTr + ", saveIndexType=" + isAddWrite);
        if (mSqc.contains(skillId)) {
            if(mSqc.getSkillListOnly().size() >= 1){
                mSqc.remove(skillId,isAddWrite);
                return true;
            }
            return false;
        }
        if(mSqc.add(position, skillId, isAddWrite)){
            skillOfSub = skillId;
            if (isOfKOrTr) {
                loadSkillData(skillId);
            }
            return true;
        }else {
            if(mSqc.getSubSkillCount() == 6){
                CommonUtils.toast(getContext(), R.string.chart_max_sub_skill_tips);
            }
            return false;
        }
    }

    /**
     * Clears cached indicators and re-adds the saved ones through the chart controller.
     */
    protected void removeAllSkillData() {
        mSqc.removeCacheSkillsAndAddingSaveSkills();
    }

    /**
     * 加载主图指标
     * @param name 指标名称
     * @param skillId 指标ID
     * @param isFull 是否来自横屏
     * @return true：加载成功，false：加载失败
     */

    protected boolean loadMainSkillData(String name, String skillId, boolean isFull, boolean isAddWrite) {
        // Returns true only when checkMainSkill reports the indicator visible and K-line data
        // already exists. isUpdate is true when the id is not yet in the main list, and that list
        // is also used to rescale the K-line chart.
        if(Constant.DEBUG_CHART) LogUtils.DEBUG.i("StockChartFragment", "加载主图指标："+ name + ", " + skillId + ", fromLandscape=" + isFull + ", isWriteSp=" + isAddWrite);
        boolean isAddMainSkill = false;
        boolean visible = checkMainSkill(skillId, isFull,isAddWrite);
        if (visible) {
            if(mPresenter.hasKlineData()) {
                List<String> mainList ;
                if(isMethodType()){
                    mainList = mSqc.getMainSkillListOnly();
                }else {
                    mainList = mSqc.getMainSkillList();
                }
                boolean isUpdate = !mainList.contains(skillId);
                mPresenter.fetchMainSkillIndexInThread(skillId,mainList,isUpdate);//获取主图指标数据
                notifyKLineScale(mainList);

                isAddMainSkill = true;
            }
        }
        return isAddMainSkill;
    }

    /**
     * Writes the weight type only outside method-type mode. A one-day or five-day period is
     * replaced with day K (radio index 2) before loading.
     */
    private void loadMainSkillWeightData(String name, int weightType) {
        mCurrentWeight = name;
        mWeightType = weightType;
        if (needSaveIndexTypeCache()) mSqc.writeWeightType(weightType);
        int id = getCheckedIndexId();
        if(id == R.id.chart_one_day || id ==  R.id.chart_five_day){
            mRadioButtonHandler.setCheckedByIndex(2);
            id = R.id.chart_day_k;
        }
        loadData(id);
    }

    /**
     * Updates interval-statistics visibility before the base class loads the period, so listeners
     * are told first.
     */
    @Override
    protected void loadData(int checkedId) {
        setIntervalStatisticsVisible(checkedId);
        super.loadData(checkedId);
    }

    /**
     * Any checked id other than the two trend periods counts as K-line mode.
     */
    private boolean isKlineButtonChecked() {
        int checkedId = getCheckedIndexId();
        return checkedId != R.id.chart_one_day && checkedId != R.id.chart_five_day;
    }

    /**
     * Swaps the bars: hides the K-line bar and shows the trend bar. An intercepting trend helper
     * is told whether the view is five-day, and the chart rebuilds its sub views from the checked
     * trend sub indicators.
     */
    @Override
    protected void onTrendClicked(int id) {
        super.onTrendClicked(id);
        if (mScrollTabHelper != null) {
            mScrollTabHelper.setVisibility(View.GONE);
        }
        if (mTrendScrollTabHelper != null) {
            mTrendScrollTabHelper.setVisibility(View.VISIBLE);
            AbsIndexScrollTabHelper helper = mTrendScrollTabHelper;
            if (helper instanceof IndexInterceptor) {
                boolean isFiveDay = (R.id.chart_five_day == id);
                ((IndexInterceptor) helper).onInterceptIndex(isFiveDay);
            }
        }
        mSqc.switchTrendTypeAndResetSubSkillViews(getTParameter().getSubSkillList());
    }

    /**
     * Shows the K-line bar and hides the trend bar, the reverse of onTrendClicked.
     */
    @Override
    protected void onKlineClicked(int id) {
        super.onKlineClicked(id);
        if (mScrollTabHelper != null) {
            mScrollTabHelper.setVisibility(View.VISIBLE);
        }

        if (mTrendScrollTabHelper != null) {
            mTrendScrollTabHelper.setVisibility(View.GONE);
        }
    }

    /**
     * Returns an empty TParameter when there is no trend helper. When no trend tab is checked,
     * each list falls back to the stored chart lists; the fallback is added into the list the
     * helper returned.
     */
    @Override
    protected TParameter getTParameter() {
        TParameter tParameter = new TParameter();
        if (mTrendScrollTabHelper != null) {
            List<String> mainSkillList = mTrendScrollTabHelper.getCheckedMainSkillList();
            List<String> subSkillList = mTrendScrollTabHelper.getCheckedSubSkillList();
            if (mainSkillList.isEmpty()) {
                mainSkillList.addAll(mTrendScrollTabHelper.readMainChart());
            }
            if (subSkillList.isEmpty()) {
                subSkillList.addAll(mTrendScrollTabHelper.readSubChart());
            }
            tParameter.setMainSkillList(mainSkillList);
            tParameter.setSubSkillList(subSkillList);
        }
        return tParameter;
    }

    /**
     * isPaused is read before super.onResume so the branches act on the state before resuming.
     * After a pause, both bars are refreshed, and trend indicators are reloaded only when the
     * modify state is exactly TRUE; a null state fails that check.
     */
    @Override
    public void onResume() {
        boolean isPaused = isPaused();
        if(isPaused){
            if (mScrollTabHelper != null) {
                mScrollTabHelper.refresh();
            }
            if (mSqc != null && trendManager != null) {
                if (Boolean.TRUE.equals(trendManager.getAllSkillListModifyState())) {
                    mSqc.refreshTrendIndex();
                }
            }
            if (mTrendScrollTabHelper != null) {
                mTrendScrollTabHelper.refresh();
            }
        }
        super.onResume();
        // A recorded landscape period that differs from the current selection reloads the current
        // selection and syncs the radio button and minute label.
        if(mCurrentSelectId != currentCheckedIndex && currentCheckedIndex != DEFAULT_INDEX){
            loadData(mCurrentSelectId);
            mRadioButtonHandler.setCheckedById(mCurrentSelectId);
            changeMinuteText(mCurrentSelectId);
            // Cleared here so the separate if below does not reload a second time.
            isChangeSkills = false;
            if(Constant.DEBUG_CHART) LogUtils.DEBUG.i("StockChartFragment", "onResume()");
        }if(isChangeSkills){
            isChangeSkills = false;
            if(!isPaused){
                mScrollTabHelper.refresh();
            }
            loadData(mCurrentSelectId);
        }
    }



    /**
     * Unregisters the receiver and drops the listener and layout references after the base class
     * tears the view down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mIndexChangeRegister != null){
            mIndexChangeRegister.unregisterLocal();
        }
        if (onResultListener != null) {
            onResultListener = null;
        }
        if (mIndexParentLayout != null) {
            mIndexParentLayout = null;
        }
        if (mTrendIndexParentLayout != null) {
            mTrendIndexParentLayout = null;
        }
    }

    /**
     * Supplies the portrait variant of the trend crosshair helper.
     */
    @Override
    protected AbsCrossLineHelper<TrendData> createCrossLineTrendHelper(Context context) {
        return new PortraitCrossLineTrendHelper(context);
    }

    /**
     * Supplies the portrait variant of the K-line crosshair helper.
     */
    @Override
    protected AbsCrossLineHelper<CandleLineSet> createCrossLineKlineHelper(Context context) {
        return new PortraitCrossLineKlineHelper(context);
    }




    /**
     * In method-type mode every action is ignored, and the presenter only receives the current
     * indicator lists. ObjectMark is compared by reference, so broadcasts carrying this fragment's
     * own mark are not applied a second time.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        String skillName = intent.getStringExtra("title");//指标名称
        if(isMethodType()){//方法类型下只更新K线参数，不处理广播
            if (mPresenter != null) {
                mPresenter.updateKlineParameter(mSqc.getMainSkillListOnly(), mSqc.getSkillListOnly());
            }
            return;
        }

        if ("chart.view.change_skill".equals(action)) {
            IndexCacheData data = intent.getParcelableExtra("mainSkill");
            ObjectMark o = (ObjectMark) intent.getSerializableExtra("object"); //用于区分发送广播的页面
            if(mObjectMark != o){
                if(data != null) {
                    String id = data.id;
                    if(data.isMainSkill){
                        // Changes from other pages are applied without persisting, since
                        // isAddWrite is false.
                        loadMainSkillData(skillName, id,true, false);
                    }
                    else {
                        if(Constant.DEBUG_CHART) LogUtils.DEBUG.e("IndexCacheUtils", "StockChartFragment.onReceive() " + skillName + "/" + id +", this=" + this);
                        loadSubSkillData(skillName, id, true, false);
                    }
                    this.mScrollTabHelper.refresh(true);
                }
            }
            if (mPresenter != null) {
                mPresenter.updateKlineParameter(mSqc.getMainSkillListOnly(), mSqc.getSkillListOnly());
            }
        } else if ("chart.view.remove_skill".equals(action)) {
            IndexCacheData data = intent.getParcelableExtra("mainSkill");
            ObjectMark o = (ObjectMark) intent.getSerializableExtra("object");

            if(data != null){
                String id = data.id;
                boolean isMain = data.isMainSkill;
                if(mObjectMark != o){
                    if(isMain) removeMainSkill(id);
                    else removeSubSkillData(id);
                    this.mScrollTabHelper.refresh(true);
                }
                if(isMain){
                    // The presenter drops the main indicator even when this fragment sent the
                    // broadcast.
                    mPresenter.removeMainSkill(id);
                }
            }
            if (mPresenter != null) {
                mPresenter.updateKlineParameter(mSqc.getMainSkillListOnly(), mSqc.getSkillListOnly());
            }
        } else if ("chart.view.change_weight".equals(action)) {
            // Uses 1 when the intent carries no weight extra.
            int weightType = intent.getIntExtra("weight", 1);
            loadMainSkillWeightData(mSqc.getWeightNameByType(weightType), weightType);
        } else if("chart.view.refresh".equals(action)){
            ObjectMark mark = (ObjectMark) intent.getSerializableExtra("object");
            // Its own refresh runs at once. A refresh from another page only re-reads the
            // indicators and marks isChangeSkills, so onResume reloads later.
            if(mark == mObjectMark){
                onRefresh();
            }else {
                isChangeSkills = true;
                if (mScrollTabHelper != null) {
                    mScrollTabHelper.readSkills();
                }
            }
        }else if ("template_update_status".equals(action)) {
            if (mScrollTabHelper != null) {
                mScrollTabHelper.setNeedUpdateCurrentTemplateCheckedIndex(true);
            }
        }else if("index_template_unselect".equals(action)){
            // Posted so the template deselect runs after the receive callback returns.
            post(()-> {
                if (mScrollTabHelper != null) {
                    mScrollTabHelper.unSelectTemplate();
                }
            });
        }
    }

    /**
     * A null item or type 1000 is ignored. Type 1 toggles a trend indicator; any other type
     * toggles by name, with the name used both as the skill name and as the lookup key.
     */
    @Override
    public void nextStep(IndexCacheData t, int type, String error) {
        if (t == null) return;
        if (type == 1000) return;
        if (type == 1) {
            loadTrendIndex(t);
        } else {
            setupIndexName2Field(t.name, t.name);
        }
    }

    /**
     * Keeps the drawer, the chart layout and the switcher's first child at least as tall as the
     * base class's new minimum.
     */
    @Override
    public void onMinimumHeightChanged(int minimumHeight) {
        super.onMinimumHeightChanged(minimumHeight);
        mDrawerLayout.setMinimumHeight(minimumHeight);
        mChartViewLayout.setMinimumHeight(minimumHeight);
        mSwitcherFirstChildLayout.setMinimumHeight(minimumHeight);
    }

    /**
     * Refills both bars and, on a freshly created view, resets cached indicators. The base class
     * runs only when the stored period has not changed, because isCycleIdChanged has already
     * posted its own load.
     */
    @Override
    protected void onFragmentShown(boolean isViewCreated) {
        if (mScrollTabHelper != null) {
            mScrollTabHelper.fill();
        }
        if (mTrendScrollTabHelper != null) {
            mTrendScrollTabHelper.fill();
        }
        if (isViewCreated) {
            doRefreshIndexWhileFragmentShown();
        }
        boolean cycleIdChanged = isCycleIdChanged();
        if (!cycleIdChanged) {
            super.onFragmentShown(isViewCreated);
        }
    }

    /**
     *  隐藏或显示Fragment生命周期回调方法中刷新主副图指标数据
     */
    protected void doRefreshIndexWhileFragmentShown(){
        // Skipped while needGetDataCreating is true.
        if (mSqc != null && !needGetDataCreating) {
            if (Constant.DEBUG_CHART)
                LogUtils.DEBUG.d(getClass().getSimpleName(), "onFragmentShown() mSqc.removeCacheSkills()");
            mSqc.removeCacheSkillsAndAddingSaveSkills();
        }
    }

    /**
     * Refreshes both bars, then defers to the base class only when the stored default period is
     * unchanged, which avoids loading twice.
     */
    @Override
    public void onRefresh() {
        if (mScrollTabHelper != null) {
            mScrollTabHelper.refresh();
        }

        if (mTrendScrollTabHelper != null) {
            mTrendScrollTabHelper.refresh();
        }

        boolean cycleIdChanged = isCycleIdChanged();
        if (!cycleIdChanged) {
            super.onRefresh();
        }
    }

    /**
     * Detects and applies a changed default period. For example, if the stored period id differs
     * from mCurrentId, both current ids take it, the minute label updates, and the radio selection
     * and load are posted, so the method returns true. Callers must skip their own load when it
     * does.
     */
    private boolean isCycleIdChanged() {
        ValuePreference valuePreference = Preferences.get().getValuePreference();
        if (valuePreference.getDefaultCheckedCycleId() != mCurrentId) {
            mCurrentId = valuePreference.getDefaultCheckedCycleId();
            mCurrentSelectId = mCurrentId;
            changeMinuteText(mCurrentId);
            int pos = valuePreference.getDefaultCheckedPosition();
            post(new Runnable() {
                @Override
                public void run() {
                    mRadioButtonHandler.setCheckedByIndex(pos);
                    loadData(mCurrentId);
                }
            });
            if (Constant.DEBUG_CHART) {
                LogUtils.DEBUG.e("StockChartFragment", "isCycleIdChanged()");
            }
            return true;
        }
        return  false;
    }

    /**
     * The full-screen flag is cleared only when the landscape entry exists.
     */
    public void hideFullScreenBtn(){
        if(mSqc.mIndexInChartHandler.go2Landscape != null) {
            mSqc.mIndexInChartHandler.isOpenFullScreen = false;
        }
    }

    /**
     * Trend periods return right after the base class handles the result. When the stored main
     * list contains that named indicator, its data is refreshed 1500 ms later.
     */
    @Override
    public void onSuccess(int type,String flag,Object...args){
        super.onSuccess(type,flag,args);
        if(mCurrentSelectId == R.id.chart_one_day || mCurrentSelectId == R.id.chart_five_day) return;
        List<String> list;
        if (manager != null) {
            list = manager.readMainChart(getContext());
        } else {
            list = IndexCacheUtils.readMainChart(getContext());
        }
        boolean isAddYZZZ = list.contains("游资追踪");
        if(isAddYZZZ){//行情页面更新缓存中的游资追踪数据
            // Copied to an effectively final local so the posted lambda can capture it.
            List<String> finalList = list;
            post(() -> {
                mPresenter.refreshMainSkill(finalList);
                LogUtils.DEBUG.i("游资追踪刷新");
            },1500);
        }
    }


    /**
     * Builds the K-line bar first, then the trend bar.
     */
    private void initIndexBar(View indexView, View trendIndexView) {
        initKlineIndexBar(indexView);
        initTrendIndexBar(trendIndexView);
    }

    /**
     * The ViewModel is scoped to this fragment and typed with the index cache type before the
     * helper uses it. The settings button opens the template manager on tab 1 when the template
     * tab is current, and on tab 0 otherwise.
     */
    private void initKlineIndexBar(View indexView) {
        ViewModelProvider mIndexViewModelProvider = new ViewModelProvider(this);
        IndexTemplateCacheViewModel viewModel = mIndexViewModelProvider.get(IndexTemplateCacheViewModel.class);
        viewModel.setType(getIndexCacheType());
        mScrollTabHelper = new IndexTemplateScrollTabHelper(getContext(),indexView,this, manager, this, mObjectMark, viewModel);
        mScrollTabHelper.setOnIndexSettingClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View view) {
                int currentTabId = mScrollTabHelper.getCurrentTabId();
                int pos = (currentTabId == R.id.rb_template) ? 1 : 0;
                IndexTemplateBarManagerActivity.Companion.start(getContext(), getIndexCacheType(), pos);
            }
        });
        mScrollTabHelper.setIGetCheckedIndexCallback(this);
        // Loads both ids as main indicators and writes them to the saved cache. The second load is
        // delayed 300 ms on the chart view; the callback returns null in place of Unit.
        mScrollTabHelper.setSwitchSkillCallback((mainSkill, subSkill) -> {
            loadMainSkillData(mainSkill,mainSkill,false,true);
            mSqc.postDelayed(()-> loadMainSkillData(subSkill,subSkill,false,true),300);
            return null;
        });

        // Observing with the fragment as owner ties updates to its lifecycle; null lists are
        // skipped.
        viewModel.getIndexTemplateList().observe(this, indexTemplates -> {
            if (mScrollTabHelper != null && indexTemplates != null) {
                mScrollTabHelper.fillTemplateList(indexTemplates);
            }
        });
    }


    /**
     * Without a trendManager no trend helper is created, and every later trend-bar call is
     * skipped.
     */
    private void initTrendIndexBar(View indexView) {
        if (trendManager != null){
            mTrendScrollTabHelper = new TrendIndexScrollTabHelper(getContext(),indexView,this, trendManager);
            mTrendScrollTabHelper.setOnIndexSettingClickListener(new AvoidDoubleClickListener() {
                @Override
                public void onAvoidDoubleClick(View view) {
                    IndexBarManagerActivity.Companion.start(getContext(), trendManager.getIndexCacheType());
                }
            });
        }

    }
    /**
     * Clears cached indicators, sets the main list, and fetches each main indicator only when
     * K-line data exists. Each sub indicator is loaded with a fetch and without persisting, the
     * presenter is updated, and the K-line bar is shown.
     */
    private void updateSelectedIndexListAndRefresh(List<String> mainIndexList, List<String> subIndexList) {
        mSqc.removeCacheSkills();
        mSqc.addMainSkillOnly(mainIndexList);
        for (String mainIndex : mainIndexList) {
            if(mPresenter.hasKlineData()) {
                mPresenter.fetchMainSkillIndexInThread(mainIndex, mainIndexList, false);
                notifyKLineScale(mainIndexList);
            }
        }
        for (String subIndex : subIndexList) {
            loadSubSkillData(subIndex, subIndex, true, false);
        }

        if (mPresenter != null) {
            mPresenter.updateKlineParameter(mainIndexList, subIndexList);
        }

        onKlineClicked(mCurrentId);
    }

    /**
     * Kotlin two-argument callback entry; it applies both lists and returns null in place of Unit.
     */
    @Override
    public Unit invoke(List<String> mainIndexList, List<String> subIndexList) {
        updateSelectedIndexListAndRefresh(mainIndexList, subIndexList);
        return null;
    }

    @Override
    protected void switchSubIndex(String selectedIndex, String newIndex) {
        // The slot is read before removal so the new indicator is inserted where the old one was.
        // The posted swap runs after the synchronous super call below.
        int position = getIndexPosition(selectedIndex);
        post(() -> {
            loadSubSkillData(selectedIndex, selectedIndex, true, false);
            if (newIndex != null && !newIndex.isEmpty()) {
                loadSubSkillData(position, newIndex, newIndex, true, false);
            }
            if (mScrollTabHelper != null) {
                mScrollTabHelper.fill();
            }
        });

        super.switchSubIndex(selectedIndex, newIndex);
    }

    @Override
    public String getCurrentWeight() {
        return mCurrentWeight;
    }

    /**
     * An unchanged weight is ignored. A new weight is passed as both arguments so the weight-name
     * branch of setupIndexName2Field can handle it.
     */
    @Override
    public void setCurrentWeight(String weight) {
        if (!TextUtils.equals(mCurrentWeight, weight)) {
            mCurrentWeight = weight;
            setupIndexName2Field(weight, weight);
        }
    }

    /**
     * Set from outside and cleared in onDestroyView; results arriving while it is null are
     * dropped.
     */
    private OnResultListener<IntervalStatisticsResult> onResultListener;
    @Override
    public void onResult(IntervalStatisticsResult result) {
       // Each result forwarded is first tagged with this fragment's market id and code.
       if (onResultListener != null) {
           result.setStock(new SimpleStock(mStock.marketId, mStock.code));
           onResultListener.onResult(result);
       }
    }

    @Override
    public void onEnable(boolean isEnable) {
        if (onResultListener != null) {
            onResultListener.onEnable(isEnable);
        }
    }

    @Override
    public void onVisible(boolean isVisible) {
        if (onResultListener != null) {
            onResultListener.onVisible(isVisible);
        }
    }

    /**
     * Does nothing when the chart controller offers no interval-statistics helper.
     */
    private void initIntervalStatistics() {
        IntervalStatisticsHelper helper = mSqc.getIntervalStatisticsHelper();
        if (helper != null) {
            helper.setOnResultListener(this);
        }
    }

    private void setIntervalStatisticsVisible(int checkedId) {
        // Interval statistics are visible for K-line periods and hidden for one-day and five-day.
        boolean isVisible = checkedId != R.id.chart_one_day && checkedId != R.id.chart_five_day;
        onVisible(isVisible);
    }

    private void loadTrendIndex(IndexCacheData data) {
        // Toggles under this fragment's lock: an id already in the trend main or sub list is
        // removed, and otherwise it is added and fetched.
        if (mSqc == null) return;
        synchronized (this) {
            if (data.isMainSkill) {
                //移除主图
                if (mSqc.getTrendMainIndexList().contains(data.id)) {
                    mSqc.removeTrendMainIndex(data.id);
                } else {
                    handleIndexVisibility(data, true);
                }
            } else {
                if (mSqc.getTrendSubIndexList().contains(data.id)) {
                    mSqc.removeTrendSubIndex(data.id);
                } else {
                    handleIndexVisibility(data, false);
                }
            }
        }
    }

    private void handleIndexVisibility(IndexCacheData data, boolean isMainIndex) {
        // The index is added to the chart before the fetch is requested; with no viewModel nothing
        // is fetched.
        mSqc.addTrendIndex(data.id, isMainIndex);
        if (null != viewModel) {
            viewModel.fetchTrendIndexData(mStock.marketId, mStock.code, data, mSqc.getTrendHelper());
        }
    }
    public void onClickIntervalStatistics() {
        // The crosshair detail popup is dismissed so it does not cover the statistics.
        mSqc.onClickIntervalStatistics();
        if (mCrossLineDetailWindow != null) {
            mCrossLineDetailWindow.dismiss();
        }
    }

    @Override
    public List<String> getMainSkillList() {
        // Returns null; onLandscapeInvoked handles that case by passing a null main index.
        return null;
    }

    @Override
    public List<String> getSubSkillList() {
        return null;
    }

    /**
     * Receives interval-statistics results, enable changes and visibility changes.
     */
    public void setOnResultListener(OnResultListener<IntervalStatisticsResult> onResultListener) {
        this.onResultListener = onResultListener;
    }

    @Override
    protected int getLayoutResource() {
        // Layout inflated for this fragment.
        return R.layout.fragment_market_stock_detail_chart;
    }

}
