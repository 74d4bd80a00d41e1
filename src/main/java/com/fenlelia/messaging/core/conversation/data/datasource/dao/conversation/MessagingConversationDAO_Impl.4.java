package com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation;

import android.database.Cursor;

import androidx.annotation.NonNull;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class MessagingConversationDAO_Impl extends MessagingConversationDAO {
  private final RoomDatabase __db;

  @Override
  public Flow<List<ConversationModel>> conversationListFlow() {
    // Rows with initializedStatus 2 never reach the list. The rest come newest first by
    // lastMessageDate, and rows whose lastMessageDate is NULL sort last.
    final String _sql = "select * from conversations where initializedStatus != 2 order by lastMessageDate desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow re-runs call() whenever the "conversations" table is invalidated. The false flag
    // means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"conversations"}, new Callable<List<ConversationModel>>() {
      // One statement serves every re-run of call(), so it cannot be handled at the end of a
      // single call. It is dealt with only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.j();
      }

      @Override
      @NonNull
      public List<ConversationModel> call() throws Exception {
        // A new cursor is opened on each emission and closed in the finally block. This holds even
        // when a converter check below throws partway through.
        final Cursor _cursor = DBUtil.query(MessagingConversationDAO_Impl.getDatabase(MessagingConversationDAO_Impl.this), _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
          final int _cursorIndexOfPartnerId = CursorUtil.e(_cursor, "partnerId");
          final int _cursorIndexOfItemId = CursorUtil.e(_cursor, "itemId");
          final int _cursorIndexOfItemType = CursorUtil.e(_cursor, "itemType");
          final int _cursorIndexOfItemPrice = CursorUtil.e(_cursor, "itemPrice");
          final int _cursorIndexOfItemImage = CursorUtil.e(_cursor, "itemImage");
          final int _cursorIndexOfItemName = CursorUtil.e(_cursor, "itemName");
          final int _cursorIndexOfItemOwnerId = CursorUtil.e(_cursor, "itemOwnerId");
          final int _cursorIndexOfItemOwnerType = CursorUtil.e(_cursor, "itemOwnerType");
          final int _cursorIndexOfItemIntegrationList = CursorUtil.e(_cursor, "itemIntegration");
          final int _cursorIndexOfItemCategoryIds = CursorUtil.e(_cursor, "itemCategoryIds");
          final int _cursorIndexOfItemCustomParameters = CursorUtil.e(_cursor, "itemCustomParameters");
          final int _cursorIndexOfIntegrationContextList = CursorUtil.e(_cursor, "integrationContextList");
          final int _cursorIndexOfConversationAlertList = CursorUtil.e(_cursor, "conversationAlertList");
          final int _cursorIndexOfConversationServerId = CursorUtil.e(_cursor, "conversationId");
          final int _cursorIndexOfLastMessagePreview = CursorUtil.e(_cursor, "lastMessagePreview");
          final int _cursorIndexOfLastMessageEpoch = CursorUtil.e(_cursor, "lastMessageDate");
          final int _cursorIndexOfPageHash = CursorUtil.e(_cursor, "pageHash");
          final int _cursorIndexOfIsAvailable = CursorUtil.e(_cursor, "isAvailable");
          final int _cursorIndexOfLastMessageAttachmentCount = CursorUtil.e(_cursor, "lastMessageAttachmentCount");
          final int _cursorIndexOfUnreadMessages = CursorUtil.e(_cursor, "unreadMessages");
          final int _cursorIndexOfShouldLoadMoreConversations = CursorUtil.e(_cursor, "shouldLoadMoreConversations");
          final int _cursorIndexOfSelectedToBulkDeletion = CursorUtil.e(_cursor, "selectedToBulkDeletion");
          final int _cursorIndexOfInitializedStatus = CursorUtil.e(_cursor, "initializedStatus");
          final int _cursorIndexOfMessageTemplateList = CursorUtil.e(_cursor, "messageTemplateList");
          final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "header_title");
          final int _cursorIndexOfContent = CursorUtil.e(_cursor, "header_content");
          final int _cursorIndexOfShowMoreText = CursorUtil.e(_cursor, "header_showMoreText");
          final int _cursorIndexOfIcon = CursorUtil.e(_cursor, "header_icon");
          final int _cursorIndexOfUpdatedAt = CursorUtil.e(_cursor, "header_updatedAt");
          final int _cursorIndexOfStatus = CursorUtil.e(_cursor, "realTime_status");
          final int _cursorIndexOfReceiverJid = CursorUtil.e(_cursor, "realTime_jid");
          final int _cursorIndexOfIsTyping = CursorUtil.e(_cursor, "realTime_isTyping");
          final int _cursorIndexOfUpdatedAt_1 = CursorUtil.e(_cursor, "realTime_updateAt");
          final int _cursorIndexOfId_1 = CursorUtil.e(_cursor, "solveTec_id");
          final int _cursorIndexOfName = CursorUtil.e(_cursor, "solveTec_name");
          final int _cursorIndexOfAvatarUrl = CursorUtil.e(_cursor, "solveTec_avatarUrl");
          final int _cursorIndexOfStatus_1 = CursorUtil.e(_cursor, "solveTec_status");
          final int _cursorIndexOfRatingAverage = CursorUtil.e(_cursor, "solveTec_ratingAverage");
          final int _cursorIndexOfAmountReviews = CursorUtil.e(_cursor, "solveTec_amountReviews");
          final int _cursorIndexOfReplyTime = CursorUtil.e(_cursor, "solveTec_replyTime");
          final int _cursorIndexOfIsVerified = CursorUtil.e(_cursor, "solveTec_isVerified");
          final int _cursorIndexOfMemberSince = CursorUtil.e(_cursor, "solveTec_memberSince");
          final int _cursorIndexOfLocation = CursorUtil.e(_cursor, "solveTec_location");
          // Presizing to the row count avoids regrowing the list. The loop still adds exactly one
          // model per row.
          final List<ConversationModel> _result = new ArrayList<ConversationModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ConversationModel _item;
            final HeaderEmbeddedModel _tmpHeader;
            // An embedded model is only built when at least one of its columns is set
            if (!(_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfShowMoreText) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfUpdatedAt))) {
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
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              final Date _tmpUpdatedAt;
              // A NULL header_updatedAt is passed on to the converter as null rather than skipped.
              _tmpUpdatedAt = MessagingConversationDAO_Impl.getDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp);
              _tmpHeader = new HeaderEmbeddedModel(_tmpTitle,_tmpContent,_tmpShowMoreText,_tmpIcon,_tmpUpdatedAt);
            } else {
              _tmpHeader = null;
            }
            final RealTimeEmbeddedModel _tmpRealTime;
            // This is the same rule as for the header. If all four realTime columns are NULL,
            // realTime is null. Otherwise status is read without a NULL check, and isTyping maps 0
            // to false and any other value to true.
            if (!(_cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfReceiverJid) && _cursor.isNull(_cursorIndexOfIsTyping) && _cursor.isNull(_cursorIndexOfUpdatedAt_1))) {
              final String _tmpStatus;
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              final String _tmpReceiverJid;
              if (_cursor.isNull(_cursorIndexOfReceiverJid)) {
                _tmpReceiverJid = null;
              } else {
                _tmpReceiverJid = _cursor.getString(_cursorIndexOfReceiverJid);
              }
              final boolean _tmpIsTyping;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsTyping);
              _tmpIsTyping = _tmp_1 != 0;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt_1)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt_1);
              }
              final Date _tmpUpdatedAt_1;
              _tmpUpdatedAt_1 = MessagingConversationDAO_Impl.getDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp_2);
              _tmpRealTime = new RealTimeEmbeddedModel(_tmpStatus,_tmpReceiverJid,_tmpIsTyping,_tmpUpdatedAt_1);
            } else {
              _tmpRealTime = null;
            }
            final SolveTec _tmpSolveTec;
            // All ten solveTec columns must be NULL for solveTec to be null. A single set
            // column builds the object, and solveTec_id is then read without a NULL check.
            if (!(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAvatarUrl) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfRatingAverage) && _cursor.isNull(_cursorIndexOfAmountReviews) && _cursor.isNull(_cursorIndexOfReplyTime) && _cursor.isNull(_cursorIndexOfIsVerified) && _cursor.isNull(_cursorIndexOfMemberSince) && _cursor.isNull(_cursorIndexOfLocation))) {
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
              // isVerified is a tri-state Boolean. NULL stays null, 0 becomes false, and any other
              // value such as 1 or 5 becomes true.
              final Boolean _tmpIsVerified;
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfIsVerified)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsVerified);
              }
              _tmpIsVerified = _tmp_3 == null ? null : _tmp_3 != 0;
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
            } else {
              _tmpSolveTec = null;
            }
            // The embedded models are built before the entity itself, and the entity is filled
            // through setters. A new column needs both an index lookup above and a setter call
            // here.
            _item = new ConversationModel();
            final long _tmpId;
            // id and partnerId are read as primitives with no NULL check.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpPartnerId;
            _tmpPartnerId = _cursor.getLong(_cursorIndexOfPartnerId);
            _item.setPartnerId(_tmpPartnerId);
            final String _tmpItemId;
            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            _item.setItemId(_tmpItemId);
            final String _tmpItemType;
            _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
            _item.setItemType(_tmpItemType);
            final String _tmpItemPrice;
            if (_cursor.isNull(_cursorIndexOfItemPrice)) {
              _tmpItemPrice = null;
            } else {
              _tmpItemPrice = _cursor.getString(_cursorIndexOfItemPrice);
            }
            _item.setItemPrice(_tmpItemPrice);
            final String _tmpItemImage;
            if (_cursor.isNull(_cursorIndexOfItemImage)) {
              _tmpItemImage = null;
            } else {
              _tmpItemImage = _cursor.getString(_cursorIndexOfItemImage);
            }
            _item.setItemImage(_tmpItemImage);
            final String _tmpItemName;
            if (_cursor.isNull(_cursorIndexOfItemName)) {
              _tmpItemName = null;
            } else {
              _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
            }
            _item.setItemName(_tmpItemName);
            final String _tmpItemOwnerId;
            if (_cursor.isNull(_cursorIndexOfItemOwnerId)) {
              _tmpItemOwnerId = null;
            } else {
              _tmpItemOwnerId = _cursor.getString(_cursorIndexOfItemOwnerId);
            }
            _item.setItemOwnerId(_tmpItemOwnerId);
            final String _tmpItemOwnerType;
            if (_cursor.isNull(_cursorIndexOfItemOwnerType)) {
              _tmpItemOwnerType = null;
            } else {
              _tmpItemOwnerType = _cursor.getString(_cursorIndexOfItemOwnerType);
            }
            _item.setItemOwnerType(_tmpItemOwnerType);
            // This column is read with no NULL check. A null result from listFromString throws
            // IllegalStateException, which fails the whole query run, not just this row.
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfItemIntegrationList);
            final List<String> _tmpItemIntegrationList;
            _tmpItemIntegrationList = MessagingConversationDAO_Impl.getListOfStringTypeConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_4);
            if (_tmpItemIntegrationList == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            }
            _item.setItemIntegrationList(_tmpItemIntegrationList);
            // Same rule as itemIntegration: a null category list aborts the run with
            // IllegalStateException.
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfItemCategoryIds);
            final List<String> _tmpItemCategoryIds;
            _tmpItemCategoryIds = MessagingConversationDAO_Impl.getListOfStringTypeConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_5);
            if (_tmpItemCategoryIds == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            }
            _item.setItemCategoryIds(_tmpItemCategoryIds);
            // Unlike the two lists above, the remaining converter-backed columns pass NULL through
            // to their converters. No non-null check follows for them.
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfItemCustomParameters)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfItemCustomParameters);
            }
            _item.setItemCustomParameters(MessagingConversationDAO_Impl.getMapTypeConverter(MessagingConversationDAO_Impl.this).mapFromString(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIntegrationContextList)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfIntegrationContextList);
            }
            _item.setIntegrationContextList(MessagingConversationDAO_Impl.getIntegrationContextListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConversationAlertList)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfConversationAlertList);
            }
            _item.setConversationAlertList(MessagingConversationDAO_Impl.getConversationAlertListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_8));
            final String _tmpConversationServerId;
            if (_cursor.isNull(_cursorIndexOfConversationServerId)) {
              _tmpConversationServerId = null;
            } else {
              _tmpConversationServerId = _cursor.getString(_cursorIndexOfConversationServerId);
            }
            _item.setConversationServerId(_tmpConversationServerId);
            final String _tmpLastMessagePreview;
            if (_cursor.isNull(_cursorIndexOfLastMessagePreview)) {
              _tmpLastMessagePreview = null;
            } else {
              _tmpLastMessagePreview = _cursor.getString(_cursorIndexOfLastMessagePreview);
            }
            _item.setLastMessagePreview(_tmpLastMessagePreview);
            // lastMessageDate is stored as a long. A NULL column gives a null Long to the date
            // converter.
            final Date _tmpLastMessageEpoch;
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfLastMessageEpoch)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfLastMessageEpoch);
            }
            _tmpLastMessageEpoch = MessagingConversationDAO_Impl.getDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp_9);
            _item.setLastMessageDate(_tmpLastMessageEpoch);
            final String _tmpPageHash;
            if (_cursor.isNull(_cursorIndexOfPageHash)) {
              _tmpPageHash = null;
            } else {
              _tmpPageHash = _cursor.getString(_cursorIndexOfPageHash);
            }
            _item.setPageHash(_tmpPageHash);
            // SQLite has no boolean type. isAvailable, shouldLoadMoreConversations and
            // selectedToBulkDeletion are stored as integers, where 0 is false and anything else is
            // true.
            final boolean _tmpIsAvailable;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_10 != 0;
            _item.setAvailable(_tmpIsAvailable);
            final int _tmpLastMessageAttachmentCount;
            _tmpLastMessageAttachmentCount = _cursor.getInt(_cursorIndexOfLastMessageAttachmentCount);
            _item.setLastMessageAttachmentCount(_tmpLastMessageAttachmentCount);
            final int _tmpUnreadMessages;
            _tmpUnreadMessages = _cursor.getInt(_cursorIndexOfUnreadMessages);
            _item.setUnreadMessages(_tmpUnreadMessages);
            final boolean _tmpShouldLoadMoreConversations;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfShouldLoadMoreConversations);
            _tmpShouldLoadMoreConversations = _tmp_11 != 0;
            _item.setShouldLoadMoreConversations(_tmpShouldLoadMoreConversations);
            final boolean _tmpSelectedToBulkDeletion;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfSelectedToBulkDeletion);
            _tmpSelectedToBulkDeletion = _tmp_12 != 0;
            _item.setSelectedToBulkDeletion(_tmpSelectedToBulkDeletion);
            // The raw integer status is stored as is. The value 2 never appears here because the
            // WHERE clause filters it out.
            final int _tmpInitializedStatus;
            _tmpInitializedStatus = _cursor.getInt(_cursorIndexOfInitializedStatus);
            _item.setInitializedStatus(_tmpInitializedStatus);
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfMessageTemplateList)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfMessageTemplateList);
            }
            _item.setMessageTemplateList(MessagingConversationDAO_Impl.getMessageTemplateListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_13));
            // The embedded parts are attached last. Each may be null, depending on the all-NULL
            // checks above.
            _item.setHeader(_tmpHeader);
            _item.setRealTime(_tmpRealTime);
            _item.setSolveTec(_tmpSolveTec);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Object deleteAllConversations(final Continuation<? super Integer> $completion) {
    // true makes the block run as a transaction. The body also opens its own explicit transaction
    // around the delete.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // The prepared statement is acquired outside the transaction. The outer finally releases
        // it even if beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = MessagingConversationDAO_Impl.getPreparedStmtOfDeleteAllConversations(MessagingConversationDAO_Impl.this).acquire();
        try {
          // setTransactionSuccessful is only reached when executeUpdateDelete returns normally. If
          // the delete throws, endTransaction in the finally block rolls it back.
          MessagingConversationDAO_Impl.getDatabase(MessagingConversationDAO_Impl.this).beginTransaction();
          try {
            // The result is the number of deleted rows, which is 0 when the table is already
            // empty.
            final Integer _result = _stmt.executeUpdateDelete();
            MessagingConversationDAO_Impl.getDatabase(MessagingConversationDAO_Impl.this).setTransactionSuccessful();
            return _result;
          } finally {
            MessagingConversationDAO_Impl.getDatabase(MessagingConversationDAO_Impl.this).endTransaction();
          }
        } finally {
          MessagingConversationDAO_Impl.getPreparedStmtOfDeleteAllConversations(MessagingConversationDAO_Impl.this).release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteConversation(final String conversationId,
      final Continuation<? super Integer> $completion) {
    // This follows the same acquire, transaction and release order as deleteAllConversations. The
    // only difference is the single bound argument.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = MessagingConversationDAO_Impl.getPreparedStmtOfDeleteConversation(MessagingConversationDAO_Impl.this).acquire();
        // SQLite bind indexes start at 1. The statement has exactly one placeholder.
        int _argIndex = 1;
        // A null conversationId is bound as SQL NULL instead of causing an exception. The delete
        // still runs and reports how many rows it removed.
        if (conversationId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, conversationId);
        }
        try {
          MessagingConversationDAO_Impl.getDatabase(MessagingConversationDAO_Impl.this).beginTransaction();
          try {
            // The count tells callers whether any row matched. For example, 0 means no
            // conversation had that id.
            final Integer _result = _stmt.executeUpdateDelete();
            MessagingConversationDAO_Impl.getDatabase(MessagingConversationDAO_Impl.this).setTransactionSuccessful();
            return _result;
          } finally {
            MessagingConversationDAO_Impl.getDatabase(MessagingConversationDAO_Impl.this).endTransaction();
          }
        } finally {
          MessagingConversationDAO_Impl.getPreparedStmtOfDeleteConversation(MessagingConversationDAO_Impl.this).release(_stmt);
        }
      }
    }, $completion);
  }
}
