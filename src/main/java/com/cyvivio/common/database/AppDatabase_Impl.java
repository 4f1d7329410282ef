/*
 * Gives Room the open helper, invalidation tracker and DAO objects for seven tables.
 * createOpenHelper wraps a RoomOpenHelper delegate at schema version 1; its callbacks create or
 * drop the tables and pass lifecycle events on to the callbacks registered with the database. The
 * configured factory turns that delegate into the SQLite helper. The invalidation tracker watches
 * the same seven table names, and clearAllTables empties them in one transaction. Each DAO getter
 * builds its implementation once, on first use, and then keeps returning it.
 */
package com.cyvivio.common.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cyvivio.common.database.dao.RecentUseViewIndexDao;
import com.cyvivio.common.database.dao.RecentUseViewIndexDao_Impl;
import com.cyvivio.common.database.dao.TrendIndexDao;
import com.cyvivio.common.database.dao.TrendIndexDao_Impl;
import com.cyvivio.common.database.dao.IndexParamsCacheDao;
import com.cyvivio.common.database.dao.IndexParamsCacheDao_Impl;
import com.cyvivio.common.database.dao.IndexTemplateDao;
import com.cyvivio.common.database.dao.IndexTemplateDao_Impl;
import com.cyvivio.common.database.dao.BigStrategyIndexTemplateDao;
import com.cyvivio.common.database.dao.BigStrategyIndexTemplateDao_Impl;
import com.cyvivio.common.database.dao.BigStrategyBeanDao;
import com.cyvivio.common.database.dao.BigStrategyBeanDao_Impl;
import com.cyvivio.common.database.dao.IndexCapitalTrendCacheDao;
import com.cyvivio.common.database.dao.IndexCapitalTrendCacheDao_Impl;

