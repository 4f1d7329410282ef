/*
 * Manages the sub-chart indicator views shown under a chart. An ordered list of indicator names,
 * capped at mMaxSize, decides which views appear and in what order, while a map from name to
 * SubChartViewItem holds the views themselves. putSubChartView builds each view on demand from the
 * settings stored in this helper, and removal detaches the view and leaves a null entry under its
 * name. Changes can be recorded through IndexCacheManager, and unless told not to, the constructor
 * restores the recorded list at once, so the manager passed in must then be non-null.
 */
package com.cyvivio.app.main.market.chart.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvivio.R;
import com.cyvivio.app.main.index.manager.IndexCacheManager;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import net.valvarex.quote.chart.IndexDataProvider;
import net.valvarex.quote.chart.layer.DefaultAssistInterface;
import net.valvarex.quote.chart.layer.InjectionListener;
import net.valvarex.quote.chart.layer.InjectionObject;
import net.valvarex.quote.chart.view.ChartViewItem;
import net.valvarex.quote.chart.view.IndexSpecialTitleHandlerFactory;
import net.valvarex.quote.chart.view.SubChartViewItem;
import net.valvarex.toolkit.listener.TCallback;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static com.cyvivio.common.Constant.DEBUG_CHART;
import static net.valvarex.toolkit.log.LogUtils.DEBUG;
import static net.valvarex.toolkit.log.LogUtils.ERROR;

/**
 * describe 子图辅助类,集合添加、删除、设置显示
 */
public class SubChartViewHelper implements InjectionListener {

    protected final Context mContext;

    /*    add、remove、高度、边距
     *X轴台阶个数需要副图设置与主图相同,
     *高度和padding为请在整个函数外设置
     * */

    protected final HashMap<String, SubChartViewItem> mChartViewMap;

    /**
     * Display order of the active indicator names; getChartViews follows this order, and add
     * refuses a name that is already present.
     */
    protected List<String> mIndexTypeList;

    protected DefaultAssistInterface assistInterface;

    protected IndexDataProvider indexDataProvider;

    protected IndexSpecialTitleHandlerFactory indexSpecialTitleHandlerFactory;

    protected ChartViewItem.OnIndexTitleClickListener listener;

    private InjectionObject injectionObject;

    /**
     * Never below 1: the constructor turns a zero or negative maxSize into 1.
     */
    private final int mMaxSize;

    /**
     * Kept so views created later get the same padding that setChartViewPadding pushed to existing
     * ones.
     */
    private int paddingStart;
    private int paddingTop;
    private int paddingEnd;
    private int paddingBottom;

    /**
     * Height for each new view's LinearLayout params; setSubSkillHeight only replaces it with a
     * positive value.
     */
    protected int subSkillHeight = ChartUtils.getDimen(R.dimen.chart_view_sub_index_height);

    protected IndexCacheManager manager;

    /**
     * The shorter constructors use a limit of 6 and restore cached skills, which reads through
     * manager immediately.
     */
    SubChartViewHelper(Context context, IndexCacheManager manager, IndexDataProvider indexDataProvider) {
        this(context, 6, false, manager, indexDataProvider);
    }

    SubChartViewHelper(Context context, IndexCacheManager manager) {
        this(context, 6, false, manager, null);
    }

    SubChartViewHelper(Context context, int maxSize, boolean noCacheSkill, IndexCacheManager manager) {
        this(context, maxSize, noCacheSkill, manager, null);
    }

    SubChartViewHelper(Context context, int maxSize, boolean noCacheSkill, IndexCacheManager manager, IndexDataProvider indexDataProvider) {
        this.mContext = context;
        this.mMaxSize = maxSize > 0 ? maxSize : 1;
        mIndexTypeList = new ArrayList<>(this.mMaxSize);
        mChartViewMap = new HashMap<>(this.mMaxSize);
        this.manager = manager;
        this.indexDataProvider = indexDataProvider;
        // Views built here see only field defaults: zero padding, and a null listener, injection
        // object and title factory. Later setters reach them only where a setter pushes to
        // existing views, which setIndexSpecialTitleHandlerFactory does not.
        if (!noCacheSkill) {
            List<String> skillList = getSkillList();
            for (String skill : skillList) {
                if (DEBUG_CHART) DEBUG.d("SubChartViewHelper", "初始化副图指标：" + skill);
                putSubChartView(skill);
            }
        }

    }

    /**
     * Unlike add, this appends each non-empty name with neither the duplicate check nor the
     * mMaxSize limit, records nothing, and always builds a fresh view for the name.
     */
    void putSkills(List<String> subSkills) {
        for (String subSkill : subSkills) {
            if (!TextUtils.isEmpty(subSkill)) {
                putSubChartView(subSkill);
                if (DEBUG_CHART) DEBUG.d(getClass().getSimpleName(), "putSkills(" + subSkill + ")");
                mIndexTypeList.add(subSkill);
            }
        }
    }

    public boolean add(String indexName) {
        return add(indexName, true);
    }

    public boolean add(String indexName, boolean record) {
        return add(getCount(), indexName, record);
    }

