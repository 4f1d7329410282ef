/*
 * Caches capital trend rows in the index_capital_rend table and reads them back per market and
 * code. addAll writes a list of beans in one transaction, clear empties the table, and getAll
 * returns the rows for one marketId and code pair. Each bean carries an int marketId, a text code,
 * a text time and twenty-five nullable Double amounts and volumes. The insert binds them to 28
 * placeholders, and the read fills the bean constructor in the same column order. A null Double is
 * stored as SQL NULL and comes back as null, not 0.
 */
package com.cyvivio.common.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvivio.common.database.entity.CapitalTrendCacheBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Blocking implementation; every method runs on the calling thread and opens its own transaction
 * or query.
 */
public final class IndexCapitalTrendCacheDao_Impl implements IndexCapitalTrendCacheDao {
  /**
   * Database that every statement and transaction below runs against.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by addAll, so the 28-column insert is compiled once per DAO.
   */
  private final EntityInsertionAdapter<CapitalTrendCacheBean> __insertionAdapterOfCapitalTrendCacheBean;

  /**
   * Shared compiled delete; clear acquires it and must release it after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Creates the statement helpers only; nothing touches the database until a method runs.
   */
  public IndexCapitalTrendCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCapitalTrendCacheBean = new EntityInsertionAdapter<CapitalTrendCacheBean>(__db) {
      @Override
      public String createQuery() {
        // Every column name is backquoted, which matters for `all` because ALL is an SQL keyword.
        // The 28 names and 28 placeholders must stay in step with the bind indexes below, or
        // values land in the wrong columns.
        return "INSERT OR REPLACE INTO `index_capital_rend` (`marketId`,`code`,`all`,`amount`,`bigAmount`,`bigAmountBuy`,`bigAmountSell`,`bigExAmount`,`bigExAmountBuy`,`bigExAmountSell`,`bigExVolBuy`,`bigExVolSell`,`bigVolBuy`,`bigVolSell`,`midAmount`,`midAmountBuy`,`midAmountSell`,`midVolBuy`,`midVolSell`,`otherAmount`,`otherVol`,`smallAmount`,`smallAmountBuy`,`smallAmountSell`,`smallVolBuy`,`smallVolSell`,`time`,`vol`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CapitalTrendCacheBean value) {
        // marketId is a primitive int, so it is bound as a number and cannot be NULL.
        stmt.bindLong(1, value.getMarketId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        // Each Double from here on follows one rule: null binds NULL, otherwise the value is bound
        // as a REAL. A missing figure therefore stays distinct from 0.0 in the table.
        if (value.getAll() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getAll());
        }
        if (value.getAmount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getAmount());
        }
        if (value.getBigAmount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getBigAmount());
        }
        if (value.getBigAmountBuy() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getBigAmountBuy());
        }
        if (value.getBigAmountSell() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getBigAmountSell());
        }
        if (value.getBigExAmount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getBigExAmount());
        }
        if (value.getBigExAmountBuy() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getBigExAmountBuy());
        }
        if (value.getBigExAmountSell() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getBigExAmountSell());
        }
        // The volume fields are also bound as doubles, so fractional volumes are kept as given.
        if (value.getBigExVolBuy() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getBigExVolBuy());
        }
        if (value.getBigExVolSell() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getBigExVolSell());
        }
        if (value.getBigVolBuy() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getBigVolBuy());
        }
        if (value.getBigVolSell() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getBigVolSell());
        }
        if (value.getMidAmount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getMidAmount());
        }
        if (value.getMidAmountBuy() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getMidAmountBuy());
        }
        if (value.getMidAmountSell() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getMidAmountSell());
        }
        if (value.getMidVolBuy() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getMidVolBuy());
        }
        if (value.getMidVolSell() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.getMidVolSell());
        }
        if (value.getOtherAmount() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getOtherAmount());
        }
        if (value.getOtherVol() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.getOtherVol());
        }
        if (value.getSmallAmount() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getSmallAmount());
        }
        if (value.getSmallAmountBuy() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, value.getSmallAmountBuy());
        }
        if (value.getSmallAmountSell() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindDouble(24, value.getSmallAmountSell());
        }
        if (value.getSmallVolBuy() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindDouble(25, value.getSmallVolBuy());
        }
        if (value.getSmallVolSell() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindDouble(26, value.getSmallVolSell());
        }
        // time is bound as text, unlike the numeric columns around it, and is stored exactly as
        // the string the bean holds.
        if (value.getTime() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getTime());
        }
        // vol comes last at 28, after time, following the column list and not the grouping of the
        // other volume fields.
        if (value.getVol() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindDouble(28, value.getVol());
        }
      }
    };
    // Removes every row in the table, whatever its marketId or code.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM index_capital_rend";
        return _query;
      }
    };
  }

  @Override
  public void addAll(final List<CapitalTrendCacheBean> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list. If any row throws, endTransaction rolls back the
      // rows this call already inserted, because the transaction was never marked successful. An
      // empty list commits without changes. A row that clashes on a key with an existing row
      // replaces it.
      __insertionAdapterOfCapitalTrendCacheBean.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    // This check runs before any database work, as in the other methods, so the same rule holds on
    // every path.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row of the table.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement is returned even if the delete throws.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Returns every cached row for one market and code, in the order SQLite yields them, or an empty
   * list when none match.
   */
  @Override
  public List<CapitalTrendCacheBean> getAll(final int marketId, final String code) {
    final String _sql = "SELECT * FROM index_capital_rend WHERE marketId = ? AND code = ?";
    // Two placeholders: marketId binds at 1 and code at 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, marketId);
    _argIndex = 2;
    // A null code is bound as NULL, and since code = NULL is never true in SQL, such a call always
    // returns an empty list.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    // Passing false uses the cursor directly instead of copying it, so it is closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 28 columns are found by name before any row is read; if one is missing, this throws
      // and no list is returned.
      final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfAll = CursorUtil.getColumnIndexOrThrow(_cursor, "all");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfBigAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "bigAmount");
      final int _cursorIndexOfBigAmountBuy = CursorUtil.getColumnIndexOrThrow(_cursor, "bigAmountBuy");
      final int _cursorIndexOfBigAmountSell = CursorUtil.getColumnIndexOrThrow(_cursor, "bigAmountSell");
      final int _cursorIndexOfBigExAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "bigExAmount");
      final int _cursorIndexOfBigExAmountBuy = CursorUtil.getColumnIndexOrThrow(_cursor, "bigExAmountBuy");
      final int _cursorIndexOfBigExAmountSell = CursorUtil.getColumnIndexOrThrow(_cursor, "bigExAmountSell");
      final int _cursorIndexOfBigExVolBuy = CursorUtil.getColumnIndexOrThrow(_cursor, "bigExVolBuy");
      final int _cursorIndexOfBigExVolSell = CursorUtil.getColumnIndexOrThrow(_cursor, "bigExVolSell");
      final int _cursorIndexOfBigVolBuy = CursorUtil.getColumnIndexOrThrow(_cursor, "bigVolBuy");
      final int _cursorIndexOfBigVolSell = CursorUtil.getColumnIndexOrThrow(_cursor, "bigVolSell");
      final int _cursorIndexOfMidAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "midAmount");
      final int _cursorIndexOfMidAmountBuy = CursorUtil.getColumnIndexOrThrow(_cursor, "midAmountBuy");
      final int _cursorIndexOfMidAmountSell = CursorUtil.getColumnIndexOrThrow(_cursor, "midAmountSell");
      final int _cursorIndexOfMidVolBuy = CursorUtil.getColumnIndexOrThrow(_cursor, "midVolBuy");
      final int _cursorIndexOfMidVolSell = CursorUtil.getColumnIndexOrThrow(_cursor, "midVolSell");
      final int _cursorIndexOfOtherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "otherAmount");
      final int _cursorIndexOfOtherVol = CursorUtil.getColumnIndexOrThrow(_cursor, "otherVol");
      final int _cursorIndexOfSmallAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "smallAmount");
      final int _cursorIndexOfSmallAmountBuy = CursorUtil.getColumnIndexOrThrow(_cursor, "smallAmountBuy");
      final int _cursorIndexOfSmallAmountSell = CursorUtil.getColumnIndexOrThrow(_cursor, "smallAmountSell");
      final int _cursorIndexOfSmallVolBuy = CursorUtil.getColumnIndexOrThrow(_cursor, "smallVolBuy");
      final int _cursorIndexOfSmallVolSell = CursorUtil.getColumnIndexOrThrow(_cursor, "smallVolSell");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfVol = CursorUtil.getColumnIndexOrThrow(_cursor, "vol");
      // Sized to the row count up front, so no growth happens while filling it.
      final List<CapitalTrendCacheBean> _result = new ArrayList<CapitalTrendCacheBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CapitalTrendCacheBean _item;
        final int _tmpMarketId;
        // Read with getInt without a null check, matching the primitive marketId field.
        _tmpMarketId = _cursor.getInt(_cursorIndexOfMarketId);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final Double _tmpAll;
        // Each nullable column is tested with isNull before reading. This keeps a NULL as null
        // instead of whatever getDouble would return for it, so a row stored with a null figure
        // comes back with null.
        if (_cursor.isNull(_cursorIndexOfAll)) {
          _tmpAll = null;
        } else {
          _tmpAll = _cursor.getDouble(_cursorIndexOfAll);
        }
        final Double _tmpAmount;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmpAmount = null;
        } else {
          _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        }
        final Double _tmpBigAmount;
        if (_cursor.isNull(_cursorIndexOfBigAmount)) {
          _tmpBigAmount = null;
        } else {
          _tmpBigAmount = _cursor.getDouble(_cursorIndexOfBigAmount);
        }
        final Double _tmpBigAmountBuy;
        if (_cursor.isNull(_cursorIndexOfBigAmountBuy)) {
          _tmpBigAmountBuy = null;
        } else {
          _tmpBigAmountBuy = _cursor.getDouble(_cursorIndexOfBigAmountBuy);
        }
        final Double _tmpBigAmountSell;
        if (_cursor.isNull(_cursorIndexOfBigAmountSell)) {
          _tmpBigAmountSell = null;
        } else {
          _tmpBigAmountSell = _cursor.getDouble(_cursorIndexOfBigAmountSell);
        }
        final Double _tmpBigExAmount;
        if (_cursor.isNull(_cursorIndexOfBigExAmount)) {
          _tmpBigExAmount = null;
        } else {
          _tmpBigExAmount = _cursor.getDouble(_cursorIndexOfBigExAmount);
        }
        final Double _tmpBigExAmountBuy;
        if (_cursor.isNull(_cursorIndexOfBigExAmountBuy)) {
          _tmpBigExAmountBuy = null;
        } else {
          _tmpBigExAmountBuy = _cursor.getDouble(_cursorIndexOfBigExAmountBuy);
        }
        final Double _tmpBigExAmountSell;
        if (_cursor.isNull(_cursorIndexOfBigExAmountSell)) {
          _tmpBigExAmountSell = null;
        } else {
          _tmpBigExAmountSell = _cursor.getDouble(_cursorIndexOfBigExAmountSell);
        }
        final Double _tmpBigExVolBuy;
        if (_cursor.isNull(_cursorIndexOfBigExVolBuy)) {
          _tmpBigExVolBuy = null;
        } else {
          _tmpBigExVolBuy = _cursor.getDouble(_cursorIndexOfBigExVolBuy);
        }
        final Double _tmpBigExVolSell;
        if (_cursor.isNull(_cursorIndexOfBigExVolSell)) {
          _tmpBigExVolSell = null;
        } else {
          _tmpBigExVolSell = _cursor.getDouble(_cursorIndexOfBigExVolSell);
        }
        final Double _tmpBigVolBuy;
        if (_cursor.isNull(_cursorIndexOfBigVolBuy)) {
          _tmpBigVolBuy = null;
        } else {
          _tmpBigVolBuy = _cursor.getDouble(_cursorIndexOfBigVolBuy);
        }
        final Double _tmpBigVolSell;
        if (_cursor.isNull(_cursorIndexOfBigVolSell)) {
          _tmpBigVolSell = null;
        } else {
          _tmpBigVolSell = _cursor.getDouble(_cursorIndexOfBigVolSell);
        }
        final Double _tmpMidAmount;
        if (_cursor.isNull(_cursorIndexOfMidAmount)) {
          _tmpMidAmount = null;
        } else {
          _tmpMidAmount = _cursor.getDouble(_cursorIndexOfMidAmount);
        }
        final Double _tmpMidAmountBuy;
        if (_cursor.isNull(_cursorIndexOfMidAmountBuy)) {
          _tmpMidAmountBuy = null;
        } else {
          _tmpMidAmountBuy = _cursor.getDouble(_cursorIndexOfMidAmountBuy);
        }
        final Double _tmpMidAmountSell;
        if (_cursor.isNull(_cursorIndexOfMidAmountSell)) {
          _tmpMidAmountSell = null;
        } else {
          _tmpMidAmountSell = _cursor.getDouble(_cursorIndexOfMidAmountSell);
        }
        final Double _tmpMidVolBuy;
        if (_cursor.isNull(_cursorIndexOfMidVolBuy)) {
          _tmpMidVolBuy = null;
        } else {
          _tmpMidVolBuy = _cursor.getDouble(_cursorIndexOfMidVolBuy);
        }
        final Double _tmpMidVolSell;
        if (_cursor.isNull(_cursorIndexOfMidVolSell)) {
          _tmpMidVolSell = null;
        } else {
          _tmpMidVolSell = _cursor.getDouble(_cursorIndexOfMidVolSell);
        }
        final Double _tmpOtherAmount;
        if (_cursor.isNull(_cursorIndexOfOtherAmount)) {
          _tmpOtherAmount = null;
        } else {
          _tmpOtherAmount = _cursor.getDouble(_cursorIndexOfOtherAmount);
        }
        final Double _tmpOtherVol;
        if (_cursor.isNull(_cursorIndexOfOtherVol)) {
          _tmpOtherVol = null;
        } else {
          _tmpOtherVol = _cursor.getDouble(_cursorIndexOfOtherVol);
        }
        final Double _tmpSmallAmount;
        if (_cursor.isNull(_cursorIndexOfSmallAmount)) {
          _tmpSmallAmount = null;
        } else {
          _tmpSmallAmount = _cursor.getDouble(_cursorIndexOfSmallAmount);
        }
        final Double _tmpSmallAmountBuy;
        if (_cursor.isNull(_cursorIndexOfSmallAmountBuy)) {
          _tmpSmallAmountBuy = null;
        } else {
          _tmpSmallAmountBuy = _cursor.getDouble(_cursorIndexOfSmallAmountBuy);
        }
        final Double _tmpSmallAmountSell;
        if (_cursor.isNull(_cursorIndexOfSmallAmountSell)) {
          _tmpSmallAmountSell = null;
        } else {
          _tmpSmallAmountSell = _cursor.getDouble(_cursorIndexOfSmallAmountSell);
        }
        final Double _tmpSmallVolBuy;
        if (_cursor.isNull(_cursorIndexOfSmallVolBuy)) {
          _tmpSmallVolBuy = null;
        } else {
          _tmpSmallVolBuy = _cursor.getDouble(_cursorIndexOfSmallVolBuy);
        }
        final Double _tmpSmallVolSell;
        if (_cursor.isNull(_cursorIndexOfSmallVolSell)) {
          _tmpSmallVolSell = null;
        } else {
          _tmpSmallVolSell = _cursor.getDouble(_cursorIndexOfSmallVolSell);
        }
        // time comes back as the same text it was bound as, with no parsing.
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final Double _tmpVol;
        if (_cursor.isNull(_cursorIndexOfVol)) {
          _tmpVol = null;
        } else {
          _tmpVol = _cursor.getDouble(_cursorIndexOfVol);
        }
        // Arguments follow the insert's column order, 28 in all. A bean written by addAll with
        // marketId 1, code "A" and all other fields null comes back equal field by field.
        _item = new CapitalTrendCacheBean(_tmpMarketId,_tmpCode,_tmpAll,_tmpAmount,_tmpBigAmount,_tmpBigAmountBuy,_tmpBigAmountSell,_tmpBigExAmount,_tmpBigExAmountBuy,_tmpBigExAmountSell,_tmpBigExVolBuy,_tmpBigExVolSell,_tmpBigVolBuy,_tmpBigVolSell,_tmpMidAmount,_tmpMidAmountBuy,_tmpMidAmountSell,_tmpMidVolBuy,_tmpMidVolSell,_tmpOtherAmount,_tmpOtherVol,_tmpSmallAmount,_tmpSmallAmountBuy,_tmpSmallAmountSell,_tmpSmallVolBuy,_tmpSmallVolSell,_tmpTime,_tmpVol);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen on every path, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
