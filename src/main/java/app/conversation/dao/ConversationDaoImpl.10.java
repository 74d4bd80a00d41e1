package app.conversation.dao;

import app.converters.IntegrationContextListConverter;
import app.converters.StringListConverter;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.j_2;
import androidx.room.k_2;
import androidx.room.x0_2;

import com.fenlelia.messaging.core.common.data.database.model.RealTimeEmbeddedModel;
import com.fenlelia.messaging.core.common.data.database.model.UserModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.HeaderEmbeddedModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel;
import com.fenlelia.messaging.core.conversation.data.model.SolveTec;

import f0.a_2;
import f0.b_2;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

// Room DAO for conversations; the queries below load a single conversation, by its id or by
// its item, and map the row to a conversation model.
public final class ConversationDaoImpl extends ConversationRepository {
  /**
   * The database both flows watch for invalidation and query on each run.
   */
  private final RoomDatabase __db;

  private final k_2<ConversationModel> __insertionAdapterOfConversationModel;

  /**
   * Converts the itemIntegration and itemCategoryIds columns between text and string lists.
   */
  private final StringListConverter __stringListConverter = new StringListConverter();

  private final IntegrationContextListConverter __integrationContextListConverter = new IntegrationContextListConverter();

  private final k_2<UserModel> __insertionAdapterOfUserModel;

  private final j_2<PartnerModel> __updateAdapterOfPartnerModel;

  private final x0_2 __preparedStmtOfClearPartners;

  private final x0_2 __preparedStmtOfDeleteItemConversations;

  private final x0_2 __preparedStmtOfUpdate;

