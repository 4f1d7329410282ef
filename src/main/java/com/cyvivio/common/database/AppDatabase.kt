/*
 * Declares the app's single Room database: seven entity tables, their JSON type converters and one
 * abstract DAO property per table. Room generates the concrete subclass, and DataBaseManager
 * builds one instance per customer file and hands out these DAOs. The schema stays at version 1
 * and is not exported, so a changed entity has no migration here and relies on the destructive
 * fallback set where the database is built.
 */
package com.cyvivio.common.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.cyvivio.app.main.market.entity.BigStrategyBean
import com.cyvivio.common.database.converter.BigStrategyConverter
import com.cyvivio.common.database.converter.IndexConverter
import com.cyvivio.common.database.converter.IndexParamConverter
import com.cyvivio.common.database.converter.StringListConverter
import com.cyvivio.common.database.dao.BigStrategyBeanDao
import com.cyvivio.common.database.dao.BigStrategyIndexTemplateDao
import com.cyvivio.common.database.dao.IndexCapitalTrendCacheDao
import com.cyvivio.common.database.dao.IndexParamsCacheDao
import com.cyvivio.common.database.dao.IndexTemplateDao
import com.cyvivio.common.database.dao.RecentUseViewIndexDao
import com.cyvivio.common.database.dao.TrendIndexDao
import com.cyvivio.common.database.entity.BigStrategyIndexTemplateBean
import com.cyvivio.common.database.entity.CapitalTrendCacheBean
import com.cyvivio.common.database.entity.IndexTemplateBean
import com.cyvivio.common.database.entity.TrendIndex
import com.cyvivio.common.database.entity.ViewIndex
import net.valvarex.quote.chart.entity.IndexParamsCacheData

/**
 *description：room数据库
 */
@Database(
    entities = [ViewIndex::class, TrendIndex::class, IndexParamsCacheData::class, IndexTemplateBean::class, BigStrategyIndexTemplateBean::class
        , BigStrategyBean::class, CapitalTrendCacheBean::class],
    version = 1,
    exportSchema = false)
/**
 * Each converter listed here applies to all entities, turning list and Index fields into JSON text
 * columns and back.
 */
@TypeConverters(StringListConverter::class, IndexParamConverter::class, BigStrategyConverter::class, IndexConverter::class)
abstract class AppDatabase : RoomDatabase() {

    /**
     * Room implements each DAO property in the generated class.
     */
    abstract val recentUseViewIndexDao: RecentUseViewIndexDao

    abstract val trendIndexDao: TrendIndexDao

    abstract val indexParamsCacheDao: IndexParamsCacheDao

    abstract val indexTemplateDao: IndexTemplateDao

    abstract val bigStrategyIndexTemplateDao: BigStrategyIndexTemplateDao

    abstract val bigStrategyBeanDao: BigStrategyBeanDao

    abstract val indexCapitalTrendCacheDao: IndexCapitalTrendCacheDao

}
