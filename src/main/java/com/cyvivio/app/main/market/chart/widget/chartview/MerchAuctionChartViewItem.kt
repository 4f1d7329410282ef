/*
 * Draws the price line for the auction period and shows a popup with the matching item whenever
 * the cross line moves. initView stores the bottom margin and builds the helper after the
 * superclass setup. initLines and initCoordinate build the filled line and a coordinate grid whose
 * only label is the time range under the middle scale. Each updateData refills dataList and gives
 * the same price list to the line and to the cross line, so a cross-line index also indexes
 * dataList. Moving the cross line shows the popup above the provider's Y position, and when the
 * popup reports it was dismissed, the cross line is hidden.
 */
package com.cyvivio.app.main.market.chart.widget.chartview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

import com.cyvivio.R
import com.cyvivio.app.main.market.chart.entity.ViewMerchAuctionDataProvider
import com.cyvivio.app.main.market.chart.entity.ViewMerchAuctionItemDataProvider
import com.cyvivio.app.main.market.chart.helper.CrossLineTrendMerchAuctionHelper
import com.cyvivio.app.main.market.chart.widget.CrossLineWindowProvider

import net.valvarex.quote.chart.CUtils
import net.valvarex.quote.chart.layer.BrokenLine
import net.valvarex.quote.chart.layer.Coordinates
import net.valvarex.quote.chart.layer.CrossLine
import net.valvarex.toolkit.UIUtils

