/*
 * Contract that supplies default index cache entries and filters any list by the string id a
 * caller-supplied function extracts.
 */
package com.cyvivio.app.main.index.manager.interfaces

import android.content.Context

import net.valvarex.quote.chart.entity.IndexCacheData

interface IndexGetDefaultDataProvider {
    fun getDefaultIndexList(context: Context):List<IndexCacheData>
    fun <T :Any> filterIndexList(context: Context, indexList:List<T>, getId:(T)->String):List<T>
}
