/*
 * Keeps the indexes a user recently viewed. The two readers return the ten newest rows by
 * view_time for type 0 or type 1, and another method deletes rows whose timestamp is older than a
 * given cutoff.
 */
package com.cyvivio.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvivio.common.database.entity.ViewIndex

@Dao
interface RecentUseViewIndexDao {
    /**
     * 插入一条记录数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertViewIndex(viewIndex: ViewIndex)

    /**
     * 查询精选选股最近使用指标
     */
    @Query("SELECT * FROM recent_use_view_index where type=0 ORDER BY view_time DESC LIMIT 10")
    fun getMainSkills(): List<ViewIndex>?

    /**
     * 查询高级选股最近使用指标
     */
    @Query("SELECT * FROM recent_use_view_index where type=1 ORDER BY view_time DESC LIMIT 10")
    fun getSubSkills(): List<ViewIndex>?

    /**
     * 根据时间戳删除数据
     */
    @Query("DELETE FROM recent_use_view_index where timestamp < :expiryTimestamp")
    fun deleteExpiredData(expiryTimestamp: Long)

    /**
     * 插入多条数据
     */
    fun insertViewIndexList(viewIndexList: List<ViewIndex>) {
        // Each element goes through insertViewIndex as its own REPLACE insert, so a later element
        // with the same key overwrites an earlier one, and the batch is not one transaction.
        viewIndexList.forEach(::insertViewIndex)
    }

    /**
     * 删除精选选股
     */
    @Query("DELETE FROM recent_use_view_index WHERE view_model =0")
    fun deleteMainSkills()

    /**
     * 删除高级选股
     */
    @Query("DELETE FROM recent_use_view_index WHERE view_model =1")
    fun deleteSubSkills()
}
