package app.conversation.dao;

import app.converters.IntegrationContextListConverter;
import app.converters.StringListConverter;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenlelia.messaging.core.common.data.database.model.RealTimeEmbeddedModel;
import com.fenlelia.messaging.core.common.data.database.model.UserModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.HeaderEmbeddedModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel;
import com.fenlelia.messaging.core.conversation.data.model.SolveTec;

/**
 * Writes conversations, the user and partners through Room. The insertion and update adapters bind
 * a whole model to one statement. Each SharedSQLiteStatement field holds one fixed query that
 * callers bind and run. Read each query before reusing a field, because its SQL decides what the
 * field does.
 */
public final class ConversationDaoImpl extends ConversationRepository {
  private final StringListConverter stringListConverter = new StringListConverter();

  private final IntegrationContextListConverter integrationContextConverter = new IntegrationContextListConverter();

  private final RoomDatabase database;

  private final EntityInsertionAdapter<ConversationModel> conversationInsertionAdapter;

  private final EntityInsertionAdapter<UserModel> userInsertionAdapter;

  private final EntityInsertionAdapter<PartnerModel> partnerInsertionAdapter;

  private final EntityDeletionOrUpdateAdapter<ConversationModel> conversationUpdateAdapter;

  private final EntityDeletionOrUpdateAdapter<PartnerModel> partnerUpdateAdapter;

  /**
   * This runs an update, not a delete. It refreshes item fields and sets isAvailable to 1.
   */
  private final SharedSQLiteStatement deleteConversationStatement;

  private final SharedSQLiteStatement deleteStatement;

  private final SharedSQLiteStatement deletePartnerStatement;

  private final SharedSQLiteStatement clearConversationsStatement;

  /**
   * This deletes all rows of the conversations table.
   */
  private final SharedSQLiteStatement clearUsersStatement;

  /**
   * This deletes conversations by server id.
   */
  private final SharedSQLiteStatement clearPartnersStatement;

  private final SharedSQLiteStatement deleteItemConversationsStatement;

  private final SharedSQLiteStatement clearStatement;

  /**
   * This clears typing flags across all conversations, while clearStatement clears them for one
   * server id.
   */
  private final SharedSQLiteStatement clearAllTypingStatement;

  private final SharedSQLiteStatement updateStatement;

  private final SharedSQLiteStatement updateItemMessageTemplatesStatement;

  private final SharedSQLiteStatement updateAlertListStatement;

