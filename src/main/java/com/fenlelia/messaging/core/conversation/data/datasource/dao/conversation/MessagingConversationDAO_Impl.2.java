package com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import com.fenlelia.messaging.core.common.data.action.ConfigureRealTime;
import com.fenlelia.messaging.core.common.data.database.model.UserModel;
import com.fenlelia.messaging.core.common.data.database.typeconverter.ConversationAlertListConverter;
import com.fenlelia.messaging.core.common.data.database.typeconverter.DateTypeConverter;
import com.fenlelia.messaging.core.common.data.database.typeconverter.IntegrationContextListConverter;
import com.fenlelia.messaging.core.common.data.database.typeconverter.ListOfStringTypeConverter;
import com.fenlelia.messaging.core.common.data.database.typeconverter.MapTypeConverter;
import com.fenlelia.messaging.core.common.data.database.typeconverter.MessageTemplateListConverter;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult;
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.ConversationAlertActionsApiMapper;
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.ConversationAlertApiMapper;
import com.fenlelia.messaging.core.conversation.data.model.SolveTec;
import com.fenlelia.messaging.core.integration.data.IntegrationContextApiMapper;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessagingConversationDAO_Impl extends MessagingConversationDAO {
  private final ListOfStringTypeConverter __listOfStringTypeConverter = new ListOfStringTypeConverter();

  private final MapTypeConverter __mapTypeConverter = new MapTypeConverter();

  private final IntegrationContextListConverter __integrationContextListConverter = new IntegrationContextListConverter();

  private final ConversationAlertListConverter __conversationAlertListConverter = new ConversationAlertListConverter();

  private final DateTypeConverter __dateTypeConverter = new DateTypeConverter();

  private final MessageTemplateListConverter __messageTemplateListConverter = new MessageTemplateListConverter();

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConversationModel> __insertionAdapterOfConversationModel;

  private final EntityInsertionAdapter<UserModel> __insertionAdapterOfUserModel;

  private final EntityInsertionAdapter<PartnerModel> __insertionAdapterOfPartnerModel;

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

  /**
   * Loads the partners whose ids are the keys of the given map and stores them as its values.
   */
  private void __fetchRelationshippartnersAscomFenleliaMessagingCoreConversationDataDatasourceDaoModelPartnerModel(@NonNull final LongSparseArray<PartnerModel> _map) {
    if (_map.j()) {
      return;
    }
    // Too many keys for one query: load them in chunks.
    if (_map.r() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.a(_map, false, (_tmpMap) -> {
        // Each chunk re-enters this method and is loaded by its own query.
        __fetchRelationshippartnersAscomFenleliaMessagingCoreConversationDataDatasourceDaoModelPartnerModel(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.b();
    // The SELECT list must stay in step with the fixed cursor indexes read below and with the
    // PartnerModel constructor arguments.
    _stringBuilder.append("SELECT `userServerId`,`name`,`profilePictureUrl`,`id`,`isBlock`,`isBlockSync`,`user_update_at` FROM `partners` WHERE `id` IN (");
    final int _inputSize = _map.r();
    StringUtil.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Each key gets its own bound parameter, so the argument count equals the number of ids bound
    // in the loop below. For example, 3 partner ids give 3 arguments.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.d(_sql, _argCount);
    // SQLite parameter positions start at 1, not 0.
    int _argIndex = 1;
    for (int i = 0; i < _map.r(); i++) {
      final long _item = _map.k(i);
      _stmt.x1(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.c(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.d(_cursor, "id");
      // A key column index of -1 ends the load before any row is read, so no partner is filled in
      // for any key.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions follow the column order of the SELECT built above. Reordering or adding
      // columns there means updating every index here.
      final int _cursorIndexOfUserServerId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfProfilePictureUrl = 2;
      final int _cursorIndexOfId = 3;
      final int _cursorIndexOfIsBlock = 4;
      final int _cursorIndexOfIsBlockSync = 5;
      final int _cursorIndexOfUserUpdateAt = 6;
      while(_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only rows whose id is one of the requested keys become a PartnerModel. Any other row is
        // skipped.
        if (_map.e(_tmpKey)) {
          final PartnerModel _item_1;
          final String _tmpUserServerId;
          // Unlike name and profilePictureUrl, userServerId is read without a null check.
          _tmpUserServerId = _cursor.getString(_cursorIndexOfUserServerId);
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
          // The flag is stored as an integer, and any nonzero value counts as true. For example, 0
          // gives false and both 1 and 2 give true.
          _tmpIsBlock = _tmp != 0;
          final boolean _tmpIsBlockSync;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsBlockSync);
          _tmpIsBlockSync = _tmp_1 != 0;
          final Date _tmpUserUpdateAt;
          final Long _tmp_2;
          // A NULL user_update_at reaches the converter as a null Long, not as 0.
          if (_cursor.isNull(_cursorIndexOfUserUpdateAt)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfUserUpdateAt);
          }
          _tmpUserUpdateAt = __dateTypeConverter.fromTimestamp(_tmp_2);
          _item_1 = new PartnerModel(_tmpUserServerId,_tmpName,_tmpProfilePictureUrl,_tmpId,_tmpIsBlock,_tmpIsBlockSync,_tmpUserUpdateAt);
          _map.l(_tmpKey, _item_1);
        }
      }
    } finally {
      // The cursor is closed on every exit, including the early return when the key column index
      // is -1.
      _cursor.close();
    }
  }

  // These private methods call the superclass implementations directly. Calls made through them
  // always run the inherited code, even where this class declares the same method.
  private Object lambdaPopulate(ConversationResult result, IntegrationContextApiMapper integrationContextApiMapper,
      ConversationAlertApiMapper conversationAlertApiMapper, ConversationAlertActionsApiMapper conversationAlertActionsApiMapper,
      boolean flag, String value, ConversationResult otherResult, ConversationData conversationData, UserData userData,
      Continuation continuation) {
    return super.populate$messaging_core_release(result, integrationContextApiMapper, conversationAlertApiMapper, conversationAlertActionsApiMapper, flag, value, otherResult, conversationData, userData, continuation);
  }

  private Object lambdaPopulateMessageTemplateList(List messageTemplates, String first, String second,
      String third, Continuation continuation) {
    return super.populateMessageTemplateList(messageTemplates, first, second, third, continuation);
  }

  private Object lambdaPopulateSolveTec(SolveTec solveTec, String first, String second,
      String third, Continuation continuation) {
    return super.populateSolveTec(solveTec, first, second, third, continuation);
  }

  private Object lambdaUpdateRtmStatus(String first, String second, String third,
      ConfigureRealTime configureRealTime, Continuation continuation) {
    return super.updateRtmStatus(first, second, third, configureRealTime, continuation);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every converter this DAO uses is created as a field above, so none has to be supplied from
    // outside.
    return Collections.emptyList();
  }
}
