/*
 * Stores IndexTemplateBean rows in index_template, where queries look a template up by its name.
 * Inserts use INSERT OR REPLACE inside a transaction. The two skill lists are turned into strings
 * by one StringListConverter, and the permission flag is stored as 1 or 0; the reads undo both
 * conversions. Two reusable delete statements remove either one template by name or all of them.
 * The two queries return every row, or the first row with a given name.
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

import com.cyvivio.common.database.converter.StringListConverter;
import com.cyvivio.common.database.entity.IndexTemplateBean;

import java.util.ArrayList;
import java.util.List;

public final class IndexTemplateDao_Impl implements IndexTemplateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IndexTemplateBean> __insertionAdapterOfIndexTemplateBean;

  /**
   * One converter instance is shared by the insert binding and both queries, so lists are written
   * and read through the same conversion.
   */
  private final StringListConverter stringListConverter = new StringListConverter();

  /**
   * Reusable delete-by-name statement; its one placeholder is bound on each call to
   * deleteIndexTemplate.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteIndexTemplate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllIndexTemplate;

  public IndexTemplateDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIndexTemplateBean = new EntityInsertionAdapter<IndexTemplateBean>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Four placeholders, for name, mainSkills, subSkills and needPermission. A row that
        // conflicts on the table's primary or unique key is replaced, so saving a template again
        // overwrites the stored one.
        return "INSERT OR REPLACE INTO `index_template` (`name`,`mainSkills`,`subSkills`,`needPermission`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IndexTemplateBean value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        // Each list is flattened to one string. When the converter returns null, the column is set
        // to NULL.
        final String _tmp = stringListConverter.objectToString(value.getMainSkills());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1 = stringListConverter.objectToString(value.getSubSkills());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        // The boolean is stored as an integer: true becomes 1 and false becomes 0.
        final int _tmp_2 = value.getNeedPermission() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
      }
    };
    this.__preparedStmtOfDeleteIndexTemplate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM index_template WHERE name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllIndexTemplate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM index_template";
        return _query;
      }
    };
  }

  @Override
  public void addIndexTemplate(final IndexTemplateBean indexTemplateBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single-row insert in its own transaction. If it throws, the transaction ends without the
      // success mark and nothing is written.
      __insertionAdapterOfIndexTemplateBean.insert(indexTemplateBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addAllIndexTemplate(final List<IndexTemplateBean> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All templates in the list are committed together or not at all. An empty list commits an
      // empty transaction.
      __insertionAdapterOfIndexTemplateBean.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteIndexTemplate(final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIndexTemplate.acquire();
    // The argument is bound before the transaction starts. A null name binds NULL, which equals
    // nothing in SQL, so no row is deleted.
    int _argIndex = 1;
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
      // The statement is released after the transaction ends, even if the delete threw, so the
      // shared statement is not left in use.
      __preparedStmtOfDeleteIndexTemplate.release(_stmt);
    }
  }

  @Override
  public void deleteAllIndexTemplate() {
    __db.assertNotSuspendingTransaction();
    // Clears the whole table in one transaction, using the same acquire and release pattern as the
    // delete by name.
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
  public List<IndexTemplateBean> getAllIndexTemplate() {
    final String _sql = "SELECT * FROM index_template";
    // The count of 0 means this query has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMainSkills = CursorUtil.getColumnIndexOrThrow(_cursor, "mainSkills");
      final int _cursorIndexOfSubSkills = CursorUtil.getColumnIndexOrThrow(_cursor, "subSkills");
      final int _cursorIndexOfNeedPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "needPermission");
      // Presized to the row count; an empty table gives an empty list, not null.
      final List<IndexTemplateBean> _result = new ArrayList<IndexTemplateBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IndexTemplateBean _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final List<String> _tmpMainSkills;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMainSkills);
        // The stored text is turned back into a list by the same converter that wrote it.
        _tmpMainSkills = this.stringListConverter.stringToObject(_tmp);
        final List<String> _tmpSubSkills;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSubSkills);
        _tmpSubSkills = this.stringListConverter.stringToObject(_tmp_1);
        final boolean _tmpNeedPermission;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfNeedPermission);
        // Any nonzero value reads as true, so a stored 1 gives true and a stored 0 gives false.
        _tmpNeedPermission = _tmp_2 != 0;
        _item = new IndexTemplateBean(_tmpName,_tmpMainSkills,_tmpSubSkills,_tmpNeedPermission);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public IndexTemplateBean getIndexTemplateByName(final String name) {
    final String _sql = "SELECT * FROM index_template WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, which matches no row, so the method then returns null.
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
      final IndexTemplateBean _result;
      // Only the first matching row is read. If several rows share the name, the others are
      // ignored; if none match, the method returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final List<String> _tmpMainSkills;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMainSkills);
        _tmpMainSkills = this.stringListConverter.stringToObject(_tmp);
        final List<String> _tmpSubSkills;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSubSkills);
        _tmpSubSkills = this.stringListConverter.stringToObject(_tmp_1);
        final boolean _tmpNeedPermission;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfNeedPermission);
        _tmpNeedPermission = _tmp_2 != 0;
        _result = new IndexTemplateBean(_tmpName,_tmpMainSkills,_tmpSubSkills,_tmpNeedPermission);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including when a column
      // is missing or the converter throws.
      _cursor.close();
      _statement.release();
    }
  }
}
