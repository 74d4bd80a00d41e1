package app.conversation.dao;

import app.converters.CustomParametersConverter;
import app.converters.IntegrationContextListConverter;
import app.converters.StringListConverter;

import app.conversation.mapping.ConversationAlertActionsApiMapper;
import app.conversation.mapping.ConversationAlertMapper;
import integration.IntegrationContextApiMapper;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.k_2;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fenlelia.messaging.core.common.data.database.model.RealTimeEmbeddedModel;
import com.fenlelia.messaging.core.common.data.database.model.UserModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.HeaderEmbeddedModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult;
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate;
import com.fenlelia.messaging.core.conversation.data.model.SolveTec;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/*
 * Room DAO for conversations: the next-conversation query with its row mapping, and the
 * save entry points that run their work inside a database transaction.
 */
public final class ConversationDaoImpl extends ConversationRepository {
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
}
