package com.cyvivio.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvivio.app.main.market.entity.BigStrategyBean

/**
 *description：大V策略 DAO
 */
@Dao
interface BigStrategyBeanDao {

    /**
     * 根据时间戳范围获取数据
     */
    @Query("SELECT * FROM bs WHERE timestamp >= :timestamp and marketId =:market and code=:code")
    fun getDataByTimestamp(timestamp: Long, market: Int, code :String) : BigStrategyBean?

    /**
     * 插入数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addBigStrategyBean(entity: BigStrategyBean)

    /**
     * 删除所有数据
     */
    @Query("DELETE FROM bs")
    fun deleteAllData()
}
