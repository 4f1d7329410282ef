/*
 * Keeps BigStrategyBean rows in big_strategy_table through Room. It supports three operations:
 * insert-or-replace of one bean, deletion of every row, and lookup of one row by market, code and
 * timestamp. The captical list is stored as a single string column, and a shared
 * BigStrategyConverter turns it into text on insert and back into a list on read.
 */
package com.cyvivio.common.database.dao;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvivio.app.main.market.entity.BigStrategyBean;
import com.cyvivio.app.main.market.entity.BigStrategyCapticalBean;
import com.cyvivio.common.database.converter.BigStrategyConverter;

import java.util.List;

@SuppressWarnings("unchecked")
@SuppressLint("RestrictedApi")
public final class BigStrategyBeanDao_Impl implements BigStrategyBeanDao {
  private final RoomDatabase __db;

  /**
   * One converter instance serves both writes (objectToString) and reads (stringToObject).
   */
  private final BigStrategyConverter __bigStrategyConverter = new BigStrategyConverter();

  private final EntityInsertionAdapter<BigStrategyBean> __insertionAdapterOfBigStrategyBean;

  /**
   * A single DELETE statement that is acquired for each call and released afterwards, so it can be
   * reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  public BigStrategyBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBigStrategyBean = new EntityInsertionAdapter<BigStrategyBean>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes with an existing key replaces it instead of failing the insert.
        return "INSERT OR REPLACE INTO `big_strategy_table` (`type`,`big`,`samll`,`hold`,`captical`,`timestamp`,`marketId`,`code`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BigStrategyBean value) {
        // Bind positions 1 to 8 follow the column list in the INSERT text, so moving a column
        // means moving its bind as well.
        stmt.bindLong(1, value.getType());
        // A null boxed Double is stored as SQL NULL rather than being unboxed.
        if (value.getBig() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getBig());
        }
        if (value.getSamll() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getSamll());
        }
        stmt.bindLong(4, value.getHold());
        final String _tmp;
        // A null result from the converter is stored as NULL.
        _tmp = __bigStrategyConverter.objectToString(value.getCaptical());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindLong(6, value.getTimestamp());
        stmt.bindLong(7, value.getMarketId());
        if (value.getCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCode());
        }
      }
    };
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM big_strategy_table";
        return _query;
      }
    };
  }

  @Override
  public void addBigStrategyBean(final BigStrategyBean entity) {
    __db.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful runs; if insert throws, endTransaction
    // rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBigStrategyBean.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllData() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally, so it goes
    // back for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllData.release(_stmt);
    }
  }

  @Override
  public BigStrategyBean getDataByTimestamp(final long timestamp, final int market,
      final String code) {
    final String _sql = "SELECT * FROM big_strategy_table WHERE marketId = ? and code = ? and timestamp = ?";
    // The 3 is the number of placeholders bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Arguments are bound in SQL placeholder order (marketId, code, timestamp), which differs from
    // the method's parameter order.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, market);
    _argIndex = 2;
    // A null code binds NULL, and "code = NULL" is never true in SQL, so a null code matches no
    // row.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is missing from the result.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBig = CursorUtil.getColumnIndexOrThrow(_cursor, "big");
      final int _cursorIndexOfSamll = CursorUtil.getColumnIndexOrThrow(_cursor, "samll");
      final int _cursorIndexOfHold = CursorUtil.getColumnIndexOrThrow(_cursor, "hold");
      final int _cursorIndexOfCaptical = CursorUtil.getColumnIndexOrThrow(_cursor, "captical");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final BigStrategyBean _result;
      // Only the first matching row is read; when there are no rows the method returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final Double _tmpBig;
        // The isNull checks keep a missing big or samll as null instead of 0.0.
        if (_cursor.isNull(_cursorIndexOfBig)) {
          _tmpBig = null;
        } else {
          _tmpBig = _cursor.getDouble(_cursorIndexOfBig);
        }
        final Double _tmpSamll;
        if (_cursor.isNull(_cursorIndexOfSamll)) {
          _tmpSamll = null;
        } else {
          _tmpSamll = _cursor.getDouble(_cursorIndexOfSamll);
        }
        final int _tmpHold;
        _tmpHold = _cursor.getInt(_cursorIndexOfHold);
        final List<BigStrategyCapticalBean> _tmpCaptical;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCaptical);
        // The raw column string goes to the converter even when it is null.
        _tmpCaptical = __bigStrategyConverter.stringToObject(_tmp);
        // The constructor takes five fields; timestamp, marketId and code are filled in afterwards
        // through setters.
        _result = new BigStrategyBean(_tmpType,_tmpBig,_tmpSamll,_tmpHold,_tmpCaptical);
        _result.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _result.setMarketId(_cursor.getInt(_cursorIndexOfMarketId));
        _result.setCode(_cursor.getString(_cursorIndexOfCode));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
