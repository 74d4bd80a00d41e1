package com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation;

import android.database.Cursor;
import android.os.CancellationSignal;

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

/**
 * Room DAO for the conversations table. Each method is a suspending call that hands its database
 * work to CoroutinesRoom and returns the result through the continuation.
 */
public final class MessagingConversationDAO_Impl extends MessagingConversationDAO {
  private final RoomDatabase __db;

  /**
   * Runs the shared "should not load more" statement for one conversation id, inside its own
   * transaction. It returns Unit whether or not a row matched.
   */
  @Override
  public Object markConversationAsShouldNotLoadMoreConversations(final String id,
      Continuation<? super Unit> $completion) {
    // The true flag asks CoroutinesRoom to run the callable as a transaction. The explicit begin
    // and end below nest inside that.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement object is shared, so it is acquired per call and released in the outer
        // finally. That way it goes back even when execution or the transaction throws.
        final SupportSQLiteStatement _stmt = accessMarkConversationAsShouldNotLoadMoreStatement(MessagingConversationDAO_Impl.this).acquire();
        // Index 1 is the first placeholder, and this statement binds only the id.
        int _argIndex = 1;
        _stmt.bindString(_argIndex, id);
        try {
          accessDatabase(MessagingConversationDAO_Impl.this).beginTransaction();
          try {
            _stmt.G();
            // If this step is skipped because execution throws, endTransaction rolls the write
            // back.
            accessDatabase(MessagingConversationDAO_Impl.this).setTransactionSuccessful();
            // Returning from inside the try still runs both finally blocks, so the transaction
            // ends before the statement is released.
            return Unit.INSTANCE;
          } finally {
            accessDatabase(MessagingConversationDAO_Impl.this).endTransaction();
          }
        } finally {
          accessMarkConversationAsShouldNotLoadMoreStatement(MessagingConversationDAO_Impl.this).release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Same acquire, bind, transaction and release pattern as above, with the item id as the only
   * bound argument.
   */
  @Override
  public Object markItemAsNotAvailable(final String itemId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Released in the outer finally. This ordering must match the method above so the shared
        // statement is never left acquired.
        final SupportSQLiteStatement _stmt = accessMarkItemAsNotAvailableStatement(MessagingConversationDAO_Impl.this).acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, itemId);
        try {
          accessDatabase(MessagingConversationDAO_Impl.this).beginTransaction();
          try {
            _stmt.G();
            accessDatabase(MessagingConversationDAO_Impl.this).setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            accessDatabase(MessagingConversationDAO_Impl.this).endTransaction();
          }
        } finally {
          accessMarkItemAsNotAvailableStatement(MessagingConversationDAO_Impl.this).release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns the conversation with the latest lastMessageDate, or null when the table is empty.
   * Embedded header, realTime and solveTec objects are rebuilt from their prefixed columns.
   */
  @Override
  public Object newestConversation(Continuation<? super ConversationModel> $completion) {
    // limit 1 gives at most one row. SQLite sorts NULL lowest, so with desc, rows without a
    // lastMessageDate come last. Rows with equal dates have no defined winner.
    final String _sql = "select * from conversations order by lastMessageDate desc limit 1";
    // Zero bound arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A cancellation signal lets the read be abandoned when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means this read does not run as a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ConversationModel>() {
      @Override
      @Nullable
      public ConversationModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(accessDatabase(MessagingConversationDAO_Impl.this), _statement, false, null);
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
          final int _cursorIndexOfLastMessageDate = CursorUtil.e(_cursor, "lastMessageDate");
          final int _cursorIndexOfPageHash = CursorUtil.e(_cursor, "pageHash");
          final int _cursorIndexOfAvailable = CursorUtil.e(_cursor, "isAvailable");
          final int _cursorIndexOfLastMessageAttachmentCount = CursorUtil.e(_cursor, "lastMessageAttachmentCount");
          final int _cursorIndexOfUnreadMessages = CursorUtil.e(_cursor, "unreadMessages");
          final int _cursorIndexOfShouldLoadMoreConversations = CursorUtil.e(_cursor, "shouldLoadMoreConversations");
          final int _cursorIndexOfSelectedToBulkDeletion = CursorUtil.e(_cursor, "selectedToBulkDeletion");
          final int _cursorIndexOfInitializedStatus = CursorUtil.e(_cursor, "initializedStatus");
          final int _cursorIndexOfMessageTemplateList = CursorUtil.e(_cursor, "messageTemplateList");
          // The header_, realTime_ and solveTec_ prefixes keep the embedded fields apart from
          // each other and from the base columns. For example, realTime_status and
          // solveTec_status are different columns, and solveTec_id is not id.
          final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "header_title");
          final int _cursorIndexOfContent = CursorUtil.e(_cursor, "header_content");
          final int _cursorIndexOfShowMoreText = CursorUtil.e(_cursor, "header_showMoreText");
          final int _cursorIndexOfIcon = CursorUtil.e(_cursor, "header_icon");
          final int _cursorIndexOfUpdatedAt = CursorUtil.e(_cursor, "header_updatedAt");
          final int _cursorIndexOfStatus = CursorUtil.e(_cursor, "realTime_status");
          final int _cursorIndexOfJid = CursorUtil.e(_cursor, "realTime_jid");
          final int _cursorIndexOfIsTyping = CursorUtil.e(_cursor, "realTime_isTyping");
          final int _cursorIndexOfUpdateAt = CursorUtil.e(_cursor, "realTime_updateAt");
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
          final ConversationModel _result;
          // moveToFirst is false on an empty result. The method then returns null rather than an
          // empty model.
          if (_cursor.moveToFirst()) {
            final HeaderEmbeddedModel _tmpHeader;
            // The header is null only when all five header columns are NULL. If any one is set, an
            // object is built and the remaining fields stay null.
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
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              // A NULL updatedAt is passed to the converter as a null Long rather than being
              // skipped.
              final Date _tmp_1 = accessDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp);
              _tmpHeader = new HeaderEmbeddedModel(_tmpTitle,_tmpContent,_tmpShowMoreText,_tmpIcon,_tmp_1);
            }
            final RealTimeEmbeddedModel _tmpRealTime;
            // The same all-NULL rule applies to the four realTime columns.
            if (_cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfJid) && _cursor.isNull(_cursorIndexOfIsTyping) && _cursor.isNull(_cursorIndexOfUpdateAt)) {
              _tmpRealTime = null;
            } else {
              final String _tmpStatus;
              // Status is read without a NULL check, unlike the other fields in this block.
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
              // Stored as an integer: 0 becomes false, and any other value, for example 1 or 2,
              // becomes true.
              _tmpIsTyping = _tmp_2 != 0;
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfUpdateAt);
              }
              final Date _tmp_4 = accessDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp_3);
              _tmpRealTime = new RealTimeEmbeddedModel(_tmpStatus,_tmpJid,_tmpIsTyping,_tmp_4);
            }
            final SolveTec _tmpSolveTec;
            // solveTec is null only when all ten of its columns are NULL. If only the location
            // is set, the object still exists with every other field null.
            if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAvatarUrl) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfRatingAverage) && _cursor.isNull(_cursorIndexOfAmountReviews) && _cursor.isNull(_cursorIndexOfReplyTime) && _cursor.isNull(_cursorIndexOfIsVerified) && _cursor.isNull(_cursorIndexOfMemberSince) && _cursor.isNull(_cursorIndexOfLocation)) {
              _tmpSolveTec = null;
            } else {
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId_1);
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
              final Boolean _tmpIsVerified;
              final Integer _tmp_5;
              if (_cursor.isNull(_cursorIndexOfIsVerified)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsVerified);
              }
              // Three-state flag. NULL stays null, 0 becomes false, and any non-zero value becomes
              // true.
              _tmpIsVerified = _tmp_5 == null ? null : _tmp_5 != 0;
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
              // The constructor argument order must follow the SolveTec parameter order.
              // Several neighbouring arguments share the String type, so a swap would compile
              // silently.
              _tmpSolveTec = new SolveTec(_tmpId,_tmpName,_tmpAvatarUrl,_tmpStatus_1,_tmpRatingAverage,_tmpAmountReviews,_tmpReplyTime,_tmpIsVerified,_tmpMemberSince,_tmpLocation);
            }
            // The model uses a no-argument constructor plus setters. The embedded objects built
            // above are attached last.
            _result = new ConversationModel();
            final long _tmpId_1;
            _tmpId_1 = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId_1);
            final long _tmpPartnerId;
            _tmpPartnerId = _cursor.getLong(_cursorIndexOfPartnerId);
            _result.setPartnerId(_tmpPartnerId);
            final String _tmpItemId;
            // itemId and itemType are read without NULL checks. They are treated as always
            // present.
            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            _result.setItemId(_tmpItemId);
            final String _tmpItemType;
            _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
            _result.setItemType(_tmpItemType);
            final String _tmpItemPrice;
            if (_cursor.isNull(_cursorIndexOfItemPrice)) {
              _tmpItemPrice = null;
            } else {
              _tmpItemPrice = _cursor.getString(_cursorIndexOfItemPrice);
            }
            _result.setItemPrice(_tmpItemPrice);
            final String _tmpItemImage;
            if (_cursor.isNull(_cursorIndexOfItemImage)) {
              _tmpItemImage = null;
            } else {
              _tmpItemImage = _cursor.getString(_cursorIndexOfItemImage);
            }
            _result.setItemImage(_tmpItemImage);
            final String _tmpItemName;
            if (_cursor.isNull(_cursorIndexOfItemName)) {
              _tmpItemName = null;
            } else {
              _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
            }
            _result.setItemName(_tmpItemName);
            final String _tmpItemOwnerId;
            if (_cursor.isNull(_cursorIndexOfItemOwnerId)) {
              _tmpItemOwnerId = null;
            } else {
              _tmpItemOwnerId = _cursor.getString(_cursorIndexOfItemOwnerId);
            }
            _result.setItemOwnerId(_tmpItemOwnerId);
            final String _tmpItemOwnerType;
            if (_cursor.isNull(_cursorIndexOfItemOwnerType)) {
              _tmpItemOwnerType = null;
            } else {
              _tmpItemOwnerType = _cursor.getString(_cursorIndexOfItemOwnerType);
            }
            _result.setItemOwnerType(_tmpItemOwnerType);
            final String _tmp_6;
            // Read without a NULL check and handed straight to the list converter.
            _tmp_6 = _cursor.getString(_cursorIndexOfItemIntegrationList);
            final List<String> _tmpItemIntegrationList;
            _tmpItemIntegrationList = accessListOfStringTypeConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_6);
            // A null list aborts the whole read with IllegalStateException, so no partly filled
            // model is returned. The cursor is still closed by the finally below.
            if (_tmpItemIntegrationList == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            }
            _result.setItemIntegrationList(_tmpItemIntegrationList);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfItemCategoryIds);
            final List<String> _tmpItemCategoryIds;
            _tmpItemCategoryIds = accessListOfStringTypeConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_7);
            // Same non-null requirement as the integration list.
            if (_tmpItemCategoryIds == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            }
            _result.setItemCategoryIds(_tmpItemCategoryIds);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfItemCustomParameters)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfItemCustomParameters);
            }
            // Custom parameters may be NULL in the table. Whatever mapFromString returns for null
            // is stored unchecked.
            _result.setItemCustomParameters(accessMapTypeConverter(MessagingConversationDAO_Impl.this).mapFromString(_tmp_8));
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfIntegrationContextList)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfIntegrationContextList);
            }
            // Integration contexts, alerts and message templates pass NULL through to their
            // converters, and the results are not checked for null.
            _result.setIntegrationContextList(accessIntegrationContextListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_9));
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfConversationAlertList)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfConversationAlertList);
            }
            _result.setConversationAlertList(accessConversationAlertListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_10));
            final String _tmpConversationServerId;
            if (_cursor.isNull(_cursorIndexOfConversationServerId)) {
              _tmpConversationServerId = null;
            } else {
              _tmpConversationServerId = _cursor.getString(_cursorIndexOfConversationServerId);
            }
            _result.setConversationServerId(_tmpConversationServerId);
            final String _tmpLastMessagePreview;
            if (_cursor.isNull(_cursorIndexOfLastMessagePreview)) {
              _tmpLastMessagePreview = null;
            } else {
              _tmpLastMessagePreview = _cursor.getString(_cursorIndexOfLastMessagePreview);
            }
            _result.setLastMessagePreview(_tmpLastMessagePreview);
            final Date _tmpLastMessageDate;
            final Long _tmp_11;
            if (_cursor.isNull(_cursorIndexOfLastMessageDate)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getLong(_cursorIndexOfLastMessageDate);
            }
            // A NULL lastMessageDate reaches the date converter as null. The newest row can only
            // have a null date when every row does.
            _tmpLastMessageDate = accessDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp_11);
            _result.setLastMessageDate(_tmpLastMessageDate);
            final String _tmpPageHash;
            if (_cursor.isNull(_cursorIndexOfPageHash)) {
              _tmpPageHash = null;
            } else {
              _tmpPageHash = _cursor.getString(_cursorIndexOfPageHash);
            }
            _result.setPageHash(_tmpPageHash);
            final boolean _tmpAvailable;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfAvailable);
            // Zero means not available, and any other stored value means available.
            _tmpAvailable = _tmp_12 != 0;
            _result.setAvailable(_tmpAvailable);
            final int _tmpLastMessageAttachmentCount;
            _tmpLastMessageAttachmentCount = _cursor.getInt(_cursorIndexOfLastMessageAttachmentCount);
            _result.setLastMessageAttachmentCount(_tmpLastMessageAttachmentCount);
            final int _tmpUnreadMessages;
            _tmpUnreadMessages = _cursor.getInt(_cursorIndexOfUnreadMessages);
            _result.setUnreadMessages(_tmpUnreadMessages);
            final boolean _tmpShouldLoadMoreConversations;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfShouldLoadMoreConversations);
            // Same integer-to-boolean rule: 0 is false, and anything else is true.
            _tmpShouldLoadMoreConversations = _tmp_13 != 0;
            _result.setShouldLoadMoreConversations(_tmpShouldLoadMoreConversations);
            final boolean _tmpSelectedToBulkDeletion;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfSelectedToBulkDeletion);
            _tmpSelectedToBulkDeletion = _tmp_14 != 0;
            _result.setSelectedToBulkDeletion(_tmpSelectedToBulkDeletion);
            // Kept as a raw int, without any conversion here.
            final int _tmpInitializedStatus;
            _tmpInitializedStatus = _cursor.getInt(_cursorIndexOfInitializedStatus);
            _result.setInitializedStatus(_tmpInitializedStatus);
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfMessageTemplateList)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfMessageTemplateList);
            }
            _result.setMessageTemplateList(accessMessageTemplateListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_15));
            _result.setHeader(_tmpHeader);
            _result.setRealTime(_tmpRealTime);
            _result.setSolveTec(_tmpSolveTec);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs on both return and throw. This includes the IllegalStateException from the list
          // checks, so the cursor never stays open.
          _cursor.close();
          _statement.j();
        }
      }
    }, $completion);
  }
}
