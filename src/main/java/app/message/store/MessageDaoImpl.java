/*
 * Stores and reads chat message rows in the SQLite `messages` table through Room, converting
 * between MessageModel objects and the table's fifteen columns. The constructor builds one insert
 * adapter, one update adapter and six reusable SQL statements over the shared RoomDatabase.
 * Methods that take a Continuation hand a Callable to CoroutinesRoom.execute and deliver their
 * result through it; the two Flow methods re-run their query after Room reports changes to the
 * tables they watch. Every write opens an explicit transaction, marks it successful and ends it in
 * finally. Reads that return MessageModel bind their arguments first, query, map each column
 * through the same three converter instances, then close the cursor and release the statement.
 * Conversation and partner filters reach messages only through subqueries on the `conversations`
 * and `partners` tables.
 */
package app.message.store;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import app.converters.AttachmentListConverter;
import app.converters.CustomParametersConverter;
import app.converters.DateConverter;

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * All fields are final and set once, either at declaration or in the constructor, and every method
 * call shares them. The adapters and shared statements are tied to the one RoomDatabase passed in,
 * so an instance only serves that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDaoImpl implements MessageDao {
    // Database handle that every query, transaction and statement in this class runs against; the
    // adapters and shared statements also receive it at construction.
    private final RoomDatabase __db;

    // Compiled once and reused across calls; insertMessage is its only user and relies on the
    // INSERT OR IGNORE behaviour of its query.
    private final EntityInsertionAdapter<MessageModel> __insertionAdapterOfMessageModel;

    // One instance is shared by the insert and update binders, which turn type attributes into a
    // string, and by every row reader, which turns the stored string back, so the typeAttributes
    // column always round-trips through this same pair of methods.
    private final CustomParametersConverter __customParametersConverter = new CustomParametersConverter();

    // Serves two columns, sendDate and message_update_at. On write a value becomes a nullable
    // Long, and null is bound as SQL NULL; on read a NULL column is handed to fromTimestamp as
    // null.
    private final DateConverter __dateConverter = new DateConverter();

    // Flattens the attachment list into the single text column `attachments`; readers pass the
    // stored string, or null for SQL NULL, back through toAttachments.
    private final AttachmentListConverter __attachmentListConverter = new AttachmentListConverter();

    // Used only by updateMessage. Its query finds the row by the id column and rewrites all
    // fifteen columns from the model.
    private final EntityDeletionOrUpdateAdapter<MessageModel> __updateAdapterOfMessageModel;

    // Each SharedSQLiteStatement below wraps one fixed SQL string. acquire hands out the compiled
    // statement and release returns it for reuse, so every caller releases in finally after its
    // transaction has ended.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllMessages;

    // Changes only message_status on the row matched by local id. Status binds at index 1 and id
    // at index 2, following the SET-then-WHERE order of the placeholders.
    private final SharedSQLiteStatement __preparedStmtOfUpdateStatusById;

    // Same status change, but rows are matched by the server-side messageId string instead of the
    // local numeric id.
    private final SharedSQLiteStatement __preparedStmtOfUpdateStatusByMessageId;

    // Removes the row whose local id equals the bound value; the result count says whether one
    // existed.
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    // Deletes messages whose conversation key belongs to any conversations row with the given
    // conversationId string. The messages table stores only the local key, so the lookup has to go
    // through the subquery.
    private final SharedSQLiteStatement __preparedStmtOfDeleteByConversationId;

    // Deletes messages of conversations matched by item id, item type and a partner row whose
    // userServerId equals the third argument.
    private final SharedSQLiteStatement __preparedStmtOfDeleteByConversationItem;

    // Only creates the adapter and statement objects. Their createQuery methods are consulted when
    // a statement is first acquired, not here, so construction itself runs no SQL.
    public MessageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The anonymous subclass supplies only the SQL text and the binding; Room's
        // EntityInsertionAdapter compiles, reuses and executes the statement.
        this.__insertionAdapterOfMessageModel = new EntityInsertionAdapter<MessageModel>(__db) {
            @Override
            public String createQuery() {
                // The column list fixes the bind indexes used below: 1 is messageId, 6
                // message_status, 13 id, 15 sentWithSharingConfirmation. INSERT OR IGNORE skips a
                // row that breaks a constraint instead of raising an error. nullif(?, 0) stores
                // NULL when the bound id is 0, which for an integer primary key lets SQLite pick
                // the row id; any other id is stored as given.
                return "INSERT OR IGNORE INTO `messages` (`messageId`,`text`,`isDirectionIn`,`type`,`typeAttributes`,`message_status`,`sendDate`,`timestampFromMessageServerId`,`conversation`,`attachments`,`message_update_at`,`clientId`,`id`,`loadPrevious`,`sentWithSharingConfirmation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessageModel value) {
                // getMessageServerId feeds the column named messageId; the model name and the
                // column name differ.
                if (value.getMessageServerId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getMessageServerId());
                }
                if (value.getText() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getText());
                }
                final int _tmp;
                // Booleans are stored as 1 or 0. Readers treat any non-zero value as true, so the
                // pair stays consistent.
                _tmp = value.isDirectionIn() ? 1 : 0;
                statement.bindLong(3, _tmp);
                if (value.getType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getType());
                }
                final String _tmp_1;
                // Custom parameters become one string. When the converter returns null, the column
                // stays NULL rather than holding an empty value.
                _tmp_1 = __customParametersConverter.fromCustomParameters(value.getTypeAttributes());
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_1);
                }
                // Status and the two longs at indexes 8 and 9 are primitives with no null case, so
                // they bind directly; status goes into message_status.
                statement.bindLong(6, value.getStatus());
                final Long _tmp_2;
                // A null send date yields a null timestamp, which binds SQL NULL at index 7.
                _tmp_2 = __dateConverter.dateToTimestamp(value.getSendDate());
                if (_tmp_2 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_2);
                }
                statement.bindLong(8, value.getTimestampFromMessageServerId());
                // conversation holds the local key of the owning conversations row. The subqueries
                // in the select and delete statements resolve a conversationId or item fields to
                // these keys.
                statement.bindLong(9, value.getConversation());
                final String _tmp_3;
                // The whole attachment list is stored as one string at index 10; a null result
                // from the converter leaves the column NULL.
                _tmp_3 = __attachmentListConverter.fromAttachments(value.getAttachments());
                if (_tmp_3 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_3);
                }
                final Long _tmp_4;
                // The update time goes to message_update_at, the eleventh placeholder.
                _tmp_4 = __dateConverter.dateToTimestamp(value.getUpdateAt());
                if (_tmp_4 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmp_4);
                }
                if (value.getClientId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getClientId());
                }
                // Index 13 is wrapped by nullif in the SQL. For example, a new model with id 0
                // inserts NULL here and receives a fresh row id, which insertAndReturnId then
                // reports; a model with id 57 is stored with id 57.
                statement.bindLong(13, value.getId());
                final int _tmp_5;
                // loadPrevious and sentWithSharingConfirmation use the same 1/0 encoding as
                // isDirectionIn.
                _tmp_5 = value.getLoadPrevious() ? 1 : 0;
                statement.bindLong(14, _tmp_5);
                final int _tmp_6;
                _tmp_6 = value.getSentWithSharingConfirmation() ? 1 : 0;
                statement.bindLong(15, _tmp_6);
            }
        };
        // The update adapter runs its statement once per entity and adds up the changed-row
        // counts, which updateMessage passes on as its result.
        this.__updateAdapterOfMessageModel = new EntityDeletionOrUpdateAdapter<MessageModel>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR REPLACE means that if the new values clash with a unique constraint
                // held by another row, SQLite deletes that other row and completes the update. The
                // sixteenth placeholder is the WHERE id, so the row is chosen by the model's
                // current id; id is also set at index 13, so the key is rewritten with the same
                // value.
                return "UPDATE OR REPLACE `messages` SET `messageId` = ?,`text` = ?,`isDirectionIn` = ?,`type` = ?,`typeAttributes` = ?,`message_status` = ?,`sendDate` = ?,`timestampFromMessageServerId` = ?,`conversation` = ?,`attachments` = ?,`message_update_at` = ?,`clientId` = ?,`id` = ?,`loadPrevious` = ?,`sentWithSharingConfirmation` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessageModel value) {
                if (value.getMessageServerId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getMessageServerId());
                }
                if (value.getText() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getText());
                }
                final int _tmp;
                _tmp = value.isDirectionIn() ? 1 : 0;
                statement.bindLong(3, _tmp);
                if (value.getType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getType());
                }
                final String _tmp_1;
                _tmp_1 = __customParametersConverter.fromCustomParameters(value.getTypeAttributes());
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_1);
                }
                statement.bindLong(6, value.getStatus());
                final Long _tmp_2;
                _tmp_2 = __dateConverter.dateToTimestamp(value.getSendDate());
                if (_tmp_2 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_2);
                }
                statement.bindLong(8, value.getTimestampFromMessageServerId());
                statement.bindLong(9, value.getConversation());
                final String _tmp_3;
                _tmp_3 = __attachmentListConverter.fromAttachments(value.getAttachments());
                if (_tmp_3 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_3);
                }
                final Long _tmp_4;
                _tmp_4 = __dateConverter.dateToTimestamp(value.getUpdateAt());
                if (_tmp_4 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmp_4);
                }
                if (value.getClientId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getClientId());
                }
                // Unlike the insert, no nullif applies here, so an id of 0 is written and matched
                // literally; such a model only updates a row whose id is 0.
                statement.bindLong(13, value.getId());
                final int _tmp_5;
                _tmp_5 = value.getLoadPrevious() ? 1 : 0;
                statement.bindLong(14, _tmp_5);
                final int _tmp_6;
                _tmp_6 = value.getSentWithSharingConfirmation() ? 1 : 0;
                statement.bindLong(15, _tmp_6);
                // Example: a model with id 42 binds 42 at index 13 and at index 16, which updates
                // the row with id 42 and leaves its key at 42.
                statement.bindLong(16, value.getId());
            }
        };
        // Statements without arguments still go through SharedSQLiteStatement so their compiled
        // form is reused across calls.
        this.__preparedStmtOfDeleteAllMessages = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause: every message row is removed, whatever conversation it belongs
                // to; the conversations table is untouched.
                final String _query = "delete from messages";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateStatusById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite treats == the same as =. A status change leaves message_update_at and
                // every other column as it was.
                final String _query = "update messages set message_status = ? where id == ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateStatusByMessageId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // If the bound messageId is NULL, messageId == NULL is never true in SQL, so no
                // row changes and the count is 0.
                final String _query = "update messages set message_status = ? where messageId == ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A plain key match; with no matching id the statement changes nothing.
                final String _query = "delete from messages where id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByConversationId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // If several conversations rows share the conversationId, the subquery returns all
                // of their keys and messages of every one of them are deleted.
                final String _query = "delete from messages where conversation in (select id from conversations where conversationId = ?)";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByConversationItem = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The placeholder order is itemId, itemType, userServerId, which is the reverse of
                // the itemType-first order in the select queries; deleteByConversationItem binds
                // in this delete's order.
                final String _query = "delete from messages where conversation in (select id from conversations where itemId = ? and itemType = ? and partnerId in (select id from partners where userServerId == ? )) ";
                return _query;
            }
        };
    }

    // Completes with the row id the insert produced. The second argument true tells Room this is a
    // write, so the Callable runs on its transaction path rather than the plain query path.
    @Override
    public Object insertMessage(final MessageModel message,
                                final Continuation<? super Long> continuation) {
        // CoroutinesRoom.execute either returns the finished value or suspends the caller and
        // resumes it through the continuation, which is why these methods return Object.
        return CoroutinesRoom.execute(__db, true,
                new Callable<Long>() {
                    @Override
                    public Long call() throws Exception {
                        // The transaction begins inside call(), on the thread Room chose, so the
                        // transaction and the insert use the same connection.
                        __db.beginTransaction();
                        try {
                            // Because of INSERT OR IGNORE, a conflicting row is not written and
                            // insertAndReturnId returns -1 instead of the id of the existing row;
                            // callers can tell the two cases apart by that value.
                            final Long _result = __insertionAdapterOfMessageModel.insertAndReturnId(message);
                            // Must run after the insert and before endTransaction. If the insert
                            // throws, this line is skipped and endTransaction in finally rolls
                            // everything back before the exception reaches the caller.
                            __db.setTransactionSuccessful();
                            return _result;
                        } finally {
                            __db.endTransaction();
                        }
                    }
                }, continuation);
    }

    // Completes with the number of rows removed, which is 0 on an empty table.
    @Override
    public Object deleteAllMessages(final Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true,
                new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        // The statement is acquired before the transaction starts and released
                        // only after it ends, in the same finally, so it is never handed to
                        // another caller while this delete is still using it.
                        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMessages.acquire();
                        __db.beginTransaction();
                        try {
                            // executeUpdateDelete returns how many rows this one statement
                            // changed, and that count becomes the method's result.
                            final Integer _result = _stmt.executeUpdateDelete();
                            __db.setTransactionSuccessful();
                            return _result;
                        } finally {
                            __db.endTransaction();
                            // Release comes after endTransaction, on success and failure alike,
                            // making the compiled statement reusable by the next call.
                            __preparedStmtOfDeleteAllMessages.release(_stmt);
                        }
                    }
                }, continuation);
    }

    // Looks up one row by local id and completes with a fully populated MessageModel, or null when
    // no row has that id. The read runs outside a transaction and carries a cancellation signal,
    // so cancelling the calling coroutine can stop it.
    @Override
    public Object getMessageById(final long id,
                                 final Continuation<? super MessageModel> continuation) {
        final String _sql = "select * from messages where id == ? limit 1";
        // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. It is bound
        // here on the caller's thread and released in the Callable's finally, after the cursor is
        // closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // id is a primitive long, so there is no null branch, unlike the string-keyed lookups.
        _statement.bindLong(_argIndex, id);
        // The signal is created before execute so Room can cancel it when the coroutine that
        // awaits this read is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new Callable<MessageModel>() {
                    @Override
                    public MessageModel call() throws Exception {
                        // The third argument false returns the cursor as is, without first copying
                        // its rows into memory.
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            // Column positions are looked up by name once per query rather than
                            // assumed from the select * order. A renamed or dropped column makes
                            // getColumnIndexOrThrow throw before any row is read, so schema
                            // changes break these readers loudly instead of shifting values.
                            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                            // The column is isDirectionIn while the model setter is
                            // setDirectionIn; the reader bridges the two names.
                            final int _cursorIndexOfDirectionIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirectionIn");
                            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                            final int _cursorIndexOfTypeAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "typeAttributes");
                            // Status is read from message_status; there is no column called
                            // status.
                            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
                            final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
                            final int _cursorIndexOfTimestampFromMessageServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampFromMessageServerId");
                            final int _cursorIndexOfConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation");
                            final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
                            // The model's update time lives in the column message_update_at.
                            final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "message_update_at");
                            final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            final int _cursorIndexOfLoadPrevious = CursorUtil.getColumnIndexOrThrow(_cursor, "loadPrevious");
                            final int _cursorIndexOfSentWithSharingConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "sentWithSharingConfirmation");
                            final MessageModel _result;
                            // moveToFirst is false on an empty result, which yields null. With
                            // limit 1 at most one row is ever read.
                            if (_cursor.moveToFirst()) {
                                // The model is filled through setters, so MessageModel needs a
                                // no-argument constructor and one setter per column.
                                _result = new MessageModel();
                                final String _tmpMessageServerId;
                                // Each nullable text column is tested with isNull first so that
                                // SQL NULL maps to Java null explicitly.
                                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                    _tmpMessageServerId = null;
                                } else {
                                    _tmpMessageServerId = _cursor.getString(_cursorIndexOfMessageId);
                                }
                                _result.setMessageServerId(_tmpMessageServerId);
                                final String _tmpText;
                                if (_cursor.isNull(_cursorIndexOfText)) {
                                    _tmpText = null;
                                } else {
                                    _tmpText = _cursor.getString(_cursorIndexOfText);
                                }
                                _result.setText(_tmpText);
                                final boolean _tmpIsDirectionIn;
                                final int _tmp;
                                // Flags come back as integers: 0 is false and any other value is
                                // true, matching the 1/0 written by the binders.
                                _tmp = _cursor.getInt(_cursorIndexOfDirectionIn);
                                _tmpIsDirectionIn = _tmp != 0;
                                _result.setDirectionIn(_tmpIsDirectionIn);
                                final String _tmpType;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmpType = null;
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfType);
                                }
                                _result.setType(_tmpType);
                                final String _tmpTypeAttributes;
                                if (_cursor.isNull(_cursorIndexOfTypeAttributes)) {
                                    _tmpTypeAttributes = null;
                                } else {
                                    _tmpTypeAttributes = _cursor.getString(_cursorIndexOfTypeAttributes);
                                }
                                // The stored string, or null, goes through toCustomParameters, the
                                // reverse of the fromCustomParameters call in the binders.
                                _result.setTypeAttributes(__customParametersConverter.toCustomParameters(_tmpTypeAttributes));
                                final int _tmpStatus;
                                // Primitive columns are read without an isNull check, so these
                                // readers rely on status, timestamp, conversation, id and the
                                // flags always holding a number.
                                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                                _result.setStatus(_tmpStatus);
                                final Long _tmp_1;
                                if (_cursor.isNull(_cursorIndexOfSendDate)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getLong(_cursorIndexOfSendDate);
                                }
                                // A NULL sendDate gives a null Long to fromTimestamp; a stored
                                // number is the same value dateToTimestamp produced on write.
                                _result.setSendDate(__dateConverter.fromTimestamp(_tmp_1));
                                final long _tmpTimestampFromMessageServerId;
                                _tmpTimestampFromMessageServerId = _cursor.getLong(_cursorIndexOfTimestampFromMessageServerId);
                                _result.setTimestampFromMessageServerId(_tmpTimestampFromMessageServerId);
                                final long _tmpConversation;
                                // This local conversation key is the value
                                // getLatestTimestampByConversation filters on.
                                _tmpConversation = _cursor.getLong(_cursorIndexOfConversation);
                                _result.setConversation(_tmpConversation);
                                final String _tmpAttachments;
                                if (_cursor.isNull(_cursorIndexOfAttachments)) {
                                    _tmpAttachments = null;
                                } else {
                                    _tmpAttachments = _cursor.getString(_cursorIndexOfAttachments);
                                }
                                // The attachments string is turned back into the model's
                                // attachment list by the same converter that produced it.
                                _result.setAttachments(__attachmentListConverter.toAttachments(_tmpAttachments));
                                final Long _tmp_2;
                                if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getLong(_cursorIndexOfUpdateAt);
                                }
                                _result.setUpdateAt(__dateConverter.fromTimestamp(_tmp_2));
                                final String _tmpClientId;
                                if (_cursor.isNull(_cursorIndexOfClientId)) {
                                    _tmpClientId = null;
                                } else {
                                    _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
                                }
                                _result.setClientId(_tmpClientId);
                                final long _tmpId;
                                // The id read here is the local row key that updateMessage,
                                // updateStatusById and deleteById match on.
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                _result.setId(_tmpId);
                                final boolean _tmpLoadPrevious;
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfLoadPrevious);
                                _tmpLoadPrevious = _tmp_3 != 0;
                                _result.setLoadPrevious(_tmpLoadPrevious);
                                final boolean _tmpSentWithSharingConfirmation;
                                final int _tmp_4;
                                _tmp_4 = _cursor.getInt(_cursorIndexOfSentWithSharingConfirmation);
                                _tmpSentWithSharingConfirmation = _tmp_4 != 0;
                                _result.setSentWithSharingConfirmation(_tmpSentWithSharingConfirmation);
                            } else {
                                // No matching row: the continuation receives null rather than an
                                // exception.
                                _result = null;
                            }
                            return _result;
                        } finally {
                            // The cursor is closed and the pooled query released in finally,
                            // whether a row was found, none was, or mapping threw. After release
                            // _statement belongs to Room's pool again and must not be touched.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, continuation);
    }

    // Same shape as getMessageById but matched on the server-side messageId text. A null argument
    // binds NULL, and messageId == NULL is never true, so the result is then null even if rows
    // with a NULL messageId exist.
    @Override
    public Object getMessageByMessageId(final String messageId,
                                        final Continuation<? super MessageModel> continuation) {
        final String _sql = "select * from messages where messageId == ? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null messageId takes the bindNull branch because bindString rejects null.
        if (messageId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, messageId);
        }
        // Cancelling the awaiting coroutine cancels this signal and with it the pending read.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new Callable<MessageModel>() {
                    @Override
                    public MessageModel call() throws Exception {
                        // The mapping below matches getMessageById column for column; only the
                        // WHERE clause differs.
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                            final int _cursorIndexOfDirectionIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirectionIn");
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
                            // The SQL has no order by, so if several rows share a messageId the
                            // one returned is whichever SQLite reads first.
                            if (_cursor.moveToFirst()) {
                                _result = new MessageModel();
                                final String _tmpMessageServerId;
                                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                    _tmpMessageServerId = null;
                                } else {
                                    _tmpMessageServerId = _cursor.getString(_cursorIndexOfMessageId);
                                }
                                // The messageId column is kept in the model under the name
                                // messageServerId.
                                _result.setMessageServerId(_tmpMessageServerId);
                                final String _tmpText;
                                if (_cursor.isNull(_cursorIndexOfText)) {
                                    _tmpText = null;
                                } else {
                                    _tmpText = _cursor.getString(_cursorIndexOfText);
                                }
                                _result.setText(_tmpText);
                                final boolean _tmpIsDirectionIn;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfDirectionIn);
                                _tmpIsDirectionIn = _tmp != 0;
                                _result.setDirectionIn(_tmpIsDirectionIn);
                                final String _tmpType;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmpType = null;
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfType);
                                }
                                _result.setType(_tmpType);
                                final String _tmpTypeAttributes;
                                if (_cursor.isNull(_cursorIndexOfTypeAttributes)) {
                                    _tmpTypeAttributes = null;
                                } else {
                                    _tmpTypeAttributes = _cursor.getString(_cursorIndexOfTypeAttributes);
                                }
                                // Type attributes are rebuilt through the shared
                                // CustomParametersConverter, the same as in every other reader.
                                _result.setTypeAttributes(__customParametersConverter.toCustomParameters(_tmpTypeAttributes));
                                final int _tmpStatus;
                                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                                _result.setStatus(_tmpStatus);
                                final Long _tmp_1;
                                if (_cursor.isNull(_cursorIndexOfSendDate)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getLong(_cursorIndexOfSendDate);
                                }
                                _result.setSendDate(__dateConverter.fromTimestamp(_tmp_1));
                                final long _tmpTimestampFromMessageServerId;
                                _tmpTimestampFromMessageServerId = _cursor.getLong(_cursorIndexOfTimestampFromMessageServerId);
                                _result.setTimestampFromMessageServerId(_tmpTimestampFromMessageServerId);
                                final long _tmpConversation;
                                _tmpConversation = _cursor.getLong(_cursorIndexOfConversation);
                                _result.setConversation(_tmpConversation);
                                final String _tmpAttachments;
                                if (_cursor.isNull(_cursorIndexOfAttachments)) {
                                    _tmpAttachments = null;
                                } else {
                                    _tmpAttachments = _cursor.getString(_cursorIndexOfAttachments);
                                }
                                // The attachment list is decoded from its single stored string.
                                _result.setAttachments(__attachmentListConverter.toAttachments(_tmpAttachments));
                                final Long _tmp_2;
                                if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getLong(_cursorIndexOfUpdateAt);
                                }
                                _result.setUpdateAt(__dateConverter.fromTimestamp(_tmp_2));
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
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfLoadPrevious);
                                _tmpLoadPrevious = _tmp_3 != 0;
                                _result.setLoadPrevious(_tmpLoadPrevious);
                                final boolean _tmpSentWithSharingConfirmation;
                                final int _tmp_4;
                                _tmp_4 = _cursor.getInt(_cursorIndexOfSentWithSharingConfirmation);
                                _tmpSentWithSharingConfirmation = _tmp_4 != 0;
                                _result.setSentWithSharingConfirmation(_tmpSentWithSharingConfirmation);
                            } else {
                                _result = null;
                            }
                            // Completes with the mapped row or null; nothing is cached between
                            // calls.
                            return _result;
                        } finally {
                            _cursor.close();
                            // The pooled query goes back to Room once the cursor is closed.
                            _statement.release();
                        }
                    }
                }, continuation);
    }

    // Completes with the largest timestampFromMessageServerId among messages whose conversation
    // column equals the given local key, or null when that conversation has no messages. Unlike
    // the other conversation filters, this one takes the numeric local key, not the conversationId
    // string.
    @Override
    public Object getLatestTimestampByConversation(final long conversationId,
                                                   final Continuation<? super Long> continuation) {
        // Only one column is selected, so the cursor is read by position 0 instead of by name.
        // Example: timestamps 100, 250 and 180 in conversation 7 give 250.
        final String _sql = "select timestampFromMessageServerId from messages where conversation == ? order by timestampFromMessageServerId desc limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // conversationId is a primitive long here, so no NULL case arises.
        _statement.bindLong(_argIndex, conversationId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new Callable<Long>() {
                    @Override
                    public Long call() throws Exception {
                        // The query runs once; sorting and the limit happen inside SQLite, so only
                        // one row comes back.
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            final Long _result;
                            // An empty cursor means no messages in that conversation, and the
                            // result is null.
                            if (_cursor.moveToFirst()) {
                                final Long _tmp;
                                // SQLite sorts NULLs last in descending order, so the top value is
                                // NULL only when every row's timestamp is NULL; the check keeps
                                // that case as null instead of a number.
                                if (_cursor.isNull(0)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getLong(0);
                                }
                                _result = _tmp;
                            } else {
                                _result = null;
                            }
                            return _result;
                        } finally {
                            // Same cleanup as the entity readers: close the cursor, then release
                            // the pooled query.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, continuation);
    }

    // Completes with the number of rows the update adapter changed: 0 when no row has the model's
    // id, in which case nothing is written and nothing is inserted.
    @Override
    public Object updateMessage(final MessageModel message,
                                final Continuation<? super Integer> continuation) {
        // true again marks this as a write on Room's transaction path.
        return CoroutinesRoom.execute(__db, true,
                new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        // The explicit transaction makes the update and any row removed by OR
                        // REPLACE commit or roll back together.
                        __db.beginTransaction();
                        try {
                            // handle binds the model into the UPDATE OR REPLACE statement, runs it
                            // and returns the changed-row count.
                            final Integer _result = __updateAdapterOfMessageModel.handle(message);
                            __db.setTransactionSuccessful();
                            return _result;
                        } finally {
                            // Ending without setTransactionSuccessful, after an exception, rolls
                            // the update back.
                            __db.endTransaction();
                        }
                    }
                }, continuation);
    }

    // Changes only the status of one row and completes with the count of rows changed, 0 if the id
    // is absent. The other columns, including message_update_at, keep their values.
    @Override
    public Object updateStatusById(final long id, final int status,
                                   final Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true,
                new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        // The shared statement is bound on Room's worker thread, inside call(), so
                        // two concurrent calls never overwrite each other's arguments on one
                        // statement.
                        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusById.acquire();
                        int _argIndex = 1;
                        // Index 1 is the new status and index 2 the id, following the
                        // SET-then-WHERE order in the SQL; swapping them would update the wrong
                        // row or none.
                        _stmt.bindLong(_argIndex, status);
                        _argIndex = 2;
                        _stmt.bindLong(_argIndex, id);
                        // Binding happens before the transaction opens; the transaction wraps only
                        // the execution.
                        __db.beginTransaction();
                        try {
                            // The count is 1 for an existing id and 0 otherwise.
                            final Integer _result = _stmt.executeUpdateDelete();
                            __db.setTransactionSuccessful();
                            return _result;
                        } finally {
                            __db.endTransaction();
                            // Released after the transaction ends, on success or failure, so the
                            // next status update can reuse it.
                            __preparedStmtOfUpdateStatusById.release(_stmt);
                        }
                    }
                }, continuation);
    }

    // Same as updateStatusById but keyed on the server messageId string. Rows sharing a messageId
    // all change, and the count reports how many.
    @Override
    public Object updateStatusByMessageId(final String messageId, final int status,
                                          final Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true,
                new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        // Acquired inside call() so binding and executing happen on the same
                        // worker thread.
                        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusByMessageId.acquire();
                        int _argIndex = 1;
                        _stmt.bindLong(_argIndex, status);
                        _argIndex = 2;
                        // A null messageId binds NULL, which matches no row, so the result is 0.
                        if (messageId == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindString(_argIndex, messageId);
                        }
                        __db.beginTransaction();
                        try {
                            // The changed-row count is passed back as the method's result.
                            final Integer _result = _stmt.executeUpdateDelete();
                            __db.setTransactionSuccessful();
                            return _result;
                        } finally {
                            __db.endTransaction();
                            // Returning the statement in finally keeps the shared statement
                            // reusable even after a failed update.
                            __preparedStmtOfUpdateStatusByMessageId.release(_stmt);
                        }
                    }
                }, continuation);
    }

    // Builds its SQL at call time because the number of status placeholders depends on the array
    // length. It returns messages of every conversation matching the item type, item id and
    // partner user id whose status is one of the given values, oldest timestamp first, as a
    // possibly empty list.
    @Override
    public Object getMessagesByItemAndStatuses(final String itemType, final String itemId,
                                               final String partnerServerId, final int[] status,
                                               final Continuation<? super List<MessageModel>> continuation) {
        // The three fixed placeholders come before the IN list, which fixes their bind positions
        // at 1, 2 and 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from messages where conversation in  (select id from conversations where itemType == ");
        _stringBuilder.append("?");
        _stringBuilder.append(" and itemId == ");
        _stringBuilder.append("?");
        _stringBuilder.append(" and partnerId in (select id from partners where userServerId = ");
        _stringBuilder.append("?");
        // The two closing parentheses end the partners and conversations subqueries before the
        // status filter begins.
        _stringBuilder.append("))  and message_status in(");
        // status.length is read here, so a null array throws NullPointerException before any query
        // is built.
        final int _inputSize = status.length;
        // appendPlaceholders writes the given number of comma-separated question marks; for a
        // length of 3 the clause reads message_status in(?,?,?). An empty array leaves the list
        // empty and binds no status.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Ascending order puts the oldest server timestamp first, the opposite of the flow
        // queries.
        _stringBuilder.append(") order by timestampFromMessageServerId");
        final String _sql = _stringBuilder.toString();
        // Example: status {2, 5} gives 3 + 2 = 5 arguments; itemType, itemId and partnerServerId
        // take 1 to 3, and the values 2 and 5 take 4 and 5.
        final int _argCount = 3 + _inputSize;
        // The pooled query is sized for exactly this call's argument count, so the SQL text and
        // the count have to agree.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Each of the three string filters binds NULL when null. NULL never compares equal, so a
        // null filter makes the whole result empty.
        if (itemType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemType);
        }
        _argIndex = 2;
        if (itemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemId);
        }
        _argIndex = 3;
        if (partnerServerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, partnerServerId);
        }
        _argIndex = 4;
        // The loop starts at index 4 and advances once per status, so the last status lands at
        // index 3 + status.length, matching _argCount. A duplicate status simply binds the same
        // value twice and changes nothing.
        for (int _item : status) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // The query is fully bound before execute, so the Callable only has to run it and map
        // rows.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new Callable<List<MessageModel>>() {
                    @Override
                    public List<MessageModel> call() throws Exception {
                        // One pass over the cursor produces the whole list; rows are not fetched
                        // again.
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            // The column indexes are looked up once, before the loop, and reused
                            // for every row.
                            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                            final int _cursorIndexOfDirectionIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirectionIn");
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
                            // Capacity is presized to the cursor's row count, so the list does not
                            // grow while it fills.
                            final List<MessageModel> _result = new ArrayList<MessageModel>(_cursor.getCount());
                            // The cursor starts before the first row, so an empty result skips the
                            // loop and returns an empty list, never null.
                            while (_cursor.moveToNext()) {
                                final MessageModel _item_1;
                                // A new model per row: no instance is shared between list entries.
                                _item_1 = new MessageModel();
                                final String _tmpMessageServerId;
                                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                    _tmpMessageServerId = null;
                                } else {
                                    _tmpMessageServerId = _cursor.getString(_cursorIndexOfMessageId);
                                }
                                _item_1.setMessageServerId(_tmpMessageServerId);
                                final String _tmpText;
                                if (_cursor.isNull(_cursorIndexOfText)) {
                                    _tmpText = null;
                                } else {
                                    _tmpText = _cursor.getString(_cursorIndexOfText);
                                }
                                _item_1.setText(_tmpText);
                                final boolean _tmpIsDirectionIn;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfDirectionIn);
                                _tmpIsDirectionIn = _tmp != 0;
                                _item_1.setDirectionIn(_tmpIsDirectionIn);
                                final String _tmpType;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmpType = null;
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfType);
                                }
                                _item_1.setType(_tmpType);
                                final String _tmpTypeAttributes;
                                if (_cursor.isNull(_cursorIndexOfTypeAttributes)) {
                                    _tmpTypeAttributes = null;
                                } else {
                                    _tmpTypeAttributes = _cursor.getString(_cursorIndexOfTypeAttributes);
                                }
                                // Each row's type attributes are decoded separately; a NULL column
                                // gives the converter null.
                                _item_1.setTypeAttributes(__customParametersConverter.toCustomParameters(_tmpTypeAttributes));
                                final int _tmpStatus;
                                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                                _item_1.setStatus(_tmpStatus);
                                final Long _tmp_1;
                                if (_cursor.isNull(_cursorIndexOfSendDate)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getLong(_cursorIndexOfSendDate);
                                }
                                _item_1.setSendDate(__dateConverter.fromTimestamp(_tmp_1));
                                final long _tmpTimestampFromMessageServerId;
                                _tmpTimestampFromMessageServerId = _cursor.getLong(_cursorIndexOfTimestampFromMessageServerId);
                                _item_1.setTimestampFromMessageServerId(_tmpTimestampFromMessageServerId);
                                final long _tmpConversation;
                                _tmpConversation = _cursor.getLong(_cursorIndexOfConversation);
                                _item_1.setConversation(_tmpConversation);
                                final String _tmpAttachments;
                                if (_cursor.isNull(_cursorIndexOfAttachments)) {
                                    _tmpAttachments = null;
                                } else {
                                    _tmpAttachments = _cursor.getString(_cursorIndexOfAttachments);
                                }
                                _item_1.setAttachments(__attachmentListConverter.toAttachments(_tmpAttachments));
                                final Long _tmp_2;
                                if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getLong(_cursorIndexOfUpdateAt);
                                }
                                _item_1.setUpdateAt(__dateConverter.fromTimestamp(_tmp_2));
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
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfLoadPrevious);
                                _tmpLoadPrevious = _tmp_3 != 0;
                                _item_1.setLoadPrevious(_tmpLoadPrevious);
                                final boolean _tmpSentWithSharingConfirmation;
                                final int _tmp_4;
                                _tmp_4 = _cursor.getInt(_cursorIndexOfSentWithSharingConfirmation);
                                _tmpSentWithSharingConfirmation = _tmp_4 != 0;
                                _item_1.setSentWithSharingConfirmation(_tmpSentWithSharingConfirmation);
                                // Rows are appended in cursor order, so the list keeps the
                                // ascending timestamp order from the SQL.
                                _result.add(_item_1);
                            }
                            return _result;
                        } finally {
                            // The pooled query is released after this single use; this read does
                            // not re-run.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, continuation);
    }

    // Same as the item variant, but conversations are chosen by their conversationId string, so
    // only one fixed placeholder precedes the status list. Example: statuses {0, 1, 3} give 1 + 3
    // = 4 arguments and the clause message_status in(?,?,?).
    @Override
    public Object getMessagesByConversationAndStatuses(final String conversationServerId,
                                                       final int[] status,
                                                       final Continuation<? super List<MessageModel>> continuation) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The conversation filter is a subquery because messages stores the local conversation
        // key, not the conversationId string.
        _stringBuilder.append("select * from messages where conversation in  (select id from conversations where conversationId == ");
        _stringBuilder.append("?");
        _stringBuilder.append(")  and message_status in(");
        // A null status array fails here with NullPointerException, before the query is acquired.
        final int _inputSize = status.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") order by timestampFromMessageServerId");
        final String _sql = _stringBuilder.toString();
        // One fixed argument plus one per status; this must match the placeholders written above.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null conversationServerId binds NULL, which matches no conversation, so the list comes
        // back empty.
        if (conversationServerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, conversationServerId);
        }
        _argIndex = 2;
        // Status binding starts at 2 because only one fixed placeholder precedes the IN list.
        for (int _item : status) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new Callable<List<MessageModel>>() {
                    @Override
                    public List<MessageModel> call() throws Exception {
                        // Runs the ascending, status-filtered query once and maps every row.
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                            final int _cursorIndexOfDirectionIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirectionIn");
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
                            // Presized from the row count, exactly as in the item variant.
                            final List<MessageModel> _result = new ArrayList<MessageModel>(_cursor.getCount());
                            // An empty match set leaves the list empty rather than null.
                            while (_cursor.moveToNext()) {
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
                                if (_cursor.isNull(_cursorIndexOfText)) {
                                    _tmpText = null;
                                } else {
                                    _tmpText = _cursor.getString(_cursorIndexOfText);
                                }
                                _item_1.setText(_tmpText);
                                final boolean _tmpIsDirectionIn;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfDirectionIn);
                                _tmpIsDirectionIn = _tmp != 0;
                                _item_1.setDirectionIn(_tmpIsDirectionIn);
                                final String _tmpType;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmpType = null;
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfType);
                                }
                                _item_1.setType(_tmpType);
                                final String _tmpTypeAttributes;
                                if (_cursor.isNull(_cursorIndexOfTypeAttributes)) {
                                    _tmpTypeAttributes = null;
                                } else {
                                    _tmpTypeAttributes = _cursor.getString(_cursorIndexOfTypeAttributes);
                                }
                                // Type attributes for each row pass through the shared converter
                                // instance.
                                _item_1.setTypeAttributes(__customParametersConverter.toCustomParameters(_tmpTypeAttributes));
                                final int _tmpStatus;
                                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                                _item_1.setStatus(_tmpStatus);
                                final Long _tmp_1;
                                if (_cursor.isNull(_cursorIndexOfSendDate)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getLong(_cursorIndexOfSendDate);
                                }
                                _item_1.setSendDate(__dateConverter.fromTimestamp(_tmp_1));
                                final long _tmpTimestampFromMessageServerId;
                                _tmpTimestampFromMessageServerId = _cursor.getLong(_cursorIndexOfTimestampFromMessageServerId);
                                _item_1.setTimestampFromMessageServerId(_tmpTimestampFromMessageServerId);
                                final long _tmpConversation;
                                _tmpConversation = _cursor.getLong(_cursorIndexOfConversation);
                                _item_1.setConversation(_tmpConversation);
                                final String _tmpAttachments;
                                if (_cursor.isNull(_cursorIndexOfAttachments)) {
                                    _tmpAttachments = null;
                                } else {
                                    _tmpAttachments = _cursor.getString(_cursorIndexOfAttachments);
                                }
                                _item_1.setAttachments(__attachmentListConverter.toAttachments(_tmpAttachments));
                                final Long _tmp_2;
                                if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getLong(_cursorIndexOfUpdateAt);
                                }
                                _item_1.setUpdateAt(__dateConverter.fromTimestamp(_tmp_2));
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
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfLoadPrevious);
                                _tmpLoadPrevious = _tmp_3 != 0;
                                _item_1.setLoadPrevious(_tmpLoadPrevious);
                                final boolean _tmpSentWithSharingConfirmation;
                                final int _tmp_4;
                                _tmp_4 = _cursor.getInt(_cursorIndexOfSentWithSharingConfirmation);
                                _tmpSentWithSharingConfirmation = _tmp_4 != 0;
                                _item_1.setSentWithSharingConfirmation(_tmpSentWithSharingConfirmation);
                                // The ascending timestamp order of the SQL is preserved in the
                                // list.
                                _result.add(_item_1);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                            // The pooled query is released in finally once this one-shot read
                            // ends.
                            _statement.release();
                        }
                    }
                }, continuation);
    }

    // Returns a Flow instead of a one-shot result: each collector runs the query and gets a fresh
    // list, newest timestamp first, and gets another after Room reports a change to messages,
    // conversations or partners. All three are watched because the filter reads through the
    // conversations and partners subqueries, so editing a partner's userServerId can change the
    // result without touching messages.
    @Override
    public Flow<List<MessageModel>> getMessagesFlowByItem(
            final String itemType, final String itemId, final String partnerServerId) {
        // Descending order puts the newest server timestamp first, the reverse of the
        // status-filtered lists.
        final String _sql = "select * from messages where conversation in  (select id from conversations where itemType == ? and itemId == ? and partnerId in (select id from partners where userServerId = ?))  order by timestampFromMessageServerId desc";
        final int _argCount = 3;
        // Bound once when the flow is created and reused for every re-run, which is why call()
        // does not release it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null itemType binds NULL and the flow then emits only empty lists.
        if (itemType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemType);
        }
        _argIndex = 2;
        if (itemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemId);
        }
        _argIndex = 3;
        if (partnerServerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, partnerServerId);
        }
        // The second argument false means each run is a plain read, not wrapped in a transaction;
        // the String array names the tables whose changes trigger a re-run.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"messages", "conversations", "partners"},
                new Callable<List<MessageModel>>() {
                    @Override
                    protected void finalize() {
                        _statement.release();
                    }

                    @Override
                    public List<MessageModel> call() throws Exception {
                        // Each emission runs the same bound query again and builds a new list from
                        // scratch.
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            // Column indexes are resolved again on every run, because each run has
                            // a new cursor.
                            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                            final int _cursorIndexOfDirectionIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirectionIn");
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
                            // A new list per emission, so a list already delivered to a collector
                            // is never changed afterwards.
                            final List<MessageModel> _result = new ArrayList<MessageModel>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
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
                                if (_cursor.isNull(_cursorIndexOfText)) {
                                    _tmpText = null;
                                } else {
                                    _tmpText = _cursor.getString(_cursorIndexOfText);
                                }
                                _item.setText(_tmpText);
                                final boolean _tmpIsDirectionIn;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfDirectionIn);
                                _tmpIsDirectionIn = _tmp != 0;
                                _item.setDirectionIn(_tmpIsDirectionIn);
                                final String _tmpType;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmpType = null;
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfType);
                                }
                                _item.setType(_tmpType);
                                final String _tmpTypeAttributes;
                                if (_cursor.isNull(_cursorIndexOfTypeAttributes)) {
                                    _tmpTypeAttributes = null;
                                } else {
                                    _tmpTypeAttributes = _cursor.getString(_cursorIndexOfTypeAttributes);
                                }
                                // Type attributes are decoded per row on every emission.
                                _item.setTypeAttributes(__customParametersConverter.toCustomParameters(_tmpTypeAttributes));
                                final int _tmpStatus;
                                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                                _item.setStatus(_tmpStatus);
                                final Long _tmp_1;
                                if (_cursor.isNull(_cursorIndexOfSendDate)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getLong(_cursorIndexOfSendDate);
                                }
                                _item.setSendDate(__dateConverter.fromTimestamp(_tmp_1));
                                final long _tmpTimestampFromMessageServerId;
                                _tmpTimestampFromMessageServerId = _cursor.getLong(_cursorIndexOfTimestampFromMessageServerId);
                                _item.setTimestampFromMessageServerId(_tmpTimestampFromMessageServerId);
                                final long _tmpConversation;
                                _tmpConversation = _cursor.getLong(_cursorIndexOfConversation);
                                _item.setConversation(_tmpConversation);
                                final String _tmpAttachments;
                                if (_cursor.isNull(_cursorIndexOfAttachments)) {
                                    _tmpAttachments = null;
                                } else {
                                    _tmpAttachments = _cursor.getString(_cursorIndexOfAttachments);
                                }
                                _item.setAttachments(__attachmentListConverter.toAttachments(_tmpAttachments));
                                final Long _tmp_2;
                                if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getLong(_cursorIndexOfUpdateAt);
                                }
                                _item.setUpdateAt(__dateConverter.fromTimestamp(_tmp_2));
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
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfLoadPrevious);
                                _tmpLoadPrevious = _tmp_3 != 0;
                                _item.setLoadPrevious(_tmpLoadPrevious);
                                final boolean _tmpSentWithSharingConfirmation;
                                final int _tmp_4;
                                _tmp_4 = _cursor.getInt(_cursorIndexOfSentWithSharingConfirmation);
                                _tmpSentWithSharingConfirmation = _tmp_4 != 0;
                                _item.setSentWithSharingConfirmation(_tmpSentWithSharingConfirmation);
                                // Appending in cursor order keeps the newest message first.
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // Only the cursor is closed per emission; the statement stays bound
                            // for the next run.
                            _cursor.close();
                        }
                    }
                });
    }

    // Flow form of the conversation read: emits all messages of conversations whose conversationId
    // matches, newest first, and re-queries after changes to messages or conversations. partners
    // is not watched because this filter never reads it.
    @Override
    public Flow<List<MessageModel>> getMessagesByConversationFlow(
            final String conversationServerId) {
        // Unlike getMessagesByConversationAndStatuses there is no status filter, and the order is
        // descending.
        final String _sql = "select * from messages where conversation in  (select id from conversations where conversationId == ?)  order by timestampFromMessageServerId desc";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null conversationServerId matches nothing, so the flow keeps emitting empty lists.
        if (conversationServerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, conversationServerId);
        }
        // Watching conversations as well as messages means a conversation row whose conversationId
        // changes also triggers a new list.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"messages", "conversations"},
                new Callable<List<MessageModel>>() {
                    @Override
                    protected void finalize() {
                        _statement.release();
                    }

                    @Override
                    public List<MessageModel> call() throws Exception {
                        // Re-run on each invalidation with the arguments bound at creation.
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                            final int _cursorIndexOfDirectionIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirectionIn");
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
                            // Presized to the number of rows in this emission.
                            final List<MessageModel> _result = new ArrayList<MessageModel>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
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
                                if (_cursor.isNull(_cursorIndexOfText)) {
                                    _tmpText = null;
                                } else {
                                    _tmpText = _cursor.getString(_cursorIndexOfText);
                                }
                                _item.setText(_tmpText);
                                final boolean _tmpIsDirectionIn;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfDirectionIn);
                                _tmpIsDirectionIn = _tmp != 0;
                                _item.setDirectionIn(_tmpIsDirectionIn);
                                final String _tmpType;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmpType = null;
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfType);
                                }
                                _item.setType(_tmpType);
                                final String _tmpTypeAttributes;
                                if (_cursor.isNull(_cursorIndexOfTypeAttributes)) {
                                    _tmpTypeAttributes = null;
                                } else {
                                    _tmpTypeAttributes = _cursor.getString(_cursorIndexOfTypeAttributes);
                                }
                                // Each row's type attributes are rebuilt through the shared
                                // converter.
                                _item.setTypeAttributes(__customParametersConverter.toCustomParameters(_tmpTypeAttributes));
                                final int _tmpStatus;
                                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                                _item.setStatus(_tmpStatus);
                                final Long _tmp_1;
                                if (_cursor.isNull(_cursorIndexOfSendDate)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getLong(_cursorIndexOfSendDate);
                                }
                                _item.setSendDate(__dateConverter.fromTimestamp(_tmp_1));
                                final long _tmpTimestampFromMessageServerId;
                                _tmpTimestampFromMessageServerId = _cursor.getLong(_cursorIndexOfTimestampFromMessageServerId);
                                _item.setTimestampFromMessageServerId(_tmpTimestampFromMessageServerId);
                                final long _tmpConversation;
                                _tmpConversation = _cursor.getLong(_cursorIndexOfConversation);
                                _item.setConversation(_tmpConversation);
                                final String _tmpAttachments;
                                if (_cursor.isNull(_cursorIndexOfAttachments)) {
                                    _tmpAttachments = null;
                                } else {
                                    _tmpAttachments = _cursor.getString(_cursorIndexOfAttachments);
                                }
                                _item.setAttachments(__attachmentListConverter.toAttachments(_tmpAttachments));
                                final Long _tmp_2;
                                if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getLong(_cursorIndexOfUpdateAt);
                                }
                                _item.setUpdateAt(__dateConverter.fromTimestamp(_tmp_2));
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
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfLoadPrevious);
                                _tmpLoadPrevious = _tmp_3 != 0;
                                _item.setLoadPrevious(_tmpLoadPrevious);
                                final boolean _tmpSentWithSharingConfirmation;
                                final int _tmp_4;
                                _tmp_4 = _cursor.getInt(_cursorIndexOfSentWithSharingConfirmation);
                                _tmpSentWithSharingConfirmation = _tmp_4 != 0;
                                _item.setSentWithSharingConfirmation(_tmpSentWithSharingConfirmation);
                                // Rows go into the list newest first, as ordered by the SQL.
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // The cursor is closed after each emission; the query object stays
                            // alive for the next one.
                            _cursor.close();
                        }
                    }
                });
    }

    // Completes with the newest message by timestampFromMessageServerId in conversations matching
    // conversationServerId, skipping rows whose messageId is NULL, or null when none qualifies.
    // Example: rows with timestamps 300 (messageId NULL) and 200 (messageId set) return the 200
    // row.
    @Override
    public Object getLatestMessageByConversation(final String conversationServerId,
                                                 final Continuation<? super MessageModel> continuation) {
        // messageId is not null limits the choice to rows carrying a server id; rows without one
        // are ignored even when they are newer.
        final String _sql = "select * from messages where conversation in  (select id from conversations where conversationId == ?) and messageId is not null order by timestampFromMessageServerId desc limit 1";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null argument binds NULL and the result is null.
        if (conversationServerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, conversationServerId);
        }
        // Cancelling the awaiting coroutine can abort this read through the signal.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new Callable<MessageModel>() {
                    @Override
                    public MessageModel call() throws Exception {
                        // A single query; descending order and limit 1 leave at most one row.
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                            final int _cursorIndexOfDirectionIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirectionIn");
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
                            // An empty cursor, meaning no conversation match or no message with a
                            // messageId, gives null.
                            if (_cursor.moveToFirst()) {
                                _result = new MessageModel();
                                final String _tmpMessageServerId;
                                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                    _tmpMessageServerId = null;
                                } else {
                                    _tmpMessageServerId = _cursor.getString(_cursorIndexOfMessageId);
                                }
                                // The mapped messageId is never null here, because the SQL
                                // excluded NULL rows.
                                _result.setMessageServerId(_tmpMessageServerId);
                                final String _tmpText;
                                if (_cursor.isNull(_cursorIndexOfText)) {
                                    _tmpText = null;
                                } else {
                                    _tmpText = _cursor.getString(_cursorIndexOfText);
                                }
                                _result.setText(_tmpText);
                                final boolean _tmpIsDirectionIn;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfDirectionIn);
                                _tmpIsDirectionIn = _tmp != 0;
                                _result.setDirectionIn(_tmpIsDirectionIn);
                                final String _tmpType;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmpType = null;
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfType);
                                }
                                _result.setType(_tmpType);
                                final String _tmpTypeAttributes;
                                if (_cursor.isNull(_cursorIndexOfTypeAttributes)) {
                                    _tmpTypeAttributes = null;
                                } else {
                                    _tmpTypeAttributes = _cursor.getString(_cursorIndexOfTypeAttributes);
                                }
                                // Type attributes decode the same way as in every other reader.
                                _result.setTypeAttributes(__customParametersConverter.toCustomParameters(_tmpTypeAttributes));
                                final int _tmpStatus;
                                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                                _result.setStatus(_tmpStatus);
                                final Long _tmp_1;
                                if (_cursor.isNull(_cursorIndexOfSendDate)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getLong(_cursorIndexOfSendDate);
                                }
                                _result.setSendDate(__dateConverter.fromTimestamp(_tmp_1));
                                final long _tmpTimestampFromMessageServerId;
                                _tmpTimestampFromMessageServerId = _cursor.getLong(_cursorIndexOfTimestampFromMessageServerId);
                                _result.setTimestampFromMessageServerId(_tmpTimestampFromMessageServerId);
                                final long _tmpConversation;
                                _tmpConversation = _cursor.getLong(_cursorIndexOfConversation);
                                _result.setConversation(_tmpConversation);
                                final String _tmpAttachments;
                                if (_cursor.isNull(_cursorIndexOfAttachments)) {
                                    _tmpAttachments = null;
                                } else {
                                    _tmpAttachments = _cursor.getString(_cursorIndexOfAttachments);
                                }
                                _result.setAttachments(__attachmentListConverter.toAttachments(_tmpAttachments));
                                final Long _tmp_2;
                                if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getLong(_cursorIndexOfUpdateAt);
                                }
                                _result.setUpdateAt(__dateConverter.fromTimestamp(_tmp_2));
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
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfLoadPrevious);
                                _tmpLoadPrevious = _tmp_3 != 0;
                                _result.setLoadPrevious(_tmpLoadPrevious);
                                final boolean _tmpSentWithSharingConfirmation;
                                final int _tmp_4;
                                _tmp_4 = _cursor.getInt(_cursorIndexOfSentWithSharingConfirmation);
                                _tmpSentWithSharingConfirmation = _tmp_4 != 0;
                                _result.setSentWithSharingConfirmation(_tmpSentWithSharingConfirmation);
                            } else {
                                _result = null;
                            }
                            // Completes with the newest qualifying message or null.
                            return _result;
                        } finally {
                            _cursor.close();
                            // Query object back to the pool once the cursor is closed.
                            _statement.release();
                        }
                    }
                }, continuation);
    }

    // Applies the same newest-message rule to conversations found by item type, item id and
    // partner user id. The three placeholders bind in that order, 1 to 3, matching the method
    // parameters.
    @Override
    public Object getLatestMessageByItem(final String itemType, final String itemId,
                                         final String partnerServerId,
                                         final Continuation<? super MessageModel> continuation) {
        // Combines the item and partner subqueries of getMessagesFlowByItem with the messageId is
        // not null filter and limit 1 of getLatestMessageByConversation.
        final String _sql = "select * from messages where conversation in  (select id from conversations where itemType == ? and itemId == ? and partnerId in (select id from partners where userServerId = ?))  and messageId is not null order by timestampFromMessageServerId desc limit 1";
        final int _argCount = 3;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Any null filter binds NULL, which matches no conversation, so the result is null.
        if (itemType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemType);
        }
        _argIndex = 2;
        if (itemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemId);
        }
        _argIndex = 3;
        if (partnerServerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, partnerServerId);
        }
        // The signal lets coroutine cancellation reach the pending read.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new Callable<MessageModel>() {
                    @Override
                    public MessageModel call() throws Exception {
                        // At most one row, the newest message that has a server id.
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                            final int _cursorIndexOfDirectionIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirectionIn");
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
                            // No matching row yields null instead of an exception.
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
                                if (_cursor.isNull(_cursorIndexOfText)) {
                                    _tmpText = null;
                                } else {
                                    _tmpText = _cursor.getString(_cursorIndexOfText);
                                }
                                _result.setText(_tmpText);
                                final boolean _tmpIsDirectionIn;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfDirectionIn);
                                _tmpIsDirectionIn = _tmp != 0;
                                _result.setDirectionIn(_tmpIsDirectionIn);
                                final String _tmpType;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmpType = null;
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfType);
                                }
                                _result.setType(_tmpType);
                                final String _tmpTypeAttributes;
                                if (_cursor.isNull(_cursorIndexOfTypeAttributes)) {
                                    _tmpTypeAttributes = null;
                                } else {
                                    _tmpTypeAttributes = _cursor.getString(_cursorIndexOfTypeAttributes);
                                }
                                // The shared converter decodes type attributes, as in the other
                                // readers.
                                _result.setTypeAttributes(__customParametersConverter.toCustomParameters(_tmpTypeAttributes));
                                final int _tmpStatus;
                                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                                _result.setStatus(_tmpStatus);
                                final Long _tmp_1;
                                if (_cursor.isNull(_cursorIndexOfSendDate)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getLong(_cursorIndexOfSendDate);
                                }
                                _result.setSendDate(__dateConverter.fromTimestamp(_tmp_1));
                                final long _tmpTimestampFromMessageServerId;
                                _tmpTimestampFromMessageServerId = _cursor.getLong(_cursorIndexOfTimestampFromMessageServerId);
                                _result.setTimestampFromMessageServerId(_tmpTimestampFromMessageServerId);
                                final long _tmpConversation;
                                _tmpConversation = _cursor.getLong(_cursorIndexOfConversation);
                                _result.setConversation(_tmpConversation);
                                final String _tmpAttachments;
                                if (_cursor.isNull(_cursorIndexOfAttachments)) {
                                    _tmpAttachments = null;
                                } else {
                                    _tmpAttachments = _cursor.getString(_cursorIndexOfAttachments);
                                }
                                _result.setAttachments(__attachmentListConverter.toAttachments(_tmpAttachments));
                                final Long _tmp_2;
                                if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getLong(_cursorIndexOfUpdateAt);
                                }
                                _result.setUpdateAt(__dateConverter.fromTimestamp(_tmp_2));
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
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfLoadPrevious);
                                _tmpLoadPrevious = _tmp_3 != 0;
                                _result.setLoadPrevious(_tmpLoadPrevious);
                                final boolean _tmpSentWithSharingConfirmation;
                                final int _tmp_4;
                                _tmp_4 = _cursor.getInt(_cursorIndexOfSentWithSharingConfirmation);
                                _tmpSentWithSharingConfirmation = _tmp_4 != 0;
                                _result.setSentWithSharingConfirmation(_tmpSentWithSharingConfirmation);
                            } else {
                                _result = null;
                            }
                            // Completes with the newest matching message or null.
                            return _result;
                        } finally {
                            _cursor.close();
                            // Released in finally together with closing the cursor.
                            _statement.release();
                        }
                    }
                }, continuation);
    }

    // Finds a message by the clientId column. A null clientId binds NULL and matches nothing, so
    // the result is null; if several rows share a clientId, which one comes back is not fixed,
    // because there is no order by.
    @Override
    public Object getMessageByClientId(final String clientId,
                                       final Continuation<? super MessageModel> continuation) {
        final String _sql = "select * from messages where clientId == ? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // null goes through bindNull because bindString rejects null.
        if (clientId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, clientId);
        }
        // Created before execute so Room can cancel the read if the coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new Callable<MessageModel>() {
                    @Override
                    public MessageModel call() throws Exception {
                        // Runs the one-row lookup on Room's query path.
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                            final int _cursorIndexOfDirectionIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirectionIn");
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
                            // Empty result gives null; at most one row is read because of limit 1.
                            if (_cursor.moveToFirst()) {
                                _result = new MessageModel();
                                final String _tmpMessageServerId;
                                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                    _tmpMessageServerId = null;
                                } else {
                                    _tmpMessageServerId = _cursor.getString(_cursorIndexOfMessageId);
                                }
                                // Even in a lookup by clientId the server messageId is copied into
                                // the model, and may be null.
                                _result.setMessageServerId(_tmpMessageServerId);
                                final String _tmpText;
                                if (_cursor.isNull(_cursorIndexOfText)) {
                                    _tmpText = null;
                                } else {
                                    _tmpText = _cursor.getString(_cursorIndexOfText);
                                }
                                _result.setText(_tmpText);
                                final boolean _tmpIsDirectionIn;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfDirectionIn);
                                _tmpIsDirectionIn = _tmp != 0;
                                _result.setDirectionIn(_tmpIsDirectionIn);
                                final String _tmpType;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmpType = null;
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfType);
                                }
                                _result.setType(_tmpType);
                                final String _tmpTypeAttributes;
                                if (_cursor.isNull(_cursorIndexOfTypeAttributes)) {
                                    _tmpTypeAttributes = null;
                                } else {
                                    _tmpTypeAttributes = _cursor.getString(_cursorIndexOfTypeAttributes);
                                }
                                // Type attributes pass through the shared converter.
                                _result.setTypeAttributes(__customParametersConverter.toCustomParameters(_tmpTypeAttributes));
                                final int _tmpStatus;
                                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                                _result.setStatus(_tmpStatus);
                                final Long _tmp_1;
                                if (_cursor.isNull(_cursorIndexOfSendDate)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getLong(_cursorIndexOfSendDate);
                                }
                                _result.setSendDate(__dateConverter.fromTimestamp(_tmp_1));
                                final long _tmpTimestampFromMessageServerId;
                                _tmpTimestampFromMessageServerId = _cursor.getLong(_cursorIndexOfTimestampFromMessageServerId);
                                _result.setTimestampFromMessageServerId(_tmpTimestampFromMessageServerId);
                                final long _tmpConversation;
                                _tmpConversation = _cursor.getLong(_cursorIndexOfConversation);
                                _result.setConversation(_tmpConversation);
                                final String _tmpAttachments;
                                if (_cursor.isNull(_cursorIndexOfAttachments)) {
                                    _tmpAttachments = null;
                                } else {
                                    _tmpAttachments = _cursor.getString(_cursorIndexOfAttachments);
                                }
                                _result.setAttachments(__attachmentListConverter.toAttachments(_tmpAttachments));
                                final Long _tmp_2;
                                if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getLong(_cursorIndexOfUpdateAt);
                                }
                                _result.setUpdateAt(__dateConverter.fromTimestamp(_tmp_2));
                                final String _tmpClientId;
                                if (_cursor.isNull(_cursorIndexOfClientId)) {
                                    _tmpClientId = null;
                                } else {
                                    _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
                                }
                                // The returned model carries the clientId it was found by.
                                _result.setClientId(_tmpClientId);
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                _result.setId(_tmpId);
                                final boolean _tmpLoadPrevious;
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfLoadPrevious);
                                _tmpLoadPrevious = _tmp_3 != 0;
                                _result.setLoadPrevious(_tmpLoadPrevious);
                                final boolean _tmpSentWithSharingConfirmation;
                                final int _tmp_4;
                                _tmp_4 = _cursor.getInt(_cursorIndexOfSentWithSharingConfirmation);
                                _tmpSentWithSharingConfirmation = _tmp_4 != 0;
                                _result.setSentWithSharingConfirmation(_tmpSentWithSharingConfirmation);
                            } else {
                                _result = null;
                            }
                            // Completes with the found message or null.
                            return _result;
                        } finally {
                            _cursor.close();
                            // The pooled query is released after the cursor closes.
                            _statement.release();
                        }
                    }
                }, continuation);
    }

    // Completes with the number of rows removed, 0 when no row has that id.
    @Override
    public Object deleteById(final long id, final Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true,
                new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        // Acquired on the worker thread inside call(), then bound and run there.
                        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
                        int _argIndex = 1;
                        // A primitive id, so no null branch is needed.
                        _stmt.bindLong(_argIndex, id);
                        __db.beginTransaction();
                        try {
                            // The removed-row count becomes the method's result.
                            final Integer _result = _stmt.executeUpdateDelete();
                            __db.setTransactionSuccessful();
                            return _result;
                        } finally {
                            __db.endTransaction();
                            // Released after the transaction ends, whether or not the delete
                            // succeeded.
                            __preparedStmtOfDeleteById.release(_stmt);
                        }
                    }
                }, continuation);
    }

    // Removes every message of the conversations whose conversationId equals the argument and
    // completes with the count; the conversations rows themselves remain. A null argument binds
    // NULL, matches no conversation and deletes nothing.
    @Override
    public Object deleteByConversationId(final String conversationServerId,
                                         final Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true,
                new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        // Acquire, bind, transaction, execute, release: the same order as the
                        // other shared-statement writes.
                        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByConversationId.acquire();
                        int _argIndex = 1;
                        if (conversationServerId == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindString(_argIndex, conversationServerId);
                        }
                        __db.beginTransaction();
                        try {
                            // Counts messages removed across all conversations the subquery
                            // matched.
                            final Integer _result = _stmt.executeUpdateDelete();
                            __db.setTransactionSuccessful();
                            return _result;
                        } finally {
                            __db.endTransaction();
                            // The statement returns to the shared slot in finally.
                            __preparedStmtOfDeleteByConversationId.release(_stmt);
                        }
                    }
                }, continuation);
    }

    // Binds in the delete's placeholder order, itemId then itemType then partnerServerId. The
    // method parameters follow that order too, unlike getMessagesByItemAndStatuses and
    // getLatestMessageByItem, which take itemType first, so callers passing positional strings
    // must not mix the two.
    @Override
    public Object deleteByConversationItem(final String itemId, final String itemType,
                                           final String partnerServerId,
                                           final Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true,
                new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByConversationItem.acquire();
                        int _argIndex = 1;
                        // Any null argument binds NULL, which matches no conversation or partner,
                        // so nothing is deleted and the count is 0.
                        if (itemId == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindString(_argIndex, itemId);
                        }
                        _argIndex = 2;
                        if (itemType == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindString(_argIndex, itemType);
                        }
                        _argIndex = 3;
                        // The third argument is compared against partners.userServerId, not
                        // against a local partner key.
                        if (partnerServerId == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindString(_argIndex, partnerServerId);
                        }
                        __db.beginTransaction();
                        try {
                            // Returns how many messages were removed across all matching
                            // conversations.
                            final Integer _result = _stmt.executeUpdateDelete();
                            __db.setTransactionSuccessful();
                            return _result;
                        } finally {
                            __db.endTransaction();
                            // Released in finally after the transaction has ended.
                            __preparedStmtOfDeleteByConversationItem.release(_stmt);
                        }
                    }
                }, continuation);
    }

    // Returns an empty list, so Room has no converter classes to supply to this class; the three
    // converters used here are created by the field initializers.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
