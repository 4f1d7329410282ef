/*
 * Stores trend indexes in one table and rebuilds them into a Group of named index groups each time
 * group is read.
 */
package com.cyvivio.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvivio.common.database.entity.TrendIndex
import net.valvarex.quote.chart.entity.Group
import net.valvarex.quote.chart.entity.Index
import net.valvarex.quote.chart.entity.IndexGroup

@Dao
interface TrendIndexDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(trendIndex: TrendIndex)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAll(list: List<TrendIndex>)

    @Query("SELECT * FROM trend_index")
    fun getAll(): List<TrendIndex>

    @Query("SELECT * FROM trend_index where id = :id limit 1")
    fun getTrendIndexById(id: String): TrendIndex?

    @Query("DELETE FROM trend_index")
    fun clear()

    /**
     * Each read of group queries the whole table again; the lock on the DAO keeps two concurrent
     * reads on it from interleaving.
     */
    val group: Group get() {
        val indexMap = mutableMapOf<String, Index>()
        val indexGroupList = arrayListOf<IndexGroup>()
        synchronized(this) {
            // For rows with the same id, the later one stays in the map. Groups keep first-seen
            // order: rows A(g1), B(g2), C(g1) give g1=[A, C] then g2=[B].
            getAll().forEach { trendIndex ->
                indexMap[trendIndex.id] = trendIndex
                // 按 groupName 分组
                val group = indexGroupList.firstOrNull { it.name == trendIndex.groupName }
                // 如果已存在组，则添加到对应的组；否则创建新组并添加
                if (group != null) {
                    group.indexList.add(trendIndex)
                } else {
                    indexGroupList.add(IndexGroup().apply {
                        name = trendIndex.groupName
                        indexList = arrayListOf(trendIndex)
                    })
                }
            }
        }
        // Inside apply, the unqualified indexGroupList is the local list, which is copied into the
        // Group's own list.
        return Group().apply {
            mIndexMap.putAll(indexMap)
            this.indexGroupList.addAll(indexGroupList)
        }
    }
}
