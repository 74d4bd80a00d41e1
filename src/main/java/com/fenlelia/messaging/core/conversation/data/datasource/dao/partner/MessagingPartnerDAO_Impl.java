/*
 * Stores PartnerModel rows in the partners table and reads single partners back through a
 * RoomDatabase. Inserts and updates share __bindPartner, which fills seven positional parameters
 * in column order; the update adapter then binds the id again as its eighth, WHERE parameter. The
 * two writes without an entity reuse a SharedSQLiteStatement that each call acquires and must
 * release. Every read binds a RoomSQLiteQuery and passes it, with the table names to observe, to
 * __partnerFlow, which maps at most one row.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dao.partner;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenlelia.messaging.core.common.data.database.typeconverter.DateTypeConverter;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the partners table. Writes run in a transaction; each read is a Flow that runs its
 * query again whenever one of its tables changes.
 */
@SuppressWarnings("unchecked")
public final class MessagingPartnerDAO_Impl implements MessagingPartnerDAO {
  /**
   * The single database that every adapter and statement below is built on and that each write
   * opens its transaction on.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR ABORT: a second partner with a userServerId already stored breaks the unique index,
   * so the insert fails instead of replacing the row.
   */
  private final EntityInsertionAdapter<PartnerModel> __insertionAdapterOfPartnerModel;

  private final EntityDeletionOrUpdateAdapter<PartnerModel> __updateAdapterOfPartnerModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPartners;

  private final SharedSQLiteStatement __preparedStmtOfMarkAsBlocked;

  /**
   * Turns updateAt into a Long timestamp for user_update_at on write, and back into a Date on
   * read.
   */
  private final DateTypeConverter __dateTypeConverter = new DateTypeConverter();

