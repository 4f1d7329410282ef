package com.cyvivio.app.main.market.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyvivio.app.main.info.bean.ArticleDetail
import com.cyvivio.app.main.info.model.InfoModel
import net.valvarex.toolkit.listener.IUpdatable

/**
 * A training course is a special topic of the info server: its articles are the chapters and the
 * first article's description is the course introduction. Shared by the course page and its
 * chapter list (activity scope).
 */
class CatalogueViewModel : ViewModel() {

    private val catalogueList = MutableLiveData<List<ArticleDetail>>()
    private val courseIntroduction = MutableLiveData<String>()

    fun getCatalogueList(): LiveData<List<ArticleDetail>> = catalogueList

    fun getCourseIntroduction(): LiveData<String> = courseIntroduction

    fun requestCourseCatalogueList(courseId: Int) {
        InfoModel().requestSpecialInfoDetail(courseId.toString(), object : IUpdatable<ArticleDetail> {
            override fun onUpdateDataList(list: List<ArticleDetail>?, code: Int, msg: String?) {
                catalogueList.postValue(list ?: emptyList())
                list?.firstOrNull()?.articleInfo?.description?.let { courseIntroduction.postValue(it) }
            }

            override fun onUpdateEmptyList(msg: String?) {
                catalogueList.postValue(emptyList())
            }

            override fun onUpdateError(code: Int, msg: String?) = Unit
        })
    }
}
