package com.cyvivio.app.main.index.manager

import android.content.Context
import net.valvarex.quote.chart.entity.IndexCacheData

/**
 * What tells the indicator stores of one chart kind (K-line, big strategy, trend) apart: their
 * preference keys, default indicators, the indicators hidden from a user, and the first choice
 * written for a new user.
 */
interface IndexCacheAssistInterface {

    fun getAllChartKey(): String

    fun getMainChartKey(): String

    fun getSubChartKey(): String

    fun getFirstLoadMainIndexKey(): String

    fun getFirstLoadSubIndexKey(): String

    fun getDefaultIndexList(context: Context): List<IndexCacheData>

    fun <T> filterIndexList(context: Context, indexList: List<T>, getId: (T) -> String): List<T>

    fun writeMainIndexFirstly(context: Context, indexCacheManager: IndexCacheManager)

    fun writeSubIndexFirstly(context: Context, indexCacheManager: IndexCacheManager)
}
