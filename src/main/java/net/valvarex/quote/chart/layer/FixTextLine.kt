/*
 * Draws a fixed legend for indicator lines. Each TextIndexCellBeanGroup adds its line label in its
 * own colour, followed by the labels of sub-lines that hold a valid value at currentIndex.
 * setDataList stores the groups and sets currentIndex once. draw then picks one of three layouts
 * by fixTextType, each placed within realCoordinateHeight. The point-count overrides do nothing,
 * since this layer only follows currentIndex.
 */
package net.valvarex.quote.chart.layer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import net.valvarex.quote.chart.CUtils
import net.valvarex.quote.chart.NewIndexMathTool
import net.valvarex.quote.chart.entity.TextIndexCellBeanGroup

/**
 * @description : 指标名称及数值的固定文本显示
 */
class FixTextLine(private val context: Context) : BaseViewContainer() {
    /**
     * The data point that decides which sub-line labels appear. It is set to the last point on the
     * first load, and getDrawTextString clamps it for each sub-line.
     */
    var currentIndex = 0
    var textPaint: Paint = Paint()
    private var paintTextSize: Float = CUtils.sp2px(10).toFloat()
    /**
     * Lets setDataList set currentIndex only on the first load, so later loads keep the current
     * position.
     */
    private var isFirstAddData = true
    var fixTextType: FixTextType = FixTextType.ONE_LINE
    private val dataList: MutableList<TextIndexCellBeanGroup> = ArrayList()

    init {
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL
        textPaint.strokeWidth = 1.5f
        textPaint.textSize = paintTextSize
        textPaint.color = Color.DKGRAY
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)

        // super.draw runs even when the layer is hidden. With no groups, nothing is drawn.
        if (!isShow) return
        if (dataList.size > 0) {
            when (fixTextType) {
                FixTextType.ONE_LINE -> {
                    handleOneLineDraw(canvas)
                }

                FixTextType.AVERAGE_HEIGHT -> {
                    handleAverageHeightDraw(canvas)
                }


                FixTextType.SEQUENCE_HEIGHT -> {
                    handleSequenceHeightDraw(canvas)
                }
            }
        }
    }

    private fun getDrawTextString(index: Int): String {
        val valueTextBuffer = StringBuilder()
        for (i in 1 until dataList[index].subTextLines.size) {
            // 超出数据长度时展示最后一个点
            val getIndex =
                if (this.currentIndex >= dataList[index].subTextLines[i].values1.size) dataList[index].subTextLines[i].values1.size - 1 else this.currentIndex
            if (dataList[index].subTextLines[i].values1[getIndex] != NewIndexMathTool.INVALID_VALUE
            ) {
                valueTextBuffer.append(" ").append(dataList[index].subTextLines[i].DStyle)
                // The paint keeps the LColor of the last shown sub-line. Callers draw the returned
                // string after this call, so the whole string takes that colour.
                textPaint.color = Color.parseColor(dataList[index].subTextLines[i].LColor)
            }
        }
        return valueTextBuffer.toString()
    }

    override fun getDataSize(): Int {
        return dataList.size
    }

    /**
     * These point-count setters and getters are no-ops or return 0.
     */
    override fun setDefaultShowPointNumbers(showPointNumbers: Int) {
        // 空实现
    }

    override fun getDefaultShowPointNumbers(): Int {
        return 0
    }

    override fun getMinPointNumbers(): Int {
        return 0
    }

    override fun setDrawPointIndex(drawPointIndex: Int) {
        // 空实现
    }

    override fun getDrawPointIndex(): Int {
        return 0
    }

    override fun getShowPointNums(): Int {
        return 0
    }

    fun setDataList(dataList: List<TextIndexCellBeanGroup>?) {
        if (dataList != null) {
            // The list is replaced only when the first sub-line's value count has changed or
            // nothing is stored yet. An update with the same length is ignored.
            if (isNeedAddData(dataList) || this.dataList.isEmpty()) {
                this.dataList.clear()
                this.dataList.addAll(dataList)
                if (isFirstAddData) {
                    this.currentIndex = try {
                        // If the groups or sub-lines are empty, this throws. currentIndex then
                        // falls back to 0, and the first-load flag is still cleared.
                        dataList.first().subTextLines.first().values1.lastIndex
                    } catch (e: Exception) {
                        0
                    }

                    isFirstAddData = false
                }
            }
        }
    }

    private fun isNeedAddData(dataList: List<TextIndexCellBeanGroup>?): Boolean {
        return try {
            // Any exception, such as one from an empty incoming or stored list, counts as no
            // change.
            dataList != null && dataList.first().subTextLines.first().values1.size != this.dataList.first().subTextLines.first().values1.size
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 第一行的处理显示
     */
    private fun handleOneLineDraw(canvas: Canvas?) {
        val realCoordinateHeight: Float = realCoordinateHeight
        var startWidth = 0f
        var sumWidth = 0f
        // The baseline sits half a text size below the vertical middle.
        val y = realCoordinateHeight / 2 + paintTextSize / 2
        sumWidth += startWidth
        for (index in dataList.indices) {
            textPaint.color = Color.parseColor(dataList[index].line.LColor)
            val text1 = dataList[index].line.DStyle
            canvas?.drawText(text1, startWidth, y, textPaint)

            startWidth += textPaint.measureText(text1)
            sumWidth = startWidth

            val text2: String = getDrawTextString(index)
            canvas?.drawText(text2, startWidth, y, textPaint)

            startWidth += textPaint.measureText(text2)
            // Each group advances by its label width, its value-text width and a 10 px gap. With
            // widths 30 and 50, the next group starts at 90.
            sumWidth += textPaint.measureText(text2)+10
            startWidth = sumWidth
        }
    }

    /**
     * 所有项目平均高度显示。
     */
    private fun handleAverageHeightDraw(canvas: Canvas?) {
        for (index in dataList.indices) {
            textPaint.color = Color.parseColor(dataList[index].line.LColor)
            val text1 = dataList[index].line.DStyle
            val text1Width = textPaint.measureText(text1)
            //绘制的y坐标。
            val y: Float =
                calculateHeight(index, realCoordinateHeight, dataList.size) - paintTextSize / 2
            canvas?.drawText(text1, 0f, y, textPaint)
            canvas?.drawText(getDrawTextString(index), text1Width, y, textPaint)
        }
    }

    /**
     * 依次往下排序显示
     */
    private fun handleSequenceHeightDraw(canvas: Canvas?) {
        val fontMetrics = textPaint.fontMetrics
        val fontHeight = fontMetrics.descent - fontMetrics.ascent
        val alignBaseline = fontHeight
        val space = 5f
        // The first baseline lands at two font heights plus the 5 px space. With fontHeight 12,
        // the rows sit at 29, 46 and 63.
        var startHeight = alignBaseline
        for (index in dataList.indices) {
            textPaint.color = Color.parseColor(dataList[index].line.LColor)
            val text1 = dataList[index].line.DStyle
            val text1Width = textPaint.measureText(text1)
            startHeight += (fontHeight + space)
            canvas?.drawText(text1, 0f, startHeight, textPaint)
            canvas?.drawText(getDrawTextString(index), text1Width, startHeight, textPaint)
        }
    }

    private fun calculateHeight(index: Int, totalHeight: Float, itemCount: Int): Float {
        // Guards against division by zero. A negative index clamps to 0, and an index past the end
        // clamps to totalHeight.
        if (itemCount == 0) return 0f
        val averageHeight = totalHeight / itemCount
        return when {
            index < 0 -> 0f
            index < itemCount -> (index + 1) * averageHeight
            else -> totalHeight
        }
    }
}
