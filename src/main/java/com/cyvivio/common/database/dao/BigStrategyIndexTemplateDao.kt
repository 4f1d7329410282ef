package com.cyvivio.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvivio.common.database.entity.BigStrategyIndexTemplateBean

/**
 *description：指标模板DAO
 */
@Dao
interface BigStrategyIndexTemplateDao {
    /**
     * 添加一条记录
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addBigStrategyIndexTemplate(entity: BigStrategyIndexTemplateBean)

    /**
     * 添加多条记录
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAllBigStrategyIndexTemplate(entities: List<BigStrategyIndexTemplateBean>)

    /**
     * 根据指标名称查询
     */
    @Query("SELECT * FROM big_strategy_index_template WHERE name = :name")
    fun getIndexTemplateByName(name: String): BigStrategyIndexTemplateBean?

    /**
     * 查询全部
     */
    @Query("SELECT * FROM big_strategy_index_template")
    fun getAllIndexTemplate(): List<BigStrategyIndexTemplateBean>?

    /**
     * 删除模板
     */
    @Query("DELETE FROM big_strategy_index_template where name = :name")
    fun deleteIndexTemplate(name: String)

    /**
     * 删除全部
     */
    @Query("DELETE FROM big_strategy_index_template")
    fun deleteAllIndexTemplate()
}
