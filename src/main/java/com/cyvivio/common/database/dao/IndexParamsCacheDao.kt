/*
 * Room DAO over table index_params: bulk insert, delete all rows, and read one stock's rows by
 * market and code.
 */
package com.cyvivio.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import net.valvarex.quote.chart.entity.IndexParamsCacheData

/**
 * Cache of the plug-in index parameters of a stock, table index_params.
 */
@Dao
interface IndexParamsCacheDao {

    /**
     * A row whose Market, Code and Time are already stored is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAll(list: List<IndexParamsCacheData>)

    @Query("DELETE FROM index_params")
    fun deleteAllData()

    @Query("SELECT * FROM index_params WHERE Market = :market AND CODE = :code")
    fun getAllData(market: Int, code: String): List<IndexParamsCacheData>
}
