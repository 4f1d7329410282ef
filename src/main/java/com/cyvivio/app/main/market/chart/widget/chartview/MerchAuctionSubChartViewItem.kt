/*
 * Draws the auction volume as two histograms with the same style: matched volume drawn normally
 * and unmatched volume drawn upside down. updateData loads the matched series and, only when a
 * volume range is given, applies that range to the matched series and its reverse to the unmatched
 * one, then redraws. The cross line here shows only its vertical line, the item consumes every
 * touch, and it ignores external Y ranges and touch-end callbacks.
 */
package com.cyvivio.app.main.market.chart.widget.chartview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent

import com.cyvivio.R
import com.cyvivio.app.main.market.chart.entity.ViewMerchAuctionVolumeDataProvider

import net.valvarex.quote.chart.CUtils
import net.valvarex.quote.chart.layer.CrossLine
import net.valvarex.quote.chart.layer.Histogram

/**
 * 集合竞价
 */
class MerchAuctionSubChartViewItem : AbsMerchActionChartViewItem {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : this(context, attributeSet, 0)

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyle: Int
    ) : super(
            context, attributeSet, defStyle
    )

    private lateinit var merchAuctionVolumeHistogram: Histogram

    private lateinit var unmatchedVolumeHistogram: Histogram

    override fun initLines(context: Context, marginBottom: Int) {
        super.initLines(context, marginBottom)

        merchAuctionVolumeHistogram = createHistogram(context)
        unmatchedVolumeHistogram = createHistogram(context)

        mChartViewImp.addChild(merchAuctionVolumeHistogram)
        mChartViewImp.addChild(unmatchedVolumeHistogram)
    }

    /**
     * Both histograms get the same three colours, stroke and spacing, so they differ only in their
     * data and Y range.
     */
    private fun createHistogram(context: Context): Histogram {
        return Histogram().apply {
            isFill = true
            setTurnover(true)
            setColor(
                    CUtils.getColorByAttr(context, R.attr.merch_auction_color),
                    Color.TRANSPARENT,
                    CUtils.getColorByAttr(context, R.attr.un_merch_auction_color)
            )
            setSpaceMultiple(1f)
            setStrokeWidth(3f)
            setSkipZeroPoint(true)
            isShow = true
        }
    }

    override fun initCoordinate(context: Context) {
        mChartViewImp.apply {
            coordinateLongitudeNum = 2
            coordinateLatitudeNum = 3
            coordinateLineColor =
                    CUtils.getColorByAttr(
                        context,
                        R.attr.market_stock_detail_chart_merch_auction_coordinate
                    )
        }
    }

    private fun updateData(data: ViewMerchAuctionVolumeDataProvider) {
        merchAuctionVolumeHistogram.run {
            setDataList(data.auctionVolume)
            drawPointIndex = 0
            setDefaultShowPointNumbers(getDefaultNumbers())
        }

        // Without a range, the method returns after loading the matched data: the unmatched series
        // keeps its old data, and neither the redraw nor showChartView runs.
        val volumeMinMax = data.volumeMinMax ?: return

        val min: Float = volumeMinMax.first.toFloat()
        val max: Float = volumeMinMax.second.toFloat()

        // Example: a range of (0, 5000) gives the matched series 0..5000 and the unmatched one
        // yMin 5000, yMax 0.
        merchAuctionVolumeHistogram.yMin = min
        merchAuctionVolumeHistogram.yMax = max

        unmatchedVolumeHistogram.run {
            setDataList(data.unmatchedVolume)
            drawPointIndex = 0
            setDefaultShowPointNumbers(getDefaultNumbers())
            // Swapped range draws the unmatched volume inverted
            yMin = max
            yMax = min
        }

        mChartViewImp.postInvalidate()

        showChartView()
    }

    override fun <T> updateData(data: T) {
        if (data is ViewMerchAuctionVolumeDataProvider) {
            updateData(data)
        }
    }

    override fun updateCrossLineStatus(
        crossLine: CrossLine,
        isParent: Boolean,
        isMoveLeft: Boolean
    ) {
        crossLine.run {
            // Only the vertical line is shown, whatever isParent and isMoveLeft are.
            isShowLongitude = true
            isShowLatitude = false
            isShowPoint = false
            isShowPrice = false
        }
    }

    /**
     * Left empty because the Y range comes from the data's volumeMinMax in updateData.
     */
    override fun setYAxisMinMax(min: Float, max: Float) {
    }

    override fun getBottomBackgroundColorHeight(): Int {
        return getChartViewPaddingBottom()
    }

    /**
     * Returning true consumes every event without calling the superclass, so touches on this item
     * go no further.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    override fun onTouchFinal(isMoveLeft: Boolean) {
    }
}
