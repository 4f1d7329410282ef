/*
 * Saves and reads back IndexParamsCacheData rows in the index_params table through Room. addAll
 * writes a whole list with INSERT OR REPLACE in one transaction. deleteAllData empties the table
 * through a reusable statement. getAllData selects the rows for one market and code and rebuilds
 * each entity from its 28 columns. The column list of the insert, the bind positions and the
 * constructor arguments in getAllData follow one shared order, so a change to one must be made to
 * all three. Every method runs on the RoomDatabase passed to the constructor.
 */
package com.cyvivio.common.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.chart.entity.IndexParamsCacheData;

public final class IndexParamsCacheDao_Impl implements IndexParamsCacheDao {
  /**
   * Database that owns the connection and the transactions every method here runs on.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every addAll call; it binds one entity to each
   * row it inserts.
   */
  private final EntityInsertionAdapter<IndexParamsCacheData> __insertionAdapterOfIndexParamsCacheData;

  /**
   * Reusable compiled form of the delete-everything statement; every acquire must be paired with a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  public IndexParamsCacheDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIndexParamsCacheData = new EntityInsertionAdapter<IndexParamsCacheData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Twenty-eight placeholders, one per listed column. A row that conflicts on the table's
        // primary or unique key is replaced instead of raising an error, so adding data again for
        // the same key overwrites the old row.
        return "INSERT OR REPLACE INTO `index_params` (`Name`,`Name_T`,`Market`,`Code`,`Time`,`TrendInstensity`,`AvgRiseRate`,`SysSuperIn`,`SysBigIn`,`SysBigOut`,`SysMidIn`,`SysMidOut`,`SysSmallIn`,`SysSmallOut`,`SysSuperOut`,`CoreBlockCount`,`LimitUpCount`,`HoldRate`,`HoldRateLast`,`HotMoneyNetAmtBuy`,`HotMoneyNetAmtSell`,`XW_BuyAoumt`,`XW_SellAmount`,`DayStype`,`JG_SellAmount`,`JG_BuyAmount`,`JG_BuyNumber`,`JG_SellNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions are 1-based and must match the column list above: position 1 is Name and
      // position 28 is JG_SellNumber. Adding a column means changing the query, this method and
      // the reads in getAllData together.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IndexParamsCacheData value) {
        // String fields are checked first so that a null becomes SQL NULL, because the string bind
        // does not accept null.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getName_T() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName_T());
        }
        // Numeric getters are bound directly with no null check: the int fields and the long Time
        // go through bindLong, and the fractional values go through bindDouble.
        stmt.bindLong(3, value.getMarket());
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }
        stmt.bindLong(5, value.getTime());
        stmt.bindLong(6, value.getTrendInstensity());
        stmt.bindDouble(7, value.getAvgRiseRate());
        stmt.bindDouble(8, value.getSysSuperIn());
        stmt.bindDouble(9, value.getSysBigIn());
        stmt.bindDouble(10, value.getSysBigOut());
        stmt.bindDouble(11, value.getSysMidIn());
        stmt.bindDouble(12, value.getSysMidOut());
        stmt.bindDouble(13, value.getSysSmallIn());
        stmt.bindDouble(14, value.getSysSmallOut());
        stmt.bindDouble(15, value.getSysSuperOut());
        stmt.bindLong(16, value.getCoreBlockCount());
        stmt.bindLong(17, value.getLimitUpCount());
        stmt.bindDouble(18, value.getHoldRate());
        stmt.bindDouble(19, value.getHoldRateLast());
        stmt.bindDouble(20, value.getHotMoneyNetAmtBuy());
        stmt.bindDouble(21, value.getHotMoneyNetAmtSell());
        stmt.bindDouble(22, value.getXW_BuyAoumt());
        stmt.bindDouble(23, value.getXW_SellAmount());
        stmt.bindLong(24, value.getDayStype());
        stmt.bindDouble(25, value.getJG_SellAmount());
        stmt.bindDouble(26, value.getJG_BuyAmount());
        stmt.bindDouble(27, value.getJG_BuyNumber());
        stmt.bindDouble(28, value.getJG_SellNumber());
      }
    };
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every row in index_params is removed.
        final String _query = "DELETE FROM index_params";
        return _query;
      }
    };
  }

  @Override
  public void addAll(final List<IndexParamsCacheData> list) {
    // Room's guard against this blocking call being made from inside a suspending transaction; it
    // throws in that case.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. If the third of five entities throws,
      // endTransaction runs without the success mark and none of the five rows are kept. An empty
      // list inserts nothing and commits.
      __insertionAdapterOfIndexParamsCacheData.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllData() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after it
    // ends, so the shared statement goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllData.release(_stmt);
    }
  }

  @Override
  public List<IndexParamsCacheData> getAllData(final int market, final String code) {
    // SQLite matches column names without regard to case, so CODE refers to the Code column.
    final String _sql = "SELECT * FROM index_params WHERE Market = ? AND CODE = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Market is bound as a long at position 1, and code is bound as text at position 2.
    _statement.bindLong(_argIndex, market);
    _argIndex = 2;
    // A null code binds NULL, and NULL = NULL is not true in SQL, so the query matches no rows and
    // the method returns an empty list.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before the loop, so the column order of SELECT
      // * does not matter. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfName_T = CursorUtil.getColumnIndexOrThrow(_cursor, "Name_T");
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "Market");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
      final int _cursorIndexOfTrendInstensity = CursorUtil.getColumnIndexOrThrow(_cursor, "TrendInstensity");
      final int _cursorIndexOfAvgRiseRate = CursorUtil.getColumnIndexOrThrow(_cursor, "AvgRiseRate");
      final int _cursorIndexOfSysSuperIn = CursorUtil.getColumnIndexOrThrow(_cursor, "SysSuperIn");
      final int _cursorIndexOfSysBigIn = CursorUtil.getColumnIndexOrThrow(_cursor, "SysBigIn");
      final int _cursorIndexOfSysBigOut = CursorUtil.getColumnIndexOrThrow(_cursor, "SysBigOut");
      final int _cursorIndexOfSysMidIn = CursorUtil.getColumnIndexOrThrow(_cursor, "SysMidIn");
      final int _cursorIndexOfSysMidOut = CursorUtil.getColumnIndexOrThrow(_cursor, "SysMidOut");
      final int _cursorIndexOfSysSmallIn = CursorUtil.getColumnIndexOrThrow(_cursor, "SysSmallIn");
      final int _cursorIndexOfSysSmallOut = CursorUtil.getColumnIndexOrThrow(_cursor, "SysSmallOut");
      final int _cursorIndexOfSysSuperOut = CursorUtil.getColumnIndexOrThrow(_cursor, "SysSuperOut");
      final int _cursorIndexOfCoreBlockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "CoreBlockCount");
      final int _cursorIndexOfLimitUpCount = CursorUtil.getColumnIndexOrThrow(_cursor, "LimitUpCount");
      final int _cursorIndexOfHoldRate = CursorUtil.getColumnIndexOrThrow(_cursor, "HoldRate");
      final int _cursorIndexOfHoldRateLast = CursorUtil.getColumnIndexOrThrow(_cursor, "HoldRateLast");
      final int _cursorIndexOfHotMoneyNetAmtBuy = CursorUtil.getColumnIndexOrThrow(_cursor, "HotMoneyNetAmtBuy");
      final int _cursorIndexOfHotMoneyNetAmtSell = CursorUtil.getColumnIndexOrThrow(_cursor, "HotMoneyNetAmtSell");
      final int _cursorIndexOfXWBuyAoumt = CursorUtil.getColumnIndexOrThrow(_cursor, "XW_BuyAoumt");
      final int _cursorIndexOfXWSellAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "XW_SellAmount");
      final int _cursorIndexOfDayStype = CursorUtil.getColumnIndexOrThrow(_cursor, "DayStype");
      final int _cursorIndexOfJGSellAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "JG_SellAmount");
      final int _cursorIndexOfJGBuyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "JG_BuyAmount");
      final int _cursorIndexOfJGBuyNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "JG_BuyNumber");
      final int _cursorIndexOfJGSellNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "JG_SellNumber");
      // The list is presized to the row count. When no rows match, the loop never runs and an
      // empty list is returned, not null.
      final List<IndexParamsCacheData> _result = new ArrayList<IndexParamsCacheData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Text columns can yield null; numeric columns are read with the primitive getters and
        // give primitives.
        _item = _cursor.getString(_cursorIndexOfName);
        final String _item_1;
        _item_1 = _cursor.getString(_cursorIndexOfName_T);
        final int _item_2;
        _item_2 = _cursor.getInt(_cursorIndexOfMarket);
        final String _item_3;
        _item_3 = _cursor.getString(_cursorIndexOfCode);
        final long _item_4;
        _item_4 = _cursor.getLong(_cursorIndexOfTime);
        final int _item_5;
        _item_5 = _cursor.getInt(_cursorIndexOfTrendInstensity);
        final double _item_6;
        _item_6 = _cursor.getDouble(_cursorIndexOfAvgRiseRate);
        final double _item_7;
        _item_7 = _cursor.getDouble(_cursorIndexOfSysSuperIn);
        final double _item_8;
        _item_8 = _cursor.getDouble(_cursorIndexOfSysBigIn);
        final double _item_9;
        _item_9 = _cursor.getDouble(_cursorIndexOfSysBigOut);
        final double _item_10;
        _item_10 = _cursor.getDouble(_cursorIndexOfSysMidIn);
        final double _item_11;
        _item_11 = _cursor.getDouble(_cursorIndexOfSysMidOut);
        final double _item_12;
        _item_12 = _cursor.getDouble(_cursorIndexOfSysSmallIn);
        final double _item_13;
        _item_13 = _cursor.getDouble(_cursorIndexOfSysSmallOut);
        final double _item_14;
        _item_14 = _cursor.getDouble(_cursorIndexOfSysSuperOut);
        final int _item_15;
        _item_15 = _cursor.getInt(_cursorIndexOfCoreBlockCount);
        final int _item_16;
        _item_16 = _cursor.getInt(_cursorIndexOfLimitUpCount);
        final double _item_17;
        _item_17 = _cursor.getDouble(_cursorIndexOfHoldRate);
        final double _item_18;
        _item_18 = _cursor.getDouble(_cursorIndexOfHoldRateLast);
        final double _item_19;
        _item_19 = _cursor.getDouble(_cursorIndexOfHotMoneyNetAmtBuy);
        final double _item_20;
        _item_20 = _cursor.getDouble(_cursorIndexOfHotMoneyNetAmtSell);
        final double _item_21;
        _item_21 = _cursor.getDouble(_cursorIndexOfXWBuyAoumt);
        final double _item_22;
        _item_22 = _cursor.getDouble(_cursorIndexOfXWSellAmount);
        final int _item_23;
        _item_23 = _cursor.getInt(_cursorIndexOfDayStype);
        final double _item_24;
        _item_24 = _cursor.getDouble(_cursorIndexOfJGSellAmount);
        final double _item_25;
        _item_25 = _cursor.getDouble(_cursorIndexOfJGBuyAmount);
        final double _item_26;
        _item_26 = _cursor.getDouble(_cursorIndexOfJGBuyNumber);
        final double _item_27;
        _item_27 = _cursor.getDouble(_cursorIndexOfJGSellNumber);
        // Arguments go in the same order as the insert's columns: _item is Name and _item_27 is
        // JG_SellNumber.
        final IndexParamsCacheData _entity = new IndexParamsCacheData(_item,_item_1,_item_2,_item_3,_item_4,_item_5,_item_6,_item_7,_item_8,_item_9,_item_10,_item_11,_item_12,_item_13,_item_14,_item_15,_item_16,_item_17,_item_18,_item_19,_item_20,_item_21,_item_22,_item_23,_item_24,_item_25,_item_26,_item_27);
        _result.add(_entity);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query here keeps both from leaking when a
      // column lookup or the constructor throws.
      _cursor.close();
      _statement.release();
    }
  }
}
