package com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenlelia.messaging.core.common.data.action.ConfigureRealTime;
import com.fenlelia.messaging.core.common.data.database.model.RealTimeEmbeddedModel;
import com.fenlelia.messaging.core.common.data.database.model.UserModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.HeaderEmbeddedModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel;
import com.fenlelia.messaging.core.conversation.data.model.SolveTec;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Maps the conversations table to ConversationModel and back. Columns named with a header_,
 * realTime_ or solveTec_ prefix fill embedded objects rather than fields of the model itself.
 * Every write below runs inside its own transaction.
 */
public final class MessagingConversationDAO_Impl extends MessagingConversationDAO {
  private final RoomDatabase __db;

  @Override
  public Object unsortedConversationList(final Continuation<? super List<ConversationModel>> $completion) {
    // Rows with initializedStatus 2 are left out. Without an ORDER BY clause SQLite guarantees no
    // row order, so callers must sort the result themselves.
    final String _sql = "select * from conversations where initializedStatus != 2 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.d(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.a();
    return CoroutinesRoom.b(__db, false, _cancellationSignal, new Callable<List<ConversationModel>>() {
      @Override
      @NonNull
      public List<ConversationModel> call() throws Exception {
        final Cursor _cursor = DBUtil.c(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once, before the row loop, and reused for every
          // row. Renaming a column means changing the string here as well.
          final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
          final int _cursorIndexOfPartnerId = CursorUtil.e(_cursor, "partnerId");
          final int _cursorIndexOfItemId = CursorUtil.e(_cursor, "itemId");
          final int _cursorIndexOfItemType = CursorUtil.e(_cursor, "itemType");
          final int _cursorIndexOfItemPrice = CursorUtil.e(_cursor, "itemPrice");
          final int _cursorIndexOfItemImage = CursorUtil.e(_cursor, "itemImage");
          final int _cursorIndexOfItemName = CursorUtil.e(_cursor, "itemName");
          final int _cursorIndexOfItemOwnerId = CursorUtil.e(_cursor, "itemOwnerId");
          final int _cursorIndexOfItemOwnerType = CursorUtil.e(_cursor, "itemOwnerType");
          // The column is named itemIntegration but fills itemIntegrationList. Keep the two in
          // step when renaming either one.
          final int _cursorIndexOfItemIntegrationList = CursorUtil.e(_cursor, "itemIntegration");
          final int _cursorIndexOfItemCategoryIds = CursorUtil.e(_cursor, "itemCategoryIds");
          final int _cursorIndexOfItemCustomParameters = CursorUtil.e(_cursor, "itemCustomParameters");
          final int _cursorIndexOfIntegrationContextList = CursorUtil.e(_cursor, "integrationContextList");
          final int _cursorIndexOfConversationAlertList = CursorUtil.e(_cursor, "conversationAlertList");
          // The conversationId column holds the server-side id and is stored in
          // conversationServerId, not in id.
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
          // The list is sized up front to the cursor's row count, so an empty result gives an
          // empty list, never null.
          final List<ConversationModel> _result = new ArrayList<ConversationModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ConversationModel _item;
            final HeaderEmbeddedModel _tmpHeader;
            // The header object is null only when all five header_ columns are null. If even one
            // is set, a HeaderEmbeddedModel is built and the missing parts stay null.
            if (!(_cursor.isNull(_cursorIndexOfHeaderTitle) && _cursor.isNull(_cursorIndexOfHeaderContent) && _cursor.isNull(_cursorIndexOfHeaderShowMoreText) && _cursor.isNull(_cursorIndexOfHeaderIcon) && _cursor.isNull(_cursorIndexOfHeaderUpdatedAt))) {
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
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfHeaderUpdatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfHeaderUpdatedAt);
              }
              final Date _tmpUpdatedAt;
              // A NULL timestamp is handed to the converter as null, and the converter decides
              // what Date, if any, comes back.
              _tmpUpdatedAt = getDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp);
              _tmpHeader = new HeaderEmbeddedModel(_tmpTitle,_tmpContent,_tmpShowMoreText,_tmpIcon,_tmpUpdatedAt);
            } else {
              _tmpHeader = null;
            }
            final RealTimeEmbeddedModel _tmpRealTime;
            // The real-time object is null only when all four realTime_ columns are null. If any
            // one is present, the model is built from all four.
            if (!(_cursor.isNull(_cursorIndexOfRealTimeStatus) && _cursor.isNull(_cursorIndexOfRealTimeJid) && _cursor.isNull(_cursorIndexOfRealTimeIsTyping) && _cursor.isNull(_cursorIndexOfRealTimeUpdateAt))) {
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
              // Any non-zero integer reads as true; only 0 reads as false.
              _tmpIsTyping = _tmp_1 != 0;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfRealTimeUpdateAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfRealTimeUpdateAt);
              }
              final Date _tmpUpdateAt;
              _tmpUpdateAt = getDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp_2);
              _tmpRealTime = new RealTimeEmbeddedModel(_tmpStatus,_tmpJid,_tmpIsTyping,_tmpUpdateAt);
            } else {
              _tmpRealTime = null;
            }
            final SolveTec _tmpSolveTec;
            // The trust signals object is null only when all ten solveTec_ columns are null.
            // One non-null column, say only a location, is enough to build it, with every other
            // field null.
            if (!(_cursor.isNull(_cursorIndexOfSolveTecId) && _cursor.isNull(_cursorIndexOfSolveTecName) && _cursor.isNull(_cursorIndexOfSolveTecAvatarUrl) && _cursor.isNull(_cursorIndexOfSolveTecStatus) && _cursor.isNull(_cursorIndexOfSolveTecRatingAverage) && _cursor.isNull(_cursorIndexOfSolveTecAmountReviews) && _cursor.isNull(_cursorIndexOfSolveTecReplyTime) && _cursor.isNull(_cursorIndexOfSolveTecIsVerified) && _cursor.isNull(_cursorIndexOfSolveTecMemberSince) && _cursor.isNull(_cursorIndexOfSolveTecLocation))) {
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
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfSolveTecIsVerified)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfSolveTecIsVerified);
              }
              // Verification has three states. NULL stays null, 0 becomes false, and any other
              // stored integer becomes true, so 2 or -1 also read as verified.
              if (_tmp_3 == null) {
                _tmpIsVerified = null;
              } else {
                _tmpIsVerified = _tmp_3 != 0;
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
            } else {
              _tmpSolveTec = null;
            }
            // The model is built with the no-argument constructor and then filled through setters.
            // The embedded objects prepared above are attached last.
            _item = new ConversationModel();
            final long _tmpId_1;
            // The id and partnerId columns are read as primitive longs with no null branch.
            _tmpId_1 = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId_1);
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
            final List<String> _tmpItemIntegrationList;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfItemIntegrationList);
            _tmpItemIntegrationList = getListOfStringTypeConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_4);
            // A null from the list converter aborts the whole query with IllegalStateException, so
            // the caller gets no partial list. The nullable list columns further down have no such
            // check and pass the converter result straight to the setter.
            if (_tmpItemIntegrationList == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            }
            _item.setItemIntegrationList(_tmpItemIntegrationList);
            final List<String> _tmpItemCategoryIds;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfItemCategoryIds);
            _tmpItemCategoryIds = getListOfStringTypeConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_5);
            // Same rule as the integration list: a null category list fails the entire read rather
            // than being skipped.
            if (_tmpItemCategoryIds == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            }
            _item.setItemCategoryIds(_tmpItemCategoryIds);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfItemCustomParameters)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfItemCustomParameters);
            }
            // A NULL custom-parameters column reaches mapFromString as null. Whatever it returns
            // is stored without a null check.
            _item.setItemCustomParameters(getMapTypeConverter(MessagingConversationDAO_Impl.this).mapFromString(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIntegrationContextList)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfIntegrationContextList);
            }
            _item.setIntegrationContextList(getIntegrationContextListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConversationAlertList)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfConversationAlertList);
            }
            _item.setConversationAlertList(getConversationAlertListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_8));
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
            final Date _tmpLastMessageDate;
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfLastMessageDate)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfLastMessageDate);
            }
            _tmpLastMessageDate = getDateTypeConverter(MessagingConversationDAO_Impl.this).fromTimestamp(_tmp_9);
            _item.setLastMessageDate(_tmpLastMessageDate);
            final String _tmpPageHash;
            if (_cursor.isNull(_cursorIndexOfPageHash)) {
              _tmpPageHash = null;
            } else {
              _tmpPageHash = _cursor.getString(_cursorIndexOfPageHash);
            }
            _item.setPageHash(_tmpPageHash);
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
            final int _tmpInitializedStatus;
            // Stored as read. Because of the query filter, 2 never appears in this list.
            _tmpInitializedStatus = _cursor.getInt(_cursorIndexOfInitializedStatus);
            _item.setInitializedStatus(_tmpInitializedStatus);
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfMessageTemplateList)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfMessageTemplateList);
            }
            _item.setMessageTemplateList(getMessageTemplateListConverter(MessagingConversationDAO_Impl.this).listFromString(_tmp_13));
            // Each of these may be null when all of its prefixed columns were null.
            _item.setHeader(_tmpHeader);
            _item.setRealTime(_tmpRealTime);
            _item.setSolveTec(_tmpSolveTec);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.j();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateConversation(final ConversationModel conversation,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.c(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // If handle throws, the transaction ends without being marked successful, so none of its
        // changes are kept. The returned total is whatever count the adapter reports.
        __db.beginTransaction();
        try {
          final int _total = getUpdateConversationModelAdapter(MessagingConversationDAO_Impl.this).handle(conversation);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateConversationAlertList(final String conversationId,
      final String alertContextList, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.c(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement comes from a shared holder and must be handed back in the outer finally.
        // Without that, an exception during execution would keep it from being reused.
        final SupportSQLiteStatement _stmt = getUpdateConversationAlertListStatement(MessagingConversationDAO_Impl.this).acquire();
        // Argument positions start at 1 and follow the placeholder order in the statement. Here
        // the alert list is first and the conversation id second.
        int _argIndex = 1;
        _stmt.c1(_argIndex, alertContextList);
        _argIndex = 2;
        // A null conversationId is bound through its own branch. The alert list has no such
        // branch.
        if (conversationId == null) {
          _stmt.Z1(_argIndex);
        } else {
          _stmt.c1(_argIndex, conversationId);
        }
        // The transaction is opened only after all arguments are bound. It is closed before the
        // statement is released.
        try {
          __db.beginTransaction();
          try {
            _stmt.G();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          getUpdateConversationAlertListStatement(MessagingConversationDAO_Impl.this).release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateConversations(final List<ConversationModel> conversationEntities,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.c(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // All conversations are updated in one transaction. A failure on any one of them
          // discards the updates to all of them.
          final int _total = getUpdateConversationModelAdapter(MessagingConversationDAO_Impl.this).handleMultiple(conversationEntities);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  protected Object updateItemData(final String id, final String itemType, final String price,
      final String image, final String name, final String itemIntegrations,
      final String itemCategoryIds, final String itemOwnerId, final String itemOwnerType,
      final String itemCustomParameters, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.c(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = getUpdateItemDataStatement(MessagingConversationDAO_Impl.this).acquire();
        // There are ten positions. Positions 2 to 9 accept null through their own branch, while
        // itemType (1) and id (10) are bound directly. The id is last, so it must stay the final
        // placeholder if columns are added.
        int _argIndex = 1;
        _stmt.c1(_argIndex, itemType);
        _argIndex = 2;
        if (price == null) {
          _stmt.Z1(_argIndex);
        } else {
          _stmt.c1(_argIndex, price);
        }
        _argIndex = 3;
        if (image == null) {
          _stmt.Z1(_argIndex);
        } else {
          _stmt.c1(_argIndex, image);
        }
        _argIndex = 4;
        if (name == null) {
          _stmt.Z1(_argIndex);
        } else {
          _stmt.c1(_argIndex, name);
        }
        _argIndex = 5;
        if (itemIntegrations == null) {
          _stmt.Z1(_argIndex);
        } else {
          _stmt.c1(_argIndex, itemIntegrations);
        }
        _argIndex = 6;
        if (itemCategoryIds == null) {
          _stmt.Z1(_argIndex);
        } else {
          _stmt.c1(_argIndex, itemCategoryIds);
        }
        _argIndex = 7;
        if (itemOwnerId == null) {
          _stmt.Z1(_argIndex);
        } else {
          _stmt.c1(_argIndex, itemOwnerId);
        }
        _argIndex = 8;
        if (itemOwnerType == null) {
          _stmt.Z1(_argIndex);
        } else {
          _stmt.c1(_argIndex, itemOwnerType);
        }
        _argIndex = 9;
        if (itemCustomParameters == null) {
          _stmt.Z1(_argIndex);
        } else {
          _stmt.c1(_argIndex, itemCustomParameters);
        }
        _argIndex = 10;
        // The id goes in the last position, after all nine item values.
        _stmt.c1(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.G();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          getUpdateItemDataStatement(MessagingConversationDAO_Impl.this).release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateMessageTemplateList(final String conversationId,
      final String messageTemplateList, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.c(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = getUpdateMessageTemplateListStatement(MessagingConversationDAO_Impl.this).acquire();
        // Both values are bound with no null branch: the template list at position 1, the
        // conversation id at position 2.
        int _argIndex = 1;
        _stmt.c1(_argIndex, messageTemplateList);
        _argIndex = 2;
        _stmt.c1(_argIndex, conversationId);
        try {
          __db.beginTransaction();
          try {
            _stmt.G();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          getUpdateMessageTemplateListStatement(MessagingConversationDAO_Impl.this).release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updatePartner$messaging_core_release(final PartnerModel partnerModel,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.c(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The partner update is done in one transaction. If handle throws, nothing is kept.
        __db.beginTransaction();
        try {
          getUpdatePartnerModelAdapter(MessagingConversationDAO_Impl.this).handle(partnerModel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateRtmStatus(final String itemId, final String conversationId,
      final String status, final ConfigureRealTime rtmConfig,
      final Continuation<? super Integer> $completion) {
    // All of the work is delegated to lambdaUpdateRtmStatus, with the arguments and the
    // continuation passed through unchanged.
    return RoomDatabaseKt.d(__db, (Function1<Continuation, Object>) __cont -> MessagingConversationDAO_Impl.this.lambdaUpdateRtmStatus(itemId, conversationId, status, rtmConfig, __cont), $completion);
  }

  @Override
  public Object updateUser$messaging_core_release(final UserModel userModel,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.c(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // Goes through the insertion adapter, so the result is the row id from insertAndReturnId
        // rather than a count of affected rows.
        __db.beginTransaction();
        try {
          final Long _result = getUserModelInsertionAdapter(MessagingConversationDAO_Impl.this).insertAndReturnId(userModel);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
