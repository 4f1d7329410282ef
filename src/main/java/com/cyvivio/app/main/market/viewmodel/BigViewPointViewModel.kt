/*
 * Fetches the teacher list on the view model's coroutine scope and publishes it through one
 * LiveData. When the request throws, the current list, or an empty one, is posted again so
 * observers still hear back.
 */
package com.cyvivio.app.main.market.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.common.remote.UserAuthApi
import com.cyvivio.common.remote.UserAuthService
import com.cyvivio.common.remote.entity.LiveTeacher
import kotlinx.coroutines.launch

/**
 * 大V观点
 */
class BigViewPointViewModel : ViewModel() {

    val teacherList = MutableLiveData<List<LiveTeacher>>()

    private val apiService = UserAuthService(UserAuthApi.getInstance())

    //获取大V老师列表
    fun requestTeacherList() {
        viewModelScope.launch {
            try {
                val result = apiService.getLiveTeachers()
                // A non-zero code posts nothing, so observers keep whatever value they had before.
                if (result.code == 0) {
                    teacherList.postValue(result.data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                teacherList.postValue(teacherList.value ?: arrayListOf())
            }
        }
    }
}
