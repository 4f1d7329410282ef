/*
 * Draws list-date signals over candles. setDataList turns each ListDateBean into a UiListDateBean.
 * For each drawn bean, drawIcon draws a dashed stem and the list-date bitmap near the bottom of
 * the chart when isShowBang is set. When isShowOther is set, it then stacks one 16dp icon per type
 * in typeArray upward from that same base. Touches and tips are ignored.
 */
package com.cyvivio.app.main.market.chart.widget.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent

import com.cyvivio.R
import com.cyvivio.app.main.api.entity.ListDateBean
import com.cyvivio.app.main.market.chart.widget.RenderTotalInterface
import com.google.gson.annotations.SerializedName

import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.toolkit.UIUtils

class ListDateSignalRender(context: Context) :
    AbsIconSignalRender<ListDateSignalRender.UiListDateBean, ListDateBean>(context) {

    /**
     * Stays null until initPaint runs; drawBangDash draws nothing while it is null.
     */
    private var dashPaint: Paint? = null
    /**
     * Both toggles are read on every drawIcon call, so changing them affects the next draw.
     */
    var isShowOther = false
    var isShowBang = true

    init {
        initPaint()
    }

    override fun initPaint() {
        super.initPaint()
        dashPaint = Paint().apply {
            color = UIUtils.getColorByAttr(context, R.attr.bang_dash_color)
            style = Paint.Style.STROKE
            // Dashes are 10px long with 10px gaps and no phase offset.
            pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
            isAntiAlias = true
        }
    }

    override fun setShowTips(isShow: Boolean) {

    }

    override fun getIconWidth(): Int = UIUtils.dp2px(context, 15f)

    override fun getIconHeight(): Int = UIUtils.dp2px(context, 13.5f)

    override fun getDrawIconResId(): Int = R.mipmap.icon_list_date

    override fun drawIcon(
        canvas: Canvas?,
        x: Float,
        y: Float,
        bean: UiListDateBean,
        lineBean: CandleLine.CandleLineBean
    ) {
        // This 1dp value is used both to start the stem just below the candle point and as the gap
        // between stacked icons.
        val shadowHeight = UIUtils.dp2px(context, 1f)
        val baseY = getDrawIconY()
        if (isShowBang) {
            drawBangDash(canvas, x, y + shadowHeight, baseY)
            drawBang(canvas, x, baseY)
        }
        if (isShowOther) {
            val size = UIUtils.dp2px(context, 16f)
            // The stack starts at the top of the list-date icon even when isShowBang is false.
            var drawIconTop = baseY
            bean.typeArray?.let { types ->
                types.forEach {
                    // A -1 entry is skipped without moving the cursor. Example: with baseY 300, a
                    // 1dp gap of 3px and a size of 48, the first icon is drawn at top 249 and the
                    // second at 198.
                    if (it != -1) {
                        // stack each icon upward, 1dp above the previous one
                        drawIconTop -= shadowHeight
                        drawOtherIcon(canvas, x, drawIconTop, it, size)
                        drawIconTop -= size
                    }
                }
            }
        }
    }

    private fun drawBangDash(canvas: Canvas?, x: Float, top: Float, bottom: Float) {
        dashPaint?.let { dash ->
            canvas?.drawLine(x, top, x, bottom, dash)
        }
    }

    private fun drawBang(canvas: Canvas?, x: Float, top: Float) {
        val left = x - getIconWidth() / 2
        val bangIcon = UIUtils.getDrawable(context, getDrawIconResId())
        // The resource must resolve to a BitmapDrawable, or this cast throws. The bitmap is drawn
        // at its own size, not scaled to getIconWidth.
        val bitmap = (bangIcon as BitmapDrawable).bitmap
        canvas?.drawBitmap(bitmap, left, top, iconPaint)
    }

    private fun drawOtherIcon(
        canvas: Canvas?,
        x: Float,
        bangIconTop: Float,
        type: Int,
        iconWidthHeight: Int
    ) {
        val left = x - iconWidthHeight / 2
        // The incoming value is the icon's bottom edge, so the size is subtracted to get its draw
        // top.
        val iconHeight = bangIconTop - iconWidthHeight
        val bmp = getIconBitmap(type)
        bmp?.let {
            canvas?.drawBitmap(it, left, iconHeight, iconPaint)
        }
    }

    private fun getIconBitmap(type: Int): Bitmap? {
        // A type code with no match yields no bitmap, but the caller has already used up its stack
        // space.
        val resId = when (type) {
            CapitalModel.YOU_ZI_BUY.type -> R.mipmap.icon_youzi_buy
            CapitalModel.YOU_ZI_SELL.type -> R.mipmap.icon_youzi_sell
            CapitalModel.JI_YOU.type -> R.mipmap.icon_ji
            CapitalModel.JI_GOU_CHAO_MAI.type -> R.mipmap.icon_chao
            CapitalModel.JI_GOU_QIANG_MAI.type -> R.mipmap.icon_qiang
            CapitalModel.JI_GOU_RUO_MAI.type -> R.mipmap.icon_ruo
            CapitalModel.DU_DA.type -> R.mipmap.icon_du
            CapitalModel.JU_MAI.type -> R.mipmap.icon_ju
            CapitalModel.BAO_MAI.type -> R.mipmap.icon_bao
            CapitalModel.LIAN_MAI.type -> R.mipmap.icon_lian
            CapitalModel.KONG_PAN.type -> R.mipmap.icon_kong
            else -> -1
        }
        if (resId == -1) {
            return null
        }
        val icon = UIUtils.getDrawable(context, resId)
        return (icon as BitmapDrawable).bitmap
    }

    override fun getDrawIconY(): Float {
        // Places the icon's bottom 2dp above newCoordinateHeight. Example: with a height of 600px,
        // an icon height of 27px and 2dp as 4px, the result is 569.
        return (getLine().newCoordinateHeight - getIconHeight() - UIUtils.dp2px(context, 2f)).toFloat()
    }

    override fun setDataList(list: List<*>) {
        // Each element must be a ListDateBean, or the cast throws. A fresh UiListDateBean is built
        // for every item.
        val bangList = list.map {
            UiListDateBean().copyBean(it as ListDateBean)
        }
        dateList.clear()
        dateList.addAll(bangList)
    }

    /**
     * Returns false so that this render never consumes the touch.
     */
    override fun onActionDown(event: MotionEvent?): Boolean {
        return false
    }

    data class UiListDateBean(
        var date: String? = "",
        var type: String? = "",
        var id: Int? = -1,
        @SerializedName("res_type")
        var resType: Int? = -1,
        var tier: Int = 0,
        var typeArray: List<Int>? = null
    ) : RenderTotalInterface {
        /**
         * Copies the fields onto this instance and returns it, which lets the map call build and
         * fill a bean in one expression.
         */
        fun copyBean(bean: ListDateBean): UiListDateBean {
            date = bean.date
            type = bean.type
            resType = bean.resType
            id = bean.id
            typeArray = bean.resTypeArray
            return this
        }

        /**
         * A null date becomes an empty string.
         */
        override fun getRenderDate(): String = date ?: ""

        /**
         * The render tier is fixed at 0, and setRenderTier ignores its argument.
         */
        override fun getRenderTier(): Int = 0

        override fun setRenderTier(tier: Int) {

        }

    }
}
