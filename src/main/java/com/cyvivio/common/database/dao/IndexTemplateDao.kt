package com.cyvivio.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvivio.common.database.entity.IndexTemplateBean

/**
 *description：指标模板DAO
 */
@Dao
interface IndexTemplateDao {
    /**
     * 添加一条记录
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addIndexTemplate(entity: IndexTemplateBean)

    /**
     * 添加多条记录
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAllIndexTemplate(entities: List<IndexTemplateBean>)

    /**
     * 根据指标名称查询
     */
    @Query("SELECT * FROM index_template where index_name = :name")
    fun getIndexTemplateByName(name: String): IndexTemplateBean?

    /**
     * 查询全部
     */
    @Query("SELECT * FROM index_template")
    fun getAllIndexTemplate(): List<IndexTemplateBean>?

    /**
     * 删除模板
     */
    @Query("DELETE FROM index_template where index_name = :name")
    fun deleteIndexTemplate(name: String)

    /**
     * 删除全部
     */
    @Query("DELETE FROM index_template")
    fun deleteAllIndexTemplate()
}
