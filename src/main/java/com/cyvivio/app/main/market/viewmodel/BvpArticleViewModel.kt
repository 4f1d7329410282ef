/*
 * Fetches a teacher's articles for a given page from the remote service and publishes them through
 * one LiveData list. Each request replaces the list; a non-zero response code empties it, and an
 * exception reposts what is already held.
 */
package com.cyvivio.app.main.market.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.common.remote.UserAuthApi
import com.cyvivio.common.remote.UserAuthService
import com.cyvivio.common.remote.entity.ArticleData
import com.cyvivio.common.remote.entity.ArticleIntegrate
import kotlinx.coroutines.launch

class BvpArticleViewModel : ViewModel() {

    val articleList: MutableLiveData<MutableList<ArticleIntegrate>> = MutableLiveData()

    private val api: UserAuthService = UserAuthService(UserAuthApi.getInstance())


    fun requestArticleList(teacherId: Int, page: Int = 1) {
        viewModelScope.launch {
            try {
                val result = api.getArticleList(teacherId = teacherId, page = page)
                if (result.code == 0) {
                    // Code 0 means success; the payload is cast to ArticleData, so each page
                    // replaces earlier ones rather than appending to them.
                    articleList.postValue((result.data as ArticleData).list.toMutableList())
                } else {
                    articleList.postValue(ArrayList())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // keep the current list on failure
                articleList.postValue(articleList.value ?: ArrayList())
            }
        }
    }

}
