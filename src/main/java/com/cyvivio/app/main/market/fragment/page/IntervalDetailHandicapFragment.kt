/*
 * Shows the statistics for a stock chart interval the user has selected: price range, average,
 * amount, change and amplitude, plus market and industry rise and limit-up/down counts. A caller
 * pushes an IntervalStatisticsResult into the public updateData, which fills the price fields at
 * once. The same call also schedules a delayed range-statistics request on the view model. That
 * request's LiveData result, observed in initData, comes back through the private
 * StatisticsRangeBean overload to fill the remaining fields. isDayK is the state shared by the two
 * paths, so it must be set before each request goes out.
 */
package com.cyvivio.app.main.market.fragment.page

import android.view.View
import android.widget.TableRow
import android.widget.TextView

import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.market.chart.entity.IntervalStatisticsResult
import com.cyvivio.app.main.market.entity.StatisticsRangeBean
import com.cyvivio.app.main.market.viewmodel.QuotePluginViewModel
import com.cyvivio.common.BUtils
import com.cyvivio.databinding.FragmentIntervalDetailHandicapBinding

import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

/**
 * 个股详情-走势区间详情盘口
 */
class IntervalDetailHandicapFragment: BaseFragment() {

    /**
     * Lazy and scoped to this fragment, so the request in calculateAndRequestData and the observer
     * in initData talk to the same instance.
     */
    private val viewModel: QuotePluginViewModel by lazy {
        ViewModelProvider(this).get(QuotePluginViewModel::class.java)
    }

    /**
     * Stays null until initLayout binds the view; every UI write goes through a null check on it.
     */
    private var binding: FragmentIntervalDetailHandicapBinding? = null

    /**
     * Parse formats for the interval's start and end strings; minutePattern is used only when the
     * result is minute K.
     */
    private val pattern = "yyyy/MM/dd"
    private val minutePattern = "yyyy/MM/dd HH:mm"

    //是否是日k
    private var isDayK: Boolean = false

    override fun getLayoutResource(): Int {
        return R.layout.fragment_interval_detail_handicap
    }

    /**
     * When the framework passes a null view, the fragment's own root view is bound instead.
     */
    override fun initLayout(view: View?) {
        binding = FragmentIntervalDetailHandicapBinding.bind(view ?: requireView()).apply {
            tvLimitUpQuantity?.setTextColor(UIUtils.getColorByAttr(context, R.attr.up_color))
            tvLimitDownQuantity?.setTextColor(UIUtils.getColorByAttr(context, R.attr.down_color))
        }
    }

    override fun initData() {
        // The fragment is the lifecycle owner, so results arrive only while it is active.
        viewModel.resultStatisticsRangeData.observe(this){
            updateData(it)
        }

    }

    /**
     * If called before initLayout, it retries once after 500 + 100; if binding is still null then,
     * the request is still sent but the price fields are skipped.
     */
    fun updateData(result: IntervalStatisticsResult){
        if(binding != null){
            updateDataImpl(result)
        }else{
            postDelay({
                updateDataImpl(result)
            }, 500 + 100)
        }
    }

