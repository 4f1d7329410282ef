/*
 * Binds a home-screen panel of three clickable rows to a list of DataShow results. The public
 * updateView stores the list and sets the time label. It blanks every cell through allEmpty, then
 * fills cells by matching each entry's orgVersionName to a row. The single-line row shows the
 * first item only when its chooseType is ALL_STOCK, while each two-line row picks the first
 * FIRST_PCT and LAST_PCT items; the private updateView writes a count and a percentage, or "--"
 * when nothing matches. Row clicks read the stored list, so they act only after a list of at least
 * three entries has been set.
 */
package com.cyvivio.app.main.home

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvivio.R
import com.cyvivio.app.main.market.feature.entity.DataShow
import com.cyvivio.common.AppUtil
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.log.LogUtils

class HomeDataShowHelper(var context: Context, var rootView: View) {

    /**
     * Last list passed to updateView, read later by the click listeners; null until the first
     * update and replaced, not merged, on each call.
     */
    private var dataShowList: List<DataShow>? = null

    private val tvTime = rootView.findViewById<TextView>(R.id.home_ds_time_id)
    private val tvLine1NumView = rootView.findViewById<TextView>(R.id.home_ds_line1_tv2_id)
    private val tvLine1PctView = rootView.findViewById<TextView>(R.id.home_ds_line1_tv5_id)
    private val tvLine21NumView = rootView.findViewById<TextView>(R.id.home_ds_line21_tv2_id)
    private val tvLine21PctView = rootView.findViewById<TextView>(R.id.home_ds_line21_tv5_id)
    private val tvLine22NumView = rootView.findViewById<TextView>(R.id.home_ds_line22_tv2_id)
    private val tvLine22PctView = rootView.findViewById<TextView>(R.id.home_ds_line22_tv5_id)
    private val tvLine31NumView = rootView.findViewById<TextView>(R.id.home_ds_line31_tv2_id)
    private val tvLine31PctView = rootView.findViewById<TextView>(R.id.home_ds_line31_tv5_id)
    private val tvLine32NumView = rootView.findViewById<TextView>(R.id.home_ds_line32_tv2_id)
    private val tvLine32PctView = rootView.findViewById<TextView>(R.id.home_ds_line32_tv5_id)
    private val homeDsLine1Id = rootView.findViewById<ConstraintLayout>(R.id.home_ds_line1_id)
    private val homeDsLine2Id = rootView.findViewById<ConstraintLayout>(R.id.home_ds_line2_id)
    private val homeDsLine3Id = rootView.findViewById<ConstraintLayout>(R.id.home_ds_line3_id)

    /**
     * These values are compared with DSItem.chooseType to choose which item feeds a cell.
     */
    companion object {
        /**看全市场股票*/
        const val ALL_STOCK = 1

        /**看前收益率*/
        const val FIRST_PCT = 2

        /**看后收益率*/
        const val LAST_PCT = 3
    }

    init {
        // Each row opens the list entry at a fixed position (0, 1, 2), independent of the version
        // name used to fill that row, and all three rows share the same size check.
        homeDsLine1Id.setOnClickListener {
            dataShowList?.let {
                if (it.size >= 3) {
                    AppUtil.jumpDataSpeakingDetailsActivity(context, it[0])
                }
            }
        }
        homeDsLine2Id.setOnClickListener {
            dataShowList?.let {
                if (it.size >= 3) {
                    AppUtil.jumpDataSpeakingDetailsActivity(context, it[1])
                }
            }
        }
        homeDsLine3Id.setOnClickListener {
            dataShowList?.let {
                if (it.size >= 3) {
                    AppUtil.jumpDataSpeakingDetailsActivity(context, it[2])
                }
            }
        }
    }

