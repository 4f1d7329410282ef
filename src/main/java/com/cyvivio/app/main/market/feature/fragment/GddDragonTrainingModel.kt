/*
 * Loads the data for a dragon-training screen: two banner lists, a list of live teachers and one
 * headline DragonInfo, each published through a MutableLiveData with postValue. Every request
 * method launches its own coroutine in viewModelScope, so calls may run in any order and overlap.
 * The banner and video requests catch failures and re-post the current value, or an empty list, so
 * observers still get an emission. requestInfo walks the requested menus in order and uses
 * getNewest and isNew to choose one item to post.
 */
package com.cyvivio.app.main.market.feature.fragment

import android.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.market.entity.DragonInfo
import com.cyvivio.app.main.user.bean.BannerInfo
import com.cyvivio.app.main.user.bean.SubscribeEntranceConfigBean
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.SubscribeUtils
import com.cyvivio.common.remote.DragonService
import com.cyvivio.common.remote.GddApi
import com.cyvivio.common.remote.UserAuthApi
import com.cyvivio.common.remote.UserAuthService
import com.cyvivio.common.remote.entity.LiveTeacher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valvarex.toolkit.DateTimeUtils

class GddDragonTrainingModel : ViewModel() {

    companion object{

        fun formatTime(time: Long): String {
            // A time on the current calendar day shows only hour and minute after the 今天 prefix,
            // and any other day shows month and day too.
            val format = if (isToday(time)) "今天 HH:mm" else "MM-dd HH:mm"
            return DateTimeUtils.getTime(time,format)
        }

        private fun isToday(time: Long) : Boolean {
            // Compares the day strings of now and of the given time, so a time that is earlier
            // today still counts as today.
            val curDay = DateTimeUtils.getTimeBy("yyyy-MM-dd")
            val day = DateTimeUtils.getTime(time, "yyyy-MM-dd")
            return curDay == day
        }

        const val INFO_LTSX = "dragon-head-doctrine" //龙头思想
        const val INFO_LTSX_N1 = "dragon-head-doctrine-north-first" //龙头思想N1
        const val INFO_DSJY = "research-report" //大师解盘
        const val INFO_DSCL = "master-reviews" //大师炒龙
    }
    /**
     * api serves the banner and video requests, and infoService serves requestInfo.
     */
    private val api = UserAuthService(UserAuthApi.getInstance())
    private val infoService = DragonService(GddApi.create())

    //功夫豆横幅
    val faucetBannerList = MutableLiveData<List<BannerInfo>>()

    //大师的水龙头横幅
    val masterBannerList = MutableLiveData<List<BannerInfo>>()

    //大师集结号列表
    val liveList = MutableLiveData<List<LiveTeacher>>()

    //功夫豆首页资讯
    val dragonInfo = MutableLiveData<DragonInfo?>()

    fun requestFaucetBannerList() {
        viewModelScope.launch {
            try {
                // Asks for banners with the argument 5, and requestMasterBannerList uses 6 with
                // the same flow.
                val result = api.getBanner(5)
                val data = ArrayList<BannerInfo>()
                // Copies the result into a new ArrayList, so observers receive a fresh list rather
                // than result.data itself.
                data.addAll(result.data)
                faucetBannerList.postValue(data)
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure, the previous list is posted again, or an empty one if none was
                // loaded.
                faucetBannerList.postValue(faucetBannerList.value ?: ArrayList())
            }
        }
    }

    fun requestMasterBannerList() {
        viewModelScope.launch {
            try {
                val result = api.getBanner(6)
                val data = ArrayList<BannerInfo>()
                data.addAll(result.data)
                masterBannerList.postValue(data)
            } catch (e: Exception) {
                e.printStackTrace()
                masterBannerList.postValue(masterBannerList.value ?: ArrayList())
            }
        }
    }

    fun getShowTab(): Pair<Int, List<SubscribeEntranceConfigBean.FunBean>> = SubscribeUtils.getDragonTrainingMenu()

    //获取大师集结号的实时视频
    fun requestGddHomeVideoList() {
        // Runs on Dispatchers.IO, which is why postValue is used to update the LiveData.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = api.getGddDragonVideoList()
                liveList.postValue(result.data)
            } catch (e: Exception) {
                e.printStackTrace()
                liveList.postValue(liveList.value ?: ArrayList())
            }
        }
    }

    fun requestInfo(menus: List<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = infoService.getDragonInfo(
                menus,
                if (AccountUtil.isByZy(BUtils.getApp())) 1 else 2
            )
            val data = result.data
            if (data != null) {
                var temp: DragonInfo? = null
                // temp keeps the newest DSJY or DSCL head item seen so far. The first LTSX or
                // LTSX_N1 menu posts its own first item, or null, and returns at once, dropping
                // temp. For example, menus of research-report then dragon-head-doctrine post the
                // first ltsxList item.
                for (menu in menus) {
                    when (menu) {
                        INFO_DSJY -> {
                            var info: DragonInfo? = if (data.dsjyList.isNullOrEmpty()) {
                                null
                            } else {
                                data.dsjyList!![0]
                            }
                            // getNewest returns temp when info is null, so an empty list does not
                            // clear an earlier candidate.
                            temp?.let {
                                info = getNewest(it, info)
                            }
                            temp = info
                        }
                        INFO_DSCL -> {
                            var info: DragonInfo? = if (data.dsclList.isNullOrEmpty()) {
                                null
                            } else {
                                data.dsclList!![0]
                            }
                            temp?.let {
                                info = getNewest(it, info)
                            }
                            temp = info
                        }
                        INFO_LTSX_N1 -> {
                            if (data.ltsxN1List.isNullOrEmpty()) {
                                dragonInfo.postValue(null)
                            } else {
                                dragonInfo.postValue(data.ltsxN1List?.get(0))
                            }
                            return@launch
                        }
                        INFO_LTSX -> {
                            if (data.ltsxList.isNullOrEmpty()) {
                                dragonInfo.postValue(null)
                            } else {
                                dragonInfo.postValue(data.ltsxList?.get(0))
                            }
                            return@launch
                        }
                    }
                }
                // Reached only when no LTSX menu appeared. Unknown menu strings are ignored, so
                // this posts the newest candidate, or null.
                dragonInfo.postValue(temp)
            } else {
                dragonInfo.postValue(null)
            }
        }
    }

    //通过publishedTime判断谁时间新
    private fun getNewest(temp: DragonInfo, info: DragonInfo?): DragonInfo {
        // info replaces temp only when it is strictly newer, so a tie keeps the earlier menu's
        // item.
        return if (info != null && isNew(info.publishedTime, temp.publishedTime)) {
            info
        } else {
            temp
        }
    }

    //是否新
    private fun isNew(first: String?, second: String?): Boolean {
        return if (first != null && second != null) {
            // This is a plain string comparison, so it orders times correctly only when both
            // strings use the same zero-padded, largest-unit-first layout. If either value is
            // null, the result is false and temp is kept.
            first.compareTo(second) > 0
        } else {
            false
        }
    }
}