  public MessagingPartnerDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPartnerModel = new EntityInsertionAdapter<PartnerModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next rowid; a PartnerModel
        // left at its default id 0 gets a new id, while one with id 7 is written as 7.
        return "INSERT OR ABORT INTO `partners` (`userServerId`,`name`,`profilePictureUrl`,`id`,`isBlock`,`isBlockSync`,`user_update_at`) VALUES (?,?,?,nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PartnerModel entity) {
        __bindPartner(statement, entity);
      }
    };
    this.__updateAdapterOfPartnerModel = new EntityDeletionOrUpdateAdapter<PartnerModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The row is found by id; a partner whose id matches no row changes nothing, and the
        // adapter then reports 0.
        return "UPDATE OR ABORT `partners` SET `userServerId` = ?,`name` = ?,`profilePictureUrl` = ?,`id` = ?,`isBlock` = ?,`isBlockSync` = ?,`user_update_at` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PartnerModel entity) {
        __bindPartner(statement, entity);
        // The WHERE id takes the same value as parameter 4, so the row keeps its id.
        statement.bindLong(8, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAllPartners = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so every partner row is removed.
        return "delete from partners";
      }
    };
    this.__preparedStmtOfMarkAsBlocked = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Changes isBlock only; isBlockSync and user_update_at keep their stored values. A NULL
        // userServerId matches no row, since NULL == NULL is not true in SQL.
        return "update partners set isBlock = ? where userServerId == ?";
      }
    };
  }

  /**
   * Positions 1 to 7 follow the column order of both the INSERT and the UPDATE text, so reordering
   * columns in one query needs the same change here and in the other.
   */
  private void __bindPartner(final SupportSQLiteStatement statement, final PartnerModel entity) {
    statement.bindString(1, entity.getUserServerId());
    if (entity.getName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getName());
    }
    if (entity.getProfilePictureUrl() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getProfilePictureUrl());
    }
    // Bound as is; for inserts the nullif in the SQL turns 0 into a generated id.
    statement.bindLong(4, entity.getId());
    // Booleans are stored as 1 or 0; __partnerFlow reads any non-zero value back as true.
    statement.bindLong(5, entity.isBlock() ? 1 : 0);
    statement.bindLong(6, entity.isBlockSync() ? 1 : 0);
    // A null updateAt becomes a NULL column rather than a timestamp.
    final Long _tmp = __dateTypeConverter.dateToTimestamp(entity.getUpdateAt());
    if (_tmp == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, _tmp);
    }
  }

  @Override
  public Object deleteAllPartners(final Continuation<? super Integer> $completion) {
    // The true flag asks Room to run the callable as a transaction on its coroutine executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // The outer finally releases the shared statement even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPartners.acquire();
        try {
          __db.beginTransaction();
          try {
            // The number of rows removed; 0 on an empty table.
            final Integer _result = _stmt.executeUpdateDelete();
            // Without this mark, endTransaction rolls the transaction back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllPartners.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertPartner(final PartnerModel partnerModel,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the rowid of the new row; when the insert aborts, the exception leaves through
          // the finally and the transaction is rolled back.
          final Long _result = __insertionAdapterOfPartnerModel.insertAndReturnId(partnerModel);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updatePartner(final PartnerModel partnerModel,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // The adapter returns the number of rows changed: 1 when the id matched, 0 otherwise.
          _total += __updateAdapterOfPartnerModel.handle(partnerModel);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object markAsBlocked(final String partnerId, final boolean blocked,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsBlocked.acquire();
        // Parameter 1 is the new isBlock value as 1 or 0; parameter 2 selects the partner by
        // server id.
        _stmt.bindLong(1, blocked ? 1 : 0);
        if (partnerId == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, partnerId);
        }
        try {
          __db.beginTransaction();
          try {
            // At most 1, because userServerId is unique; 0 when that partner is not stored.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfMarkAsBlocked.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<PartnerModel> getPartner(final long id) {
    // Looks up by local row id, not by server id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from partners where id == ?", 1);
    _statement.bindLong(1, id);
    return __partnerFlow(_statement, new String[] {"partners"});
  }

  @Override
  public Flow<PartnerModel> getPartnerFromConversationId(final long conversationId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(GET_PARTNER_FROM_LOCAL_CONVERSATION_ID, 1);
    _statement.bindLong(1, conversationId);
    // conversations is observed as well, so a change to either table runs this query again.
    return __partnerFlow(_statement, new String[] {"partners", "conversations"});
  }

  @Override
  public Flow<PartnerModel> getPartnerFromConversationId(final String serverConversationId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(GET_PARTNER_FROM_CONVERSATION_SERVER_ID, 1);
    _statement.bindString(1, serverConversationId);
    return __partnerFlow(_statement, new String[] {"partners", "conversations"});
  }

  @Override
  public Flow<PartnerModel> getPartner(final String id) {
    // limit 1 matches the unique index on userServerId, which already allows one row at most.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from partners where userServerId == ?  limit 1", 1);
    _statement.bindString(1, id);
    return __partnerFlow(_statement, new String[] {"partners"});
  }

  @Override
  public Flow<PartnerModel> getPartnerFromPartnerId(final String partnerId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(GET_PARTNER_FROM_SERVER_ID, 1);
    _statement.bindString(1, partnerId);
    return __partnerFlow(_statement, new String[] {"partners"});
  }

  /**
   * Emits the first row as a PartnerModel, or null when no row matches.
   */
  private Flow<PartnerModel> __partnerFlow(final RoomSQLiteQuery _statement, final String[] tables) {
    // The false flag keeps the query out of a transaction; a change to any table in tables runs
    // the callable again and emits a new value.
    return CoroutinesRoom.createFlow(__db, false, tables, new Callable<PartnerModel>() {
      @Override
      public PartnerModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty result emits null, although the Java return type does not mark the value
          // nullable.
          if (!_cursor.moveToFirst()) {
            return null;
          }
          // Columns are found by name, so the column order of select * does not matter; a missing
          // column throws.
          final int _cursorIndexOfUserServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "userServerId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfProfilePictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePictureUrl");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlock");
          final int _cursorIndexOfIsBlockSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlockSync");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "user_update_at");
          final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
          final String _tmpProfilePictureUrl = _cursor.isNull(_cursorIndexOfProfilePictureUrl) ? null : _cursor.getString(_cursorIndexOfProfilePictureUrl);
          final Long _tmpUpdateAt = _cursor.isNull(_cursorIndexOfUpdateAt) ? null : _cursor.getLong(_cursorIndexOfUpdateAt);
          // userServerId is read without a null check, matching the non-null constructor
          // parameter.
          return new PartnerModel(_cursor.getString(_cursorIndexOfUserServerId), _tmpName,
              _tmpProfilePictureUrl, _cursor.getLong(_cursorIndexOfId),
              _cursor.getInt(_cursorIndexOfIsBlock) != 0, _cursor.getInt(_cursorIndexOfIsBlockSync) != 0,
              __dateTypeConverter.fromTimestamp(_tmpUpdateAt));
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query is released only when the callable is finalized, because each run of the
        // Flow executes the same statement again.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because the one converter used here, DateTypeConverter, is created by this class
    // itself.
    return Collections.emptyList();
  }
}
