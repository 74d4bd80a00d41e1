/*
 * Stores, changes, deletes and reads chat messages in the `messages` table of a Room database,
 * turning each row into a MessageModel and back. The constructor builds one insertion adapter, one
 * update adapter and six shared statements against the given database, and every write method
 * reuses one of them. Each method that takes a Continuation hands a Callable to
 * CoroutinesRoom.execute, which runs it away from the caller and resumes the Continuation with the
 * Callable's return value. Write Callables run their statement inside beginTransaction,
 * setTransactionSuccessful and endTransaction; read Callables query through DBUtil, map the cursor
 * and close it. Two methods return a Flow instead, which re-runs its query whenever one of the
 * tables it names changes. Many queries reach messages through the `conversations` and `partners`
 * tables, so their results also depend on rows in those tables.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dao.message;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenlelia.messaging.core.common.data.database.typeconverter.AttachmentsListConverter;
import com.fenlelia.messaging.core.common.data.database.typeconverter.DateTypeConverter;
import com.fenlelia.messaging.core.common.data.database.typeconverter.MapTypeConverter;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every field is final and assigned once, either at its declaration or in the constructor, so the
 * adapters, statements and converters built there are the same objects for the whole life of the
 * instance. The class keeps no other state between calls.
 */
@SuppressWarnings("unchecked")
public final class MessagingMessageDAO_Impl implements MessagingMessageDAO {
  /**
   * Database that every adapter, shared statement and ad hoc query here is bound to; transactions
   * are opened and closed on it directly, and it is the first argument of every CoroutinesRoom
   * call.
   */
  private final RoomDatabase __db;

  /**
   * Binds a MessageModel into the INSERT OR IGNORE statement built below; only insertMessage uses
   * it, and it reads back the id of the inserted row.
   */
  private final EntityInsertionAdapter<MessageModel> __insertionAdapterOfMessageModel;

  /**
   * Binds a MessageModel into the UPDATE OR REPLACE statement built below; only updateMessage uses
   * it, and it matches the row to overwrite by the model's id.
   */
  private final EntityDeletionOrUpdateAdapter<MessageModel> __updateAdapterOfMessageModel;

  /**
   * Shared statements hand out one compiled statement through acquire(), and each method here
   * pairs that with release() in a finally block, so the statement goes back even when binding or
   * execution throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMessages;

  /**
   * The status update exists twice because the two updateMessageStatus overloads match rows by
   * different columns: this one by the local `id`, the `_1` statement below by the `messageId`
   * column.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageStatus_1;

  /**
   * Matches by the local `id` column, the same key used by getMessage and by the update adapter's
   * WHERE clause.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessage;

  /**
   * The two delete statements for whole conversations differ in how they find the conversation:
   * this one by the `conversationId` value of a conversations row, the `_1` one by item id, item
   * type and the partner's userServerId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessages_1;

  /**
   * The converters are created here rather than supplied by the database, which is why
   * getRequiredConverters returns an empty list. The map converter handles `typeAttributes`, the
   * date converter both `sendDate` and `message_update_at` as Long timestamps, and the list
   * converter `attachments`; the same instances serve writes and reads.
   */
  private final MapTypeConverter __mapTypeConverter = new MapTypeConverter();

  private final DateTypeConverter __dateTypeConverter = new DateTypeConverter();

  private final AttachmentsListConverter __attachmentsListConverter = new AttachmentsListConverter();

