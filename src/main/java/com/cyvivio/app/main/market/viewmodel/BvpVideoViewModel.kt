/*
 * Supplies a video screen with two fixed category tabs and a teacher's video list, both delivered
 * through LiveData. requestTypeList posts the categories at once and then fetches the first page
 * of videos in viewModelScope, so observers receive the tabs before the list arrives.
 */
package com.cyvivio.app.main.market.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyvivio.app.main.market.feature.entity.LivingTitle
import com.cyvivio.common.remote.UserAuthApi
import com.cyvivio.common.remote.UserAuthService
import com.cyvivio.common.remote.entity.LiveBean
import com.cyvivio.common.remote.entity.TeacherVideoBean

import kotlinx.coroutines.launch

class BvpVideoViewModel : ViewModel() {
    private val api = UserAuthService(UserAuthApi.getInstance())
    //视频分类
    val videoTypeList = MutableLiveData<List<LivingTitle>>()
    //视频列表
    val videoList = MutableLiveData<List<LiveBean>>()

    /**
     * These are the ids given to the two fixed categories built in requestTypeList.
     */
    companion object{
        const val TYPE_MARKET_SIGNPOST = 0
        const val TYPE_GOLD_MINER = 120
    }

    fun requestTypeList(teacherId: Int, ucId: Int) {
        val list = arrayListOf<LivingTitle>()
        list.add(LivingTitle().apply {
            name = "股市风向标"
            id = TYPE_MARKET_SIGNPOST
        })
        list.add(LivingTitle().apply {
            name = "掘金两点半"
            id = TYPE_GOLD_MINER
        })
        // postValue is used so the update is safe from any thread, and the tabs are posted before
        // the network call is launched.
        videoTypeList.postValue(list)

        viewModelScope.launch {
            try {
                // The second and last parameters keep their defaults
                val result = api.getVideoPageList(1, teacherId = teacherId, ucId = ucId)
                // A failed response posts an empty list so observers drop earlier items, while a
                // thrown exception is only printed and leaves videoList unchanged.
                if (result.isSuccess()) {
                    videoList.postValue((result.data as TeacherVideoBean).list)
                } else {
                    videoList.postValue(arrayListOf())
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    fun requestVideoList(videoTypeId: Int) {
    }
}
