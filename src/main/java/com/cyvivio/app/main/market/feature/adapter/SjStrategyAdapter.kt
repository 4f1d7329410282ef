/*
 * Binds stock-screening strategy hits to rows of a recycler list, with the whole bind step passed
 * as a lambda to the base adapter. For each row it shows name and code, hit price and time, latest
 * price and change rate, and an optional hit reason that can be expanded or collapsed. Rows
 * without the subscription permission are drawn blurred and their watch-list button is disabled.
 * The watch-list button adds or removes the stock in the default group through a presenter and
 * swaps its icon when the result comes back. A trading-day lookup then decides whether the new
 * mark is shown.
 */
package com.cyvivio.app.main.market.feature.adapter

import android.content.Context
import android.graphics.BlurMaskFilter
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.market.feature.entity.SjStrategyData
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.optional.entity.NewOptionalBean
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract
import com.cyvivio.common.BUtils
import com.cyvivio.common.SubscribeUtils
import com.cyvivio.util.AppManager
import com.cyvivio.util.toRate
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * When isPermissionCheck is false, every row counts as permitted. showType takes TYPE_SHOW_TIME or
 * TYPE_WITHOUT_TIME.
 */
class SjStrategyAdapter(
    override var context: Context,
    var items: MutableList<SjStrategyData>,
    var indexType: Long = 8589959176L,
    var isPermissionCheck: Boolean = true, val showType: Int = TYPE_SHOW_TIME
) : AbsRecyclerAdapterKt<SjStrategyData>(
    context, R.layout.item_ai_strategy_sub_item, items, { itemView, data, position ->
        val addOptionalIv = itemView.findViewById<ImageView>(R.id.ai_strategy_add_optional_id)
        val newMarkIv = itemView.findViewById<ImageView>(R.id.ai_strategy_new_mark_id)

        val nameText = itemView.findViewById<TextView>(R.id.ai_strategy_stock_name_id)
        val codeText = itemView.findViewById<TextView>(R.id.ai_strategy_stock_code_id)
        val typeText = itemView.findViewById<TextView>(R.id.ai_strategy_type_id)
        val moreText = itemView.findViewById<TextView>(dz.astock.gdd.R.id.tv_more)
        val priceText = itemView.findViewById<TextView>(R.id.ai_strategy_price_id)
        val timeText = itemView.findViewById<TextView>(R.id.ai_strategy_time_id)
        val newPriceText = itemView.findViewById<TextView>(R.id.ai_strategy_new_price_id)
        val changeText = itemView.findViewById<TextView>(R.id.ai_strategy_change_id)
        val divideView = itemView.findViewById<View>(R.id.ai_strategy_divide_id)

        // 加入自选的分组id
        val groupId: Int = NewOptionalPresenter.helper.findDefaultGroupId()
        nameText.text = data.name
        codeText.text = data.code
        typeText.visibility = View.GONE
        newMarkIv.visibility = View.INVISIBLE

        // 是否有权限查看　ｔｒｕｅ　有权限　ｆａｌｓｅ　没有权限
        val isCheckPermission: Boolean =
            if (isPermissionCheck) SubscribeUtils.checkPermission(
                context, AppManager.getFunCodeByType(
                    data.indexType
                )
            ) else true
        /**
         * lastChange, measured against the previous close, colours the latest price and the change
         * rate; newChange, measured against the hit price, colours the hit price.
         */
        val lastChange: Double = QuoteUtils.getChange(data.price, data.lastClose)
        val newChange: Double = QuoteUtils.getChange(data.price, data.hitPrice)
        val textColor: Int = BUtils.getColor(context, lastChange, R.attr.strategy_ai_list_other_text)
        val newTextColor: Int =
            BUtils.getColor(context, newChange, R.attr.strategy_ai_list_other_text)
        priceText.setTextColor(newTextColor)
        /**
         * Only the last item hides its divider, so the list does not end with a separator line.
         */
        divideView.visibility = if (position == items.size - 1) View.GONE else View.VISIBLE

        // 涨跌点
        val change: Double =
            if (data.hitPrice != 0.0) QuoteUtils.getChange(data.price, data.lastClose) else 0.0
        val rate: Double =
            if (data.hitPrice != 0.0) change / data.lastClose else 0.0

        newPriceText.setTextColor(textColor)
        changeText.text = rate.toRate()
        changeText.setTextColor(textColor)

        // 命中
        if (!TextUtils.isEmpty(data.hitReason)) {
            typeText.text = data.hitReason
            typeText.maxLines = 2
            moreText.text = "展开"
            typeText.visibility = View.VISIBLE
            // Posted so the check runs after layout. Before layout, typeText.layout and lineCount
            // are not yet set for the new text. An ellipsis on the last visible line means the
            // reason was cut at two lines, so the toggle is shown.
            typeText.post {
                if (typeText.layout.getEllipsisCount(typeText.lineCount - 1) > 0) {
                    moreText.visibility = View.VISIBLE
                } else {
                    moreText.visibility = View.GONE
                }
            }

        } else {
            typeText.visibility = View.GONE
            moreText.visibility = View.GONE
        }

        moreText.setOnClickListener(View.OnClickListener {
            // Toggles on the current state. While text is cut it expands to unlimited lines. Once
            // fully shown the last line has no ellipsis, so the next click collapses it back to
            // two lines.
            if (typeText.layout.getEllipsisCount(typeText.lineCount - 1) > 0) {
                typeText.maxLines = Int.MAX_VALUE
                moreText.text = "收起"
            } else {
                typeText.maxLines = 2
                moreText.text = "展开"
            }
        })



        /**
         * Rows whose function code is "rmql" show "--" for both the hit price and the hit time.
         */
        if (AppManager.getFunCodeByType(data.indexType) == "rmql") {
            priceText.text = "--"
            timeText.text = "--"
        } else {
            priceText.text = QuoteUtils.getPrice(data.hitPrice, 2)
            timeText.text = DateTimeUtils.formatDate(
                data.hitTime,
                "yyyy-MM-dd HH:mm:ss",
                "yyyy/MM/dd\nHH:mm"
            )
        }

        /**
         * This mode hides the hit-price view and writes the hit price into the time view. That
         * overrides the time or "--" set just above.
         */
        if (showType == TYPE_WITHOUT_TIME) {
            priceText.visibility = View.GONE
            timeText.text = QuoteUtils.getPrice(data.hitPrice, 2)
        }
        newPriceText.text = QuoteUtils.getPrice(data.price, 2)

        /**
         * Views are recycled, so a blur left by an earlier binding of a non-permitted row must be
         * cleared here.
         */
        if (isCheckPermission) {
            nameText.paint.maskFilter = null
            codeText.paint.maskFilter = null
            newPriceText.paint.maskFilter = null
            changeText.paint.maskFilter = null
            priceText.paint.maskFilter = null
            timeText.paint.maskFilter = null
            addOptionalIv.isEnabled = true
        } else {
            // BlurMaskFilter is not drawn on hardware-accelerated views, so these views switch to
            // a software layer before the blur is applied.
            nameText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            codeText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            newPriceText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            changeText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            priceText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            timeText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            // 模糊效果
            val radius: Float = UIUtils.dp2px(context, 5f).toFloat()
            nameText.paint.maskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
            codeText.paint.maskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
            newPriceText.paint.maskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
            changeText.paint.maskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
            priceText.paint.maskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
            timeText.paint.maskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
            addOptionalIv.isEnabled = false
        }

        /**
         * Non-permitted rows skip the lookup and always show the add icon.
         */
        val exist = if (isCheckPermission) {
            NewOptionalPresenter.helper.exist(
                groupId,
                data.market,
                data.code
            )
        } else {
            false
        }

        addOptionalIv.setImageDrawable(
            UIUtils.getDrawableByAttr(
                context,
                if (exist) R.attr.optional_reduce_iv else R.attr.optional_add_iv
            )
        )
        /**
         * A new presenter is built on each click. Its callbacks toast the outcome, swap the icon
         * only on code 0 and always re-enable the button.
         */
        addOptionalIv.setOnClickListener(View.OnClickListener {
            // 加入自选
            val presenter = NewOptionalPresenter(object : SimpleNewOptionalContract() {
                override fun onAddStock(beans: List<NewOptionalBean>, code: Int, msg: String?) {
                    if (code == 0) {
                        // 加入自选成功
                        CommonUtils.toast(context, R.string.optional_add_success)
                        // The icon change is posted to the view's queue, so it runs on the view's
                        // thread whatever thread delivers the callback.
                        addOptionalIv.post {
                            addOptionalIv.setImageDrawable(
                                UIUtils.getDrawableByAttr(
                                    context, R.attr.optional_reduce_iv
                                )
                            )
                        }
                    } else {
                        // 加入自选失败
                        CommonUtils.toast(context, R.string.optional_add_failed)
                    }
                    addOptionalIv.isEnabled = (true)
                }

                override fun onDeleteStock(
                    groupId: Int,
                    stocks: List<SimpleStock>,
                    code: Int,
                    msg: String?
                ) {
                    if (code == 0) {
                        // 已经移除
                        CommonUtils.toast(context, R.string.optional_delete_success)
                        addOptionalIv.post {
                            addOptionalIv.setImageDrawable(
                                UIUtils.getDrawableByAttr(
                                    context, R.attr.optional_add_iv
                                )
                            )
                        }
                    } else {
                        CommonUtils.toast(context, R.string.optional_delete_failed)
                    }
                    addOptionalIv.isEnabled = (true)
                }
            })
            // With no default group (id 0 or below) the click does nothing. Otherwise the button
            // stays disabled until a callback re-enables it, which blocks repeated requests.
            if (groupId > 0) {
                addOptionalIv.isEnabled = (false)
                // The state is checked again at click time rather than reusing exist from bind
                // time, so the action matches the current watch list.
                if (NewOptionalPresenter.helper.exist(
                        groupId,
                        data.market,
                        data.code
                    )
                ) {
                    presenter.deleteStock(
                        context,
                        groupId,
                        SimpleStock(data.market, data.code)
                    )
                } else {
                    // 加入自选
                    presenter.addStock(
                        context,
                        groupId,
                        data.market,
                        data.code
                    )
                }
            }

        })


        /**
         * Only the day part (yyyy-MM-dd) of the hit time and of the returned tradeDay is compared.
         * The new mark is shown when the hit fell on that trading day. Any earlier animation is
         * cleared first.
         */
        MarketUtils.getTradeDay(data.market) { tradeDay, lastTradeDay, newTradeDay ->
            val hitTimeDate = DateTimeUtils.getDate(data.hitTime, "yyyy-MM-dd HH:mm:ss")
            val tradeDate = DateTimeUtils.getDate(tradeDay, "yyyy-MM-dd HH:mm:ss")
            var dateStr = DateTimeUtils.convertToDate(hitTimeDate, "yyyy-MM-dd")
            var newTradeDay = DateTimeUtils.convertToDate(tradeDate, "yyyy-MM-dd")
            newMarkIv.animation = null
            newMarkIv.visibility =
                if (TextUtils.equals(dateStr, newTradeDay)) View.VISIBLE else View.INVISIBLE
            LogUtils.DEBUG.i("世基选股池", "dateStr=$dateStr, newTradeDay=$newTradeDay"
                    + ", visibility=${newMarkIv.visibility}")
        }
        /**
         * Logged once on every bind of a row.
         */
        LogUtils.DEBUG.i("世基选股池", "position=$position")

    }
) {


    // showType values choose whether the hit time is shown.
    companion object {
        // 显示命中时间
        const val TYPE_SHOW_TIME = 9

        // 不显示时间
        const val TYPE_WITHOUT_TIME = 10

        /**
         * Bound to the main looper, so work posted to it runs on the UI thread.
         */
        val H: Handler = Handler(Looper.getMainLooper())
    }
}
