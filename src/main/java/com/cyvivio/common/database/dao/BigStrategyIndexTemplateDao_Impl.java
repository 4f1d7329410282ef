/*
 * Stores and reads strategy index templates in the big_strategy_index_template table through one
 * RoomDatabase. Each template has a name, two string lists and a boolean flag. The lists pass
 * through a StringListConverter to one text column each, in both directions, and the flag is
 * stored as 1 or 0. Every write runs inside its own transaction, which commits only when the
 * statement finishes without throwing. Reused statements are acquired before use and released
 * after it, and reads rebuild each bean from columns found by name.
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

import com.cyvivio.common.database.converter.StringListConverter;
import com.cyvivio.common.database.entity.BigStrategyIndexTemplateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the DAO against one database; every method is blocking and runs on the calling
 * thread.
 */
public final class BigStrategyIndexTemplateDao_Impl implements BigStrategyIndexTemplateDao {
  /**
   * Database that all statements and transactions in this class run against.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and shared by both add methods, so the insert SQL is compiled
   * once per DAO.
   */
  private final EntityInsertionAdapter<BigStrategyIndexTemplateBean> __insertionAdapterOfBigStrategyIndexTemplateBean;

  /**
   * One converter serves both directions: lists to text when binding the insert, text to lists
   * when reading rows back.
   */
  private final StringListConverter __stringListConverter = new StringListConverter();

  /**
   * Shared compiled statement; each acquire must be paired with a release so later calls can reuse
   * it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteIndexTemplate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllIndexTemplate;

  /**
   * Builds the three statement helpers up front; no SQL runs until a DAO method is called.
   */
  public BigStrategyIndexTemplateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds a bean to the four placeholders in column order: name at 1, mainSkills at 2, subSkills
    // at 3 and needPermission at 4. Changing the column list means changing these indexes as well.
    this.__insertionAdapterOfBigStrategyIndexTemplateBean = new EntityInsertionAdapter<BigStrategyIndexTemplateBean>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that clashes with an existing row on a key or unique
        // constraint replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `big_strategy_index_template` (`name`,`mainSkills`,`subSkills`,`needPermission`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          BigStrategyIndexTemplateBean value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        final String _tmp;
        // Whatever text the converter returns is stored; a null result is bound as SQL NULL.
        _tmp = __stringListConverter.objectToString(value.getMainSkills());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __stringListConverter.objectToString(value.getSubSkills());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final int _tmp_2;
        // The boolean becomes an integer column: true is stored as 1 and false as 0.
        _tmp_2 = value.getNeedPermission() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
      }
    };
    this.__preparedStmtOfDeleteIndexTemplate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM big_strategy_index_template WHERE name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllIndexTemplate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM big_strategy_index_template";
        return _query;
      }
    };
  }

  @Override
  public void addBigStrategyIndexTemplate(final BigStrategyIndexTemplateBean entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBigStrategyIndexTemplateBean.insert(entity);
      // Marks the insert for commit; if insert throws, this line is skipped and endTransaction
      // rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addAllBigStrategyIndexTemplate(
      final List<BigStrategyIndexTemplateBean> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so if any insert throws, none of the list is kept.
      // An empty list inserts nothing.
      __insertionAdapterOfBigStrategyIndexTemplateBean.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteIndexTemplate(final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIndexTemplate.acquire();
    int _argIndex = 1;
    // A null name is bound as NULL, and because name = NULL is never true in SQL, the delete then
    // removes no rows.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, after the transaction ends, so the shared statement is returned
      // whether or not the delete succeeded.
      __preparedStmtOfDeleteIndexTemplate.release(_stmt);
    }
  }

  @Override
  public void deleteAllIndexTemplate() {
    __db.assertNotSuspendingTransaction();
    // Removes every row while keeping the table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllIndexTemplate.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllIndexTemplate.release(_stmt);
    }
  }

  @Override
  public List<BigStrategyIndexTemplateBean> getAllIndexTemplate() {
    final String _sql = "SELECT * FROM big_strategy_index_template";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false uses the cursor directly instead of copying it, so it must be closed in
    // finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name; if one is missing, this throws before any row is read.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMainSkills = CursorUtil.getColumnIndexOrThrow(_cursor, "mainSkills");
      final int _cursorIndexOfSubSkills = CursorUtil.getColumnIndexOrThrow(_cursor, "subSkills");
      final int _cursorIndexOfNeedPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "needPermission");
      // Sized to the row count up front; an empty table yields an empty list, never null.
      final List<BigStrategyIndexTemplateBean> _result = new ArrayList<BigStrategyIndexTemplateBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BigStrategyIndexTemplateBean _item;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final List<String> _tmpMainSkills;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMainSkills)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMainSkills);
        }
        // The stored text, or null for a NULL column, goes to the converter unchanged, and its
        // result becomes mainSkills.
        _tmpMainSkills = __stringListConverter.stringToObject(_tmp);
        final List<String> _tmpSubSkills;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSubSkills)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSubSkills);
        }
        _tmpSubSkills = __stringListConverter.stringToObject(_tmp_1);
        final boolean _tmpNeedPermission;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfNeedPermission);
        // Any non-zero value reads as true. For example, a stored 1 or 2 gives true, and 0 gives
        // false.
        _tmpNeedPermission = _tmp_2 != 0;
        _item = new BigStrategyIndexTemplateBean(_tmpName,_tmpMainSkills,_tmpSubSkills,_tmpNeedPermission);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads only the first matching row, built the same way as in getAllIndexTemplate.
   */
  @Override
  public BigStrategyIndexTemplateBean getIndexTemplateByName(final String name) {
    final String _sql = "SELECT * FROM big_strategy_index_template WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMainSkills = CursorUtil.getColumnIndexOrThrow(_cursor, "mainSkills");
      final int _cursorIndexOfSubSkills = CursorUtil.getColumnIndexOrThrow(_cursor, "subSkills");
      final int _cursorIndexOfNeedPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "needPermission");
      final BigStrategyIndexTemplateBean _result;
      // If several rows share the name, only the first one the cursor yields is returned.
      if(_cursor.moveToFirst()) {
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final List<String> _tmpMainSkills;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMainSkills)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMainSkills);
        }
        _tmpMainSkills = __stringListConverter.stringToObject(_tmp);
        final List<String> _tmpSubSkills;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSubSkills)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSubSkills);
        }
        _tmpSubSkills = __stringListConverter.stringToObject(_tmp_1);
        final boolean _tmpNeedPermission;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfNeedPermission);
        _tmpNeedPermission = _tmp_2 != 0;
        _result = new BigStrategyIndexTemplateBean(_tmpName,_tmpMainSkills,_tmpSubSkills,_tmpNeedPermission);
      } else {
        // No row matched, as with an unknown or null name, so the caller gets null instead of an
        // exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
