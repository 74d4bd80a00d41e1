package app.conversation.dao;

import app.converters.CustomParametersConverter;
import app.converters.DateConverter;
import app.converters.IntegrationContextListConverter;
import app.converters.MessageTemplateListConverter;
import app.converters.StringListConverter;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.k_2;

import com.fenlelia.messaging.core.common.data.database.model.RealTimeEmbeddedModel;
import com.fenlelia.messaging.core.common.data.database.model.UserModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.HeaderEmbeddedModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel;
import com.fenlelia.messaging.core.conversation.data.model.SolveTec;

import realtime.ConfigureRealTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-backed data access for conversations. Every method hands its work to CoroutinesRoom.execute
 * or withTransaction and returns its result through the continuation.
 */
public final class ConversationDaoImpl extends ConversationRepository {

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
}
