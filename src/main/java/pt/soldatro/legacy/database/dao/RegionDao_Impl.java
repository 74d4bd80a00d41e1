/*
 * Implements RegionDao's queries against the regions table through Room. The constructor builds an
 * insertion adapter and a shared delete-all statement once, and they are kept for the object's
 * life. Reads acquire a pooled RoomSQLiteQuery, bind arguments, map cursor rows to DbRegionNode by
 * column name, and release cursor and query in finally. Writes wrap their statement in a
 * transaction that commits only if no exception escapes. findById and findNodeById run the same id
 * query, so RegionDao's path walk and root lookup see rows mapped the same way.
 */
package pt.soldatro.legacy.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pt.soldatro.legacy.database.vo.DbRegionNode;

public final class RegionDao_Impl extends RegionDao {
  /**
   * Every adapter, statement, query and transaction in this class runs against this one database
   * instance.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbRegionNode> __insertionAdapterOfDbRegionNode;

  /**
   * Compiled on first acquire and then reused by each deleteAll call, one caller at a time through
   * acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RegionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT: a row that breaks a unique or primary key constraint makes the insert throw
    // instead of replacing the stored row.
    this.__insertionAdapterOfDbRegionNode = new EntityInsertionAdapter<DbRegionNode>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `regions` (`id`,`parent`,`key`,`code`,`label`,`allLabel`,`children`,`order`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbRegionNode value) {
        // The eight placeholders bind in column order: id, parent, key, code, label, allLabel,
        // children, order. Each absent string goes in as NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getParent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParent());
        }
        if (value.getKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKey());
        }
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLabel());
        }
        if (value.getAllLabel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAllLabel());
        }
        // children and order are bound as numbers with no null check; order is the value
        // findByParent sorts siblings by.
        stmt.bindLong(7, value.getChildren());
        stmt.bindLong(8, value.getOrder());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM REGIONS";
        return _query;
      }
    };
  }

  public static List getEmptyList() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final DbRegionNode node) {
    __db.assertNotSuspendingTransaction();
    // A single insert still runs inside a transaction. If the adapter throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbRegionNode.insert(node);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; release in finally returns it even if the
    // delete or the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row, the root included, so hasRegions reports false until new rows are
      // inserted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DbRegionNode> findByParent(final String parent) {
    // `order` is quoted because ORDER is an SQL keyword; siblings come back in ascending order. A
    // null parent binds NULL, which '=' never matches, so the result is an empty list.
    final String _sql = "SELECT * FROM REGIONS WHERE parent = ? ORDER BY `order` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent);
    }
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory first, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once per query, not per row. A missing column
      // throws before any row is read, and the finally block still releases cursor and query.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfAllLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "allLabel");
      final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      // The list is sized from the cursor's row count, so it need not grow while it fills.
      final List<DbRegionNode> _result = new ArrayList<DbRegionNode>(_cursor.getCount());
      // Each row becomes a new DbRegionNode. NULL text columns stay null through the isNull
      // checks, while children and order are read directly as ints.
      while(_cursor.moveToNext()) {
        final DbRegionNode _item;
        _item = new DbRegionNode();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpParent;
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getString(_cursorIndexOfParent);
        }
        _item.setParent(_tmpParent);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _item.setKey(_tmpKey);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        final String _tmpAllLabel;
        if (_cursor.isNull(_cursorIndexOfAllLabel)) {
          _tmpAllLabel = null;
        } else {
          _tmpAllLabel = _cursor.getString(_cursorIndexOfAllLabel);
        }
        _item.setAllLabel(_tmpAllLabel);
        _item.setChildren(_cursor.getInt(_cursorIndexOfChildren));
        _item.setOrder(_cursor.getInt(_cursorIndexOfOrder));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query here means neither leaks when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbRegionNode findById(final String id) {
    // LIMIT 1 stops at the first match. No match gives null, which RegionDao's path walk treats as
    // a missing node and answers with a null path.
    final String _sql = "SELECT * FROM REGIONS WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfAllLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "allLabel");
      final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final DbRegionNode _result;
      // Only the first row is mapped, with the same field-by-field copy as in findByParent.
      if(_cursor.moveToFirst()) {
        _result = new DbRegionNode();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpParent;
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getString(_cursorIndexOfParent);
        }
        _result.setParent(_tmpParent);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _result.setKey(_tmpKey);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _result.setCode(_tmpCode);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _result.setLabel(_tmpLabel);
        final String _tmpAllLabel;
        if (_cursor.isNull(_cursorIndexOfAllLabel)) {
          _tmpAllLabel = null;
        } else {
          _tmpAllLabel = _cursor.getString(_cursorIndexOfAllLabel);
        }
        _result.setAllLabel(_tmpAllLabel);
        _result.setChildren(_cursor.getInt(_cursorIndexOfChildren));
        _result.setOrder(_cursor.getInt(_cursorIndexOfOrder));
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
  public DbRegionNode findNodeById(final String id) {
    // Runs the same query and mapping as findById. RegionDao calls it with an empty id to fetch
    // the root row.
    final String _sql = "SELECT * FROM REGIONS WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfAllLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "allLabel");
      final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final DbRegionNode _result;
      if(_cursor.moveToFirst()) {
        _result = new DbRegionNode();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpParent;
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getString(_cursorIndexOfParent);
        }
        _result.setParent(_tmpParent);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _result.setKey(_tmpKey);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _result.setCode(_tmpCode);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _result.setLabel(_tmpLabel);
        final String _tmpAllLabel;
        if (_cursor.isNull(_cursorIndexOfAllLabel)) {
          _tmpAllLabel = null;
        } else {
          _tmpAllLabel = _cursor.getString(_cursorIndexOfAllLabel);
        }
        _result.setAllLabel(_tmpAllLabel);
        _result.setChildren(_cursor.getInt(_cursorIndexOfChildren));
        _result.setOrder(_cursor.getInt(_cursorIndexOfOrder));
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
  public boolean hasRegions() {
    // COUNT(*) over the whole table always returns one row, so any stored region makes the result
    // true and an empty table gives false.
    final String _sql = "SELECT COUNT(*) FROM REGIONS";
    // The query takes no arguments, so it is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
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