    private fun updateDataImpl(result: IntervalStatisticsResult){

        // Must be set before the request is made, because the later range result reads it to
        // decide on the limit counts.
        isDayK = result.isDayK

        calculateAndRequestData(result)

        // Missing ends become empty, so two null times show just "-".
        val intervalTime = "${result.startTime ?: ""}-${result.endTime ?: ""}"

        // The captured binding is written in a posted block, after the current message finishes.
        binding?.let { b ->
            post {
                b.run {
                    tvTime.text = intervalTime
                    tvCount.text = "${result.count}${getString(R.string.cycle)}"
                    tvChangePct.text = QuoteUtils.getPercentWithoutSign(result.changePct ?: Double.NaN, 2)
                    tvChangePct.setTextColor(BUtils.getColor(context, result.changePct ?: Double.NaN))
                    tvStartingPrice.text = QuoteUtils.getPrice(result.startPrice ?: Double.NaN, 2)
                    tvStopPrice.text = QuoteUtils.getPrice(result.endPrice ?: Double.NaN, 2)
                    tvHighPrice.text = QuoteUtils.getPrice(result.highPrice ?: Double.NaN, 2)
                    tvLowPrice.text = QuoteUtils.getPrice(result.lowPrice ?: Double.NaN, 2)
                    tvAveragePrice.text = QuoteUtils.getPrice(result.averagePrice ?: Double.NaN, 2)
                    tvAmount.text = QuoteUtils.getAmount(result.amount ?: Double.NaN, 2, false, null)
                    tvTurnoverRate.text = QuoteUtils.getPercentWithoutSign(result.tradeDate ?: Double.NaN, 2)
                    tvAmplitude.text = QuoteUtils.getPercentWithoutSign(result.amplitude ?: Double.NaN, 2)

                    // Runs after all texts are set so the auto-fit measures the new values.
                    setPortraitAllAutoFitTextSize(11f)
                }
            }
        }


    }

    /**
     * Reached from the LiveData observer and from the NaN placeholder in calculateAndRequestData.
     */
    private fun updateData(result: StatisticsRangeBean){
        binding?.run {
            val indexRise300 = result.indexRise300 ?: Double.NaN
            tvMarketRise.text = QuoteUtils.getPercentWithoutSign(indexRise300, 2)
            tvMarketRise.setTextColor(BUtils.getColor(context, indexRise300))
            val industryRise = result.industryRise
            tvIndustryRise.text = QuoteUtils.getPercentWithoutSign(industryRise, 2)
            tvIndustryRise.setTextColor(BUtils.getColor(context, industryRise))
            // 不是日K显示--
            tvLimitUpQuantity.text = if(isDayK) (result.upCount ?: getString(R.string.none2)).toString()
                else getString(R.string.none2)
            // On day K with a null downCount, the none2 string is shown instead of a number.
            tvLimitDownQuantity.text = if(isDayK) (result.downCount ?: getString(R.string.none2)).toString()
            else getString(R.string.none2)
        }
    }

    /**
     * Returns without clearing or requesting if stock, start or end is null, so the previous range
     * values stay on screen.
     */
    private fun calculateAndRequestData(result: IntervalStatisticsResult) {
        val stock = result.stock?: return
        val startTime = result.startTime?: return
        val endTime = result.endTime?: return
        // Cancels every pending callback on the handler, so a quick run of interval changes inside
        // 500 sends only the last request.
        handler.removeCallbacksAndMessages(null)
        post{
            // Resets the range fields with NaN rises and null counts while the new request is
            // pending, so stale numbers are not shown.
            updateData(StatisticsRangeBean(null, null, Double.NaN, Double.NaN))
        }

        handler.postDelayed({
            val timePattern = if(result.isMinuteK){
                minutePattern
            }else pattern
            // Both ends are parsed with the same pattern and divided by 1000 before the request.
            val start = DateTimeUtils.getTime(startTime, timePattern) / 1000
            val end = DateTimeUtils.getTime(endTime, timePattern) / 1000
            viewModel.requestStatisticsRange(stock, start, end)
        }, 500)

    }

    /**
     * Only TextViews that are direct children of the five rows are resized; nested views are not
     * reached.
     */
    private fun setPortraitAllAutoFitTextSize(textSize: Float) {
        binding?.run {
            val tableRowList = listOf<TableRow>(intervalRow1, intervalRow2,
                intervalRow3, intervalRow4, intervalRow5)
            tableRowList.forEach { row ->
                row.children.forEach {
                    if(it is TextView) {
                        setAutoTextSize(it, textSize)
                    }
                }
            }
        }
    }

    private fun setAutoTextSize(textView: TextView, textSize: Float) {
        UIUtils.autoFitTextSize(textView, textSize)
    }
}
