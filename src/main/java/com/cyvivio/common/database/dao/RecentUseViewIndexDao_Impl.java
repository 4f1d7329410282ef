/*
 * Stores ViewIndex rows in the view_index table and reads them back. Every write goes through the
 * insertion adapter, which binds five columns: the Index object is turned into a string by
 * IndexConverter, and the two booleans are stored as 1 or 0. The readers undo these steps for each
 * row. Rows fall into two groups by the isMainSkill flag, and each group has its own query and its
 * own delete. deleteExpiredData trims rows by timestamp. Each write runs in its own transaction.
 * Each shared delete statement is acquired before its transaction and released after it.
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

import com.cyvivio.common.database.converter.IndexConverter;
import com.cyvivio.common.database.entity.ViewIndex;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.chart.entity.Index;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentUseViewIndexDao_Impl implements RecentUseViewIndexDao {
  // The single database behind every query and transaction here; the insertion adapter and all
  // three shared delete statements are bound to it in the constructor.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ViewIndex> __insertionAdapterOfViewIndex;

  // Used in both directions: objectToString when binding an insert, stringToObject when rebuilding
  // a row; a null string from it is stored as SQL NULL.
  private final IndexConverter indexConverter = new IndexConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteMainSkills;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSubSkills;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExpiredData;

  public RecentUseViewIndexDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfViewIndex = new EntityInsertionAdapter<ViewIndex>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert that clashes on a unique or primary key drops the stored row
        // and writes the new one, so re-inserting refreshes its flags and timestamp instead of
        // failing.
        return "INSERT OR REPLACE INTO `view_index` (`indexName`,`index`,`isChecked`,`isMainSkill`,`timestamp`) VALUES (?,?,?,?,?)";
      }

      // Placeholder positions start at 1 and follow the column order of the INSERT above;
      // reordering either side alone puts values into the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, ViewIndex value) {
        if (value.getIndexName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIndexName());
        }
        final String _tmp;
        _tmp = indexConverter.objectToString(value.getIndex());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final int _tmp_1;
        // Booleans go in as 1 or 0; the readers below treat any non-zero value as true.
        _tmp_1 = value.isChecked() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isMainSkill() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        stmt.bindLong(5, value.getTimestamp());
      }
    };
    // A shared statement is compiled once and reused; each caller acquires it, runs it and
    // releases it.
    this.__preparedStmtOfDeleteMainSkills = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM view_index WHERE isMainSkill = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSubSkills = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM view_index WHERE isMainSkill = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteExpiredData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strictly less than: with an expiry of 1000, a row stamped 999 is deleted and a row
        // stamped 1000 is kept.
        final String _query = "DELETE FROM view_index WHERE timestamp < ?";
        return _query;
      }
    };
  }

  @Override
  public void insertViewIndex(final ViewIndex viewIndex) {
    // Fails fast when called from inside a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfViewIndex.insert(viewIndex);
      // Without this mark, endTransaction rolls back, so an exception from insert leaves the table
      // as it was.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertViewIndexList(final List<ViewIndex> viewIndexList) {
    // Runs the interface's default list insertion inside one transaction, so its writes commit
    // together, or roll back together if it throws; nested transactions opened through this DAO
    // join this outer one.
    __db.beginTransaction();
    try {
      RecentUseViewIndexDao.DefaultImpls.insertViewIndexList(RecentUseViewIndexDao_Impl.this, viewIndexList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMainSkills() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the finally block after endTransaction, so
    // the statement returns to its shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMainSkills.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMainSkills.release(_stmt);
    }
  }

  @Override
  public void deleteSubSkills() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSubSkills.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSubSkills.release(_stmt);
    }
  }

  @Override
  public void deleteExpiredData(final long expiryTimestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpiredData.acquire();
    int _argIndex = 1;
    // The acquired statement belongs to this call until release, so binding the expiry before the
    // transaction starts cannot clash with another caller.
    _stmt.bindLong(_argIndex, expiryTimestamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteExpiredData.release(_stmt);
    }
  }

  @Override
  public List<ViewIndex> getMainSkills() {
    // Newest first: stored timestamps 100, 300 and 200 come back as 300, 200, 100.
    final String _sql = "SELECT * FROM view_index WHERE isMainSkill = 1 ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws when a column is absent, so a table without any of the five
      // columns fails here, before any row is read.
      final int _cursorIndexOfIndexName = CursorUtil.getColumnIndexOrThrow(_cursor, "indexName");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      final int _cursorIndexOfIsMainSkill = CursorUtil.getColumnIndexOrThrow(_cursor, "isMainSkill");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // Presized to the row count; a query with no matches returns an empty list, never null.
      final List<ViewIndex> _result = new ArrayList<ViewIndex>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ViewIndex _item;
        final String _tmpIndexName;
        if (_cursor.isNull(_cursorIndexOfIndexName)) {
          _tmpIndexName = null;
        } else {
          _tmpIndexName = _cursor.getString(_cursorIndexOfIndexName);
        }
        final Index _tmpIndex;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfIndex);
        }
        // The converter is called even when the column is NULL, so it decides what a missing Index
        // becomes.
        _tmpIndex = indexConverter.stringToObject(_tmp);
        final boolean _tmpIsChecked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsChecked);
        _tmpIsChecked = _tmp_1 != 0;
        final boolean _tmpIsMainSkill;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsMainSkill);
        _tmpIsMainSkill = _tmp_2 != 0;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        // Constructor arguments follow the column order: name, Index, checked, main-skill flag,
        // timestamp.
        _item = new ViewIndex(_tmpIndexName,_tmpIndex,_tmpIsChecked,_tmpIsMainSkill,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query returned even if mapping throws; the statement
      // must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ViewIndex> getSubSkills() {
    // Same mapping as getMainSkills, but it selects the rows whose flag is 0, also newest first.
    final String _sql = "SELECT * FROM view_index WHERE isMainSkill = 0 ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndexName = CursorUtil.getColumnIndexOrThrow(_cursor, "indexName");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      final int _cursorIndexOfIsMainSkill = CursorUtil.getColumnIndexOrThrow(_cursor, "isMainSkill");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<ViewIndex> _result = new ArrayList<ViewIndex>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ViewIndex _item;
        final String _tmpIndexName;
        if (_cursor.isNull(_cursorIndexOfIndexName)) {
          _tmpIndexName = null;
        } else {
          _tmpIndexName = _cursor.getString(_cursorIndexOfIndexName);
        }
        final Index _tmpIndex;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfIndex);
        }
        _tmpIndex = indexConverter.stringToObject(_tmp);
        final boolean _tmpIsChecked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsChecked);
        _tmpIsChecked = _tmp_1 != 0;
        final boolean _tmpIsMainSkill;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsMainSkill);
        _tmpIsMainSkill = _tmp_2 != 0;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item = new ViewIndex(_tmpIndexName,_tmpIndex,_tmpIsChecked,_tmpIsMainSkill,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
