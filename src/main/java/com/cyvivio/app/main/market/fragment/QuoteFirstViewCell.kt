/*
 * Binds the first column of a quote-list row, which shows a name, code, serial number and icons.
 * createCellView (or create) inflates the layout and caches its child views; handlerCell then
 * reads the first DataCell and picks one handler by the runtime type of its extra. The
 * GddQuotation and LimUpBean handlers also wire the add/remove button to a NewOptionalPresenter
 * for the default group. That button stays disabled while a request is pending, and the presenter
 * callback enables it again. createCellView must run before handlerCell, because until then every
 * view field is null and each safe call quietly does nothing.
 */
package com.cyvivio.app.main.market.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.entity.GddQuotation
import com.cyvivio.app.main.api.entity.LimUpBean
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.optional.entity.NewOptionalBean
import com.cyvivio.app.main.optional.entity.OptionalBean
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract
import com.cyvivio.common.AppUtil
import com.cyvivio.common.BUtils

import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.quote.sdk.entity.BlockSort
import net.valvarex.quote.sdk.entity.BullishStockSubject
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * @Description: 行情首列Cell
 */
class QuoteFirstViewCell(val context: Context, private val parent: ViewGroup? = null) : ViewCell {

    /**
     * Every view field is nullable because only createCellView assigns it, and a null context
     * leaves all of them unset. No handler resets every view, so state written by one binding
     * stays until a later handler overwrites it.
     */
    private var titleView: TextView? = null
    private var codeView: TextView? = null
    private var markView: ImageView? = null
    private var contentLayout: ViewGroup? = null
    /**
     * Public, and it does two jobs: it toggles the stock in or out of the default optional group,
     * and for block markets it becomes an expand button that sends a broadcast.
     */
    var aiStrategyAddOptionalView: ImageView? = null
    private var serialNumberView: TextView? = null
    /**
     * Depending on the handler, this shows the "new" mark, a monthly rank icon or a block_rank
     * icon.
     */
    private var faucetFlagView: ImageView? = null
    private var bangFlagView: ImageView? = null
    private var clContentLayout: ConstraintLayout? = null

    /**
     * Holds the inflated root so that getCellView can return it.
     */
    private var rootView: View? = null

    /**
     * Inflates with attachToRoot false, so parent only supplies layout params and the caller must
     * add the view itself.
     */
    override fun createCellView(context: Context?) {
        context?.let {
            val view = LayoutInflater.from(it).inflate(R.layout.item_stock_quote_left_content, parent, false)
            titleView = view.findViewById(dz.astock.gdd.R.id.title_id)
            codeView = view.findViewById(R.id.code_id)
            markView = view.findViewById(R.id.mark_id)
            contentLayout = view.findViewById(R.id.content_layout)
            aiStrategyAddOptionalView = view.findViewById(R.id.ai_strategy_add_optional_id)
            serialNumberView = view.findViewById(R.id.tv_serial_number)
            faucetFlagView = view.findViewById(R.id.iv_faucet_flag)
            bangFlagView = view.findViewById(R.id.iv_bang_flag)
            clContentLayout = view.findViewById(R.id.cl_content_layout)
            rootView = view
        }
    }

    /**
     * Returns null until createCellView has run with a non-null context.
     */
    override fun getCellView(): View? {
        return rootView
    }

