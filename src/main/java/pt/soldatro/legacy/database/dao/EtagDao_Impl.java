/*
 * Implements EtagDao against the etags table through Room. The constructor builds one insertion
 * adapter and the shared delete statements once, and they are reused for the object's life. Each
 * read acquires a pooled query, binds its arguments, reads at most the first row, and releases
 * both cursor and query in finally. Writes run in their own transaction, which commits only when
 * the statement returns without throwing. A null argument is bound as SQL NULL, which an equality
 * test never matches, so null lookups find nothing and a null delete removes nothing.
 */
package pt.soldatro.legacy.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import pt.soldatro.legacy.database.vo.DbETags;

public final class EtagDao_Impl extends EtagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbETags> __insertionAdapterOfDbETags;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByResource;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EtagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that clashes with a stored one on a unique or primary key
    // replaces it instead of making the insert throw.
    this.__insertionAdapterOfDbETags = new EntityInsertionAdapter<DbETags>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `etags` (`resource`,`etag`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbETags value) {
        // Placeholders bind by position, 1 for resource and 2 for etag, in the order of the column
        // list in the query.
        if (value.getResource() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getResource());
        }
        if (value.getEtag() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEtag());
        }
      }
    };
    this.__preparedStmtOfDeleteByResource = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ETAGS WHERE resource = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ETAGS";
        return _query;
      }
    };
  }

  public static List getEmptyList() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final DbETags etags) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is never reached, and endTransaction rolls
    // the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbETags.insert(etags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByResource(final String resource) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the statement compiled once for this DAO; release in finally returns it
    // even when the delete throws, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByResource.acquire();
    if (resource == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, resource);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByResource.release(_stmt);
    }
  }

  @Override
  public String findEtag(final String resource) {
    final String _sql = "SELECT `etag` FROM ETAGS WHERE resource = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (resource == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, resource);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // No matching row gives null, and so does a row whose etag column is NULL, so callers cannot
      // tell these two cases apart.
      if(_cursor.moveToFirst()) {
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasEtag(final String resource, final String etag) {
    final String _sql = "SELECT COUNT(*) FROM ETAGS WHERE resource = ? AND etag = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (resource == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, resource);
    }
    _argIndex = 2;
    if (etag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, etag);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // COUNT(*) always yields one row, so the result is true when at least one row has both this
      // resource and this etag; a changed etag or an unknown resource gives false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
