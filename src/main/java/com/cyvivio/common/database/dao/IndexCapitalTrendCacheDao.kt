/*
 * Caches capital trend rows: getAll returns one market and code in ascending time order, addAll
 * replaces rows that collide on a key, and clear empties the whole table.
 */
package com.cyvivio.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvivio.common.database.entity.CapitalTrendCacheBean

@Dao
interface IndexCapitalTrendCacheDao {

    @Query("SELECT * FROM index_capital_trend where market_id = :marketId and code =:code order by (time) ASC")
    fun getAll(marketId: Int, code:String): List<CapitalTrendCacheBean>

    @Query("DELETE FROM index_capital_trend")
    fun clear()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAll(entities: List<CapitalTrendCacheBean>)
}
