/*
 * Declares a template store over a DAO, whose getAll merges the stored templates with the built-in
 * defaults.
 */
package com.cyvivio.app.main.market.template.repository

import android.content.Context

import com.cyvivio.app.main.market.template.entity.ViewIndexTemplate

interface TemplateCacheRepository<D> {

    val dao: D?

    fun saveAll(list: List<ViewIndexTemplate>)

    fun add(data: ViewIndexTemplate)

    fun removeByName(name: String)

    fun getCacheAll(context: Context): List<ViewIndexTemplate>

    fun clearAll()

    fun isExist(name: String): Boolean

    fun getDefaultList(context: Context): MutableList<ViewIndexTemplate>


    /**
     * Inserts each default whose name is missing at its own default index, in ascending index
     * order, and then saves the merged list. Example: stored [A, B] with defaults [D0, D1] both
     * missing gives [D0, A, B] and then [D0, D1, A, B].
     */
    fun getAll(context: Context): MutableList<ViewIndexTemplate> {
        val def = getCacheAll(context).toMutableList()
        //获取缺少的模板数据
        val defList = getDefaultList(context)
        val needAdd = mutableMapOf<Int, ViewIndexTemplate>()
        defList.forEachIndexed { index, viewIndexTemplate ->
            if (def.none { it.getTemplateName() == viewIndexTemplate.getTemplateName() }) {
                needAdd[index] = viewIndexTemplate
            }
        }
        needAdd.forEach { (t, u) ->
            try {
                // An index past the end of the list throws; the exception is printed and that
                // default is left out.
                def.add(t, u)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (def.isEmpty()) {
            def.addAll(defList)
        }
        saveAll(def)
        return def
    }


}