class MerchAuctionChartViewItem : AbsMerchActionChartViewItem, CrossLine.OnCrossLineMoveListener,
    PopupWindow.OnDismissListener {

    /**
     * Holds the per-point items for the popup and is replaced as a whole on each update, so its
     * indices follow the current price list.
     */
    private val dataList = mutableListOf<ViewMerchAuctionItemDataProvider>()

    private var popupWindow: PopupWindow? = null

    /**
     * Set only in initHelper, so calling setMarketId or setLastClose before initView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var helper: CrossLineTrendMerchAuctionHelper
    private var marginBottom = 0

    private lateinit var merchAuctionPriceLine: BrokenLine

    var crossLineWindowProvider: CrossLineWindowProvider? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, marginBottom: Int) : super(context, marginBottom)

    constructor(context: Context, attributeSet: AttributeSet) : this(
            context,
            attributeSet,
            0
    )

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyle: Int
    ) : super(
            context, attributeSet, defStyle
    )

    override fun initView(context: Context, needChangeYLeftScaleColor: Boolean, marginBottom: Int) {
        super.initView(context, needChangeYLeftScaleColor, marginBottom)

        // Kept so getBottomBackgroundColorHeight reports the same margin that is used as the
        // line's paddingBottom.
        this.marginBottom = marginBottom

        initHelper(context)
    }

    override fun initLines(context: Context, marginBottom: Int) {
        super.initLines(context, marginBottom)
        val startColor = CUtils.getColorByAttr(
            context,
            R.attr.market_stock_detail_chart_price_line_start
        )
        val endColor = CUtils.getColorByAttr(
            context,
            R.attr.market_stock_detail_chart_price_line_end
        )
        merchAuctionPriceLine = BrokenLine("集合竞价价格线").apply {
            this.paddingBottom = marginBottom
            isFill = true
            lineColor = startColor

            setLineFillColor(startColor, endColor, 30)
            // The line does not compute its own extremes; the Y range comes from setYAxisMinMax
            // instead.
            isCalculateDataExtremum = false
            lineStrokeWidth = 2.5f
            isSkipZeroPoint = true
            isShow = true
        }

        mChartViewImp.needChangeYLeftScaleColor(true)
        mChartViewImp.addChild(merchAuctionPriceLine)
    }

    override fun initCoordinate(context: Context) {
        mChartViewImp.apply {
            coordinateLongitudeNum = 3
            coordinateLatitudeNum = 3
            coordinateLineColor = CUtils.getColorByAttr(
                context,
                R.attr.market_stock_detail_chart_merch_auction_coordinate
            )
            coordinateScaleAdapter = createCoordinateScaleAdapter()
        }
    }

    private fun initHelper(context: Context?) {
        // Falls back to the view's own context when the caller passes null.
        val ctx: Context = context ?: this@MerchAuctionChartViewItem.context
        helper = CrossLineTrendMerchAuctionHelper(ctx)

        // Registers this item, so onCrossLineMove and onCrossLineDismiss receive the cross line's
        // events; nothing is registered if there is no cross line.
        getCrossLine()?.onCrossLineMoveListener = this
    }

    private fun createCoordinateScaleAdapter() =
            object : Coordinates.CoordinateScaleAdapter<String>() {
                override fun getXBottomScaleString(
                    dataList: List<String>,
                    drawPointIndex: Int,
                    showPointNums: Int,
                    scaleIndex: Int,
                    totalXScaleNum: Int
                ): String {
                    // Only the middle scale shows the auction time range
                    if (scaleIndex == totalXScaleNum / 2)
                        // The integer half picks the middle scale: with totalXScaleNum 3 only
                        // scaleIndex 1 gets the label, and with 4 only scaleIndex 2.
                        return "09:15~09:25"
                    return ""
                }

                override fun getYLeftScaleString(
                    dataList: List<String>,
                    drawPointIndex: Int,
                    showPointNums: Int,
                    scaleIndex: Int,
                    totalYScaleNum: Int
                ): String {
                    // Both Y scales are left blank, here and in getYRightScaleString.
                    return ""
                }

                override fun getYRightScaleString(
                    dataList: List<String>,
                    drawPointIndex: Int,
                    showPointNums: Int,
                    scaleIndex: Int,
                    totalYScaleNum: Int
                ): String {
                    return ""
                }
            }

    private fun updateData(data: ViewMerchAuctionDataProvider) {

        dataList.apply {
            // Clearing first keeps items from an earlier update from lingering after a shorter
            // list arrives.
            clear()
            addAll(data.viewProviders)
        }

        val priceList = data.priceList

        merchAuctionPriceLine.run {
            setDataList(priceList)
            // Drawing starts at the first point, and the default point count comes from
            // getDefaultNumbers, the same count the cross line uses below.
            drawPointIndex = 0
            setDefaultShowPointNumbers(getDefaultNumbers())
        }

        getCrossLine()?.run {
            dataList = priceList
            setTimeList(data.timeList)
            setPattern("HH:mm:ss")
            maxPointNums = getDefaultNumbers()
            defaultShowPointNumbers = getDefaultNumbers()
        }

        showChartView()
    }

    /**
     * Setting both bounds before postInvalidate means the next draw uses the new range;
     * postInvalidate also works from a non-UI thread.
     */
    override fun setYAxisMinMax(min: Float, max: Float) {
        mChartViewImp.apply {
            yMax = max
            yMin = min
            postInvalidate()
        }
    }

    /**
     * Any type other than ViewMerchAuctionDataProvider is ignored without error.
     */
    override fun <T> updateData(data: T) {
        if (data is ViewMerchAuctionDataProvider) {
            updateData(data)
        }
    }

    override fun getBottomBackgroundColorHeight(): Int {
        return marginBottom
    }

    override fun onTouchFinal(isMoveLeft: Boolean) {
        // The provider receives the inverse of isMoveLeft.
        crossLineWindowProvider?.changeTrendSWindowState(!isMoveLeft)
    }

    override fun onCrossLineMove(index: Int, drawIndex: Int) {
        val context: Context? = context

        // The popup needs an Activity context and a provider; without both, a cross-line move does
        // nothing here.
        if (context is Activity && crossLineWindowProvider != null) {
            // inflate() must return a view, or the `!!` throws NullPointerException; the popup
            // wraps the view inflated on the first move.
            val view = helper.inflate()!!
            if (popupWindow == null) {
                popupWindow =
                        UIUtils.initPopupWindowNoDim(
                                context,
                                view,
                                false,
                                false,
                                this
                        )
            }

            var height = view.height
            // Before its first layout the view's height is 0, so it is measured unconstrained to
            // get its natural height.
            if (height == 0) {
                view.measure(
                        View.MeasureSpec.makeMeasureSpec(
                                0,
                                View.MeasureSpec.UNSPECIFIED
                        ),
                        View.MeasureSpec.makeMeasureSpec(
                                0,
                                View.MeasureSpec.UNSPECIFIED
                        )
                )
                height = view.measuredHeight
            }
            // The popup's bottom edge sits at the provider's Y position: with getYAxis() 600 and a
            // height of 120, it shows at y 480.
            popupWindow?.showAtLocation(
                    crossLineWindowProvider!!.getParent(),
                    Gravity.NO_GRAVITY,
                    0,
                    crossLineWindowProvider!!.getYAxis() - height
            )

            // An index past the end of dataList, for example when the price list is longer than
            // the item list, passes null to updateView instead of crashing.
            helper.updateView(
                    try {
                        dataList[index]
                    } catch (e: IndexOutOfBoundsException) {
                        null
                    }
            )
        }
    }

    override fun onCrossLineDismiss() {
        popupWindow?.dismiss()
    }

    override fun onDismiss() {
        // Runs when the popup is dismissed; the redraw removes the cross line from the chart.
        getCrossLine()?.isShow = false

        mChartViewImp.postInvalidate()
    }

    override fun updateCrossLineStatus(
        crossLine: CrossLine,
        isParent: Boolean,
        isMoveLeft: Boolean
    ) {
        // The parent and child settings are mirror images, so for any isMoveLeft one shows the
        // vertical line and point while the other shows only the price.
        if (isParent) {
            crossLine.run {
                isShowLongitude = !isMoveLeft
                isShowPoint = !isMoveLeft
                isShowPrice = isMoveLeft
            }
        } else {
            crossLine.run {
                isShowLongitude = isMoveLeft
                isShowPoint = isMoveLeft
                isShowPrice = !isMoveLeft
            }
        }
    }

    fun setMarketId(marketId: Int, dec: Int) {
        helper.setMarketId(marketId, dec)
    }

    fun setLastClose(lastClose: Double) {
        helper.setLastClose(lastClose)
    }
}
