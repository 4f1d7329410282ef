/*
 * Stores the big-strategy index templates in the database through the DAO from DataBaseManager and
 * seeds it with one built-in template when it is empty. Every call reads the dao property afresh,
 * and a null DAO turns each write into a no-op.
 */
package com.cyvivio.app.main.market.template.repository

import android.content.Context

import com.cyvivio.R
import com.cyvivio.app.main.market.template.entity.ViewIndexTemplate
import com.cyvivio.common.database.DataBaseManager
import com.cyvivio.common.database.dao.BigStrategyIndexTemplateDao
import com.cyvivio.common.database.entity.BigStrategyIndexTemplateBean

class BigStrategyTemplateCacheRepository : TemplateCacheRepository<BigStrategyIndexTemplateDao> {

    override val dao: BigStrategyIndexTemplateDao?
        get() {
        return DataBaseManager.getBigStrategyIndexTemplateDao()
    }

    override fun saveAll(list: List<ViewIndexTemplate>) {
        dao?.addAllBigStrategyIndexTemplate(list as List<BigStrategyIndexTemplateBean>)
    }

    override fun add(data: ViewIndexTemplate) {
        // Templates of any other type are ignored without notice.
        if (data is BigStrategyIndexTemplateBean) {
            dao?.addBigStrategyIndexTemplate(data)
        }
    }

    override fun removeByName(name: String) {
        dao?.deleteIndexTemplate(name)
    }

    override fun getCacheAll(context: Context): List<ViewIndexTemplate> {
        val datalist = dao?.getAllIndexTemplate() ?: mutableListOf()
        // When the table is empty or unavailable, the defaults are written back and returned. With
        // a null DAO the write does nothing, so the defaults come back on every call.
        if (datalist.isEmpty()) {
            val def = getDefaultList(context)
            saveAll(def)
            return def
        }
        return datalist
    }

    override fun clearAll() {
        dao?.deleteAllIndexTemplate()
    }

    override fun isExist(name: String): Boolean {
        val first = dao?.getIndexTemplateByName(name)
        return first != null
    }

    override fun getDefaultList(context: Context): MutableList<ViewIndexTemplate> {
        val result = mutableListOf<ViewIndexTemplate>()
        //添加默认指标模板
        result.add(
            BigStrategyIndexTemplateBean(
                context.getString(R.string.index_catch_dragon),
                mutableListOf("四季牛熊"),
                mutableListOf("核心风口", "龙头高度", "赚钱效应"),
                true
            )
        )
        return result
    }
}
