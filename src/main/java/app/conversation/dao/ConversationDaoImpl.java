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

// Type converters, the Room database with its entity adapters, and the shared statements.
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

}
