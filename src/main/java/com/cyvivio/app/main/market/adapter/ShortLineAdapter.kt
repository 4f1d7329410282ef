/*
 * Binds each ShortLineSpirit row to a list item: it shows the time as HH:mm and the name, then the
 * row's type picks the tag text, the value format and the color scheme. The lambda passed to
 * AbsRecyclerAdapterKt runs once per bind with the item view, its data and its position. It looks
 * up the views and reads the theme colors. It hides the connector views at the list ends, then a
 * when over the type calls one of four local color helpers and formats the value as a percent, a
 * price with a 元 suffix, or an amount with a 手 suffix. Theme colors are read again from attributes
 * on every bind.
 */
package com.cyvivio.app.main.market.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.main.api.entity.ShortLineSpirit
import com.cyvivio.app.main.api.entity.ShortLineType
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.recyclerview.AbsRecyclerAdapterKt

/**
 * Inside the bind lambda, context and list refer to the constructor arguments captured here, so
 * the end-of-list check uses the size of this list object.
 */
class ShortLineAdapter constructor(
    context: Context,
    layoutId: Int,
    list: MutableList<ShortLineSpirit>
) :
    AbsRecyclerAdapterKt<ShortLineSpirit>(context, layoutId, list, { contentView, data, position ->

        fun setUpColor(
            tvStock: TextView,
            upColor: Int,
            tvTag: TextView,
            tvValue: TextView,
            layout: LinearLayout,
            context: Context
        ) {
            // Paints the stock name, tag and value in the given text color and fills the content
            // layout from the radar_short_line_up attribute. The three helpers below follow the
            // same pattern, each with its own background attribute.
            tvStock.setTextColor(upColor)
            tvTag.setTextColor(upColor)
            tvValue.setTextColor(upColor)
            layout.setBackgroundColor(
                UIUtils.getColorByAttr(
                    context,
                    R.attr.radar_short_line_up
                )
            )
        }

        fun setDownColor(
            tvStock: TextView,
            downColor: Int,
            tvTag: TextView,
            tvValue: TextView,
            layout: LinearLayout,
            context: Context
        ) {
            tvStock.setTextColor(downColor)
            tvTag.setTextColor(downColor)
            tvValue.setTextColor(downColor)
            layout.setBackgroundColor(
                UIUtils.getColorByAttr(
                    context,
                    R.attr.radar_short_line_down
                )
            )
        }

        fun setOrangeColor(
            tvStock: TextView,
            orangeColor: Int,
            tvTag: TextView,
            tvValue: TextView,
            layout: LinearLayout,
            context: Context
        ) {
            tvStock.setTextColor(orangeColor)
            tvTag.setTextColor(orangeColor)
            tvValue.setTextColor(orangeColor)
            layout.setBackgroundColor(
                UIUtils.getColorByAttr(
                    context,
                    R.attr.radar_short_line_orange
                )
            )
        }

        fun setYellowColor(
            tvStock: TextView,
            yellowColor: Int,
            tvTag: TextView,
            tvValue: TextView,
            layout: LinearLayout,
            context: Context
        ) {
            tvStock.setTextColor(yellowColor)
            tvTag.setTextColor(yellowColor)
            tvValue.setTextColor(yellowColor)
            layout.setBackgroundColor(
                UIUtils.getColorByAttr(
                    context,
                    R.attr.radar_short_line_yellow
                )
            )
        }

        /**
         * Views are looked up with findViewById on every bind, and no holder caching appears here.
         */
        val layout = contentView.findViewById<LinearLayout>(R.id.ll_content)
        val tvTime = contentView.findViewById<TextView>(R.id.tv_time)
        val tvStock = contentView.findViewById<TextView>(R.id.tv_stock)
        val tvTag = contentView.findViewById<TextView>(R.id.tv_tag)
        val tvValue = contentView.findViewById<TextView>(R.id.tv_value)
        val viewTop = contentView.findViewById<View>(R.id.view_top)
        val viewBottom = contentView.findViewById<View>(R.id.view_bottom)
        //一级颜色
        val upColor = UIUtils.getColorByAttr(context, R.attr.up_color)
        val downColor = UIUtils.getColorByAttr(context, R.attr.down_color)
        //二级颜色
        val orangeColor = UIUtils.getColorByAttr(context, R.attr.orange)
        val yellowColor = UIUtils.getColorByAttr(context, R.attr.radar_yellow)
        /**
         * Position 0 hides the top view and the last position hides the bottom view. With a single
         * item, both are hidden. With three items, position 2 equals size - 1, so only its bottom
         * view is hidden.
         */
        viewTop.visibility = if (position == 0) View.GONE else View.VISIBLE
        viewBottom.visibility = if (position == list.size - 1) View.GONE else View.VISIBLE

        /**
         * The time is multiplied by 1000 before formatting, for example 90 becomes 90000, so it is
         * passed on as milliseconds. A null time becomes 0.
         */
        tvTime.text = DateTimeUtils.getTime((data.time ?: 0L) * 1000, "HH:mm")
        tvStock.text = data.name ?: ""

        /**
         * Only the first branch whose ShortLineType type equals this value runs. A type matching
         * none of them leaves the tag text, value text and colors untouched by this bind.
         */
        val type = data.type
        when {
            ShortLineType.SendRocket.type == type -> {
                setUpColor(tvStock, upColor, tvTag, tvValue, layout, context)
                tvTag.text = ShortLineType.SendRocket.show
                // A null value becomes NaN before QuoteUtils.getPercent is called with 2 as its
                // digits argument. The same applies in the other three percent branches.
                tvValue.text = (data.value ?: Double.NaN).let {
                    QuoteUtils.getPercent(it, 2)
                }
            }
            // Down and Hight use the down scheme, while SendRocket and Up use the up scheme.
            ShortLineType.Down.type == type -> {
                setDownColor(tvStock, downColor, tvTag, tvValue, layout, context)
                tvTag.text = ShortLineType.Down.show
                tvValue.text = (data.value ?: Double.NaN).let {
                    QuoteUtils.getPercent(it, 2)
                }
            }
            ShortLineType.Up.type == type -> {
                setUpColor(tvStock, upColor, tvTag, tvValue, layout, context)
                tvTag.text = ShortLineType.Up.show
                tvValue.text = (data.value ?: Double.NaN).let {
                    QuoteUtils.getPercent(it, 2)
                }
            }
            ShortLineType.Hight.type == type -> {
                setDownColor(tvStock, downColor, tvTag, tvValue, layout, context)
                tvTag.text = ShortLineType.Hight.show
                tvValue.text = (data.value ?: Double.NaN).let {
                    QuoteUtils.getPercent(it, 2)
                }
            }
            ShortLineType.CloseUp.type == type -> {
                setUpColor(tvStock, upColor, tvTag, tvValue, layout, context)
                tvTag.text = ShortLineType.CloseUp.show
                // CloseUp and CloseDown format the value with QuoteUtils.getPrice to 2 digits and
                // append 元. A null value is passed on as NaN.
                tvValue.text = "${(data.value ?: Double.NaN).let {
                    QuoteUtils.getPrice(it, 2)
                }}元"
            }
            ShortLineType.CloseDown.type == type -> {
                setDownColor(tvStock, downColor, tvTag, tvValue, layout, context)
                tvTag.text = ShortLineType.CloseDown.show
                tvValue.text = "${(data.value ?: Double.NaN).let {
                    QuoteUtils.getPrice(it, 2)
                }}元"
            }
            ShortLineType.OpenUp.type == type -> {
                // OpenUp uses the same price format as the close branches but the orange scheme.
                setOrangeColor(tvStock, orangeColor, tvTag, tvValue, layout, context)
                tvTag.text = ShortLineType.OpenUp.show
                tvValue.text = "${(data.value ?: Double.NaN).let {
                    QuoteUtils.getPrice(it, 2)
                }}元"
            }
            ShortLineType.OpenDown.type == type -> {
                // OpenDown is the only branch that uses the yellow scheme.
                setYellowColor(tvStock, yellowColor, tvTag, tvValue, layout, context)
                tvTag.text = ShortLineType.OpenDown.show
                tvValue.text = "${(data.value ?: Double.NaN).let {
                    QuoteUtils.getPrice(it, 2)
                }}元"
            }
            ShortLineType.BigBuyAmt.type == type -> {
                setUpColor(tvStock, upColor, tvTag, tvValue, layout, context)
                tvTag.text = ShortLineType.BigBuyAmt.show
                // In the amount branches a null value defaults to 0.0 instead of NaN, so a missing
                // value still goes through NumberUtils.format2 and gets the 手 suffix.
                tvValue.text = "${(data.value ?: 0.0).let {
                    NumberUtils.format2(it, 0, true)
                }}手"
            }
            ShortLineType.BigSellAmt.type == type -> {
                setDownColor(tvStock, downColor, tvTag, tvValue, layout, context)
                tvTag.text = ShortLineType.BigSellAmt.show
                tvValue.text = "${(data.value ?: 0.0).let {
                    NumberUtils.format2(it, 0, true)
                }}手"
            }
            // The buy types use the up scheme and the matching sell types use the down scheme.
            ShortLineType.BigBuyVol.type == type -> {
                setUpColor(tvStock, upColor, tvTag, tvValue, layout, context)
                tvTag.text = ShortLineType.BigBuyVol.show
                tvValue.text = "${(data.value ?: 0.0).let {
                    NumberUtils.format2(it, 0, true)
                }}手"
            }
            ShortLineType.BigSellVol.type == type -> {
                setDownColor(tvStock, downColor, tvTag, tvValue, layout, context)
                tvTag.text = ShortLineType.BigSellVol.show
                tvValue.text = "${(data.value ?: 0.0).let {
                    NumberUtils.format2(it, 0, true)
                }}手"
            }
        }
    })
