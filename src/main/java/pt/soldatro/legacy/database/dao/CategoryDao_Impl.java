/*
 * Stores and reads category rows of the SQLite `categories` table through Room, turning each
 * result row into a Category2 by copying its thirteen columns one at a time through the model's
 * setters. One insertion adapter and one shared delete statement are built in the constructor and
 * reused for the life of the object. Each query method borrows a pooled RoomSQLiteQuery, binds its
 * arguments, runs it on the calling thread, and returns the query and cursor in a finally block.
 * The two writes run in their own transactions, so a failed statement is rolled back. Single-row
 * lookups return null on no match and list lookups return an empty list, and every comparison uses
 * `=`, so a null argument binds SQL NULL and matches no row.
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

import app.model.Category2;

/**
 * Implements each abstract method of CategoryDao against one RoomDatabase. No per-call state is
 * kept in fields apart from the two reusable statements, so each query call works on its own
 * borrowed query object and cursor.
 */
public final class CategoryDao_Impl extends CategoryDao {
  /**
   * This database opens every cursor and owns the transactions begun in insert and deleteByParent.
   * It also supplies the guard, called before each statement runs, that rejects blocking calls
   * made from a coroutine context that inherited a suspending transaction.
   */
  private final RoomDatabase __db;

  /**
   * Writes one Category2 as one row. Its INSERT text comes from createQuery, and bind fills all
   * thirteen placeholders from the entity on each insert call.
   */
  private final EntityInsertionAdapter<Category2> __insertionAdapterOfDbCategoryNode;

