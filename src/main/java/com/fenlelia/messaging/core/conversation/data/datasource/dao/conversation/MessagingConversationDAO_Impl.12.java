package com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.fenlelia.messaging.core.common.data.database.model.RealTimeEmbeddedModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.HeaderEmbeddedModel;
import com.fenlelia.messaging.core.conversation.data.model.SolveTec;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class MessagingConversationDAO_Impl extends MessagingConversationDAO {
  private final RoomDatabase __db;

  /**
   * Loads one conversation by its local id and maps every column, including the header_, realTime_
   * and solveTec_ groups, into a ConversationModel. Returns null when no row has that id. The
   * row mapping below is repeated verbatim in getConversationFlow, so a column change must be made
   * in both places.
   */
  @Override
  public Object getConversation(long idInternal, final Continuation<? super ConversationModel> continuation
      ) {
    // id is the local key, not the server conversation id. limit 1 means at most one row is read
    // even if the id were not unique.
    final String _sql = "select * from conversations where id == ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.d(_sql, 1);
    int _argIndex = 1;
    // idInternal is bound to the single placeholder, index 1.
    _statement.x1(_argIndex, idInternal);
    final CancellationSignal _cancellationSignal = DBUtil.a();
    return CoroutinesRoom.b(__db, false, _cancellationSignal, new Callable<ConversationModel>() {
      @Override
      @Nullable
      public ConversationModel call() throws Exception {
        final Cursor _cursor = DBUtil.c(MessagingConversationDAO_Impl.__getDatabase(MessagingConversationDAO_Impl.this), _statement, false, null);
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
          // The column is named itemIntegration, while the model field is itemIntegrationList.
          final int _cursorIndexOfItemIntegrationList = CursorUtil.e(_cursor, "itemIntegration");
          final int _cursorIndexOfItemCategoryIds = CursorUtil.e(_cursor, "itemCategoryIds");
          final int _cursorIndexOfItemCustomParameters = CursorUtil.e(_cursor, "itemCustomParameters");
          final int _cursorIndexOfIntegrationContextList = CursorUtil.e(_cursor, "integrationContextList");
          final int _cursorIndexOfConversationAlertList = CursorUtil.e(_cursor, "conversationAlertList");
          // The conversationId column holds what the model calls conversationServerId, which is
          // separate from the local id column.
          final int _cursorIndexOfConversationServerId = CursorUtil.e(_cursor, "conversationId");
          final int _cursorIndexOfLastMessagePreview = CursorUtil.e(_cursor, "lastMessagePreview");
          final int _cursorIndexOfLastMessageDate = CursorUtil.e(_cursor, "lastMessageDate");
          final int _cursorIndexOfPageHash = CursorUtil.e(_cursor, "pageHash");
          final int _cursorIndexOfIsAvailable = CursorUtil.e(_cursor, "isAvailable");
          final int _cursorIndexOfLastMessageAttachmentCount = CursorUtil.e(_cursor, "lastMessageAttachmentCount");
          final int _cursorIndexOfUnreadMessages = CursorUtil.e(_cursor, "unreadMessages");
          final int _cursorIndexOfShouldLoadMoreConversations = CursorUtil.e(_cursor, "shouldLoadMoreConversations");
          final int _cursorIndexOfSelectedToBulkDeletion = CursorUtil.e(_cursor, "selectedToBulkDeletion");
          final int _cursorIndexOfInitializedStatus = CursorUtil.e(_cursor, "initializedStatus");
          final int _cursorIndexOfMessageTemplateList = CursorUtil.e(_cursor, "messageTemplateList");
          final int _cursorIndexOfHeaderTitle = CursorUtil.e(_cursor, "header_title");
          final int _cursorIndexOfHeaderContent = CursorUtil.e(_cursor, "header_content");
          final int _cursorIndexOfHeaderShowMoreText = CursorUtil.e(_cursor, "header_showMoreText");
          final int _cursorIndexOfHeaderIcon = CursorUtil.e(_cursor, "header_icon");
          final int _cursorIndexOfHeaderUpdatedAt = CursorUtil.e(_cursor, "header_updatedAt");
          final int _cursorIndexOfRealTimeStatus = CursorUtil.e(_cursor, "realTime_status");
          final int _cursorIndexOfRealTimeJid = CursorUtil.e(_cursor, "realTime_jid");
          final int _cursorIndexOfRealTimeIsTyping = CursorUtil.e(_cursor, "realTime_isTyping");
          final int _cursorIndexOfRealTimeUpdateAt = CursorUtil.e(_cursor, "realTime_updateAt");
          final int _cursorIndexOfSolveTecId = CursorUtil.e(_cursor, "solveTec_id");
          final int _cursorIndexOfSolveTecName = CursorUtil.e(_cursor, "solveTec_name");
          final int _cursorIndexOfSolveTecAvatarUrl = CursorUtil.e(_cursor, "solveTec_avatarUrl");
          final int _cursorIndexOfSolveTecStatus = CursorUtil.e(_cursor, "solveTec_status");
          final int _cursorIndexOfSolveTecRatingAverage = CursorUtil.e(_cursor, "solveTec_ratingAverage");
          final int _cursorIndexOfSolveTecAmountReviews = CursorUtil.e(_cursor, "solveTec_amountReviews");
          final int _cursorIndexOfSolveTecReplyTime = CursorUtil.e(_cursor, "solveTec_replyTime");
          final int _cursorIndexOfSolveTecIsVerified = CursorUtil.e(_cursor, "solveTec_isVerified");
          final int _cursorIndexOfSolveTecMemberSince = CursorUtil.e(_cursor, "solveTec_memberSince");
          final int _cursorIndexOfSolveTecLocation = CursorUtil.e(_cursor, "solveTec_location");
          final ConversationModel _result;
          // An empty result leaves _result null. No exception is raised for a missing id.
          if (_cursor.moveToFirst()) {
            final HeaderEmbeddedModel _tmpHeader;
            // The header is null only when all five header_ columns are NULL. If any single one is
            // set, a HeaderEmbeddedModel is built and its missing parts become nulls. For example,
            // a row with only header_icon = 3 yields a header with icon 3 and null title, content,
            // showMoreText and date.
            if (_cursor.isNull(_cursorIndexOfHeaderTitle) && _cursor.isNull(_cursorIndexOfHeaderContent) && _cursor.isNull(_cursorIndexOfHeaderShowMoreText) && _cursor.isNull(_cursorIndexOfHeaderIcon) && _cursor.isNull(_cursorIndexOfHeaderUpdatedAt)) {
              _tmpHeader = null;
            } else {
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfHeaderTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfHeaderTitle);
              }
              final String _tmpContent;
              if (_cursor.isNull(_cursorIndexOfHeaderContent)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(_cursorIndexOfHeaderContent);
              }
              final String _tmpShowMoreText;
              if (_cursor.isNull(_cursorIndexOfHeaderShowMoreText)) {
                _tmpShowMoreText = null;
              } else {
                _tmpShowMoreText = _cursor.getString(_cursorIndexOfHeaderShowMoreText);
              }
              final Integer _tmpIcon;
              if (_cursor.isNull(_cursorIndexOfHeaderIcon)) {
                _tmpIcon = null;
              } else {
                _tmpIcon = _cursor.getInt(_cursorIndexOfHeaderIcon);
              }
              // The timestamp stays a nullable Long so that a NULL column reaches the date
              // converter as null instead of 0.
              final Long _tmp_updatedAt;
              if (_cursor.isNull(_cursorIndexOfHeaderUpdatedAt)) {
                _tmp_updatedAt = null;
              } else {
                _tmp_updatedAt = _cursor.getLong(_cursorIndexOfHeaderUpdatedAt);
              }
              final Date _tmpUpdatedAt;
              _tmpUpdatedAt = MessagingConversationDAO_Impl.__getDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp_updatedAt);
              _tmpHeader = new HeaderEmbeddedModel(_tmpTitle,_tmpContent,_tmpShowMoreText,_tmpIcon,_tmpUpdatedAt);
            }
            final RealTimeEmbeddedModel _tmpRealTime;
            // realTime is null only when all four realTime_ columns are NULL. A single non-NULL
            // column among them is enough to build a RealTimeEmbeddedModel.
            if (_cursor.isNull(_cursorIndexOfRealTimeStatus) && _cursor.isNull(_cursorIndexOfRealTimeJid) && _cursor.isNull(_cursorIndexOfRealTimeIsTyping) && _cursor.isNull(_cursorIndexOfRealTimeUpdateAt)) {
              _tmpRealTime = null;
            } else {
              final String _tmpStatus;
              _tmpStatus = _cursor.getString(_cursorIndexOfRealTimeStatus);
              final String _tmpJid;
              if (_cursor.isNull(_cursorIndexOfRealTimeJid)) {
                _tmpJid = null;
              } else {
                _tmpJid = _cursor.getString(_cursorIndexOfRealTimeJid);
              }
              // isTyping is stored as an integer. Any non-zero value is true, and there is no null
              // state here, unlike isVerified.
              final boolean _tmpIsTyping;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfRealTimeIsTyping);
              _tmpIsTyping = _tmp_1 != 0;
              final Long _tmp_updateAt;
              if (_cursor.isNull(_cursorIndexOfRealTimeUpdateAt)) {
                _tmp_updateAt = null;
              } else {
                _tmp_updateAt = _cursor.getLong(_cursorIndexOfRealTimeUpdateAt);
              }
              final Date _tmpUpdateAt;
              _tmpUpdateAt = MessagingConversationDAO_Impl.__getDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp_updateAt);
              _tmpRealTime = new RealTimeEmbeddedModel(_tmpStatus,_tmpJid,_tmpIsTyping,_tmpUpdateAt);
            }
            final SolveTec _tmpSolveTec;
            // solveTec is null only when all ten solveTec_ columns are NULL. Any one set
            // column, such as a lone solveTec_location, produces a SolveTec object with
            // the rest null.
            if (_cursor.isNull(_cursorIndexOfSolveTecId) && _cursor.isNull(_cursorIndexOfSolveTecName) && _cursor.isNull(_cursorIndexOfSolveTecAvatarUrl) && _cursor.isNull(_cursorIndexOfSolveTecStatus) && _cursor.isNull(_cursorIndexOfSolveTecRatingAverage) && _cursor.isNull(_cursorIndexOfSolveTecAmountReviews) && _cursor.isNull(_cursorIndexOfSolveTecReplyTime) && _cursor.isNull(_cursorIndexOfSolveTecIsVerified) && _cursor.isNull(_cursorIndexOfSolveTecMemberSince) && _cursor.isNull(_cursorIndexOfSolveTecLocation)) {
              _tmpSolveTec = null;
            } else {
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfSolveTecId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfSolveTecName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfSolveTecName);
              }
              final String _tmpAvatarUrl;
              if (_cursor.isNull(_cursorIndexOfSolveTecAvatarUrl)) {
                _tmpAvatarUrl = null;
              } else {
                _tmpAvatarUrl = _cursor.getString(_cursorIndexOfSolveTecAvatarUrl);
              }
              final String _tmpStatus_1;
              if (_cursor.isNull(_cursorIndexOfSolveTecStatus)) {
                _tmpStatus_1 = null;
              } else {
                _tmpStatus_1 = _cursor.getString(_cursorIndexOfSolveTecStatus);
              }
              final Double _tmpRatingAverage;
              if (_cursor.isNull(_cursorIndexOfSolveTecRatingAverage)) {
                _tmpRatingAverage = null;
              } else {
                _tmpRatingAverage = _cursor.getDouble(_cursorIndexOfSolveTecRatingAverage);
              }
              final Integer _tmpAmountReviews;
              if (_cursor.isNull(_cursorIndexOfSolveTecAmountReviews)) {
                _tmpAmountReviews = null;
              } else {
                _tmpAmountReviews = _cursor.getInt(_cursorIndexOfSolveTecAmountReviews);
              }
              final String _tmpReplyTime;
              if (_cursor.isNull(_cursorIndexOfSolveTecReplyTime)) {
                _tmpReplyTime = null;
              } else {
                _tmpReplyTime = _cursor.getString(_cursorIndexOfSolveTecReplyTime);
              }
              // isVerified has three states. NULL stays a null Boolean, 0 becomes false, and any
              // other integer becomes true, so 2 reads as true.
              final Boolean _tmpIsVerified;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfSolveTecIsVerified)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfSolveTecIsVerified);
              }
              if (_tmp_2 == null) {
                _tmpIsVerified = null;
              } else {
                _tmpIsVerified = _tmp_2 != 0;
              }
              final String _tmpMemberSince;
              if (_cursor.isNull(_cursorIndexOfSolveTecMemberSince)) {
                _tmpMemberSince = null;
              } else {
                _tmpMemberSince = _cursor.getString(_cursorIndexOfSolveTecMemberSince);
              }
              final String _tmpLocation;
              if (_cursor.isNull(_cursorIndexOfSolveTecLocation)) {
                _tmpLocation = null;
              } else {
                _tmpLocation = _cursor.getString(_cursorIndexOfSolveTecLocation);
              }
              _tmpSolveTec = new SolveTec(_tmpId,_tmpName,_tmpAvatarUrl,_tmpStatus_1,_tmpRatingAverage,_tmpAmountReviews,_tmpReplyTime,_tmpIsVerified,_tmpMemberSince,_tmpLocation);
            }
            // The three embedded objects are built first from the same row and attached only at
            // the end, after the flat fields.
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
            // itemIntegration and itemCategoryIds must convert to a non-null list. A null result
            // throws IllegalStateException and aborts the whole read rather than returning a
            // partial model.
            final List<String> _tmpItemIntegrationList;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfItemIntegrationList);
            _tmpItemIntegrationList = MessagingConversationDAO_Impl.__getListOfStringTypeConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_3);
            if (_tmpItemIntegrationList == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            }
            _result.setItemIntegrationList(_tmpItemIntegrationList);
            final List<String> _tmpItemCategoryIds;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfItemCategoryIds);
            _tmpItemCategoryIds = MessagingConversationDAO_Impl.__getListOfStringTypeConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_4);
            if (_tmpItemCategoryIds == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            }
            _result.setItemCategoryIds(_tmpItemCategoryIds);
            // Unlike the two list columns above, the custom parameters, integration contexts,
            // alerts and message templates take whatever their converter returns, with no non-null
            // check. A NULL column is passed to the converter as null.
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfItemCustomParameters)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfItemCustomParameters);
            }
            _result.setItemCustomParameters(MessagingConversationDAO_Impl.__getMapTypeConverter(MessagingConversationDAO_Impl.this).mapFromString(_tmp_5));
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfIntegrationContextList)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfIntegrationContextList);
            }
            _result.setIntegrationContextList(MessagingConversationDAO_Impl.__getIntegrationContextListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfConversationAlertList)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfConversationAlertList);
            }
            _result.setConversationAlertList(MessagingConversationDAO_Impl.__getConversationAlertListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_7));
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
            // lastMessageDate follows the same rule as the embedded dates. A NULL column is handed
            // to the date converter as null.
            final Date _tmpLastMessageDate;
            final Long _tmp_8;
            if (_cursor.isNull(_cursorIndexOfLastMessageDate)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfLastMessageDate);
            }
            _tmpLastMessageDate = MessagingConversationDAO_Impl.__getDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp_8);
            _result.setLastMessageDate(_tmpLastMessageDate);
            final String _tmpPageHash;
            if (_cursor.isNull(_cursorIndexOfPageHash)) {
              _tmpPageHash = null;
            } else {
              _tmpPageHash = _cursor.getString(_cursorIndexOfPageHash);
            }
            _result.setPageHash(_tmpPageHash);
            // Boolean columns are stored as integers, and any non-zero value reads as true. This
            // applies to isAvailable, shouldLoadMoreConversations and selectedToBulkDeletion.
            final boolean _tmpIsAvailable;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_9 != 0;
            _result.setAvailable(_tmpIsAvailable);
            final int _tmpLastMessageAttachmentCount;
            _tmpLastMessageAttachmentCount = _cursor.getInt(_cursorIndexOfLastMessageAttachmentCount);
            _result.setLastMessageAttachmentCount(_tmpLastMessageAttachmentCount);
            final int _tmpUnreadMessages;
            _tmpUnreadMessages = _cursor.getInt(_cursorIndexOfUnreadMessages);
            _result.setUnreadMessages(_tmpUnreadMessages);
            final boolean _tmpShouldLoadMoreConversations;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfShouldLoadMoreConversations);
            _tmpShouldLoadMoreConversations = _tmp_10 != 0;
            _result.setShouldLoadMoreConversations(_tmpShouldLoadMoreConversations);
            final boolean _tmpSelectedToBulkDeletion;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfSelectedToBulkDeletion);
            _tmpSelectedToBulkDeletion = _tmp_11 != 0;
            _result.setSelectedToBulkDeletion(_tmpSelectedToBulkDeletion);
            final int _tmpInitializedStatus;
            _tmpInitializedStatus = _cursor.getInt(_cursorIndexOfInitializedStatus);
            _result.setInitializedStatus(_tmpInitializedStatus);
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfMessageTemplateList)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfMessageTemplateList);
            }
            _result.setMessageTemplateList(MessagingConversationDAO_Impl.__getMessageTemplateListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_12));
            _result.setHeader(_tmpHeader);
            _result.setRealTime(_tmpRealTime);
            _result.setSolveTec(_tmpSolveTec);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.j();
        }
      }
    }, continuation);
  }

  /**
   * Looks up the single conversation for an item, identified by itemId and itemType, with the
   * partner whose userServerId is given. The row is mapped exactly as in getConversation. The
   * returned Flow yields null when no conversation matches.
   */
  @Override
  public Flow<ConversationModel> getConversationFlow(String userServerId, String itemType,
      String adId) {
    // Placeholders are filled in SQL order, not parameter order. adId fills itemId (1), itemType
    // fills itemType (2) and userServerId fills the partners subquery (3). The method signature
    // lists userServerId first, so reordering either side without the other silently matches on
    // the wrong columns.
    final String _sql = "select * from conversations where itemId == ? and itemType == ? and partnerId in (select id from partners where userServerId == ? ) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.d(_sql, 3);
    // The bind indices are 1-based and must match the position of each ? in _sql. The 3 passed
    // when building _statement is the placeholder count and changes whenever a ? is added or
    // removed.
    int _argIndex = 1;
    _statement.c1(_argIndex, adId);
    _argIndex = 2;
    _statement.c1(_argIndex, itemType);
    _argIndex = 3;
    _statement.c1(_argIndex, userServerId);
    // The array lists every table the SQL reads, including partners, which only appears in the
    // subquery. A table added to the query belongs in this array as well.
    return CoroutinesRoom.a(__db, false, new String[]{"conversations",
        "partners"}, new Callable<ConversationModel>() {
      // This Callable and its _statement are reused by every call(), so call() does not touch
      // _statement in its finally block the way getConversation does. j runs only from finalize,
      // once the Callable itself is collected.
      @Override
      protected void finalize() {
        _statement.j();
      }

      @Override
      @Nullable
      public ConversationModel call() throws Exception {
        final Cursor _cursor = DBUtil.c(MessagingConversationDAO_Impl.__getDatabase(MessagingConversationDAO_Impl.this), _statement, false, null);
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
          final int _cursorIndexOfIsAvailable = CursorUtil.e(_cursor, "isAvailable");
          final int _cursorIndexOfLastMessageAttachmentCount = CursorUtil.e(_cursor, "lastMessageAttachmentCount");
          final int _cursorIndexOfUnreadMessages = CursorUtil.e(_cursor, "unreadMessages");
          final int _cursorIndexOfShouldLoadMoreConversations = CursorUtil.e(_cursor, "shouldLoadMoreConversations");
          final int _cursorIndexOfSelectedToBulkDeletion = CursorUtil.e(_cursor, "selectedToBulkDeletion");
          final int _cursorIndexOfInitializedStatus = CursorUtil.e(_cursor, "initializedStatus");
          final int _cursorIndexOfMessageTemplateList = CursorUtil.e(_cursor, "messageTemplateList");
          final int _cursorIndexOfHeaderTitle = CursorUtil.e(_cursor, "header_title");
          final int _cursorIndexOfHeaderContent = CursorUtil.e(_cursor, "header_content");
          final int _cursorIndexOfHeaderShowMoreText = CursorUtil.e(_cursor, "header_showMoreText");
          final int _cursorIndexOfHeaderIcon = CursorUtil.e(_cursor, "header_icon");
          final int _cursorIndexOfHeaderUpdatedAt = CursorUtil.e(_cursor, "header_updatedAt");
          final int _cursorIndexOfRealTimeStatus = CursorUtil.e(_cursor, "realTime_status");
          final int _cursorIndexOfRealTimeJid = CursorUtil.e(_cursor, "realTime_jid");
          final int _cursorIndexOfRealTimeIsTyping = CursorUtil.e(_cursor, "realTime_isTyping");
          final int _cursorIndexOfRealTimeUpdateAt = CursorUtil.e(_cursor, "realTime_updateAt");
          final int _cursorIndexOfSolveTecId = CursorUtil.e(_cursor, "solveTec_id");
          final int _cursorIndexOfSolveTecName = CursorUtil.e(_cursor, "solveTec_name");
          final int _cursorIndexOfSolveTecAvatarUrl = CursorUtil.e(_cursor, "solveTec_avatarUrl");
          final int _cursorIndexOfSolveTecStatus = CursorUtil.e(_cursor, "solveTec_status");
          final int _cursorIndexOfSolveTecRatingAverage = CursorUtil.e(_cursor, "solveTec_ratingAverage");
          final int _cursorIndexOfSolveTecAmountReviews = CursorUtil.e(_cursor, "solveTec_amountReviews");
          final int _cursorIndexOfSolveTecReplyTime = CursorUtil.e(_cursor, "solveTec_replyTime");
          final int _cursorIndexOfSolveTecIsVerified = CursorUtil.e(_cursor, "solveTec_isVerified");
          final int _cursorIndexOfSolveTecMemberSince = CursorUtil.e(_cursor, "solveTec_memberSince");
          final int _cursorIndexOfSolveTecLocation = CursorUtil.e(_cursor, "solveTec_location");
          final ConversationModel _result;
          // No matching row yields null for that query run instead of an error.
          if (_cursor.moveToFirst()) {
            final HeaderEmbeddedModel _tmpHeader;
            if (_cursor.isNull(_cursorIndexOfHeaderTitle) && _cursor.isNull(_cursorIndexOfHeaderContent) && _cursor.isNull(_cursorIndexOfHeaderShowMoreText) && _cursor.isNull(_cursorIndexOfHeaderIcon) && _cursor.isNull(_cursorIndexOfHeaderUpdatedAt)) {
              _tmpHeader = null;
            } else {
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfHeaderTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfHeaderTitle);
              }
              final String _tmpContent;
              if (_cursor.isNull(_cursorIndexOfHeaderContent)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(_cursorIndexOfHeaderContent);
              }
              final String _tmpShowMoreText;
              if (_cursor.isNull(_cursorIndexOfHeaderShowMoreText)) {
                _tmpShowMoreText = null;
              } else {
                _tmpShowMoreText = _cursor.getString(_cursorIndexOfHeaderShowMoreText);
              }
              final Integer _tmpIcon;
              if (_cursor.isNull(_cursorIndexOfHeaderIcon)) {
                _tmpIcon = null;
              } else {
                _tmpIcon = _cursor.getInt(_cursorIndexOfHeaderIcon);
              }
              final Long _tmp_updatedAt;
              if (_cursor.isNull(_cursorIndexOfHeaderUpdatedAt)) {
                _tmp_updatedAt = null;
              } else {
                _tmp_updatedAt = _cursor.getLong(_cursorIndexOfHeaderUpdatedAt);
              }
              final Date _tmpUpdatedAt;
              _tmpUpdatedAt = MessagingConversationDAO_Impl.__getDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp_updatedAt);
              _tmpHeader = new HeaderEmbeddedModel(_tmpTitle,_tmpContent,_tmpShowMoreText,_tmpIcon,_tmpUpdatedAt);
            }
            final RealTimeEmbeddedModel _tmpRealTime;
            if (_cursor.isNull(_cursorIndexOfRealTimeStatus) && _cursor.isNull(_cursorIndexOfRealTimeJid) && _cursor.isNull(_cursorIndexOfRealTimeIsTyping) && _cursor.isNull(_cursorIndexOfRealTimeUpdateAt)) {
              _tmpRealTime = null;
            } else {
              final String _tmpStatus;
              _tmpStatus = _cursor.getString(_cursorIndexOfRealTimeStatus);
              final String _tmpJid;
              if (_cursor.isNull(_cursorIndexOfRealTimeJid)) {
                _tmpJid = null;
              } else {
                _tmpJid = _cursor.getString(_cursorIndexOfRealTimeJid);
              }
              final boolean _tmpIsTyping;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfRealTimeIsTyping);
              _tmpIsTyping = _tmp_1 != 0;
              final Long _tmp_updateAt;
              if (_cursor.isNull(_cursorIndexOfRealTimeUpdateAt)) {
                _tmp_updateAt = null;
              } else {
                _tmp_updateAt = _cursor.getLong(_cursorIndexOfRealTimeUpdateAt);
              }
              final Date _tmpUpdateAt;
              _tmpUpdateAt = MessagingConversationDAO_Impl.__getDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp_updateAt);
              _tmpRealTime = new RealTimeEmbeddedModel(_tmpStatus,_tmpJid,_tmpIsTyping,_tmpUpdateAt);
            }
            final SolveTec _tmpSolveTec;
            // Same all-NULL rule as in getConversation. One set solveTec_ column is enough to
            // build the object.
            if (_cursor.isNull(_cursorIndexOfSolveTecId) && _cursor.isNull(_cursorIndexOfSolveTecName) && _cursor.isNull(_cursorIndexOfSolveTecAvatarUrl) && _cursor.isNull(_cursorIndexOfSolveTecStatus) && _cursor.isNull(_cursorIndexOfSolveTecRatingAverage) && _cursor.isNull(_cursorIndexOfSolveTecAmountReviews) && _cursor.isNull(_cursorIndexOfSolveTecReplyTime) && _cursor.isNull(_cursorIndexOfSolveTecIsVerified) && _cursor.isNull(_cursorIndexOfSolveTecMemberSince) && _cursor.isNull(_cursorIndexOfSolveTecLocation)) {
              _tmpSolveTec = null;
            } else {
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfSolveTecId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfSolveTecName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfSolveTecName);
              }
              final String _tmpAvatarUrl;
              if (_cursor.isNull(_cursorIndexOfSolveTecAvatarUrl)) {
                _tmpAvatarUrl = null;
              } else {
                _tmpAvatarUrl = _cursor.getString(_cursorIndexOfSolveTecAvatarUrl);
              }
              final String _tmpStatus_1;
              if (_cursor.isNull(_cursorIndexOfSolveTecStatus)) {
                _tmpStatus_1 = null;
              } else {
                _tmpStatus_1 = _cursor.getString(_cursorIndexOfSolveTecStatus);
              }
              final Double _tmpRatingAverage;
              if (_cursor.isNull(_cursorIndexOfSolveTecRatingAverage)) {
                _tmpRatingAverage = null;
              } else {
                _tmpRatingAverage = _cursor.getDouble(_cursorIndexOfSolveTecRatingAverage);
              }
              final Integer _tmpAmountReviews;
              if (_cursor.isNull(_cursorIndexOfSolveTecAmountReviews)) {
                _tmpAmountReviews = null;
              } else {
                _tmpAmountReviews = _cursor.getInt(_cursorIndexOfSolveTecAmountReviews);
              }
              final String _tmpReplyTime;
              if (_cursor.isNull(_cursorIndexOfSolveTecReplyTime)) {
                _tmpReplyTime = null;
              } else {
                _tmpReplyTime = _cursor.getString(_cursorIndexOfSolveTecReplyTime);
              }
              final Boolean _tmpIsVerified;
              final Integer _tmp_2;
              // Same three-state mapping as in getConversation: NULL becomes null, 0 becomes
              // false, and anything else becomes true.
              if (_cursor.isNull(_cursorIndexOfSolveTecIsVerified)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfSolveTecIsVerified);
              }
              if (_tmp_2 == null) {
                _tmpIsVerified = null;
              } else {
                _tmpIsVerified = _tmp_2 != 0;
              }
              final String _tmpMemberSince;
              if (_cursor.isNull(_cursorIndexOfSolveTecMemberSince)) {
                _tmpMemberSince = null;
              } else {
                _tmpMemberSince = _cursor.getString(_cursorIndexOfSolveTecMemberSince);
              }
              final String _tmpLocation;
              if (_cursor.isNull(_cursorIndexOfSolveTecLocation)) {
                _tmpLocation = null;
              } else {
                _tmpLocation = _cursor.getString(_cursorIndexOfSolveTecLocation);
              }
              _tmpSolveTec = new SolveTec(_tmpId,_tmpName,_tmpAvatarUrl,_tmpStatus_1,_tmpRatingAverage,_tmpAmountReviews,_tmpReplyTime,_tmpIsVerified,_tmpMemberSince,_tmpLocation);
            }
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
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfItemIntegrationList);
            _tmpItemIntegrationList = MessagingConversationDAO_Impl.__getListOfStringTypeConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_3);
            if (_tmpItemIntegrationList == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            }
            _result.setItemIntegrationList(_tmpItemIntegrationList);
            final List<String> _tmpItemCategoryIds;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfItemCategoryIds);
            _tmpItemCategoryIds = MessagingConversationDAO_Impl.__getListOfStringTypeConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_4);
            if (_tmpItemCategoryIds == null) {
              // The same non-null rule as in getConversation applies here. A null category list
              // aborts this query run with IllegalStateException.
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            }
            _result.setItemCategoryIds(_tmpItemCategoryIds);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfItemCustomParameters)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfItemCustomParameters);
            }
            _result.setItemCustomParameters(MessagingConversationDAO_Impl.__getMapTypeConverter(MessagingConversationDAO_Impl.this).mapFromString(_tmp_5));
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfIntegrationContextList)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfIntegrationContextList);
            }
            _result.setIntegrationContextList(MessagingConversationDAO_Impl.__getIntegrationContextListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfConversationAlertList)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfConversationAlertList);
            }
            _result.setConversationAlertList(MessagingConversationDAO_Impl.__getConversationAlertListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_7));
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
            final Long _tmp_8;
            if (_cursor.isNull(_cursorIndexOfLastMessageDate)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfLastMessageDate);
            }
            _tmpLastMessageDate = MessagingConversationDAO_Impl.__getDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp_8);
            _result.setLastMessageDate(_tmpLastMessageDate);
            final String _tmpPageHash;
            if (_cursor.isNull(_cursorIndexOfPageHash)) {
              _tmpPageHash = null;
            } else {
              _tmpPageHash = _cursor.getString(_cursorIndexOfPageHash);
            }
            _result.setPageHash(_tmpPageHash);
            final boolean _tmpIsAvailable;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_9 != 0;
            _result.setAvailable(_tmpIsAvailable);
            final int _tmpLastMessageAttachmentCount;
            _tmpLastMessageAttachmentCount = _cursor.getInt(_cursorIndexOfLastMessageAttachmentCount);
            _result.setLastMessageAttachmentCount(_tmpLastMessageAttachmentCount);
            final int _tmpUnreadMessages;
            _tmpUnreadMessages = _cursor.getInt(_cursorIndexOfUnreadMessages);
            _result.setUnreadMessages(_tmpUnreadMessages);
            final boolean _tmpShouldLoadMoreConversations;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfShouldLoadMoreConversations);
            _tmpShouldLoadMoreConversations = _tmp_10 != 0;
            _result.setShouldLoadMoreConversations(_tmpShouldLoadMoreConversations);
            final boolean _tmpSelectedToBulkDeletion;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfSelectedToBulkDeletion);
            _tmpSelectedToBulkDeletion = _tmp_11 != 0;
            _result.setSelectedToBulkDeletion(_tmpSelectedToBulkDeletion);
            final int _tmpInitializedStatus;
            _tmpInitializedStatus = _cursor.getInt(_cursorIndexOfInitializedStatus);
            _result.setInitializedStatus(_tmpInitializedStatus);
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfMessageTemplateList)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfMessageTemplateList);
            }
            _result.setMessageTemplateList(MessagingConversationDAO_Impl.__getMessageTemplateListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_12));
            _result.setHeader(_tmpHeader);
            _result.setRealTime(_tmpRealTime);
            _result.setSolveTec(_tmpSolveTec);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. _statement must stay usable for later runs of
          // call().
          _cursor.close();
        }
      }
    });
  }

}
