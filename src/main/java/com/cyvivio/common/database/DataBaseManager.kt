/*
 * Holds one open Room database at a time, stored in a file named after the customer id, and
 * exposes each DAO through it. Every DAO getter goes through getDB, which reopens the database for
 * the current customer when none is held or the held one is closed. init switches files when the
 * user changes, and close clears two cache tables before closing, so those caches do not carry
 * over to the next session.
 */
package com.cyvivio.common.database

import android.content.Context
import androidx.room.Room
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.database.dao.BigStrategyBeanDao
import com.cyvivio.common.database.dao.BigStrategyIndexTemplateDao
import com.cyvivio.common.database.dao.IndexCapitalTrendCacheDao
import com.cyvivio.common.database.dao.IndexParamsCacheDao
import com.cyvivio.common.database.dao.IndexTemplateDao
import com.cyvivio.common.database.dao.RecentUseViewIndexDao
import com.cyvivio.common.database.dao.TrendIndexDao

object DataBaseManager {

    private var db: AppDatabase? = null

    private fun init() {
        val context = BUtils.getApp()
        this.init(context, AccountUtil.getCustomerId(context))
    }

    /**
     * After close sets db to null, the next DAO access lands here and reopens the file for
     * whatever customer id AccountUtil then returns.
     */
    private fun getDB(): AppDatabase? {
        if (db == null || db?.isOpen != true) {
            this.init()
        }
        return db
    }

    fun init(context: Context, user: Int) {
        // For user 1024 this gives dh_1024.db, so each customer gets separate tables.
        val dbName = String.format("dh_%s.db", user)
        // The previous database is closed first, so switching users leaves no open handle on the
        // old file.
        db?.close()
        // Queries may run on the main thread, and a version change without a migration drops and
        // rebuilds the tables.
        db = Room.databaseBuilder(context, AppDatabase::class.java, dbName)
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .build()
    }

    fun close() {
        db?.indexParamsCacheDao?.deleteAllData()
        db?.bigStrategyBeanDao?.deleteAllData()
        db?.close()
        db = null
    }

    /**
     * JvmName renames the property getter because its default JVM name would clash with the
     * explicit getIndexTemplateDao function; the same holds for each property and function pair
     * below.
     */
    @get:JvmName("indexTemplateDaoValue")
    val indexTemplateDao: IndexTemplateDao?
        get() = getIndexTemplateDao()

    fun getIndexTemplateDao(): IndexTemplateDao? = getDB()?.indexTemplateDao

    @get:JvmName("bigStrategyIndexTemplateDaoValue")
    val bigStrategyIndexTemplateDao: BigStrategyIndexTemplateDao?
        get() = getBigStrategyIndexTemplateDao()

    fun getBigStrategyIndexTemplateDao(): BigStrategyIndexTemplateDao? = getDB()?.bigStrategyIndexTemplateDao

    @get:JvmName("recentUseViewIndexDaoValue")
    val recentUseViewIndexDao: RecentUseViewIndexDao?
        get() = getRecentUseViewIndexDao()

    fun getRecentUseViewIndexDao(): RecentUseViewIndexDao? = getDB()?.recentUseViewIndexDao

    @get:JvmName("bigStrategyBeanDaoValue")
    val bigStrategyBeanDao: BigStrategyBeanDao?
        get() = getBigStrategyBeanDao()

    fun getBigStrategyBeanDao(): BigStrategyBeanDao? = getDB()?.bigStrategyBeanDao

    @get:JvmName("indexParamsCacheDaoValue")
    val indexParamsCacheDao: IndexParamsCacheDao?
        get() = getIndexParamsCacheDao()

    fun getIndexParamsCacheDao(): IndexParamsCacheDao? = getDB()?.indexParamsCacheDao

    @get:JvmName("indexCapitalTrendCacheDaoValue")
    val indexCapitalTrendCacheDao: IndexCapitalTrendCacheDao?
        get() = getIndexCapitalTrendCacheDao()

    fun getIndexCapitalTrendCacheDao(): IndexCapitalTrendCacheDao? = getDB()?.indexCapitalTrendCacheDao

    @get:JvmName("trendIndexDaoValue")
    val trendIndexDao: TrendIndexDao?
        get() = getTrendIndexDao()

    fun getTrendIndexDao(): TrendIndexDao? = getDB()?.trendIndexDao
}
