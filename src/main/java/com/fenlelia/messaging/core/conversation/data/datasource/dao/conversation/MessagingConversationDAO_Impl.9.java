package com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.fenlelia.messaging.core.common.data.database.model.RealTimeEmbeddedModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.HeaderEmbeddedModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult;
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.ConversationAlertActionsApiMapper;
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.ConversationAlertApiMapper;
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate;
import com.fenlelia.messaging.core.conversation.data.model.SolveTec;
import com.fenlelia.messaging.core.integration.data.IntegrationContextApiMapper;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessagingConversationDAO_Impl extends MessagingConversationDAO {
  private final RoomDatabase __db;

  @Override
  public Object oldestConversation(Continuation<? super ConversationModel> $completion) {
    // Rows whose initializedStatus is 2 are excluded; of the rest, the one with the earliest
    // lastMessageDate is returned, and "limit 1" caps the cursor at a single row.
    final String _sql = "select * from conversations where initializedStatus != 2 order by lastMessageDate asc limit 1";
    // The query has no bind arguments, so the statement is acquired with zero parameters. It must
    // be released in the finally block once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine abort the running query instead of waiting for it
    // to finish.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The second argument is false, so the read does not open its own transaction. The result
    // reaches the caller through the continuation, which is why the method returns Object.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ConversationModel>() {
      @Override
      @Nullable
      public ConversationModel call() throws Exception {
        // The cursor is not copied into memory first (false) and the query runs with no
        // cancellation signal, so it is read row by row from the database.
        final Cursor _cursor = DBUtil.query(MessagingConversationDAO_Impl.accessDb(MessagingConversationDAO_Impl.this), _statement, false, null);
        try {
          // Every column index is resolved once, before the row is read. Any column missing from
          // "select *" fails here with an exception rather than being read from a wrong position.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPartnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
          final int _cursorIndexOfItemPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "itemPrice");
          final int _cursorIndexOfItemImage = CursorUtil.getColumnIndexOrThrow(_cursor, "itemImage");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
          final int _cursorIndexOfItemOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemOwnerId");
          final int _cursorIndexOfItemOwnerType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemOwnerType");
          final int _cursorIndexOfItemIntegrationList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIntegration");
          final int _cursorIndexOfItemCategoryIds = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCategoryIds");
          final int _cursorIndexOfItemCustomParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCustomParameters");
          final int _cursorIndexOfIntegrationContextList = CursorUtil.getColumnIndexOrThrow(_cursor, "integrationContextList");
          final int _cursorIndexOfConversationAlertList = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationAlertList");
          // The conversationId column is stored on the model as conversationServerId. The local
          // primary key is the separate id column.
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
          final int _cursorIndexOfRecipientJid = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_jid");
          final int _cursorIndexOfTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_isTyping");
          final int _cursorIndexOfUpdatedAt_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_updateAt");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_name");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_avatarUrl");
          final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_status");
          final int _cursorIndexOfRatingAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_ratingAverage");
          final int _cursorIndexOfAmountReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_amountReviews");
          final int _cursorIndexOfReplyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_replyTime");
          final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_isVerified");
          final int _cursorIndexOfMemberSince = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_memberSince");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_location");
          final ConversationModel _result;
          // No matching row yields null, so callers must handle an empty table or a table where
          // every row has initializedStatus 2.
          if (_cursor.moveToFirst()) {
            final HeaderEmbeddedModel _tmpHeader;
            // The header is null only when all five header_ columns are null. If any one is set, a
            // header is built and the null columns stay null inside it.
            if ((_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfShowMoreText) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfUpdatedAt))) {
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
              final Date _tmpUpdatedAt;
              // A null timestamp is passed to the converter as well, so a missing header_updatedAt
              // goes through fromTimestamp rather than being skipped here.
              _tmpUpdatedAt = MessagingConversationDAO_Impl.accessDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp);
              _tmpHeader = new HeaderEmbeddedModel(_tmpTitle,_tmpContent,_tmpShowMoreText,_tmpIcon,_tmpUpdatedAt);
            }
            final RealTimeEmbeddedModel _tmpRealTime;
            // The same all-null rule applies to the realTime_ group: one non-null column among the
            // four is enough to build the object.
            if ((_cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfRecipientJid) && _cursor.isNull(_cursorIndexOfTyping) && _cursor.isNull(_cursorIndexOfUpdatedAt_1))) {
              _tmpRealTime = null;
            } else {
              // Status and isTyping are read without a null check, unlike the jid and update time.
              final String _tmpStatus;
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              final String _tmpRecipientJid;
              if (_cursor.isNull(_cursorIndexOfRecipientJid)) {
                _tmpRecipientJid = null;
              } else {
                _tmpRecipientJid = _cursor.getString(_cursorIndexOfRecipientJid);
              }
              final boolean _tmpIsTyping;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfTyping);
              // Any nonzero stored integer counts as typing, so 1, 2 and -1 all read as true.
              _tmpIsTyping = _tmp_1 != 0;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt_1)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt_1);
              }
              final Date _tmpUpdatedAt_1;
              _tmpUpdatedAt_1 = MessagingConversationDAO_Impl.accessDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp_2);
              _tmpRealTime = new RealTimeEmbeddedModel(_tmpStatus,_tmpRecipientJid,_tmpIsTyping,_tmpUpdatedAt_1);
            }
            final SolveTec _tmpSolveTec;
            // SolveTec becomes null only when all ten solveTec_ columns are null.
            // Otherwise the id is read directly and the remaining nine keep their own nulls.
            if ((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAvatarUrl) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfRatingAverage) && _cursor.isNull(_cursorIndexOfAmountReviews) && _cursor.isNull(_cursorIndexOfReplyTime) && _cursor.isNull(_cursorIndexOfVerified) && _cursor.isNull(_cursorIndexOfMemberSince) && _cursor.isNull(_cursorIndexOfLocation))) {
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
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfVerified)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfVerified);
              }
              // Verification is three-valued: a null column stays null, 0 becomes false, and any
              // other value becomes true.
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
              _tmpSolveTec = new SolveTec(_tmpId,_tmpName,_tmpAvatarUrl,_tmpStatus_1,_tmpRatingAverage,_tmpAmountReviews,_tmpReplyTime,_tmpIsVerified,_tmpMemberSince,_tmpLocation);
            }
            // The scalar columns are copied through setters one by one. The three embedded groups
            // built above are attached last.
            _result = new ConversationModel();
            final long _tmpId_1;
            _tmpId_1 = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId_1);
            final long _tmpPartnerId;
            _tmpPartnerId = _cursor.getLong(_cursorIndexOfPartnerId);
            _result.setPartnerId(_tmpPartnerId);
            final String _tmpItemId;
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
            final List<String> _tmpItemIntegrationList;
            final String _tmp_4;
            // This column is read without a null check and handed straight to the list converter.
            _tmp_4 = _cursor.getString(_cursorIndexOfItemIntegrationList);
            _tmpItemIntegrationList = MessagingConversationDAO_Impl.accessListOfStringTypeConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_4);
            // A null list from the converter is treated as corrupt data and fails the whole read
            // with IllegalStateException. No partial model is returned.
            if (_tmpItemIntegrationList == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            } else {
              _result.setItemIntegrationList(_tmpItemIntegrationList);
            }
            final List<String> _tmpItemCategoryIds;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfItemCategoryIds);
            _tmpItemCategoryIds = MessagingConversationDAO_Impl.accessListOfStringTypeConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_5);
            // Category ids follow the same rule as the integration list: a null from the converter
            // aborts the read.
            if (_tmpItemCategoryIds == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            } else {
              _result.setItemCategoryIds(_tmpItemCategoryIds);
            }
            final String _tmp_6;
            // Unlike the two lists above, custom parameters, integration contexts, alerts and
            // message templates pass a null column into their converter. Whatever the converter
            // returns, null included, is stored without a check.
            if (_cursor.isNull(_cursorIndexOfItemCustomParameters)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfItemCustomParameters);
            }
            _result.setItemCustomParameters(MessagingConversationDAO_Impl.accessMapTypeConverter(MessagingConversationDAO_Impl.this).mapFromString(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIntegrationContextList)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfIntegrationContextList);
            }
            _result.setIntegrationContextList(MessagingConversationDAO_Impl.accessIntegrationContextListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConversationAlertList)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfConversationAlertList);
            }
            _result.setConversationAlertList(MessagingConversationDAO_Impl.accessConversationAlertListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_8));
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
            final Long _tmp_9;
            // A null lastMessageDate reaches the converter too. Such a row still takes part in the
            // ascending order of the query above.
            if (_cursor.isNull(_cursorIndexOfLastMessageDate)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfLastMessageDate);
            }
            _tmpLastMessageDate = MessagingConversationDAO_Impl.accessDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp_9);
            _result.setLastMessageDate(_tmpLastMessageDate);
            final String _tmpPageHash;
            if (_cursor.isNull(_cursorIndexOfPageHash)) {
              _tmpPageHash = null;
            } else {
              _tmpPageHash = _cursor.getString(_cursorIndexOfPageHash);
            }
            _result.setPageHash(_tmpPageHash);
            final boolean _tmpAvailable;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfAvailable);
            // isAvailable is stored as an integer and any nonzero value reads as true, the same as
            // the other boolean columns below.
            _tmpAvailable = _tmp_10 != 0;
            _result.setAvailable(_tmpAvailable);
            final int _tmpLastMessageAttachmentCount;
            _tmpLastMessageAttachmentCount = _cursor.getInt(_cursorIndexOfLastMessageAttachmentCount);
            _result.setLastMessageAttachmentCount(_tmpLastMessageAttachmentCount);
            final int _tmpUnreadMessages;
            _tmpUnreadMessages = _cursor.getInt(_cursorIndexOfUnreadMessages);
            _result.setUnreadMessages(_tmpUnreadMessages);
            final boolean _tmpShouldLoadMoreConversations;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfShouldLoadMoreConversations);
            _tmpShouldLoadMoreConversations = _tmp_11 != 0;
            _result.setShouldLoadMoreConversations(_tmpShouldLoadMoreConversations);
            final boolean _tmpSelectedToBulkDeletion;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfSelectedToBulkDeletion);
            _tmpSelectedToBulkDeletion = _tmp_12 != 0;
            _result.setSelectedToBulkDeletion(_tmpSelectedToBulkDeletion);
            final int _tmpInitializedStatus;
            // initializedStatus is copied as the raw integer. The only value this method
            // interprets is the 2 that the query filters out.
            _tmpInitializedStatus = _cursor.getInt(_cursorIndexOfInitializedStatus);
            _result.setInitializedStatus(_tmpInitializedStatus);
            final List<MessageTemplate> _tmpMessageTemplateList;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfMessageTemplateList)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfMessageTemplateList);
            }
            _tmpMessageTemplateList = MessagingConversationDAO_Impl.accessMessageTemplateListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_13);
            _result.setMessageTemplateList(_tmpMessageTemplateList);
            _result.setHeader(_tmpHeader);
            _result.setRealTime(_tmpRealTime);
            _result.setSolveTec(_tmpSolveTec);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement happen even when a converter check
          // throws. The released statement must not be reused afterwards.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object populate$messaging_core_release(final ConversationResult conversation,
      final IntegrationContextApiMapper integrationContextApiMapper,
      final ConversationAlertApiMapper conversationAlertApiMapper,
      final ConversationAlertActionsApiMapper conversationAlertActionsApiMapper, final boolean areMessagesPaged,
      final String partnerId, final ConversationResult localConversation, final ConversationData conversationData,
      final UserData userData, Continuation<? super ConversationModel> $completion) {
    // The inherited populate logic runs inside one database transaction. All of its writes commit
    // together, or none do if it throws or its coroutine is cancelled.
    return RoomDatabaseKt.withTransaction(__db, (Function1<Continuation<? super ConversationModel>, Object>)(__cont) -> MessagingConversationDAO_Impl.super.populate$messaging_core_release(conversation, integrationContextApiMapper, conversationAlertApiMapper, conversationAlertActionsApiMapper, areMessagesPaged, partnerId, localConversation, conversationData, userData, __cont), $completion);
  }

  @Override
  public Object populateMessageTemplateList(final List<MessageTemplate> messageTemplateList,
      final String conversationId, final String partnerId, final String itemId,
      Continuation<? super Unit> $completion) {
    // The message template update from the base class is wrapped in a transaction, so its writes
    // to the conversation identified by conversationId, partnerId and itemId apply atomically.
    return RoomDatabaseKt.withTransaction(__db, (Function1<Continuation<? super Unit>, Object>)(__cont) -> MessagingConversationDAO_Impl.super.populateMessageTemplateList(messageTemplateList, conversationId, partnerId, itemId, __cont), $completion);
  }

  @Override
  public Object populateSolveTec(final SolveTec solveTec, final String conversationId,
      final String partnerId, final String itemId, Continuation<? super Unit> $completion) {
    // The trust signals update from the base class runs in a single transaction as well, so it
    // cannot be seen or persisted half applied.
    return RoomDatabaseKt.withTransaction(__db, (Function1<Continuation<? super Unit>, Object>)(__cont) -> MessagingConversationDAO_Impl.super.populateSolveTec(solveTec, conversationId, partnerId, itemId, __cont), $completion);
  }
}