  /**
   * Cached DELETE reused across deleteByParent calls. It has a single placeholder, which that
   * method fills with its argument before each run.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByParent;

  /**
   * Builds both reusable statements without touching the database. Their SQL is compiled only when
   * a statement is first acquired, so a mismatch between these strings and the real table shows up
   * on the first insert or delete, not here.
   */
  public CategoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbCategoryNode = new EntityInsertionAdapter<Category2>(__db) {
      // Fills placeholders 1 to 13 in the same order as the column list in createQuery, so any
      // change to one must be mirrored in the other or values land in the wrong columns. Each
      // nullable object field is checked first, so the bind calls only ever receive non-null
      // values, and a null field is written as SQL NULL instead.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final Category2 entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getType());
        }
        // Stores the Boolean as an integer: true becomes 1, false becomes 0, and null stays null,
        // so the column can tell an unset flag from false. For example, an entity whose
        // autoSubject is FALSE binds 0 to placeholder 3, not NULL.
        final Integer _tmp;
        if (entity.getAutoSubject() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getAutoSubject() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        if (entity.getCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCode());
        }
        if (entity.getPath() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPath());
        }
        if (entity.getIcon() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getIcon());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getLabel());
        }
        if (entity.getAllLabel() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getAllLabel());
        }
        if (entity.getMinLocation() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getMinLocation());
        }
        // Color and maxImages are bound with no null check, so these two columns never receive SQL
        // NULL from this adapter. On the read side they are the only two columns mapped through
        // getInt without an isNull test.
        statement.bindLong(10, entity.getColor());
        statement.bindLong(11, entity.getMaxImages());
        if (entity.getRegionPickerLevel() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getRegionPickerLevel());
        }
        if (entity.getParent() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getParent());
        }
      }

      // With INSERT OR ABORT, SQLite aborts just this statement on a constraint conflict, such as
      // a repeated value in a unique column. Room then throws an SQLiteConstraintException up
      // through insert, which leaves its transaction unmarked so it rolls back.
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `categories` (`id`,`type`,`autoSubject`,`code`,`path`,`icon`,`label`,`allLabel`,`minLocation`,`color`,`maxImages`,`regionPickerLevel`,`parent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // The DELETE compares its one placeholder with the `type` column. The table name is in upper
    // case here and in lower case in the insert, but SQLite treats identifiers case-insensitively,
    // so both refer to the same table.
    this.__preparedStmtOfDeleteByParent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CATEGORIES WHERE type = ?";
        return _query;
      }
    };
  }

  /**
   * Removes every row whose `type` equals the argument and returns nothing, so callers cannot
   * learn how many rows were removed. For example, on rows with types a, a and b, a call with "a"
   * leaves only the b row. A null argument binds NULL, and since `type = NULL` is never true in
   * SQL, nothing is deleted.
   */
  @Override
  public void deleteByParent(final String parent) {
    // Throws IllegalStateException when called from a coroutine context that inherited a
    // suspending Room transaction. Because the check comes before acquire, a failure here leaves
    // the shared statement untouched.
    __db.assertNotSuspendingTransaction();
    // The borrowed statement must reach release in the finally block on every path. While this
    // call holds the cached statement, any other caller of acquire compiles its own fresh
    // statement instead.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByParent.acquire();
    if (parent == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, parent);
    }
    // Wraps the single DELETE in a transaction. If the caller already has one open, Android nests
    // this one inside it, and the delete is undone if the outer transaction is rolled back.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but that count is discarded here.
      _stmt.executeUpdateDelete();
      // Marked successful only after the DELETE returns. If the DELETE throws, this line is
      // skipped and endTransaction rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs even when the DELETE throws and hands the cached statement back. Without it, the
      // cache would stay marked as in use and every later call would compile a new statement.
      __preparedStmtOfDeleteByParent.release(_stmt);
    }
  }

  /**
   * Returns the first row whose `type` equals the id argument and whose `code` equals the code
   * argument, or null. Placeholders are filled in SQL order, id then code, not in parameter order.
   * For example, findNode("12", "t") looks for type = "t" and code = "12".
   */
  @Override
  public Category2 findNode(final String code, final String id) {
    // LIMIT 1 lets SQLite stop after the first match. The mapping below reads only one row in any
    // case.
    final String _sql = "SELECT * FROM CATEGORIES WHERE type = ? AND code = ? LIMIT 1";
    // Borrows a pooled query object sized for two arguments. The count must equal the number of
    // `?` in the SQL, and the object goes back to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    if (code == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, code);
    }
    __db.assertNotSuspendingTransaction();
    // The false flag tells DBUtil not to copy the cursor into memory, and null means no
    // cancellation signal. The returned cursor therefore reads directly from the database and must
    // be closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException if the result lacks a column, so a renamed column fails
      // the whole call instead of yielding a partly filled object.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAutoSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubject");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfAllLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "allLabel");
      final int _cursorIndexOfMinLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "minLocation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfMaxImages = CursorUtil.getColumnIndexOrThrow(_cursor, "maxImages");
      final int _cursorIndexOfRegionPickerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "regionPickerLevel");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      // Declared final and assigned on both branches below, so the compiler checks that every path
      // sets it exactly once.
      final Category2 _result;
      // moveToFirst returns false on an empty result, which is the only path that returns null.
      // Any row found yields a fresh Category2 on which all thirteen setters are called.
      if (_cursor.moveToFirst()) {
        _result = new Category2();
        final String _tmpId;
        // Each nullable text column is tested with isNull first, so an SQL NULL becomes a Java
        // null rather than whatever getString would give for it.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        // Reverses the insert mapping through an Integer: NULL stays null, 0 becomes false, and
        // any other value becomes true. So a stored 2 or -1 reads back as true.
        final Boolean _tmpAutoSubject;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAutoSubject)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAutoSubject);
        }
        if (_tmp == null) {
          _tmpAutoSubject = null;
        } else {
          _tmpAutoSubject = _tmp != 0;
        }
        _result.setAutoSubject(_tmpAutoSubject);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _result.setCode(_tmpCode);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _result.setIcon(_tmpIcon);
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
        final String _tmpMinLocation;
        if (_cursor.isNull(_cursorIndexOfMinLocation)) {
          _tmpMinLocation = null;
        } else {
          _tmpMinLocation = _cursor.getString(_cursorIndexOfMinLocation);
        }
        _result.setMinLocation(_tmpMinLocation);
        // Color is read with no isNull check. For a NULL cell, the value getInt yields depends on
        // the Cursor implementation.
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _result.setColor(_tmpColor);
        final int _tmpMaxImages;
        _tmpMaxImages = _cursor.getInt(_cursorIndexOfMaxImages);
        _result.setMaxImages(_tmpMaxImages);
        final String _tmpRegionPickerLevel;
        if (_cursor.isNull(_cursorIndexOfRegionPickerLevel)) {
          _tmpRegionPickerLevel = null;
        } else {
          _tmpRegionPickerLevel = _cursor.getString(_cursorIndexOfRegionPickerLevel);
        }
        _result.setRegionPickerLevel(_tmpRegionPickerLevel);
        final String _tmpParent;
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getString(_cursorIndexOfParent);
        }
        _result.setParent(_tmpParent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query both run even when mapping throws. release
      // returns the query object to Room's shared pool, so it must not be touched after this
      // point.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose `type` equals the type argument and whose `parent` equals the parent
   * argument, as a new list. Placeholder 1 takes type and placeholder 2 takes parent, the reverse
   * of the parameter order. With no match, or with a null argument, the list is empty rather than
   * null.
   */
  @Override
  public List<Category2> findChildren(final String parent, final String type) {
    // There is no ORDER BY, so the order of the returned rows is whatever SQLite yields, and
    // callers should not depend on it.
    final String _sql = "SELECT * FROM CATEGORIES WHERE type = ? AND parent = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    if (parent == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, parent);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAutoSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubject");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfAllLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "allLabel");
      final int _cursorIndexOfMinLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "minLocation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfMaxImages = CursorUtil.getColumnIndexOrThrow(_cursor, "maxImages");
      final int _cursorIndexOfRegionPickerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "regionPickerLevel");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      // Sized from getCount so the list need not grow while rows are added.
      final List<Category2> _result = new ArrayList<Category2>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits each row exactly once and
      // returns false after the last. Each pass builds a new Category2, so no object is shared
      // between list entries.
      while (_cursor.moveToNext()) {
        final Category2 _item;
        _item = new Category2();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final Boolean _tmpAutoSubject;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAutoSubject)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAutoSubject);
        }
        if (_tmp == null) {
          _tmpAutoSubject = null;
        } else {
          _tmpAutoSubject = _tmp != 0;
        }
        _item.setAutoSubject(_tmpAutoSubject);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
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
        final String _tmpMinLocation;
        if (_cursor.isNull(_cursorIndexOfMinLocation)) {
          _tmpMinLocation = null;
        } else {
          _tmpMinLocation = _cursor.getString(_cursorIndexOfMinLocation);
        }
        _item.setMinLocation(_tmpMinLocation);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final int _tmpMaxImages;
        _tmpMaxImages = _cursor.getInt(_cursorIndexOfMaxImages);
        _item.setMaxImages(_tmpMaxImages);
        final String _tmpRegionPickerLevel;
        if (_cursor.isNull(_cursorIndexOfRegionPickerLevel)) {
          _tmpRegionPickerLevel = null;
        } else {
          _tmpRegionPickerLevel = _cursor.getString(_cursorIndexOfRegionPickerLevel);
        }
        _item.setRegionPickerLevel(_tmpRegionPickerLevel);
        final String _tmpParent;
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getString(_cursorIndexOfParent);
        }
        _item.setParent(_tmpParent);
        // Appended in cursor order. Two identical rows in the table produce two equal but separate
        // objects.
        _result.add(_item);
      }
      // The list is returned while the cursor is still open and the finally block closes it
      // afterwards. This works because every value has already been copied out of the cursor.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a row by its `id` column and returns it, or null when none matches or the argument is
   * null. Unlike findByKey, this query has no LIMIT, so if several rows share the id, only the
   * first row the cursor yields is mapped and the rest are ignored.
   */
  @Override
  public Category2 findById(final String id) {
    final String _sql = "SELECT * FROM CATEGORIES WHERE id = ?";
    // One argument, matching the single placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAutoSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubject");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfAllLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "allLabel");
      final int _cursorIndexOfMinLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "minLocation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfMaxImages = CursorUtil.getColumnIndexOrThrow(_cursor, "maxImages");
      final int _cursorIndexOfRegionPickerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "regionPickerLevel");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final Category2 _result;
      // Only the first row is read. With no ORDER BY, SQLite decides which of several rows with
      // the same id comes first.
      if (_cursor.moveToFirst()) {
        _result = new Category2();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final Boolean _tmpAutoSubject;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAutoSubject)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAutoSubject);
        }
        if (_tmp == null) {
          _tmpAutoSubject = null;
        } else {
          _tmpAutoSubject = _tmp != 0;
        }
        _result.setAutoSubject(_tmpAutoSubject);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _result.setCode(_tmpCode);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _result.setIcon(_tmpIcon);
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
        final String _tmpMinLocation;
        if (_cursor.isNull(_cursorIndexOfMinLocation)) {
          _tmpMinLocation = null;
        } else {
          _tmpMinLocation = _cursor.getString(_cursorIndexOfMinLocation);
        }
        _result.setMinLocation(_tmpMinLocation);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _result.setColor(_tmpColor);
        final int _tmpMaxImages;
        _tmpMaxImages = _cursor.getInt(_cursorIndexOfMaxImages);
        _result.setMaxImages(_tmpMaxImages);
        final String _tmpRegionPickerLevel;
        if (_cursor.isNull(_cursorIndexOfRegionPickerLevel)) {
          _tmpRegionPickerLevel = null;
        } else {
          _tmpRegionPickerLevel = _cursor.getString(_cursorIndexOfRegionPickerLevel);
        }
        _result.setRegionPickerLevel(_tmpRegionPickerLevel);
        final String _tmpParent;
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getString(_cursorIndexOfParent);
        }
        _result.setParent(_tmpParent);
      } else {
        // Reached only on an empty cursor, so callers must null-check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one row matching both `id` and `type`, or null. Arguments bind in parameter order, id
   * to placeholder 1 and type to 2. For example, findByKey("7", "a") matches id = "7" and type =
   * "a". A null for either argument makes that comparison never true, so the result is null.
   */
  @Override
  public Category2 findByKey(final String id, final String type) {
    // LIMIT 1 caps the cursor at one row, so an id and type pair that occurs twice still yields a
    // single object.
    final String _sql = "SELECT * FROM CATEGORIES WHERE id = ? AND type = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    if (type == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAutoSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubject");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfAllLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "allLabel");
      final int _cursorIndexOfMinLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "minLocation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfMaxImages = CursorUtil.getColumnIndexOrThrow(_cursor, "maxImages");
      final int _cursorIndexOfRegionPickerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "regionPickerLevel");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final Category2 _result;
      if (_cursor.moveToFirst()) {
        _result = new Category2();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final Boolean _tmpAutoSubject;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAutoSubject)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAutoSubject);
        }
        if (_tmp == null) {
          _tmpAutoSubject = null;
        } else {
          _tmpAutoSubject = _tmp != 0;
        }
        _result.setAutoSubject(_tmpAutoSubject);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _result.setCode(_tmpCode);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _result.setIcon(_tmpIcon);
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
        final String _tmpMinLocation;
        if (_cursor.isNull(_cursorIndexOfMinLocation)) {
          _tmpMinLocation = null;
        } else {
          _tmpMinLocation = _cursor.getString(_cursorIndexOfMinLocation);
        }
        _result.setMinLocation(_tmpMinLocation);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _result.setColor(_tmpColor);
        final int _tmpMaxImages;
        _tmpMaxImages = _cursor.getInt(_cursorIndexOfMaxImages);
        _result.setMaxImages(_tmpMaxImages);
        final String _tmpRegionPickerLevel;
        if (_cursor.isNull(_cursorIndexOfRegionPickerLevel)) {
          _tmpRegionPickerLevel = null;
        } else {
          _tmpRegionPickerLevel = _cursor.getString(_cursorIndexOfRegionPickerLevel);
        }
        _result.setRegionPickerLevel(_tmpRegionPickerLevel);
        final String _tmpParent;
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getString(_cursorIndexOfParent);
        }
        _result.setParent(_tmpParent);
      } else {
        _result = null;
      }
      // A new object is built on every call, so changing it does not change the stored row or any
      // object returned earlier.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists all rows sharing the given `code` within the given `type`, binding code to placeholder 1
   * and type to 2. For example, rows (code "5", type a), (code "5", type a) and (code "5", type b)
   * give a two-item list for findSiblings("5", "a"). If nothing matches, an empty list comes back,
   * not null.
   */
  @Override
  public List<Category2> findSiblings(final String code, final String type) {
    final String _sql = "SELECT * FROM CATEGORIES WHERE code = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, code);
    }
    if (type == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAutoSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubject");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfAllLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "allLabel");
      final int _cursorIndexOfMinLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "minLocation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfMaxImages = CursorUtil.getColumnIndexOrThrow(_cursor, "maxImages");
      final int _cursorIndexOfRegionPickerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "regionPickerLevel");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      // If the cursor holds no rows, the loop body never runs and this empty list is returned as
      // is.
      final List<Category2> _result = new ArrayList<Category2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Category2 _item;
        _item = new Category2();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final Boolean _tmpAutoSubject;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAutoSubject)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAutoSubject);
        }
        if (_tmp == null) {
          _tmpAutoSubject = null;
        } else {
          _tmpAutoSubject = _tmp != 0;
        }
        _item.setAutoSubject(_tmpAutoSubject);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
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
        final String _tmpMinLocation;
        if (_cursor.isNull(_cursorIndexOfMinLocation)) {
          _tmpMinLocation = null;
        } else {
          _tmpMinLocation = _cursor.getString(_cursorIndexOfMinLocation);
        }
        _item.setMinLocation(_tmpMinLocation);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final int _tmpMaxImages;
        _tmpMaxImages = _cursor.getInt(_cursorIndexOfMaxImages);
        _item.setMaxImages(_tmpMaxImages);
        final String _tmpRegionPickerLevel;
        if (_cursor.isNull(_cursorIndexOfRegionPickerLevel)) {
          _tmpRegionPickerLevel = null;
        } else {
          _tmpRegionPickerLevel = _cursor.getString(_cursorIndexOfRegionPickerLevel);
        }
        _item.setRegionPickerLevel(_tmpRegionPickerLevel);
        final String _tmpParent;
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getString(_cursorIndexOfParent);
        }
        _item.setParent(_tmpParent);
        _result.add(_item);
      }
      // The caller owns the returned list. Later changes to the table do not reach it, because
      // every value was copied out of the cursor.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose `id` and `type` both equal the single argument, or null. For
   * example, findRoot("r") matches a row with id "r" and type "r", but not one with id "r" and
   * type "s".
   */
  @Override
  public Category2 findRoot(final String id) {
    // There is no LIMIT here, so if several rows match, only the first the cursor yields is
    // mapped.
    final String _sql = "SELECT * FROM CATEGORIES WHERE id = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The same value is bound to both parameters.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    if (id == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAutoSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubject");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfAllLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "allLabel");
      final int _cursorIndexOfMinLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "minLocation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfMaxImages = CursorUtil.getColumnIndexOrThrow(_cursor, "maxImages");
      final int _cursorIndexOfRegionPickerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "regionPickerLevel");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final Category2 _result;
      if (_cursor.moveToFirst()) {
        _result = new Category2();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final Boolean _tmpAutoSubject;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAutoSubject)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAutoSubject);
        }
        if (_tmp == null) {
          _tmpAutoSubject = null;
        } else {
          _tmpAutoSubject = _tmp != 0;
        }
        _result.setAutoSubject(_tmpAutoSubject);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _result.setCode(_tmpCode);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _result.setIcon(_tmpIcon);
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
        final String _tmpMinLocation;
        if (_cursor.isNull(_cursorIndexOfMinLocation)) {
          _tmpMinLocation = null;
        } else {
          _tmpMinLocation = _cursor.getString(_cursorIndexOfMinLocation);
        }
        _result.setMinLocation(_tmpMinLocation);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _result.setColor(_tmpColor);
        final int _tmpMaxImages;
        _tmpMaxImages = _cursor.getInt(_cursorIndexOfMaxImages);
        _result.setMaxImages(_tmpMaxImages);
        final String _tmpRegionPickerLevel;
        if (_cursor.isNull(_cursorIndexOfRegionPickerLevel)) {
          _tmpRegionPickerLevel = null;
        } else {
          _tmpRegionPickerLevel = _cursor.getString(_cursorIndexOfRegionPickerLevel);
        }
        _result.setRegionPickerLevel(_tmpRegionPickerLevel);
        final String _tmpParent;
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getString(_cursorIndexOfParent);
        }
        _result.setParent(_tmpParent);
      } else {
        _result = null;
      }
      // Returned only after all thirteen setters have run, so a non-null result has every field
      // filled from the row.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose `label` and `type` equal the arguments, or null. The text
   * comparison is SQLite's `=`, which is case-sensitive unless the column declares another
   * collation, so under the default "Cars" does not match "cars".
   */
  @Override
  public Category2 findByLabel(final String label, final String type) {
    // The label argument fills the placeholder compared with the `label` column, and type fills the
    // one compared with `type`.
    final String _sql = "SELECT * FROM CATEGORIES WHERE label = ? AND type = ?";
    // The pooled query is released in the finally block below, right after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (label == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, label);
    }
    if (type == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAutoSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubject");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfAllLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "allLabel");
      final int _cursorIndexOfMinLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "minLocation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfMaxImages = CursorUtil.getColumnIndexOrThrow(_cursor, "maxImages");
      final int _cursorIndexOfRegionPickerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "regionPickerLevel");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final Category2 _result;
      // With several rows sharing a label and type, the one mapped is whichever SQLite returns
      // first, since the query has neither ORDER BY nor LIMIT.
      if (_cursor.moveToFirst()) {
        _result = new Category2();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final Boolean _tmpAutoSubject;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAutoSubject)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAutoSubject);
        }
        if (_tmp == null) {
          _tmpAutoSubject = null;
        } else {
          _tmpAutoSubject = _tmp != 0;
        }
        _result.setAutoSubject(_tmpAutoSubject);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _result.setCode(_tmpCode);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _result.setIcon(_tmpIcon);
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
        final String _tmpMinLocation;
        if (_cursor.isNull(_cursorIndexOfMinLocation)) {
          _tmpMinLocation = null;
        } else {
          _tmpMinLocation = _cursor.getString(_cursorIndexOfMinLocation);
        }
        _result.setMinLocation(_tmpMinLocation);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _result.setColor(_tmpColor);
        final int _tmpMaxImages;
        _tmpMaxImages = _cursor.getInt(_cursorIndexOfMaxImages);
        _result.setMaxImages(_tmpMaxImages);
        final String _tmpRegionPickerLevel;
        if (_cursor.isNull(_cursorIndexOfRegionPickerLevel)) {
          _tmpRegionPickerLevel = null;
        } else {
          _tmpRegionPickerLevel = _cursor.getString(_cursorIndexOfRegionPickerLevel);
        }
        _result.setRegionPickerLevel(_tmpRegionPickerLevel);
        final String _tmpParent;
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getString(_cursorIndexOfParent);
        }
        _result.setParent(_tmpParent);
      } else {
        _result = null;
      }
      // This value is computed before the finally block closes the cursor, so the returned object
      // does not depend on the cursor staying open.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose `allLabel` and `type` equal the arguments, or null when there is
   * none or either argument is null. The `label` column plays no part in the match.
   */
  @Override
  public Category2 findByAllLabel(final String label, final String type) {
    // The label argument is compared with `allLabel` and type with `type`.
    final String _sql = "SELECT * FROM CATEGORIES WHERE allLabel = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (label == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, label);
    }
    if (type == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAutoSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubject");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfAllLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "allLabel");
      final int _cursorIndexOfMinLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "minLocation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfMaxImages = CursorUtil.getColumnIndexOrThrow(_cursor, "maxImages");
      final int _cursorIndexOfRegionPickerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "regionPickerLevel");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final Category2 _result;
      // Every column of the matched row is copied into a fresh Category2, including `label`, so
      // the returned object carries both label columns of the row.
      if (_cursor.moveToFirst()) {
        _result = new Category2();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final Boolean _tmpAutoSubject;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAutoSubject)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAutoSubject);
        }
        if (_tmp == null) {
          _tmpAutoSubject = null;
        } else {
          _tmpAutoSubject = _tmp != 0;
        }
        _result.setAutoSubject(_tmpAutoSubject);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _result.setCode(_tmpCode);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _result.setIcon(_tmpIcon);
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
        final String _tmpMinLocation;
        if (_cursor.isNull(_cursorIndexOfMinLocation)) {
          _tmpMinLocation = null;
        } else {
          _tmpMinLocation = _cursor.getString(_cursorIndexOfMinLocation);
        }
        _result.setMinLocation(_tmpMinLocation);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _result.setColor(_tmpColor);
        final int _tmpMaxImages;
        _tmpMaxImages = _cursor.getInt(_cursorIndexOfMaxImages);
        _result.setMaxImages(_tmpMaxImages);
        final String _tmpRegionPickerLevel;
        if (_cursor.isNull(_cursorIndexOfRegionPickerLevel)) {
          _tmpRegionPickerLevel = null;
        } else {
          _tmpRegionPickerLevel = _cursor.getString(_cursorIndexOfRegionPickerLevel);
        }
        _result.setRegionPickerLevel(_tmpRegionPickerLevel);
        final String _tmpParent;
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getString(_cursorIndexOfParent);
        }
        _result.setParent(_tmpParent);
      } else {
        // An empty cursor here means no row has this allLabel within this type.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * findByCode(c, t) tests code = c and type = t, the same rows findNode(c, t) tests. The
   * difference is that findNode adds LIMIT 1, while this query reads the first of possibly several
   * matching rows.
   */
  @Override
  public Category2 findByCode(final String id, final String type) {
    // Matches the category's code within one tree (the caller hands a code, such as "5040"). If
    // several rows share the code and type, only the first row the cursor yields is mapped.
    final String _sql = "SELECT * FROM CATEGORIES WHERE code = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null first argument binds NULL. Since `code = NULL` never holds, the method then returns
    // null without raising an error.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    if (type == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAutoSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubject");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfAllLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "allLabel");
      final int _cursorIndexOfMinLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "minLocation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfMaxImages = CursorUtil.getColumnIndexOrThrow(_cursor, "maxImages");
      final int _cursorIndexOfRegionPickerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "regionPickerLevel");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final Category2 _result;
      // Only the first cursor row is read. Any remaining rows are dropped when the cursor is
      // closed below.
      if (_cursor.moveToFirst()) {
        _result = new Category2();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final Boolean _tmpAutoSubject;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAutoSubject)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAutoSubject);
        }
        if (_tmp == null) {
          _tmpAutoSubject = null;
        } else {
          _tmpAutoSubject = _tmp != 0;
        }
        _result.setAutoSubject(_tmpAutoSubject);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _result.setCode(_tmpCode);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _result.setIcon(_tmpIcon);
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
        final String _tmpMinLocation;
        if (_cursor.isNull(_cursorIndexOfMinLocation)) {
          _tmpMinLocation = null;
        } else {
          _tmpMinLocation = _cursor.getString(_cursorIndexOfMinLocation);
        }
        _result.setMinLocation(_tmpMinLocation);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _result.setColor(_tmpColor);
        final int _tmpMaxImages;
        _tmpMaxImages = _cursor.getInt(_cursorIndexOfMaxImages);
        _result.setMaxImages(_tmpMaxImages);
        final String _tmpRegionPickerLevel;
        if (_cursor.isNull(_cursorIndexOfRegionPickerLevel)) {
          _tmpRegionPickerLevel = null;
        } else {
          _tmpRegionPickerLevel = _cursor.getString(_cursorIndexOfRegionPickerLevel);
        }
        _result.setRegionPickerLevel(_tmpRegionPickerLevel);
        final String _tmpParent;
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getString(_cursorIndexOfParent);
        }
        _result.setParent(_tmpParent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports whether at least one row has the given `type` and `parent`, by counting them. Type
   * binds placeholder 1 and parent binds placeholder 2, the reverse of the parameter order. It
   * tests the same condition findChildren uses, so for the same table contents it is true exactly
   * when findChildren(parent, type) would return a non-empty list.
   */
  @Override
  public boolean existsByParentAndKey(final String parent, final String type) {
    // COUNT(*) over no matching rows still returns one row holding 0. The cursor therefore
    // normally has exactly one row, and the answer comes from its value.
    final String _sql = "SELECT COUNT(*) FROM categories WHERE type = ? AND parent = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    if (parent == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, parent);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // The false branch covers a cursor with no row at all, which a COUNT query does not normally
      // produce.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // The count is read from column 0, the only column, and any nonzero count means true. A
        // count of 3 gives true and a count of 0 gives false.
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

  /**
   * Writes one new row for the category inside its own transaction. Because the adapter uses
   * INSERT OR ABORT, a category that breaks a table constraint throws instead of replacing an
   * existing row, and nothing from this call is kept.
   */
  @Override
  public void insert(final Category2 category) {
    __db.assertNotSuspendingTransaction();
    // If the caller already has a transaction open, Android nests this one inside it, and the row
    // is committed only when the outermost transaction succeeds.
    __db.beginTransaction();
    try {
      // Within this one call, the adapter acquires its cached statement, fills the thirteen
      // placeholders through bind, executes the insert, and releases the statement.
      __insertionAdapterOfDbCategoryNode.insert(category);
      // Skipped when the insert throws, so endTransaction then rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Always closes the transaction, and commits only if it was marked successful.
      __db.endTransaction();
    }
  }

  /**
   * Returns true when at least one row's `type` equals the argument, by counting such rows; the
   * `id` column is not part of the query. For example, with rows of types a, a and b,
   * existsById("a") counts 2 and returns true, while existsById("c") counts 0 and returns false.
   */
  @Override
  public boolean existsById(final String id) {
    // Counts rows under the same condition deleteByParent uses to delete. So true here means a
    // deleteByParent call with the same argument would remove at least one row.
    final String _sql = "SELECT COUNT(*) FROM CATEGORIES WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // A nonzero count is true and 0 is false. For example, 2 matching rows give true.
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

  /**
   * Returns an empty list because every column is mapped inline: Boolean through 0 and 1, and the
   * other fields as text or integers. No type converter classes have to be supplied for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
