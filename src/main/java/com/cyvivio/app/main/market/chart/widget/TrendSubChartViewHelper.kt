/*
 * Shows the trend sub-index charts inside a market chart, discarding every chart already created
 * before each add and then delegating to the superclass. putSubChartView builds one
 * TrendSubChartViewItem per index type, copies the helper's shared settings into it and stores it
 * in mChartViewMap under that type. The chartViewChildProvider property is shared by all items:
 * setting it pushes the new value to every existing item, and before a new item receives it the
 * provider's child view is detached from its current parent. Each constructor sets subSkillHeight
 * from the trend sub-index height dimension, and putSubChartView uses it as the layout height of
 * every item.
 */
package com.cyvivio.app.main.market.chart.widget

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import com.cyvivio.R
import com.cyvivio.app.main.index.manager.IndexCacheManager
import com.cyvivio.app.main.market.chart.utils.ChartUtils
import com.cyvivio.app.main.market.chart.widget.chartview.TrendSubChartViewItem
import net.valvarex.quote.chart.IndexDataProvider
import net.valvarex.quote.chart.view.ChartViewChildProvider
import net.valvarex.quote.chart.view.SubChartViewItem

/**
 *
 * 底层使用的方式是： 每次添加的时候都需要先清除全部
 *
 */
class TrendSubChartViewHelper : SubChartViewHelper {

    constructor(
        context: Context,
        manager: IndexCacheManager,
        indexDataProvider: IndexDataProvider
    ) : super(context, manager, indexDataProvider) {
        subSkillHeight =
            ChartUtils.getDimen(R.dimen.chart_view_trend_sub_index_height)
    }

    constructor(
        context: Context,
        maxSize: Int,
        noCacheSkill: Boolean,
        manager: IndexCacheManager
    ) : super(context, maxSize, noCacheSkill, manager) {
        subSkillHeight =
            ChartUtils.getDimen(R.dimen.chart_view_trend_sub_index_height)
    }

    constructor(
        context: Context,
        maxSize: Int,
        noCacheSkill: Boolean,
        manager: IndexCacheManager,
        indexDataProvider: IndexDataProvider
    ) : super(context, maxSize, noCacheSkill, manager, indexDataProvider) {
        subSkillHeight =
            ChartUtils.getDimen(R.dimen.chart_view_trend_sub_index_height)
    }

    override fun add(indexType: String?): Boolean {
        // The type list and the view map are both emptied, so the superclass add starts with no
        // earlier index in its state.
        mIndexTypeList.clear()
        // Each cached view is removed from its parent before the map is cleared; otherwise it
        // would stay on screen with nothing referencing it. The indexOfChild check skips views
        // whose parent no longer lists them as children.
        mChartViewMap.values.forEach { chartView ->
            chartView?.let {
                val parent = it.parent
                if (parent is ViewGroup) {
                    val contains =
                        parent.indexOfChild(it) != -1
                    if (contains) {
                        parent.removeView(it)
                    }
                }
            }
        }
        mChartViewMap.clear()
        // Delegates with the same false flag that remove passes to the superclass.
        return super.add(indexType, false)
    }

    override fun remove(indexType: String?): Boolean {
        return super.remove(indexType, false)
    }

    /**
     * Every item receives the helper's current handler factory, assist interface, data provider,
     * padding, injection object and title click listener, so items added later match the ones
     * added earlier.
     */
    override fun putSubChartView(indexType: String?) {
        val chartViewItem = createSubChartViewItem(indexType)
        chartViewItem.setIndexSpecialTitleHandlerFactory(indexSpecialTitleHandlerFactory)
        chartViewItem.setAssistInterfaces(assistInterface)
        chartViewItem.setIndexDataProvider(indexDataProvider)
        //设置布局参数
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            subSkillHeight
        )
        chartViewItem.layoutParams = layoutParams
        chartViewItem.setChartViewPadding(
            paddingStart,
            paddingTop,
            paddingEnd,
            paddingBottom
        )
        chartViewItem.setInjectionObject(injectionObject)
        chartViewItem.setOnIndexTitleClickListener(listener)
        // Detaches the provider's child view first, because an Android View that already has a
        // parent cannot be added to another ViewGroup.
        checkChartViewChildProvider()
        chartViewItem.setChartViewChildProvider(chartViewChildProvider)
        //添加图形
        mChartViewMap[indexType] = chartViewItem
    }

    /**
     * Setting this property updates every existing item, and putSubChartView passes the stored
     * value on to items created later.
     */
    var chartViewChildProvider: ChartViewChildProvider? = null
        set(value) {
            field = value
            mChartViewMap.values.forEach {
                it?.let {
                    // When the provider is cleared, each item's cross line shows its longitude
                    // line again.
                    if (null == value) {
                        it.crossLine?.isShowLongitude = true
                    }
                    it.setChartViewChildProvider(value)
                }
            }
        }

    override fun setChartViewPadding(pl: Int, pt: Int, pr: Int, pb: Int) {
        super.setChartViewPadding(pl, pt, pr, pb)
        // The provider's child view gets only the vertical padding, with start and end forced to
        // 0, so it lines up vertically with the sub charts.
        chartViewChildProvider?.let {
            it.getChildView()?.setChartViewPadding(0, pt, 0, pb)
        }
    }

    /**
     * 创建图形
     */
    private fun createSubChartViewItem(indexType: String?): SubChartViewItem {
        // "VOL" uses the (Context, Int) constructor with 0, and every other type, including null,
        // is passed to the constructor that takes the type string.
        return if (indexType == "VOL") {
            TrendSubChartViewItem(
                mContext,
                0,
            )
        } else {
            TrendSubChartViewItem(mContext, indexType)
        }
    }

    private fun checkChartViewChildProvider() {
        chartViewChildProvider?.run {
            val it = getChildView() ?: return
            if (it.parent is ViewGroup) {
                val parent = it.parent as ViewGroup
                parent.removeView(it)
            }
        }
    }

    /**
     * Asks every chart from getChartViews to recompute its chart area top margin.
     */
    fun recalculateSubChartViewMargin(){
        getChartViews().forEach {
            it.updateChartViewImplMarginTop()
        }
    }

}
