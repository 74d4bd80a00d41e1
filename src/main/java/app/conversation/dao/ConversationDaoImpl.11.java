package app.conversation.dao;

import app.converters.IntegrationContextListConverter;
import app.converters.StringListConverter;
import app.database.util.CursorUtil;
import app.database.util.DbUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.fenlelia.messaging.core.common.data.database.model.RealTimeEmbeddedModel;
import com.fenlelia.messaging.core.common.data.database.model.UserModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.HeaderEmbeddedModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel;
import com.fenlelia.messaging.core.conversation.data.model.SolveTec;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the conversations table. Every read builds a ConversationModel column by
 * column, turning stored text, integers and longs back into lists, booleans and dates through the
 * converters.
 */
public final class ConversationDaoImpl extends ConversationRepository {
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

}
