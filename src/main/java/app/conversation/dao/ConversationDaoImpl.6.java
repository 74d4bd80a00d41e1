package app.conversation.dao;

import app.converters.DateConverter;
import app.converters.IntegrationContextListConverter;
import app.converters.MessageTemplateListConverter;
import app.converters.StringListConverter;

import com.fenlelia.messaging.core.common.data.database.model.RealTimeEmbeddedModel;
import com.fenlelia.messaging.core.common.data.database.model.UserModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationAndPartnerModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.HeaderEmbeddedModel;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel;
import com.fenlelia.messaging.core.conversation.data.model.SolveTec;

/**
 * Reads and writes conversations and partners through Room. Each instance owns its own converter
 * objects and shares __db with the adapters and statements below.
 */
public final class ConversationDaoImpl extends ConversationRepository {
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

}
