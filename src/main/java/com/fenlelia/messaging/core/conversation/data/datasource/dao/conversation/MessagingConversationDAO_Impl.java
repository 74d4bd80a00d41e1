package com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.fenlelia.messaging.core.common.data.database.model.RealTimeEmbeddedModel;
import com.fenlelia.messaging.core.common.data.database.model.UserModel;
import com.fenlelia.messaging.core.common.data.database.typeconverter.ConversationAlertListConverter;
import com.fenlelia.messaging.core.common.data.database.typeconverter.DateTypeConverter;
import com.fenlelia.messaging.core.common.data.database.typeconverter.IntegrationContextListConverter;
import com.fenlelia.messaging.core.common.data.database.typeconverter.ListOfStringTypeConverter;
import com.fenlelia.messaging.core.common.data.database.typeconverter.MapTypeConverter;
import com.fenlelia.messaging.core.common.data.database.typeconverter.MessageTemplateListConverter;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.HeaderEmbeddedModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel;
import com.fenlelia.messaging.core.conversation.data.model.SolveTec;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessagingConversationDAO_Impl extends MessagingConversationDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConversationModel> __insertionAdapterOfConversationModel;

  private final EntityInsertionAdapter<UserModel> __insertionAdapterOfUserModel;

  private final EntityInsertionAdapter<PartnerModel> __insertionAdapterOfPartnerModel;

  // Each converter is created once per DAO and shared by the insert and update adapters. This
  // keeps the same value encoded identically on both paths.
  private final ListOfStringTypeConverter __listOfStringTypeConverter = new ListOfStringTypeConverter();

  private final MapTypeConverter __mapTypeConverter = new MapTypeConverter();

  private final IntegrationContextListConverter __integrationContextListConverter = new IntegrationContextListConverter();

  private final ConversationAlertListConverter __conversationAlertListConverter = new ConversationAlertListConverter();

  private final DateTypeConverter __dateTypeConverter = new DateTypeConverter();

  private final MessageTemplateListConverter __messageTemplateListConverter = new MessageTemplateListConverter();

  private final EntityDeletionOrUpdateAdapter<ConversationModel> __updateAdapterOfConversationModel;

  private final EntityDeletionOrUpdateAdapter<PartnerModel> __updateAdapterOfPartnerModel;

  private final SharedSQLiteStatement __preparedStmtOfUpdateItemData;

  private final SharedSQLiteStatement __preparedStmtOfMarkItemAsNotAvailable;

  private final SharedSQLiteStatement __preparedStmtOfMarkItemAsNotAvailable_1;

  private final SharedSQLiteStatement __preparedStmtOfMarkConversationAsShouldNotLoadMoreConversations;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllConversations;

  private final SharedSQLiteStatement __preparedStmtOfDeleteConversation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteConversation_1;

  private final SharedSQLiteStatement __preparedStmtOfInvalidateStaleTyping;

  private final SharedSQLiteStatement __preparedStmtOfInvalidateStaleTyping_1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageTemplateList;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageTemplateList_1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateConversationAlertList;

  // Every adapter and statement is tied to this database. A SharedSQLiteStatement reuses one
  // compiled statement while it is free. Its SQL therefore has fixed text, and only the positional
  // values change between calls.
  public MessagingConversationDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversationModel = new EntityInsertionAdapter<ConversationModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // bind() fills the placeholders by index, so they must follow this column list one to one.
        // Adding or moving a column shifts every later index in both bind() methods. nullif(?, 0)
        // turns an id of 0 into NULL, and for an integer primary key SQLite then assigns a fresh
        // rowid. OR IGNORE keeps any existing row that conflicts and skips this insert without
        // raising an error.
        return "INSERT OR IGNORE INTO `conversations` (`id`,`partnerId`,`itemId`,`itemType`,`itemPrice`,`itemImage`,`itemName`,`itemOwnerId`,`itemOwnerType`,`itemIntegration`,`itemCategoryIds`,`itemCustomParameters`,`integrationContextList`,`conversationAlertList`,`conversationId`,`lastMessagePreview`,`lastMessageDate`,`pageHash`,`isAvailable`,`lastMessageAttachmentCount`,`unreadMessages`,`shouldLoadMoreConversations`,`selectedToBulkDeletion`,`initializedStatus`,`messageTemplateList`,`header_title`,`header_content`,`header_showMoreText`,`header_icon`,`header_updatedAt`,`realTime_status`,`realTime_jid`,`realTime_isTyping`,`realTime_updateAt`,`solveTec_id`,`solveTec_name`,`solveTec_avatarUrl`,`solveTec_status`,`solveTec_ratingAverage`,`solveTec_amountReviews`,`solveTec_replyTime`,`solveTec_isVerified`,`solveTec_memberSince`,`solveTec_location`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ConversationModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPartnerId());
        stmt.bindString(3, value.getItemId());
        stmt.bindString(4, value.getItemType());
        if (value.getItemPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getItemPrice());
        }
        if (value.getItemImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getItemImage());
        }
        if (value.getItemName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getItemName());
        }
        if (value.getItemOwnerId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getItemOwnerId());
        }
        if (value.getItemOwnerType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getItemOwnerType());
        }
        // The list converter's result is bound without a null check. It must return a string even
        // for an empty list.
        final String _tmp = __listOfStringTypeConverter.stringFromList(value.getItemIntegrationList());
        stmt.bindString(10, _tmp);
        final String _tmp_1 = __listOfStringTypeConverter.stringFromList(value.getItemCategoryIds());
        stmt.bindString(11, _tmp_1);
        final String _tmp_2 = __mapTypeConverter.stringFromMap(value.getItemCustomParameters());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        final String _tmp_3 = __integrationContextListConverter.stringFromList(value.getIntegrationContextList());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        final String _tmp_4 = __conversationAlertListConverter.stringFromList(value.getConversationAlertList());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
        if (value.getConversationServerId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getConversationServerId());
        }
        if (value.getLastMessagePreview() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLastMessagePreview());
        }
        // Dates are stored as the Long returned by the converter. A null result becomes NULL.
        final Long _tmp_5 = __dateTypeConverter.dateToTimestamp(value.getLastMessageDate());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_5);
        }
        if (value.getPageHash() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPageHash());
        }
        // Booleans are stored as 1 and 0. The prepared updates below rely on these exact values,
        // for example isAvailable = 1 and realTime_isTyping = 1.
        final int _tmp_6 = value.isAvailable() ? 1 : 0;
        stmt.bindLong(19, _tmp_6);
        stmt.bindLong(20, value.getLastMessageAttachmentCount());
        stmt.bindLong(21, value.getUnreadMessages());
        final int _tmp_7 = value.getShouldLoadMoreConversations() ? 1 : 0;
        stmt.bindLong(22, _tmp_7);
        final int _tmp_8 = value.getSelectedToBulkDeletion() ? 1 : 0;
        stmt.bindLong(23, _tmp_8);
        // initializedStatus is stored as the raw integer, with no conversion.
        stmt.bindLong(24, value.getInitializedStatus());
        final String _tmp_9 = __messageTemplateListConverter.stringFromList(value.getMessageTemplateList());
        if (_tmp_9 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_9);
        }
        // A missing header writes NULL to all five header columns. A header whose fields are all
        // null is stored the same way.
        final HeaderEmbeddedModel _tmpHeader = value.getHeader();
        if (_tmpHeader != null) {
          if (_tmpHeader.getTitle() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpHeader.getTitle());
          }
          if (_tmpHeader.getContent() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpHeader.getContent());
          }
          if (_tmpHeader.getShowMoreText() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpHeader.getShowMoreText());
          }
          if (_tmpHeader.getIcon() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindLong(29, _tmpHeader.getIcon());
          }
          final Long _tmp_10 = __dateTypeConverter.dateToTimestamp(_tmpHeader.getUpdatedAt());
          if (_tmp_10 == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindLong(30, _tmp_10);
          }
        } else {
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
        }
        final RealTimeEmbeddedModel _tmpRealTime = value.getRealTime();
        if (_tmpRealTime != null) {
          // Status is bound without a null check. When realTime is present, its status must be
          // non-null, because bindString does not accept null.
          stmt.bindString(31, _tmpRealTime.getStatus());
          if (_tmpRealTime.getJid() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpRealTime.getJid());
          }
          final int _tmp_11 = _tmpRealTime.isTyping() ? 1 : 0;
          stmt.bindLong(33, _tmp_11);
          final Long _tmp_12 = __dateTypeConverter.dateToTimestamp(_tmpRealTime.getUpdateAt());
          if (_tmp_12 == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindLong(34, _tmp_12);
          }
        } else {
          // With no real-time data, all four columns become NULL, including realTime_status. A
          // present realTime always writes a status, so a stored NULL status means none was saved.
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
        }
        final SolveTec _tmpSolveTec = value.getSolveTec();
        if (_tmpSolveTec != null) {
          // The trust-signals id is bound without a null check. When trust signals are present,
          // the id must be non-null.
          stmt.bindString(35, _tmpSolveTec.getId());
          if (_tmpSolveTec.getName() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpSolveTec.getName());
          }
          if (_tmpSolveTec.getAvatarUrl() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmpSolveTec.getAvatarUrl());
          }
          if (_tmpSolveTec.getStatus() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmpSolveTec.getStatus());
          }
          if (_tmpSolveTec.getRatingAverage() == null) {
            stmt.bindNull(39);
          } else {
            // ratingAverage is stored as a REAL through bindDouble. amountReviews, bound next, is
            // stored as an integer.
            stmt.bindDouble(39, _tmpSolveTec.getRatingAverage());
          }
          if (_tmpSolveTec.getAmountReviews() == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindLong(40, _tmpSolveTec.getAmountReviews());
          }
          if (_tmpSolveTec.getReplyTime() == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindString(41, _tmpSolveTec.getReplyTime());
          }
          // isVerified is a nullable Boolean. Null is kept as NULL, so an unknown value stays
          // distinct from false (0).
          final Integer _tmp_13;
          if (_tmpSolveTec.isVerified() == null) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _tmpSolveTec.isVerified() ? 1 : 0;
          }
          if (_tmp_13 == null) {
            stmt.bindNull(42);
          } else {
            stmt.bindLong(42, _tmp_13);
          }
          if (_tmpSolveTec.getMemberSince() == null) {
            stmt.bindNull(43);
          } else {
            stmt.bindString(43, _tmpSolveTec.getMemberSince());
          }
          if (_tmpSolveTec.getLocation() == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindString(44, _tmpSolveTec.getLocation());
          }
        } else {
          // With no trust signals, all ten trust-signal columns become NULL, including
          // solveTec_id. That id is always bound when trust signals are present.
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
        }
      }
    };
    this.__insertionAdapterOfUserModel = new EntityInsertionAdapter<UserModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A user row with the same key is overwritten. The id is bound to slot 5 because it sits
        // last in the column list.
        return "INSERT OR REPLACE INTO `user` (`name`,`receiveEmail`,`profilePictureUrl`,`oldestPageHash`,`id`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final UserModel value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        // receiveEmail is nullable. Null is stored as NULL, not 0, so "not set" stays distinct
        // from false.
        final Integer _tmp;
        if (value.getReceiveEmail() == null) {
          _tmp = null;
        } else {
          _tmp = value.getReceiveEmail() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getProfilePictureUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfilePictureUrl());
        }
        if (value.getOldestPageHash() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOldestPageHash());
        }
        stmt.bindLong(5, value.getId());
      }
    };
    this.__insertionAdapterOfPartnerModel = new EntityInsertionAdapter<PartnerModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Unlike conversations, a conflicting partner row is deleted and replaced, so the latest
        // values win. nullif(?, 0) on id means a partner with id 0 receives a new rowid.
        return "INSERT OR REPLACE INTO `partners` (`userServerId`,`name`,`profilePictureUrl`,`id`,`isBlock`,`isBlockSync`,`user_update_at`) VALUES (?,?,?,nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final PartnerModel value) {
        // userServerId is bound without a null check, so every partner must have one. The
        // item-and-partner subqueries also look partners up by this value.
        stmt.bindString(1, value.getUserServerId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getProfilePictureUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfilePictureUrl());
        }
        stmt.bindLong(4, value.getId());
        final int _tmp = value.isBlock() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1 = value.isBlockSync() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final Long _tmp_2 = __dateTypeConverter.dateToTimestamp(value.getUpdateAt());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
      }
    };
    this.__updateAdapterOfConversationModel = new EntityDeletionOrUpdateAdapter<ConversationModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // If the new values clash with a unique constraint on another row, OR REPLACE deletes that
        // other row and lets this update proceed. Slot 45 feeds the WHERE clause and comes from
        // the same getId() as slot 1, so this statement never moves a row to a new key.
        return "UPDATE OR REPLACE `conversations` SET `id` = ?,`partnerId` = ?,`itemId` = ?,`itemType` = ?,`itemPrice` = ?,`itemImage` = ?,`itemName` = ?,`itemOwnerId` = ?,`itemOwnerType` = ?,`itemIntegration` = ?,`itemCategoryIds` = ?,`itemCustomParameters` = ?,`integrationContextList` = ?,`conversationAlertList` = ?,`conversationId` = ?,`lastMessagePreview` = ?,`lastMessageDate` = ?,`pageHash` = ?,`isAvailable` = ?,`lastMessageAttachmentCount` = ?,`unreadMessages` = ?,`shouldLoadMoreConversations` = ?,`selectedToBulkDeletion` = ?,`initializedStatus` = ?,`messageTemplateList` = ?,`header_title` = ?,`header_content` = ?,`header_showMoreText` = ?,`header_icon` = ?,`header_updatedAt` = ?,`realTime_status` = ?,`realTime_jid` = ?,`realTime_isTyping` = ?,`realTime_updateAt` = ?,`solveTec_id` = ?,`solveTec_name` = ?,`solveTec_avatarUrl` = ?,`solveTec_status` = ?,`solveTec_ratingAverage` = ?,`solveTec_amountReviews` = ?,`solveTec_replyTime` = ?,`solveTec_isVerified` = ?,`solveTec_memberSince` = ?,`solveTec_location` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ConversationModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPartnerId());
        stmt.bindString(3, value.getItemId());
        stmt.bindString(4, value.getItemType());
        if (value.getItemPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getItemPrice());
        }
        if (value.getItemImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getItemImage());
        }
        if (value.getItemName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getItemName());
        }
        if (value.getItemOwnerId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getItemOwnerId());
        }
        if (value.getItemOwnerType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getItemOwnerType());
        }
        final String _tmp = __listOfStringTypeConverter.stringFromList(value.getItemIntegrationList());
        stmt.bindString(10, _tmp);
        final String _tmp_1 = __listOfStringTypeConverter.stringFromList(value.getItemCategoryIds());
        stmt.bindString(11, _tmp_1);
        final String _tmp_2 = __mapTypeConverter.stringFromMap(value.getItemCustomParameters());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        final String _tmp_3 = __integrationContextListConverter.stringFromList(value.getIntegrationContextList());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        final String _tmp_4 = __conversationAlertListConverter.stringFromList(value.getConversationAlertList());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
        if (value.getConversationServerId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getConversationServerId());
        }
        if (value.getLastMessagePreview() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLastMessagePreview());
        }
        final Long _tmp_5 = __dateTypeConverter.dateToTimestamp(value.getLastMessageDate());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_5);
        }
        if (value.getPageHash() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPageHash());
        }
        final int _tmp_6 = value.isAvailable() ? 1 : 0;
        stmt.bindLong(19, _tmp_6);
        stmt.bindLong(20, value.getLastMessageAttachmentCount());
        stmt.bindLong(21, value.getUnreadMessages());
        final int _tmp_7 = value.getShouldLoadMoreConversations() ? 1 : 0;
        stmt.bindLong(22, _tmp_7);
        final int _tmp_8 = value.getSelectedToBulkDeletion() ? 1 : 0;
        stmt.bindLong(23, _tmp_8);
        stmt.bindLong(24, value.getInitializedStatus());
        final String _tmp_9 = __messageTemplateListConverter.stringFromList(value.getMessageTemplateList());
        if (_tmp_9 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_9);
        }
        final HeaderEmbeddedModel _tmpHeader = value.getHeader();
        if (_tmpHeader != null) {
          if (_tmpHeader.getTitle() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpHeader.getTitle());
          }
          if (_tmpHeader.getContent() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpHeader.getContent());
          }
          if (_tmpHeader.getShowMoreText() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpHeader.getShowMoreText());
          }
          if (_tmpHeader.getIcon() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindLong(29, _tmpHeader.getIcon());
          }
          final Long _tmp_10 = __dateTypeConverter.dateToTimestamp(_tmpHeader.getUpdatedAt());
          if (_tmp_10 == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindLong(30, _tmp_10);
          }
        } else {
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
        }
        final RealTimeEmbeddedModel _tmpRealTime = value.getRealTime();
        if (_tmpRealTime != null) {
          stmt.bindString(31, _tmpRealTime.getStatus());
          if (_tmpRealTime.getJid() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpRealTime.getJid());
          }
          final int _tmp_11 = _tmpRealTime.isTyping() ? 1 : 0;
          stmt.bindLong(33, _tmp_11);
          final Long _tmp_12 = __dateTypeConverter.dateToTimestamp(_tmpRealTime.getUpdateAt());
          if (_tmp_12 == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindLong(34, _tmp_12);
          }
        } else {
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
        }
        final SolveTec _tmpSolveTec = value.getSolveTec();
        if (_tmpSolveTec != null) {
          stmt.bindString(35, _tmpSolveTec.getId());
          if (_tmpSolveTec.getName() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpSolveTec.getName());
          }
          if (_tmpSolveTec.getAvatarUrl() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmpSolveTec.getAvatarUrl());
          }
          if (_tmpSolveTec.getStatus() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmpSolveTec.getStatus());
          }
          if (_tmpSolveTec.getRatingAverage() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindDouble(39, _tmpSolveTec.getRatingAverage());
          }
          if (_tmpSolveTec.getAmountReviews() == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindLong(40, _tmpSolveTec.getAmountReviews());
          }
          if (_tmpSolveTec.getReplyTime() == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindString(41, _tmpSolveTec.getReplyTime());
          }
          final Integer _tmp_13;
          if (_tmpSolveTec.isVerified() == null) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _tmpSolveTec.isVerified() ? 1 : 0;
          }
          if (_tmp_13 == null) {
            stmt.bindNull(42);
          } else {
            stmt.bindLong(42, _tmp_13);
          }
          if (_tmpSolveTec.getMemberSince() == null) {
            stmt.bindNull(43);
          } else {
            stmt.bindString(43, _tmpSolveTec.getMemberSince());
          }
          if (_tmpSolveTec.getLocation() == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindString(44, _tmpSolveTec.getLocation());
          }
        } else {
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
        }
        // The WHERE id slot comes after all 44 SET slots, so it must stay last.
        stmt.bindLong(45, value.getId());
      }
    };
    this.__updateAdapterOfPartnerModel = new EntityDeletionOrUpdateAdapter<PartnerModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `partners` SET `userServerId` = ?,`name` = ?,`profilePictureUrl` = ?,`id` = ?,`isBlock` = ?,`isBlockSync` = ?,`user_update_at` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final PartnerModel value) {
        stmt.bindString(1, value.getUserServerId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getProfilePictureUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfilePictureUrl());
        }
        stmt.bindLong(4, value.getId());
        final int _tmp = value.isBlock() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1 = value.isBlockSync() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final Long _tmp_2 = __dateTypeConverter.dateToTimestamp(value.getUpdateAt());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfUpdateItemData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Slots 1 to 9 are the SET values and slot 10 is itemId. The match is on itemId alone, so
        // every conversation with that item id is rewritten regardless of itemType. It also forces
        // isAvailable back to 1, which undoes markItemAsNotAvailable.
        final String _query = "update conversations set itemType = ?, itemPrice = ? , itemImage = ? , itemName = ? , itemIntegration = ? , itemCategoryIds = ? , itemOwnerId = ? , itemOwnerType =? ,  itemCustomParameters =?, isAvailable = 1 where itemId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkItemAsNotAvailable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches every conversation with this itemId across all item types. The variant below
        // also requires itemType to match.
        final String _query = "update conversations set isAvailable = 0 where itemId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkItemAsNotAvailable_1 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Slot 1 is itemId and slot 2 is itemType. Only conversations matching both are marked
        // unavailable.
        final String _query = "update conversations set isAvailable = 0 where itemId == ? and itemType == ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkConversationAsShouldNotLoadMoreConversations = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Keyed by the conversationId column, which holds the server conversation id
        // (getConversationServerId), not the local id. Only the paging flag is cleared, and no row
        // is removed.
        final String _query = "update conversations set shouldLoadMoreConversations = 0 where conversationId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllConversations = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes every conversation row with no filter. Partner and user rows are left untouched.
        final String _query = "delete from conversations";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteConversation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Keyed by the server conversationId column. An id that matches no row deletes nothing.
        final String _query = "delete from conversations where conversationId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteConversation_1 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A conversation is matched by item id, item type and a partner whose userServerId equals
        // slot 3. If no partner has that userServerId, the subquery is empty and nothing is
        // deleted.
        final String _query = "delete from conversations where itemId = ? and itemType = ? and partnerId in (select id from partners where userServerId == ? )";
        return _query;
      }
    };
    this.__preparedStmtOfInvalidateStaleTyping = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The realTime_isTyping = 1 condition writes only rows that actually change. The
        // affected-row count therefore equals the number of typing flags cleared in that
        // conversation.
        final String _query = "update conversations set realTime_isTyping = 0 where conversationId = ? and realTime_isTyping = 1";
        return _query;
      }
    };
    this.__preparedStmtOfInvalidateStaleTyping_1 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Clears the typing flag on every conversation at once. Rows already at 0 are not written.
        final String _query = "update conversations set realTime_isTyping = 0 where realTime_isTyping = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageTemplateList = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Slot 1 is the new template list value and slot 2 is the server conversationId.
        final String _query = "update conversations set messageTemplateList = ? where conversationId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageTemplateList_1 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Uses the same matching rule as the item-and-partner delete: item id, item type, and a
        // partner whose userServerId equals slot 4. An unknown partner updates nothing. Slot 1 is
        // the new list value.
        final String _query = "update conversations set messageTemplateList = ? where itemId = ? and itemType = ? and partnerId in (select id from partners where userServerId == ? )";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateConversationAlertList = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Slot 1 is the new alert list value and slot 2 is the server conversationId. Only this
        // one column changes.
        final String _query = "update conversations set conversationAlertList = ? where conversationId == ?";
        return _query;
      }
    };
  }

}
