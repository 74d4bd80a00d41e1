package com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.fenlelia.messaging.core.common.data.database.model.RealTimeEmbeddedModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.HeaderEmbeddedModel;
import com.fenlelia.messaging.core.conversation.data.model.SolveTec;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room-backed implementation of the conversation DAO. Each write suspends through CoroutinesRoom
 * and runs one pooled statement inside a transaction. The single read returns a Flow that
 * re-queries whenever the conversations table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessagingConversationDAO_Impl extends MessagingConversationDAO {
  // Database that every statement and query in this class runs against.
  private final RoomDatabase __db;

  @Override
  @Nullable
  public Object deleteConversation(@Nullable final String itemId, @Nullable final String itemType,
      @Nullable final String partnerId, @NonNull final Continuation<? super Integer> continuation) {
    // The true flag asks CoroutinesRoom to run this on its transaction dispatcher. The explicit
    // begin/end below still wraps the single statement.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // The statement is a shared, pooled instance. It must go back through release() in the
        // outer finally, even if binding or execution throws.
        final SupportSQLiteStatement _stmt = MessagingConversationDAO_Impl.getDeleteConversationStatement(MessagingConversationDAO_Impl.this).acquire();
        // Each nullable argument is bound as SQL NULL rather than skipped, so placeholder
        // positions 1 to 3 always line up with itemId, itemType and partnerId.
        if (itemId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, itemId);
        }
        if (itemType == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, itemType);
        }
        if (partnerId == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, partnerId);
        }
        try {
          MessagingConversationDAO_Impl.getDatabase(MessagingConversationDAO_Impl.this).beginTransaction();
          try {
            // Returns the number of rows removed, which is 0 when nothing matched.
            final Integer _result = _stmt.executeUpdateDelete();
            // Marking the transaction successful must come after the delete. If
            // executeUpdateDelete throws, endTransaction in the finally rolls back.
            MessagingConversationDAO_Impl.getDatabase(MessagingConversationDAO_Impl.this).setTransactionSuccessful();
            return _result;
          } finally {
            // endTransaction commits only if setTransactionSuccessful was reached, and otherwise
            // rolls back.
            MessagingConversationDAO_Impl.getDatabase(MessagingConversationDAO_Impl.this).endTransaction();
          }
        } finally {
          // Release happens after the transaction ends, so the statement is not reused while still
          // executing.
          MessagingConversationDAO_Impl.getDeleteConversationStatement(MessagingConversationDAO_Impl.this).release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  @Nullable
  public Object invalidateStaleTyping(@NonNull final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // The statement takes no arguments, and the result is the count of rows it changed.
        final SupportSQLiteStatement _stmt = MessagingConversationDAO_Impl.getInvalidateStaleTypingStatement(MessagingConversationDAO_Impl.this).acquire();
        try {
          MessagingConversationDAO_Impl.getDatabase(MessagingConversationDAO_Impl.this).beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            MessagingConversationDAO_Impl.getDatabase(MessagingConversationDAO_Impl.this).setTransactionSuccessful();
            return _result;
          } finally {
            MessagingConversationDAO_Impl.getDatabase(MessagingConversationDAO_Impl.this).endTransaction();
          }
        } finally {
          MessagingConversationDAO_Impl.getInvalidateStaleTypingStatement(MessagingConversationDAO_Impl.this).release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  @Nullable
  public Object markItemAsNotAvailable(@NonNull final String itemType,
      @NonNull final String itemId, @NonNull final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = MessagingConversationDAO_Impl.getMarkItemAsNotAvailableStatement(MessagingConversationDAO_Impl.this).acquire();
        // Binding order follows the placeholders in the statement's SQL, not the method signature:
        // itemId goes to 1 and itemType to 2.
        _stmt.bindString(1, itemId);
        _stmt.bindString(2, itemType);
        try {
          MessagingConversationDAO_Impl.getDatabase(MessagingConversationDAO_Impl.this).beginTransaction();
          try {
            // The row count is ignored, so marking an item that has no stored conversation
            // completes without error.
            _stmt.executeUpdateDelete();
            MessagingConversationDAO_Impl.getDatabase(MessagingConversationDAO_Impl.this).setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            MessagingConversationDAO_Impl.getDatabase(MessagingConversationDAO_Impl.this).endTransaction();
          }
        } finally {
          MessagingConversationDAO_Impl.getMarkItemAsNotAvailableStatement(MessagingConversationDAO_Impl.this).release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  @Nullable
  public Object updateMessageTemplateList(@NonNull final String partnerId,
      @NonNull final String itemId, @NonNull final String itemType,
      @NonNull final String messageTemplateList, @NonNull final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = MessagingConversationDAO_Impl.getUpdateMessageTemplateListStatement(MessagingConversationDAO_Impl.this).acquire();
        // The new template list goes to placeholder 1 and the filter values follow in 2 to 4.
        // Reordering the SQL means reordering these binds.
        _stmt.bindString(1, messageTemplateList);
        _stmt.bindString(2, itemId);
        _stmt.bindString(3, itemType);
        _stmt.bindString(4, partnerId);
        try {
          MessagingConversationDAO_Impl.getDatabase(MessagingConversationDAO_Impl.this).beginTransaction();
          try {
            // If no row matches the partner, item and type, nothing changes and no error is
            // raised.
            _stmt.executeUpdateDelete();
            MessagingConversationDAO_Impl.getDatabase(MessagingConversationDAO_Impl.this).setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            MessagingConversationDAO_Impl.getDatabase(MessagingConversationDAO_Impl.this).endTransaction();
          }
        } finally {
          MessagingConversationDAO_Impl.getUpdateMessageTemplateListStatement(MessagingConversationDAO_Impl.this).release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  @NonNull
  public Flow<ConversationModel> getConversationFlow(final long id) {
    // At most one row is read. No match yields null, not an exception.
    final String _sql = "select * from conversations where id == ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The Flow watches only the "conversations" table and re-runs call() on any change to it,
    // including changes to other rows. A write to another table will not refresh it.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"conversations"}, new Callable<ConversationModel>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      @Nullable
      public ConversationModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(MessagingConversationDAO_Impl.getDatabase(MessagingConversationDAO_Impl.this), _statement, false, null);
        try {
          // Columns are looked up by name once per run, and a missing name throws. Renaming an
          // entity column means changing the string here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPartnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
          final int _cursorIndexOfItemPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "itemPrice");
          final int _cursorIndexOfItemImage = CursorUtil.getColumnIndexOrThrow(_cursor, "itemImage");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
          final int _cursorIndexOfItemOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemOwnerId");
          final int _cursorIndexOfItemOwnerType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemOwnerType");
          // The column is named "itemIntegration" but fills itemIntegrationList.
          final int _cursorIndexOfItemIntegrationList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIntegration");
          final int _cursorIndexOfItemCategoryIds = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCategoryIds");
          final int _cursorIndexOfItemCustomParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCustomParameters");
          final int _cursorIndexOfIntegrationContextList = CursorUtil.getColumnIndexOrThrow(_cursor, "integrationContextList");
          final int _cursorIndexOfConversationAlertList = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationAlertList");
          // The "conversationId" column holds the server id. It is not the local "id" primary
          // value.
          final int _cursorIndexOfConversationServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfLastMessagePreview = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessagePreview");
          final int _cursorIndexOfLastMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageDate");
          final int _cursorIndexOfPageHash = CursorUtil.getColumnIndexOrThrow(_cursor, "pageHash");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final int _cursorIndexOfLastMessageAttachmentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageAttachmentCount");
          final int _cursorIndexOfUnreadMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessages");
          final int _cursorIndexOfShouldLoadMoreConversations = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldLoadMoreConversations");
          final int _cursorIndexOfSelectedToBulkDeletion = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedToBulkDeletion");
          final int _cursorIndexOfInitializedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "initializedStatus");
          final int _cursorIndexOfMessageTemplateList = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTemplateList");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "header_title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "header_content");
          final int _cursorIndexOfShowMoreText = CursorUtil.getColumnIndexOrThrow(_cursor, "header_showMoreText");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "header_icon");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "header_updatedAt");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_status");
          final int _cursorIndexOfJid = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_jid");
          final int _cursorIndexOfIsTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_isTyping");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_updateAt");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_name");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_avatarUrl");
          final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_status");
          final int _cursorIndexOfRatingAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_ratingAverage");
          final int _cursorIndexOfAmountReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_amountReviews");
          final int _cursorIndexOfReplyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_replyTime");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_isVerified");
          final int _cursorIndexOfMemberSince = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_memberSince");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_location");
          final ConversationModel _result;
          // With no row, the Flow emits null, for example when the conversation with this id has
          // been deleted.
          if (_cursor.moveToFirst()) {
            final HeaderEmbeddedModel _tmpHeader;
            // An embedded header is null only when all five header_ columns are NULL. If any one
            // of them has a value, the model is built and the remaining fields are left null.
            if (_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfShowMoreText) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpHeader = null;
            } else {
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpContent;
              if (_cursor.isNull(_cursorIndexOfContent)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
              }
              final String _tmpShowMoreText;
              if (_cursor.isNull(_cursorIndexOfShowMoreText)) {
                _tmpShowMoreText = null;
              } else {
                _tmpShowMoreText = _cursor.getString(_cursorIndexOfShowMoreText);
              }
              final Integer _tmpIcon;
              if (_cursor.isNull(_cursorIndexOfIcon)) {
                _tmpIcon = null;
              } else {
                _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
              }
              final Long _tmpUpdatedAt;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt = null;
              } else {
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              // A NULL header_updatedAt is passed through as a null timestamp, leaving the
              // conversion to the date converter.
              final Date _tmp_1 = MessagingConversationDAO_Impl.getDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmpUpdatedAt);
              _tmpHeader = new HeaderEmbeddedModel(_tmpTitle,_tmpContent,_tmpShowMoreText,_tmpIcon,_tmp_1);
            }
            final RealTimeEmbeddedModel _tmpRealTime;
            // The same all-NULL rule applies to realTime. A single non-NULL realTime_ column is
            // enough to produce a RealTimeEmbeddedModel.
            if (_cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfJid) && _cursor.isNull(_cursorIndexOfIsTyping) && _cursor.isNull(_cursorIndexOfUpdateAt)) {
              _tmpRealTime = null;
            } else {
              final String _tmpStatus;
              // Status is read with no NULL check, unlike jid and updateAt, because the model
              // takes it as its leading value whenever the group exists.
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              final String _tmpJid;
              if (_cursor.isNull(_cursorIndexOfJid)) {
                _tmpJid = null;
              } else {
                _tmpJid = _cursor.getString(_cursorIndexOfJid);
              }
              final boolean _tmpIsTyping;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsTyping);
              // SQLite keeps booleans as integers. Any non-zero value reads as true, and 0 reads
              // as false.
              _tmpIsTyping = _tmp_2 != 0;
              final Long _tmpUpdateAt;
              if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                _tmpUpdateAt = null;
              } else {
                _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
              }
              final Date _tmp_3 = MessagingConversationDAO_Impl.getDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmpUpdateAt);
              _tmpRealTime = new RealTimeEmbeddedModel(_tmpStatus,_tmpJid,_tmpIsTyping,_tmp_3);
            }
            final SolveTec _tmpSolveTec;
            // Trust signals are dropped to null only if all ten solveTec_ columns are NULL.
            if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAvatarUrl) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfRatingAverage) && _cursor.isNull(_cursorIndexOfAmountReviews) && _cursor.isNull(_cursorIndexOfReplyTime) && _cursor.isNull(_cursorIndexOfIsVerified) && _cursor.isNull(_cursorIndexOfMemberSince) && _cursor.isNull(_cursorIndexOfLocation)) {
              _tmpSolveTec = null;
            } else {
              final String _tmpId_1;
              _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpAvatarUrl;
              if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
                _tmpAvatarUrl = null;
              } else {
                _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
              }
              final String _tmpStatus_1;
              if (_cursor.isNull(_cursorIndexOfStatus_1)) {
                _tmpStatus_1 = null;
              } else {
                _tmpStatus_1 = _cursor.getString(_cursorIndexOfStatus_1);
              }
              final Double _tmpRatingAverage;
              if (_cursor.isNull(_cursorIndexOfRatingAverage)) {
                _tmpRatingAverage = null;
              } else {
                _tmpRatingAverage = _cursor.getDouble(_cursorIndexOfRatingAverage);
              }
              final Integer _tmpAmountReviews;
              if (_cursor.isNull(_cursorIndexOfAmountReviews)) {
                _tmpAmountReviews = null;
              } else {
                _tmpAmountReviews = _cursor.getInt(_cursorIndexOfAmountReviews);
              }
              final String _tmpReplyTime;
              if (_cursor.isNull(_cursorIndexOfReplyTime)) {
                _tmpReplyTime = null;
              } else {
                _tmpReplyTime = _cursor.getString(_cursorIndexOfReplyTime);
              }
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfIsVerified)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsVerified);
              }
              final Boolean _tmpIsVerified;
              // isVerified stays a three-state Boolean. NULL gives null, 0 gives false, and any
              // other integer gives true.
              if (_tmp_4 == null) {
                _tmpIsVerified = null;
              } else {
                _tmpIsVerified = _tmp_4 != 0;
              }
              final String _tmpMemberSince;
              if (_cursor.isNull(_cursorIndexOfMemberSince)) {
                _tmpMemberSince = null;
              } else {
                _tmpMemberSince = _cursor.getString(_cursorIndexOfMemberSince);
              }
              final String _tmpLocation;
              if (_cursor.isNull(_cursorIndexOfLocation)) {
                _tmpLocation = null;
              } else {
                _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
              }
              _tmpSolveTec = new SolveTec(_tmpId_1,_tmpName,_tmpAvatarUrl,_tmpStatus_1,_tmpRatingAverage,_tmpAmountReviews,_tmpReplyTime,_tmpIsVerified,_tmpMemberSince,_tmpLocation);
            }
            // The embedded groups are built before the model but attached last, after all plain
            // columns are set.
            _result = new ConversationModel();
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            _result.setPartnerId(_cursor.getLong(_cursorIndexOfPartnerId));
            _result.setItemId(_cursor.getString(_cursorIndexOfItemId));
            _result.setItemType(_cursor.getString(_cursorIndexOfItemType));
            _result.setItemPrice(_cursor.isNull(_cursorIndexOfItemPrice) ? null : _cursor.getString(_cursorIndexOfItemPrice));
            _result.setItemImage(_cursor.isNull(_cursorIndexOfItemImage) ? null : _cursor.getString(_cursorIndexOfItemImage));
            _result.setItemName(_cursor.isNull(_cursorIndexOfItemName) ? null : _cursor.getString(_cursorIndexOfItemName));
            _result.setItemOwnerId(_cursor.isNull(_cursorIndexOfItemOwnerId) ? null : _cursor.getString(_cursorIndexOfItemOwnerId));
            _result.setItemOwnerType(_cursor.isNull(_cursorIndexOfItemOwnerType) ? null : _cursor.getString(_cursorIndexOfItemOwnerType));
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfItemIntegrationList);
            final List<String> _tmpItemIntegrationList;
            final List<String> _result_1 = MessagingConversationDAO_Impl.getListOfStringTypeConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_5);
            // A null list from the converter aborts the whole read with IllegalStateException. A
            // bad itemIntegration value therefore fails every emission for this row, not just this
            // field.
            if (_result_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            } else {
              _tmpItemIntegrationList = _result_1;
            }
            _result.setItemIntegrationList(_tmpItemIntegrationList);
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfItemCategoryIds);
            final List<String> _tmpItemCategoryIds;
            final List<String> _result_2 = MessagingConversationDAO_Impl.getListOfStringTypeConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_6);
            // Same rule as the integration list: itemCategoryIds must convert to a non-null list
            // or the read throws.
            if (_result_2 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            } else {
              _tmpItemCategoryIds = _result_2;
            }
            _result.setItemCategoryIds(_tmpItemCategoryIds);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfItemCustomParameters)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfItemCustomParameters);
            }
            // Unlike the two item lists, these converter results are passed to the setters without
            // a null check, and a NULL column reaches the converter as null.
            _result.setItemCustomParameters(MessagingConversationDAO_Impl.getMapTypeConverter(MessagingConversationDAO_Impl.this).mapFromString(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfIntegrationContextList)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfIntegrationContextList);
            }
            _result.setIntegrationContextList(MessagingConversationDAO_Impl.getIntegrationContextListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_8));
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfConversationAlertList)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfConversationAlertList);
            }
            _result.setConversationAlertList(MessagingConversationDAO_Impl.getConversationAlertListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_9));
            _result.setConversationServerId(_cursor.isNull(_cursorIndexOfConversationServerId) ? null : _cursor.getString(_cursorIndexOfConversationServerId));
            _result.setLastMessagePreview(_cursor.isNull(_cursorIndexOfLastMessagePreview) ? null : _cursor.getString(_cursorIndexOfLastMessagePreview));
            final Long _tmp_10;
            if (_cursor.isNull(_cursorIndexOfLastMessageDate)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getLong(_cursorIndexOfLastMessageDate);
            }
            _result.setLastMessageDate(MessagingConversationDAO_Impl.getDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp_10));
            _result.setPageHash(_cursor.isNull(_cursorIndexOfPageHash) ? null : _cursor.getString(_cursorIndexOfPageHash));
            final boolean _tmpAvailable;
            final int _tmp_11;
            // isAvailable is read as a plain int. A NULL value would read as 0 and therefore
            // false.
            _tmp_11 = _cursor.getInt(_cursorIndexOfAvailable);
            _tmpAvailable = _tmp_11 != 0;
            _result.setAvailable(_tmpAvailable);
            _result.setLastMessageAttachmentCount(_cursor.getInt(_cursorIndexOfLastMessageAttachmentCount));
            _result.setUnreadMessages(_cursor.getInt(_cursorIndexOfUnreadMessages));
            final boolean _tmpShouldLoadMoreConversations;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfShouldLoadMoreConversations);
            _tmpShouldLoadMoreConversations = _tmp_12 != 0;
            _result.setShouldLoadMoreConversations(_tmpShouldLoadMoreConversations);
            final boolean _tmpSelectedToBulkDeletion;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfSelectedToBulkDeletion);
            _tmpSelectedToBulkDeletion = _tmp_13 != 0;
            _result.setSelectedToBulkDeletion(_tmpSelectedToBulkDeletion);
            // initializedStatus is stored as a raw int and copied unchanged.
            _result.setInitializedStatus(_cursor.getInt(_cursorIndexOfInitializedStatus));
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfMessageTemplateList)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfMessageTemplateList);
            }
            _result.setMessageTemplateList(MessagingConversationDAO_Impl.getMessageTemplateListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_14));
            _result.setHeader(_tmpHeader);
            _result.setRealTime(_tmpRealTime);
            _result.setSolveTec(_tmpSolveTec);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

}
