/*
 * Stores the regular index templates in the database through the DAO from DataBaseManager and
 * seeds an empty table with built-in templates. The built-in list has four fixed entries plus a
 * fifth for users whose register channel falls in set ranges, so its length can change with the
 * signed-in account. Every call reads the dao property afresh, and a null DAO makes each write a
 * no-op.
 */
package com.cyvivio.app.main.market.template.repository

import android.content.Context

import com.cyvivio.R
import com.cyvivio.app.main.market.template.entity.ViewIndexTemplate
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.database.DataBaseManager
import com.cyvivio.common.database.dao.IndexTemplateDao
import com.cyvivio.common.database.entity.IndexTemplateBean

class DefaultTemplateCacheRepository : TemplateCacheRepository<IndexTemplateDao> {

    override val dao: IndexTemplateDao?
        get() {
        return DataBaseManager.getIndexTemplateDao()
    }

    override fun saveAll(list: List<ViewIndexTemplate>) {
        dao?.addAllIndexTemplate(list as List<IndexTemplateBean>)
    }

    override fun add(data: ViewIndexTemplate) {
        // Templates of any other type are ignored without notice.
        if (data is IndexTemplateBean) {
            dao?.addIndexTemplate(data)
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
            IndexTemplateBean(
                context.getString(R.string.index_restore_szql),
                mutableListOf("擒龙追踪"),
                mutableListOf("共振追涨", "强势起爆", "动能二号"),
                true
            )
        )
        result.add(
            IndexTemplateBean(
                context.getString(R.string.index_group_lhzy),
                mutableListOf("游资模型"),
                mutableListOf("席位资金", "机构资金", "龙虎动力"),
                true
            )
        )
        result.add(
            IndexTemplateBean(
                context.getString(R.string.index_group_yzjj),
                mutableListOf("游资模型"),
                mutableListOf("龙虎动力", "金银坑"),
                true
            )
        )

        // Each fixed entry passes true as its last argument, while the channel-gated entry below
        // passes false.
        result.add(
            IndexTemplateBean(
                context.getString(R.string.index_group_qljc),
                mutableListOf("决策系统"),
                mutableListOf("决策解盘"),
                true
            )
        )
        //指定注册渠道的用户额外添加一个模板
        val userInfo = AccountUtil.getUserInfo(context)
        val channelId = userInfo?.registerChannel
        // A missing user, a missing channel or a non-numeric channel gives null, and then no extra
        // template is added.
        val id = channelId?.toIntOrNull()
        // The first two ranges join into 1901 to 2999. Example: channel "2100" adds the template,
        // "1900" and "3000" do not, and "5000" does.
        val showSjhy = id != null && (
                id in 1901..1999
                        || id in 2000..2999
                        || id in 5000..5999
                )
        if (showSjhy) {
            result.add(
                IndexTemplateBean(
                    context.getString(R.string.index_group_sjhy),
                    mutableListOf("多空趋势"),
                    mutableListOf("火箭起爆", "顶底波段", "主力资金"),
                    false
                )
            )
        }
        return result
    }

}
