/*
 * Room implementation of MessagingUserDAO for the user table. updateUser writes a UserModel with
 * INSERT OR REPLACE inside a transaction, so a row with a conflicting key is replaced instead of
 * failing. getAllUsers reads every row synchronously. user reads the first row from a coroutine,
 * or returns null when the table is empty. Both reads map rows through __readUser, which turns the
 * nullable receiveEmail integer back into a Boolean.
 */
package com.fenlelia.messaging.core.common.data.database.dao.user;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenlelia.messaging.core.common.data.database.model.UserModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room DAO for the user table, which holds the signed-in user's row.
 */
@SuppressWarnings("unchecked")
public final class MessagingUserDAO_Impl implements MessagingUserDAO {
  private final RoomDatabase __db;

  /**
   * Built once per DAO. It binds a UserModel to the five placeholders in the order name,
   * receiveEmail, profilePictureUrl, oldestPageHash, id.
   */
  private final EntityInsertionAdapter<UserModel> __insertionAdapterOfUserModel;

  public MessagingUserDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserModel = new EntityInsertionAdapter<UserModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `user` (`name`,`receiveEmail`,`profilePictureUrl`,`oldestPageHash`,`id`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserModel entity) {
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getName());
        }
        // Booleans are stored as integers: true as 1, false as 0, and null as NULL. __readUser
        // reverses this, treating any non-zero value as true.
        final Integer _tmp = entity.getReceiveEmail() == null ? null : (entity.getReceiveEmail() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        if (entity.getProfilePictureUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getProfilePictureUrl());
        }
        if (entity.getOldestPageHash() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOldestPageHash());
        }
        // id is a primitive long, so it is always bound and never NULL.
        statement.bindLong(5, entity.getId());
      }
    };
  }

  @Override
  public Object updateUser(final UserModel userModel, final Continuation<? super Long> $completion) {
    // Runs the write through Room's coroutine support and returns the row id produced by the
    // insert, as a Long.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfUserModel.insertAndReturnId(userModel);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // endTransaction in finally rolls back unless setTransactionSuccessful was reached, so a
          // bind or insert error leaves the table unchanged.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public List<UserModel> getAllUsers() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from user", 0);
    // Blocking read on the caller's thread. Room asserts that it is not called from inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the cursor count. An empty table gives an empty list, never null.
      final List<UserModel> _result = new ArrayList<UserModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__readUser(_cursor));
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object user(final Continuation<? super UserModel> $completion) {
    // The SQL comes from SELECT_USER. The statement is acquired here and released inside the
    // callable once the query has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_USER, 0);
    // false means no transaction is used, and the cancellation signal lets a cancelled coroutine
    // abort the query.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<UserModel>() {
      @Override
      public UserModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first row of the result is mapped, and an empty result gives null.
          return _cursor.moveToFirst() ? __readUser(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  private static UserModel __readUser(final Cursor _cursor) {
    // Column indexes are looked up by name on every call, so any column order works.
    // getColumnIndexOrThrow throws if a column is absent. In getAllUsers this lookup repeats for
    // each row.
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfReceiveEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveEmail");
    final int _cursorIndexOfProfilePictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePictureUrl");
    final int _cursorIndexOfOldestPageHash = CursorUtil.getColumnIndexOrThrow(_cursor, "oldestPageHash");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final Boolean _tmpReceiveEmail = _cursor.isNull(_cursorIndexOfReceiveEmail) ? null : _cursor.getInt(_cursorIndexOfReceiveEmail) != 0;
    return new UserModel(
        _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
        _tmpReceiveEmail,
        _cursor.isNull(_cursorIndexOfProfilePictureUrl) ? null : _cursor.getString(_cursorIndexOfProfilePictureUrl),
        _cursor.isNull(_cursorIndexOfOldestPageHash) ? null : _cursor.getString(_cursorIndexOfOldestPageHash),
        _cursor.getLong(_cursorIndexOfId));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column maps directly to a String, Boolean or
    // long.
    return Collections.emptyList();
  }
}
