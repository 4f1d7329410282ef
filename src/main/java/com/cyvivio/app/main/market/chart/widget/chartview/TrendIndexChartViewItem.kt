/*
 * Extends a trend chart so it can overlay any number of main-chart indicator curves, each keyed by
 * an indicator-type string. Each incoming IndexTransfer goes through setIndexDataImpl. That method
 * finds or creates a CurveSet for the key, stores the IndexResult beside it, and copies the price
 * line's visible window and y-range onto the curve. Two concurrent maps share these keys:
 * mainSkillMap holds the curve objects, and mainSkillDataMap holds the results used to build the
 * title text. setAllMaxMinValue and setPriceData pass their changes on to every stored curve, and
 * removeIndex and clear update both maps before the title is rebuilt.
 */
package com.cyvivio.app.main.market.chart.widget.chartview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import java.util.concurrent.ConcurrentHashMap
import net.valvarex.quote.chart.IndexResult
import net.valvarex.quote.chart.IndexTransfer
import net.valvarex.quote.chart.layer.CurveSet
import net.valvarex.quote.chart.view.IndexConst
import net.valvarex.quote.chart.view.TrendChartViewItem
import net.valvarex.quote.chart.view.TrendDataProvider
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class TrendIndexChartViewItem : TrendChartViewItem {

    constructor(context: Context) : super(context)
    constructor(context: Context, marginBottom: Int) : super(context, marginBottom)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)
    /**
     * 主图指标对象
     */
    private val mainSkillMap : ConcurrentHashMap<String, CurveSet> = ConcurrentHashMap()
    /**
     * 主图指标数据
     */
    private val mainSkillDataMap : ConcurrentHashMap<String, IndexResult> = ConcurrentHashMap()


    override fun initView(context: Context, needChangeYLeftScaleColor: Boolean, marginBottom: Int) {
        super.initView(context, needChangeYLeftScaleColor, marginBottom)
        // Only the bottom margin passed in is applied to the chart; the other three sides are set
        // to zero.
        mChartViewImp?.setMargin(0, 0, 0,marginBottom)
    }


    /**
     * 添加一个数据指标
     *
     * @param transfer 数据
     */
    fun setIndexData(transfer: IndexTransfer?) {
        transfer?.let { setIndexDataImpl(it) }
    }

    /**
     * 添加多个数据指标
     *
     * @param transfers 数据
     */
    fun setIndexData(transfers: List<IndexTransfer>?) {
        // A null or empty list does nothing; otherwise each element is handled in list order by
        // the single-transfer overload.
        transfers?.run {

            if (isNotEmpty()) {
                forEach {
                    setIndexData(it)
                }
            }
        }
    }

    /**
     * 添加一个数据指标
     *
     * @param transfer 数据
     */
    private fun setIndexDataImpl(transfer: IndexTransfer) {

        // A missing indicator type falls back to the empty-string key, so every such transfer
        // shares one curve.
        val skillType = transfer.skillOfMain ?: ""
        // Reuses the curve already stored for this key; otherwise addIndex creates it, attaches it
        // to the chart and registers it.
        val set = mainSkillMap[skillType] ?: addIndex(skillType)
        val indexResult = transfer.indexResult
        mainSkillDataMap[skillType] = indexResult

        val drawPointIndex = priceLineElement.drawPointIndex
        // The curve takes the price line's scroll position, visible point count and y-range so it
        // is drawn on the same scale as the price line.
        set?.run {
            setIndexData(transfer.indexResult, transfer.indexResult.skillType)
            setDefaultShowPointNumbers(priceLineElement.showPointNumbers)
            setDrawPointIndex(drawPointIndex)
            setShowPointNumber(priceLineElement.showPointNumbers)
            setCalculateDataExtremum(true)
            setYMax(priceLineElement.yMax)
            setYMin(priceLineElement.yMin)
        }

        // Posted to the view's queue, so the title update and redraw run after this call returns.
        // The title is rebuilt only when the shared cross-line flag is null or false.
        post {
            val show = IndexConst.CROSS_LINE_SHOWN.get()
            if (null == show || !show) {
                updateTitle(100000)
            }
            postInvalidate()
        }
    }

    /**
     * Forwards the overall extremes to every indicator curve as well as to the base chart.
     */
    override fun setAllMaxMinValue(allMax: Float, allMin: Float, xSaleCount: Int) {
        super.setAllMaxMinValue(allMax, allMin, xSaleCount)
        mainSkillMap.values.forEach {
            it.setAllMaxMinValue(allMax, allMin, xSaleCount)
        }
    }

    override fun setPriceData(dataProvider: TrendDataProvider?) {
        // Once the base class has loaded the price data, each stored curve is added to the chart
        // view.
        super.setPriceData(dataProvider)
        mainSkillMap.values.forEach {
            mChartViewImp.addChild(it)
        }
    }

    /**
     * 获取指标的类
     * @return IndexResult
     */
    @Synchronized
    private fun getIndexResult(skillType: String?): IndexResult? {
        // Returns null for a null or empty key, otherwise the result stored under that key.
        return if (TextUtils.isEmpty(skillType)) null else mainSkillDataMap[skillType]
    }

    /**
     * 当数据发生变化更新 标题
     */
    fun updateTitle(actIndex: Int) {
        val buffer = StringBuffer("")

        // Appends one segment per stored result: its name plus a space when the name is non-empty,
        // then the getSkillTitle text for actIndex. Segments follow the map's iteration order.
        mainSkillDataMap.values.forEach {
            val title = getSkillName(null,it.skillType)
            val prefix = if (TextUtils.isEmpty(title)) "" else "$title "
            val titleStr = getSkillTitle(getIndexResult(it.skillType ?: ""), actIndex, title, false)
            buffer.append(prefix)
            buffer.append(titleStr)
        }
        // The joined string is parsed as HTML, and then the chart's top margin is recomputed for
        // the new title.
        mTitleView.text = UIUtils.fromHtml(buffer.toString())
        updateChartViewImplMarginTop()
    }

    /**
     * @param indexType 指标名称
     */
    fun addIndex(indexType: String?): CurveSet? {
        // A null type creates nothing and returns null. Otherwise the new curve starts with the
        // price line's window settings, is attached to the chart and is stored under the key.
        if (indexType != null) {
            val curveSet = createCurveSet().apply {
                setShowPointNumber(priceLineElement.showPointNumbers)
                setDefaultShowPointNumbers(priceLineElement.defaultShowPointNumbers)
                setDrawPointIndex(priceLineElement.drawPointIndex)
                setAssistInterfacesBy(this)
            }
            mChartViewImp.addChild(curveSet)
            mainSkillMap[indexType] = curveSet
            return curveSet
        }
        return null
    }

    /**
     * @param indexType 指标名称
     */
    fun removeIndex(indexType: String?) {
        LogUtils.DEBUG.e("删除主图指标", "指标名称$indexType")
        // A null type only logs. Otherwise the curve is detached from the chart, both map entries
        // are dropped, and the title is rebuilt and redrawn.
        if (indexType != null) {
            mChartViewImp.removeChild(mainSkillMap[indexType]  )
            mainSkillMap.remove(indexType)
            mainSkillDataMap.remove(indexType)

            updateTitle(100000)
            postInvalidate()
        }
    }

    fun getDrawTrendIndexAndScreenCount(): IntArray? {
        // Returns [drawPointIndex, showPointNumbers] of the price line, or null when there is no
        // price line.
        return if (priceLineElement != null) {
            intArrayOf(
                    priceLineElement.drawPointIndex,
                    priceLineElement.showPointNumbers
            )
        } else null
    }

    override fun needTitleView() = true

    /**
     * Returns a snapshot of the current keys; later changes to the map do not alter the returned
     * list.
     */
    fun getMainSkillList(): List<String> = mainSkillMap.keys.toList()

    /**
     * Empties both maps and then rebuilds the title, which becomes empty because no results
     * remain.
     */
    fun clear() {
        mainSkillMap.clear()
        mainSkillDataMap.clear()
        updateTitle(0)
    }
}