    /**
     * Only cells[0] is read, and any other cells are ignored. An empty list throws here, and the
     * catch below logs the error.
     */
    override fun handlerCell(cells: List<DataCell>) {
        try {
            val cell = cells[0]
            val obj = cell.extra

            // The `as Int` casts on extraParams throw when the value is missing or not an Int. The
            // catch then logs the error, and any views already set keep their values.
            when (obj) {
                is BlockSort -> handleBlockSort(obj)
                is BullishStockSubject -> handleBullishStockSubject(cell.extraParams as Int, obj)
                is GddQuotation -> handleSubjectQuotation(cell.extraParams as Int, obj, cell.symbolFlag)
                is LimUpBean -> handleLimUpBean(cell, obj)
                is OptionalBean -> handleOptionalBean(obj)
                else -> {
                    // The fallback for unknown extras copies plain text styling from the cell.
                    titleView?.text = cell.text
                    titleView?.textSize = cell.textSize
                    titleView?.setTextColor(cell.textColor)
                    val cellCode = cell.code
                    // A missing code hides the content layout, and this branch never makes it
                    // visible again.
                    if (cellCode.isNullOrEmpty()) {
                        contentLayout?.visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {
            // Each handler's exception is swallowed here, so one bad row can't stop the list from
            // binding.
            LogUtils.DEBUG.e("DhOptionalFirstViewCell", "自选设值失败：$e", e)
        }
    }


    /**
     * Block rows get 16dp left padding and no mark icon. No click listener is set here, so any
     * earlier one stays in place.
     */
    private fun handleBlockSort(blockSort: BlockSort) {
        contentLayout?.setPadding(UIUtils.dp2px(context, 16f), 0, 0, 0)
        titleView?.text = blockSort.getBlockName()
        codeView?.text = blockSort.getBlockCode()
        markView?.visibility = View.GONE
    }

    /**
     * The code text is set but hidden. A tap opens StockDetailActivity with a one-item list at
     * index 0.
     */
    private fun handleBullishStockSubject(serialNumber: Int, bullishStockSubject: BullishStockSubject) {
        titleView?.text = bullishStockSubject.getBlockName()
        codeView?.text = bullishStockSubject.getBlockCode()
        serialNumberView?.text = serialNumber.toString()
        serialNumberView?.visibility = View.VISIBLE
        markView?.visibility = View.GONE
        codeView?.visibility = View.GONE
        contentLayout?.setOnClickListener {
            val findStocks = ArrayList<BaseStock>()
            // A null block market falls back to 0.
            findStocks.add(BaseStock(bullishStockSubject.getBlockMarket() ?: 0, bullishStockSubject.getBlockCode()))

            StockDetailActivity.start(context, Bundle(), findStocks, 0, "")
        }

        // 弹头标识 1-新增标识
        if (1 == bullishStockSubject.isNew()) {
            faucetFlagView?.visibility = View.VISIBLE
            faucetFlagView?.setImageResource(R.mipmap.icon_new_mark)
        } else {
            // Resource id 0 clears the drawable, so a recycled "new" icon can't show through.
            faucetFlagView?.visibility = View.GONE
            faucetFlagView?.setImageResource(0)
        }
    }

    /**
     * A serialNumber of 0 means this is an unnumbered row. It hides the serial, adds 10dp padding
     * and picks the flag from onListMonth instead of block_rank. Example: serialNumber 0 with
     * onListMonth 2 shows rank_2; serialNumber 5 with block_rank 4 hides the flag.
     */
    private fun handleSubjectQuotation(serialNumber: Int, quotation: GddQuotation, symbolFlag: Int = 0) {
        // A null name falls back to the none2 string.
        titleView?.text = quotation.name ?: context.getString(R.string.none2)
        codeView?.text = quotation.code
        serialNumberView?.text = serialNumber.toString()
        // Fits the text size after the text is set, so the measure uses the new number.
        UIUtils.autoFitTextSize(serialNumberView)
        serialNumberView?.visibility = if (serialNumber == 0) View.GONE else View.VISIBLE
        // A non-zero symbolFlag hides the button, but the block-market branch below makes it
        // visible again whatever the flag.
        aiStrategyAddOptionalView?.visibility = if (symbolFlag != 0) View.GONE else View.VISIBLE
        val mark = quotation.mark
        val isMark = !mark.isNullOrEmpty()
        // The mark icon shows only for a non-empty mark, and BUtils then maps it to a drawable.
        markView?.visibility = if (isMark) View.VISIBLE else View.GONE
        if (isMark) {
            markView?.setImageResource(BUtils.getMarkIcon(quotation.mark))
        }
        codeView?.visibility = View.VISIBLE
        // The flag is made visible first and hidden only in the else branches, so only values 1, 2
        // and 3 show an icon.
        faucetFlagView?.visibility = View.VISIBLE
        if (serialNumber == 0) {
            // This padding is set only when the serial is 0 and is never reset for other rows.
            clContentLayout?.setPadding(UIUtils.dp2px(context, 10f), 0, 0, 0)
        }
        if (serialNumber == 0) {
            when (quotation.onListMonth) {
                1 -> {
                    faucetFlagView?.setImageResource(R.mipmap.icon_constituent_stock_rank_1)
                }
                2 -> {
                    faucetFlagView?.setImageResource(R.mipmap.icon_constituent_stock_rank_2)
                }
                3 -> {
                    faucetFlagView?.setImageResource(R.mipmap.icon_constituent_stock_rank_3)
                }
                else -> {
                    faucetFlagView?.visibility = View.GONE
                }
            }
        } else {
            // 弹头标识 1/2/3
            when (quotation.block_rank) {
                1 -> {
                    faucetFlagView?.setImageResource(R.mipmap.icon_gdd_faucet_flag_1)
                }
                2 -> {
                    faucetFlagView?.setImageResource(R.mipmap.icon_gdd_faucet_flag_2)
                }
                3 -> {
                    faucetFlagView?.setImageResource(R.mipmap.icon_gdd_faucet_flag_3)
                }
                else -> {
                    faucetFlagView?.visibility = View.GONE
                }
            }
        }

        // 标识龙虎榜
        bangFlagView?.visibility = if (quotation.isLhb == 1) View.VISIBLE else View.GONE
        // The icon is set even when the flag is hidden, so it is ready if a later bind shows it.
        bangFlagView?.setImageResource(R.mipmap.icon_list_bang)

        // 新增删除自选股
        val groupId = NewOptionalPresenter.helper.findDefaultGroupId()
        // need is worked out once at bind time and only chooses the starting add or reduce icon.
        val need = NewOptionalPresenter.helper.exist(groupId, quotation.market_id, quotation.code)
        aiStrategyAddOptionalView?.setImageDrawable(UIUtils.getDrawableByAttr(context, if (need) R.attr.optional_reduce_iv else R.attr.optional_add_iv))
        // Each tap builds a new presenter. Its callbacks show a toast, swap the icon only on
        // success, and enable the button again on both success and failure.
        aiStrategyAddOptionalView?.setOnClickListener {
            val presenter: NewOptionalPresenter = NewOptionalPresenter(object : SimpleNewOptionalContract() {
                override fun onAddStock(list: MutableList<NewOptionalBean>, errorCode: Int, errorMessage: String?) {
                    super.onAddStock(list, errorCode, errorMessage)
                    if (errorCode == 0) {
                        CommonUtils.toast(context, R.string.optional_add_success)
                        // The icon swap goes through post, which queues it on the view's message
                        // queue.
                        aiStrategyAddOptionalView?.post {
                            aiStrategyAddOptionalView?.setImageDrawable(UIUtils.getDrawableByAttr(context, R.attr.optional_reduce_iv))
                        }
                    } else {
                        CommonUtils.toast(context, R.string.optional_add_failed)
                    }
                    aiStrategyAddOptionalView?.isEnabled = true
                }

                override fun onDeleteStock(gid: Int, list: List<SimpleStock>, errorCode: Int, errorMessage: String?) {
                    super.onDeleteStock(gid, list, errorCode, errorMessage)
                    if (errorCode == 0) {
                        CommonUtils.toast(context, R.string.optional_delete_success)
                        aiStrategyAddOptionalView?.post {
                            aiStrategyAddOptionalView?.setImageDrawable(UIUtils.getDrawableByAttr(context, R.attr.optional_add_iv))
                        }
                    } else {
                        CommonUtils.toast(context, R.string.optional_delete_failed)
                    }
                    aiStrategyAddOptionalView?.isEnabled = true
                }
            })

            // When there is no default group (groupId of 0 or less), the tap does nothing and the
            // button stays enabled.
            if (groupId > 0) {
                aiStrategyAddOptionalView?.isEnabled = false
                // Membership is checked again at tap time rather than taken from need, so changes
                // made since binding are respected.
                if (NewOptionalPresenter.helper.exist(groupId, quotation.market_id, quotation.code)) {
                    presenter.deleteStock(context, groupId, SimpleStock(quotation.market_id, quotation.code))
                } else {
                    presenter.addStock(context, groupId, quotation.market_id, quotation.code)
                }
            }
        }

        // For block markets this replaces the add/remove listener set above. Both the button and
        // the content layout then broadcast the switch, and the icon moves from the drawable to
        // the background.
        if (Stocks.isBlockMarket(quotation.market_id)) {
            aiStrategyAddOptionalView?.visibility = View.VISIBLE

            aiStrategyAddOptionalView?.setOnClickListener {
                switchToBlockList()
            }
            aiStrategyAddOptionalView?.setImageDrawable(null)
            aiStrategyAddOptionalView?.setBackgroundResource(R.mipmap.icon_block_expand)

            contentLayout?.setOnClickListener {
                switchToBlockList()
            }
        } else {
            // Clears the expand background that a block-market binding may have left on this
            // button.
            aiStrategyAddOptionalView?.setBackgroundResource(0)
            contentLayout?.setOnClickListener(null)
            // A null listener alone keeps the layout clickable, and it would swallow the tap that
            // opens the row's stock.
            contentLayout?.isClickable = false
        }

    }

    /**
     * 切换概念成分股列表
     */
    private fun switchToBlockList() {
        // Sends an app-local broadcast with this fixed action; whatever handles the switch must
        // register a receiver for it.
        AppUtil.sendLocalBroadcast(context, "action.block_constituent_stock_switch")
    }

    /**
     * The mark comes from cell.markBackground rather than from the bean.
     */
    private fun handleLimUpBean(cell: DataCell, quotation: LimUpBean) {
        titleView?.text = quotation.name
        codeView?.text = quotation.code

        // The serial number comes from extraParams and must be an Int, or the cast throws.
        serialNumberView?.text = (cell.extraParams as Int).toString()
        serialNumberView?.visibility = View.VISIBLE
        aiStrategyAddOptionalView?.visibility = View.VISIBLE
        markView?.visibility = View.VISIBLE
        markView?.setImageResource(cell.markBackground)
        codeView?.visibility = View.VISIBLE
        faucetFlagView?.visibility = View.GONE

        // 新增删除自选股
        val market = quotation.market ?: 0
        // A null market becomes 0 and a null code becomes an empty string, so the membership
        // checks and presenter calls below get non-null values.
        val code = quotation.code ?: ""
        val groupId = NewOptionalPresenter.helper.findDefaultGroupId()
        val need = NewOptionalPresenter.helper.exist(groupId, market, code)
        aiStrategyAddOptionalView?.setImageDrawable(UIUtils.getDrawableByAttr(context, if (need) R.attr.optional_reduce_iv else R.attr.optional_add_iv))
        aiStrategyAddOptionalView?.setOnClickListener {
            val presenter: NewOptionalPresenter = NewOptionalPresenter(object : SimpleNewOptionalContract() {
                override fun onAddStock(list: MutableList<NewOptionalBean>, errorCode: Int, errorMessage: String?) {
                    super.onAddStock(list, errorCode, errorMessage)
                    if (errorCode == 0) {
                        CommonUtils.toast(context, R.string.optional_add_success)
                        aiStrategyAddOptionalView?.post {
                            aiStrategyAddOptionalView?.setImageDrawable(UIUtils.getDrawableByAttr(context, R.attr.optional_reduce_iv))
                        }
                    } else {
                        CommonUtils.toast(context, R.string.optional_add_failed)
                    }
                    aiStrategyAddOptionalView?.isEnabled = true
                }

                override fun onDeleteStock(gid: Int, list: List<SimpleStock>, errorCode: Int, errorMessage: String?) {
                    super.onDeleteStock(gid, list, errorCode, errorMessage)
                    if (errorCode == 0) {
                        CommonUtils.toast(context, R.string.optional_delete_success)
                        aiStrategyAddOptionalView?.post {
                            aiStrategyAddOptionalView?.setImageDrawable(UIUtils.getDrawableByAttr(context, R.attr.optional_add_iv))
                        }
                    } else {
                        CommonUtils.toast(context, R.string.optional_delete_failed)
                    }
                    aiStrategyAddOptionalView?.isEnabled = true
                }
            })

            // Uses the same rules as the quotation handler: a positive groupId is needed, the
            // button is disabled until the callback runs, and membership is checked again at tap
            // time.
            if (groupId > 0) {
                aiStrategyAddOptionalView?.isEnabled = false
                if (NewOptionalPresenter.helper.exist(groupId, market, code)) {
                    presenter.deleteStock(context, groupId, SimpleStock(market, code))
                } else {
                    presenter.addStock(context, groupId, market, code)
                }
            }
        }
    }

    /**
     * Runs createCellView with the constructor's context and returns this, so a cell can be built
     * in one expression.
     */
    fun create(): ViewCell {
        createCellView(context)
        return this
    }

    /**
     * Optional rows get 12dp left padding and 16sp title text, and show "--" when the name or code
     * is null.
     */
    private fun handleOptionalBean(optionalBean: OptionalBean) {
        contentLayout?.setPadding(UIUtils.dp2px(context, 12f), 0, 0, 0)
        titleView?.textSize = 16f
        titleView?.text = optionalBean.name ?: "--"
        markView?.setImageResource(BUtils.getMarkIcon(optionalBean.getMark()))
        codeView?.text = optionalBean.code ?: "--"
    }
}
