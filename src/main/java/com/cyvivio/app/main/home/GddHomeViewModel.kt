package com.cyvivio.app.main.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyvivio.app.main.home.bean.NorthSouthBean
import com.cyvivio.app.main.market.hkstock.hkhs.entity.HSHKBaseStock
import com.cyvivio.app.main.market.hkstock.hkhs.presenter.HSHKFundFlowPresenter
import com.cyvivio.app.main.market.quotation.StockType
import com.cyvivio.common.BUtils
import com.cyvivio.common.Constant
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.PreferencesUtils

/**
 * Home data shared by the home page's parts: the northbound (Shanghai/Shenzhen connect) net
 * inflow summary, and whether a pushed message is still unread.
 */
class GddHomeViewModel : ViewModel() {

    private val northData = MutableLiveData<NorthSouthBean>()

    val hasUnreadMsg = MutableLiveData<Boolean>()

    fun getNorthData(): LiveData<NorthSouthBean> = northData

    /** Sums the net inflow of the two northbound channels (in units of 1,000,000). */
    fun request2HSFund() {
        HSHKFundFlowPresenter(object : HomeHSHKFundFragment.HSHKFundAdapter() {
            override fun onUpdateFundFlowList(list: MutableList<HSHKBaseStock>?) {
                if (list == null) return
                val amount = list.sumOf { it.netFundFlow } * 100 * 10000
                northData.postValue(NorthSouthBean().apply {
                    type = 1
                    price = amount
                    netInflow = (if (amount > 0) "+" else "") + NumberUtils.format2ChinaHKKeepZero(amount, 2, true)
                    time = list.firstOrNull()?.time ?: ""
                })
            }
        }).requestSymbolQuotation(mutableListOf(StockType.HS_SHHK_STOCK, StockType.HS_SZHK_STOCK))
    }

    /** A message is unread while one of the flags the push handling stores is set. */
    fun requestUnreadMessage() {
        val context = BUtils.getApp()
        hasUnreadMsg.postValue(
            PreferencesUtils.getBoolean(context, Constant.SPNAME_PUSH_MSG, Constant.getSPKeyHasNewMsg())
                    || PreferencesUtils.getBoolean(context, Constant.SPNAME_PUSH_MSG, Constant.getSPKeyHasFiwNewMsg())
        )
    }
}