  /**
   * No SQL runs here. Each anonymous subclass only supplies its SQL text through createQuery and,
   * for the adapters, a bind method; the statements are executed later by the DAO methods.
   */
  public MessagingMessageDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The bind method below reaches the converter fields through MessagingMessageDAO_Impl.this
    // because it belongs to an anonymous inner class created inside the constructor.
    this.__insertionAdapterOfMessageModel = new EntityInsertionAdapter<MessageModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE makes a row that breaks a uniqueness or key constraint get skipped instead of
        // raising an error. The `id` placeholder is wrapped in nullif(?, 0): a model whose id is 0
        // binds NULL there, so when `id` is the table's integer primary key SQLite chooses the key
        // itself; any other id is stored as given.
        return "INSERT OR IGNORE INTO `messages` (`messageId`,`text`,`isDirectionIn`,`type`,`typeAttributes`,`message_status`,`sendDate`,`timestampFromMessageServerId`,`conversation`,`attachments`,`message_update_at`,`clientId`,`id`,`loadPrevious`,`sentWithSharingConfirmation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)";
      }

      // Binds fifteen values whose positions must match the column order in createQuery exactly;
      // reordering one side without the other would store values in the wrong columns without any
      // error.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageModel entity) {
        // Only messageId, typeAttributes, sendDate, attachments, message_update_at and clientId
        // are checked for null and may be stored as SQL NULL; every other column always gets a
        // value.
        if (entity.getMessageServerId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMessageServerId());
        }
        // Text and type are bound with no null check, so both must be non-null on the model;
        // Android's bindString rejects a null value with an IllegalArgumentException.
        statement.bindString(2, entity.getText());
        // Booleans are stored as integers, true as 1 and false as 0; the read paths below turn any
        // non-zero value back into true.
        final int _tmp = entity.isDirectionIn() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindString(4, entity.getType());
        // The map goes through the converter first, and whatever string it returns is stored; a
        // null result from the converter becomes SQL NULL rather than an empty string.
        final String _tmp_1 = MessagingMessageDAO_Impl.this.__mapTypeConverter.stringFromMapNullableValue(entity.getTypeAttributes());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        // Status is stored as a plain integer; the status update statements below write the same
        // column, so the two paths must agree on the numbers used.
        statement.bindLong(6, entity.getStatus());
        // The date converter turns the send date into a Long; if it returns null, the column is
        // left NULL and the read path passes that null back through fromTimestamp.
        final Long _tmp_2 = MessagingMessageDAO_Impl.this.__dateTypeConverter.dateToTimestamp(entity.getSendDate());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_2);
        }
        // The server timestamp and the conversation key are primitive longs and are always bound;
        // the list queries below order by this timestamp and filter on this conversation key.
        statement.bindLong(8, entity.getTimestampFromMessageServerId());
        statement.bindLong(9, entity.getConversation());
        // Attachments are stored as one string produced by the list converter; a null result
        // leaves the column NULL.
        final String _tmp_3 = MessagingMessageDAO_Impl.this.__attachmentsListConverter.stringFromList(entity.getAttachments());
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_3);
        }
        // The update time uses the same date converter as the send date and is stored in the
        // `message_update_at` column.
        final Long _tmp_4 = MessagingMessageDAO_Impl.this.__dateTypeConverter.dateToTimestamp(entity.getUpdateAt());
        if (_tmp_4 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_4);
        }
        // clientId may be NULL, which is why getMessageFromClientId can never find a message
        // stored without one.
        if (entity.getClientId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getClientId());
        }
        // This value fills the nullif(?, 0) placeholder, so an id of 0 here ends up as NULL in the
        // SQL and never as a stored 0.
        statement.bindLong(13, entity.getId());
        final int _tmp_5 = entity.getLoadPrevious() ? 1 : 0;
        statement.bindLong(14, _tmp_5);
        final int _tmp_6 = entity.getSentWithSharingConfirmation() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
      }
    };
    // OR REPLACE means that if the new values clash with a uniqueness constraint held by another
    // row, SQLite deletes that other row and completes the update instead of failing.
    this.__updateAdapterOfMessageModel = new EntityDeletionOrUpdateAdapter<MessageModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column is rewritten, including `id` itself, with the same value that the WHERE
        // clause matches; a partial model therefore overwrites stored fields with whatever it
        // holds, nulls included.
        return "UPDATE OR REPLACE `messages` SET `messageId` = ?,`text` = ?,`isDirectionIn` = ?,`type` = ?,`typeAttributes` = ?,`message_status` = ?,`sendDate` = ?,`timestampFromMessageServerId` = ?,`conversation` = ?,`attachments` = ?,`message_update_at` = ?,`clientId` = ?,`id` = ?,`loadPrevious` = ?,`sentWithSharingConfirmation` = ? WHERE `id` = ?";
      }

      // Binds the same fifteen values in the same order as the insertion adapter, but `id` goes in
      // as a plain value with no nullif, then the id is bound a second time for the WHERE clause.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageModel entity) {
        if (entity.getMessageServerId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMessageServerId());
        }
        // As in the insert path, text and type must be non-null because they are bound without a
        // null check.
        statement.bindString(2, entity.getText());
        final int _tmp = entity.isDirectionIn() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindString(4, entity.getType());
        final String _tmp_1 = MessagingMessageDAO_Impl.this.__mapTypeConverter.stringFromMapNullableValue(entity.getTypeAttributes());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        statement.bindLong(6, entity.getStatus());
        final Long _tmp_2 = MessagingMessageDAO_Impl.this.__dateTypeConverter.dateToTimestamp(entity.getSendDate());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_2);
        }
        statement.bindLong(8, entity.getTimestampFromMessageServerId());
        statement.bindLong(9, entity.getConversation());
        final String _tmp_3 = MessagingMessageDAO_Impl.this.__attachmentsListConverter.stringFromList(entity.getAttachments());
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_3);
        }
        final Long _tmp_4 = MessagingMessageDAO_Impl.this.__dateTypeConverter.dateToTimestamp(entity.getUpdateAt());
        if (_tmp_4 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_4);
        }
        if (entity.getClientId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getClientId());
        }
        statement.bindLong(13, entity.getId());
        final int _tmp_5 = entity.getLoadPrevious() ? 1 : 0;
        statement.bindLong(14, _tmp_5);
        final int _tmp_6 = entity.getSentWithSharingConfirmation() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        // The sixteenth placeholder is the WHERE key. A model whose id matches no row changes
        // nothing, and handle then reports 0 rows.
        statement.bindLong(16, entity.getId());
      }
    };
    // Has no placeholders, so deleteAllMessages acquires and executes it without binding anything.
    this.__preparedStmtOfDeleteAllMessages = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from messages";
        return _query;
      }
    };
    // Placeholder 1 is the new status and placeholder 2 the local row id;
    // updateMessageStatus(long, int) binds them in that order, which is the reverse of its
    // parameter order.
    this.__preparedStmtOfUpdateMessageStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update messages set message_status = ? where id == ?";
        return _query;
      }
    };
    // Same status update, but the row is found by the `messageId` column; rows whose messageId is
    // NULL never match `==`, whatever is bound.
    this.__preparedStmtOfUpdateMessageStatus_1 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update messages set message_status = ? where messageId == ?";
        return _query;
      }
    };
    // Deletes at most the rows whose local `id` equals the bound value; deleteMessage binds its
    // argument here even though the argument is named messageId.
    this.__preparedStmtOfDeleteMessage = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from messages where id = ?";
        return _query;
      }
    };
    // The subquery maps a `conversationId` value to the local ids of the matching conversations
    // rows, and every message whose `conversation` column holds one of those ids is deleted. The
    // conversations rows themselves remain.
    this.__preparedStmtOfDeleteMessages = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from messages where conversation in (select id from conversations where conversationId = ?)";
        return _query;
      }
    };
    // The bind order is itemId, itemType, then the partner's userServerId, following the
    // placeholders in this SQL; the read queries with the same filter put itemType first.
    this.__preparedStmtOfDeleteMessages_1 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Three levels: partners rows are found by userServerId, conversations by item id, item
        // type and one of those partner ids, and messages by one of those conversation ids. If any
        // level matches nothing, nothing is deleted.
        final String _query = "delete from messages where conversation in (select id from conversations where itemId = ? and itemType = ? and partnerId in (select id from partners where userServerId == ? )) ";
        return _query;
      }
    };
  }

  /**
   * Empty because this class builds its own converter instances in field initialisers instead of
   * asking the database for them.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * CoroutinesRoom.execute runs the Callable with inTransaction set to true and resumes the caller
   * through the Continuation with the Long it returns.
   */
  @Override
  public Object insertMessage(final MessageModel message,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // The transaction makes the insert all-or-nothing: only a call to setTransactionSuccessful
        // before endTransaction commits it, and if insertAndReturnId throws, the finally block
        // ends the transaction without that call, so it rolls back and the exception reaches the
        // caller.
        __db.beginTransaction();
        try {
          // Returns the row id of the new row. When OR IGNORE skips the row because of a conflict,
          // no row is inserted, and the Android statement reports -1 instead of a real id.
          final Long _result = __insertionAdapterOfMessageModel.insertAndReturnId(message);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on both the success and the failure path; skipping it would leave the transaction
          // open on this connection.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns the number of rows the update changed; 0 means no row has the model's id.
   */
  @Override
  public Object updateMessage(final MessageModel messageModel,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // Starts at 0 and adds the handle result once; with a single model it simply equals the
        // number of rows changed.
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__updateAdapterOfMessageModel.handle(messageModel);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Example: id 42 and status 3 bind as status 3 at position 1 and id 42 at position 2, giving
   * "set message_status = 3 where id == 42"; the result is the number of rows changed, 0 if no row
   * has that id.
   */
  @Override
  public Object updateMessageStatus(final long id, final int status,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // The statement is acquired and bound before the transaction starts; binding only touches
        // the statement object, and the outer finally returns it to the shared slot even if the
        // transaction fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageStatus.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        // Two nested try blocks keep a fixed order: the inner finally ends the transaction first,
        // then the outer one releases the statement, so the statement is not handed back while its
        // transaction is still open.
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows changed, boxed to Integer for the
            // Callable's result.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateMessageStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Same update as the overload above but keyed by the `messageId` column; the server id is bound
   * with bindString, so it must be non-null.
   */
  @Override
  public Object updateMessageStatus(final String messageServerId, final int status,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageStatus_1.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        // Position 2 gets the server id and position 1 the status, matching the placeholders in
        // the `_1` SQL.
        _stmt.bindString(_argIndex, messageServerId);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateMessageStatus_1.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Deletes the row with this local `id`; the result is 1 when the row existed and 0 when it did
   * not.
   */
  @Override
  public Object deleteMessage(final long messageId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessage.acquire();
        int _argIndex = 1;
        // The only placeholder is the local row id; the value is bound before the transaction
        // opens and stays bound while the shared statement is in use.
        _stmt.bindLong(_argIndex, messageId);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteMessage.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * The argument is a `conversationId` value of the conversations table, not the local key stored
   * in messages.conversation; every message of every conversation row with that value is removed,
   * and the count of deleted messages is returned.
   */
  @Override
  public Object deleteMessages(final String conversationId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessages.acquire();
        int _argIndex = 1;
        // bindString needs a non-null conversation id, so a caller without one cannot use this
        // overload.
        _stmt.bindString(_argIndex, conversationId);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteMessages.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * partnerId is compared with partners.userServerId, not with partners.id. Example: itemId "a",
   * itemType "b" and partnerId "u" delete the messages of conversations whose itemId is "a" and
   * itemType is "b" and whose partner row has userServerId "u".
   */
  @Override
  public Object deleteMessages(final String itemId, final String itemType,
      final String partnerId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessages_1.acquire();
        int _argIndex = 1;
        // Positions 1 to 3 receive itemId, itemType and partnerId in the order the SQL names them;
        // swapping itemId and itemType here would silently match other conversations.
        _stmt.bindString(_argIndex, itemId);
        _argIndex = 2;
        _stmt.bindString(_argIndex, itemType);
        _argIndex = 3;
        _stmt.bindString(_argIndex, partnerId);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteMessages_1.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Empties the messages table only; conversations and partners rows stay, and the result is the
   * number of messages deleted, 0 when the table was already empty.
   */
  @Override
  public Object deleteAllMessages(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMessages.acquire();
        try {
          __db.beginTransaction();
          try {
            // With no WHERE clause every row is counted, so the returned number is the table's
            // size before the call.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllMessages.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Emits the messages of the conversations whose `conversationId` equals the argument, newest
   * server timestamp first. The query is bound once, outside the Callable, and every emission
   * re-runs that same bound query.
   */
  @Override
  public Flow<List<MessageModel>> getMessagesFromConversationId(final String conversationId) {
    final String _sql = "select * from messages where conversation in  (select id from conversations where conversationId == ?)  order by timestampFromMessageServerId desc";
    // Acquired from a pool with room for one argument; it is not released after each run, because
    // the Flow needs it for every later emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, conversationId);
    // The table names listed here decide when the Flow re-queries: a change to messages or to
    // conversations triggers a new list, while changes to other tables do not.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"messages",
        "conversations"}, new Callable<List<MessageModel>>() {
      @Override
      @NonNull
      public List<MessageModel> call() throws Exception {
        // The cursor is read directly (the copy flag is false) with no cancellation signal, and
        // the finally block below closes it even when mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because the query uses `select *`; if the table lacks
          // one of these names, getColumnIndexOrThrow throws and the query fails instead of
          // mapping wrong columns.
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfIsDirectionIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirectionIn");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTypeAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "typeAttributes");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
          final int _cursorIndexOfTimestampFromMessageServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampFromMessageServerId");
          final int _cursorIndexOfConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation");
          final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "message_update_at");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLoadPrevious = CursorUtil.getColumnIndexOrThrow(_cursor, "loadPrevious");
          final int _cursorIndexOfSentWithSharingConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "sentWithSharingConfirmation");
          // Sized to the row count in advance; when no message matches, an empty list is emitted
          // rather than null.
          final List<MessageModel> _result = new ArrayList<MessageModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageModel _item;
            _item = new MessageModel();
            final String _tmpMessageServerId;
            // messageId is nullable, so a message that has not received a server id maps to a
            // model with a null server id.
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageServerId = null;
            } else {
              _tmpMessageServerId = _cursor.getString(_cursorIndexOfMessageId);
            }
            _item.setMessageServerId(_tmpMessageServerId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            _item.setText(_tmpText);
            final boolean _tmpIsDirectionIn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDirectionIn);
            // Any non-zero integer reads as true: 1 gives true, 0 gives false, and a stored 2
            // would also give true.
            _tmpIsDirectionIn = _tmp != 0;
            _item.setDirectionIn(_tmpIsDirectionIn);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final Map<String, String> _tmpTypeAttributes;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTypeAttributes)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTypeAttributes);
            }
            // A NULL column reaches the converter as null; the resulting map, null or not, is
            // whatever the converter returns for null.
            _tmpTypeAttributes = __mapTypeConverter.mapFromStringNullableValue(_tmp_1);
            _item.setTypeAttributes(_tmpTypeAttributes);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSendDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfSendDate);
            }
            // The Long read from the column, or null for NULL, goes back through the same date
            // converter that wrote it, so dates keep whatever precision that converter keeps.
            _item.setSendDate(__dateTypeConverter.fromTimestamp(_tmp_2));
            final long _tmpTimestampFromMessageServerId;
            _tmpTimestampFromMessageServerId = _cursor.getLong(_cursorIndexOfTimestampFromMessageServerId);
            _item.setTimestampFromMessageServerId(_tmpTimestampFromMessageServerId);
            final long _tmpConversation;
            _tmpConversation = _cursor.getLong(_cursorIndexOfConversation);
            _item.setConversation(_tmpConversation);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAttachments);
            }
            _item.setAttachments(__attachmentsListConverter.listFromString(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfUpdateAt);
            }
            _item.setUpdateAt(__dateTypeConverter.fromTimestamp(_tmp_4));
            final String _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
            }
            _item.setClientId(_tmpClientId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final boolean _tmpLoadPrevious;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfLoadPrevious);
            _tmpLoadPrevious = _tmp_5 != 0;
            _item.setLoadPrevious(_tmpLoadPrevious);
            final boolean _tmpSentWithSharingConfirmation;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfSentWithSharingConfirmation);
            _tmpSentWithSharingConfirmation = _tmp_6 != 0;
            _item.setSentWithSharingConfirmation(_tmpSentWithSharingConfirmation);
            // Rows are appended in cursor order, which keeps the descending timestamp order of the
            // SQL.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this Callable is finalised by the garbage
      // collector; until then it stays bound to the conversation id, since every emission of the
      // Flow reuses it.
      @Override
      protected void finalize() {
        // Returns the statement to the RoomSQLiteQuery pool; this is the only place the Flow's
        // query is given back.
        _statement.release();
      }
    });
  }

  /**
   * Same Flow as the conversation-id version, but the conversation is found by item type, item id
   * and the partner's userServerId; newest server timestamp comes first.
   */
  @Override
  public Flow<List<MessageModel>> getMessagesFromConversationInfo(final String itemType,
      final String itemId, final String partnerId) {
    // Binds itemType before itemId, the opposite of the delete statement that uses the same three
    // filters, so each method's bind order must follow its own SQL.
    final String _sql = "select * from messages where conversation in  (select id from conversations where itemType == ? and itemId == ? and partnerId in (select id from partners where userServerId = ?))  order by timestampFromMessageServerId desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemType);
    _argIndex = 2;
    _statement.bindString(_argIndex, itemId);
    _argIndex = 3;
    _statement.bindString(_argIndex, partnerId);
    // partners is observed in addition to messages and conversations because the filter reads it;
    // a change to any of the three tables re-runs the query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"messages", "conversations",
        "partners"}, new Callable<List<MessageModel>>() {
      @Override
      @NonNull
      public List<MessageModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfIsDirectionIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirectionIn");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTypeAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "typeAttributes");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
          final int _cursorIndexOfTimestampFromMessageServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampFromMessageServerId");
          final int _cursorIndexOfConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation");
          final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "message_update_at");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLoadPrevious = CursorUtil.getColumnIndexOrThrow(_cursor, "loadPrevious");
          final int _cursorIndexOfSentWithSharingConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "sentWithSharingConfirmation");
          // An empty list is emitted when any of the three lookups finds nothing, for example when
          // no partner has the given userServerId.
          final List<MessageModel> _result = new ArrayList<MessageModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageModel _item;
            _item = new MessageModel();
            final String _tmpMessageServerId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageServerId = null;
            } else {
              _tmpMessageServerId = _cursor.getString(_cursorIndexOfMessageId);
            }
            _item.setMessageServerId(_tmpMessageServerId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            _item.setText(_tmpText);
            final boolean _tmpIsDirectionIn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDirectionIn);
            _tmpIsDirectionIn = _tmp != 0;
            _item.setDirectionIn(_tmpIsDirectionIn);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final Map<String, String> _tmpTypeAttributes;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTypeAttributes)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTypeAttributes);
            }
            _tmpTypeAttributes = __mapTypeConverter.mapFromStringNullableValue(_tmp_1);
            _item.setTypeAttributes(_tmpTypeAttributes);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSendDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfSendDate);
            }
            _item.setSendDate(__dateTypeConverter.fromTimestamp(_tmp_2));
            final long _tmpTimestampFromMessageServerId;
            _tmpTimestampFromMessageServerId = _cursor.getLong(_cursorIndexOfTimestampFromMessageServerId);
            _item.setTimestampFromMessageServerId(_tmpTimestampFromMessageServerId);
            final long _tmpConversation;
            // The conversation column holds the local key of the conversations row, the same value
            // that getMessagesFromConversationId(long) filters on.
            _tmpConversation = _cursor.getLong(_cursorIndexOfConversation);
            _item.setConversation(_tmpConversation);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAttachments);
            }
            _item.setAttachments(__attachmentsListConverter.listFromString(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfUpdateAt);
            }
            _item.setUpdateAt(__dateTypeConverter.fromTimestamp(_tmp_4));
            final String _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
            }
            _item.setClientId(_tmpClientId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final boolean _tmpLoadPrevious;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfLoadPrevious);
            _tmpLoadPrevious = _tmp_5 != 0;
            _item.setLoadPrevious(_tmpLoadPrevious);
            final boolean _tmpSentWithSharingConfirmation;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfSentWithSharingConfirmation);
            _tmpSentWithSharingConfirmation = _tmp_6 != 0;
            _item.setSentWithSharingConfirmation(_tmpSentWithSharingConfirmation);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in the other Flow, the three-argument query is released here only, because each
      // re-query reuses it with the same bound values.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * One-shot read filtered on the local conversation key held by the messages table, with no join;
   * unlike the String overload it watches no tables and returns a single list.
   */
  @Override
  public Object getMessagesFromConversationId(final long conversationId,
      final Continuation<? super List<MessageModel>> $completion) {
    // Sorted newest first by server timestamp; rows with equal timestamps come back in an order
    // SQLite does not fix.
    final String _sql = "select * from messages where conversation == ? order by timestampFromMessageServerId desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    // The signal is created here and passed to CoroutinesRoom.execute together with the Callable;
    // the DBUtil.query call inside the Callable itself receives null.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MessageModel>>() {
      @Override
      @NonNull
      public List<MessageModel> call() throws Exception {
        // Runs outside any transaction because execute was called with inTransaction false, and
        // the query only reads.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfIsDirectionIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirectionIn");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTypeAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "typeAttributes");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
          final int _cursorIndexOfTimestampFromMessageServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampFromMessageServerId");
          final int _cursorIndexOfConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation");
          final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "message_update_at");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLoadPrevious = CursorUtil.getColumnIndexOrThrow(_cursor, "loadPrevious");
          final int _cursorIndexOfSentWithSharingConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "sentWithSharingConfirmation");
          final List<MessageModel> _result = new ArrayList<MessageModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageModel _item;
            _item = new MessageModel();
            final String _tmpMessageServerId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageServerId = null;
            } else {
              _tmpMessageServerId = _cursor.getString(_cursorIndexOfMessageId);
            }
            _item.setMessageServerId(_tmpMessageServerId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            _item.setText(_tmpText);
            final boolean _tmpIsDirectionIn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDirectionIn);
            _tmpIsDirectionIn = _tmp != 0;
            _item.setDirectionIn(_tmpIsDirectionIn);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final Map<String, String> _tmpTypeAttributes;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTypeAttributes)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTypeAttributes);
            }
            _tmpTypeAttributes = __mapTypeConverter.mapFromStringNullableValue(_tmp_1);
            _item.setTypeAttributes(_tmpTypeAttributes);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSendDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfSendDate);
            }
            _item.setSendDate(__dateTypeConverter.fromTimestamp(_tmp_2));
            final long _tmpTimestampFromMessageServerId;
            _tmpTimestampFromMessageServerId = _cursor.getLong(_cursorIndexOfTimestampFromMessageServerId);
            _item.setTimestampFromMessageServerId(_tmpTimestampFromMessageServerId);
            final long _tmpConversation;
            _tmpConversation = _cursor.getLong(_cursorIndexOfConversation);
            _item.setConversation(_tmpConversation);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAttachments);
            }
            _item.setAttachments(__attachmentsListConverter.listFromString(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfUpdateAt);
            }
            _item.setUpdateAt(__dateTypeConverter.fromTimestamp(_tmp_4));
            final String _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
            }
            _item.setClientId(_tmpClientId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final boolean _tmpLoadPrevious;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfLoadPrevious);
            _tmpLoadPrevious = _tmp_5 != 0;
            _item.setLoadPrevious(_tmpLoadPrevious);
            final boolean _tmpSentWithSharingConfirmation;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfSentWithSharingConfirmation);
            _tmpSentWithSharingConfirmation = _tmp_6 != 0;
            _item.setSentWithSharingConfirmation(_tmpSentWithSharingConfirmation);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after the cursor closes because this query is used only once; after
          // release the pool may hand the object to another query, so it must not be touched
          // again.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Looks a message up by its local `id` and returns the mapped model, or null when no row has
   * that id.
   */
  @Override
  public Object getMessage(final long messageId,
      final Continuation<? super MessageModel> $completion) {
    // limit 1 stops the scan at the first match; at most one model is built.
    final String _sql = "select * from messages where id == ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MessageModel>() {
      @Override
      @Nullable
      public MessageModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfIsDirectionIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirectionIn");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTypeAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "typeAttributes");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
          final int _cursorIndexOfTimestampFromMessageServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampFromMessageServerId");
          final int _cursorIndexOfConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation");
          final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "message_update_at");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLoadPrevious = CursorUtil.getColumnIndexOrThrow(_cursor, "loadPrevious");
          final int _cursorIndexOfSentWithSharingConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "sentWithSharingConfirmation");
          final MessageModel _result;
          // moveToFirst returns false on an empty cursor, so the missing-row case yields null
          // instead of an exception; callers must handle null.
          if (_cursor.moveToFirst()) {
            _result = new MessageModel();
            final String _tmpMessageServerId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageServerId = null;
            } else {
              _tmpMessageServerId = _cursor.getString(_cursorIndexOfMessageId);
            }
            _result.setMessageServerId(_tmpMessageServerId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            _result.setText(_tmpText);
            final boolean _tmpIsDirectionIn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDirectionIn);
            _tmpIsDirectionIn = _tmp != 0;
            _result.setDirectionIn(_tmpIsDirectionIn);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _result.setType(_tmpType);
            final Map<String, String> _tmpTypeAttributes;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTypeAttributes)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTypeAttributes);
            }
            _tmpTypeAttributes = __mapTypeConverter.mapFromStringNullableValue(_tmp_1);
            _result.setTypeAttributes(_tmpTypeAttributes);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSendDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfSendDate);
            }
            _result.setSendDate(__dateTypeConverter.fromTimestamp(_tmp_2));
            final long _tmpTimestampFromMessageServerId;
            _tmpTimestampFromMessageServerId = _cursor.getLong(_cursorIndexOfTimestampFromMessageServerId);
            _result.setTimestampFromMessageServerId(_tmpTimestampFromMessageServerId);
            final long _tmpConversation;
            _tmpConversation = _cursor.getLong(_cursorIndexOfConversation);
            _result.setConversation(_tmpConversation);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAttachments);
            }
            _result.setAttachments(__attachmentsListConverter.listFromString(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfUpdateAt);
            }
            _result.setUpdateAt(__dateTypeConverter.fromTimestamp(_tmp_4));
            final String _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
            }
            _result.setClientId(_tmpClientId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final boolean _tmpLoadPrevious;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfLoadPrevious);
            _tmpLoadPrevious = _tmp_5 != 0;
            _result.setLoadPrevious(_tmpLoadPrevious);
            final boolean _tmpSentWithSharingConfirmation;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfSentWithSharingConfirmation);
            _tmpSentWithSharingConfirmation = _tmp_6 != 0;
            _result.setSentWithSharingConfirmation(_tmpSentWithSharingConfirmation);
          } else {
            // Null is the only signal that no message exists; no exception is raised for a missing
            // row.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Looks a message up by the `messageId` column; the argument is bound with bindString and must
   * be non-null, and rows whose messageId is NULL can never be found this way.
   */
  @Override
  public Object getMessageFromServerId(final String messageServerId,
      final Continuation<? super MessageModel> $completion) {
    // With limit 1 and no order by, if several rows share one messageId the row returned is
    // whichever SQLite reads first.
    final String _sql = "select * from messages where messageId == ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, messageServerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MessageModel>() {
      @Override
      @Nullable
      public MessageModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfIsDirectionIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirectionIn");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTypeAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "typeAttributes");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
          final int _cursorIndexOfTimestampFromMessageServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampFromMessageServerId");
          final int _cursorIndexOfConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation");
          final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "message_update_at");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLoadPrevious = CursorUtil.getColumnIndexOrThrow(_cursor, "loadPrevious");
          final int _cursorIndexOfSentWithSharingConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "sentWithSharingConfirmation");
          final MessageModel _result;
          if (_cursor.moveToFirst()) {
            _result = new MessageModel();
            final String _tmpMessageServerId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageServerId = null;
            } else {
              _tmpMessageServerId = _cursor.getString(_cursorIndexOfMessageId);
            }
            _result.setMessageServerId(_tmpMessageServerId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            _result.setText(_tmpText);
            final boolean _tmpIsDirectionIn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDirectionIn);
            _tmpIsDirectionIn = _tmp != 0;
            _result.setDirectionIn(_tmpIsDirectionIn);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _result.setType(_tmpType);
            final Map<String, String> _tmpTypeAttributes;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTypeAttributes)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTypeAttributes);
            }
            _tmpTypeAttributes = __mapTypeConverter.mapFromStringNullableValue(_tmp_1);
            _result.setTypeAttributes(_tmpTypeAttributes);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSendDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfSendDate);
            }
            _result.setSendDate(__dateTypeConverter.fromTimestamp(_tmp_2));
            final long _tmpTimestampFromMessageServerId;
            _tmpTimestampFromMessageServerId = _cursor.getLong(_cursorIndexOfTimestampFromMessageServerId);
            _result.setTimestampFromMessageServerId(_tmpTimestampFromMessageServerId);
            final long _tmpConversation;
            _tmpConversation = _cursor.getLong(_cursorIndexOfConversation);
            _result.setConversation(_tmpConversation);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAttachments);
            }
            _result.setAttachments(__attachmentsListConverter.listFromString(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfUpdateAt);
            }
            _result.setUpdateAt(__dateTypeConverter.fromTimestamp(_tmp_4));
            final String _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
            }
            _result.setClientId(_tmpClientId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final boolean _tmpLoadPrevious;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfLoadPrevious);
            _tmpLoadPrevious = _tmp_5 != 0;
            _result.setLoadPrevious(_tmpLoadPrevious);
            final boolean _tmpSentWithSharingConfirmation;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfSentWithSharingConfirmation);
            _tmpSentWithSharingConfirmation = _tmp_6 != 0;
            _result.setSentWithSharingConfirmation(_tmpSentWithSharingConfirmation);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Finds a message by its client id and returns null when none matches; the argument must be
   * non-null for bindString.
   */
  @Override
  public Object getMessageFromClientId(final String clientId,
      final Continuation<? super MessageModel> $completion) {
    // As with the server id lookup there is no order by, so if several rows share a clientId the
    // one returned is not fixed by the query.
    final String _sql = "select * from messages where clientId == ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, clientId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MessageModel>() {
      @Override
      @Nullable
      public MessageModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfIsDirectionIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirectionIn");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTypeAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "typeAttributes");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
          final int _cursorIndexOfTimestampFromMessageServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampFromMessageServerId");
          final int _cursorIndexOfConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation");
          final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "message_update_at");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLoadPrevious = CursorUtil.getColumnIndexOrThrow(_cursor, "loadPrevious");
          final int _cursorIndexOfSentWithSharingConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "sentWithSharingConfirmation");
          final MessageModel _result;
          if (_cursor.moveToFirst()) {
            _result = new MessageModel();
            final String _tmpMessageServerId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageServerId = null;
            } else {
              _tmpMessageServerId = _cursor.getString(_cursorIndexOfMessageId);
            }
            _result.setMessageServerId(_tmpMessageServerId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            _result.setText(_tmpText);
            final boolean _tmpIsDirectionIn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDirectionIn);
            _tmpIsDirectionIn = _tmp != 0;
            _result.setDirectionIn(_tmpIsDirectionIn);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _result.setType(_tmpType);
            final Map<String, String> _tmpTypeAttributes;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTypeAttributes)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTypeAttributes);
            }
            _tmpTypeAttributes = __mapTypeConverter.mapFromStringNullableValue(_tmp_1);
            _result.setTypeAttributes(_tmpTypeAttributes);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSendDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfSendDate);
            }
            _result.setSendDate(__dateTypeConverter.fromTimestamp(_tmp_2));
            final long _tmpTimestampFromMessageServerId;
            _tmpTimestampFromMessageServerId = _cursor.getLong(_cursorIndexOfTimestampFromMessageServerId);
            _result.setTimestampFromMessageServerId(_tmpTimestampFromMessageServerId);
            final long _tmpConversation;
            _tmpConversation = _cursor.getLong(_cursorIndexOfConversation);
            _result.setConversation(_tmpConversation);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAttachments);
            }
            _result.setAttachments(__attachmentsListConverter.listFromString(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfUpdateAt);
            }
            _result.setUpdateAt(__dateTypeConverter.fromTimestamp(_tmp_4));
            final String _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
            }
            _result.setClientId(_tmpClientId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final boolean _tmpLoadPrevious;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfLoadPrevious);
            _tmpLoadPrevious = _tmp_5 != 0;
            _result.setLoadPrevious(_tmpLoadPrevious);
            final boolean _tmpSentWithSharingConfirmation;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfSentWithSharingConfirmation);
            _tmpSentWithSharingConfirmation = _tmp_6 != 0;
            _result.setSentWithSharingConfirmation(_tmpSentWithSharingConfirmation);
          } else {
            // Returning null here means no row has this clientId, including the case where every
            // stored message has a NULL clientId.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns the messages of the conversations with this conversationId whose status is one of the
   * given values, oldest first because the order by has no desc. The IN list is built at call
   * time, one placeholder per array element.
   */
  @Override
  public Object getIdleMessages(final String conversationId, final int[] messageTypeToSend,
      final Continuation<? super List<MessageModel>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is assembled piece by piece because the number of status placeholders depends on the
    // array length; only placeholders are appended, never the values themselves.
    _stringBuilder.append("select * from messages where conversation in  (select id from conversations where conversationId == ");
    _stringBuilder.append("?");
    _stringBuilder.append(")  and message_status in(");
    // Example: an array {1, 3} gives length 2, so appendPlaceholders writes "?,?" and the clause
    // reads "message_status in(?,?)". An empty array writes nothing, leaving "in()", which SQLite
    // accepts and which matches no row, so the result is an empty list.
    final int _inputSize = messageTypeToSend.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by timestampFromMessageServerId");
    final String _sql = _stringBuilder.toString();
    // One argument for the conversation id plus one per status; for {1, 3} that is 3, the size the
    // pooled query must have.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, conversationId);
    _argIndex = 2;
    // Statuses go to positions 2 onward in array order; for {1, 3}, 1 goes to position 2 and 3 to
    // position 3, right after the conversation id at position 1.
    for (int _item : messageTypeToSend) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MessageModel>>() {
      @Override
      @NonNull
      public List<MessageModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfIsDirectionIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirectionIn");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTypeAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "typeAttributes");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
          final int _cursorIndexOfTimestampFromMessageServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampFromMessageServerId");
          final int _cursorIndexOfConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation");
          final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "message_update_at");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLoadPrevious = CursorUtil.getColumnIndexOrThrow(_cursor, "loadPrevious");
          final int _cursorIndexOfSentWithSharingConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "sentWithSharingConfirmation");
          // The list follows the cursor's ascending timestamp order, so the first element is the
          // oldest matching message; no match gives an empty list.
          final List<MessageModel> _result = new ArrayList<MessageModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageModel _item_1;
            _item_1 = new MessageModel();
            final String _tmpMessageServerId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageServerId = null;
            } else {
              _tmpMessageServerId = _cursor.getString(_cursorIndexOfMessageId);
            }
            _item_1.setMessageServerId(_tmpMessageServerId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            _item_1.setText(_tmpText);
            final boolean _tmpIsDirectionIn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDirectionIn);
            _tmpIsDirectionIn = _tmp != 0;
            _item_1.setDirectionIn(_tmpIsDirectionIn);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item_1.setType(_tmpType);
            final Map<String, String> _tmpTypeAttributes;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTypeAttributes)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTypeAttributes);
            }
            _tmpTypeAttributes = __mapTypeConverter.mapFromStringNullableValue(_tmp_1);
            _item_1.setTypeAttributes(_tmpTypeAttributes);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item_1.setStatus(_tmpStatus);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSendDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfSendDate);
            }
            _item_1.setSendDate(__dateTypeConverter.fromTimestamp(_tmp_2));
            final long _tmpTimestampFromMessageServerId;
            _tmpTimestampFromMessageServerId = _cursor.getLong(_cursorIndexOfTimestampFromMessageServerId);
            _item_1.setTimestampFromMessageServerId(_tmpTimestampFromMessageServerId);
            final long _tmpConversation;
            _tmpConversation = _cursor.getLong(_cursorIndexOfConversation);
            _item_1.setConversation(_tmpConversation);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAttachments);
            }
            _item_1.setAttachments(__attachmentsListConverter.listFromString(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfUpdateAt);
            }
            _item_1.setUpdateAt(__dateTypeConverter.fromTimestamp(_tmp_4));
            final String _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
            }
            _item_1.setClientId(_tmpClientId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            final boolean _tmpLoadPrevious;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfLoadPrevious);
            _tmpLoadPrevious = _tmp_5 != 0;
            _item_1.setLoadPrevious(_tmpLoadPrevious);
            final boolean _tmpSentWithSharingConfirmation;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfSentWithSharingConfirmation);
            _tmpSentWithSharingConfirmation = _tmp_6 != 0;
            _item_1.setSentWithSharingConfirmation(_tmpSentWithSharingConfirmation);
            _result.add(_item_1);
          }
          // The statement is released in the finally block below, so each call builds and binds a
          // fresh query from the current array.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Same status filter as the overload above, but the conversation is chosen by item type, item id
   * and the partner's userServerId; the results are again oldest first.
   */
  @Override
  public Object getIdleMessages(final String itemType, final String itemId,
      final String partnerId, final int[] messageTypeToSend,
      final Continuation<? super List<MessageModel>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The three fixed placeholders come before the IN list, so the status values start at position
    // 4.
    _stringBuilder.append("select * from messages where conversation in  (select id from conversations where itemType == ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and itemId == ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and partnerId in (select id from partners where userServerId = ");
    _stringBuilder.append("?");
    _stringBuilder.append("))  and message_status in(");
    final int _inputSize = messageTypeToSend.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by timestampFromMessageServerId");
    final String _sql = _stringBuilder.toString();
    // Three fixed arguments plus one per status; for {2, 5} the count is 5, and 2 and 5 go to
    // positions 4 and 5.
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemType);
    _argIndex = 2;
    _statement.bindString(_argIndex, itemId);
    _argIndex = 3;
    _statement.bindString(_argIndex, partnerId);
    _argIndex = 4;
    // Starts at 4 because positions 1 to 3 already hold itemType, itemId and partnerId, in the
    // order the SQL names them.
    for (int _item : messageTypeToSend) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MessageModel>>() {
      @Override
      @NonNull
      public List<MessageModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfIsDirectionIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirectionIn");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTypeAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "typeAttributes");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
          final int _cursorIndexOfTimestampFromMessageServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampFromMessageServerId");
          final int _cursorIndexOfConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation");
          final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "message_update_at");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLoadPrevious = CursorUtil.getColumnIndexOrThrow(_cursor, "loadPrevious");
          final int _cursorIndexOfSentWithSharingConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "sentWithSharingConfirmation");
          final List<MessageModel> _result = new ArrayList<MessageModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageModel _item_1;
            _item_1 = new MessageModel();
            final String _tmpMessageServerId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageServerId = null;
            } else {
              _tmpMessageServerId = _cursor.getString(_cursorIndexOfMessageId);
            }
            _item_1.setMessageServerId(_tmpMessageServerId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            _item_1.setText(_tmpText);
            final boolean _tmpIsDirectionIn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDirectionIn);
            _tmpIsDirectionIn = _tmp != 0;
            _item_1.setDirectionIn(_tmpIsDirectionIn);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item_1.setType(_tmpType);
            final Map<String, String> _tmpTypeAttributes;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTypeAttributes)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTypeAttributes);
            }
            _tmpTypeAttributes = __mapTypeConverter.mapFromStringNullableValue(_tmp_1);
            _item_1.setTypeAttributes(_tmpTypeAttributes);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item_1.setStatus(_tmpStatus);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSendDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfSendDate);
            }
            _item_1.setSendDate(__dateTypeConverter.fromTimestamp(_tmp_2));
            final long _tmpTimestampFromMessageServerId;
            _tmpTimestampFromMessageServerId = _cursor.getLong(_cursorIndexOfTimestampFromMessageServerId);
            _item_1.setTimestampFromMessageServerId(_tmpTimestampFromMessageServerId);
            final long _tmpConversation;
            _tmpConversation = _cursor.getLong(_cursorIndexOfConversation);
            _item_1.setConversation(_tmpConversation);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAttachments);
            }
            _item_1.setAttachments(__attachmentsListConverter.listFromString(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfUpdateAt);
            }
            _item_1.setUpdateAt(__dateTypeConverter.fromTimestamp(_tmp_4));
            final String _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
            }
            _item_1.setClientId(_tmpClientId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            final boolean _tmpLoadPrevious;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfLoadPrevious);
            _tmpLoadPrevious = _tmp_5 != 0;
            _item_1.setLoadPrevious(_tmpLoadPrevious);
            final boolean _tmpSentWithSharingConfirmation;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfSentWithSharingConfirmation);
            _tmpSentWithSharingConfirmation = _tmp_6 != 0;
            _item_1.setSentWithSharingConfirmation(_tmpSentWithSharingConfirmation);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns the message with the largest server timestamp among those that already have a server
   * id, in the conversations with this conversationId, or null when none has one.
   */
  @Override
  public Object getNewestMessageWithServerIdFromConversationServerId(final String conversationId,
      final Continuation<? super MessageModel> $completion) {
    // "messageId is not null" excludes locally created messages that have no server id yet, so a
    // newer unsent message never hides the newest one the server knows.
    final String _sql = "select * from messages where conversation in  (select id from conversations where conversationId == ?) and messageId is not null order by timestampFromMessageServerId desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, conversationId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MessageModel>() {
      @Override
      @Nullable
      public MessageModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfIsDirectionIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirectionIn");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTypeAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "typeAttributes");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
          final int _cursorIndexOfTimestampFromMessageServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampFromMessageServerId");
          final int _cursorIndexOfConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation");
          final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "message_update_at");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLoadPrevious = CursorUtil.getColumnIndexOrThrow(_cursor, "loadPrevious");
          final int _cursorIndexOfSentWithSharingConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "sentWithSharingConfirmation");
          final MessageModel _result;
          if (_cursor.moveToFirst()) {
            _result = new MessageModel();
            final String _tmpMessageServerId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageServerId = null;
            } else {
              _tmpMessageServerId = _cursor.getString(_cursorIndexOfMessageId);
            }
            _result.setMessageServerId(_tmpMessageServerId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            _result.setText(_tmpText);
            final boolean _tmpIsDirectionIn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDirectionIn);
            _tmpIsDirectionIn = _tmp != 0;
            _result.setDirectionIn(_tmpIsDirectionIn);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _result.setType(_tmpType);
            final Map<String, String> _tmpTypeAttributes;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTypeAttributes)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTypeAttributes);
            }
            _tmpTypeAttributes = __mapTypeConverter.mapFromStringNullableValue(_tmp_1);
            _result.setTypeAttributes(_tmpTypeAttributes);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSendDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfSendDate);
            }
            _result.setSendDate(__dateTypeConverter.fromTimestamp(_tmp_2));
            final long _tmpTimestampFromMessageServerId;
            _tmpTimestampFromMessageServerId = _cursor.getLong(_cursorIndexOfTimestampFromMessageServerId);
            _result.setTimestampFromMessageServerId(_tmpTimestampFromMessageServerId);
            final long _tmpConversation;
            _tmpConversation = _cursor.getLong(_cursorIndexOfConversation);
            _result.setConversation(_tmpConversation);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAttachments);
            }
            _result.setAttachments(__attachmentsListConverter.listFromString(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfUpdateAt);
            }
            _result.setUpdateAt(__dateTypeConverter.fromTimestamp(_tmp_4));
            final String _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
            }
            _result.setClientId(_tmpClientId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final boolean _tmpLoadPrevious;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfLoadPrevious);
            _tmpLoadPrevious = _tmp_5 != 0;
            _result.setLoadPrevious(_tmpLoadPrevious);
            final boolean _tmpSentWithSharingConfirmation;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfSentWithSharingConfirmation);
            _tmpSentWithSharingConfirmation = _tmp_6 != 0;
            _result.setSentWithSharingConfirmation(_tmpSentWithSharingConfirmation);
          } else {
            // Null covers both an unknown conversation and a conversation whose messages all lack
            // a server id.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Same newest-with-server-id lookup, with the conversation found through item type, item id and
   * the partner's userServerId; null when no such message exists.
   */
  @Override
  public Object getNewestMessageWithServerIdFromConversationInfo(final String itemType,
      final String itemId, final String partnerId,
      final Continuation<? super MessageModel> $completion) {
    // Placeholders run itemType, itemId, then userServerId, and are bound in that order just
    // below.
    final String _sql = "select * from messages where conversation in  (select id from conversations where itemType == ? and itemId == ? and partnerId in (select id from partners where userServerId = ?))  and messageId is not null order by timestampFromMessageServerId desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemType);
    _argIndex = 2;
    _statement.bindString(_argIndex, itemId);
    _argIndex = 3;
    _statement.bindString(_argIndex, partnerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MessageModel>() {
      @Override
      @Nullable
      public MessageModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfIsDirectionIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirectionIn");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTypeAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "typeAttributes");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
          final int _cursorIndexOfTimestampFromMessageServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampFromMessageServerId");
          final int _cursorIndexOfConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation");
          final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "message_update_at");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLoadPrevious = CursorUtil.getColumnIndexOrThrow(_cursor, "loadPrevious");
          final int _cursorIndexOfSentWithSharingConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "sentWithSharingConfirmation");
          final MessageModel _result;
          if (_cursor.moveToFirst()) {
            _result = new MessageModel();
            final String _tmpMessageServerId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageServerId = null;
            } else {
              _tmpMessageServerId = _cursor.getString(_cursorIndexOfMessageId);
            }
            _result.setMessageServerId(_tmpMessageServerId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            _result.setText(_tmpText);
            final boolean _tmpIsDirectionIn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDirectionIn);
            _tmpIsDirectionIn = _tmp != 0;
            _result.setDirectionIn(_tmpIsDirectionIn);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _result.setType(_tmpType);
            final Map<String, String> _tmpTypeAttributes;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTypeAttributes)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTypeAttributes);
            }
            _tmpTypeAttributes = __mapTypeConverter.mapFromStringNullableValue(_tmp_1);
            _result.setTypeAttributes(_tmpTypeAttributes);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSendDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfSendDate);
            }
            _result.setSendDate(__dateTypeConverter.fromTimestamp(_tmp_2));
            final long _tmpTimestampFromMessageServerId;
            _tmpTimestampFromMessageServerId = _cursor.getLong(_cursorIndexOfTimestampFromMessageServerId);
            _result.setTimestampFromMessageServerId(_tmpTimestampFromMessageServerId);
            final long _tmpConversation;
            _tmpConversation = _cursor.getLong(_cursorIndexOfConversation);
            _result.setConversation(_tmpConversation);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAttachments);
            }
            _result.setAttachments(__attachmentsListConverter.listFromString(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfUpdateAt);
            }
            _result.setUpdateAt(__dateTypeConverter.fromTimestamp(_tmp_4));
            final String _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
            }
            _result.setClientId(_tmpClientId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final boolean _tmpLoadPrevious;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfLoadPrevious);
            _tmpLoadPrevious = _tmp_5 != 0;
            _result.setLoadPrevious(_tmpLoadPrevious);
            final boolean _tmpSentWithSharingConfirmation;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfSentWithSharingConfirmation);
            _tmpSentWithSharingConfirmation = _tmp_6 != 0;
            _result.setSentWithSharingConfirmation(_tmpSentWithSharingConfirmation);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Reads only the largest server timestamp of the conversation with this local key, without
   * building a model; null when the conversation has no messages.
   */
  @Override
  public Object getLastMessageDateFromConversationId(final long conversationId,
      final Continuation<? super Long> $completion) {
    // Selecting the single column lets the Callable read it by index 0 instead of looking it up by
    // name.
    final String _sql = "select timestampFromMessageServerId from messages where conversation == ? order by timestampFromMessageServerId desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            // Guards against a NULL column value, which getLong would not report; with the insert
            // path always binding a long here, the more common null case is the empty cursor
            // below.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            // An empty cursor gives null, not 0, so callers can tell "no messages" from a stored
            // timestamp of 0.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
