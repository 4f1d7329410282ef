/*
 * Points the index-parameter screen at the trend index table: the group is read from the trend
 * DAO, and saving stores every index of a group as a TrendIndex row.
 */
package com.cyvivio.app.main.index.activity

import com.cyvivio.common.database.DataBaseManager
import com.cyvivio.common.database.dao.TrendIndexDao
import com.cyvivio.common.database.entity.TrendIndex
import net.valvarex.quote.chart.entity.Group
import net.valvarex.quote.chart.entity.Index

/**
 * description：趋势-指标参数修改
 */
class TrendIndexParamModifyActivity : IndexParamModifyActivity() {
    override fun getGroup(): Group? {
        return DataBaseManager.getTrendIndexDao()?.group
    }

    override fun setGroup(group: Group?) {
        if (group == null) return
        // A null or empty index map writes nothing, and stored rows stay as they were.
        if (group.mIndexMap == null || group.mIndexMap.isEmpty()) return
        val indexList = group.mIndexMap.values
        val trendIndexList = indexList.map { index -> TrendIndex.create(index) }
        DataBaseManager.getTrendIndexDao()?.addAll(trendIndexList)
    }
}
