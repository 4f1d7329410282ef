/*
 * Picks a cache repository from the index cache type and runs add, remove, load, save and clear on
 * index template entries, each in its own IO coroutine in viewModelScope, so no order is kept
 * between calls. Loaded entries are posted to indexTemplateList, and the name check reads that
 * last posted list. The type must be assigned before any other call, because assigning it is what
 * builds the repository.
 */
package com.cyvivio.app.main.market.template.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.index.manager.IndexCacheType
import com.cyvivio.app.main.market.template.entity.ViewIndexTemplate
import com.cyvivio.app.main.market.template.repository.IndexTemplateCacheFactory
import com.cyvivio.app.main.market.template.repository.TemplateCacheRepository
import com.cyvivio.common.BUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IndexTemplateCacheViewModel : ViewModel() {
    //缓存的指数模板选择项
    var type: IndexCacheType? = IndexCacheType.default
        //切换类型时重新创建对应的仓库
        set(value) {
            field = value
            repository = IndexTemplateCacheFactory().createRepository(value)
        }

    //最终需要返回给adapter设置的数组
    val indexTemplateList = MutableLiveData<List<ViewIndexTemplate>>()

    private var repository: TemplateCacheRepository<*>? = null

    //新增选项
    fun addIndexTemplate(bean: ViewIndexTemplate) {
        viewModelScope.launch(Dispatchers.IO) {
            repository?.add(bean)
        }
    }

    //删除选项
    fun removeIndexTemplateByName(name: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository?.removeByName(name)
        }
    }

    //获取全部选项
    fun getAllIndexTemplate() {
        viewModelScope.launch(Dispatchers.IO) {
            val data = repository?.getAll(BUtils.getApp())
            // postValue delivers on the main thread later, so value may still hold the previous
            // list right after this call.
            indexTemplateList.postValue(data)
        }
    }

    //保存展示的指数模板选项列表
    fun saveAllIndexTemplate(list: List<ViewIndexTemplate>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository?.saveAll(list)
        }
    }

    //清空
    fun clearAllIndexTemplate(callback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            repository?.clearAll()
            // The callback runs on the IO thread, after clearAll has returned.
            callback()
        }
    }

    //模版名称是否已经存在
    fun isIndexTemplateExist(name: String): Boolean {
        // An empty or never-loaded list makes this return false.
        val index = indexTemplateList.value.orEmpty().indexOfFirst { it.templateName == name }
        return index != -1
    }

    //获得默认配置
    fun getDefaultList(): List<ViewIndexTemplate> =
        repository?.getDefaultList(BUtils.getApp()).orEmpty()

    override fun onCleared() {
        super.onCleared()
        // Assigning null runs the setter, which creates a repository for null; the next line then
        // drops it.
        type = null
        repository = null
    }
}
