package app.conversation.dao;

import app.converters.DateConverter;
import app.converters.IntegrationContextListConverter;
import app.converters.MessageTemplateListConverter;
import app.converters.StringListConverter;
import app.conversation.mapping.ConversationAlertActionsApiMapper;
import app.conversation.mapping.ConversationAlertMapper;
import app.integration.IntegrationContextApiMapper;
import app.realtime.ConfigureRealTime;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.k_2;

import com.fenlelia.messaging.core.common.data.database.model.RealTimeEmbeddedModel;
import com.fenlelia.messaging.core.common.data.database.model.UserModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.HeaderEmbeddedModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult;
import com.fenlelia.messaging.core.conversation.data.model.SolveTec;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-backed data access for conversations and partners. Writes go through CoroutinesRoom with
 * the transaction flag set. Reads map cursor rows to models by hand, and every cursor and shared
 * statement shown is given back in a finally block.
 */
public final class ConversationDaoImpl extends DataCache {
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
}