    /**
     * Returns false for an empty name, a duplicate or a full list. index must lie in
     * 0..getCount(), otherwise List.add throws. With record true, only this one name is written to
     * the manager.
     */
    public boolean add(int index, String indexName, boolean record) {
        if (TextUtils.isEmpty(indexName)) return false;
        //包含添加项,返回false
        if (mIndexTypeList.contains(indexName)) return false;
        //已达上限,返回false
        if (mIndexTypeList.size() >= mMaxSize) return false;
        //添加Index
        mIndexTypeList.add(index, indexName);
        //没有创建View的时候,加载View
        SubChartViewItem subChartView = mChartViewMap.get(indexName);
        // A name that was never added, or was removed earlier and so maps to null, gets a fresh
        // view; a name still mapped to a view reuses it.
        if (subChartView == null) {
            putSubChartView(indexName);
            if (DEBUG_CHART) DEBUG.d(getClass().getSimpleName(), "add(" + indexName + ")");
        }
        //记录
        if (record) manager.writeSubChart(this.mContext, indexName);
        return true;
    }

    /**
     * Always builds a new view and overwrites any entry for the name. The first call also creates
     * the default assist interface, which later views share unless setDefaultAssistInterface
     * replaced it beforehand.
     */
    protected void putSubChartView(String indexName) {
        SubChartViewItem chartView = new SubChartViewItem(this.mContext, indexName);
        chartView.setIndexSpecialTitleHandlerFactory(indexSpecialTitleHandlerFactory);
        if (assistInterface == null) assistInterface = new DefaultAssistInterfaceImpl();
        chartView.setAssistInterfaces(assistInterface);
        chartView.setIndexDataProvider(indexDataProvider);
        chartView.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, this.subSkillHeight));
        chartView.setChartViewPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        chartView.setInjectionObject(injectionObject);
        chartView.setOnIndexTitleClickListener(listener);
        mChartViewMap.put(indexName, chartView);
    }

    public boolean remove(String indexName) {
        return remove(indexName, true);
    }

    /**
     * With record true, the whole remaining list is written back, unlike add, which writes only
     * the added name.
     */
    public boolean remove(String indexName, boolean record) {
        if (TextUtils.isEmpty(indexName)) return false;
        //不包含移除项,返回false
        if (!mIndexTypeList.contains(indexName)) return false;
        //移除Index
        mIndexTypeList.remove(indexName);
        //清除View
        SubChartViewItem subChartView = mChartViewMap.get(indexName);
        // A view with no parent yields a null getParent(), so removeView throws. The exception is
        // logged, and the finally still clears the entry, keeping the key with a null value.
        if (subChartView != null) {
            try {
                ViewGroup parent = (ViewGroup) subChartView.getParent();
                parent.removeView(subChartView);
            } catch (Exception e) {
                ERROR.e("SubChartView", "没有父类布局>>" + e);
            } finally {
                mChartViewMap.put(indexName, null);
            }
        }
        //记录
        if (record)
            manager.writeSubChart(this.mContext, mIndexTypeList, "");
        return true;
    }

    public void removeCacheSkills() {
        remove(mIndexTypeList, null);
    }

    public void removeCacheSkills(TCallback<String> callback) {
        remove(mIndexTypeList, callback);
    }

    /**
     * Called with mIndexTypeList itself. Each remove(name, false) takes the last name out of that
     * list, so the loop ends once the list is empty. Names go last to first, each reported to the
     * callback with -1, and nothing is persisted.
     */
    private void remove(List<String> list, TCallback<String> callback) {
        while (list.size() != 0) {
            String remove = list.get(list.size() - 1);
            remove(remove, false);
            if (callback != null) callback.nextStep(remove, -1, "sub skill");
        }
    }

    SubChartViewItem getChartViewBy(String indexName) {
        return mChartViewMap.get(indexName);
    }

    /**
     * Skips names whose entry is null, so the result can be shorter than getCount().
     */
    public List<SubChartViewItem> getChartViews() {
        List<SubChartViewItem> list = new ArrayList<>(mIndexTypeList.size());
        for (String key : mIndexTypeList) {
            SubChartViewItem item = mChartViewMap.get(key);
            if (item != null) list.add(item);
        }
        return list;
    }

    boolean containKey(String key) {
        return !TextUtils.isEmpty(key) && mIndexTypeList.contains(key);
    }

    public int getCount() {
        return this.mIndexTypeList.size();
    }

    /**
     * Loads from the cache only when the list is empty. For example, after removeCacheSkills the
     * next call reads the recorded names again, keeps those that filterSkillFromCommonMap returns,
     * and fills the list with them. It always returns a copy.
     */
    List<String> getSkillList() {
        if (mIndexTypeList == null || mIndexTypeList.size() == 0) {
            if (mIndexTypeList == null) mIndexTypeList = new ArrayList<>();
            List<String> stringList = manager.readSubChart(this.mContext);
            List<String> filterSkill = manager.filterSkillFromCommonMap(mContext, stringList);
            mIndexTypeList.addAll(filterSkill);
        }
        List<String> skillList = new ArrayList<>(mIndexTypeList.size());
        skillList.addAll(mIndexTypeList);
        return skillList;
    }

    /**
     * Copy of the current list without any cache read, even when it is empty.
     */
    List<String> getSkillListOnly() {
        List<String> skillList = new ArrayList<>(mIndexTypeList.size());
        skillList.addAll(mIndexTypeList);
        return skillList;
    }

    /**
     * A negative height clamps to 0. Zero leaves subSkillHeight for future views unchanged but
     * still sets current views to 0: setSubSkillHeight(-5) collapses the shown views and keeps new
     * ones at the previous height.
     */
    void setSubSkillHeight(int height) {
        int realHeight = Math.max(height, 0);
        if (realHeight != 0) {
            this.subSkillHeight = realHeight;
        }
        for (SubChartViewItem subView : getChartViews()) {
            changeViewHeight(subView, realHeight);
        }
    }

    /**
     * Relies on non-null layout params, which putSubChartView always sets.
     */
    private void changeViewHeight(SubChartViewItem subView, int realHeight) {
        subView.getLayoutParams().height = realHeight;
        subView.requestLayout();
        subView.postInvalidate();
    }

    /**
     * Applies to every non-null view in the map, including views no longer listed by name.
     */
    public void setChartViewPadding(int start, int top, int end, int bottom) {
        this.paddingStart = start;
        this.paddingTop = top;
        this.paddingEnd = end;
        this.paddingBottom = bottom;
        Set<String> keys = mChartViewMap.keySet();
        for (String key : keys) {
            SubChartViewItem chartViewItem = mChartViewMap.get(key);
            if (chartViewItem != null) chartViewItem.setChartViewPadding(start, top, end, bottom);
        }
    }

    /**
     * Not stored, so views created after this call do not get the number.
     */
    public void setDefaultShowPointNumbers(int number) {
        Set<String> keys = mChartViewMap.keySet();
        for (String key : keys) {
            SubChartViewItem chartViewItem = mChartViewMap.get(key);
            if (chartViewItem != null) chartViewItem.setDefaultShowPointNumbers(number);
        }
    }

    public int getPaddingStart() {
        return paddingStart;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingEnd() {
        return paddingEnd;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    /**
     * Stored for future views and pushed to every existing non-null view.
     */
    @Override
    public void setInjectionObject(InjectionObject injectionObject) {
        this.injectionObject = injectionObject;
        Set<String> keys = mChartViewMap.keySet();
        for (String key : keys) {
            SubChartViewItem chartViewItem = mChartViewMap.get(key);
            if (chartViewItem != null) chartViewItem.setInjectionObject(injectionObject);
        }
    }

    @Override
    public InjectionObject getInjectionObject() {
        return injectionObject;
    }

    /**
     * Moves origin's view to target and resets the list to target alone. Given [MACD, KDJ],
     * changeSubSkill("MACD", "RSI", cb) leaves the list as [RSI]; KDJ's view stays in the map but
     * getChartViews no longer returns it. The callback gets 0 on success and -1 when origin has no
     * view. Nothing is written to the manager.
     */
    public void changeSubSkill(String origin, String target, TCallback<String> callback) {
        SubChartViewItem chartViewItem = mChartViewMap.get(origin);
        if (chartViewItem != null) {
            chartViewItem.changeIndexTypeAndCreateChartType(target);
            mChartViewMap.put(origin, null);
            mChartViewMap.put(target, chartViewItem);
            mIndexTypeList.clear();
            mIndexTypeList.add(target);
            if (callback != null) callback.nextStep(target, 0, "success");
        } else {
            if (callback != null) {
                callback.nextStep(target, -1, "failed");
            }
        }
    }

    /**
     * Fills in only views without a listener; views that already have one keep it, while views
     * built later get this listener.
     */
    public void setOnIndexTitleClickListener(ChartViewItem.OnIndexTitleClickListener listener) {
        this.listener = listener;
        Collection<SubChartViewItem> values = mChartViewMap.values();
        for (SubChartViewItem value : values) {
            // removed skills stay in the map with a null view
            if (value != null && value.getOnIndexTitleClickListener() == null)
                value.setOnIndexTitleClickListener(listener);
        }
    }

    /**
     * Only views created afterwards by putSubChartView get this; existing views keep the one they
     * were built with.
     */
    public void setDefaultAssistInterface(DefaultAssistInterface assistInterface) {
        this.assistInterface = assistInterface;
    }

    /**
     * Like the assist interface, reaches only views created afterwards.
     */
    public void setIndexDataProvider(IndexDataProvider indexDataProvider) {
        this.indexDataProvider = indexDataProvider;
    }

    /**
     * Reaches only views created afterwards; views from the constructor keep a null factory.
     */
    public void setIndexSpecialTitleHandlerFactory(IndexSpecialTitleHandlerFactory factory) {
        this.indexSpecialTitleHandlerFactory = factory;
    }

    /**
     * Used by add, remove and getSkillList whenever they record or read the cached list.
     */
    public void setManager(IndexCacheManager manager) {
        this.manager = manager;
    }
}
