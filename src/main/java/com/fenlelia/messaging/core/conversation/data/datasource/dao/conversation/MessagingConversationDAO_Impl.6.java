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

/**
 * Reads rows of the conversations table into ConversationModel. Plain columns go to setters, and
 * prefixed columns (header_, realTime_, solveTec_) go to embedded objects. Each embedded
 * object is null only when all of its columns are NULL.
 */
public final class MessagingConversationDAO_Impl extends MessagingConversationDAO {
  private final RoomDatabase __db;

  /**
   * Observes the single conversation whose conversationId column equals the given id. That column
   * is what the model stores as conversationServerId (see the mapping below), so callers pass the
   * server-side id, not the numeric row id.
   */
  @Override
  public Flow<ConversationModel> getConversationFlow(final String conversationId) {
    // "limit 1" lets at most one row reach the cursor, even if several rows share a
    // conversationId. There is no order by, so which of them is returned is left to SQLite.
    final String _sql = "select * from conversations where conversationId == ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind positions start at 1, and acquire(_sql, 1) reserves exactly this one argument.
    int _argIndex = 1;
    _statement.bindString(_argIndex, conversationId);
    // Re-runs call() and emits a fresh result whenever the "conversations" table is invalidated.
    // Invalidation works per table, so a write to any conversation triggers a re-query, not just a
    // write to the matching one. The false flag means the read is not wrapped in a transaction.
    // The flow emits null while no row matches, so collectors must accept null.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"conversations"}, new Callable<ConversationModel>() {
      // The statement is bound once and reused every time the flow re-runs call(), so j() is not
      // called in call()'s finally block as it is in the suspend lookup. Here it is called only
      // from this Callable's finalize(), once the Callable becomes unreachable.
      @Override
      protected void finalize() {
        _statement.j();
      }

      @Override
      @Nullable
      public ConversationModel call() throws Exception {
        // Runs again on every re-query. The finally block closes the cursor even when a converter
        // throws, so a failed mapping does not leave it open.
        final Cursor _cursor = DBUtil.query(MessagingConversationDAO_Impl.accessDb(MessagingConversationDAO_Impl.this), _statement, false, null);
        try {
          // These names must match the table's columns exactly, including the uneven ones.
          // "itemIntegration" feeds itemIntegrationList, "conversationId" feeds
          // conversationServerId and "isAvailable" feeds available. The real-time timestamp column
          // is "realTime_updateAt", not "realTime_updatedAt".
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
          final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "header_title");
          final int _cursorIndexOfContent = CursorUtil.e(_cursor, "header_content");
          final int _cursorIndexOfShowMoreText = CursorUtil.e(_cursor, "header_showMoreText");
          final int _cursorIndexOfIcon = CursorUtil.e(_cursor, "header_icon");
          final int _cursorIndexOfUpdatedAt = CursorUtil.e(_cursor, "header_updatedAt");
          final int _cursorIndexOfStatus = CursorUtil.e(_cursor, "realTime_status");
          final int _cursorIndexOfJid = CursorUtil.e(_cursor, "realTime_jid");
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
          final ConversationModel _result;
          // With no matching row, moveToFirst() is false and the result is null. A missing
          // conversation never raises an exception here.
          if (_cursor.moveToFirst()) {
            final HeaderEmbeddedModel _tmpHeader;
            // The header is null only when all five header_ columns are NULL. A single non-null
            // column is enough to build a header: with only header_icon = 3, the header gets icon
            // 3 and null title, content, show-more text and date.
            if (((_cursor.isNull(_cursorIndexOfTitle)) && (_cursor.isNull(_cursorIndexOfContent)) && (_cursor.isNull(_cursorIndexOfShowMoreText)) && (_cursor.isNull(_cursorIndexOfIcon)) && (_cursor.isNull(_cursorIndexOfUpdatedAt)))) {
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
              final Date _tmpUpdatedAt = MessagingConversationDAO_Impl.accessDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp);
              _tmpHeader = new HeaderEmbeddedModel(_tmpTitle,_tmpContent,_tmpShowMoreText,_tmpIcon,_tmpUpdatedAt);
            }
            final RealTimeEmbeddedModel _tmpRealTime;
            // Same rule for real-time state: it is null only if all four realTime_ columns are
            // NULL.
            if (((_cursor.isNull(_cursorIndexOfStatus)) && (_cursor.isNull(_cursorIndexOfJid)) && (_cursor.isNull(_cursorIndexOfIsTyping)) && (_cursor.isNull(_cursorIndexOfUpdatedAt_1)))) {
              _tmpRealTime = null;
            } else {
              final String _tmpStatus;
              // Status is read without a null check, unlike jid and the timestamp, and isTyping is
              // read the same way. So a row where only realTime_jid is set still builds the model,
              // with whatever the cursor returns for those NULL cells.
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              final String _tmpJid;
              if (_cursor.isNull(_cursorIndexOfJid)) {
                _tmpJid = null;
              } else {
                _tmpJid = _cursor.getString(_cursorIndexOfJid);
              }
              final boolean _tmpIsTyping;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsTyping);
              // Booleans are stored as integers and any non-zero value counts as true, e.g. 2 →
              // true, 0 → false. The same rule applies to isAvailable, shouldLoadMoreConversations
              // and selectedToBulkDeletion.
              _tmpIsTyping = _tmp_1 != 0;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt_1)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt_1);
              }
              final Date _tmpUpdatedAt_1 = MessagingConversationDAO_Impl.accessDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp_2);
              _tmpRealTime = new RealTimeEmbeddedModel(_tmpStatus,_tmpJid,_tmpIsTyping,_tmpUpdatedAt_1);
            }
            final SolveTec _tmpSolveTec;
            // Trust signals are null only when all ten solveTec_ columns are NULL. Otherwise
            // each column except the id keeps its own null.
            if (((_cursor.isNull(_cursorIndexOfId_1)) && (_cursor.isNull(_cursorIndexOfName)) && (_cursor.isNull(_cursorIndexOfAvatarUrl)) && (_cursor.isNull(_cursorIndexOfStatus_1)) && (_cursor.isNull(_cursorIndexOfRatingAverage)) && (_cursor.isNull(_cursorIndexOfAmountReviews)) && (_cursor.isNull(_cursorIndexOfReplyTime)) && (_cursor.isNull(_cursorIndexOfIsVerified)) && (_cursor.isNull(_cursorIndexOfMemberSince)) && (_cursor.isNull(_cursorIndexOfLocation)))) {
              _tmpSolveTec = null;
            } else {
              final String _tmpId;
              // The id is read without a null check. If only, say, solveTec_name is set, the
              // SolveTec is built with whatever the cursor returns for a NULL id.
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
              if (_cursor.isNull(_cursorIndexOfIsVerified)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsVerified);
              }
              // Kept three-valued: a NULL cell stays null rather than becoming false, so "unknown"
              // and "not verified" remain distinct. For example 1 → true, 0 → false, NULL → null.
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
            _result = new ConversationModel();
            final long _tmpId_1;
            // id, partnerId, itemId and itemType are read without null checks, so the mapping
            // treats these columns as always present.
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
            // The cell goes to the converter without a null check. A null list from listFromString
            // throws IllegalStateException, which escapes call() after the finally block closes
            // the cursor. In the flow that error reaches the collector instead of an emission.
            _tmp_4 = _cursor.getString(_cursorIndexOfItemIntegrationList);
            _tmpItemIntegrationList = MessagingConversationDAO_Impl.accessListOfStringTypeConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_4);
            if (_tmpItemIntegrationList == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            }
            _result.setItemIntegrationList(_tmpItemIntegrationList);
            final List<String> _tmpItemCategoryIds;
            final String _tmp_5;
            // Same non-null rule for category ids: a null converter result aborts the whole read
            // rather than storing null.
            _tmp_5 = _cursor.getString(_cursorIndexOfItemCategoryIds);
            _tmpItemCategoryIds = MessagingConversationDAO_Impl.accessListOfStringTypeConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_5);
            if (_tmpItemCategoryIds == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            }
            _result.setItemCategoryIds(_tmpItemCategoryIds);
            final String _tmp_6;
            // Unlike the two lists above, custom parameters, integration contexts, alerts and
            // message templates pass NULL cells on to their converters as null. Whatever those
            // converters return is stored without a non-null check.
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
            if (_cursor.isNull(_cursorIndexOfLastMessageDate)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfLastMessageDate);
            }
            // lastMessageDate, header_updatedAt and realTime_updateAt all go through the same date
            // converter. A change in how dates are stored must therefore keep all three columns in
            // step.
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
            _tmpInitializedStatus = _cursor.getInt(_cursorIndexOfInitializedStatus);
            _result.setInitializedStatus(_tmpInitializedStatus);
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfMessageTemplateList)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfMessageTemplateList);
            }
            _result.setMessageTemplateList(MessagingConversationDAO_Impl.accessMessageTemplateListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_13));
            // The embedded parts are attached only after every scalar field has been set. A null
            // here means all of that part's columns were NULL, as decided above.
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

  /**
   * One-shot suspend lookup by server id. It uses the same SQL and the same row mapping as
   * getConversationFlow, so any change to the table's columns must be made in both places. The
   * result comes back through the continuation, hence the Object return type. It yields null when
   * no row matches.
   */
  @Override
  public Object getConversationFromServerId$messaging_core_release(final String serverId,
      final Continuation<? super ConversationModel> continuation) {
    final String _sql = "select * from conversations where conversationId == ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, serverId);
    // The signal is handed to CoroutinesRoom.execute so that cancelling the calling coroutine can
    // cancel the read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ConversationModel>() {
      @Override
      @Nullable
      public ConversationModel call() throws Exception {
        // Runs once per call. The mapping from here on matches getConversationFlow's, including
        // which columns are null-checked and which are not.
        final Cursor _cursor = DBUtil.query(MessagingConversationDAO_Impl.accessDb(MessagingConversationDAO_Impl.this), _statement, false, null);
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
          final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "header_title");
          final int _cursorIndexOfContent = CursorUtil.e(_cursor, "header_content");
          final int _cursorIndexOfShowMoreText = CursorUtil.e(_cursor, "header_showMoreText");
          final int _cursorIndexOfIcon = CursorUtil.e(_cursor, "header_icon");
          final int _cursorIndexOfUpdatedAt = CursorUtil.e(_cursor, "header_updatedAt");
          final int _cursorIndexOfStatus = CursorUtil.e(_cursor, "realTime_status");
          final int _cursorIndexOfJid = CursorUtil.e(_cursor, "realTime_jid");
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
          final ConversationModel _result;
          if (_cursor.moveToFirst()) {
            final HeaderEmbeddedModel _tmpHeader;
            // Same all-NULL rule as in getConversationFlow: the header is null only when every
            // header_ column is NULL.
            if (((_cursor.isNull(_cursorIndexOfTitle)) && (_cursor.isNull(_cursorIndexOfContent)) && (_cursor.isNull(_cursorIndexOfShowMoreText)) && (_cursor.isNull(_cursorIndexOfIcon)) && (_cursor.isNull(_cursorIndexOfUpdatedAt)))) {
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
              final Date _tmpUpdatedAt = MessagingConversationDAO_Impl.accessDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp);
              _tmpHeader = new HeaderEmbeddedModel(_tmpTitle,_tmpContent,_tmpShowMoreText,_tmpIcon,_tmpUpdatedAt);
            }
            final RealTimeEmbeddedModel _tmpRealTime;
            if (((_cursor.isNull(_cursorIndexOfStatus)) && (_cursor.isNull(_cursorIndexOfJid)) && (_cursor.isNull(_cursorIndexOfIsTyping)) && (_cursor.isNull(_cursorIndexOfUpdatedAt_1)))) {
              _tmpRealTime = null;
            } else {
              final String _tmpStatus;
              // Status is read without a null check here too, matching the flow's mapping.
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              final String _tmpJid;
              if (_cursor.isNull(_cursorIndexOfJid)) {
                _tmpJid = null;
              } else {
                _tmpJid = _cursor.getString(_cursorIndexOfJid);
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
              final Date _tmpUpdatedAt_1 = MessagingConversationDAO_Impl.accessDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp_2);
              _tmpRealTime = new RealTimeEmbeddedModel(_tmpStatus,_tmpJid,_tmpIsTyping,_tmpUpdatedAt_1);
            }
            final SolveTec _tmpSolveTec;
            if (((_cursor.isNull(_cursorIndexOfId_1)) && (_cursor.isNull(_cursorIndexOfName)) && (_cursor.isNull(_cursorIndexOfAvatarUrl)) && (_cursor.isNull(_cursorIndexOfStatus_1)) && (_cursor.isNull(_cursorIndexOfRatingAverage)) && (_cursor.isNull(_cursorIndexOfAmountReviews)) && (_cursor.isNull(_cursorIndexOfReplyTime)) && (_cursor.isNull(_cursorIndexOfIsVerified)) && (_cursor.isNull(_cursorIndexOfMemberSince)) && (_cursor.isNull(_cursorIndexOfLocation)))) {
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
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfItemIntegrationList);
            _tmpItemIntegrationList = MessagingConversationDAO_Impl.accessListOfStringTypeConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_4);
            // A null converter result for either string list aborts this lookup with
            // IllegalStateException. The finally block still closes the cursor and calls j().
            if (_tmpItemIntegrationList == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            }
            _result.setItemIntegrationList(_tmpItemIntegrationList);
            final List<String> _tmpItemCategoryIds;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfItemCategoryIds);
            _tmpItemCategoryIds = MessagingConversationDAO_Impl.accessListOfStringTypeConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_5);
            if (_tmpItemCategoryIds == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            }
            _result.setItemCategoryIds(_tmpItemCategoryIds);
            final String _tmp_6;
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
            _tmpInitializedStatus = _cursor.getInt(_cursorIndexOfInitializedStatus);
            _result.setInitializedStatus(_tmpInitializedStatus);
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfMessageTemplateList)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfMessageTemplateList);
            }
            _result.setMessageTemplateList(MessagingConversationDAO_Impl.accessMessageTemplateListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_13));
            _result.setHeader(_tmpHeader);
            _result.setRealTime(_tmpRealTime);
            _result.setSolveTec(_tmpSolveTec);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs exactly once, so j() follows the cursor close in the same finally
          // block. It runs whether the mapping returned a model, returned null or threw.
          _statement.j();
        }
      }
    }, continuation);
  }
}
