/*
 * Builds and fills one right-hand cell of the watchlist quote table: create() runs createCellView
 * to inflate the layout and keep its views, and handlerCell later writes the first DataCell into
 * them. handlerCell first applies layout rules from an optional CellData in the cell's extra
 * field, then sets the first line's text, the optional second line, the click action and the more
 * icon. Views stay null until createCellView runs with a non-null context, so earlier handlerCell
 * calls change nothing. Any exception while filling is logged and swallowed.
 */
package com.cyvivio.app.main.market.fragment

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.cyvivio.R

import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * 自选行情表格右侧单元
 */
class QuoteOtherViewCell(private val context: Context, parent: ViewGroup? = null) : ViewCell {

    private var rootView: View? = null
    private val parent: ViewGroup?
    private var tvLine1Content: TextView? = null
    private var tvLine2Content: TextView? = null
    private var contentView: View? = null
    private var imgMore: ImageView? = null

    init {
        this.parent = parent

    }


    /**
     * Does nothing when context is null, leaving every view reference null; the layout is inflated
     * against parent for its layout params but not attached, so the caller adds getCellView()
     * itself.
     */
    override fun createCellView(context: Context?) {
        context?.apply {
            rootView = LayoutInflater.from(context)
            .inflate(R.layout.item_stock_quote_right_content_layout, parent, false)
            tvLine1Content = rootView!!.findViewById(R.id.tv_line1_content)
            tvLine2Content = rootView!!.findViewById(R.id.tv_line2_content)
            contentView = rootView!!.findViewById(R.id.content_layout)
            // The second line stays hidden until a DataCell with a non-empty code is bound.
            tvLine2Content?.visibility = View.GONE
            imgMore = rootView!!.findViewById(R.id.img_more)
        }
    }

    override fun getCellView(): View? = rootView

    override fun handlerCell(cells: List<DataCell>) {
        try {
            // Only the first cell is used; an empty list throws here and is caught below, leaving
            // the views as they were.
            val dataCell = cells[0]
            // Must run before the code colour and size are read, because specialType 1 can
            // overwrite codeColor and codeTextSize on this same DataCell.
            customHandleCell(dataCell)

            tvLine1Content?.textSize = dataCell.textSize
            tvLine1Content?.setTextColor(dataCell.textColor)
            // Only null falls back to the placeholder string; an empty text is shown as empty.
            tvLine1Content?.text = if (dataCell.text != null) {
                dataCell.text
            }else {
                context.getString(R.string.none2)
            }

            if (dataCell.code.isNullOrEmpty()) {
                tvLine2Content?.visibility = View.GONE
            }else {
                tvLine2Content?.visibility = View.VISIBLE
                //两行显示
                tvLine2Content?.textSize = dataCell.codeTextSize
                tvLine2Content?.setTextColor(dataCell.codeColor)
                tvLine2Content?.text = dataCell.code
                // Both 0 and -1 mean no drawable, and in that case any background set by an
                // earlier bind is left in place.
                if (dataCell.drawableId != 0 && dataCell.drawableId != -1) {
                    tvLine2Content?.background = UIUtils.getDrawable(context, dataCell.drawableId)
                }
            }

            // The click action is looked up under getKeyBy(0); when none is found, any listener
            // set by an earlier bind is kept.
            dataCell.runnableHashMap[dataCell.getKeyBy(0)]?.apply {
                rootView?.setOnClickListener { this.run() }
            }

            // The icon is only ever made visible here and never hidden, so once shown it stays
            // visible on later binds.
            if (!dataCell.mark.isNullOrEmpty()) {
                imgMore?.visibility = View.VISIBLE
            }
        }catch (e: Exception) {
            LogUtils.ERROR.e("DhOptionalFirstViewCell", "自选设值失败：$e")
        }
    }

    private fun customHandleCell(dataCell: DataCell) {
        if (dataCell.extra == null || dataCell.extra !is CellData) {
            tvLine1Content?.maxLines = 1
            return
        }

        val cellData = dataCell.extra as CellData
        when(cellData.specialType) {
            1 -> {
                tvLine1Content?.maxLines = 1
                contentView?.layoutParams?.width = UIUtils.dp2px(context, 90f)
                val pad = UIUtils.dp2px(context, 2f)
                contentView?.setPadding(0, pad, 0, pad)

                cellData.bgDrawableResId?.apply { tvLine1Content?.setBackgroundResource(this) }
                // Written back into the DataCell so that handlerCell's later second-line code uses
                // the override.
                cellData.codeColor?.apply { dataCell.codeColor = this }
                cellData.codeTextSize?.apply { dataCell.codeTextSize = this.toFloat() }
                cellData.codeGravity?.apply {
                    val padding = UIUtils.dp2px(context, 2f)
                    val padding1 = UIUtils.dp2px(context, 4f)
                    tvLine1Content?.setPadding(padding1, padding, padding1, padding)
                    tvLine1Content?.gravity = this
                    tvLine2Content?.gravity = this
                }
            }
            0 -> {
                tvLine1Content?.maxLines = 2
                tvLine1Content?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                tvLine2Content?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
            else -> {
                tvLine1Content?.maxLines = 1
            }
        }
    }

    /**
     * Returns this so creation and use can be chained.
     */
    fun create(): ViewCell {
        createCellView(context)
        return this
    }

    /**
     * Null fields leave the defaults in place, and only specialType 1 reads them.
     */
    class CellData constructor(
            val specialType: Int,
            var bgDrawableResId: Int? = null,
            var codeColor: Int? = null,
            var codeTextSize: Int? = null,
            var codeGravity: Int? = null
    )
}