  /**
   * The constructor only builds the adapters and statement holders. Nothing is sent to the
   * database here.
   */
  public ConversationDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.conversationInsertionAdapter = new EntityInsertionAdapter<ConversationModel>(__db) {
      @Override
      public String createQuery() {
        // Placeholders are bound by position, so the 44 values in bind() must follow this column
        // list exactly. A new column must be added here, in the update query, and in both bind()
        // methods at the same index. OR IGNORE keeps an existing row on a key or unique conflict
        // and skips the new one without error, so this insert never overwrites a stored
        // conversation. nullif(?, 0) turns an id of 0 into NULL, so 0 means the row has no id yet
        // and the table assigns one; any other id is written as given.
        return "INSERT OR IGNORE INTO `conversations` (`id`,`partnerId`,`itemId`,`itemType`,`itemPrice`,`itemImage`,`itemName`,`itemOwnerId`,`itemOwnerType`,`itemIntegration`,`itemCategoryIds`,`itemCustomParameters`,`integrationContextList`,`conversationAlertList`,`conversationId`,`lastMessagePreview`,`lastMessageDate`,`pageHash`,`isAvailable`,`lastMessageAttachmentCount`,`unreadMessages`,`shouldLoadMoreConversations`,`selectedToBulkDeletion`,`initializedStatus`,`messageTemplateList`,`header_title`,`header_content`,`header_showMoreText`,`header_icon`,`header_updatedAt`,`realTime_status`,`realTime_jid`,`realTime_isTyping`,`realTime_updateAt`,`solveTec_id`,`solveTec_name`,`solveTec_avatarUrl`,`solveTec_status`,`solveTec_ratingAverage`,`solveTec_amountReviews`,`solveTec_replyTime`,`solveTec_isVerified`,`solveTec_memberSince`,`solveTec_location`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPartnerId());
        if (value.getItemId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItemId());
        }
        if (value.getItemType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getItemType());
        }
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
        // Lists are stored as the single string the converter returns. A null result is stored as
        // NULL.
        final String _tmp = ConversationDaoImpl.getStringListConverter(ConversationDaoImpl.this).fromStringList(value.getItemIntegrationList());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        final String _tmp_1 = ConversationDaoImpl.getStringListConverter(ConversationDaoImpl.this).fromStringList(value.getItemCategoryIds());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        final String _tmp_2 = ConversationDaoImpl.getCustomParametersConverter(ConversationDaoImpl.this).fromCustomParameters(value.getItemCustomParameters());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        final String _tmp_3 = ConversationDaoImpl.getIntegrationContextConverter(ConversationDaoImpl.this).fromIntegrationContextList(value.getIntegrationContextList());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        final String _tmp_4 = ConversationDaoImpl.getAlertListConverter(ConversationDaoImpl.this).fromConversationAlertList(value.getConversationAlertList());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
        // The `conversationId` column holds the server id, while `id` holds the local key. The
        // statements below that filter on conversationId must be given the server id.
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
        // Dates are stored as the Long the converter returns, or as NULL.
        final Long _tmp_5 = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toTimestamp(value.getLastMessageDate());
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
        // Non-null booleans are stored as 1 or 0.
        final int _tmp_6 = value.isAvailable() ? 1 : 0;
        stmt.bindLong(19, _tmp_6);
        stmt.bindLong(20, value.getLastMessageAttachmentCount());
        stmt.bindLong(21, value.getUnreadMessages());
        final int _tmp_7 = value.getShouldLoadMoreConversations() ? 1 : 0;
        stmt.bindLong(22, _tmp_7);
        final int _tmp_8 = value.getSelectedToBulkDeletion() ? 1 : 0;
        stmt.bindLong(23, _tmp_8);
        stmt.bindLong(24, value.getInitializedStatus());
        final String _tmp_9 = ConversationDaoImpl.getMessageTemplateConverter(ConversationDaoImpl.this).fromMessageTemplateList(value.getMessageTemplateList());
        if (_tmp_9 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_9);
        }
        // A null header writes NULL into all five header_ columns. A present header with null
        // fields writes NULL only for those fields.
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
            // The header icon is stored as an integer column.
            stmt.bindLong(29, _tmpHeader.getIcon());
          }
          final Long _tmp_10 = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toTimestamp(_tmpHeader.getUpdatedAt());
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
        // A null realTime writes NULL into all four realTime_ columns, including the typing flag.
        final RealTimeEmbeddedModel _tmpRealTime = value.getRealTime();
        if (_tmpRealTime != null) {
          if (_tmpRealTime.getStatus() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpRealTime.getStatus());
          }
          if (_tmpRealTime.getJid() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpRealTime.getJid());
          }
          // realTime_isTyping is 1 or 0 only when realTime is present. Without realTime it is
          // NULL, which the `= 1` filters in the typing resets never match.
          final int _tmp_11 = _tmpRealTime.isTyping() ? 1 : 0;
          stmt.bindLong(33, _tmp_11);
          final Long _tmp_12 = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toTimestamp(_tmpRealTime.getUpdateAt());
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
        // A null solveTec writes NULL into all ten solveTec_ columns.
        final SolveTec _tmpSolveTec = value.getSolveTec();
        if (_tmpSolveTec != null) {
          if (_tmpSolveTec.getId() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmpSolveTec.getId());
          }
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
            // The rating is stored as a REAL and the review count as an integer. Both may be NULL.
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
          // isVerified is nullable, so it keeps three states: NULL, 0 and 1. Null must not be
          // folded into 0.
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
      }
    };
    this.userInsertionAdapter = new EntityInsertionAdapter<UserModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites any user row with the same key. The id is bound last, at 5, to
        // match its place in this column list. There is no nullif here, so an id of 0 is stored as
        // 0.
        return "INSERT OR REPLACE INTO `user` (`name`,`receiveEmail`,`profilePictureUrl`,`oldestPageHash`,`id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserModel value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        // receiveEmail also keeps three states: NULL when unset, otherwise 1 or 0.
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
    this.partnerInsertionAdapter = new EntityInsertionAdapter<PartnerModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any conflicting row and inserts this one, so writing a partner again
        // overwrites every column, including isBlock and isBlockSync. An id of 0 becomes NULL and
        // the table assigns the key.
        return "INSERT OR REPLACE INTO `partners` (`userServerId`,`name`,`profilePictureUrl`,`id`,`isBlock`,`isBlockSync`,`user_update_at`) VALUES (?,?,?,nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PartnerModel value) {
        if (value.getUserServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserServerId());
        }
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
        final Long _tmp_2 = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toTimestamp(value.getUpdateAt());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
      }
    };
    this.conversationUpdateAdapter = new EntityDeletionOrUpdateAdapter<ConversationModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values collide with a unique constraint on another row,
        // that other row is deleted to make room. The first 44 placeholders mirror the insert's
        // column order, and the 45th is the WHERE key.
        return "UPDATE OR REPLACE `conversations` SET `id` = ?,`partnerId` = ?,`itemId` = ?,`itemType` = ?,`itemPrice` = ?,`itemImage` = ?,`itemName` = ?,`itemOwnerId` = ?,`itemOwnerType` = ?,`itemIntegration` = ?,`itemCategoryIds` = ?,`itemCustomParameters` = ?,`integrationContextList` = ?,`conversationAlertList` = ?,`conversationId` = ?,`lastMessagePreview` = ?,`lastMessageDate` = ?,`pageHash` = ?,`isAvailable` = ?,`lastMessageAttachmentCount` = ?,`unreadMessages` = ?,`shouldLoadMoreConversations` = ?,`selectedToBulkDeletion` = ?,`initializedStatus` = ?,`messageTemplateList` = ?,`header_title` = ?,`header_content` = ?,`header_showMoreText` = ?,`header_icon` = ?,`header_updatedAt` = ?,`realTime_status` = ?,`realTime_jid` = ?,`realTime_isTyping` = ?,`realTime_updateAt` = ?,`solveTec_id` = ?,`solveTec_name` = ?,`solveTec_avatarUrl` = ?,`solveTec_status` = ?,`solveTec_ratingAverage` = ?,`solveTec_amountReviews` = ?,`solveTec_replyTime` = ?,`solveTec_isVerified` = ?,`solveTec_memberSince` = ?,`solveTec_location` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPartnerId());
        if (value.getItemId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItemId());
        }
        if (value.getItemType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getItemType());
        }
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
        final String _tmp = ConversationDaoImpl.getStringListConverter(ConversationDaoImpl.this).fromStringList(value.getItemIntegrationList());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        final String _tmp_1 = ConversationDaoImpl.getStringListConverter(ConversationDaoImpl.this).fromStringList(value.getItemCategoryIds());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        final String _tmp_2 = ConversationDaoImpl.getCustomParametersConverter(ConversationDaoImpl.this).fromCustomParameters(value.getItemCustomParameters());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        final String _tmp_3 = ConversationDaoImpl.getIntegrationContextConverter(ConversationDaoImpl.this).fromIntegrationContextList(value.getIntegrationContextList());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        final String _tmp_4 = ConversationDaoImpl.getAlertListConverter(ConversationDaoImpl.this).fromConversationAlertList(value.getConversationAlertList());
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
        final Long _tmp_5 = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toTimestamp(value.getLastMessageDate());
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
        final String _tmp_9 = ConversationDaoImpl.getMessageTemplateConverter(ConversationDaoImpl.this).fromMessageTemplateList(value.getMessageTemplateList());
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
          final Long _tmp_10 = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toTimestamp(_tmpHeader.getUpdatedAt());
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
          if (_tmpRealTime.getStatus() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpRealTime.getStatus());
          }
          if (_tmpRealTime.getJid() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpRealTime.getJid());
          }
          final int _tmp_11 = _tmpRealTime.isTyping() ? 1 : 0;
          stmt.bindLong(33, _tmp_11);
          final Long _tmp_12 = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toTimestamp(_tmpRealTime.getUpdateAt());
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
          if (_tmpSolveTec.getId() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmpSolveTec.getId());
          }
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
        // This is the same id as placeholder 1, so the update never moves a row to a new key. A
        // model whose id matches no row changes nothing.
        stmt.bindLong(45, value.getId());
      }
    };
    this.partnerUpdateAdapter = new EntityDeletionOrUpdateAdapter<PartnerModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `partners` SET `userServerId` = ?,`name` = ?,`profilePictureUrl` = ?,`id` = ?,`isBlock` = ?,`isBlockSync` = ?,`user_update_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PartnerModel value) {
        if (value.getUserServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserServerId());
        }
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
        final Long _tmp_2 = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toTimestamp(value.getUpdateAt());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        // This is the same id as placeholder 4, so the partner row keeps its key.
        stmt.bindLong(8, value.getId());
      }
    };
    this.deleteConversationStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There are ten placeholders. Placeholders 1 to 9 bind the item fields in the order listed
        // here, which differs from the insert order: itemOwnerId and itemOwnerType come after
        // itemCategoryIds, and itemCustomParameters comes last. Placeholder 10 is itemId. Every
        // conversation with that itemId is rewritten and marked available, whatever its itemType
        // or partner.
        final String _query = "update conversations set itemType = ?, itemPrice = ? , itemImage = ? , itemName = ? , itemIntegration = ? , itemCategoryIds = ? , itemOwnerId = ? , itemOwnerType =? ,  itemCustomParameters =?, isAvailable = 1 where itemId == ?";
        return _query;
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This matches on itemId alone, so conversations of every itemType sharing that id are
        // marked unavailable. The rows themselves are kept.
        final String _query = "update conversations set isAvailable = 0 where itemId == ?";
        return _query;
      }
    };
    this.deletePartnerStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This is the narrower form: only conversations whose itemId and itemType both match are
        // marked unavailable.
        final String _query = "update conversations set isAvailable = 0 where itemId == ? and itemType == ?";
        return _query;
      }
    };
    this.clearConversationsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This filters on the server id in conversationId, not the local id. The flag is cleared
        // only for that conversation.
        final String _query = "update conversations set shouldLoadMoreConversations = 0 where conversationId == ?";
        return _query;
      }
    };
    this.clearUsersStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, this removes every conversation row. The user and partners tables
        // are left unchanged.
        final String _query = "delete from conversations";
        return _query;
      }
    };
    this.clearPartnersStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This removes only rows with this server id. An unknown id deletes nothing.
        final String _query = "delete from conversations where conversationId = ?";
        return _query;
      }
    };
    this.deleteItemConversationsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The bind order is itemId, itemType, then the partner's userServerId. Conversations are
        // matched through their partner row, so a conversation whose partner is absent from
        // partners, or has another userServerId, is not deleted.
        final String _query = "delete from conversations where itemId = ? and itemType = ? and partnerId in (select id from partners where userServerId == ? )";
        return _query;
      }
    };
    this.clearStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The `realTime_isTyping = 1` filter touches only rows currently marked as typing, so the
        // affected-row count equals the number of indicators actually cleared. Rows holding NULL
        // stay NULL.
        final String _query = "update conversations set realTime_isTyping = 0 where conversationId = ? and realTime_isTyping = 1";
        return _query;
      }
    };
    this.clearAllTypingStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This resets the typing flag on every conversation at once. Rows with no realTime data
        // stay NULL.
        final String _query = "update conversations set realTime_isTyping = 0 where realTime_isTyping = 1";
        return _query;
      }
    };
    this.updateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the serialized template list and placeholder 2 is the server id.
        final String _query = "update conversations set messageTemplateList = ? where conversationId == ?";
        return _query;
      }
    };
    this.updateItemMessageTemplatesStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This uses the same partner lookup as the item delete above, with the order template
        // list, itemId, itemType, userServerId. Conversations whose partner does not match keep
        // their templates.
        final String _query = "update conversations set messageTemplateList = ? where itemId = ? and itemType = ? and partnerId in (select id from partners where userServerId == ? )";
        return _query;
      }
    };
    this.updateAlertListStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the serialized alert list and placeholder 2 is the server id.
        final String _query = "update conversations set conversationAlertList = ? where conversationId == ?";
        return _query;
      }
    };
  }

}