  /**
   * Emits the conversation whose conversationId equals the given value, or null when there is
   * none. It re-emits whenever the conversations table changes.
   */
  @Override
  public Flow<ConversationModel> observeConversation(final String conversationId) {
    // The parameter is matched against the "conversationId" column, which is read back below into
    // conversationServerId. It is not matched against the local "id" column. Limit 1 keeps at most
    // one row, so the callable reads only the first one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from conversations where conversationId == ? limit 1", 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. Because "== NULL" is never true in SQL, no row matches and
    // the flow emits null.
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    // The flow runs the callable once on collection and again each time the "conversations" table
    // is invalidated. Changes to other tables, such as partners, do not re-emit here. Passing
    // false means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"conversations"}, new Callable<ConversationModel>() {
      @Override
      public ConversationModel call() throws Exception {
        final Cursor _cursor = b_2.c(ConversationDaoImpl.getDatabase(ConversationDaoImpl.this), _statement, false, null);
        try {
          // These names must match the table's columns exactly. Embedded objects use the prefixes
          // header_, realTime_ and solveTec_, so renaming a field in an embedded model means
          // changing its prefixed name here too.
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfPartnerId = a_2.e(_cursor, "partnerId");
          final int _cursorIndexOfItemId = a_2.e(_cursor, "itemId");
          final int _cursorIndexOfItemType = a_2.e(_cursor, "itemType");
          final int _cursorIndexOfItemPrice = a_2.e(_cursor, "itemPrice");
          final int _cursorIndexOfItemImage = a_2.e(_cursor, "itemImage");
          final int _cursorIndexOfItemName = a_2.e(_cursor, "itemName");
          final int _cursorIndexOfItemOwnerId = a_2.e(_cursor, "itemOwnerId");
          final int _cursorIndexOfItemOwnerType = a_2.e(_cursor, "itemOwnerType");
          // The column "itemIntegration" feeds itemIntegrationList. The column name and the
          // property name differ, so a rename must touch both.
          final int _cursorIndexOfItemIntegrationList = a_2.e(_cursor, "itemIntegration");
          final int _cursorIndexOfItemCategoryIds = a_2.e(_cursor, "itemCategoryIds");
          final int _cursorIndexOfItemCustomParameters = a_2.e(_cursor, "itemCustomParameters");
          final int _cursorIndexOfIntegrationContextList = a_2.e(_cursor, "integrationContextList");
          final int _cursorIndexOfConversationAlertList = a_2.e(_cursor, "conversationAlertList");
          final int _cursorIndexOfConversationServerId = a_2.e(_cursor, "conversationId");
          final int _cursorIndexOfLastMessagePreview = a_2.e(_cursor, "lastMessagePreview");
          final int _cursorIndexOfLastMessageDate = a_2.e(_cursor, "lastMessageDate");
          final int _cursorIndexOfPageHash = a_2.e(_cursor, "pageHash");
          // The column "isAvailable" feeds setAvailable.
          final int _cursorIndexOfAvailable = a_2.e(_cursor, "isAvailable");
          final int _cursorIndexOfLastMessageAttachmentCount = a_2.e(_cursor, "lastMessageAttachmentCount");
          final int _cursorIndexOfUnreadMessages = a_2.e(_cursor, "unreadMessages");
          final int _cursorIndexOfShouldLoadMoreConversations = a_2.e(_cursor, "shouldLoadMoreConversations");
          final int _cursorIndexOfSelectedToBulkDeletion = a_2.e(_cursor, "selectedToBulkDeletion");
          final int _cursorIndexOfInitializedStatus = a_2.e(_cursor, "initializedStatus");
          final int _cursorIndexOfMessageTemplateList = a_2.e(_cursor, "messageTemplateList");
          final int _cursorIndexOfTitle = a_2.e(_cursor, "header_title");
          final int _cursorIndexOfContent = a_2.e(_cursor, "header_content");
          final int _cursorIndexOfShowMoreText = a_2.e(_cursor, "header_showMoreText");
          final int _cursorIndexOfIcon = a_2.e(_cursor, "header_icon");
          final int _cursorIndexOfUpdatedAt = a_2.e(_cursor, "header_updatedAt");
          final int _cursorIndexOfStatus = a_2.e(_cursor, "realTime_status");
          final int _cursorIndexOfJid = a_2.e(_cursor, "realTime_jid");
          final int _cursorIndexOfIsTyping = a_2.e(_cursor, "realTime_isTyping");
          final int _cursorIndexOfUpdateAt = a_2.e(_cursor, "realTime_updateAt");
          // Both "id" and "solveTec_id" exist in the row. The suffix _1 keeps the embedded id
          // apart from the conversation's own id.
          final int _cursorIndexOfId_1 = a_2.e(_cursor, "solveTec_id");
          final int _cursorIndexOfName = a_2.e(_cursor, "solveTec_name");
          final int _cursorIndexOfAvatarUrl = a_2.e(_cursor, "solveTec_avatarUrl");
          final int _cursorIndexOfStatus_1 = a_2.e(_cursor, "solveTec_status");
          final int _cursorIndexOfRatingAverage = a_2.e(_cursor, "solveTec_ratingAverage");
          final int _cursorIndexOfAmountReviews = a_2.e(_cursor, "solveTec_amountReviews");
          final int _cursorIndexOfReplyTime = a_2.e(_cursor, "solveTec_replyTime");
          final int _cursorIndexOfIsVerified = a_2.e(_cursor, "solveTec_isVerified");
          final int _cursorIndexOfMemberSince = a_2.e(_cursor, "solveTec_memberSince");
          final int _cursorIndexOfLocation = a_2.e(_cursor, "solveTec_location");
          final ConversationModel _result;
          // No matching row emits null rather than skipping the emission. Collectors see null
          // whenever the conversation is absent or is deleted later.
          if (_cursor.moveToFirst()) {
            final HeaderEmbeddedModel _tmpHeader;
            // The header is null only when all five header_ columns are NULL. If any one is set, a
            // header is built with the remaining fields null. For example, a title with the other
            // four NULL gives a header with null content, showMoreText, icon and updatedAt.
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
                // The icon is nullable and is read as an int only when the column is present.
                _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
              }
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              final Date _tmpUpdatedAt;
              // The header timestamp is stored as a long. A NULL column reaches the date converter
              // as a null Long.
              _tmpUpdatedAt = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).fromTimestamp(_tmp);
              _tmpHeader = new HeaderEmbeddedModel(_tmpTitle,_tmpContent,_tmpShowMoreText,_tmpIcon,_tmpUpdatedAt);
            }
            final RealTimeEmbeddedModel _tmpRealTime;
            // RealTime is null only when all four realTime_ columns are NULL, including isTyping.
            // So a row with only isTyping set still produces a RealTimeEmbeddedModel.
            if (_cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfJid) && _cursor.isNull(_cursorIndexOfIsTyping) && _cursor.isNull(_cursorIndexOfUpdateAt)) {
              _tmpRealTime = null;
            } else {
              final String _tmpStatus;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              }
              final String _tmpJid;
              if (_cursor.isNull(_cursorIndexOfJid)) {
                _tmpJid = null;
              } else {
                _tmpJid = _cursor.getString(_cursorIndexOfJid);
              }
              final boolean _tmpIsTyping;
              final int _tmp_1;
              // isTyping is read without a null check. When the object is built because another
              // realTime_ column is set, a NULL here reads as 0 on SQLite cursors and becomes
              // false.
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsTyping);
              _tmpIsTyping = _tmp_1 != 0;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfUpdateAt);
              }
              final Date _tmpUpdateAt;
              // Same long-to-Date conversion as the header timestamp, with NULL passed on as null.
              _tmpUpdateAt = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).fromTimestamp(_tmp_2);
              _tmpRealTime = new RealTimeEmbeddedModel(_tmpStatus,_tmpJid,_tmpIsTyping,_tmpUpdateAt);
            }
            final SolveTec _tmpSolveTec;
            // SolveTec is null only when all ten solveTec_ columns are NULL. A single
            // non-NULL column, for example location, yields a SolveTec whose other nine fields
            // are null.
            if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAvatarUrl) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfRatingAverage) && _cursor.isNull(_cursorIndexOfAmountReviews) && _cursor.isNull(_cursorIndexOfReplyTime) && _cursor.isNull(_cursorIndexOfIsVerified) && _cursor.isNull(_cursorIndexOfMemberSince) && _cursor.isNull(_cursorIndexOfLocation)) {
              _tmpSolveTec = null;
            } else {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId_1);
              }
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
                // The rating is nullable and read as a double. NULL stays null instead of becoming
                // 0.0.
                _tmpRatingAverage = _cursor.getDouble(_cursorIndexOfRatingAverage);
              }
              final Integer _tmpAmountReviews;
              if (_cursor.isNull(_cursorIndexOfAmountReviews)) {
                _tmpAmountReviews = null;
              } else {
                // The review count is nullable, unlike the conversation counters. NULL stays null
                // instead of 0.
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
              // isVerified keeps three states. NULL stays null, 0 becomes false, and any other
              // integer becomes true, so a stored 2 also reads as true.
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
            // The three embedded objects are built before the model, so their all-NULL checks
            // finish before any setter runs. The model is filled through setters after its
            // no-argument constructor.
            _result = new ConversationModel();
            final long _tmpId_1;
            // id and partnerId are read as primitive longs with no null check, so a NULL in either
            // column reads as 0.
            _tmpId_1 = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId_1);
            final long _tmpPartnerId;
            _tmpPartnerId = _cursor.getLong(_cursorIndexOfPartnerId);
            _result.setPartnerId(_tmpPartnerId);
            final String _tmpItemId;
            if (_cursor.isNull(_cursorIndexOfItemId)) {
              _tmpItemId = null;
            } else {
              _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            }
            _result.setItemId(_tmpItemId);
            final String _tmpItemType;
            if (_cursor.isNull(_cursorIndexOfItemType)) {
              _tmpItemType = null;
            } else {
              _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
            }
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
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfItemIntegrationList)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfItemIntegrationList);
            }
            final List<String> _tmpItemIntegrationList;
            _tmpItemIntegrationList = ConversationDaoImpl.getStringListConverter(ConversationDaoImpl.this).listFromString(_tmp_4);
            // The model takes a non-null list here. If the converter returns null, this throws and
            // the exception reaches the flow's collector. The cursor is still closed by the
            // finally block.
            if (_tmpItemIntegrationList == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            _result.setItemIntegrationList(_tmpItemIntegrationList);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfItemCategoryIds)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfItemCategoryIds);
            }
            final List<String> _tmpItemCategoryIds;
            _tmpItemCategoryIds = ConversationDaoImpl.getStringListConverter(ConversationDaoImpl.this).listFromString(_tmp_5);
            // Same non-null rule as the integration list: a null result from the converter fails
            // the whole emission rather than yielding a partial model.
            if (_tmpItemCategoryIds == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            _result.setItemCategoryIds(_tmpItemCategoryIds);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfItemCustomParameters)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfItemCustomParameters);
            }
            // Unlike the two string lists, this converter's result is passed through without a
            // null check. Whatever it returns for a NULL or empty column is stored as is.
            _result.setItemCustomParameters(ConversationDaoImpl.getCustomParametersConverter(ConversationDaoImpl.this).fromString(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIntegrationContextList)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfIntegrationContextList);
            }
            // Passed through unchecked, the same way as custom parameters.
            _result.setIntegrationContextList(ConversationDaoImpl.getIntegrationContextConverter(ConversationDaoImpl.this).listFromString(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConversationAlertList)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfConversationAlertList);
            }
            // Passed through unchecked, the same way as custom parameters.
            _result.setConversationAlertList(ConversationDaoImpl.getAlertListConverter(ConversationDaoImpl.this).listFromString(_tmp_8));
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
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfLastMessageDate)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfLastMessageDate);
            }
            final Date _tmpLastMessageDate;
            // Same long-to-Date conversion as the header timestamp, with NULL passed on as null.
            _tmpLastMessageDate = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).fromTimestamp(_tmp_9);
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
            // isAvailable is stored as an integer: 0 is false and any non-zero value is true.
            // There is no null check, so NULL reads as false.
            _tmp_10 = _cursor.getInt(_cursorIndexOfAvailable);
            _tmpAvailable = _tmp_10 != 0;
            _result.setAvailable(_tmpAvailable);
            final int _tmpLastMessageAttachmentCount;
            // Attachment and unread counts are plain ints with no null check, so a NULL count
            // reads as 0.
            _tmpLastMessageAttachmentCount = _cursor.getInt(_cursorIndexOfLastMessageAttachmentCount);
            _result.setLastMessageAttachmentCount(_tmpLastMessageAttachmentCount);
            final int _tmpUnreadMessages;
            _tmpUnreadMessages = _cursor.getInt(_cursorIndexOfUnreadMessages);
            _result.setUnreadMessages(_tmpUnreadMessages);
            final boolean _tmpShouldLoadMoreConversations;
            final int _tmp_11;
            // Same integer-to-boolean rule as isAvailable: 0 is false and anything else is true.
            _tmp_11 = _cursor.getInt(_cursorIndexOfShouldLoadMoreConversations);
            _tmpShouldLoadMoreConversations = _tmp_11 != 0;
            _result.setShouldLoadMoreConversations(_tmpShouldLoadMoreConversations);
            final boolean _tmpSelectedToBulkDeletion;
            final int _tmp_12;
            // Same integer-to-boolean rule: 0 is false and anything else is true.
            _tmp_12 = _cursor.getInt(_cursorIndexOfSelectedToBulkDeletion);
            _tmpSelectedToBulkDeletion = _tmp_12 != 0;
            _result.setSelectedToBulkDeletion(_tmpSelectedToBulkDeletion);
            final int _tmpInitializedStatus;
            // initializedStatus is copied as a raw int and not interpreted here. NULL reads as 0.
            _tmpInitializedStatus = _cursor.getInt(_cursorIndexOfInitializedStatus);
            _result.setInitializedStatus(_tmpInitializedStatus);
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfMessageTemplateList)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfMessageTemplateList);
            }
            // Passed through unchecked, the same way as custom parameters.
            _result.setMessageTemplateList(ConversationDaoImpl.getMessageTemplateConverter(ConversationDaoImpl.this).listFromString(_tmp_13));
            // Embedded objects may be null here, as decided by the all-NULL checks above.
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

      // The pooled statement is released only when this Callable is finalized, not after call().
      // The flow may run call() many times and needs the same bound statement each time.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the first conversation for the given item, matched by both itemId and itemType, whose
   * partner has the given userServerId. It emits null when none matches.
   */
  @Override
  public Flow<ConversationModel> observeConversationByItem(final String userServerId, final String itemType,
      final String itemId) {
    // Placeholder order is itemId, itemType, then userServerId. That differs from the parameter
    // order, so the bind indexes below must follow the SQL, not the method signature.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from conversations where itemId == ? and itemType == ? and partnerId in (select id from partners where userServerId == ? ) limit 1", 3);
    int _argIndex = 1;
    // A null itemId or itemType also binds NULL and matches nothing, for the same reason.
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    _argIndex = 2;
    if (itemType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemType);
    }
    _argIndex = 3;
    // A null userServerId makes the subquery match no partner, so this flow emits only null.
    if (userServerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userServerId);
    }
    // Partners is watched as well as conversations because the subquery reads it. Adding or
    // changing a partner's userServerId can make a different conversation match, and the flow
    // re-emits.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"conversations",
        "partners"}, new Callable<ConversationModel>() {
      @Override
      public ConversationModel call() throws Exception {
        final Cursor _cursor = b_2.c(ConversationDaoImpl.getDatabase(ConversationDaoImpl.this), _statement, false, null);
        try {
          // The row mapping from here on matches observeConversation step for step. A column added
          // or renamed in the table must be changed in both methods.
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfPartnerId = a_2.e(_cursor, "partnerId");
          final int _cursorIndexOfItemId = a_2.e(_cursor, "itemId");
          final int _cursorIndexOfItemType = a_2.e(_cursor, "itemType");
          final int _cursorIndexOfItemPrice = a_2.e(_cursor, "itemPrice");
          final int _cursorIndexOfItemImage = a_2.e(_cursor, "itemImage");
          final int _cursorIndexOfItemName = a_2.e(_cursor, "itemName");
          final int _cursorIndexOfItemOwnerId = a_2.e(_cursor, "itemOwnerId");
          final int _cursorIndexOfItemOwnerType = a_2.e(_cursor, "itemOwnerType");
          final int _cursorIndexOfItemIntegrationList = a_2.e(_cursor, "itemIntegration");
          final int _cursorIndexOfItemCategoryIds = a_2.e(_cursor, "itemCategoryIds");
          final int _cursorIndexOfItemCustomParameters = a_2.e(_cursor, "itemCustomParameters");
          final int _cursorIndexOfIntegrationContextList = a_2.e(_cursor, "integrationContextList");
          final int _cursorIndexOfConversationAlertList = a_2.e(_cursor, "conversationAlertList");
          final int _cursorIndexOfConversationServerId = a_2.e(_cursor, "conversationId");
          final int _cursorIndexOfLastMessagePreview = a_2.e(_cursor, "lastMessagePreview");
          final int _cursorIndexOfLastMessageDate = a_2.e(_cursor, "lastMessageDate");
          final int _cursorIndexOfPageHash = a_2.e(_cursor, "pageHash");
          final int _cursorIndexOfAvailable = a_2.e(_cursor, "isAvailable");
          final int _cursorIndexOfLastMessageAttachmentCount = a_2.e(_cursor, "lastMessageAttachmentCount");
          final int _cursorIndexOfUnreadMessages = a_2.e(_cursor, "unreadMessages");
          final int _cursorIndexOfShouldLoadMoreConversations = a_2.e(_cursor, "shouldLoadMoreConversations");
          final int _cursorIndexOfSelectedToBulkDeletion = a_2.e(_cursor, "selectedToBulkDeletion");
          final int _cursorIndexOfInitializedStatus = a_2.e(_cursor, "initializedStatus");
          final int _cursorIndexOfMessageTemplateList = a_2.e(_cursor, "messageTemplateList");
          final int _cursorIndexOfTitle = a_2.e(_cursor, "header_title");
          final int _cursorIndexOfContent = a_2.e(_cursor, "header_content");
          final int _cursorIndexOfShowMoreText = a_2.e(_cursor, "header_showMoreText");
          final int _cursorIndexOfIcon = a_2.e(_cursor, "header_icon");
          final int _cursorIndexOfUpdatedAt = a_2.e(_cursor, "header_updatedAt");
          final int _cursorIndexOfStatus = a_2.e(_cursor, "realTime_status");
          final int _cursorIndexOfJid = a_2.e(_cursor, "realTime_jid");
          final int _cursorIndexOfIsTyping = a_2.e(_cursor, "realTime_isTyping");
          final int _cursorIndexOfUpdateAt = a_2.e(_cursor, "realTime_updateAt");
          final int _cursorIndexOfId_1 = a_2.e(_cursor, "solveTec_id");
          final int _cursorIndexOfName = a_2.e(_cursor, "solveTec_name");
          final int _cursorIndexOfAvatarUrl = a_2.e(_cursor, "solveTec_avatarUrl");
          final int _cursorIndexOfStatus_1 = a_2.e(_cursor, "solveTec_status");
          final int _cursorIndexOfRatingAverage = a_2.e(_cursor, "solveTec_ratingAverage");
          final int _cursorIndexOfAmountReviews = a_2.e(_cursor, "solveTec_amountReviews");
          final int _cursorIndexOfReplyTime = a_2.e(_cursor, "solveTec_replyTime");
          final int _cursorIndexOfIsVerified = a_2.e(_cursor, "solveTec_isVerified");
          final int _cursorIndexOfMemberSince = a_2.e(_cursor, "solveTec_memberSince");
          final int _cursorIndexOfLocation = a_2.e(_cursor, "solveTec_location");
          final ConversationModel _result;
          // Same empty-result rule as observeConversation: no row emits null.
          if (_cursor.moveToFirst()) {
            final HeaderEmbeddedModel _tmpHeader;
            // Same all-NULL rule for the header as in observeConversation.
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
              final Date _tmpUpdatedAt;
              _tmpUpdatedAt = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).fromTimestamp(_tmp);
              _tmpHeader = new HeaderEmbeddedModel(_tmpTitle,_tmpContent,_tmpShowMoreText,_tmpIcon,_tmpUpdatedAt);
            }
            final RealTimeEmbeddedModel _tmpRealTime;
            // Same all-NULL rule for realTime, including the unchecked isTyping read.
            if (_cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfJid) && _cursor.isNull(_cursorIndexOfIsTyping) && _cursor.isNull(_cursorIndexOfUpdateAt)) {
              _tmpRealTime = null;
            } else {
              final String _tmpStatus;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              }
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
              _tmpUpdateAt = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).fromTimestamp(_tmp_2);
              _tmpRealTime = new RealTimeEmbeddedModel(_tmpStatus,_tmpJid,_tmpIsTyping,_tmpUpdateAt);
            }
            final SolveTec _tmpSolveTec;
            // Same all-NULL rule for solveTec, with isVerified kept as a three-state value.
            if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAvatarUrl) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfRatingAverage) && _cursor.isNull(_cursorIndexOfAmountReviews) && _cursor.isNull(_cursorIndexOfReplyTime) && _cursor.isNull(_cursorIndexOfIsVerified) && _cursor.isNull(_cursorIndexOfMemberSince) && _cursor.isNull(_cursorIndexOfLocation)) {
              _tmpSolveTec = null;
            } else {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId_1);
              }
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
            if (_cursor.isNull(_cursorIndexOfItemId)) {
              _tmpItemId = null;
            } else {
              _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            }
            _result.setItemId(_tmpItemId);
            final String _tmpItemType;
            if (_cursor.isNull(_cursorIndexOfItemType)) {
              _tmpItemType = null;
            } else {
              _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
            }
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
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfItemIntegrationList)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfItemIntegrationList);
            }
            final List<String> _tmpItemIntegrationList;
            _tmpItemIntegrationList = ConversationDaoImpl.getStringListConverter(ConversationDaoImpl.this).listFromString(_tmp_4);
            // Same non-null requirement on the integration list as in observeConversation.
            if (_tmpItemIntegrationList == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            _result.setItemIntegrationList(_tmpItemIntegrationList);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfItemCategoryIds)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfItemCategoryIds);
            }
            final List<String> _tmpItemCategoryIds;
            _tmpItemCategoryIds = ConversationDaoImpl.getStringListConverter(ConversationDaoImpl.this).listFromString(_tmp_5);
            // Same non-null requirement on the category ids as in observeConversation.
            if (_tmpItemCategoryIds == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            _result.setItemCategoryIds(_tmpItemCategoryIds);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfItemCustomParameters)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfItemCustomParameters);
            }
            _result.setItemCustomParameters(ConversationDaoImpl.getCustomParametersConverter(ConversationDaoImpl.this).fromString(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIntegrationContextList)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfIntegrationContextList);
            }
            _result.setIntegrationContextList(ConversationDaoImpl.getIntegrationContextConverter(ConversationDaoImpl.this).listFromString(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConversationAlertList)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfConversationAlertList);
            }
            _result.setConversationAlertList(ConversationDaoImpl.getAlertListConverter(ConversationDaoImpl.this).listFromString(_tmp_8));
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
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfLastMessageDate)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfLastMessageDate);
            }
            final Date _tmpLastMessageDate;
            _tmpLastMessageDate = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).fromTimestamp(_tmp_9);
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
            _result.setMessageTemplateList(ConversationDaoImpl.getMessageTemplateConverter(ConversationDaoImpl.this).listFromString(_tmp_13));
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

      // Same release rule as in observeConversation: the statement lives as long as this Callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

}
