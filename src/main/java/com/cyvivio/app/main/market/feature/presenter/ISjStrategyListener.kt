package com.cyvivio.app.main.market.feature.presenter

import com.cyvivio.app.main.market.feature.entity.SjStrategyData
import com.cyvivio.app.main.market.quotation.entity.BSTitle

/** Receives a strategy's stock list for one type and day, and the list's column titles. */
interface ISjStrategyListener {
    fun onUpdateDataList(
        datas: MutableList<SjStrategyData>, isIncrement: Boolean, type: Long, dayTime: Long,
        errorCode: Int, errorMsg: String?,
    )

    fun onUpdateError(type: Long, dayTime: Long, errorCode: Int, errorMsg: String?)

    fun onUpdateEmptyList(type: Long, dayTime: Long, errorMsg: String?)

    fun setTitleList(titles: List<BSTitle>?, isSuccess: Boolean)
}
