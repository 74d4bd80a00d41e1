package com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.fenlelia.messaging.core.common.data.database.model.RealTimeEmbeddedModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationAndPartnerModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.HeaderEmbeddedModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel;
import com.fenlelia.messaging.core.conversation.data.model.SolveTec;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Room-backed implementation of MessagingConversationDAO that reads through the database held in
 * __db.
 */
public final class MessagingConversationDAO_Impl extends MessagingConversationDAO {
  private final RoomDatabase __db;

  /**
   * Emits every listed conversation, paired with its partner, and emits again whenever the
   * conversations or partners table changes.
   */
  @Override
  public Flow<List<ConversationAndPartnerModel>> conversationAndPartnerListFlow() {
    // Rows with initializedStatus 2 are never listed. The rest are ordered newest lastMessageDate
    // first. SQLite sorts NULL below every value, so under desc, conversations with no
    // lastMessageDate come last.
    final String _sql = "select * from conversations where initializedStatus != 2 order by lastMessageDate desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow watches both "partners" and "conversations" because rows come from both tables:
    // conversations from the query, partners from fetchRelationshipPartners. If call() starts
    // reading another table, add it here too, or changes to that table will not re-emit the list.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"partners","conversations"}, new Callable<List<ConversationAndPartnerModel>>() {
      @Override
      @NonNull
      public List<ConversationAndPartnerModel> call() throws Exception {
        // Conversations and their partners are read in one transaction so both reads see the same
        // state of the database. Without it, a partner written between the two reads could be
        // missing or out of date for a conversation already read.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column positions are looked up once per run, before any row is read, and reused for
            // every row.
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
            final LongSparseArray<PartnerModel> _collectionRelationshipPartners = new LongSparseArray<PartnerModel>();
            // First pass: every row's partnerId is read before any conversation is built, so the
            // partners are fetched in one go, not once per row.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfPartnerId);
              _collectionRelationshipPartners.l(_tmpKey, null);
            }
            // The first pass leaves the cursor after the last row. Moving back to -1 puts it
            // before the first row, so the next moveToNext() lands on row 0. Without this, the
            // second loop would build an empty list.
            _cursor.moveToPosition(-1);
            // Must run after the first pass and before the second, so the partners are in the
            // array before rows look them up.
            fetchRelationshipPartners(_collectionRelationshipPartners);
            // The row count is known up front, so the list is sized once to hold every
            // conversation.
            final List<ConversationAndPartnerModel> _result = new ArrayList<ConversationAndPartnerModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ConversationAndPartnerModel _item;
              final HeaderEmbeddedModel _tmpHeader;
              // The header is null only when all five header_ columns are null. If any one is set,
              // a HeaderEmbeddedModel is built and the other fields stay null.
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
                // The timestamp is passed to the converter even when it is null. Null handling is
                // left to the converter, and the same applies to realTime_updateAt and
                // lastMessageDate.
                _tmpUpdatedAt = __dateTypeConverter.fromTimestamp(_tmp);
                _tmpHeader = new HeaderEmbeddedModel(_tmpTitle,_tmpContent,_tmpShowMoreText,_tmpIcon,_tmpUpdatedAt);
              } else {
                _tmpHeader = null;
              }
              final RealTimeEmbeddedModel _tmpRealTime;
              // As with the header, realTime is null only when all four realTime_ columns are
              // null. realTime_isTyping is an int, and only 0 means false.
              if (!(_cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfJid) && _cursor.isNull(_cursorIndexOfIsTyping) && _cursor.isNull(_cursorIndexOfUpdateAt))) {
                final String _tmpStatus;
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
                if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfUpdateAt);
                }
                final Date _tmpUpdateAt;
                _tmpUpdateAt = __dateTypeConverter.fromTimestamp(_tmp_2);
                _tmpRealTime = new RealTimeEmbeddedModel(_tmpStatus,_tmpJid,_tmpIsTyping,_tmpUpdateAt);
              } else {
                _tmpRealTime = null;
              }
              final SolveTec _tmpSolveTec;
              // SolveTec is null only when all ten solveTec_ columns are null. One
              // non-null column, for example only solveTec_location, still produces an object.
              if (!(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAvatarUrl) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfRatingAverage) && _cursor.isNull(_cursorIndexOfAmountReviews) && _cursor.isNull(_cursorIndexOfReplyTime) && _cursor.isNull(_cursorIndexOfIsVerified) && _cursor.isNull(_cursorIndexOfMemberSince) && _cursor.isNull(_cursorIndexOfLocation))) {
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
                // isVerified stays three-valued: NULL stays null, 0 becomes false, and any other
                // value, for example 2, becomes true.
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
              } else {
                _tmpSolveTec = null;
              }
              final ConversationModel _tmpConversation;
              _tmpConversation = new ConversationModel();
              final long _tmpId_1;
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId);
              _tmpConversation.setId(_tmpId_1);
              final long _tmpPartnerId;
              _tmpPartnerId = _cursor.getLong(_cursorIndexOfPartnerId);
              _tmpConversation.setPartnerId(_tmpPartnerId);
              final String _tmpItemId;
              _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
              _tmpConversation.setItemId(_tmpItemId);
              final String _tmpItemType;
              _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
              _tmpConversation.setItemType(_tmpItemType);
              final String _tmpItemPrice;
              if (_cursor.isNull(_cursorIndexOfItemPrice)) {
                _tmpItemPrice = null;
              } else {
                _tmpItemPrice = _cursor.getString(_cursorIndexOfItemPrice);
              }
              _tmpConversation.setItemPrice(_tmpItemPrice);
              final String _tmpItemImage;
              if (_cursor.isNull(_cursorIndexOfItemImage)) {
                _tmpItemImage = null;
              } else {
                _tmpItemImage = _cursor.getString(_cursorIndexOfItemImage);
              }
              _tmpConversation.setItemImage(_tmpItemImage);
              final String _tmpItemName;
              if (_cursor.isNull(_cursorIndexOfItemName)) {
                _tmpItemName = null;
              } else {
                _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
              }
              _tmpConversation.setItemName(_tmpItemName);
              final String _tmpItemOwnerId;
              if (_cursor.isNull(_cursorIndexOfItemOwnerId)) {
                _tmpItemOwnerId = null;
              } else {
                _tmpItemOwnerId = _cursor.getString(_cursorIndexOfItemOwnerId);
              }
              _tmpConversation.setItemOwnerId(_tmpItemOwnerId);
              final String _tmpItemOwnerType;
              if (_cursor.isNull(_cursorIndexOfItemOwnerType)) {
                _tmpItemOwnerType = null;
              } else {
                _tmpItemOwnerType = _cursor.getString(_cursorIndexOfItemOwnerType);
              }
              _tmpConversation.setItemOwnerType(_tmpItemOwnerType);
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfItemIntegrationList);
              final List<String> _tmpItemIntegrationList;
              _tmpItemIntegrationList = __listOfStringTypeConverter.listFromString(_tmp_4);
              if (_tmpItemIntegrationList == null) {
                // A null list from the converter aborts the whole emission, not just this row,
                // because the exception leaves call(). itemIntegration is read without a null
                // check, so what this column holds decides whether the flow can emit at all.
                throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
              }
              _tmpConversation.setItemIntegrationList(_tmpItemIntegrationList);
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfItemCategoryIds);
              final List<String> _tmpItemCategoryIds;
              _tmpItemCategoryIds = __listOfStringTypeConverter.listFromString(_tmp_5);
              if (_tmpItemCategoryIds == null) {
                // Same rule as itemIntegration: itemCategoryIds must convert to a non-null list,
                // or the list is not produced.
                throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
              }
              _tmpConversation.setItemCategoryIds(_tmpItemCategoryIds);
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfItemCustomParameters)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfItemCustomParameters);
              }
              // itemCustomParameters may be null, and that null goes straight to the map
              // converter. Unlike the two lists above, its result is not checked.
              _tmpConversation.setItemCustomParameters(__mapTypeConverter.mapFromString(_tmp_6));
              final String _tmp_7;
              if (_cursor.isNull(_cursorIndexOfIntegrationContextList)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfIntegrationContextList);
              }
              _tmpConversation.setIntegrationContextList(__integrationContextListConverter.listFromString(_tmp_7));
              final String _tmp_8;
              if (_cursor.isNull(_cursorIndexOfConversationAlertList)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getString(_cursorIndexOfConversationAlertList);
              }
              _tmpConversation.setConversationAlertList(__conversationAlertListConverter.listFromString(_tmp_8));
              final String _tmpConversationServerId;
              if (_cursor.isNull(_cursorIndexOfConversationServerId)) {
                _tmpConversationServerId = null;
              } else {
                _tmpConversationServerId = _cursor.getString(_cursorIndexOfConversationServerId);
              }
              _tmpConversation.setConversationServerId(_tmpConversationServerId);
              final String _tmpLastMessagePreview;
              if (_cursor.isNull(_cursorIndexOfLastMessagePreview)) {
                _tmpLastMessagePreview = null;
              } else {
                _tmpLastMessagePreview = _cursor.getString(_cursorIndexOfLastMessagePreview);
              }
              _tmpConversation.setLastMessagePreview(_tmpLastMessagePreview);
              final Long _tmp_9;
              if (_cursor.isNull(_cursorIndexOfLastMessageDate)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getLong(_cursorIndexOfLastMessageDate);
              }
              final Date _tmpLastMessageDate;
              _tmpLastMessageDate = __dateTypeConverter.fromTimestamp(_tmp_9);
              _tmpConversation.setLastMessageDate(_tmpLastMessageDate);
              final String _tmpPageHash;
              if (_cursor.isNull(_cursorIndexOfPageHash)) {
                _tmpPageHash = null;
              } else {
                _tmpPageHash = _cursor.getString(_cursorIndexOfPageHash);
              }
              _tmpConversation.setPageHash(_tmpPageHash);
              final boolean _tmpAvailable;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfAvailable);
              // Booleans are stored as ints: 0 is false and every other value is true. The same
              // holds for shouldLoadMoreConversations and selectedToBulkDeletion.
              _tmpAvailable = _tmp_10 != 0;
              _tmpConversation.setAvailable(_tmpAvailable);
              final int _tmpLastMessageAttachmentCount;
              _tmpLastMessageAttachmentCount = _cursor.getInt(_cursorIndexOfLastMessageAttachmentCount);
              _tmpConversation.setLastMessageAttachmentCount(_tmpLastMessageAttachmentCount);
              final int _tmpUnreadMessages;
              _tmpUnreadMessages = _cursor.getInt(_cursorIndexOfUnreadMessages);
              _tmpConversation.setUnreadMessages(_tmpUnreadMessages);
              final boolean _tmpShouldLoadMoreConversations;
              final int _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfShouldLoadMoreConversations);
              _tmpShouldLoadMoreConversations = _tmp_11 != 0;
              _tmpConversation.setShouldLoadMoreConversations(_tmpShouldLoadMoreConversations);
              final boolean _tmpSelectedToBulkDeletion;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfSelectedToBulkDeletion);
              _tmpSelectedToBulkDeletion = _tmp_12 != 0;
              _tmpConversation.setSelectedToBulkDeletion(_tmpSelectedToBulkDeletion);
              final int _tmpInitializedStatus;
              // Because of the WHERE clause, the value 2 never reaches this setter from this
              // query.
              _tmpInitializedStatus = _cursor.getInt(_cursorIndexOfInitializedStatus);
              _tmpConversation.setInitializedStatus(_tmpInitializedStatus);
              final String _tmp_13;
              if (_cursor.isNull(_cursorIndexOfMessageTemplateList)) {
                _tmp_13 = null;
              } else {
                _tmp_13 = _cursor.getString(_cursorIndexOfMessageTemplateList);
              }
              _tmpConversation.setMessageTemplateList(__messageTemplateListConverter.listFromString(_tmp_13));
              _tmpConversation.setHeader(_tmpHeader);
              _tmpConversation.setRealTime(_tmpRealTime);
              _tmpConversation.setSolveTec(_tmpSolveTec);
              final PartnerModel _tmpPartner;
              final long _tmpKey_1;
              // partnerId is read again here because the first pass kept no per-row keys. The
              // lookup uses the same key that was used when the partners were fetched.
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfPartnerId);
              _tmpPartner = _collectionRelationshipPartners.g(_tmpKey_1);
              _item = new ConversationAndPartnerModel(_tmpConversation,_tmpPartner);
              _result.add(_item);
            }
            // This is reached only after every row has been converted. Any exception above skips
            // it, and endTransaction then ends the transaction as not successful.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // This runs on every path, including when a converter throws, so the transaction is
          // never left open.
          __db.endTransaction();
        }
      }

      // The statement is reused by every emission of the flow, so nothing in call() lets go of it.
      // Its cleanup happens only here, when the callable is collected.
      @Override
      protected void finalize() {
        _statement.j();
      }
    });
  }

}
