package app.conversation.dao;

import app.converters.ConversationAlertListConverter;
import app.converters.CustomParametersConverter;
import app.converters.DateConverter;
import app.converters.IntegrationContextListConverter;
import app.converters.MessageTemplateListConverter;
import app.converters.StringListConverter;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import com.fenlelia.messaging.core.common.data.database.model.UserModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.fenlelia.messaging.core.common.data.database.model.RealTimeEmbeddedModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.HeaderEmbeddedModel;
import com.fenlelia.messaging.core.conversation.data.model.SolveTec;
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.ConversationAlertActionsApiMapper;
import app.conversation.mapping.ConversationAlertMapper;
import com.fenlelia.messaging.core.integration.data.IntegrationContextApiMapper;
import com.fenlelia.messaging.core.common.data.action.ConfigureRealTime;
import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.RoomSQLiteQuery;
import androidx.room.k_2;
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate;
import java.util.ArrayList;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationAndPartnerModel;
import kotlinx.coroutines.flow.Flow;
import androidx.room.j_2;
import androidx.room.x0_2;
import f0.a_2;
import f0.b_2;
import app.database.util.CursorUtil;
import app.database.util.DbUtil;
import converters.AlertListConverter;

// Type converters, the Room database with its entity adapters, and the shared statements.
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationDaoImpl extends ConversationRepository {
  /**
   * These converters are initialized at declaration, so they exist before any constructor body
   * runs and can be used while the adapters below are built.
   */
  private final StringListConverter __stringListConverter = new StringListConverter();

  private final CustomParametersConverter __customParametersConverter = new CustomParametersConverter();

  private final IntegrationContextListConverter __integrationContextListConverter = new IntegrationContextListConverter();

  private final ConversationAlertListConverter __conversationAlertListConverter = new ConversationAlertListConverter();

  private final DateConverter __dateConverter = new DateConverter();

  private final MessageTemplateListConverter __messageTemplateListConverter = new MessageTemplateListConverter();

  /**
   * This field is final with no initializer, so every constructor must assign it exactly once; the
   * same holds for each adapter and statement below.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConversationModel> __insertionAdapterOfConversationModel;

  private final EntityInsertionAdapter<UserModel> __insertionAdapterOfUserModel;

  private final EntityInsertionAdapter<PartnerModel> __insertionAdapterOfPartnerModel;

  /**
   * Update adapters match rows by primary key; an entity with no stored row changes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<ConversationModel> __updateAdapterOfConversationModel;

  private final EntityDeletionOrUpdateAdapter<PartnerModel> __updateAdapterOfPartnerModel;

  /**
   * Each shared statement compiles its SQL once and lends it to one call at a time; a call must
   * release it after executing so later calls reuse it instead of compiling a new one.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteConversation;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeletePartner;

  private final SharedSQLiteStatement __preparedStmtOfClearConversations;

  private final SharedSQLiteStatement __preparedStmtOfClearUsers;

  private final SharedSQLiteStatement __preparedStmtOfClearPartners;

  private final SharedSQLiteStatement __preparedStmtOfDeleteItemConversations;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfClearAllTyping;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateConversation;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePartner;

  // Members of part 2.
  /**
  * Writes conversations, the user and partners through Room. The insertion and update adapters bind
  * a whole model to one statement. Each SharedSQLiteStatement field holds one fixed query that
  * callers bind and run. Read each query before reusing a field, because its SQL decides what the
  * field does.
  */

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

  // Members of part 3.
  /**
  * Room-backed data access for conversations and partners. Writes go through CoroutinesRoom with
  * the transaction flag set. Reads map cursor rows to models by hand, and every cursor and shared
  * statement shown is given back in a finally block.
  */

  private final RoomDatabase database;

  private final k_2<ConversationModel> conversationInsertionAdapter;

  private final k_2<UserModel> userInsertionAdapter;

  private final androidx.room.j_2<ConversationModel> conversationUpdateAdapter;

  private final androidx.room.j_2<PartnerModel> partnerUpdateAdapter;

  private final SharedSQLiteStatement updateStatement;

  private final StringListConverter stringListConverter = new StringListConverter();

  private final IntegrationContextListConverter integrationContextConverter = new IntegrationContextListConverter();

  private final DateConverter dateConverter = new DateConverter();

  private final MessageTemplateListConverter messageTemplateConverter = new MessageTemplateListConverter();

  /**
   * Fills the map's values with partner rows whose id matches one of its keys. Key sets of more
   * than 999 are split into separate queries.
   */
  private void loadPartnersByIds(l.d_2<PartnerModel> map) {
    if (map.k()) {
      return;
    }
    // Split large key sets into batches of 999 and load each batch recursively.
    if (map.r() > 999) {
      // Each batch binds one parameter per key, so 999 keys per query stays within SQLite's
      // classic limit of 999 host parameters per statement. With 2500 keys this runs three batches
      // of 999, 999 and 502.
      l.d_2<PartnerModel> _tmpInnerMap = new l.d_2<PartnerModel>(999);
      final int __mapKeySetSize = map.r();
      int __mapIndex = 0;
      int __totalBatchCount = 0;
      while (__mapIndex < __mapKeySetSize) {
        // Keys are copied in index order, each with a null value until its batch is loaded.
        _tmpInnerMap.m(map.l(__mapIndex), null);
        __mapIndex++;
        __totalBatchCount++;
        // A batch is sent as soon as it holds 999 keys, and then a fresh batch starts, so no key
        // is sent in two batches.
        if (__totalBatchCount == 999) {
          loadPartnersByIds(_tmpInnerMap);
          map.n(_tmpInnerMap);
          _tmpInnerMap = new l.d_2<PartnerModel>(999);
          __totalBatchCount = 0;
        }
      }
      // Keys left after the last full batch form a smaller final batch. When the size is an exact
      // multiple of 999 the counter is already zero, so nothing extra runs.
      if (__totalBatchCount > 0) {
        loadPartnersByIds(_tmpInnerMap);
        map.n(_tmpInnerMap);
      }
      // Returning here keeps the single-query path below from running on a key set larger than one
      // batch.
      return;
    }
    final StringBuilder _stringBuilder = f0.d_2.b();
    _stringBuilder.append("SELECT `userServerId`,`name`,`profilePictureUrl`,`id`,`isBlock`,`isBlockSync`,`user_update_at` FROM `partners` WHERE `id` IN (");
    final int _inputSize = map.r();
    f0.d_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is one bound value per key, so the argument count equals _inputSize. Bind positions
    // start at 1, as SQLite numbers them.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < map.r(); i++) {
      final long _item = map.l(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = f0.b_2.c(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = f0.a_2.d(_cursor, "id");
      // A -1 index means no id column could be matched. The load then stops and the map entries
      // stay as they were.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions follow the column order of the SELECT text above. If that list is
      // reordered without changing them, the wrong columns are read.
      final int _cursorIndexOfUserServerId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfProfilePictureUrl = 2;
      final int _cursorIndexOfId = 3;
      final int _cursorIndexOfIsBlock = 4;
      final int _cursorIndexOfIsBlockSync = 5;
      final int _cursorIndexOfUserUpdateAt = 6;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A row is kept only when its id passes this check against the map, so any other returned
        // row is skipped.
        if (map.e(_tmpKey)) {
          final String _tmpUserServerId;
          if (_cursor.isNull(_cursorIndexOfUserServerId)) {
            _tmpUserServerId = null;
          } else {
            _tmpUserServerId = _cursor.getString(_cursorIndexOfUserServerId);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpProfilePictureUrl;
          if (_cursor.isNull(_cursorIndexOfProfilePictureUrl)) {
            _tmpProfilePictureUrl = null;
          } else {
            _tmpProfilePictureUrl = _cursor.getString(_cursorIndexOfProfilePictureUrl);
          }
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final boolean _tmpIsBlock;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsBlock);
          // Booleans are stored as integers, and any non-zero value reads as true.
          _tmpIsBlock = _tmp != 0;
          final boolean _tmpIsBlockSync;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsBlockSync);
          _tmpIsBlockSync = _tmp_1 != 0;
          final Long _tmpUserUpdateAt;
          if (_cursor.isNull(_cursorIndexOfUserUpdateAt)) {
            _tmpUserUpdateAt = null;
          } else {
            _tmpUserUpdateAt = _cursor.getLong(_cursorIndexOfUserUpdateAt);
          }
          final Date _tmpUpdatedAt;
          _tmpUpdatedAt = dateConverter.toDate(_tmpUserUpdateAt);
          // Constructor arguments follow the same order as the selected columns.
          final PartnerModel _item_1 = new PartnerModel(_tmpUserServerId,_tmpName,_tmpProfilePictureUrl,_tmpId,_tmpIsBlock,_tmpIsBlockSync,_tmpUpdatedAt);
          map.m(_tmpKey, _item_1);
        }
      }
    } finally {
      // The cursor is closed in finally, so an exception while building a model does not leave it
      // open.
      _cursor.close();
    }
  }

  /**
   * No auto-migration specs are needed, so Room receives an empty list.
   */
  public static List<Class<?>> getRequiredAutoMigrationSpecs() {
    final List<Class<?>> _autoMigrationSpecsSet = Collections.emptyList();
    return _autoMigrationSpecsSet;
  }

  // Bridges to the superclass implementations.
  private Object upsertConversationResult(final ConversationResult conversationResult,
      final IntegrationContextApiMapper integrationContextApiMapper,
      final ConversationAlertMapper conversationAlertMapper,
      final ConversationAlertActionsApiMapper conversationAlertActionsApiMapper,
      final boolean shouldLoadMoreConversations, final String partnerServerId,
      final ConversationResult supplementaryData, final ConversationData localConversation,
      final UserData userData, final Continuation $completion) {
    // Arguments pass through in the same order. The Object return holds either the result or
    // Kotlin's suspension marker, as for any suspend function called from Java.
    return super.saveConversation(conversationResult, integrationContextApiMapper, conversationAlertMapper, conversationAlertActionsApiMapper, shouldLoadMoreConversations, partnerServerId, supplementaryData, localConversation, userData, $completion);
  }

  private Object upsertConversations(final List messageTemplateList,
      final String conversationId, final String partnerId, final String pageHash,
      final Continuation $completion) {
    // Forwards to saveMessageTemplates with the arguments in the same order.
    return super.saveMessageTemplates(messageTemplateList, conversationId, partnerId, pageHash, $completion);
  }

  private Object upsertSolveTec(final SolveTec solveTecApi,
      final String conversationId, final String partnerId, final String itemId,
      final Continuation $completion) {
    return super.saveSolveTec(solveTecApi, conversationId, partnerId, itemId, $completion);
  }

  private Object upsertConversationData(final String conversationId, final String partnerId,
      final String jid, final ConfigureRealTime realTimeData,
      final Continuation $completion) {
    // Forwards to upsertPartner; jid and realTimeData pass through untouched.
    return super.upsertPartner(conversationId, partnerId, jid, realTimeData, $completion);
  }

  @Override
  public Object insertPartner(final PartnerModel partnerModel,
      final Continuation<? super Long> $completion) {
    // Passing true makes Room run the callable on its transaction executor, so this write is
    // serialized with other writes Room dispatches the same way.
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).e();
        try {
          final long _result = ConversationDaoImpl.getPartnerInsertionAdapter(ConversationDaoImpl.this).k(partnerModel);
          // This call sits after the insert inside try, so it is skipped when the insert throws.
          // The call in finally runs either way.
          ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).C();
          return _result;
        } finally {
          ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).i();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteConversationById(final String id, final Continuation<? super Unit> $completion
      ) {
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Parameters are bound before the database calls. Only execution and the success-path call
        // sit inside try.
        final h0.k_2 _stmt = ConversationDaoImpl.getDeleteConversationByIdStatement(ConversationDaoImpl.this).b();
        if (id == null) {
          _stmt.t0(1);
        } else {
          _stmt.v(1, id);
        }
        ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).e();
        try {
          _stmt.z();
          ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).C();
          return Unit.INSTANCE;
        } finally {
          ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).i();
          // Release sits in finally so the shared statement is returned for reuse even when
          // execution throws.
          ConversationDaoImpl.getDeleteConversationByIdStatement(ConversationDaoImpl.this).release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllConversations(final Continuation<? super Integer> $completion) {
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final h0.k_2 _stmt = ConversationDaoImpl.getDeleteAllConversationsStatement(ConversationDaoImpl.this).b();
        ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).e();
        try {
          // The result is returned only after the success-path call below has completed. If
          // execution throws, nothing is returned and only the finally calls run.
          final Integer _result = _stmt.z();
          ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).C();
          return _result;
        } finally {
          ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).i();
          ConversationDaoImpl.getDeleteAllConversationsStatement(ConversationDaoImpl.this).release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteConversationsByPartner(final String partnerId,
      final Continuation<? super Unit> $completion) {
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final h0.k_2 _stmt = ConversationDaoImpl.getDeleteConversationsByPartnerStatement(ConversationDaoImpl.this).b();
        if (partnerId == null) {
          _stmt.t0(1);
        } else {
          _stmt.v(1, partnerId);
        }
        ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).e();
        try {
          _stmt.z();
          ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).C();
          return Unit.INSTANCE;
        } finally {
          ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).i();
          ConversationDaoImpl.getDeleteConversationsByPartnerStatement(ConversationDaoImpl.this).release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteConversationByIdAndPartner(final String partnerId, final String id,
      final Continuation<? super Unit> $completion) {
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final h0.k_2 _stmt = ConversationDaoImpl.getDeleteConversationByIdAndPartnerStatement(ConversationDaoImpl.this).b();
        // id fills the first placeholder and partnerId the second, which is the reverse of the
        // argument order. Keep this binding matched to the statement's SQL, or a different set of
        // rows will be deleted.
        if (id == null) {
          _stmt.t0(1);
        } else {
          _stmt.v(1, id);
        }
        if (partnerId == null) {
          _stmt.t0(2);
        } else {
          _stmt.v(2, partnerId);
        }
        ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).e();
        try {
          _stmt.z();
          ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).C();
          return Unit.INSTANCE;
        } finally {
          ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).i();
          ConversationDaoImpl.getDeleteConversationByIdAndPartnerStatement(ConversationDaoImpl.this).release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteConversation(final String serverId,
      final Continuation<? super Unit> $completion) {
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final h0.k_2 _stmt = ConversationDaoImpl.getDeleteConversationStatement(ConversationDaoImpl.this).b();
        if (serverId == null) {
          _stmt.t0(1);
        } else {
          _stmt.v(1, serverId);
        }
        ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).e();
        try {
          _stmt.z();
          ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).C();
          return Unit.INSTANCE;
        } finally {
          ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).i();
          ConversationDaoImpl.getDeleteConversationStatement(ConversationDaoImpl.this).release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getLatestConversation(
      final Continuation<? super ConversationModel> $completion) {
    // SQLite sorts NULL below every value, so with desc a conversation without a lastMessageDate
    // comes back only when no row has a date.
    final String _sql = "select * from conversations order by lastMessageDate desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets a cancelled coroutine abort the running query. The false flag means no
    // transaction is requested for this read.
    final CancellationSignal _cancellationSignal = f0.b_2.a();
    return androidx.room.CoroutinesRoom.execute(database, false, _cancellationSignal,
        new Callable<ConversationModel>() {
      @Override
      public ConversationModel call() throws Exception {
        final Cursor _cursor = f0.b_2.c(ConversationDaoImpl.getDatabase(ConversationDaoImpl.this), _statement, false, null);
        try {
          // Columns are resolved by name because select * fixes no column order.
          final int _cursorIndexOfId = f0.a_2.e(_cursor, "id");
          final int _cursorIndexOfPartnerId = f0.a_2.e(_cursor, "partnerId");
          final int _cursorIndexOfItemId = f0.a_2.e(_cursor, "itemId");
          final int _cursorIndexOfItemType = f0.a_2.e(_cursor, "itemType");
          final int _cursorIndexOfItemPrice = f0.a_2.e(_cursor, "itemPrice");
          final int _cursorIndexOfItemImage = f0.a_2.e(_cursor, "itemImage");
          final int _cursorIndexOfItemName = f0.a_2.e(_cursor, "itemName");
          final int _cursorIndexOfItemOwnerId = f0.a_2.e(_cursor, "itemOwnerId");
          final int _cursorIndexOfItemOwnerType = f0.a_2.e(_cursor, "itemOwnerType");
          final int _cursorIndexOfItemIntegration = f0.a_2.e(_cursor, "itemIntegration");
          final int _cursorIndexOfItemCategoryIds = f0.a_2.e(_cursor, "itemCategoryIds");
          final int _cursorIndexOfItemCustomParameters = f0.a_2.e(_cursor, "itemCustomParameters");
          final int _cursorIndexOfIntegrationContextList = f0.a_2.e(_cursor, "integrationContextList");
          final int _cursorIndexOfConversationAlertList = f0.a_2.e(_cursor, "conversationAlertList");
          final int _cursorIndexOfConversationServerId = f0.a_2.e(_cursor, "conversationId");
          final int _cursorIndexOfLastMessagePreview = f0.a_2.e(_cursor, "lastMessagePreview");
          final int _cursorIndexOfLastMessageDate = f0.a_2.e(_cursor, "lastMessageDate");
          final int _cursorIndexOfPageHash = f0.a_2.e(_cursor, "pageHash");
          final int _cursorIndexOfIsAvailable = f0.a_2.e(_cursor, "isAvailable");
          final int _cursorIndexOfLastMessageAttachmentCount = f0.a_2.e(_cursor, "lastMessageAttachmentCount");
          final int _cursorIndexOfUnreadMessages = f0.a_2.e(_cursor, "unreadMessages");
          final int _cursorIndexOfShouldLoadMoreConversations = f0.a_2.e(_cursor, "shouldLoadMoreConversations");
          final int _cursorIndexOfSelectedToBulkDeletion = f0.a_2.e(_cursor, "selectedToBulkDeletion");
          final int _cursorIndexOfInitializedStatus = f0.a_2.e(_cursor, "initializedStatus");
          final int _cursorIndexOfMessageTemplateList = f0.a_2.e(_cursor, "messageTemplateList");
          final int _cursorIndexOfHeaderTitle = f0.a_2.e(_cursor, "header_title");
          final int _cursorIndexOfHeaderContent = f0.a_2.e(_cursor, "header_content");
          final int _cursorIndexOfHeaderShowMoreText = f0.a_2.e(_cursor, "header_showMoreText");
          final int _cursorIndexOfHeaderIcon = f0.a_2.e(_cursor, "header_icon");
          final int _cursorIndexOfHeaderUpdatedAt = f0.a_2.e(_cursor, "header_updatedAt");
          final int _cursorIndexOfRealTimeStatus = f0.a_2.e(_cursor, "realTime_status");
          final int _cursorIndexOfRealTimeJid = f0.a_2.e(_cursor, "realTime_jid");
          final int _cursorIndexOfRealTimeIsTyping = f0.a_2.e(_cursor, "realTime_isTyping");
          final int _cursorIndexOfRealTimeUpdateAt = f0.a_2.e(_cursor, "realTime_updateAt");
          final int _cursorIndexOfSolveTecId = f0.a_2.e(_cursor, "solveTec_id");
          final int _cursorIndexOfSolveTecName = f0.a_2.e(_cursor, "solveTec_name");
          final int _cursorIndexOfSolveTecAvatarUrl = f0.a_2.e(_cursor, "solveTec_avatarUrl");
          final int _cursorIndexOfSolveTecStatus = f0.a_2.e(_cursor, "solveTec_status");
          final int _cursorIndexOfSolveTecRatingAverage = f0.a_2.e(_cursor, "solveTec_ratingAverage");
          final int _cursorIndexOfSolveTecAmountReviews = f0.a_2.e(_cursor, "solveTec_amountReviews");
          final int _cursorIndexOfSolveTecReplyTime = f0.a_2.e(_cursor, "solveTec_replyTime");
          final int _cursorIndexOfSolveTecIsVerified = f0.a_2.e(_cursor, "solveTec_isVerified");
          final int _cursorIndexOfSolveTecMemberSince = f0.a_2.e(_cursor, "solveTec_memberSince");
          final int _cursorIndexOfSolveTecLocation = f0.a_2.e(_cursor, "solveTec_location");
          final ConversationModel _result;
          // Only the first row is read. When the table is empty, the result is null.
          if (_cursor.moveToFirst()) {
            final HeaderEmbeddedModel _tmpHeader;
            // The header is null only when all five header columns are NULL. If any one is set,
            // the header is built with nulls for the others.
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
              _tmpUpdatedAt = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toDate(_tmp);
              _tmpHeader = new HeaderEmbeddedModel(_tmpTitle,_tmpContent,_tmpShowMoreText,_tmpIcon,_tmpUpdatedAt);
            } else {
              _tmpHeader = null;
            }
            final RealTimeEmbeddedModel _tmpRealTime;
            // The same rule applies to the real-time part, over its four columns.
            if (!(_cursor.isNull(_cursorIndexOfRealTimeStatus) && _cursor.isNull(_cursorIndexOfRealTimeJid) && _cursor.isNull(_cursorIndexOfRealTimeIsTyping) && _cursor.isNull(_cursorIndexOfRealTimeUpdateAt))) {
              final String _tmpStatus;
              if (_cursor.isNull(_cursorIndexOfRealTimeStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _cursor.getString(_cursorIndexOfRealTimeStatus);
              }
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
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfRealTimeUpdateAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfRealTimeUpdateAt);
              }
              final Date _tmpUpdatedAt_1;
              _tmpUpdatedAt_1 = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toDate(_tmp_2);
              _tmpRealTime = new RealTimeEmbeddedModel(_tmpStatus,_tmpJid,_tmpIsTyping,_tmpUpdatedAt_1);
            } else {
              _tmpRealTime = null;
            }
            final SolveTec _tmpSolveTec;
            // The same rule applies to trust signals, over all ten columns.
            if (!(_cursor.isNull(_cursorIndexOfSolveTecId) && _cursor.isNull(_cursorIndexOfSolveTecName) && _cursor.isNull(_cursorIndexOfSolveTecAvatarUrl) && _cursor.isNull(_cursorIndexOfSolveTecStatus) && _cursor.isNull(_cursorIndexOfSolveTecRatingAverage) && _cursor.isNull(_cursorIndexOfSolveTecAmountReviews) && _cursor.isNull(_cursorIndexOfSolveTecReplyTime) && _cursor.isNull(_cursorIndexOfSolveTecIsVerified) && _cursor.isNull(_cursorIndexOfSolveTecMemberSince) && _cursor.isNull(_cursorIndexOfSolveTecLocation))) {
              final String _tmpId1;
              if (_cursor.isNull(_cursorIndexOfSolveTecId)) {
                _tmpId1 = null;
              } else {
                _tmpId1 = _cursor.getString(_cursorIndexOfSolveTecId);
              }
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
              // isVerified keeps three states: NULL stays null instead of becoming false, 0 is
              // false, and any other value is true.
              final Boolean _tmpIsVerified;
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfSolveTecIsVerified)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfSolveTecIsVerified);
              }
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
              _tmpSolveTec = new SolveTec(_tmpId1,_tmpName,_tmpAvatarUrl,_tmpStatus_1,_tmpRatingAverage,_tmpAmountReviews,_tmpReplyTime,_tmpIsVerified,_tmpMemberSince,_tmpLocation);
            } else {
              _tmpSolveTec = null;
            }
            // The embedded parts are read first and attached only at the end, after all flat
            // fields are set.
            _result = new ConversationModel();
            final long _tmpId2;
            _tmpId2 = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId2);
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
            if (_cursor.isNull(_cursorIndexOfItemIntegration)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfItemIntegration);
            }
            final List<String> _tmpItemIntegrationList;
            final List<String> _result_1 = ConversationDaoImpl.getStringListConverter(ConversationDaoImpl.this).listFromString(_tmp_4);
            // These two lists must not be null. A null from the converter aborts the whole read
            // with IllegalStateException, while the other converted fields are set as returned.
            if (_result_1 == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            } else {
              _tmpItemIntegrationList = _result_1;
            }
            _result.setItemIntegrationList(_tmpItemIntegrationList);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfItemCategoryIds)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfItemCategoryIds);
            }
            final List<String> _tmpItemCategoryIds;
            final List<String> _result_2 = ConversationDaoImpl.getStringListConverter(ConversationDaoImpl.this).listFromString(_tmp_5);
            if (_result_2 == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            } else {
              _tmpItemCategoryIds = _result_2;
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
            // A NULL date is passed on as null rather than 0, so a missing date is never handed
            // over as a zero timestamp.
            if (_cursor.isNull(_cursorIndexOfLastMessageDate)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfLastMessageDate);
            }
            final Date _tmpLastMessageDate;
            _tmpLastMessageDate = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toDate(_tmp_9);
            _result.setLastMessageDate(_tmpLastMessageDate);
            final String _tmpPageHash;
            if (_cursor.isNull(_cursorIndexOfPageHash)) {
              _tmpPageHash = null;
            } else {
              _tmpPageHash = _cursor.getString(_cursorIndexOfPageHash);
            }
            _result.setPageHash(_tmpPageHash);
            final boolean _tmpIsAvailable;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_10 != 0;
            _result.setAvailable(_tmpIsAvailable);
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
          // The cursor is closed in finally whether a row was found, none was, or the mapping
          // threw.
          _cursor.close();
          _statement.l();
        }
      }
    }, $completion);
  }

  // Members of part 4.
  /*
  * Room DAO for conversations: the next-conversation query with its row mapping, and the
  * save entry points that run their work inside a database transaction.
  */

    /**
     * Each converter is created once per DAO instance and reused for every row mapped.
     */
    private final StringListConverter stringListConverter = new StringListConverter();

    private final CustomParametersConverter customParametersConverter = new CustomParametersConverter();

    private final IntegrationContextListConverter integrationContextConverter = new IntegrationContextListConverter();

    /**
     * All queries and transactions in this class run against this database.
     */
    private final RoomDatabase database;

    private final k_2<ConversationModel> conversationInsertionAdapter;

    private final k_2<UserModel> userInsertionAdapter;

    private final androidx.room.j_2<PartnerModel> partnerUpdateAdapter;

    /**
     * Resolves with the conversation that has the earliest lastMessageDate among rows whose
     * initializedStatus is not 2. Resolves with null when there is none.
     */
    @Override
    public Object getNextConversationToInitialize(Continuation<? super ConversationModel> continuation) {
        // The filter keeps only rows whose initializedStatus is not 2. A row with a NULL
        // initializedStatus is also excluded, because NULL != 2 is not true in SQL. In SQLite,
        // NULLs sort first in ascending order, so a row with a NULL lastMessageDate is picked
        // before any dated row. LIMIT 1 means at most one row ever reaches the mapping below.
        final String _sql = "select * from conversations where initializedStatus != 2 order by lastMessageDate asc limit 1";
        // The SQL has no placeholders, so the statement is acquired with zero bind arguments.
        // Acquired statements come from a shared pool and must be released, which the finally
        // block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Gives the coroutine call a cancellation signal to carry alongside the query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false argument means the read is not wrapped in a transaction. The return type is
        // Object because this is a suspend function seen from Java: it returns either the mapped
        // model or the coroutine suspension marker.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ConversationModel>() {
            @Override
            public ConversationModel call() throws Exception {
                final Cursor _cursor = DBUtil.query(ConversationDaoImpl.getDatabase(ConversationDaoImpl.this), _statement, false, null);
                try {
                    // Column positions are resolved once, before any row is read. A renamed or
                    // dropped column fails here with an exception, even when the query matches no
                    // rows.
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
                    // Columns prefixed header_, realTime_ and solveTec_ hold the flattened
                    // embedded objects. Their names must match the prefixes the mapping below
                    // checks for.
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "header_title");
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "header_content");
                    final int _cursorIndexOfShowMoreText = CursorUtil.getColumnIndexOrThrow(_cursor, "header_showMoreText");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "header_icon");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "header_updatedAt");
                    final int _cursorIndexOfRealTimeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_status");
                    final int _cursorIndexOfRealTimeJid = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_jid");
                    final int _cursorIndexOfRealTimeIsTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_isTyping");
                    final int _cursorIndexOfRealTimeUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_updateAt");
                    final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_name");
                    final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_avatarUrl");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_status");
                    final int _cursorIndexOfRatingAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_ratingAverage");
                    final int _cursorIndexOfAmountReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_amountReviews");
                    final int _cursorIndexOfReplyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_replyTime");
                    final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_isVerified");
                    final int _cursorIndexOfMemberSince = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_memberSince");
                    final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_location");
                    final ConversationModel _result;
                    // An empty result makes moveToFirst return false, and the method then resolves
                    // to null rather than throwing.
                    if (_cursor.moveToFirst()) {
                        // Each embedded object is null when all of its columns are null.
                        final HeaderEmbeddedModel _tmpHeader;
                        // If even one header column is non-null, the header is built, and its
                        // remaining fields stay null.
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
                            final Long _tmpUpdatedAt;
                            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                                _tmpUpdatedAt = null;
                            } else {
                                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                            }
                            // The date converter receives a nullable Long, so the header's date
                            // can come from a NULL column.
                            final Date _tmp_1 = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toDate(_tmpUpdatedAt);
                            _tmpHeader = new HeaderEmbeddedModel(_tmpTitle,_tmpContent,_tmpShowMoreText,_tmpIcon,_tmp_1);
                        } else {
                            _tmpHeader = null;
                        }
                        final RealTimeEmbeddedModel _tmpRealTime;
                        // Same rule as the header, applied to the four realTime columns.
                        if (!(_cursor.isNull(_cursorIndexOfRealTimeStatus) && _cursor.isNull(_cursorIndexOfRealTimeJid) && _cursor.isNull(_cursorIndexOfRealTimeIsTyping) && _cursor.isNull(_cursorIndexOfRealTimeUpdateAt))) {
                            final String _tmpRealTimeStatus;
                            if (_cursor.isNull(_cursorIndexOfRealTimeStatus)) {
                                _tmpRealTimeStatus = null;
                            } else {
                                _tmpRealTimeStatus = _cursor.getString(_cursorIndexOfRealTimeStatus);
                            }
                            final String _tmpRealTimeJid;
                            if (_cursor.isNull(_cursorIndexOfRealTimeJid)) {
                                _tmpRealTimeJid = null;
                            } else {
                                _tmpRealTimeJid = _cursor.getString(_cursorIndexOfRealTimeJid);
                            }
                            // isTyping has no null branch because the model takes a primitive
                            // boolean. Any nonzero stored integer means true. This block runs when
                            // any realTime column is non-null, so a row can reach here with only
                            // realTime_status set.
                            final boolean _tmpRealTimeIsTyping;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfRealTimeIsTyping);
                            _tmpRealTimeIsTyping = _tmp_2 != 0;
                            final Long _tmpRealTimeUpdateAt;
                            if (_cursor.isNull(_cursorIndexOfRealTimeUpdateAt)) {
                                _tmpRealTimeUpdateAt = null;
                            } else {
                                _tmpRealTimeUpdateAt = _cursor.getLong(_cursorIndexOfRealTimeUpdateAt);
                            }
                            final Date _tmp_3 = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toDate(_tmpRealTimeUpdateAt);
                            _tmpRealTime = new RealTimeEmbeddedModel(_tmpRealTimeStatus,_tmpRealTimeJid,_tmpRealTimeIsTyping,_tmp_3);
                        } else {
                            _tmpRealTime = null;
                        }
                        final SolveTec _tmpSolveTec;
                        // SolveTec is built when any one of its ten columns is non-null. A row
                        // with only solveTec_name set still yields an object, with the other
                        // nine fields null.
                        if (!(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAvatarUrl) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfRatingAverage) && _cursor.isNull(_cursorIndexOfAmountReviews) && _cursor.isNull(_cursorIndexOfReplyTime) && _cursor.isNull(_cursorIndexOfIsVerified) && _cursor.isNull(_cursorIndexOfMemberSince) && _cursor.isNull(_cursorIndexOfLocation))) {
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
                            final String _tmpStatus;
                            if (_cursor.isNull(_cursorIndexOfStatus)) {
                                _tmpStatus = null;
                            } else {
                                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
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
                            final Integer _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfIsVerified)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getInt(_cursorIndexOfIsVerified);
                            }
                            // isVerified keeps three states. A stored 1 becomes true, 0 becomes
                            // false, and NULL stays null. An unknown value is therefore never read
                            // as false, which differs from the primitive booleans mapped elsewhere
                            // in this row.
                            if (_tmp_4 == null) {
                                _tmpIsVerified = null;
                            } else {
                                _tmpIsVerified = _tmp_4 != 0;
                            }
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
                            _tmpSolveTec = new SolveTec(_tmpId,_tmpName,_tmpAvatarUrl,_tmpStatus,_tmpRatingAverage,_tmpAmountReviews,_tmpReplyTime,_tmpIsVerified,_tmpMemberSince,_tmpLocation);
                        } else {
                            _tmpSolveTec = null;
                        }
                        _result = new ConversationModel();
                        // id and partnerId are read as primitive longs without a null check.
                        _result.setId(_cursor.getLong(_cursorIndexOfId));
                        _result.setPartnerId(_cursor.getLong(_cursorIndexOfPartnerId));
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
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfItemIntegrationList)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfItemIntegrationList);
                        }
                        final List<String> _tmpItemIntegrationList = ConversationDaoImpl.getStringListConverter(ConversationDaoImpl.this).toList(_tmp_5);
                        if (_tmpItemIntegrationList == null) {
                            // A null from the list converter stops the whole read with
                            // IllegalStateException instead of storing null. The caller then gets
                            // an exception, not a model, even though the rest of the row was
                            // readable. The converter is also called when the column is NULL, so
                            // that case depends on what the converter returns for null.
                            throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
                        }
                        _result.setItemIntegrationList(_tmpItemIntegrationList);
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfItemCategoryIds)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfItemCategoryIds);
                        }
                        final List<String> _tmpItemCategoryIds = ConversationDaoImpl.getStringListConverter(ConversationDaoImpl.this).toList(_tmp_6);
                        if (_tmpItemCategoryIds == null) {
                            throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
                        }
                        _result.setItemCategoryIds(_tmpItemCategoryIds);
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfItemCustomParameters)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfItemCustomParameters);
                        }
                        // The converter's result is set as is, with no null check. This is unlike
                        // the two string-list columns above, which throw on null.
                        _result.setItemCustomParameters(ConversationDaoImpl.getCustomParametersConverter(ConversationDaoImpl.this).toCustomParameters(_tmp_7));
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfIntegrationContextList)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfIntegrationContextList);
                        }
                        // Same as the custom parameters: whatever the integration-context
                        // converter returns, null included, is stored directly.
                        _result.setIntegrationContextList(ConversationDaoImpl.getIntegrationContextConverter(ConversationDaoImpl.this).toIntegrationContextList(_tmp_8));
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfConversationAlertList)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfConversationAlertList);
                        }
                        // The alert-list converter's result is set unchecked, so the model can
                        // hold whatever the converter produced for a NULL column.
                        _result.setConversationAlertList(ConversationDaoImpl.getAlertListConverter(ConversationDaoImpl.this).toConversationAlertList(_tmp_9));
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
                        final Long _tmpLastMessageDate;
                        if (_cursor.isNull(_cursorIndexOfLastMessageDate)) {
                            _tmpLastMessageDate = null;
                        } else {
                            _tmpLastMessageDate = _cursor.getLong(_cursorIndexOfLastMessageDate);
                        }
                        // lastMessageDate goes through the same converter as the embedded dates,
                        // so a NULL column reaches the converter as a null Long.
                        final Date _tmp_10 = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toDate(_tmpLastMessageDate);
                        _result.setLastMessageDate(_tmp_10);
                        final String _tmpPageHash;
                        if (_cursor.isNull(_cursorIndexOfPageHash)) {
                            _tmpPageHash = null;
                        } else {
                            _tmpPageHash = _cursor.getString(_cursorIndexOfPageHash);
                        }
                        _result.setPageHash(_tmpPageHash);
                        // Booleans are stored as integers. Zero is false and any other value is
                        // true.
                        final boolean _tmpAvailable;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfAvailable);
                        _tmpAvailable = _tmp_11 != 0;
                        _result.setAvailable(_tmpAvailable);
                        _result.setLastMessageAttachmentCount(_cursor.getInt(_cursorIndexOfLastMessageAttachmentCount));
                        _result.setUnreadMessages(_cursor.getInt(_cursorIndexOfUnreadMessages));
                        final boolean _tmpShouldLoadMoreConversations;
                        final int _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfShouldLoadMoreConversations);
                        _tmpShouldLoadMoreConversations = _tmp_12 != 0;
                        _result.setShouldLoadMoreConversations(_tmpShouldLoadMoreConversations);
                        final boolean _tmpSelectedToBulkDeletion;
                        final int _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfSelectedToBulkDeletion);
                        _tmpSelectedToBulkDeletion = _tmp_13 != 0;
                        _result.setSelectedToBulkDeletion(_tmpSelectedToBulkDeletion);
                        // The returned row's initializedStatus is never 2, because the query's
                        // WHERE clause excludes that value.
                        _result.setInitializedStatus(_cursor.getInt(_cursorIndexOfInitializedStatus));
                        final String _tmp_14;
                        if (_cursor.isNull(_cursorIndexOfMessageTemplateList)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = _cursor.getString(_cursorIndexOfMessageTemplateList);
                        }
                        // The message template list is set straight from the converter, with no
                        // null check.
                        _result.setMessageTemplateList(ConversationDaoImpl.getMessageTemplateConverter(ConversationDaoImpl.this).toMessageTemplateList(_tmp_14));
                        // The embedded objects were built before the model and are attached last.
                        // A null here means all of that object's columns were NULL.
                        _result.setHeader(_tmpHeader);
                        _result.setRealTime(_tmpRealTime);
                        _result.setSolveTec(_tmpSolveTec);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Runs even when a converter or column lookup throws. The cursor is closed and
                    // the pooled statement is released on every path. The statement must not be
                    // used after release, and each call to the method acquires a fresh one.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object saveConversation(final ConversationResult serverConversationResult,
                                   final IntegrationContextApiMapper integrationContextApiMapper,
                                   final ConversationAlertMapper conversationAlertMapper,
                                   final ConversationAlertActionsApiMapper conversationAlertActionsApiMapper,
                                   final boolean shouldUpsert, final String itemServerId,
                                   final ConversationResult currentConversation,
                                   final ConversationData conversationData,
                                   final UserData accountData,
                                   Continuation<? super ConversationModel> continuation) {
        // Every write made by upsertConversationResult commits together. If that call throws, all
        // of its writes roll back. The block receives the transaction's own continuation, and the
        // upserted model is what this suspend call finally resumes with.
        return RoomDatabaseKt.withTransaction(database, transactionContinuation -> upsertConversationResult(
                        serverConversationResult,
                        integrationContextApiMapper,
                        conversationAlertMapper,
                        conversationAlertActionsApiMapper,
                        shouldUpsert,
                        itemServerId,
                        currentConversation,
                        conversationData,
                        accountData, transactionContinuation),
                continuation);
    }

    @Override
    public Object saveMessageTemplates(final List<MessageTemplate> messageTemplateList, final String itemId, final String buyerId, final String sellerId, Continuation<? super Unit> continuation) {
        // Runs upsertConversations with the template list, item id and both party ids inside one
        // transaction. Its writes commit together or roll back together.
        return RoomDatabaseKt.withTransaction(database, transactionContinuation -> upsertConversations(messageTemplateList,itemId,buyerId,sellerId, transactionContinuation),
                continuation);
    }

    @Override
    public Object saveSolveTec(final SolveTec solveTec, final String itemId,
                                   final String buyerId, final String sellerId,
                                   Continuation<? super Unit> continuation) {
        // The trust signals upsert for the given item and parties runs inside one transaction. A
        // failure part way through leaves none of its writes applied.
        return RoomDatabaseKt.withTransaction(database, transactionContinuation -> upsertSolveTec(solveTec,itemId,buyerId,sellerId, transactionContinuation),
                continuation);
    }

  // Members of part 5.
  /**
  * Room-backed data access for conversations. Every method hands its work to CoroutinesRoom.execute
  * or withTransaction and returns its result through the continuation.
  */


    private final RoomDatabase database;
    /**
     * The type converters are created once per DAO and shared by all queries of this instance.
     */
    private final StringListConverter stringListConverter = new StringListConverter();
    private final CustomParametersConverter customParametersConverter = new CustomParametersConverter();
    private final IntegrationContextListConverter integrationContextConverter = new IntegrationContextListConverter();
    private final DateConverter dateConverter = new DateConverter();
    private final MessageTemplateListConverter messageTemplateConverter = new MessageTemplateListConverter();
    private final k_2<ConversationModel> conversationInsertionAdapter;
    private final k_2<UserModel> userInsertionAdapter;
    private final k_2<PartnerModel> partnerInsertionAdapter;
    private final SharedSQLiteStatement updateStatement;
    private final EntityDeletionOrUpdateAdapter<ConversationModel> conversationUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter<PartnerModel> partnerUpdateAdapter;

    /**
     * Loads every conversation not marked with initializedStatus 2, mapping each row to a
     * ConversationModel with its header, realTime and trust signal groups. No rows gives an empty
     * list.
     */
    @Override
    public Object getUninitializedConversations(Continuation<? super List<ConversationModel>> $completion) {
        // Only rows whose initializedStatus is not 2 are returned. Under SQL comparison rules a
        // NULL initializedStatus does not satisfy "!= 2", so such rows are left out as well.
        final String _sql = "select * from conversations where initializedStatus != 2 ";
        // The query has no placeholders, so it is acquired with 0 arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = f0.b_2.a();
        // The read is not wrapped in a transaction (second argument false). The cancellation
        // signal lets cancelling the coroutine abort the running query.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ConversationModel>>() {
            @Override
            public List<ConversationModel> call() throws Exception {
                final Cursor _cursor = f0.b_2.c(ConversationDaoImpl.getDatabase(ConversationDaoImpl.this), _statement, false, null);
                try {
                    // Column indexes are resolved once before the loop and reused for every row,
                    // not looked up per row.
                    final int _cursorIndexOfId = f0.a_2.e(_cursor, "id");
                    final int _cursorIndexOfPartnerId = f0.a_2.e(_cursor, "partnerId");
                    final int _cursorIndexOfItemId = f0.a_2.e(_cursor, "itemId");
                    final int _cursorIndexOfItemType = f0.a_2.e(_cursor, "itemType");
                    final int _cursorIndexOfItemPrice = f0.a_2.e(_cursor, "itemPrice");
                    final int _cursorIndexOfItemImage = f0.a_2.e(_cursor, "itemImage");
                    final int _cursorIndexOfItemName = f0.a_2.e(_cursor, "itemName");
                    final int _cursorIndexOfItemOwnerId = f0.a_2.e(_cursor, "itemOwnerId");
                    final int _cursorIndexOfItemOwnerType = f0.a_2.e(_cursor, "itemOwnerType");
                    final int _cursorIndexOfItemIntegrationList = f0.a_2.e(_cursor, "itemIntegration");
                    final int _cursorIndexOfItemCategoryIds = f0.a_2.e(_cursor, "itemCategoryIds");
                    final int _cursorIndexOfItemCustomParameters = f0.a_2.e(_cursor, "itemCustomParameters");
                    final int _cursorIndexOfIntegrationContextList = f0.a_2.e(_cursor, "integrationContextList");
                    final int _cursorIndexOfConversationAlertList = f0.a_2.e(_cursor, "conversationAlertList");
                    final int _cursorIndexOfConversationServerId = f0.a_2.e(_cursor, "conversationId");
                    final int _cursorIndexOfLastMessagePreview = f0.a_2.e(_cursor, "lastMessagePreview");
                    final int _cursorIndexOfLastMessageDate = f0.a_2.e(_cursor, "lastMessageDate");
                    final int _cursorIndexOfPageHash = f0.a_2.e(_cursor, "pageHash");
                    final int _cursorIndexOfAvailable = f0.a_2.e(_cursor, "isAvailable");
                    final int _cursorIndexOfLastMessageAttachmentCount = f0.a_2.e(_cursor, "lastMessageAttachmentCount");
                    final int _cursorIndexOfUnreadMessages = f0.a_2.e(_cursor, "unreadMessages");
                    final int _cursorIndexOfShouldLoadMoreConversations = f0.a_2.e(_cursor, "shouldLoadMoreConversations");
                    final int _cursorIndexOfSelectedToBulkDeletion = f0.a_2.e(_cursor, "selectedToBulkDeletion");
                    final int _cursorIndexOfInitializedStatus = f0.a_2.e(_cursor, "initializedStatus");
                    final int _cursorIndexOfMessageTemplateList = f0.a_2.e(_cursor, "messageTemplateList");
                    final int _cursorIndexOfHeaderTitle = f0.a_2.e(_cursor, "header_title");
                    final int _cursorIndexOfHeaderContent = f0.a_2.e(_cursor, "header_content");
                    final int _cursorIndexOfHeaderShowMoreText = f0.a_2.e(_cursor, "header_showMoreText");
                    final int _cursorIndexOfHeaderIcon = f0.a_2.e(_cursor, "header_icon");
                    final int _cursorIndexOfHeaderUpdatedAt = f0.a_2.e(_cursor, "header_updatedAt");
                    final int _cursorIndexOfRealTimeStatus = f0.a_2.e(_cursor, "realTime_status");
                    final int _cursorIndexOfRealTimeUserId = f0.a_2.e(_cursor, "realTime_jid");
                    final int _cursorIndexOfRealTimeIsTyping = f0.a_2.e(_cursor, "realTime_isTyping");
                    final int _cursorIndexOfRealTimeUpdatedAt = f0.a_2.e(_cursor, "realTime_updateAt");
                    final int _cursorIndexOfSolveTecId = f0.a_2.e(_cursor, "solveTec_id");
                    final int _cursorIndexOfSolveTecName = f0.a_2.e(_cursor, "solveTec_name");
                    final int _cursorIndexOfSolveTecAvatarUrl = f0.a_2.e(_cursor, "solveTec_avatarUrl");
                    final int _cursorIndexOfSolveTecStatus = f0.a_2.e(_cursor, "solveTec_status");
                    final int _cursorIndexOfSolveTecRatingAverage = f0.a_2.e(_cursor, "solveTec_ratingAverage");
                    final int _cursorIndexOfSolveTecAmountReviews = f0.a_2.e(_cursor, "solveTec_amountReviews");
                    final int _cursorIndexOfSolveTecReplyTime = f0.a_2.e(_cursor, "solveTec_replyTime");
                    final int _cursorIndexOfSolveTecIsVerified = f0.a_2.e(_cursor, "solveTec_isVerified");
                    final int _cursorIndexOfSolveTecMemberSince = f0.a_2.e(_cursor, "solveTec_memberSince");
                    final int _cursorIndexOfSolveTecLocation = f0.a_2.e(_cursor, "solveTec_location");
                    // The list is sized to the row count up front.
                    final List<ConversationModel> _result = new ArrayList<ConversationModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // An embedded model stays null when all of its columns are null.
                        final HeaderEmbeddedModel _tmpHeader;
                        // A group with at least one non-null column is still built. Its missing
                        // fields are filled with null, so a header can exist with only some of its
                        // values set.
                        if (_cursor.isNull(_cursorIndexOfHeaderTitle)
                                && _cursor.isNull(_cursorIndexOfHeaderContent)
                                && _cursor.isNull(_cursorIndexOfHeaderShowMoreText)
                                && _cursor.isNull(_cursorIndexOfHeaderIcon)
                                && _cursor.isNull(_cursorIndexOfHeaderUpdatedAt)) {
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
                            final Long _tmp;
                            if (_cursor.isNull(_cursorIndexOfHeaderUpdatedAt)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getLong(_cursorIndexOfHeaderUpdatedAt);
                            }
                            final Date _tmpUpdatedAt;
                            // The converter is called even when the column is NULL. Whatever it
                            // returns for null becomes updatedAt.
                            _tmpUpdatedAt = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toDate(_tmp);
                            _tmpHeader = new HeaderEmbeddedModel(_tmpTitle, _tmpContent, _tmpShowMoreText, _tmpIcon, _tmpUpdatedAt);
                        }
                        final RealTimeEmbeddedModel _tmpRealTime;
                        if (_cursor.isNull(_cursorIndexOfRealTimeStatus)
                                && _cursor.isNull(_cursorIndexOfRealTimeUserId)
                                && _cursor.isNull(_cursorIndexOfRealTimeIsTyping)
                                && _cursor.isNull(_cursorIndexOfRealTimeUpdatedAt)) {
                            _tmpRealTime = null;
                        } else {
                            final String _tmpStatus;
                            if (_cursor.isNull(_cursorIndexOfRealTimeStatus)) {
                                _tmpStatus = null;
                            } else {
                                _tmpStatus = _cursor.getString(_cursorIndexOfRealTimeStatus);
                            }
                            final String _tmpUserId;
                            if (_cursor.isNull(_cursorIndexOfRealTimeUserId)) {
                                _tmpUserId = null;
                            } else {
                                _tmpUserId = _cursor.getString(_cursorIndexOfRealTimeUserId);
                            }
                            // isTyping is read with no null check because the model takes a
                            // primitive boolean. It can never come back as null, unlike the other
                            // realTime fields, and any nonzero value becomes true.
                            final boolean _tmpIsTyping;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfRealTimeIsTyping);
                            _tmpIsTyping = _tmp_1 != 0;
                            final Long _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfRealTimeUpdatedAt)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getLong(_cursorIndexOfRealTimeUpdatedAt);
                            }
                            final Date _tmpUpdatedAt_1;
                            _tmpUpdatedAt_1 = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toDate(_tmp_2);
                            _tmpRealTime = new RealTimeEmbeddedModel(_tmpStatus, _tmpUserId, _tmpIsTyping, _tmpUpdatedAt_1);
                        }
                        final SolveTec _tmpTrustSignal;
                        if (_cursor.isNull(_cursorIndexOfSolveTecId)
                                && _cursor.isNull(_cursorIndexOfSolveTecName)
                                && _cursor.isNull(_cursorIndexOfSolveTecAvatarUrl)
                                && _cursor.isNull(_cursorIndexOfSolveTecStatus)
                                && _cursor.isNull(_cursorIndexOfSolveTecRatingAverage)
                                && _cursor.isNull(_cursorIndexOfSolveTecAmountReviews)
                                && _cursor.isNull(_cursorIndexOfSolveTecReplyTime)
                                && _cursor.isNull(_cursorIndexOfSolveTecIsVerified)
                                && _cursor.isNull(_cursorIndexOfSolveTecMemberSince)
                                && _cursor.isNull(_cursorIndexOfSolveTecLocation)) {
                            _tmpTrustSignal = null;
                        } else {
                            final String _tmpId;
                            if (_cursor.isNull(_cursorIndexOfSolveTecId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getString(_cursorIndexOfSolveTecId);
                            }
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
                            // isVerified keeps three states. A NULL column gives null, 0 gives
                            // false, and any other integer gives true.
                            final Integer _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfSolveTecIsVerified)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getInt(_cursorIndexOfSolveTecIsVerified);
                            }
                            final Boolean _tmpIsVerified;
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
                            _tmpTrustSignal = new SolveTec(_tmpId, _tmpName, _tmpAvatarUrl, _tmpStatus_1, _tmpRatingAverage, _tmpAmountReviews, _tmpReplyTime, _tmpIsVerified, _tmpMemberSince, _tmpLocation);
                        }
                        final ConversationModel _item;
                        _item = new ConversationModel();
                        final long _tmpId_1;
                        // id and partnerId are primitive longs read without a null check.
                        _tmpId_1 = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId_1);
                        final long _tmpPartnerId;
                        _tmpPartnerId = _cursor.getLong(_cursorIndexOfPartnerId);
                        _item.setPartnerId(_tmpPartnerId);
                        final String _tmpItemId;
                        if (_cursor.isNull(_cursorIndexOfItemId)) {
                            _tmpItemId = null;
                        } else {
                            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                        }
                        _item.setItemId(_tmpItemId);
                        final String _tmpItemType;
                        if (_cursor.isNull(_cursorIndexOfItemType)) {
                            _tmpItemType = null;
                        } else {
                            _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
                        }
                        _item.setItemType(_tmpItemType);
                        final String _tmpItemPrice_1;
                        if (_cursor.isNull(_cursorIndexOfItemPrice)) {
                            _tmpItemPrice_1 = null;
                        } else {
                            _tmpItemPrice_1 = _cursor.getString(_cursorIndexOfItemPrice);
                        }
                        _item.setItemPrice(_tmpItemPrice_1);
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
                        if (_cursor.isNull(_cursorIndexOfItemIntegrationList)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfItemIntegrationList);
                        }
                        _tmpItemIntegrationList = ConversationDaoImpl.getStringListConverter(ConversationDaoImpl.this).toStringList(_tmp_4);
                        // A null result from the list converter throws IllegalStateException. That
                        // aborts the whole query, not just this row, so every row this query can
                        // return must decode to a non-null list.
                        if (_tmpItemIntegrationList == null) {
                            throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
                        }
                        _item.setItemIntegrationList(_tmpItemIntegrationList);
                        final List<String> _tmpItemCategoryIds;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfItemCategoryIds)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfItemCategoryIds);
                        }
                        _tmpItemCategoryIds = ConversationDaoImpl.getStringListConverter(ConversationDaoImpl.this).toStringList(_tmp_5);
                        if (_tmpItemCategoryIds == null) {
                            throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
                        }
                        _item.setItemCategoryIds(_tmpItemCategoryIds);
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfItemCustomParameters)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfItemCustomParameters);
                        }
                        // Unlike the two list columns above, a null result from this converter is
                        // passed to the setter unchanged. The same holds for the integration
                        // context, alert and message template lists below.
                        _item.setItemCustomParameters(ConversationDaoImpl.getCustomParametersConverter(ConversationDaoImpl.this).toCustomParameters(_tmp_6));
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfIntegrationContextList)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfIntegrationContextList);
                        }
                        _item.setIntegrationContextList(ConversationDaoImpl.getIntegrationContextListConverter(ConversationDaoImpl.this).toIntegrationContextList(_tmp_7));
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfConversationAlertList)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfConversationAlertList);
                        }
                        _item.setConversationAlertList(ConversationDaoImpl.getConversationAlertListConverter(ConversationDaoImpl.this).toConversationAlertList(_tmp_8));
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
                        // A NULL lastMessageDate is handed to the date converter as null, and its
                        // result is stored as is.
                        _tmpLastMessageDate = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toDate(_tmp_9);
                        _item.setLastMessageDate(_tmpLastMessageDate);
                        final String _tmpPageHash;
                        if (_cursor.isNull(_cursorIndexOfPageHash)) {
                            _tmpPageHash = null;
                        } else {
                            _tmpPageHash = _cursor.getString(_cursorIndexOfPageHash);
                        }
                        _item.setPageHash(_tmpPageHash);
                        final boolean _tmpAvailable;
                        final int _tmp_10;
                        // Boolean columns are stored as integers, and any nonzero value reads as
                        // true. The same holds for the two flags below.
                        _tmp_10 = _cursor.getInt(_cursorIndexOfAvailable);
                        _tmpAvailable = _tmp_10 != 0;
                        _item.setAvailable(_tmpAvailable);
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
                        _tmpInitializedStatus = _cursor.getInt(_cursorIndexOfInitializedStatus);
                        _item.setInitializedStatus(_tmpInitializedStatus);
                        final String _tmp_13;
                        if (_cursor.isNull(_cursorIndexOfMessageTemplateList)) {
                            _tmp_13 = null;
                        } else {
                            _tmp_13 = _cursor.getString(_cursorIndexOfMessageTemplateList);
                        }
                        _item.setMessageTemplateList(ConversationDaoImpl.getMessageTemplateListConverter(ConversationDaoImpl.this).toMessageTemplateList(_tmp_13));
                        // The embedded models are attached after all scalar fields. Each may be
                        // null when every column of its group was NULL.
                        _item.setHeader(_tmpHeader);
                        _item.setRealTime(_tmpRealTime);
                        _item.setSolveTec(_tmpTrustSignal);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.l();
                }
            }
        }, $completion);
    }

    /**
     * Updates one stored conversation matched by primary key and returns the number of rows
     * changed.
     */
    @Override
    public Object updateConversation(final ConversationModel conversation,
            Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The call after handle is reached only when handle returns normally, while the
                // call in finally always runs. Keep this order so a throwing update does not reach
                // the same path as a successful one.
                ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).e();
                try {
                    // handle returns how many rows the update changed. The result is 0 when no
                    // stored row has the conversation's primary key.
                    final int _total = ConversationDaoImpl.getConversationUpdateAdapter(ConversationDaoImpl.this).handle(conversation);
                    ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).C();
                    return _total;
                } finally {
                    ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).i();
                }
            }
        }, $completion);
    }

    /**
     * Sets the status of the conversation with the given id. A null status is bound as NULL.
     */
    @Override
    public Object updateConversationStatus(final String conversationId, final String status,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Index 1 gets the status and index 2 the conversation id, in the placeholder
                // order of the statement. Swapping them would write the id into the status column.
                final h0.k_2 _stmt = ConversationDaoImpl.getUpdateConversationStatusStatement(ConversationDaoImpl.this).b();
                if (status == null) {
                    _stmt.t0(1);
                } else {
                    _stmt.v(1, status);
                }
                if (conversationId == null) {
                    _stmt.t0(2);
                } else {
                    _stmt.v(2, conversationId);
                }
                ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).e();
                try {
                    _stmt.z();
                    ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).C();
                    return Unit.INSTANCE;
                } finally {
                    ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).i();
                    // The shared statement goes back through release in finally, so it is returned
                    // even when execution throws. Only one caller may hold it between acquire and
                    // release.
                    ConversationDaoImpl.getUpdateConversationStatusStatement(ConversationDaoImpl.this).release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Updates a list of conversations matched by primary key and returns the total number of rows
     * changed.
     */
    @Override
    public Object updateConversations(final List<ConversationModel> conversations,
            Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).e();
                try {
                    // The total is the sum of rows changed across the whole list. An empty list
                    // returns 0, and every update in the list shares one pass through the
                    // surrounding calls.
                    final int _total = ConversationDaoImpl.getConversationUpdateAdapter(ConversationDaoImpl.this).handleMultiple(conversations);
                    ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).C();
                    return _total;
                } finally {
                    ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).i();
                }
            }
        }, $completion);
    }

    /**
     * Rewrites the item fields of the conversation with the given server id. Null values are bound
     * as NULL rather than skipped.
     */
    @Override
    protected Object updateConversationItem(final String conversationServerId, final String itemId,
            final String itemType, final String itemPrice, final String itemImage,
            final String itemName, final String itemOwnerId, final String itemOwnerType,
            final String itemIntegration, final String itemCategoryIds,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Bindings 1 to 9 are the item fields and 10 is the conversation server id,
                // matching the placeholder order of the statement. itemIntegration and
                // itemCategoryIds arrive as already-encoded strings, not lists. They must be in
                // the form StringListConverter.toStringList accepts, because
                // getUninitializedConversations decodes these columns with it and throws if it
                // gets null back.
                final h0.k_2 _stmt = ConversationDaoImpl.getUpdateConversationItemStatement(ConversationDaoImpl.this).b();
                if (itemId == null) {
                    _stmt.t0(1);
                } else {
                    _stmt.v(1, itemId);
                }
                if (itemType == null) {
                    _stmt.t0(2);
                } else {
                    _stmt.v(2, itemType);
                }
                if (itemPrice == null) {
                    _stmt.t0(3);
                } else {
                    _stmt.v(3, itemPrice);
                }
                if (itemImage == null) {
                    _stmt.t0(4);
                } else {
                    _stmt.v(4, itemImage);
                }
                if (itemName == null) {
                    _stmt.t0(5);
                } else {
                    _stmt.v(5, itemName);
                }
                if (itemOwnerId == null) {
                    _stmt.t0(6);
                } else {
                    _stmt.v(6, itemOwnerId);
                }
                if (itemOwnerType == null) {
                    _stmt.t0(7);
                } else {
                    _stmt.v(7, itemOwnerType);
                }
                if (itemIntegration == null) {
                    _stmt.t0(8);
                } else {
                    _stmt.v(8, itemIntegration);
                }
                if (itemCategoryIds == null) {
                    _stmt.t0(9);
                } else {
                    _stmt.v(9, itemCategoryIds);
                }
                if (conversationServerId == null) {
                    _stmt.t0(10);
                } else {
                    _stmt.v(10, conversationServerId);
                }
                ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).e();
                try {
                    _stmt.z();
                    ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).C();
                    return Unit.INSTANCE;
                } finally {
                    ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).i();
                    ConversationDaoImpl.getUpdateConversationItemStatement(ConversationDaoImpl.this).release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Writes name, status and avatar URL for the given partner id. Null values are bound as NULL,
     * clearing the stored value.
     */
    @Override
    public Object updateUserStatus(final String partnerId, final String name, final String status,
            final String avatarUrl, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The binding order is avatarUrl, name, status, partnerId, which is not the
                // parameter order. It follows the statement's placeholders, so adding or moving a
                // parameter means changing both.
                final h0.k_2 _stmt = ConversationDaoImpl.getUpdateUserStatusStatement(ConversationDaoImpl.this).b();
                if (avatarUrl == null) {
                    _stmt.t0(1);
                } else {
                    _stmt.v(1, avatarUrl);
                }
                if (name == null) {
                    _stmt.t0(2);
                } else {
                    _stmt.v(2, name);
                }
                if (status == null) {
                    _stmt.t0(3);
                } else {
                    _stmt.v(3, status);
                }
                if (partnerId == null) {
                    _stmt.t0(4);
                } else {
                    _stmt.v(4, partnerId);
                }
                ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).e();
                try {
                    _stmt.z();
                    ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).C();
                    return Unit.INSTANCE;
                } finally {
                    ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).i();
                    ConversationDaoImpl.getUpdateUserStatusStatement(ConversationDaoImpl.this).release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Sets the last message preview of the conversation with the given id. A null preview is bound
     * as NULL.
     */
    @Override
    public Object updateLastMessagePreview(final String conversationId, final String lastMessagePreview,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final h0.k_2 _stmt = ConversationDaoImpl.getUpdateLastMessagePreviewStatement(ConversationDaoImpl.this).b();
                if (lastMessagePreview == null) {
                    _stmt.t0(1);
                } else {
                    _stmt.v(1, lastMessagePreview);
                }
                if (conversationId == null) {
                    _stmt.t0(2);
                } else {
                    _stmt.v(2, conversationId);
                }
                ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).e();
                try {
                    _stmt.z();
                    ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).C();
                    return Unit.INSTANCE;
                } finally {
                    ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).i();
                    ConversationDaoImpl.getUpdateLastMessagePreviewStatement(ConversationDaoImpl.this).release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Updates one stored partner matched by primary key.
     */
    @Override
    public Object updatePartner(final PartnerModel user, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).e();
                try {
                    // The row count from handle is discarded, so the caller cannot tell whether a
                    // stored partner matched.
                    ConversationDaoImpl.getPartnerUpdateAdapter(ConversationDaoImpl.this).handle(user);
                    ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).C();
                    return Unit.INSTANCE;
                } finally {
                    ConversationDaoImpl.getDatabase(ConversationDaoImpl.this).i();
                }
            }
        }, $completion);
    }

    /**
     * Runs the upsert for partner data and the first real-time configuration as one transaction
     * and returns its integer result.
     */
    @Override
    public Object upsertConversationData(final String partnerId, final String name,
            final String statusMessage, final ConfigureRealTime firstRealTimeConfig,
            Continuation<? super Integer> $completion) {
        // withTransaction runs doUpsertConversationData inside a single transaction. All of its
        // writes commit together or none do. Because the block suspends, it may call other
        // suspending DAO methods, and those join the same transaction.
        return RoomDatabaseKt.withTransaction(database, (__cont) -> doUpsertConversationData(
                partnerId,
                name,
                statusMessage,
                firstRealTimeConfig,
                __cont
        ), $completion);
    }

  // Members of part 6.
  /**
  * Reads and writes conversations and partners through Room. Each instance owns its own converter
  * objects and shares __db with the adapters and statements below.
  */

    private final StringListConverter stringListConverter = new StringListConverter();

    private final IntegrationContextListConverter integrationContextConverter = new IntegrationContextListConverter();

    private final DateConverter dateConverter = new DateConverter();

    private final MessageTemplateListConverter messageTemplateConverter = new MessageTemplateListConverter();

    private final androidx.room.RoomDatabase __db;

    private final androidx.room.EntityInsertionAdapter<ConversationModel> conversationInsertionAdapter;

    private final androidx.room.EntityInsertionAdapter<UserModel> userInsertionAdapter;

    private final androidx.room.EntityDeletionOrUpdateAdapter<ConversationModel> conversationDeletionOrUpdateAdapter;

    private final androidx.room.EntityDeletionOrUpdateAdapter<PartnerModel> partnerDeletionOrUpdateAdapter;

    private final androidx.room.SharedSQLiteStatement deleteConversationStatement;

    @Override
    public kotlinx.coroutines.flow.Flow<java.util.List<ConversationAndPartnerModel>> observeConversationsWithPartners() {
        // Rows with initializedStatus 2 are never emitted. The newest lastMessageDate comes first,
        // and SQLite sorts NULL dates last in descending order.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from conversations where initializedStatus != 2 order by lastMessageDate desc", 0);
        // The flow watches both the partners and conversations tables, so a change to either one
        // re-runs the whole query and emits a new list. The partners table must stay in this list
        // because partner objects are loaded from it and not from the conversations query. The
        // second argument runs each re-query inside a transaction.
        return androidx.room.CoroutinesRoom.createFlow(__db, true, new java.lang.String[] { "partners","conversations" }, new java.util.concurrent.Callable<java.util.List<ConversationAndPartnerModel>>() {
            @Override
            public java.util.List<ConversationAndPartnerModel> call() throws java.lang.Exception {
                // Conversation rows and the partner batch are read inside one transaction, so both
                // reads see the same state. Without it, a partner write landing between the two
                // reads could pair a conversation with partner data that does not match it.
                __db.beginTransaction();
                try {
                    final android.database.Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
                    try {
                        // getColumnIndexOrThrow fails on the first read if a column is renamed or
                        // dropped, rather than quietly reading the wrong column. Each column name
                        // here must match the schema exactly.
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfPartnerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "partnerId");
                        final int _cursorIndexOfItemId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
                        final int _cursorIndexOfItemType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
                        final int _cursorIndexOfItemPrice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemPrice");
                        final int _cursorIndexOfItemImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemImage");
                        final int _cursorIndexOfItemName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
                        final int _cursorIndexOfItemOwnerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemOwnerId");
                        final int _cursorIndexOfItemOwnerType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemOwnerType");
                        final int _cursorIndexOfItemIntegrationList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemIntegration");
                        final int _cursorIndexOfItemCategoryIds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemCategoryIds");
                        final int _cursorIndexOfItemCustomParameters = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemCustomParameters");
                        final int _cursorIndexOfIntegrationContextList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "integrationContextList");
                        final int _cursorIndexOfConversationAlertList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversationAlertList");
                        final int _cursorIndexOfConversationServerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
                        final int _cursorIndexOfLastMessagePreview = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessagePreview");
                        final int _cursorIndexOfLastMessageDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageDate");
                        final int _cursorIndexOfPageHash = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pageHash");
                        final int _cursorIndexOfAvailable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
                        final int _cursorIndexOfLastMessageAttachmentCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageAttachmentCount");
                        final int _cursorIndexOfUnreadMessages = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessages");
                        final int _cursorIndexOfShouldLoadMoreConversations = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "shouldLoadMoreConversations");
                        final int _cursorIndexOfSelectedToBulkDeletion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selectedToBulkDeletion");
                        final int _cursorIndexOfInitializedStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "initializedStatus");
                        final int _cursorIndexOfMessageTemplateList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "messageTemplateList");
                        // Embedded objects use prefixed columns: header_, realTime_ and
                        // solveTec_. Changing a prefix in the model means changing every name
                        // in its group here.
                        final int _cursorIndexOfHeaderTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "header_title");
                        final int _cursorIndexOfHeaderContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "header_content");
                        final int _cursorIndexOfHeaderShowMoreText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "header_showMoreText");
                        final int _cursorIndexOfHeaderIcon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "header_icon");
                        final int _cursorIndexOfHeaderUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "header_updatedAt");
                        final int _cursorIndexOfRealTimeStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_status");
                        final int _cursorIndexOfRealTimeJid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_jid");
                        final int _cursorIndexOfRealTimeIsTyping = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_isTyping");
                        final int _cursorIndexOfRealTimeUpdateAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_updateAt");
                        final int _cursorIndexOfSolveTecIdDelegate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_id");
                        final int _cursorIndexOfSolveTecNameDelegate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_name");
                        final int _cursorIndexOfSolveTecAvatarUrlDelegate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_avatarUrl");
                        final int _cursorIndexOfSolveTecStatusDelegate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_status");
                        final int _cursorIndexOfSolveTecRatingAverageDelegate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_ratingAverage");
                        final int _cursorIndexOfSolveTecAmountReviewsDelegate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_amountReviews");
                        final int _cursorIndexOfSolveTecReplyTimeDelegate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_replyTime");
                        final int _cursorIndexOfSolveTecIsVerifiedDelegate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_isVerified");
                        final int _cursorIndexOfSolveTecMemberSinceDelegate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_memberSince");
                        final int _cursorIndexOfSolveTecLocationDelegate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_location");
                        // Collect all partner ids first so the partners are loaded in one batch.
                        final androidx.collection.LongSparseArray<PartnerModel> _collectionPartners = new androidx.collection.LongSparseArray<PartnerModel>();
                        // LongSparseArray keys are unique, so ten conversations with the same
                        // partner add only one key. Each partner is then fetched once.
                        while (_cursor.moveToNext()) {
                            final long _tmpPartnerId1 = _cursor.getLong(_cursorIndexOfPartnerId);
                            _collectionPartners.put(_tmpPartnerId1, null);
                        }
                        // Rewinds to before the first row so the second loop starts again at row
                        // one. Without this, moveToNext would return false at once and the result
                        // would always be empty.
                        _cursor.moveToPosition(-1);
                        // Fills in the values of the map in one batch. Any partner id that has no
                        // row in partners keeps its null placeholder.
                        __fetchRelationshippartnersAscomFenleliaMessagingCoreConversationDataDatasourceDaoModelPartnerModel(_collectionPartners);
                        // The list is sized to the row count because each cursor row yields
                        // exactly one item.
                        final java.util.List<ConversationAndPartnerModel> _result = new java.util.ArrayList<ConversationAndPartnerModel>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final HeaderEmbeddedModel _tmpHeader;
                            // An embedded object is left null only when every one of its columns
                            // is NULL. If even one column, such as header_icon, holds a value, a
                            // HeaderEmbeddedModel is built and its other fields stay null.
                            if (!(_cursor.isNull(_cursorIndexOfHeaderTitle) && _cursor.isNull(_cursorIndexOfHeaderContent) && _cursor.isNull(_cursorIndexOfHeaderShowMoreText) && _cursor.isNull(_cursorIndexOfHeaderIcon) && _cursor.isNull(_cursorIndexOfHeaderUpdatedAt))) {
                                final java.lang.String _tmpTitle;
                                if (_cursor.isNull(_cursorIndexOfHeaderTitle)) {
                                    _tmpTitle = null;
                                } else {
                                    _tmpTitle = _cursor.getString(_cursorIndexOfHeaderTitle);
                                }
                                final java.lang.String _tmpContent;
                                if (_cursor.isNull(_cursorIndexOfHeaderContent)) {
                                    _tmpContent = null;
                                } else {
                                    _tmpContent = _cursor.getString(_cursorIndexOfHeaderContent);
                                }
                                final java.lang.String _tmpShowMoreText;
                                if (_cursor.isNull(_cursorIndexOfHeaderShowMoreText)) {
                                    _tmpShowMoreText = null;
                                } else {
                                    _tmpShowMoreText = _cursor.getString(_cursorIndexOfHeaderShowMoreText);
                                }
                                final java.lang.Integer _tmpIcon;
                                if (_cursor.isNull(_cursorIndexOfHeaderIcon)) {
                                    _tmpIcon = null;
                                } else {
                                    _tmpIcon = _cursor.getInt(_cursorIndexOfHeaderIcon);
                                }
                                final java.lang.Long _tmp;
                                if (_cursor.isNull(_cursorIndexOfHeaderUpdatedAt)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getLong(_cursorIndexOfHeaderUpdatedAt);
                                }
                                // A NULL header_updatedAt is passed to the converter as null. The
                                // resulting Date is whatever dateConverter returns for null.
                                final java.util.Date _tmpUpdatedAt = dateConverter.toDate(_tmp);
                                _tmpHeader = new HeaderEmbeddedModel(_tmpTitle,_tmpContent,_tmpShowMoreText,_tmpIcon,_tmpUpdatedAt);
                            } else {
                                _tmpHeader = null;
                            }
                            final RealTimeEmbeddedModel _tmpRealTime;
                            // This uses the same all-NULL rule for the realTime_ columns.
                            if (!(_cursor.isNull(_cursorIndexOfRealTimeStatus) && _cursor.isNull(_cursorIndexOfRealTimeJid) && _cursor.isNull(_cursorIndexOfRealTimeIsTyping) && _cursor.isNull(_cursorIndexOfRealTimeUpdateAt))) {
                                final java.lang.String _tmpStatus;
                                if (_cursor.isNull(_cursorIndexOfRealTimeStatus)) {
                                    _tmpStatus = null;
                                } else {
                                    _tmpStatus = _cursor.getString(_cursorIndexOfRealTimeStatus);
                                }
                                final java.lang.String _tmpJid;
                                if (_cursor.isNull(_cursorIndexOfRealTimeJid)) {
                                    _tmpJid = null;
                                } else {
                                    _tmpJid = _cursor.getString(_cursorIndexOfRealTimeJid);
                                }
                                final boolean _tmpIsTyping;
                                final int _tmp_1;
                                // isTyping is read as a plain int without a null check. A NULL
                                // column reads as 0 and becomes false, so the model cannot tell
                                // "not typing" from "unknown".
                                _tmp_1 = _cursor.getInt(_cursorIndexOfRealTimeIsTyping);
                                _tmpIsTyping = _tmp_1 != 0;
                                final java.lang.Long _tmp_2;
                                if (_cursor.isNull(_cursorIndexOfRealTimeUpdateAt)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getLong(_cursorIndexOfRealTimeUpdateAt);
                                }
                                final java.util.Date _tmpUpdateAt = dateConverter.toDate(_tmp_2);
                                _tmpRealTime = new RealTimeEmbeddedModel(_tmpStatus,_tmpJid,_tmpIsTyping,_tmpUpdateAt);
                            } else {
                                _tmpRealTime = null;
                            }
                            final SolveTec _tmpSolveTec;
                            // This uses the same all-NULL rule across all ten solveTec_
                            // columns. A row with only solveTec_location set still yields a
                            // SolveTec object.
                            if (!(_cursor.isNull(_cursorIndexOfSolveTecIdDelegate) && _cursor.isNull(_cursorIndexOfSolveTecNameDelegate) && _cursor.isNull(_cursorIndexOfSolveTecAvatarUrlDelegate) && _cursor.isNull(_cursorIndexOfSolveTecStatusDelegate) && _cursor.isNull(_cursorIndexOfSolveTecRatingAverageDelegate) && _cursor.isNull(_cursorIndexOfSolveTecAmountReviewsDelegate) && _cursor.isNull(_cursorIndexOfSolveTecReplyTimeDelegate) && _cursor.isNull(_cursorIndexOfSolveTecIsVerifiedDelegate) && _cursor.isNull(_cursorIndexOfSolveTecMemberSinceDelegate) && _cursor.isNull(_cursorIndexOfSolveTecLocationDelegate))) {
                                final java.lang.String _tmpId;
                                if (_cursor.isNull(_cursorIndexOfSolveTecIdDelegate)) {
                                    _tmpId = null;
                                } else {
                                    _tmpId = _cursor.getString(_cursorIndexOfSolveTecIdDelegate);
                                }
                                final java.lang.String _tmpName;
                                if (_cursor.isNull(_cursorIndexOfSolveTecNameDelegate)) {
                                    _tmpName = null;
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfSolveTecNameDelegate);
                                }
                                final java.lang.String _tmpAvatarUrl;
                                if (_cursor.isNull(_cursorIndexOfSolveTecAvatarUrlDelegate)) {
                                    _tmpAvatarUrl = null;
                                } else {
                                    _tmpAvatarUrl = _cursor.getString(_cursorIndexOfSolveTecAvatarUrlDelegate);
                                }
                                final java.lang.String _tmpStatus_1;
                                if (_cursor.isNull(_cursorIndexOfSolveTecStatusDelegate)) {
                                    _tmpStatus_1 = null;
                                } else {
                                    _tmpStatus_1 = _cursor.getString(_cursorIndexOfSolveTecStatusDelegate);
                                }
                                final java.lang.Double _tmpRatingAverage;
                                if (_cursor.isNull(_cursorIndexOfSolveTecRatingAverageDelegate)) {
                                    _tmpRatingAverage = null;
                                } else {
                                    _tmpRatingAverage = _cursor.getDouble(_cursorIndexOfSolveTecRatingAverageDelegate);
                                }
                                final java.lang.Integer _tmpAmountReviews;
                                if (_cursor.isNull(_cursorIndexOfSolveTecAmountReviewsDelegate)) {
                                    _tmpAmountReviews = null;
                                } else {
                                    _tmpAmountReviews = _cursor.getInt(_cursorIndexOfSolveTecAmountReviewsDelegate);
                                }
                                final java.lang.String _tmpReplyTime;
                                if (_cursor.isNull(_cursorIndexOfSolveTecReplyTimeDelegate)) {
                                    _tmpReplyTime = null;
                                } else {
                                    _tmpReplyTime = _cursor.getString(_cursorIndexOfSolveTecReplyTimeDelegate);
                                }
                                final java.lang.Integer _tmp_3;
                                if (_cursor.isNull(_cursorIndexOfSolveTecIsVerifiedDelegate)) {
                                    _tmp_3 = null;
                                } else {
                                    _tmp_3 = _cursor.getInt(_cursorIndexOfSolveTecIsVerifiedDelegate);
                                }
                                final java.lang.Boolean _tmpIsVerified;
                                // isVerified keeps three states. NULL stays null, 0 becomes false,
                                // and any other value becomes true, so 1 and 2 both give true.
                                if (_tmp_3 == null) {
                                    _tmpIsVerified = null;
                                } else {
                                    _tmpIsVerified = _tmp_3 != 0;
                                }
                                final java.lang.String _tmpMemberSince;
                                if (_cursor.isNull(_cursorIndexOfSolveTecMemberSinceDelegate)) {
                                    _tmpMemberSince = null;
                                } else {
                                    _tmpMemberSince = _cursor.getString(_cursorIndexOfSolveTecMemberSinceDelegate);
                                }
                                final java.lang.String _tmpLocation;
                                if (_cursor.isNull(_cursorIndexOfSolveTecLocationDelegate)) {
                                    _tmpLocation = null;
                                } else {
                                    _tmpLocation = _cursor.getString(_cursorIndexOfSolveTecLocationDelegate);
                                }
                                _tmpSolveTec = new SolveTec(_tmpId,_tmpName,_tmpAvatarUrl,_tmpStatus_1,_tmpRatingAverage,_tmpAmountReviews,_tmpReplyTime,_tmpIsVerified,_tmpMemberSince,_tmpLocation);
                            } else {
                                _tmpSolveTec = null;
                            }
                            final ConversationModel _tmpConversation = new ConversationModel();
                            final long _tmpId_1;
                            // id and partnerId are read as primitive longs with no null check.
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfId);
                            _tmpConversation.setId(_tmpId_1);
                            final long _tmpPartnerId;
                            _tmpPartnerId = _cursor.getLong(_cursorIndexOfPartnerId);
                            _tmpConversation.setPartnerId(_tmpPartnerId);
                            final java.lang.String _tmpItemId;
                            if (_cursor.isNull(_cursorIndexOfItemId)) {
                                _tmpItemId = null;
                            } else {
                                _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                            }
                            _tmpConversation.setItemId(_tmpItemId);
                            final java.lang.String _tmpItemType;
                            if (_cursor.isNull(_cursorIndexOfItemType)) {
                                _tmpItemType = null;
                            } else {
                                _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
                            }
                            _tmpConversation.setItemType(_tmpItemType);
                            final java.lang.String _tmpItemPrice;
                            if (_cursor.isNull(_cursorIndexOfItemPrice)) {
                                _tmpItemPrice = null;
                            } else {
                                _tmpItemPrice = _cursor.getString(_cursorIndexOfItemPrice);
                            }
                            _tmpConversation.setItemPrice(_tmpItemPrice);
                            final java.lang.String _tmpItemImage;
                            if (_cursor.isNull(_cursorIndexOfItemImage)) {
                                _tmpItemImage = null;
                            } else {
                                _tmpItemImage = _cursor.getString(_cursorIndexOfItemImage);
                            }
                            _tmpConversation.setItemImage(_tmpItemImage);
                            final java.lang.String _tmpItemName;
                            if (_cursor.isNull(_cursorIndexOfItemName)) {
                                _tmpItemName = null;
                            } else {
                                _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                            }
                            _tmpConversation.setItemName(_tmpItemName);
                            final java.lang.String _tmpItemOwnerId;
                            if (_cursor.isNull(_cursorIndexOfItemOwnerId)) {
                                _tmpItemOwnerId = null;
                            } else {
                                _tmpItemOwnerId = _cursor.getString(_cursorIndexOfItemOwnerId);
                            }
                            _tmpConversation.setItemOwnerId(_tmpItemOwnerId);
                            final java.lang.String _tmpItemOwnerType;
                            if (_cursor.isNull(_cursorIndexOfItemOwnerType)) {
                                _tmpItemOwnerType = null;
                            } else {
                                _tmpItemOwnerType = _cursor.getString(_cursorIndexOfItemOwnerType);
                            }
                            _tmpConversation.setItemOwnerType(_tmpItemOwnerType);
                            final java.lang.String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfItemIntegrationList)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfItemIntegrationList);
                            }
                            final java.util.List<java.lang.String> _tmpItemIntegrationList;
                            // A null list from the converter is rejected here. The
                            // IllegalStateException ends the whole read, the cursor is closed, the
                            // transaction ends without being marked successful, and the flow fails
                            // instead of emitting a partial list.
                            _tmpItemIntegrationList = stringListConverter.toStringList(_tmp_4);
                            if (_tmpItemIntegrationList == null) {
                              throw new java.lang.IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
                            }
                            _tmpConversation.setItemIntegrationList(_tmpItemIntegrationList);
                            final java.lang.String _tmp_5;
                            if (_cursor.isNull(_cursorIndexOfItemCategoryIds)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = _cursor.getString(_cursorIndexOfItemCategoryIds);
                            }
                            final java.util.List<java.lang.String> _tmpItemCategoryIds;
                            // The same non-null rule applies to itemCategoryIds. One bad row in
                            // this column fails the emission for every conversation.
                            _tmpItemCategoryIds = stringListConverter.toStringList(_tmp_5);
                            if (_tmpItemCategoryIds == null) {
                              throw new java.lang.IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
                            }
                            _tmpConversation.setItemCategoryIds(_tmpItemCategoryIds);
                            final java.lang.String _tmp_6;
                            if (_cursor.isNull(_cursorIndexOfItemCustomParameters)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = _cursor.getString(_cursorIndexOfItemCustomParameters);
                            }
                            _tmpConversation.setItemCustomParameters(customParametersConverter.toCustomParameters(_tmp_6));
                            final java.lang.String _tmp_7;
                            if (_cursor.isNull(_cursorIndexOfIntegrationContextList)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = _cursor.getString(_cursorIndexOfIntegrationContextList);
                            }
                            _tmpConversation.setIntegrationContextList(integrationContextConverter.toIntegrationContextList(_tmp_7));
                            final java.lang.String _tmp_8;
                            if (_cursor.isNull(_cursorIndexOfConversationAlertList)) {
                                _tmp_8 = null;
                            } else {
                                _tmp_8 = _cursor.getString(_cursorIndexOfConversationAlertList);
                            }
                            _tmpConversation.setConversationAlertList(conversationAlertListConverter.toConversationAlertList(_tmp_8));
                            final java.lang.String _tmpConversationServerId;
                            if (_cursor.isNull(_cursorIndexOfConversationServerId)) {
                                _tmpConversationServerId = null;
                            } else {
                                _tmpConversationServerId = _cursor.getString(_cursorIndexOfConversationServerId);
                            }
                            _tmpConversation.setConversationServerId(_tmpConversationServerId);
                            final java.lang.String _tmpLastMessagePreview;
                            if (_cursor.isNull(_cursorIndexOfLastMessagePreview)) {
                                _tmpLastMessagePreview = null;
                            } else {
                                _tmpLastMessagePreview = _cursor.getString(_cursorIndexOfLastMessagePreview);
                            }
                            _tmpConversation.setLastMessagePreview(_tmpLastMessagePreview);
                            final java.lang.Long _tmp_9;
                            if (_cursor.isNull(_cursorIndexOfLastMessageDate)) {
                                _tmp_9 = null;
                            } else {
                                _tmp_9 = _cursor.getLong(_cursorIndexOfLastMessageDate);
                            }
                            final java.util.Date _tmpLastMessageDate;
                            // lastMessageDate goes through the same converter as the embedded
                            // dates, so NULL and non-NULL values follow one rule.
                            _tmpLastMessageDate = dateConverter.toDate(_tmp_9);
                            _tmpConversation.setLastMessageDate(_tmpLastMessageDate);
                            final java.lang.String _tmpPageHash;
                            if (_cursor.isNull(_cursorIndexOfPageHash)) {
                                _tmpPageHash = null;
                            } else {
                                _tmpPageHash = _cursor.getString(_cursorIndexOfPageHash);
                            }
                            _tmpConversation.setPageHash(_tmpPageHash);
                            final boolean _tmpAvailable;
                            final int _tmp_10;
                            _tmp_10 = _cursor.getInt(_cursorIndexOfAvailable);
                            // isAvailable, shouldLoadMoreConversations and selectedToBulkDeletion
                            // are stored as ints. Any nonzero value reads as true.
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
                            // initializedStatus is copied as a raw int. A row can only reach this
                            // point if its value is not 2, because the query filters those rows
                            // out.
                            _tmpInitializedStatus = _cursor.getInt(_cursorIndexOfInitializedStatus);
                            _tmpConversation.setInitializedStatus(_tmpInitializedStatus);
                            final java.lang.String _tmp_13;
                            if (_cursor.isNull(_cursorIndexOfMessageTemplateList)) {
                                _tmp_13 = null;
                            } else {
                                _tmp_13 = _cursor.getString(_cursorIndexOfMessageTemplateList);
                            }
                            _tmpConversation.setMessageTemplateList(messageTemplateConverter.toMessageTemplateList(_tmp_13));
                            _tmpConversation.setHeader(_tmpHeader);
                            _tmpConversation.setRealTime(_tmpRealTime);
                            _tmpConversation.setSolveTec(_tmpSolveTec);
                            final PartnerModel _tmpPartner;
                            final long _tmpPartnerId_1;
                            _tmpPartnerId_1 = _cursor.getLong(_cursorIndexOfPartnerId);
                            // The partner is looked up by the same partnerId the first loop
                            // collected. It is null when no partners row exists for that id.
                            _tmpPartner = _collectionPartners.get(_tmpPartnerId_1);
                            // Each item pairs the conversation with its partner, or with null when
                            // the partner is missing. The list keeps the cursor order from the
                            // query.
                            final ConversationAndPartnerModel _item = new ConversationAndPartnerModel(_tmpConversation,_tmpPartner);
                            _result.add(_item);
                        }
                        // Only reads happen inside this transaction. Marking it successful changes
                        // no data, but it lets the transaction end normally instead of as a
                        // rollback.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor is closed in the inner finally, before the transaction ends
                        // in the outer one. This holds even when a converter check throws.
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // The acquired statement is reused on every re-run of the flow. It can only be
            // returned to Room's pool once this callable is no longer reachable, so it is released
            // here and not after each query.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * This is a suspend function seen from Java. The result comes back through $completion, and
     * the returned Object may be the coroutine suspension marker rather than the Long.
     */
    @Override
    public java.lang.Object insertUser(final UserModel user,
    final kotlin.coroutines.Continuation<? super java.lang.Long> $completion) {
        // The callable runs in a Room transaction context, and the insert is wrapped in its own
        // begin/end pair as well.
        return androidx.room.CoroutinesRoom.execute(__db, true, new java.util.concurrent.Callable<java.lang.Long>() {
            @Override
            public java.lang.Long call() throws java.lang.Exception {
                // If the insert throws, setTransactionSuccessful is skipped and endTransaction
                // rolls the insert back, so no partial row is kept.
                __db.beginTransaction();
                try {
                    // The returned value is the row id that insertAndReturnId reports for this
                    // user row.
                    final long _result = userInsertionAdapter.insertAndReturnId(user);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

  // Members of part 7.
  /**
  * Room data access for the conversations table. Every method hands its database work to
  * CoroutinesRoom, so no query runs on the caller's thread. Each embedded model is rebuilt from its
  * prefixed columns: header_, realTime_ and solveTec_.
  */

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConversationModel> __insertionAdapterOfConversationModel;

  private final StringListConverter __stringListConverter = new StringListConverter();

  private final IntegrationContextListConverter __integrationContextListConverter = new IntegrationContextListConverter();

  private final MessageTemplateListConverter __messageTemplateListConverter = new MessageTemplateListConverter();

  private final EntityInsertionAdapter<UserModel> __insertionAdapterOfUserModel;

  private final EntityInsertionAdapter<PartnerModel> __insertionAdapterOfPartnerModel;

  private final EntityDeletionOrUpdateAdapter<ConversationModel> __updateAdapterOfConversationModel;

  private final EntityDeletionOrUpdateAdapter<PartnerModel> __updateAdapterOfPartnerModel;

  // A shared statement is reused across calls. Each acquire must be paired with a release, or
  // later callers cannot reuse the compiled statement.
  private final SharedSQLiteStatement preparedStatement;

  @Override
  public Flow<List<ConversationModel>> getConversationFlow() {
    // Rows whose initializedStatus is NULL are also left out, because NULL != 2 is not true in
    // SQL. With DESC, SQLite sorts NULL lastMessageDate values after every dated row.
    final String _sql = "select * from conversations where initializedStatus != 2 order by lastMessageDate desc";
    // The query has no placeholders, so it is acquired with zero bind arguments. Adding a "?"
    // means raising this count and binding before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow re-runs the callable whenever Room invalidates the conversations table. A query
    // that starts reading another table must list that table here, or changes to it will not emit.
    // The false flag means the read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"conversations"}, new Callable<List<ConversationModel>>() {
      @Override
      public List<ConversationModel> call() throws Exception {
        // The false argument means no cancellation signal is passed, so a running read is not
        // interrupted.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once per emission, not once per row. A renamed
          // or dropped column makes getColumnIndexOrThrow throw before any row is read, and that
          // fails the flow.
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
          final int _cursorIndexOfJid = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_jid");
          final int _cursorIndexOfIsTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_isTyping");
          final int _cursorIndexOfUpdatedAt_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_updateAt");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_name");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_avatarUrl");
          final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_status");
          final int _cursorIndexOfRatingAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_ratingAverage");
          final int _cursorIndexOfAmountReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_amountReviews");
          final int _cursorIndexOfReplyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_replyTime");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_isVerified");
          final int _cursorIndexOfMemberSince = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_memberSince");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_location");
          // The list is sized from the row count so it never grows while rows are added. An empty
          // table emits an empty list, not null.
          final List<ConversationModel> _result = new ArrayList<ConversationModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HeaderEmbeddedModel _tmpHeader;
            // The header is null only when all five header_ columns are NULL. If any one has a
            // value, a HeaderEmbeddedModel is built and the NULL columns become null fields.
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
              // A NULL header_updatedAt reaches the date converter as a null Long, so that
              // converter must accept null.
              final Date _tmpUpdatedAt = ConversationDaoImpl.accessDateConverter(ConversationDaoImpl.this).fromTimestamp(_tmp);
              _tmpHeader = new HeaderEmbeddedModel(_tmpTitle,_tmpContent,_tmpShowMoreText,_tmpIcon,_tmpUpdatedAt);
            } else {
              _tmpHeader = null;
            }
            final RealTimeEmbeddedModel _tmpRealTime;
            // The realTime object is built as soon as any of its four columns is non-NULL.
            if (!(_cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfJid) && _cursor.isNull(_cursorIndexOfIsTyping) && _cursor.isNull(_cursorIndexOfUpdatedAt_1))) {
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
              // isTyping is read with no null check and mapped as nonzero meaning true. It is only
              // read once some realTime column is known to be non-NULL.
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsTyping);
              _tmpIsTyping = _tmp_1 != 0;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt_1)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt_1);
              }
              final Date _tmpUpdatedAt_1 = ConversationDaoImpl.accessDateConverter(ConversationDaoImpl.this).fromTimestamp(_tmp_2);
              _tmpRealTime = new RealTimeEmbeddedModel(_tmpStatus,_tmpJid,_tmpIsTyping,_tmpUpdatedAt_1);
            } else {
              _tmpRealTime = null;
            }
            final SolveTec _tmpSolveTec;
            // SolveTec is null only when all ten solveTec_ columns are NULL. For example,
            // a row with only solveTec_name set still yields an object whose other nine fields
            // are null.
            if (!(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAvatarUrl) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfRatingAverage) && _cursor.isNull(_cursorIndexOfAmountReviews) && _cursor.isNull(_cursorIndexOfReplyTime) && _cursor.isNull(_cursorIndexOfIsVerified) && _cursor.isNull(_cursorIndexOfMemberSince) && _cursor.isNull(_cursorIndexOfLocation))) {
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
              // isVerified has three states: NULL stays null, 0 becomes false, and any other
              // integer, such as 1 or 5, becomes true.
              if (_tmp_3 == null) {
                _tmpIsVerified = null;
              } else {
                _tmpIsVerified = _tmp_3 != 0;
              }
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
            final ConversationModel _item;
            _item = new ConversationModel();
            final long _tmpId_1;
            // id and partnerId are read as primitive longs with no null check, so these columns
            // are expected to always hold values.
            _tmpId_1 = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId_1);
            final long _tmpPartnerId;
            _tmpPartnerId = _cursor.getLong(_cursorIndexOfPartnerId);
            _item.setPartnerId(_tmpPartnerId);
            final String _tmpItemId;
            if (_cursor.isNull(_cursorIndexOfItemId)) {
              _tmpItemId = null;
            } else {
              _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            }
            _item.setItemId(_tmpItemId);
            final String _tmpItemType;
            if (_cursor.isNull(_cursorIndexOfItemType)) {
              _tmpItemType = null;
            } else {
              _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
            }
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
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfItemIntegrationList)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfItemIntegrationList);
            }
            // A NULL column is passed to the converter as null. If the converter returns null, the
            // whole emission fails with IllegalStateException, not just this row. itemCategoryIds
            // follows the same rule.
            final List<String> _tmpItemIntegrationList = __stringListConverter.fromString(_tmp_4);
            if (_tmpItemIntegrationList == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            _item.setItemIntegrationList(_tmpItemIntegrationList);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfItemCategoryIds)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfItemCategoryIds);
            }
            final List<String> _tmpItemCategoryIds = __stringListConverter.fromString(_tmp_5);
            if (_tmpItemCategoryIds == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            _item.setItemCategoryIds(_tmpItemCategoryIds);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfItemCustomParameters)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfItemCustomParameters);
            }
            // Custom parameters, the integration context list, the alert list and the message
            // template list get no null check after conversion. Whatever their converters return
            // is stored as is.
            _item.setItemCustomParameters(ConversationDaoImpl.accessCustomParametersConverter(ConversationDaoImpl.this).fromString(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIntegrationContextList)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfIntegrationContextList);
            }
            _item.setIntegrationContextList(__integrationContextListConverter.fromString(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConversationAlertList)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfConversationAlertList);
            }
            _item.setConversationAlertList(ConversationDaoImpl.accessAlertListConverter(ConversationDaoImpl.this).fromString(_tmp_8));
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
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfLastMessageDate)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfLastMessageDate);
            }
            final Date _tmpLastMessageDate = ConversationDaoImpl.accessDateConverter(ConversationDaoImpl.this).fromTimestamp(_tmp_9);
            _item.setLastMessageDate(_tmpLastMessageDate);
            final String _tmpPageHash;
            if (_cursor.isNull(_cursorIndexOfPageHash)) {
              _tmpPageHash = null;
            } else {
              _tmpPageHash = _cursor.getString(_cursorIndexOfPageHash);
            }
            _item.setPageHash(_tmpPageHash);
            final boolean _tmpAvailable;
            final int _tmp_10;
            // SQLite has no boolean type. Flags are stored as integers, and any nonzero value
            // reads as true.
            _tmp_10 = _cursor.getInt(_cursorIndexOfAvailable);
            _tmpAvailable = _tmp_10 != 0;
            _item.setAvailable(_tmpAvailable);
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
            _tmpInitializedStatus = _cursor.getInt(_cursorIndexOfInitializedStatus);
            _item.setInitializedStatus(_tmpInitializedStatus);
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfMessageTemplateList)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfMessageTemplateList);
            }
            _item.setMessageTemplateList(__messageTemplateListConverter.fromString(_tmp_13));
            // The embedded models are attached last. They were fully decoded before the row object
            // was created.
            _item.setHeader(_tmpHeader);
            _item.setRealTime(_tmpRealTime);
            _item.setSolveTec(_tmpSolveTec);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when a converter or the null check throws partway through
          // the rows.
          _cursor.close();
        }
      }

      // The pooled query is released once the flow's callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object deleteAllConversations(Continuation<? super Integer> $completion) {
    // The true flag makes Room run this callable in a transaction-safe context. The explicit begin
    // and end below still mark where the delete's transaction starts and finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The acquired statement is released in the finally block only after endTransaction.
        // Releasing it earlier would let another caller rebind it while this delete is still
        // pending.
        final SupportSQLiteStatement _stmt = ConversationDaoImpl.accessDeleteAllStatement(ConversationDaoImpl.this).acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed, and that count is the
          // coroutine's result. It is 0 when the table was already empty.
          final Integer _result = _stmt.executeUpdateDelete();
          // This line is reached only if the delete returned normally. If the delete throws,
          // endTransaction rolls the change back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          ConversationDaoImpl.accessDeleteAllStatement(ConversationDaoImpl.this).release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteConversationsByItem(final String itemId, final String itemType,
      final String itemOwnerId, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Parameters are bound by position starting at 1. The order itemId, itemType, itemOwnerId
        // must match the placeholder order in the shared statement.
        final SupportSQLiteStatement _stmt = ConversationDaoImpl.accessDeleteByItemStatement(ConversationDaoImpl.this).acquire();
        // A null argument is bound as SQL NULL, not skipped, so positions 2 and 3 still line up
        // with their placeholders.
        if (itemId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, itemId);
        }
        if (itemType == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, itemType);
        }
        if (itemOwnerId == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, itemOwnerId);
        }
        // All three parameters are bound before the transaction begins, so a binding error never
        // leaves a transaction open.
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          ConversationDaoImpl.accessDeleteByItemStatement(ConversationDaoImpl.this).release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteConversationsByServerId(final String serverId,
      Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = ConversationDaoImpl.accessDeleteByServerIdStatement(ConversationDaoImpl.this).acquire();
        // A null serverId is bound as SQL NULL at position 1, the statement's only parameter.
        if (serverId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, serverId);
        }
        __db.beginTransaction();
        try {
          // The result is the number of deleted rows. It is 0 when no conversation matched the
          // given serverId.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          ConversationDaoImpl.accessDeleteByServerIdStatement(ConversationDaoImpl.this).release(_stmt);
        }
      }
    }, $completion);
  }

  // Members of part 8.
  // This part of ConversationDaoImpl reads single conversations by id or by item and user,
  // and maps their columns to models. The members it uses from other parts are:
  //   static ConversationAlertListConverter getAlertListConverter(ConversationDaoImpl daoImpl)
  //   static DateConverter getDateConverter(ConversationDaoImpl daoImpl)
  //   static RoomDatabase getDatabase(ConversationDaoImpl daoImpl)
  //   static IntegrationContextListConverter getIntegrationContextConverter(ConversationDaoImpl daoImpl)
  //   static StringListConverter getStringListConverter(ConversationDaoImpl daoImpl)
  //   static CustomParametersConverter getCustomParametersConverter(ConversationDaoImpl daoImpl)
  //   static MessageGenerator getMessageTemplateConverter(ConversationDaoImpl daoImpl)

  private final StringListConverter stringListConverter = new StringListConverter();

  private final IntegrationContextListConverter integrationContextConverter = new IntegrationContextListConverter();

  private final RoomDatabase database;

  private final EntityInsertionAdapter<ConversationModel> conversationInsertionAdapter;

  private final EntityInsertionAdapter<UserModel> userInsertionAdapter;

  private final EntityDeletionOrUpdateAdapter<PartnerModel> partnerUpdateAdapter;

  private final SharedSQLiteStatement deleteStatement;

  private final SharedSQLiteStatement deletePartnerStatement;

  private final SharedSQLiteStatement updateStatement;

  /**
   * Loads one conversation by its local row id. Completes with null when no row has that id, and
   * never with a partly filled model. Declared as returning Object because the result is delivered
   * through the continuation.
   */
  @Override
  public Object findConversationById(final long conversationId,
      final Continuation<? super ConversationModel> continuation) {
    // "limit 1" stops after the first match, so at most one row ever reaches the mapping below.
    final String _sql = "select * from conversations where id == ? limit 1";
    // The statement comes from a shared pool with room for one argument. It is released exactly
    // once, in the finally block after the cursor is closed. It must not be touched after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indexes start at 1, and this one fills the only "?" in the query.
    _statement.bindLong(_argIndex, conversationId);
    // Created here and handed to CoroutinesRoom, so cancelling the calling coroutine can cancel
    // the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs the read outside a transaction. The Callable runs on a database
    // executor, not on the caller's thread.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ConversationModel>() {
      @Override
      public ConversationModel call() throws Exception {
        // The false argument reads the cursor in place instead of copying it first. The cursor
        // must be closed in every path, which the finally block does.
        final Cursor _cursor = DBUtil.query(getDatabase(ConversationDaoImpl.this), _statement, false, null);
        try {
          // Every column index is resolved before the cursor moves. If the table lacks any of
          // these columns, the call throws even when no row matches the id. Adding or renaming a
          // column in the table means changing this list in both finders.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPartnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
          final int _cursorIndexOfItemPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "itemPrice");
          final int _cursorIndexOfItemImage = CursorUtil.getColumnIndexOrThrow(_cursor, "itemImage");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
          final int _cursorIndexOfItemOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemOwnerId");
          final int _cursorIndexOfItemOwnerType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemOwnerType");
          final int _cursorIndexOfItemIntegration = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIntegration");
          final int _cursorIndexOfItemCategoryIds = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCategoryIds");
          final int _cursorIndexOfItemCustomParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCustomParameters");
          final int _cursorIndexOfIntegrationContextList = CursorUtil.getColumnIndexOrThrow(_cursor, "integrationContextList");
          final int _cursorIndexOfConversationAlertList = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationAlertList");
          // The "conversationId" column holds the server-side id and goes to
          // setConversationServerId. The local key is the "id" column above, and the two must not
          // be swapped.
          final int _cursorIndexOfConversationServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfLastMessagePreview = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessagePreview");
          final int _cursorIndexOfLastMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageDate");
          final int _cursorIndexOfPageHash = CursorUtil.getColumnIndexOrThrow(_cursor, "pageHash");
          // The column is named "isAvailable", but the value is stored through setAvailable.
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final int _cursorIndexOfLastMessageAttachmentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageAttachmentCount");
          final int _cursorIndexOfUnreadMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessages");
          final int _cursorIndexOfShouldLoadMoreConversations = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldLoadMoreConversations");
          // The column is named "selectedToBulkDeletion", without the "is" prefix the local name
          // has.
          final int _cursorIndexOfIsSelectedToBulkDeletion = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedToBulkDeletion");
          final int _cursorIndexOfInitializedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "initializedStatus");
          final int _cursorIndexOfMessageTemplateList = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTemplateList");
          final int _cursorIndexOfHeaderTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "header_title");
          final int _cursorIndexOfHeaderContent = CursorUtil.getColumnIndexOrThrow(_cursor, "header_content");
          final int _cursorIndexOfHeaderShowMoreText = CursorUtil.getColumnIndexOrThrow(_cursor, "header_showMoreText");
          final int _cursorIndexOfHeaderIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "header_icon");
          final int _cursorIndexOfHeaderUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "header_updatedAt");
          final int _cursorIndexOfRealTimeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_status");
          final int _cursorIndexOfRealTimeJid = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_jid");
          final int _cursorIndexOfRealTimeIsTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_isTyping");
          final int _cursorIndexOfRealTimeUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_updateAt");
          final int _cursorIndexOfSolveTecId = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_id");
          final int _cursorIndexOfSolveTecName = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_name");
          final int _cursorIndexOfSolveTecAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_avatarUrl");
          final int _cursorIndexOfSolveTecStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_status");
          final int _cursorIndexOfSolveTecRatingAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_ratingAverage");
          final int _cursorIndexOfSolveTecAmountReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_amountReviews");
          final int _cursorIndexOfSolveTecReplyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_replyTime");
          final int _cursorIndexOfSolveTecIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_isVerified");
          final int _cursorIndexOfSolveTecMemberSince = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_memberSince");
          final int _cursorIndexOfSolveTecLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_location");
          final ConversationModel _result;
          // No row means the result is null, and none of the converters or constructors below run.
          if (_cursor.moveToFirst()) {
            final HeaderEmbeddedModel _tmpHeader;
            // The header becomes null only when all five header columns are NULL. If any one holds
            // a value, a HeaderEmbeddedModel is built and its remaining fields stay null. For
            // example, a row with only header_icon set to 3 yields a header whose title, content,
            // showMoreText and updatedAt are null.
            if (_cursor.isNull(_cursorIndexOfHeaderTitle) && _cursor.isNull(_cursorIndexOfHeaderContent) && _cursor.isNull(_cursorIndexOfHeaderShowMoreText) && _cursor.isNull(_cursorIndexOfHeaderIcon) && _cursor.isNull(_cursorIndexOfHeaderUpdatedAt)) {
              _tmpHeader = null;
            } else {
              final String _tmpHeaderTitle;
              if (_cursor.isNull(_cursorIndexOfHeaderTitle)) {
                _tmpHeaderTitle = null;
              } else {
                _tmpHeaderTitle = _cursor.getString(_cursorIndexOfHeaderTitle);
              }
              final String _tmpHeaderContent;
              if (_cursor.isNull(_cursorIndexOfHeaderContent)) {
                _tmpHeaderContent = null;
              } else {
                _tmpHeaderContent = _cursor.getString(_cursorIndexOfHeaderContent);
              }
              final String _tmpHeaderShowMoreText;
              if (_cursor.isNull(_cursorIndexOfHeaderShowMoreText)) {
                _tmpHeaderShowMoreText = null;
              } else {
                _tmpHeaderShowMoreText = _cursor.getString(_cursorIndexOfHeaderShowMoreText);
              }
              // The icon stays a nullable Integer, so a NULL column arrives as null, not as 0.
              final Integer _tmpHeaderIcon;
              if (_cursor.isNull(_cursorIndexOfHeaderIcon)) {
                _tmpHeaderIcon = null;
              } else {
                _tmpHeaderIcon = _cursor.getInt(_cursorIndexOfHeaderIcon);
              }
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfHeaderUpdatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfHeaderUpdatedAt);
              }
              // A NULL column reaches the date converter as a null Long. What it returns for null
              // is up to that converter.
              final Date _tmpHeaderUpdatedAt = getDateConverter(ConversationDaoImpl.this).toDate(_tmp);
              _tmpHeader = new HeaderEmbeddedModel(_tmpHeaderTitle, _tmpHeaderContent, _tmpHeaderShowMoreText, _tmpHeaderIcon, _tmpHeaderUpdatedAt);
            }
            final RealTimeEmbeddedModel _tmpRealTime;
            // The real-time part is null only when all four of its columns are NULL. Otherwise it
            // is built with whatever columns are present.
            if (_cursor.isNull(_cursorIndexOfRealTimeStatus) && _cursor.isNull(_cursorIndexOfRealTimeJid) && _cursor.isNull(_cursorIndexOfRealTimeIsTyping) && _cursor.isNull(_cursorIndexOfRealTimeUpdateAt)) {
              _tmpRealTime = null;
            } else {
              final String _tmpRealTimeStatus;
              if (_cursor.isNull(_cursorIndexOfRealTimeStatus)) {
                _tmpRealTimeStatus = null;
              } else {
                _tmpRealTimeStatus = _cursor.getString(_cursorIndexOfRealTimeStatus);
              }
              final String _tmpRealTimeJid;
              if (_cursor.isNull(_cursorIndexOfRealTimeJid)) {
                _tmpRealTimeJid = null;
              } else {
                _tmpRealTimeJid = _cursor.getString(_cursorIndexOfRealTimeJid);
              }
              final boolean _tmpRealTimeIsTyping;
              final int _tmp_1;
              // Unlike its neighbours, this column is read with no NULL check and becomes a
              // primitive boolean: 0 gives false, any other value gives true. It still takes part
              // in the all-NULL test above.
              _tmp_1 = _cursor.getInt(_cursorIndexOfRealTimeIsTyping);
              _tmpRealTimeIsTyping = _tmp_1 != 0;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfRealTimeUpdateAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfRealTimeUpdateAt);
              }
              final Date _tmpRealTimeUpdateAt = getDateConverter(ConversationDaoImpl.this).toDate(_tmp_2);
              _tmpRealTime = new RealTimeEmbeddedModel(_tmpRealTimeStatus, _tmpRealTimeJid, _tmpRealTimeIsTyping, _tmpRealTimeUpdateAt);
            }
            final SolveTec _tmpSolveTec;
            // The trust signals are null only when all ten solveTec_ columns are NULL. A
            // single non-NULL column, such as solveTec_amountReviews = 0, is enough to build
            // the object with the other nine fields null.
            if (_cursor.isNull(_cursorIndexOfSolveTecId) && _cursor.isNull(_cursorIndexOfSolveTecName) && _cursor.isNull(_cursorIndexOfSolveTecAvatarUrl) && _cursor.isNull(_cursorIndexOfSolveTecStatus) && _cursor.isNull(_cursorIndexOfSolveTecRatingAverage) && _cursor.isNull(_cursorIndexOfSolveTecAmountReviews) && _cursor.isNull(_cursorIndexOfSolveTecReplyTime) && _cursor.isNull(_cursorIndexOfSolveTecIsVerified) && _cursor.isNull(_cursorIndexOfSolveTecMemberSince) && _cursor.isNull(_cursorIndexOfSolveTecLocation)) {
              _tmpSolveTec = null;
            } else {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfSolveTecId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfSolveTecId);
              }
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
              final String _tmpStatus;
              if (_cursor.isNull(_cursorIndexOfSolveTecStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _cursor.getString(_cursorIndexOfSolveTecStatus);
              }
              // Kept as a nullable Double, so a missing rating stays distinct from 0.0.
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
              // The verified flag has three states. NULL stays null, 0 becomes false, and any
              // other integer becomes true; for example, 1 and 5 both give true.
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfSolveTecIsVerified)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfSolveTecIsVerified);
              }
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
              _tmpSolveTec = new SolveTec(_tmpId, _tmpName, _tmpAvatarUrl, _tmpStatus, _tmpRatingAverage, _tmpAmountReviews, _tmpReplyTime, _tmpIsVerified, _tmpMemberSince, _tmpLocation);
            }
            // The embedded parts are built before the model but attached only at the end, after
            // all flat columns are set. That order has no effect on the values.
            _result = new ConversationModel();
            final long _tmpId_1;
            // The id and partnerId columns are read as primitive longs with no NULL check.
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
            final List<String> _tmpItemIntegrationList;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfItemIntegration)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfItemIntegration);
            }
            // The integration list must decode to a non-null list. If the converter returns null,
            // for a NULL column or any other input, the whole read fails with
            // IllegalStateException instead of completing with a model. The finally block still
            // closes the cursor and releases the statement.
            _tmpItemIntegrationList = getStringListConverter(ConversationDaoImpl.this).listFromString(_tmp_4);
            if (_tmpItemIntegrationList == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            _result.setItemIntegrationList(_tmpItemIntegrationList);
            final List<String> _tmpItemCategoryIds;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfItemCategoryIds)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfItemCategoryIds);
            }
            // Same rule as the integration list: a null decoded category list fails the read.
            _tmpItemCategoryIds = getStringListConverter(ConversationDaoImpl.this).listFromString(_tmp_5);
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
            // Unlike the two string lists above, no null check follows this decode or the next
            // two. Whatever the converter returns, null included, is stored as is.
            _result.setItemCustomParameters(getCustomParametersConverter(ConversationDaoImpl.this).fromString(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIntegrationContextList)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfIntegrationContextList);
            }
            _result.setIntegrationContextList(getIntegrationContextConverter(ConversationDaoImpl.this).listFromString(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConversationAlertList)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfConversationAlertList);
            }
            _result.setConversationAlertList(getAlertListConverter(ConversationDaoImpl.this).listFromString(_tmp_8));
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
            _tmpLastMessageDate = getDateConverter(ConversationDaoImpl.this).toDate(_tmp_9);
            _result.setLastMessageDate(_tmpLastMessageDate);
            final String _tmpConversationHash;
            // The pageHash column is stored through setPageHash, even though the local variable is
            // named for a conversation hash.
            if (_cursor.isNull(_cursorIndexOfPageHash)) {
              _tmpConversationHash = null;
            } else {
              _tmpConversationHash = _cursor.getString(_cursorIndexOfPageHash);
            }
            _result.setPageHash(_tmpConversationHash);
            final boolean _tmpAvailable;
            final int _tmp_10;
            // Booleans are stored as integers. 0 reads as false and every other value as true,
            // with no NULL check before the read.
            _tmp_10 = _cursor.getInt(_cursorIndexOfAvailable);
            _tmpAvailable = _tmp_10 != 0;
            _result.setAvailable(_tmpAvailable);
            final int _tmpLastMessageAttachmentCount;
            // The attachment count and the unread count are copied as plain ints with no NULL
            // check and no range check.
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
            final boolean _tmpIsSelectedToBulkDeletion;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsSelectedToBulkDeletion);
            _tmpIsSelectedToBulkDeletion = _tmp_12 != 0;
            _result.setSelectedToBulkDeletion(_tmpIsSelectedToBulkDeletion);
            final int _tmpInitializedStatus;
            // The initialized status is passed on as the raw integer, and no mapping to named
            // states happens here.
            _tmpInitializedStatus = _cursor.getInt(_cursorIndexOfInitializedStatus);
            _result.setInitializedStatus(_tmpInitializedStatus);
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfMessageTemplateList)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfMessageTemplateList);
            }
            // The template list is decoded by the converter returned from
            // getMessageTemplateConverter, and its result is stored without a null check.
            _result.setMessageTemplateList(getMessageTemplateConverter(ConversationDaoImpl.this).fromString(_tmp_13));
            _result.setHeader(_tmpHeader);
            _result.setRealTime(_tmpRealTime);
            _result.setSolveTec(_tmpSolveTec);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor comes before releasing the statement, and both run on success, on
          // an empty result and on a thrown exception alike.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Finds the first conversation for an item of a given type whose partner belongs to the given
   * user. Completes with null when nothing matches. The row mapping below is the same as in
   * findConversationById, and the two must be changed together.
   */
  @Override
  public Object findByItemAndUser(final String userId, final String itemType, final String itemId,
      final Continuation<? super ConversationModel> continuation) {
    // The SQL takes itemId, then itemType, then userServerId, which is not the order of the Java
    // parameters. Without an ORDER BY, which row "limit 1" picks among several matches is not
    // fixed. Any partner row with that userServerId qualifies, so several partners for one user
    // all count.
    final String _sql = "select * from conversations where itemId == ? and itemType == ? and partnerId in (select id from partners where userServerId == ? ) limit 1";
    // The pooled statement has room for three arguments, one per "?" in the query above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null itemId binds SQL NULL, and "itemId == NULL" is never true in SQL. A null itemId
    // therefore always completes with null, never with a conversation whose itemId is NULL.
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    // Index 2 is the itemType placeholder. Just as with itemId, a null itemType can never match a
    // row.
    _argIndex = 2;
    if (itemType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemType);
    }
    // The userId parameter fills the third placeholder, inside the sub-select. A null userId
    // matches no partner and so no conversation.
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Created here and handed to CoroutinesRoom, so cancelling the caller can cancel the running
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ConversationModel>() {
      @Override
      public ConversationModel call() throws Exception {
        // The cursor is read in place and must be closed, which the finally block does on every
        // path.
        final Cursor _cursor = DBUtil.query(getDatabase(ConversationDaoImpl.this), _statement, false, null);
        try {
          // As in findConversationById, a missing column throws here before any row is checked.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPartnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
          final int _cursorIndexOfItemPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "itemPrice");
          final int _cursorIndexOfItemImage = CursorUtil.getColumnIndexOrThrow(_cursor, "itemImage");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
          final int _cursorIndexOfItemOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemOwnerId");
          final int _cursorIndexOfItemOwnerType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemOwnerType");
          final int _cursorIndexOfItemIntegration = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIntegration");
          final int _cursorIndexOfItemCategoryIds = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCategoryIds");
          final int _cursorIndexOfItemCustomParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCustomParameters");
          final int _cursorIndexOfIntegrationContextList = CursorUtil.getColumnIndexOrThrow(_cursor, "integrationContextList");
          final int _cursorIndexOfConversationAlertList = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationAlertList");
          // The "conversationId" column is the server id, distinct from the local "id".
          final int _cursorIndexOfConversationServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfLastMessagePreview = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessagePreview");
          final int _cursorIndexOfLastMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageDate");
          final int _cursorIndexOfPageHash = CursorUtil.getColumnIndexOrThrow(_cursor, "pageHash");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final int _cursorIndexOfLastMessageAttachmentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageAttachmentCount");
          final int _cursorIndexOfUnreadMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessages");
          final int _cursorIndexOfShouldLoadMoreConversations = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldLoadMoreConversations");
          final int _cursorIndexOfIsSelectedToBulkDeletion = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedToBulkDeletion");
          final int _cursorIndexOfInitializedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "initializedStatus");
          final int _cursorIndexOfMessageTemplateList = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTemplateList");
          final int _cursorIndexOfHeaderTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "header_title");
          final int _cursorIndexOfHeaderContent = CursorUtil.getColumnIndexOrThrow(_cursor, "header_content");
          final int _cursorIndexOfHeaderShowMoreText = CursorUtil.getColumnIndexOrThrow(_cursor, "header_showMoreText");
          final int _cursorIndexOfHeaderIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "header_icon");
          final int _cursorIndexOfHeaderUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "header_updatedAt");
          final int _cursorIndexOfRealTimeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_status");
          final int _cursorIndexOfRealTimeJid = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_jid");
          final int _cursorIndexOfRealTimeIsTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_isTyping");
          final int _cursorIndexOfRealTimeUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_updateAt");
          final int _cursorIndexOfSolveTecId = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_id");
          final int _cursorIndexOfSolveTecName = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_name");
          final int _cursorIndexOfSolveTecAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_avatarUrl");
          final int _cursorIndexOfSolveTecStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_status");
          final int _cursorIndexOfSolveTecRatingAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_ratingAverage");
          final int _cursorIndexOfSolveTecAmountReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_amountReviews");
          final int _cursorIndexOfSolveTecReplyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_replyTime");
          final int _cursorIndexOfSolveTecIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_isVerified");
          final int _cursorIndexOfSolveTecMemberSince = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_memberSince");
          final int _cursorIndexOfSolveTecLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_location");
          final ConversationModel _result;
          // No matching row gives a null result, and no converter runs.
          if (_cursor.moveToFirst()) {
            final HeaderEmbeddedModel _tmpHeader;
            // The header is null only when all five header columns are NULL.
            if (_cursor.isNull(_cursorIndexOfHeaderTitle) && _cursor.isNull(_cursorIndexOfHeaderContent) && _cursor.isNull(_cursorIndexOfHeaderShowMoreText) && _cursor.isNull(_cursorIndexOfHeaderIcon) && _cursor.isNull(_cursorIndexOfHeaderUpdatedAt)) {
              _tmpHeader = null;
            } else {
              final String _tmpHeaderTitle;
              if (_cursor.isNull(_cursorIndexOfHeaderTitle)) {
                _tmpHeaderTitle = null;
              } else {
                _tmpHeaderTitle = _cursor.getString(_cursorIndexOfHeaderTitle);
              }
              final String _tmpHeaderContent;
              if (_cursor.isNull(_cursorIndexOfHeaderContent)) {
                _tmpHeaderContent = null;
              } else {
                _tmpHeaderContent = _cursor.getString(_cursorIndexOfHeaderContent);
              }
              final String _tmpHeaderShowMoreText;
              if (_cursor.isNull(_cursorIndexOfHeaderShowMoreText)) {
                _tmpHeaderShowMoreText = null;
              } else {
                _tmpHeaderShowMoreText = _cursor.getString(_cursorIndexOfHeaderShowMoreText);
              }
              final Integer _tmpHeaderIcon;
              if (_cursor.isNull(_cursorIndexOfHeaderIcon)) {
                _tmpHeaderIcon = null;
              } else {
                _tmpHeaderIcon = _cursor.getInt(_cursorIndexOfHeaderIcon);
              }
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfHeaderUpdatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfHeaderUpdatedAt);
              }
              final Date _tmpHeaderUpdatedAt = getDateConverter(ConversationDaoImpl.this).toDate(_tmp);
              _tmpHeader = new HeaderEmbeddedModel(_tmpHeaderTitle, _tmpHeaderContent, _tmpHeaderShowMoreText, _tmpHeaderIcon, _tmpHeaderUpdatedAt);
            }
            final RealTimeEmbeddedModel _tmpRealTime;
            // The real-time part is null only when all four of its columns are NULL.
            if (_cursor.isNull(_cursorIndexOfRealTimeStatus) && _cursor.isNull(_cursorIndexOfRealTimeJid) && _cursor.isNull(_cursorIndexOfRealTimeIsTyping) && _cursor.isNull(_cursorIndexOfRealTimeUpdateAt)) {
              _tmpRealTime = null;
            } else {
              final String _tmpRealTimeStatus;
              if (_cursor.isNull(_cursorIndexOfRealTimeStatus)) {
                _tmpRealTimeStatus = null;
              } else {
                _tmpRealTimeStatus = _cursor.getString(_cursorIndexOfRealTimeStatus);
              }
              final String _tmpRealTimeJid;
              if (_cursor.isNull(_cursorIndexOfRealTimeJid)) {
                _tmpRealTimeJid = null;
              } else {
                _tmpRealTimeJid = _cursor.getString(_cursorIndexOfRealTimeJid);
              }
              final boolean _tmpRealTimeIsTyping;
              final int _tmp_1;
              // Read with no NULL check: 0 gives false, any other value gives true.
              _tmp_1 = _cursor.getInt(_cursorIndexOfRealTimeIsTyping);
              _tmpRealTimeIsTyping = _tmp_1 != 0;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfRealTimeUpdateAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfRealTimeUpdateAt);
              }
              final Date _tmpRealTimeUpdateAt = getDateConverter(ConversationDaoImpl.this).toDate(_tmp_2);
              _tmpRealTime = new RealTimeEmbeddedModel(_tmpRealTimeStatus, _tmpRealTimeJid, _tmpRealTimeIsTyping, _tmpRealTimeUpdateAt);
            }
            final SolveTec _tmpSolveTec;
            // The trust signals are null only when all ten solveTec_ columns are NULL.
            if (_cursor.isNull(_cursorIndexOfSolveTecId) && _cursor.isNull(_cursorIndexOfSolveTecName) && _cursor.isNull(_cursorIndexOfSolveTecAvatarUrl) && _cursor.isNull(_cursorIndexOfSolveTecStatus) && _cursor.isNull(_cursorIndexOfSolveTecRatingAverage) && _cursor.isNull(_cursorIndexOfSolveTecAmountReviews) && _cursor.isNull(_cursorIndexOfSolveTecReplyTime) && _cursor.isNull(_cursorIndexOfSolveTecIsVerified) && _cursor.isNull(_cursorIndexOfSolveTecMemberSince) && _cursor.isNull(_cursorIndexOfSolveTecLocation)) {
              _tmpSolveTec = null;
            } else {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfSolveTecId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfSolveTecId);
              }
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
              final String _tmpStatus;
              if (_cursor.isNull(_cursorIndexOfSolveTecStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _cursor.getString(_cursorIndexOfSolveTecStatus);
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
              // Three states: NULL stays null, 0 becomes false, and any other integer becomes
              // true.
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfSolveTecIsVerified)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfSolveTecIsVerified);
              }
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
              _tmpSolveTec = new SolveTec(_tmpId, _tmpName, _tmpAvatarUrl, _tmpStatus, _tmpRatingAverage, _tmpAmountReviews, _tmpReplyTime, _tmpIsVerified, _tmpMemberSince, _tmpLocation);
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
            final List<String> _tmpItemIntegrationList;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfItemIntegration)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfItemIntegration);
            }
            // A null decoded list fails the whole read with IllegalStateException, and the same
            // holds for the category ids below.
            _tmpItemIntegrationList = getStringListConverter(ConversationDaoImpl.this).listFromString(_tmp_4);
            if (_tmpItemIntegrationList == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            _result.setItemIntegrationList(_tmpItemIntegrationList);
            final List<String> _tmpItemCategoryIds;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfItemCategoryIds)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfItemCategoryIds);
            }
            _tmpItemCategoryIds = getStringListConverter(ConversationDaoImpl.this).listFromString(_tmp_5);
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
            // These three decoded values are stored without a null check.
            _result.setItemCustomParameters(getCustomParametersConverter(ConversationDaoImpl.this).fromString(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIntegrationContextList)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfIntegrationContextList);
            }
            _result.setIntegrationContextList(getIntegrationContextConverter(ConversationDaoImpl.this).listFromString(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConversationAlertList)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfConversationAlertList);
            }
            _result.setConversationAlertList(getAlertListConverter(ConversationDaoImpl.this).listFromString(_tmp_8));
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
            _tmpLastMessageDate = getDateConverter(ConversationDaoImpl.this).toDate(_tmp_9);
            _result.setLastMessageDate(_tmpLastMessageDate);
            final String _tmpConversationHash;
            if (_cursor.isNull(_cursorIndexOfPageHash)) {
              _tmpConversationHash = null;
            } else {
              _tmpConversationHash = _cursor.getString(_cursorIndexOfPageHash);
            }
            _result.setPageHash(_tmpConversationHash);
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
            final boolean _tmpIsSelectedToBulkDeletion;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsSelectedToBulkDeletion);
            _tmpIsSelectedToBulkDeletion = _tmp_12 != 0;
            _result.setSelectedToBulkDeletion(_tmpIsSelectedToBulkDeletion);
            final int _tmpInitializedStatus;
            _tmpInitializedStatus = _cursor.getInt(_cursorIndexOfInitializedStatus);
            _result.setInitializedStatus(_tmpInitializedStatus);
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfMessageTemplateList)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfMessageTemplateList);
            }
            _result.setMessageTemplateList(getMessageTemplateConverter(ConversationDaoImpl.this).fromString(_tmp_13));
            _result.setHeader(_tmpHeader);
            _result.setRealTime(_tmpRealTime);
            _result.setSolveTec(_tmpSolveTec);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement happen on every path, including the
          // exceptions thrown above.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Members of part 9.
  /**
  * Reads single conversation rows from the conversations table into ConversationModel. It maps both
  * the flat columns and the header_, realTime_ and solveTec_ prefixed columns, which become
  * nested embedded objects.
  */

  /**
   * Turns stored strings into the item integration and category id lists.
   */
  private final StringListConverter stringListConverter = new StringListConverter();

  private final IntegrationContextListConverter integrationContextConverter = new IntegrationContextListConverter();

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConversationModel> __insertionAdapterOfConversationModel;

  private final EntityInsertionAdapter<UserModel> __insertionAdapterOfUserModel;

  private final EntityDeletionOrUpdateAdapter<PartnerModel> __updateAdapterOfPartnerModel;

  private final SharedSQLiteStatement __preparedStmtOfClearConversations;

  private final SharedSQLiteStatement __preparedStmtOfClearUsers;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  /** Loads the conversation with the given server id, or null if there is none. */
  @Override
  public Object getConversationByServerId(final String id,
      final Continuation<? super ConversationModel> $completion) {
    // The limit of 1 means that if several rows carry the same server id, one unspecified row is
    // returned. A null id is bound as NULL, and "== NULL" never matches in SQL, so a null id
    // always yields null.
    final String _sql = "select * from conversations where conversationId == ? limit 1";
    // The second argument is the number of bind parameters in _sql. It must match the count of "?"
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind indexes are 1-based.
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The signal lets cancelling the calling coroutine abort the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read outside a transaction. The callable runs off the caller's thread, and
    // the result is delivered through $completion.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ConversationModel>() {
      @Override
      public ConversationModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(ConversationDaoImpl.getDatabase(ConversationDaoImpl.this), _statement, false, null);
        try {
          // Every index is resolved up front, and getColumnIndexOrThrow throws if a column is
          // absent. Renaming a column in the table breaks this read until the name here matches.
          // Some column names differ from the model fields: itemIntegration feeds
          // itemIntegrationList, conversationId feeds conversationServerId, and
          // solveTec_isVerified feeds isIdVerified.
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
          final int _cursorIndexOfConversationServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfLastMessagePreview = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessagePreview");
          final int _cursorIndexOfLastMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageDate");
          final int _cursorIndexOfPageHash = CursorUtil.getColumnIndexOrThrow(_cursor, "pageHash");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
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
          final int _cursorIndexOfJid = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_jid");
          final int _cursorIndexOfIsTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_isTyping");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_updateAt");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_name");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_avatarUrl");
          final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_status");
          final int _cursorIndexOfRatingAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_ratingAverage");
          final int _cursorIndexOfAmountReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_amountReviews");
          final int _cursorIndexOfReplyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_replyTime");
          final int _cursorIndexOfIsIdVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_isVerified");
          final int _cursorIndexOfMemberSince = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_memberSince");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_location");
          // Stays null when the query matched no row.
          final ConversationModel _result;
          // moveToFirst returns false on an empty result, so a missing conversation gives null
          // rather than an exception. Only the first row is read.
          if (_cursor.moveToFirst()) {
            final HeaderEmbeddedModel _tmpHeader;
            // The header is null only when all five header_ columns are NULL. If any one is set, a
            // HeaderEmbeddedModel is built and the others stay null; for example, a row with only
            // header_title set gives a header whose content, showMoreText, icon and updatedAt are
            // null.
            if (!((_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfContent)) && _cursor.isNull(_cursorIndexOfShowMoreText) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfUpdatedAt))) {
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
              // The header timestamp is stored as a nullable Long and handed to the date converter
              // unchanged, null included.
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              final Date _tmpUpdatedAt;
              _tmpUpdatedAt = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toDate(_tmp);
              _tmpHeader = new HeaderEmbeddedModel(_tmpTitle,_tmpContent,_tmpShowMoreText,_tmpIcon,_tmpUpdatedAt);
            } else {
              _tmpHeader = null;
            }
            final RealTimeEmbeddedModel _tmpRealTime;
            // The realTime object is null only when status, jid, isTyping and updateAt are all
            // NULL. If any one is set, all four fields are read.
            if (!((_cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfJid)) && _cursor.isNull(_cursorIndexOfIsTyping) && _cursor.isNull(_cursorIndexOfUpdateAt))) {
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
              // isTyping is read without a NULL check, unlike its siblings, because the model
              // takes a primitive boolean. Any non-zero stored value counts as true.
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsTyping);
              _tmpIsTyping = _tmp_1 != 0;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfUpdateAt);
              }
              final Date _tmpUpdateAt;
              _tmpUpdateAt = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toDate(_tmp_2);
              _tmpRealTime = new RealTimeEmbeddedModel(_tmpStatus,_tmpJid,_tmpIsTyping,_tmpUpdateAt);
            } else {
              _tmpRealTime = null;
            }
            final SolveTec _tmpSolveTec;
            // SolveTec is null only when all ten solveTec_ columns are NULL. A single
            // non-NULL column, such as only a rating average, yields an object with the other nine
            // fields null.
            if (!((((((((((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName)) && _cursor.isNull(_cursorIndexOfAvatarUrl)) && _cursor.isNull(_cursorIndexOfStatus_1)) && _cursor.isNull(_cursorIndexOfRatingAverage)) && _cursor.isNull(_cursorIndexOfAmountReviews)) && _cursor.isNull(_cursorIndexOfReplyTime)) && _cursor.isNull(_cursorIndexOfIsIdVerified)) && _cursor.isNull(_cursorIndexOfMemberSince)) && _cursor.isNull(_cursorIndexOfLocation)))) {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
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
              final Boolean _tmpIsIdVerified;
              // isVerified keeps three states. NULL stays null, 0 becomes false, and any other
              // integer becomes true; a stored 2 reads as true.
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfIsIdVerified)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsIdVerified);
              }
              if (_tmp_3 == null) {
                _tmpIsIdVerified = null;
              } else {
                _tmpIsIdVerified = _tmp_3 != 0;
              }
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
              _tmpSolveTec = new SolveTec(_tmpId_1,_tmpName,_tmpAvatarUrl,_tmpStatus_1,_tmpRatingAverage,_tmpAmountReviews,_tmpReplyTime,_tmpIsIdVerified,_tmpMemberSince,_tmpLocation);
            } else {
              _tmpSolveTec = null;
            }
            // The embedded objects are built before the model but attached only at the end, after
            // the flat fields.
            _result = new ConversationModel();
            // id and partnerId are read as primitive longs without NULL checks.
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            _result.setPartnerId(_cursor.getLong(_cursorIndexOfPartnerId));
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
            // These two string lists must not be null. If the converter returns null for a column,
            // reading the row throws IllegalStateException instead of returning a conversation, so
            // the converter's handling of a NULL column decides whether such a row can be loaded.
            _tmpItemIntegrationList = ConversationDaoImpl.getStringListConverter(ConversationDaoImpl.this).toStringList(_tmp_4);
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
            _tmpItemCategoryIds = ConversationDaoImpl.getStringListConverter(ConversationDaoImpl.this).toStringList(_tmp_5);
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
            // Custom parameters, integration contexts, alerts and message templates have no null
            // check. Whatever their converter returns, null included, is stored on the model as
            // is.
            _result.setItemCustomParameters(ConversationDaoImpl.getCustomParametersConverter(ConversationDaoImpl.this).toCustomParameters(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIntegrationContextList)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfIntegrationContextList);
            }
            _result.setIntegrationContextList(ConversationDaoImpl.getIntegrationContextConverter(ConversationDaoImpl.this).toIntegrationContextList(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConversationAlertList)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfConversationAlertList);
            }
            _result.setConversationAlertList(ConversationDaoImpl.getAlertListConverter(ConversationDaoImpl.this).toConversationAlertList(_tmp_8));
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
            _tmpLastMessageDate = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toDate(_tmp_9);
            _result.setLastMessageDate(_tmpLastMessageDate);
            final String _tmpPageHash;
            if (_cursor.isNull(_cursorIndexOfPageHash)) {
              _tmpPageHash = null;
            } else {
              _tmpPageHash = _cursor.getString(_cursorIndexOfPageHash);
            }
            _result.setPageHash(_tmpPageHash);
            final boolean _tmpIsAvailable;
            final int _tmp_10;
            // isAvailable is stored as an integer, and any non-zero value means available.
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_10 != 0;
            _result.setAvailable(_tmpIsAvailable);
            final int _tmpLastMessageAttachmentCount;
            // The attachment and unread counts are taken as stored, with no range check.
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
            // selectedToBulkDeletion is persisted like the other flags, so it survives a reload of
            // the row.
            _tmp_12 = _cursor.getInt(_cursorIndexOfSelectedToBulkDeletion);
            _tmpSelectedToBulkDeletion = _tmp_12 != 0;
            _result.setSelectedToBulkDeletion(_tmpSelectedToBulkDeletion);
            final int _tmpInitializedStatus;
            // initializedStatus is kept as the raw stored integer.
            _tmpInitializedStatus = _cursor.getInt(_cursorIndexOfInitializedStatus);
            _result.setInitializedStatus(_tmpInitializedStatus);
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfMessageTemplateList)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfMessageTemplateList);
            }
            _result.setMessageTemplateList(ConversationDaoImpl.getMessageTemplateConverter(ConversationDaoImpl.this).toMessageTemplateList(_tmp_13));
            // Any of these three may be null when all of its prefixed columns are NULL.
            _result.setHeader(_tmpHeader);
            _result.setRealTime(_tmpRealTime);
            _result.setSolveTec(_tmpSolveTec);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Loads the conversation about the given item with the partner whose user server id is given,
   * or null if there is none.
   */
  @Override
  public Object getConversationByItemAndPartner(final String itemId, final String userServerId,
      final Continuation<? super ConversationModel> $completion) {
    // The inner query picks at most one partner id for the user server id. It has no ordering, so
    // if several partners share that id, which one is matched is unspecified. Only conversations
    // with that partner and the given item can be returned. A null itemId or userServerId is bound
    // as NULL, and "= NULL" is never true in SQL, so either being null returns null.
    final String _sql = "select * from conversations where itemId = ? and partnerId in (select id from partners where userServerId = ?  limit 1) limit 1";
    // Two placeholders are bound: the item id, then the user server id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    // The second placeholder belongs to the partners subquery.
    _argIndex = 2;
    if (userServerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userServerId);
    }
    // Cancelling the calling coroutine aborts the query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ConversationModel>() {
      @Override
      public ConversationModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(ConversationDaoImpl.getDatabase(ConversationDaoImpl.this), _statement, false, null);
        try {
          // This is the same column set as getConversationByServerId. A change to the
          // conversations schema must be made in both methods.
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
          final int _cursorIndexOfConversationServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfLastMessagePreview = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessagePreview");
          final int _cursorIndexOfLastMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageDate");
          final int _cursorIndexOfPageHash = CursorUtil.getColumnIndexOrThrow(_cursor, "pageHash");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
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
          final int _cursorIndexOfJid = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_jid");
          final int _cursorIndexOfIsTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_isTyping");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_updateAt");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_name");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_avatarUrl");
          final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_status");
          final int _cursorIndexOfRatingAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_ratingAverage");
          final int _cursorIndexOfAmountReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_amountReviews");
          final int _cursorIndexOfReplyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_replyTime");
          final int _cursorIndexOfIsIdVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_isVerified");
          final int _cursorIndexOfMemberSince = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_memberSince");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_location");
          final ConversationModel _result;
          // An empty result, meaning no partner with that user server id or no conversation for
          // that item, returns null.
          if (_cursor.moveToFirst()) {
            final HeaderEmbeddedModel _tmpHeader;
            // As in the other lookup, the header is null only when all five header_ columns are
            // NULL.
            if (!((_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfContent)) && _cursor.isNull(_cursorIndexOfShowMoreText) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfUpdatedAt))) {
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
              _tmpUpdatedAt = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toDate(_tmp);
              _tmpHeader = new HeaderEmbeddedModel(_tmpTitle,_tmpContent,_tmpShowMoreText,_tmpIcon,_tmpUpdatedAt);
            } else {
              _tmpHeader = null;
            }
            final RealTimeEmbeddedModel _tmpRealTime;
            // realTime is null only when all four realTime_ columns are NULL. isTyping reads any
            // non-zero value as true.
            if (!((_cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfJid)) && _cursor.isNull(_cursorIndexOfIsTyping) && _cursor.isNull(_cursorIndexOfUpdateAt))) {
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
              _tmpUpdateAt = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toDate(_tmp_2);
              _tmpRealTime = new RealTimeEmbeddedModel(_tmpStatus,_tmpJid,_tmpIsTyping,_tmpUpdateAt);
            } else {
              _tmpRealTime = null;
            }
            final SolveTec _tmpSolveTec;
            // SolveTec is null only when all ten solveTec_ columns are NULL.
            if (!((((((((((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName)) && _cursor.isNull(_cursorIndexOfAvatarUrl)) && _cursor.isNull(_cursorIndexOfStatus_1)) && _cursor.isNull(_cursorIndexOfRatingAverage)) && _cursor.isNull(_cursorIndexOfAmountReviews)) && _cursor.isNull(_cursorIndexOfReplyTime)) && _cursor.isNull(_cursorIndexOfIsIdVerified)) && _cursor.isNull(_cursorIndexOfMemberSince)) && _cursor.isNull(_cursorIndexOfLocation)))) {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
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
              final Boolean _tmpIsIdVerified;
              // NULL stays null, 0 is false, and any other value is true.
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfIsIdVerified)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsIdVerified);
              }
              if (_tmp_3 == null) {
                _tmpIsIdVerified = null;
              } else {
                _tmpIsIdVerified = _tmp_3 != 0;
              }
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
              _tmpSolveTec = new SolveTec(_tmpId_1,_tmpName,_tmpAvatarUrl,_tmpStatus_1,_tmpRatingAverage,_tmpAmountReviews,_tmpReplyTime,_tmpIsIdVerified,_tmpMemberSince,_tmpLocation);
            } else {
              _tmpSolveTec = null;
            }
            _result = new ConversationModel();
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            _result.setPartnerId(_cursor.getLong(_cursorIndexOfPartnerId));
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
            // A null list from the converter makes the whole lookup throw IllegalStateException.
            _tmpItemIntegrationList = ConversationDaoImpl.getStringListConverter(ConversationDaoImpl.this).toStringList(_tmp_4);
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
            _tmpItemCategoryIds = ConversationDaoImpl.getStringListConverter(ConversationDaoImpl.this).toStringList(_tmp_5);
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
            // These converted values are stored without a null check.
            _result.setItemCustomParameters(ConversationDaoImpl.getCustomParametersConverter(ConversationDaoImpl.this).toCustomParameters(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIntegrationContextList)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfIntegrationContextList);
            }
            _result.setIntegrationContextList(ConversationDaoImpl.getIntegrationContextConverter(ConversationDaoImpl.this).toIntegrationContextList(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConversationAlertList)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfConversationAlertList);
            }
            _result.setConversationAlertList(ConversationDaoImpl.getAlertListConverter(ConversationDaoImpl.this).toConversationAlertList(_tmp_8));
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
            _tmpLastMessageDate = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toDate(_tmp_9);
            _result.setLastMessageDate(_tmpLastMessageDate);
            final String _tmpPageHash;
            if (_cursor.isNull(_cursorIndexOfPageHash)) {
              _tmpPageHash = null;
            } else {
              _tmpPageHash = _cursor.getString(_cursorIndexOfPageHash);
            }
            _result.setPageHash(_tmpPageHash);
            final boolean _tmpIsAvailable;
            final int _tmp_10;
            // Non-zero stored values become true for each integer-backed flag below.
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_10 != 0;
            _result.setAvailable(_tmpIsAvailable);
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
            _result.setMessageTemplateList(ConversationDaoImpl.getMessageTemplateConverter(ConversationDaoImpl.this).toMessageTemplateList(_tmp_13));
            _result.setHeader(_tmpHeader);
            _result.setRealTime(_tmpRealTime);
            _result.setSolveTec(_tmpSolveTec);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Members of part 10.
  // Room DAO for conversations; the queries below load a single conversation, by its id or by
  // its item, and map the row to a conversation model.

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

  // Members of part 11.
  /**
  * Room data access for the conversations table. Every read builds a ConversationModel column by
  * column, turning stored text, integers and longs back into lists, booleans and dates through the
  * converters.
  */

    private final StringListConverter stringListConverter = new StringListConverter();
    private final IntegrationContextListConverter integrationContextConverter = new IntegrationContextListConverter();

    /**
     * Every query in this class runs against this database.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ConversationModel> __insertionAdapterOfConversationModel;

    private final EntityInsertionAdapter<UserModel> __insertionAdapterOfUserModel;

    private final EntityDeletionOrUpdateAdapter<PartnerModel> __updateAdapterOfPartnerModel;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    private final SharedSQLiteStatement __preparedStmtOfUserToNotInitializedStatus;

    // Loads the conversation with the given server id, or null when there is none.
    @Override
    public Object findConversationById(String id,
            final Continuation<? super ConversationModel> continuation) {
        // The filter is on the conversationId column, which holds the server id and is read into
        // conversationServerId below. It is not the local id column. limit 1 keeps a single row
        // even if several rows share a server id, and the query does not fix which of them that
        // is.
        final String _sql = "select * from conversations where conversationId == ? limit 1";
        // The argument count, 1, must match the number of ? placeholders in the SQL above.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // SQLite bind indexes start at 1, not 0.
        int _argIndex = 1;
        // A null id is bound as SQL NULL, and "conversationId == NULL" is never true in SQLite. A
        // null id therefore matches no row, and the method returns null instead of failing.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // The signal lets cancelling the calling coroutine abort a query that is still running.
        final CancellationSignal _cancellationSignal = DbUtil.createCancellationSignal();
        // false runs the read outside a transaction. The Object returned follows the Kotlin
        // suspend convention: it is either the loaded model or a marker that the call suspended
        // and will resume the continuation later.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ConversationModel>() {
            @Override
            public ConversationModel call() throws Exception {
                final Cursor _cursor = DbUtil.query(ConversationDaoImpl.getDatabase(ConversationDaoImpl.this), _statement, false, null);
                try {
                    // Columns are looked up by name once, before any row is read, so the order in
                    // which select * returns them does not matter. Each name must match a column
                    // of the conversations table, including the prefixed names of embedded objects
                    // such as header_title or solveTec_location.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPartnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerId");
                    final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
                    final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
                    final int _cursorIndexOfItemPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "itemPrice");
                    final int _cursorIndexOfItemImage = CursorUtil.getColumnIndexOrThrow(_cursor, "itemImage");
                    final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
                    final int _cursorIndexOfItemOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemOwnerId");
                    final int _cursorIndexOfItemOwnerType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemOwnerType");
                    final int _cursorIndexOfItemIntegration = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIntegration");
                    final int _cursorIndexOfItemCategoryIds = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCategoryIds");
                    final int _cursorIndexOfItemCustomParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCustomParameters");
                    final int _cursorIndexOfIntegrationContextList = CursorUtil.getColumnIndexOrThrow(_cursor, "integrationContextList");
                    final int _cursorIndexOfConversationAlertList = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationAlertList");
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
                    final int _cursorIndexOfHeaderTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "header_title");
                    final int _cursorIndexOfHeaderContent = CursorUtil.getColumnIndexOrThrow(_cursor, "header_content");
                    final int _cursorIndexOfHeaderShowMoreText = CursorUtil.getColumnIndexOrThrow(_cursor, "header_showMoreText");
                    final int _cursorIndexOfHeaderIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "header_icon");
                    final int _cursorIndexOfHeaderUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "header_updatedAt");
                    final int _cursorIndexOfRealTimeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_status");
                    final int _cursorIndexOfRealTimeJid = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_jid");
                    final int _cursorIndexOfRealTimeIsTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_isTyping");
                    final int _cursorIndexOfRealTimeUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_updateAt");
                    final int _cursorIndexOfSolveTecId = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_id");
                    final int _cursorIndexOfSolveTecName = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_name");
                    final int _cursorIndexOfSolveTecAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_avatarUrl");
                    final int _cursorIndexOfSolveTecStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_status");
                    final int _cursorIndexOfSolveTecRatingAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_ratingAverage");
                    final int _cursorIndexOfSolveTecAmountReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_amountReviews");
                    final int _cursorIndexOfSolveTecReplyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_replyTime");
                    final int _cursorIndexOfSolveTecIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_isVerified");
                    final int _cursorIndexOfSolveTecMemberSince = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_memberSince");
                    final int _cursorIndexOfSolveTecLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_location");
                    final ConversationModel _result;
                    // Only the first row is read. With no row, the result is null.
                    if (_cursor.moveToFirst()) {
                        final HeaderEmbeddedModel _tmpHeader;
                        // The header is built only when at least one of its five columns is
                        // non-null. A header whose fields were all stored as null reads back as a
                        // null header, not as an empty one.
                        if (!(_cursor.isNull(_cursorIndexOfHeaderTitle) && _cursor.isNull(_cursorIndexOfHeaderContent) && _cursor.isNull(_cursorIndexOfHeaderShowMoreText) && _cursor.isNull(_cursorIndexOfHeaderIcon) && _cursor.isNull(_cursorIndexOfHeaderUpdatedAt))) {
                            final String _tmpHeader_title;
                            if (_cursor.isNull(_cursorIndexOfHeaderTitle)) {
                                _tmpHeader_title = null;
                            } else {
                                _tmpHeader_title = _cursor.getString(_cursorIndexOfHeaderTitle);
                            }
                            final String _tmpHeader_content;
                            if (_cursor.isNull(_cursorIndexOfHeaderContent)) {
                                _tmpHeader_content = null;
                            } else {
                                _tmpHeader_content = _cursor.getString(_cursorIndexOfHeaderContent);
                            }
                            final String _tmpHeader_showMoreText;
                            if (_cursor.isNull(_cursorIndexOfHeaderShowMoreText)) {
                                _tmpHeader_showMoreText = null;
                            } else {
                                _tmpHeader_showMoreText = _cursor.getString(_cursorIndexOfHeaderShowMoreText);
                            }
                            final Integer _tmpHeader_icon;
                            if (_cursor.isNull(_cursorIndexOfHeaderIcon)) {
                                _tmpHeader_icon = null;
                            } else {
                                // The icon is stored as an integer and stays nullable.
                                _tmpHeader_icon = _cursor.getInt(_cursorIndexOfHeaderIcon);
                            }
                            final Long _tmpHeader_updatedAt;
                            if (_cursor.isNull(_cursorIndexOfHeaderUpdatedAt)) {
                                _tmpHeader_updatedAt = null;
                            } else {
                                _tmpHeader_updatedAt = _cursor.getLong(_cursorIndexOfHeaderUpdatedAt);
                            }
                            // The long stored in header_updatedAt is turned into a Date by the
                            // shared date converter. A NULL column reaches the converter as null.
                            final Date _tmpHeader_updatedAt_1 = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toDate(_tmpHeader_updatedAt);
                            _tmpHeader = new HeaderEmbeddedModel(_tmpHeader_title,_tmpHeader_content,_tmpHeader_showMoreText,_tmpHeader_icon,_tmpHeader_updatedAt_1);
                        } else {
                            _tmpHeader = null;
                        }
                        final RealTimeEmbeddedModel _tmpRealTime;
                        // The real-time block follows the same rule: all four columns null gives a
                        // null object, and one non-null column is enough to build it.
                        if (!(_cursor.isNull(_cursorIndexOfRealTimeStatus) && _cursor.isNull(_cursorIndexOfRealTimeJid) && _cursor.isNull(_cursorIndexOfRealTimeIsTyping) && _cursor.isNull(_cursorIndexOfRealTimeUpdateAt))) {
                            final String _tmpRealTime_status;
                            if (_cursor.isNull(_cursorIndexOfRealTimeStatus)) {
                                _tmpRealTime_status = null;
                            } else {
                                _tmpRealTime_status = _cursor.getString(_cursorIndexOfRealTimeStatus);
                            }
                            final String _tmpRealTime_jid;
                            if (_cursor.isNull(_cursorIndexOfRealTimeJid)) {
                                _tmpRealTime_jid = null;
                            } else {
                                _tmpRealTime_jid = _cursor.getString(_cursorIndexOfRealTimeJid);
                            }
                            final boolean _tmpRealTime_isTyping;
                            final int _tmp;
                            // isTyping is a primitive boolean, unlike the nullable fields around
                            // it. A stored 0 reads as false and any other integer as true.
                            _tmp = _cursor.getInt(_cursorIndexOfRealTimeIsTyping);
                            _tmpRealTime_isTyping = _tmp != 0;
                            final Long _tmpRealTime_updateAt;
                            if (_cursor.isNull(_cursorIndexOfRealTimeUpdateAt)) {
                                _tmpRealTime_updateAt = null;
                            } else {
                                _tmpRealTime_updateAt = _cursor.getLong(_cursorIndexOfRealTimeUpdateAt);
                            }
                            final Date _tmpRealTime_updateAt_1 = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toDate(_tmpRealTime_updateAt);
                            _tmpRealTime = new RealTimeEmbeddedModel(_tmpRealTime_status,_tmpRealTime_jid,_tmpRealTime_isTyping,_tmpRealTime_updateAt_1);
                        } else {
                            _tmpRealTime = null;
                        }
                        final SolveTec _tmpSolveTec;
                        // All ten trust signal columns null gives null trust signals. A single
                        // non-null column, for example only a name, builds the object with the
                        // other nine fields left null.
                        if (!(_cursor.isNull(_cursorIndexOfSolveTecId) && _cursor.isNull(_cursorIndexOfSolveTecName) && _cursor.isNull(_cursorIndexOfSolveTecAvatarUrl) && _cursor.isNull(_cursorIndexOfSolveTecStatus) && _cursor.isNull(_cursorIndexOfSolveTecRatingAverage) && _cursor.isNull(_cursorIndexOfSolveTecAmountReviews) && _cursor.isNull(_cursorIndexOfSolveTecReplyTime) && _cursor.isNull(_cursorIndexOfSolveTecIsVerified) && _cursor.isNull(_cursorIndexOfSolveTecMemberSince) && _cursor.isNull(_cursorIndexOfSolveTecLocation))) {
                            final String _tmpSolveTec_id;
                            if (_cursor.isNull(_cursorIndexOfSolveTecId)) {
                                _tmpSolveTec_id = null;
                            } else {
                                _tmpSolveTec_id = _cursor.getString(_cursorIndexOfSolveTecId);
                            }
                            final String _tmpSolveTec_name;
                            if (_cursor.isNull(_cursorIndexOfSolveTecName)) {
                                _tmpSolveTec_name = null;
                            } else {
                                _tmpSolveTec_name = _cursor.getString(_cursorIndexOfSolveTecName);
                            }
                            final String _tmpSolveTec_avatarUrl;
                            if (_cursor.isNull(_cursorIndexOfSolveTecAvatarUrl)) {
                                _tmpSolveTec_avatarUrl = null;
                            } else {
                                _tmpSolveTec_avatarUrl = _cursor.getString(_cursorIndexOfSolveTecAvatarUrl);
                            }
                            final String _tmpSolveTec_status;
                            if (_cursor.isNull(_cursorIndexOfSolveTecStatus)) {
                                _tmpSolveTec_status = null;
                            } else {
                                _tmpSolveTec_status = _cursor.getString(_cursorIndexOfSolveTecStatus);
                            }
                            final Double _tmpSolveTec_ratingAverage;
                            if (_cursor.isNull(_cursorIndexOfSolveTecRatingAverage)) {
                                _tmpSolveTec_ratingAverage = null;
                            } else {
                                _tmpSolveTec_ratingAverage = _cursor.getDouble(_cursorIndexOfSolveTecRatingAverage);
                            }
                            final Integer _tmpSolveTec_amountReviews;
                            if (_cursor.isNull(_cursorIndexOfSolveTecAmountReviews)) {
                                _tmpSolveTec_amountReviews = null;
                            } else {
                                _tmpSolveTec_amountReviews = _cursor.getInt(_cursorIndexOfSolveTecAmountReviews);
                            }
                            final String _tmpSolveTec_replyTime;
                            if (_cursor.isNull(_cursorIndexOfSolveTecReplyTime)) {
                                _tmpSolveTec_replyTime = null;
                            } else {
                                _tmpSolveTec_replyTime = _cursor.getString(_cursorIndexOfSolveTecReplyTime);
                            }
                            // isVerified keeps three states. NULL stays null, 0 becomes false, and
                            // any other integer becomes true, so 1 and 2 both read as true.
                            final Boolean _tmpSolveTec_isVerified;
                            final Integer _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfSolveTecIsVerified)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getInt(_cursorIndexOfSolveTecIsVerified);
                            }
                            if (_tmp_1 == null) {
                                _tmpSolveTec_isVerified = null;
                            } else {
                                _tmpSolveTec_isVerified = _tmp_1 != 0;
                            }
                            final String _tmpSolveTec_memberSince;
                            if (_cursor.isNull(_cursorIndexOfSolveTecMemberSince)) {
                                _tmpSolveTec_memberSince = null;
                            } else {
                                _tmpSolveTec_memberSince = _cursor.getString(_cursorIndexOfSolveTecMemberSince);
                            }
                            final String _tmpSolveTec_location;
                            if (_cursor.isNull(_cursorIndexOfSolveTecLocation)) {
                                _tmpSolveTec_location = null;
                            } else {
                                _tmpSolveTec_location = _cursor.getString(_cursorIndexOfSolveTecLocation);
                            }
                            _tmpSolveTec = new SolveTec(_tmpSolveTec_id,_tmpSolveTec_name,_tmpSolveTec_avatarUrl,_tmpSolveTec_status,_tmpSolveTec_ratingAverage,_tmpSolveTec_amountReviews,_tmpSolveTec_replyTime,_tmpSolveTec_isVerified,_tmpSolveTec_memberSince,_tmpSolveTec_location);
                        } else {
                            _tmpSolveTec = null;
                        }
                        // The model is created empty and filled through setters. The embedded
                        // objects built above are attached last, after all plain columns.
                        _result = new ConversationModel();
                        final long _tmpId;
                        // id and partnerId are read as primitive longs with no null check.
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result.setId(_tmpId);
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
                        final List<java.lang.String> _tmpItemIntegrationList;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfItemIntegration)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfItemIntegration);
                        }
                        // The converter must yield a list here. If it yields null, the whole
                        // lookup throws IllegalStateException instead of returning a model with a
                        // missing list.
                        _tmpItemIntegrationList = ConversationDaoImpl.getStringListConverter(ConversationDaoImpl.this).toStringList(_tmp_2);
                        if (_tmpItemIntegrationList == null) {
                            throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
                        }
                        _result.setItemIntegrationList(_tmpItemIntegrationList);
                        final List<java.lang.String> _tmpItemCategoryIdList;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfItemCategoryIds)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfItemCategoryIds);
                        }
                        // The category ids follow the same rule: a null result from the converter
                        // fails the whole lookup.
                        _tmpItemCategoryIdList = ConversationDaoImpl.getStringListConverter(ConversationDaoImpl.this).toStringList(_tmp_3);
                        if (_tmpItemCategoryIdList == null) {
                            throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
                        }
                        _result.setItemCategoryIds(_tmpItemCategoryIdList);
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfItemCustomParameters)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfItemCustomParameters);
                        }
                        // Unlike the two lists above, the results for custom parameters,
                        // integration contexts, alerts and message templates are set without a
                        // null check. Whatever the converters return reaches the model as it is.
                        _result.setItemCustomParameters(ConversationDaoImpl.getCustomParametersConverter(ConversationDaoImpl.this).toCustomParameters(_tmp_4));
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfIntegrationContextList)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfIntegrationContextList);
                        }
                        _result.setIntegrationContextList(ConversationDaoImpl.getIntegrationContextConverter(ConversationDaoImpl.this).toIntegrationContextList(_tmp_5));
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfConversationAlertList)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfConversationAlertList);
                        }
                        _result.setConversationAlertList(ConversationDaoImpl.getAlertListConverter(ConversationDaoImpl.this).toConversationAlertList(_tmp_6));
                        final String _tmpConversationServerId;
                        if (_cursor.isNull(_cursorIndexOfConversationServerId)) {
                            _tmpConversationServerId = null;
                        } else {
                            _tmpConversationServerId = _cursor.getString(_cursorIndexOfConversationServerId);
                        }
                        // The conversationId column maps to conversationServerId. Renaming either
                        // side must keep the query filter and this read in step.
                        _result.setConversationServerId(_tmpConversationServerId);
                        final String _tmpLastMessagePreview;
                        if (_cursor.isNull(_cursorIndexOfLastMessagePreview)) {
                            _tmpLastMessagePreview = null;
                        } else {
                            _tmpLastMessagePreview = _cursor.getString(_cursorIndexOfLastMessagePreview);
                        }
                        _result.setLastMessagePreview(_tmpLastMessagePreview);
                        final Date _tmpLastMessageDate;
                        final Long _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfLastMessageDate)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getLong(_cursorIndexOfLastMessageDate);
                        }
                        // A NULL lastMessageDate is passed on as a null Long, and the date
                        // converter decides what that becomes.
                        _tmpLastMessageDate = ConversationDaoImpl.getDateConverter(ConversationDaoImpl.this).toDate(_tmp_7);
                        _result.setLastMessageDate(_tmpLastMessageDate);
                        final String _tmpPageHash;
                        if (_cursor.isNull(_cursorIndexOfPageHash)) {
                            _tmpPageHash = null;
                        } else {
                            _tmpPageHash = _cursor.getString(_cursorIndexOfPageHash);
                        }
                        _result.setPageHash(_tmpPageHash);
                        final boolean _tmpIsAvailable;
                        final int _tmp_8;
                        // Booleans are stored as integers, and any non-zero value reads as true.
                        // The same holds for shouldLoadMoreConversations and
                        // selectedToBulkDeletion below.
                        _tmp_8 = _cursor.getInt(_cursorIndexOfAvailable);
                        _tmpIsAvailable = _tmp_8 != 0;
                        _result.setAvailable(_tmpIsAvailable);
                        final int _tmpLastMessageAttachmentCount;
                        // The attachment count and unread count are read as plain ints with no
                        // null check.
                        _tmpLastMessageAttachmentCount = _cursor.getInt(_cursorIndexOfLastMessageAttachmentCount);
                        _result.setLastMessageAttachmentCount(_tmpLastMessageAttachmentCount);
                        final int _tmpUnreadMessages;
                        _tmpUnreadMessages = _cursor.getInt(_cursorIndexOfUnreadMessages);
                        _result.setUnreadMessages(_tmpUnreadMessages);
                        final boolean _tmpShouldLoadMoreConversations;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfShouldLoadMoreConversations);
                        _tmpShouldLoadMoreConversations = _tmp_9 != 0;
                        _result.setShouldLoadMoreConversations(_tmpShouldLoadMoreConversations);
                        final boolean _tmpSelectedToBulkDeletion;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfSelectedToBulkDeletion);
                        _tmpSelectedToBulkDeletion = _tmp_10 != 0;
                        _result.setSelectedToBulkDeletion(_tmpSelectedToBulkDeletion);
                        final int _tmpInitializedStatus;
                        // initializedStatus is passed through as a raw integer, with no mapping
                        // applied here.
                        _tmpInitializedStatus = _cursor.getInt(_cursorIndexOfInitializedStatus);
                        _result.setInitializedStatus(_tmpInitializedStatus);
                        final String _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfMessageTemplateList)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfMessageTemplateList);
                        }
                        _result.setMessageTemplateList(ConversationDaoImpl.getMessageTemplateConverter(ConversationDaoImpl.this).toMessageTemplateList(_tmp_11));
                        _result.setHeader(_tmpHeader);
                        _result.setRealTime(_tmpRealTime);
                        _result.setSolveTec(_tmpSolveTec);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // This runs whether a row was found, none was found, or reading threw. The
                    // cursor is always closed and the query always released back to Room's pool,
                    // so the statement must not be touched after this point.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

  // Members of part 12.
  /**
  * Reads and writes the conversations, partners and user tables. Each query method hands its work
  * to CoroutinesRoom.execute and returns its result through the given Continuation. Rows are mapped
  * to models by column name, so a column renamed in the schema must also be renamed in the lookups
  * here.
  */

  /**
   * One converter instance per DAO, shared by every query this class runs.
   */
  private final StringListConverter stringListConverter = new StringListConverter();

  private final CustomParametersConverter customParametersConverter = new CustomParametersConverter();

  private final IntegrationContextListConverter integrationContextConverter = new IntegrationContextListConverter();

  private final AlertListConverter alertListConverter = new AlertListConverter();

  private final DateConverter dateConverter = new DateConverter();

  private final MessageTemplateListConverter messageTemplateConverter = new MessageTemplateListConverter();

  private final RoomDatabase database;

  private final EntityInsertionAdapter<ConversationModel> conversationInsertionAdapter;

  private final EntityInsertionAdapter<UserModel> userInsertionAdapter;

  private final EntityInsertionAdapter<PartnerModel> partnerInsertionAdapter;

  private final EntityDeletionOrUpdateAdapter<ConversationModel> conversationUpdateAdapter;

  private final EntityDeletionOrUpdateAdapter<PartnerModel> partnerUpdateAdapter;

  /**
   * Each SharedSQLiteStatement is a single reusable compiled statement that Room hands out and
   * takes back.
   */
  private final SharedSQLiteStatement deleteConversationStatement;

  private final SharedSQLiteStatement deleteStatement;

  private final SharedSQLiteStatement deletePartnerStatement;

  private final SharedSQLiteStatement clearConversationsStatement;

  private final SharedSQLiteStatement clearUsersStatement;

  private final SharedSQLiteStatement clearPartnersStatement;

  private final SharedSQLiteStatement deleteItemConversationsStatement;

  private final SharedSQLiteStatement clearStatement;

  private final SharedSQLiteStatement clearAllTypingStatement;

  private final SharedSQLiteStatement updateStatement;

  private final SharedSQLiteStatement additionalStatement;

  private final SharedSQLiteStatement supplementaryStatement;

  @Override
  public Object loadConversationsByUserServerId(String userServerId,
      Continuation<? super List<ConversationModel>> arg1) {
    // The subquery's limit 1 keeps only the first partner whose userServerId matches. If several
    // partner rows share that id, conversations attached to the others are not returned. A null
    // userServerId is bound as SQL NULL, and "= NULL" never matches, so the result is an empty
    // list.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from conversations where partnerId in (select id from partners where userServerId = ? limit 1)", 1);
    if (userServerId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, userServerId);
    }
    // The signal lets cancellation of the calling coroutine abort the work.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs this read outside a transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ConversationModel>>() {
      @Override
      public List<ConversationModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so a
          // schema mismatch fails the whole load instead of yielding default values.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPartnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
          final int _cursorIndexOfItemPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "itemPrice");
          final int _cursorIndexOfItemImage = CursorUtil.getColumnIndexOrThrow(_cursor, "itemImage");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
          final int _cursorIndexOfItemOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemOwnerId");
          final int _cursorIndexOfItemOwnerType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemOwnerType");
          final int _cursorIndexOfItemIntegration = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIntegration");
          // The column is itemCategoryIds (plural), while the local name is singular.
          final int _cursorIndexOfItemCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCategoryIds");
          // The column itemCustomParameters feeds setItemCustomParameters.
          final int _cursorIndexOfCustomParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCustomParameters");
          final int _cursorIndexOfIntegrationContextList = CursorUtil.getColumnIndexOrThrow(_cursor, "integrationContextList");
          final int _cursorIndexOfConversationAlertList = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationAlertList");
          // The server-side id lives in the column conversationId and is stored as
          // conversationServerId. It is distinct from the local row id read just above.
          final int _cursorIndexOfConversationServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfLastMessagePreview = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessagePreview");
          final int _cursorIndexOfLastMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageDate");
          final int _cursorIndexOfPageHash = CursorUtil.getColumnIndexOrThrow(_cursor, "pageHash");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final int _cursorIndexOfLastMessageAttachmentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageAttachmentCount");
          final int _cursorIndexOfUnreadMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessages");
          final int _cursorIndexOfShouldLoadMoreConversations = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldLoadMoreConversations");
          final int _cursorIndexOfSelectedToBulkDeletion = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedToBulkDeletion");
          final int _cursorIndexOfInitializedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "initializedStatus");
          final int _cursorIndexOfMessageTemplateList = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTemplateList");
          // Columns prefixed header_, realTime_ and solveTec_ hold the three embedded objects,
          // flattened into the conversations row.
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "header_title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "header_content");
          final int _cursorIndexOfShowMoreText = CursorUtil.getColumnIndexOrThrow(_cursor, "header_showMoreText");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "header_icon");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "header_updatedAt");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_status");
          final int _cursorIndexOfJid = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_jid");
          final int _cursorIndexOfIsTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_isTyping");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "realTime_updateAt");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_name");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_avatarUrl");
          final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_status");
          final int _cursorIndexOfRatingAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_ratingAverage");
          final int _cursorIndexOfAmountReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_amountReviews");
          final int _cursorIndexOfReplyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_replyTime");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_isVerified");
          final int _cursorIndexOfMemberSince = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_memberSince");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "solveTec_location");
          // The list is presized to the row count. An empty cursor gives an empty list, never
          // null.
          final List<ConversationModel> _result = new ArrayList<ConversationModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HeaderEmbeddedModel _tmpHeader;
            // The header is null only when all five header_ columns are null. If any one of them
            // has a value, a header is built and the missing fields stay null.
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
              // The converter receives null when header_updatedAt is null, so the header date may
              // be null.
              _tmpUpdatedAt = dateConverter.fromTimestamp(_tmp);
              _tmpHeader = new HeaderEmbeddedModel(_tmpTitle,_tmpContent,_tmpShowMoreText,_tmpIcon,_tmpUpdatedAt);
            } else  {
              _tmpHeader = null;
            }
            final RealTimeEmbeddedModel _tmpRealTime;
            // The same all-null rule applies: the real-time object exists if any of its four
            // columns has a value.
            if (!(_cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfJid) && _cursor.isNull(_cursorIndexOfIsTyping) && _cursor.isNull(_cursorIndexOfUpdateAt))) {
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
              // Unlike its siblings, isTyping is read without a null check and is always stored as
              // a primitive boolean.
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsTyping);
              // Any nonzero stored value counts as true, for example 1 or 2.
              _tmpIsTyping = _tmp_1 != 0;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfUpdateAt);
              }
              final Date _tmpUpdateAt;
              _tmpUpdateAt = dateConverter.fromTimestamp(_tmp_2);
              _tmpRealTime = new RealTimeEmbeddedModel(_tmpStatus,_tmpJid,_tmpIsTyping,_tmpUpdateAt);
            } else  {
              _tmpRealTime = null;
            }
            final SolveTec _tmpSolveTec;
            // The trust signals are dropped only when all ten solveTec_ columns are null.
            if (!(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAvatarUrl) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfRatingAverage) && _cursor.isNull(_cursorIndexOfAmountReviews) && _cursor.isNull(_cursorIndexOfReplyTime) && _cursor.isNull(_cursorIndexOfIsVerified) && _cursor.isNull(_cursorIndexOfMemberSince) && _cursor.isNull(_cursorIndexOfLocation))) {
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
              // isVerified keeps three states. NULL stays null, 0 becomes false, and any other
              // value becomes true.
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
            } else  {
              _tmpSolveTec = null;
            }
            final ConversationModel _item;
            _item = new ConversationModel();
            final long _tmpId_1;
            // id and partnerId are read as primitives without a null check.
            _tmpId_1 = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId_1);
            final long _tmpPartnerId;
            _tmpPartnerId = _cursor.getLong(_cursorIndexOfPartnerId);
            _item.setPartnerId(_tmpPartnerId);
            final String _tmpItemId;
            if (_cursor.isNull(_cursorIndexOfItemId)) {
              _tmpItemId = null;
            } else {
              _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            }
            _item.setItemId(_tmpItemId);
            final String _tmpItemType;
            if (_cursor.isNull(_cursorIndexOfItemType)) {
              _tmpItemType = null;
            } else {
              _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
            }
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
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfItemIntegration)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfItemIntegration);
            }
            // itemIntegration holds a serialized string list.
            final List<String> _tmpItemIntegrationList;
            _tmpItemIntegrationList = stringListConverter.listFromString(_tmp_4);
            // The model requires a non-null list. If the converter returns null, the exception
            // propagates out of call(), so the whole query fails, not just this row. The finally
            // block still closes the cursor.
            if (_tmpItemIntegrationList == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            _item.setItemIntegrationList(_tmpItemIntegrationList);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfItemCategoryId)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfItemCategoryId);
            }
            final List<String> _tmpItemCategoryIds;
            _tmpItemCategoryIds = stringListConverter.listFromString(_tmp_5);
            // The same non-null rule applies to itemCategoryIds.
            if (_tmpItemCategoryIds == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            _item.setItemCategoryIds(_tmpItemCategoryIds);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCustomParameters)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCustomParameters);
            }
            // Custom parameters, integration contexts, alerts and message templates are set
            // without a null check, so these fields may hold whatever the converters return for a
            // null column.
            _item.setItemCustomParameters(customParametersConverter.parametersFromString(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIntegrationContextList)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfIntegrationContextList);
            }
            _item.setIntegrationContextList(integrationContextConverter.listFromString(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConversationAlertList)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfConversationAlertList);
            }
            _item.setConversationAlertList(alertListConverter.listFromString(_tmp_8));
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
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfLastMessageDate)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfLastMessageDate);
            }
            // A null lastMessageDate column is passed to the converter as null.
            _item.setLastMessageDate(dateConverter.fromTimestamp(_tmp_9));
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
            // isAvailable, shouldLoadMoreConversations and selectedToBulkDeletion are stored as
            // integers; nonzero means true.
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
            _tmpInitializedStatus = _cursor.getInt(_cursorIndexOfInitializedStatus);
            _item.setInitializedStatus(_tmpInitializedStatus);
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfMessageTemplateList)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfMessageTemplateList);
            }
            _item.setMessageTemplateList(messageTemplateConverter.listFromString(_tmp_13));
            // The embedded objects were built before the item, from the same cursor row, and are
            // attached last.
            _item.setHeader(_tmpHeader);
            _item.setRealTime(_tmpRealTime);
            _item.setSolveTec(_tmpSolveTec);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object getPartnerByUserServerId(String userServerId,
      Continuation<? super PartnerModel> arg1) {
    // In SQLite, "==" behaves the same as "=". A null userServerId therefore matches no row, and
    // the result is null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from partners where userServerId == ? limit 1", 1);
    if (userServerId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userServerId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<PartnerModel>() {
      @Override
      public PartnerModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfUserServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "userServerId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfProfilePictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePictureUrl");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The column names isBlock and isBlockSync map to the isBlocked and isBlockedSync
          // arguments.
          final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlock");
          final int _cursorIndexOfIsBlockedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlockSync");
          // The column user_update_at becomes the partner's updated-at date; null stays null after
          // conversion.
          final int _cursorIndexOfUserUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "user_update_at");
          final PartnerModel _result;
          // Only the first row is read. No row gives a null result rather than an exception.
          if (_cursor.moveToFirst()) {
            final String _tmpUserServerId;
            if (_cursor.isNull(_cursorIndexOfUserServerId)) {
              _tmpUserServerId = null;
            } else {
              _tmpUserServerId = _cursor.getString(_cursorIndexOfUserServerId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpProfilePictureUrl;
            if (_cursor.isNull(_cursorIndexOfProfilePictureUrl)) {
              _tmpProfilePictureUrl = null;
            } else {
              _tmpProfilePictureUrl = _cursor.getString(_cursorIndexOfProfilePictureUrl);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final boolean _tmpIsBlocked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsBlocked);
            _tmpIsBlocked = _tmp != 0;
            final boolean _tmpIsBlockedSync;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBlockedSync);
            _tmpIsBlockedSync = _tmp_1 != 0;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUserUpdateAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfUserUpdateAt);
            }
            final Date _tmpUpdatedAt;
            _tmpUpdatedAt = dateConverter.fromTimestamp(_tmp_2);
            // The argument order must follow PartnerModel's constructor. Id sits fourth, between
            // the picture URL and the block flags.
            _result = new PartnerModel(_tmpUserServerId,_tmpName,_tmpProfilePictureUrl,_tmpId,_tmpIsBlocked,_tmpIsBlockedSync,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object getPartnerByConversationId(String conversationId,
      Continuation<? super PartnerModel> arg1) {
    // This finds the partner of the conversation with the given server id, not the local row id. A
    // null id matches nothing and yields null. If the subquery returns more than one partnerId,
    // limit 1 keeps one partner.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from partners where id in (select partnerId from conversations where conversationId == ?) limit 1", 1);
    if (conversationId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, conversationId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<PartnerModel>() {
      @Override
      public PartnerModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfUserServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "userServerId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfProfilePictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePictureUrl");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlock");
          final int _cursorIndexOfIsBlockedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlockSync");
          final int _cursorIndexOfUserUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "user_update_at");
          final PartnerModel _result;
          if (_cursor.moveToFirst()) {
            final String _tmpUserServerId;
            if (_cursor.isNull(_cursorIndexOfUserServerId)) {
              _tmpUserServerId = null;
            } else {
              _tmpUserServerId = _cursor.getString(_cursorIndexOfUserServerId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpProfilePictureUrl;
            if (_cursor.isNull(_cursorIndexOfProfilePictureUrl)) {
              _tmpProfilePictureUrl = null;
            } else {
              _tmpProfilePictureUrl = _cursor.getString(_cursorIndexOfProfilePictureUrl);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final boolean _tmpIsBlocked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsBlocked);
            _tmpIsBlocked = _tmp != 0;
            final boolean _tmpIsBlockedSync;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBlockedSync);
            _tmpIsBlockedSync = _tmp_1 != 0;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUserUpdateAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfUserUpdateAt);
            }
            final Date _tmpUpdatedAt;
            _tmpUpdatedAt = dateConverter.fromTimestamp(_tmp_2);
            _result = new PartnerModel(_tmpUserServerId,_tmpName,_tmpProfilePictureUrl,_tmpId,_tmpIsBlocked,_tmpIsBlockedSync,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object getUser(Continuation<? super UserModel> arg0) {
    // The user table is read as holding at most one relevant row; only the first is used. An empty
    // table gives null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from user limit 1", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<UserModel>() {
      @Override
      public UserModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfReceiveEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveEmail");
          final int _cursorIndexOfProfilePictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePictureUrl");
          final int _cursorIndexOfOldestPageHash = CursorUtil.getColumnIndexOrThrow(_cursor, "oldestPageHash");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final UserModel _result;
          if (_cursor.moveToFirst()) {
            // UserModel is filled through setters, unlike PartnerModel, which takes everything in
            // its constructor.
            _result = new UserModel();
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final Boolean _tmpReceiveEmail;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfReceiveEmail)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfReceiveEmail);
            }
            // receiveEmail keeps three states, like isVerified. NULL stays null, 0 becomes false,
            // and nonzero becomes true.
            _tmpReceiveEmail = _tmp == null ? null : _tmp != 0;
            _result.setReceiveEmail(_tmpReceiveEmail);
            final String _tmpProfilePictureUrl;
            if (_cursor.isNull(_cursorIndexOfProfilePictureUrl)) {
              _tmpProfilePictureUrl = null;
            } else {
              _tmpProfilePictureUrl = _cursor.getString(_cursorIndexOfProfilePictureUrl);
            }
            _result.setProfilePictureUrl(_tmpProfilePictureUrl);
            final String _tmpOldestPageHash;
            if (_cursor.isNull(_cursorIndexOfOldestPageHash)) {
              _tmpOldestPageHash = null;
            } else {
              _tmpOldestPageHash = _cursor.getString(_cursorIndexOfOldestPageHash);
            }
            _result.setOldestPageHash(_tmpOldestPageHash);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public Object insertConversation(final ConversationModel conversationModel,
      Continuation<? super Long> arg1) {
    // The true flag routes the call through Room's transaction executor.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The explicit transaction wraps the insert. If insertAndReturnId throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
        database.beginTransaction();
        try {
          // The returned value is the id of the inserted row, handed back to the caller as the
          // coroutine's result.
          final Long _result = conversationInsertionAdapter.insertAndReturnId(conversationModel);
          // This must come before endTransaction. Without it, the finally block would roll back
          // even a successful insert.
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, arg1);
  }
}