/**
 * The Room implementation of AppDatabase, written by hand in the form Room 2.3 generates (no
 * annotation processor runs here): the tables are those the committed DAO implementations read and
 * write, and the schema is not validated against a hash.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is null until its getter first runs and is set at most once, under the lock on
   * this object. Being volatile lets the unlocked read in the getter see a fully built object that
   * another thread set.
   */
  private volatile RecentUseViewIndexDao _recentUseViewIndexDao;
  private volatile TrendIndexDao _trendIndexDao;
  private volatile IndexParamsCacheDao _indexParamsCacheDao;
  private volatile IndexTemplateDao _indexTemplateDao;
  private volatile BigStrategyIndexTemplateDao _bigStrategyIndexTemplateDao;
  private volatile BigStrategyBeanDao _bigStrategyBeanDao;
  private volatile IndexCapitalTrendCacheDao _indexCapitalTrendCacheDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is passed to the SQLite helper, which compares it with the stored version to
    // choose between creating, migrating or simply opening the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Keyed by indexName and isMainSkill together, so one indexName can have one row per
        // isMainSkill value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `view_index` (`indexName` TEXT, `index` TEXT, `isChecked` INTEGER, `isMainSkill` INTEGER, `timestamp` INTEGER, PRIMARY KEY(`indexName`, `isMainSkill`))");
        // The columns are the fields TrendIndex.create copies, plus groupName. The key is id
        // alone, so rows that share an id but differ in parentName cannot coexist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trend_index` (`parentName` TEXT, `id` TEXT, `idTW` TEXT, `desc` TEXT, `name` TEXT, `kind` TEXT, `password` TEXT, `hotkey` TEXT, `flag` TEXT, `content` TEXT, `help` TEXT, `paramhelp` TEXT, `time` TEXT, `often` TEXT, `protectedStr` TEXT, `indexStockType` TEXT, `effectiveTime` TEXT, `xday` TEXT, `permitUser` TEXT, `defaultParamList` TEXT, `paramList` TEXT, `lineList` TEXT, `groupName` TEXT, PRIMARY KEY(`id`))");
        // Keyed by Market, Code and Time; IndexParamsCacheDao.addAll replaces a row whose triple
        // is already stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `index_params` (`Name` TEXT, `Name_T` TEXT, `Market` INTEGER, `Code` TEXT, `Time` INTEGER, `TrendInstensity` INTEGER, `AvgRiseRate` REAL, `SysSuperIn` REAL, `SysBigIn` REAL, `SysBigOut` REAL, `SysMidIn` REAL, `SysMidOut` REAL, `SysSmallIn` REAL, `SysSmallOut` REAL, `SysSuperOut` REAL, `CoreBlockCount` INTEGER, `LimitUpCount` INTEGER, `HoldRate` REAL, `HoldRateLast` REAL, `HotMoneyNetAmtBuy` REAL, `HotMoneyNetAmtSell` REAL, `XW_BuyAoumt` REAL, `XW_SellAmount` REAL, `DayStype` INTEGER, `JG_SellAmount` REAL, `JG_BuyAmount` REAL, `JG_BuyNumber` REAL, `JG_SellNumber` REAL, PRIMARY KEY(`Market`, `Code`, `Time`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `index_template` (`name` TEXT, `mainSkills` TEXT, `subSkills` TEXT, `needPermission` INTEGER, PRIMARY KEY(`name`))");
        // Same columns and name key as index_template, in a table of its own.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `big_strategy_index_template` (`name` TEXT, `mainSkills` TEXT, `subSkills` TEXT, `needPermission` INTEGER, PRIMARY KEY(`name`))");
        // Keyed by marketId, code and timestamp, so each stock keeps one row per timestamp.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `big_strategy_table` (`type` INTEGER, `big` REAL, `samll` REAL, `hold` INTEGER, `captical` TEXT, `timestamp` INTEGER, `marketId` INTEGER, `code` TEXT, PRIMARY KEY(`marketId`, `code`, `timestamp`))");
        // Keyed by marketId, code and the TEXT time.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `index_capital_rend` (`marketId` INTEGER, `code` TEXT, `all` REAL, `amount` REAL, `bigAmount` REAL, `bigAmountBuy` REAL, `bigAmountSell` REAL, `bigExAmount` REAL, `bigExAmountBuy` REAL, `bigExAmountSell` REAL, `bigExVolBuy` REAL, `bigExVolSell` REAL, `bigVolBuy` REAL, `bigVolSell` REAL, `midAmount` REAL, `midAmountBuy` REAL, `midAmountSell` REAL, `midVolBuy` REAL, `midVolSell` REAL, `otherAmount` REAL, `otherVol` REAL, `smallAmount` REAL, `smallAmountBuy` REAL, `smallAmountSell` REAL, `smallVolBuy` REAL, `smallVolSell` REAL, `time` TEXT, `vol` REAL, PRIMARY KEY(`marketId`, `code`, `time`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the same seven tables that createAllTables makes. A table added there also has to
        // be dropped here, named in createInvalidationTracker and deleted in clearAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `view_index`");
        _db.execSQL("DROP TABLE IF EXISTS `trend_index`");
        _db.execSQL("DROP TABLE IF EXISTS `index_params`");
        _db.execSQL("DROP TABLE IF EXISTS `index_template`");
        _db.execSQL("DROP TABLE IF EXISTS `big_strategy_index_template`");
        _db.execSQL("DROP TABLE IF EXISTS `big_strategy_table`");
        _db.execSQL("DROP TABLE IF EXISTS `index_capital_rend`");
        // mCallbacks may be null when no callback was registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a newly created database, so registered callbacks see the
        // empty tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database and starts the invalidation tracker on it before the registered
        // callbacks' onOpen runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's full-text-search sync triggers, if any exist, before migrations run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Reports any schema as valid, so an existing database file opens without its tables being
        // checked against the definitions above.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "");
    // Uses the database name from Room's configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // These names have to match the CREATE statements, because observers registered for a table
    // are notified under the name given here.
    return new InvalidationTracker(this, "view_index", "trend_index", "index_params", "index_template", "big_strategy_index_template", "big_strategy_table", "index_capital_rend");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed on the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes commit together: an exception skips setTransactionSuccessful, and
      // endTransaction then rolls back every delete.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `view_index`");
      _db.execSQL("DELETE FROM `trend_index`");
      _db.execSQL("DELETE FROM `index_params`");
      _db.execSQL("DELETE FROM `index_template`");
      _db.execSQL("DELETE FROM `big_strategy_index_template`");
      _db.execSQL("DELETE FROM `big_strategy_table`");
      _db.execSQL("DELETE FROM `index_capital_rend`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public RecentUseViewIndexDao getRecentUseViewIndexDao() {
    // Double-checked locking: after the first call, the unlocked check returns at once. The second
    // check, under the lock, stops two threads that both passed the first check from building two
    // objects.
    if (_recentUseViewIndexDao != null) {
      return _recentUseViewIndexDao;
    }
    synchronized (this) {
      if (_recentUseViewIndexDao == null) {
        _recentUseViewIndexDao = new RecentUseViewIndexDao_Impl(this);
      }
      return _recentUseViewIndexDao;
    }
  }

  /**
   * Same lazy single instance as the getter above, as are the getters below.
   */
  @Override
  public TrendIndexDao getTrendIndexDao() {
    if (_trendIndexDao != null) {
      return _trendIndexDao;
    }
    synchronized (this) {
      if (_trendIndexDao == null) {
        _trendIndexDao = new TrendIndexDao_Impl(this);
      }
      return _trendIndexDao;
    }
  }

  @Override
  public IndexParamsCacheDao getIndexParamsCacheDao() {
    if (_indexParamsCacheDao != null) {
      return _indexParamsCacheDao;
    }
    synchronized (this) {
      if (_indexParamsCacheDao == null) {
        _indexParamsCacheDao = new IndexParamsCacheDao_Impl(this);
      }
      return _indexParamsCacheDao;
    }
  }

  @Override
  public IndexTemplateDao getIndexTemplateDao() {
    if (_indexTemplateDao != null) {
      return _indexTemplateDao;
    }
    synchronized (this) {
      if (_indexTemplateDao == null) {
        _indexTemplateDao = new IndexTemplateDao_Impl(this);
      }
      return _indexTemplateDao;
    }
  }

  @Override
  public BigStrategyIndexTemplateDao getBigStrategyIndexTemplateDao() {
    if (_bigStrategyIndexTemplateDao != null) {
      return _bigStrategyIndexTemplateDao;
    }
    synchronized (this) {
      if (_bigStrategyIndexTemplateDao == null) {
        _bigStrategyIndexTemplateDao = new BigStrategyIndexTemplateDao_Impl(this);
      }
      return _bigStrategyIndexTemplateDao;
    }
  }

  @Override
  public BigStrategyBeanDao getBigStrategyBeanDao() {
    if (_bigStrategyBeanDao != null) {
      return _bigStrategyBeanDao;
    }
    synchronized (this) {
      if (_bigStrategyBeanDao == null) {
        _bigStrategyBeanDao = new BigStrategyBeanDao_Impl(this);
      }
      return _bigStrategyBeanDao;
    }
  }

  @Override
  public IndexCapitalTrendCacheDao getIndexCapitalTrendCacheDao() {
    if (_indexCapitalTrendCacheDao != null) {
      return _indexCapitalTrendCacheDao;
    }
    synchronized (this) {
      if (_indexCapitalTrendCacheDao == null) {
        _indexCapitalTrendCacheDao = new IndexCapitalTrendCacheDao_Impl(this);
      }
      return _indexCapitalTrendCacheDao;
    }
  }
}
