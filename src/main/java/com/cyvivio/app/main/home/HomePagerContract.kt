package com.cyvivio.app.main.home

import android.content.Context
import android.util.Pair
import com.cyvivio.app.main.info.bean.InfoTabItemBean
import com.cyvivio.app.main.info.bean.InfoTitlesBean
import com.cyvivio.app.main.market.feature.entity.DataShow
import com.cyvivio.app.main.market.feature.entity.LcType
import com.cyvivio.app.main.market.feature.entity.LcTypeLives
import com.cyvivio.app.main.market.feature.entity.Living
import com.cyvivio.app.main.market.feature.entity.LivingFlow
import com.cyvivio.app.main.user.bean.GetGiftInfo

/**
 * The view of the home page data that HomePagerPresenter loads: live class types and their
 * lives, the latest warning message, live top list, data-show list, tools, courses and the gift.
 */
interface HomePagerContract {
    val context: Context

    fun onUpdateLcTypes(list: List<LcType>, code: Int, msg: String?)

    fun onUpdateLcTypeLives(list: List<LcTypeLives>, lcTypeId: Int, code: Int, msg: String?)

    fun onUpdateRecentlyMessage(message: Pair<String?, String?>)

    fun onUpdateLiving(list: List<Living>, code: Int, msg: String?)

    fun onUpdateDataShowList(list: List<DataShow>, date: String, code: Int, msg: String?)

    fun onUpdateToolTabList(list: List<InfoTitlesBean>, code: Int, msg: String?)

    fun onUpdateToolsList(list: List<InfoTabItemBean>, indexType: Int, code: Int, msg: String?)

    fun onUpdateCourseList(list: List<LivingFlow>, code: Int, msg: String?)

    fun onGettingGift(gift: GetGiftInfo?, code: Int, msg: String?)
}
