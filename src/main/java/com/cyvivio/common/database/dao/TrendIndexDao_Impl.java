/*
 * Persists TrendIndex records in the trend_index table and reads them back. The insertion adapter
 * binds twenty-three columns. Twenty plain string fields are bound directly, and three list fields
 * are first turned into strings by IndexParamConverter. getTrendIndexById and getAll reverse this
 * mapping, column by column, into new TrendIndex instances through their public fields. Writes and
 * clear each run in their own transaction, and clear reuses one shared DELETE statement. getGroup
 * runs no SQL itself and hands the work to the interface's default implementation.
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

import com.cyvivio.common.database.converter.IndexParamConverter;
import com.cyvivio.common.database.entity.TrendIndex;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.chart.entity.Group;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrendIndexDao_Impl implements TrendIndexDao {
  // The single database behind every query and transaction here; the insertion adapter and the
  // clear statement are bound to it in the constructor.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TrendIndex> __insertionAdapterOfTrendIndex;

  // Holds three matched pairs: the to*String methods used when binding and the from*String methods
  // used when reading. Each list column must use its own pair on both sides, or one list's text
  // ends up decoded as another kind.
  private final IndexParamConverter indexParamConverter = new IndexParamConverter();

  // Compiled once and reused by clear, which acquires and releases it around each run.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public TrendIndexDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrendIndex = new EntityInsertionAdapter<TrendIndex>(__db) {
      @Override
      public String createQuery() {
        // Twenty-three placeholders bound by position in this column order. OR REPLACE swaps out
        // any stored row that clashes on a unique or primary key instead of failing the insert.
        return "INSERT OR REPLACE INTO `trend_index` (`parentName`,`id`,`idTW`,`desc`,`name`,`kind`,`password`,`hotkey`,`flag`,`content`,`help`,`paramhelp`,`time`,`often`,`protectedStr`,`indexStockType`,`effectiveTime`,`xday`,`permitUser`,`defaultParamList`,`paramList`,`lineList`,`groupName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrendIndex value) {
        // Each string field follows the same rule: a null field is bound as SQL NULL and anything
        // else is bound as text at its matching position.
        if (value.parentName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.parentName);
        }
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.id);
        }
        if (value.idTW == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.idTW);
        }
        if (value.desc == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.desc);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        if (value.kind == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.kind);
        }
        if (value.password == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.password);
        }
        if (value.hotkey == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.hotkey);
        }
        if (value.flag == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.flag);
        }
        if (value.content == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.content);
        }
        if (value.help == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.help);
        }
        if (value.paramhelp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.paramhelp);
        }
        if (value.time == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.time);
        }
        if (value.often == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.often);
        }
        if (value.protectedStr == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.protectedStr);
        }
        if (value.indexStockType == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.indexStockType);
        }
        if (value.effectiveTime == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.effectiveTime);
        }
        if (value.xday == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.xday);
        }
        if (value.permitUser == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.permitUser);
        }
        // The converters may return null, and that result is stored as NULL like a plain null
        // field.
        final String _tmp;
        _tmp = indexParamConverter.toDefaultParamListString(value.defaultParamList);
        if (_tmp == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = indexParamConverter.toParamListString(value.paramList);
        if (_tmp_1 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = indexParamConverter.toLineListString(value.lineList);
        if (_tmp_2 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_2);
        }
        // groupName is the twenty-third and last placeholder, matching the final column of the
        // INSERT.
        if (value.groupName == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.groupName);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Having no WHERE clause, this removes every row in the table.
        final String _query = "DELETE FROM trend_index";
        return _query;
      }
    };
  }

  @Override
  public void addAll(final List<? extends TrendIndex> list) {
    // Fails fast when called from inside a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts each element in turn with the one compiled statement. An exception midway rolls
      // back the rows already written, because the success mark below is never reached. An empty
      // list just commits an empty transaction.
      __insertionAdapterOfTrendIndex.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void add(final TrendIndex trendIndex) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single row gets its own transaction; when this runs inside a caller's transaction, it
      // joins that outer one.
      __insertionAdapterOfTrendIndex.insert(trendIndex);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the finally block after endTransaction, so
    // the shared statement is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Group getGroup() {
    // Runs no SQL here; it calls the interface's default implementation with this DAO as the
    // receiver and returns its Group.
    return TrendIndexDao.DefaultImpls.getGroup(TrendIndexDao_Impl.this);
  }

  @Override
  public TrendIndex getTrendIndexById(final String id) {
    final String _sql = "SELECT * FROM trend_index WHERE id = ?";
    // A pooled query sized for one argument; it is released in the finally block once the cursor
    // is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and in SQL id = NULL is never true, so a null id always leads to a
    // null result.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws when its column is absent, so a schema that lacks any of the
      // twenty-three columns fails before reading.
      final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentName");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdTW = CursorUtil.getColumnIndexOrThrow(_cursor, "idTW");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfHotkey = CursorUtil.getColumnIndexOrThrow(_cursor, "hotkey");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfHelp = CursorUtil.getColumnIndexOrThrow(_cursor, "help");
      final int _cursorIndexOfParamhelp = CursorUtil.getColumnIndexOrThrow(_cursor, "paramhelp");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfOften = CursorUtil.getColumnIndexOrThrow(_cursor, "often");
      final int _cursorIndexOfProtectedStr = CursorUtil.getColumnIndexOrThrow(_cursor, "protectedStr");
      final int _cursorIndexOfIndexStockType = CursorUtil.getColumnIndexOrThrow(_cursor, "indexStockType");
      final int _cursorIndexOfEffectiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "effectiveTime");
      final int _cursorIndexOfXday = CursorUtil.getColumnIndexOrThrow(_cursor, "xday");
      final int _cursorIndexOfPermitUser = CursorUtil.getColumnIndexOrThrow(_cursor, "permitUser");
      final int _cursorIndexOfDefaultParamList = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultParamList");
      final int _cursorIndexOfParamList = CursorUtil.getColumnIndexOrThrow(_cursor, "paramList");
      final int _cursorIndexOfLineList = CursorUtil.getColumnIndexOrThrow(_cursor, "lineList");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final TrendIndex _result;
      // Only the first row is mapped: if several rows share the id the rest are ignored, and with
      // no row the method returns null.
      if(_cursor.moveToFirst()) {
        // Built with the no-argument constructor, then filled field by field in column order.
        _result = new TrendIndex();
        _result.parentName = _cursor.getString(_cursorIndexOfParentName);
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.idTW = _cursor.getString(_cursorIndexOfIdTW);
        _result.desc = _cursor.getString(_cursorIndexOfDesc);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.kind = _cursor.getString(_cursorIndexOfKind);
        _result.password = _cursor.getString(_cursorIndexOfPassword);
        _result.hotkey = _cursor.getString(_cursorIndexOfHotkey);
        _result.flag = _cursor.getString(_cursorIndexOfFlag);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.help = _cursor.getString(_cursorIndexOfHelp);
        _result.paramhelp = _cursor.getString(_cursorIndexOfParamhelp);
        _result.time = _cursor.getString(_cursorIndexOfTime);
        _result.often = _cursor.getString(_cursorIndexOfOften);
        _result.protectedStr = _cursor.getString(_cursorIndexOfProtectedStr);
        _result.indexStockType = _cursor.getString(_cursorIndexOfIndexStockType);
        _result.effectiveTime = _cursor.getString(_cursorIndexOfEffectiveTime);
        _result.xday = _cursor.getString(_cursorIndexOfXday);
        _result.permitUser = _cursor.getString(_cursorIndexOfPermitUser);
        final String _tmp;
        // The raw column text is handed to the converter, which decides what a NULL or unreadable
        // value becomes.
        _tmp = _cursor.getString(_cursorIndexOfDefaultParamList);
        _result.defaultParamList = indexParamConverter.fromDefaultParamListString(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfParamList);
        _result.paramList = indexParamConverter.fromParamListString(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLineList);
        _result.lineList = indexParamConverter.fromLineListString(_tmp_2);
        _result.groupName = _cursor.getString(_cursorIndexOfGroupName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TrendIndex> getAll() {
    // No ORDER BY, so rows come back in whatever order SQLite yields them; callers must not rely
    // on it.
    final String _sql = "SELECT * FROM trend_index";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentName");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdTW = CursorUtil.getColumnIndexOrThrow(_cursor, "idTW");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfHotkey = CursorUtil.getColumnIndexOrThrow(_cursor, "hotkey");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfHelp = CursorUtil.getColumnIndexOrThrow(_cursor, "help");
      final int _cursorIndexOfParamhelp = CursorUtil.getColumnIndexOrThrow(_cursor, "paramhelp");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfOften = CursorUtil.getColumnIndexOrThrow(_cursor, "often");
      final int _cursorIndexOfProtectedStr = CursorUtil.getColumnIndexOrThrow(_cursor, "protectedStr");
      final int _cursorIndexOfIndexStockType = CursorUtil.getColumnIndexOrThrow(_cursor, "indexStockType");
      final int _cursorIndexOfEffectiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "effectiveTime");
      final int _cursorIndexOfXday = CursorUtil.getColumnIndexOrThrow(_cursor, "xday");
      final int _cursorIndexOfPermitUser = CursorUtil.getColumnIndexOrThrow(_cursor, "permitUser");
      final int _cursorIndexOfDefaultParamList = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultParamList");
      final int _cursorIndexOfParamList = CursorUtil.getColumnIndexOrThrow(_cursor, "paramList");
      final int _cursorIndexOfLineList = CursorUtil.getColumnIndexOrThrow(_cursor, "lineList");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      // Presized to the row count; an empty table returns an empty list, never null.
      final List<TrendIndex> _result = new ArrayList<TrendIndex>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrendIndex _item;
        // Each row becomes a new instance, so changing one returned item never affects another.
        _item = new TrendIndex();
        _item.parentName = _cursor.getString(_cursorIndexOfParentName);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.idTW = _cursor.getString(_cursorIndexOfIdTW);
        _item.desc = _cursor.getString(_cursorIndexOfDesc);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.kind = _cursor.getString(_cursorIndexOfKind);
        _item.password = _cursor.getString(_cursorIndexOfPassword);
        _item.hotkey = _cursor.getString(_cursorIndexOfHotkey);
        _item.flag = _cursor.getString(_cursorIndexOfFlag);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.help = _cursor.getString(_cursorIndexOfHelp);
        _item.paramhelp = _cursor.getString(_cursorIndexOfParamhelp);
        _item.time = _cursor.getString(_cursorIndexOfTime);
        _item.often = _cursor.getString(_cursorIndexOfOften);
        _item.protectedStr = _cursor.getString(_cursorIndexOfProtectedStr);
        _item.indexStockType = _cursor.getString(_cursorIndexOfIndexStockType);
        _item.effectiveTime = _cursor.getString(_cursorIndexOfEffectiveTime);
        _item.xday = _cursor.getString(_cursorIndexOfXday);
        _item.permitUser = _cursor.getString(_cursorIndexOfPermitUser);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDefaultParamList);
        // The same three converter calls as getTrendIndexById, applied to each row.
        _item.defaultParamList = indexParamConverter.fromDefaultParamListString(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfParamList);
        _item.paramList = indexParamConverter.fromParamListString(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLineList);
        _item.lineList = indexParamConverter.fromLineListString(_tmp_2);
        _item.groupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether the loop finishes or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