    fun updateView(list: List<DataShow>?, time: String, resultCode: Int, resultMsg: String?) {
        this.dataShowList = list
        LogUtils.DEBUG.e("数据说话", "结果回包:${resultMsg}, time=${time}")
        tvTime.text = "去年同期 (${time})"

        // Clearing first means a version absent from this response shows "--" rather than the
        // previous response's numbers; entries whose name matches none of the three branches are
        // skipped.
        if (resultCode == 0 && !list.isNullOrEmpty()) {
            allEmpty()
            list.forEach {
                when (it.orgVersionName) {
                    //先锋版
                    "先锋版" -> {
                        updateTwoLineView(
                            it.orgVersionEarnRateVoItemList,
                            tvLine21NumView,
                            tvLine21PctView,
                            tvLine22NumView,
                            tvLine22PctView
                        )
                    }
                    //启航版
                    "启航版" -> {
                        var dsi = it.orgVersionEarnRateVoItemList?.firstOrNull()
                        // Only the first item is checked: if its chooseType is not ALL_STOCK the
                        // row shows "--" even when a later item has ALL_STOCK.
                        dsi = if (dsi?.chooseType == ALL_STOCK) dsi else null
                        updateView(dsi, tvLine1NumView, tvLine1PctView)
                    }
                    "大师版" -> {
                        updateTwoLineView(
                            it.orgVersionEarnRateVoItemList,
                            tvLine31NumView,
                            tvLine31PctView,
                            tvLine32NumView,
                            tvLine32PctView
                        )
                    }
                }
            }
        } else {
            allEmpty()
        }
    }

    /**
     * Resets every cell, running before each successful fill and on any error code or empty list.
     */
    private fun allEmpty() {
        val ds = DataShow()
        updateView(null, tvLine1NumView, tvLine1PctView)
        updateTwoLineView(
            ds.orgVersionEarnRateVoItemList,
            tvLine21NumView,
            tvLine21PctView,
            tvLine22NumView,
            tvLine22PctView
        )
        updateTwoLineView(
            ds.orgVersionEarnRateVoItemList,
            tvLine31NumView,
            tvLine31PctView,
            tvLine32NumView,
            tvLine32PctView
        )
    }

    private fun updateTwoLineView(
        itemList: List<DataShow.DSItem>?,
        tvNumView21: TextView,
        tvPctView21: TextView,
        tvNumView22: TextView,
        tvPctView22: TextView
    ) {
        val dsi1 = getTargetDSItem(itemList, FIRST_PCT)
        val dsi2 = getTargetDSItem(itemList, LAST_PCT)
        updateView(dsi1, tvNumView21, tvPctView21)
        updateView(dsi2, tvNumView22, tvPctView22)
    }

    /**
     * Linear scan returning the first item whose chooseType equals targetType, e.g. types [1, 3,
     * 2] with target 2 give the third item; null or empty lists and no match give null.
     */
    private fun getTargetDSItem(itemList: List<DataShow.DSItem>?, targetType: Int): DataShow.DSItem? {
        if (!itemList.isNullOrEmpty()) {
            itemList.forEach {
                if (it.chooseType == targetType) {
                    return it
                }
            }
        }

        return null
    }

    private fun updateView(dsi: DataShow.DSItem?, tv1: TextView, tv2: TextView) {
        if (dsi == null) {
            tv1.text = "--"
            tv2.text = "--"
        } else {
            tv1.text = dsi.stockNum.toString()

            // earnRateYear is divided by 100 before formatting with 2 digits, so 12.5 becomes
            // 0.125; a null rate is passed on as NaN.
            tv2.text = NumberUtils.formatPercent((dsi.earnRateYear?.toDouble() ?: Double.NaN) / 100, 2, true)

            // A null rate counts as 0, so null, zero and positive rates use #FF5A00 and only
            // negative rates use #28C828.
            var tvColor = if ((dsi.earnRateYear ?: 0f) >= 0f)
                "#FF5A00"
            else
                "#28C828"

            //根据值判断颜色
            tv2.setTextColor(Color.parseColor(tvColor))
        }
    }

}
