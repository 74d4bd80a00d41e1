/*
 * Room data access for conversation, partner and user rows, plus merging one server
 * ConversationResult into them. The public populate builds a seed copy and an updated copy of the
 * stored conversation and user outside any transaction. The @Transaction populate then rereads
 * both rows and keeps each updated copy only while the row still equals its seed, and rebuilds it
 * otherwise. _id is the local key, while conversationId and partner_table.partnerId hold server
 * ids, and conversation_table.partnerId stores the partner's local _id. Other methods write single
 * columns, with lists and maps encoded as JSON by the shared GSON.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.fenlelia.messaging.core.common.data.action.ConfigureRealTime
import com.fenlelia.messaging.core.common.data.database.model.RealTimeEmbeddedModel
import com.fenlelia.messaging.core.common.data.database.model.UserModel
import com.fenlelia.messaging.core.common.data.utils.getDate
import com.fenlelia.messaging.core.common.data.utils.isNotEmpty
import com.fenlelia.messaging.core.common.data.utils.isNotNull
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationAndPartnerModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.ConversationAlertActionsApiMapper
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.ConversationAlertApiMapper
import com.fenlelia.messaging.core.conversation.data.model.ConversationAlert
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate
import com.fenlelia.messaging.core.conversation.data.model.SolveTec
import com.fenlelia.messaging.core.integration.data.IntegrationContextApiMapper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

private val SELECT_FROM_CONVERSATIONS_WHERE_SAME_CONVERSATION_ID_AND_SERVER_CONVERSATION_ID_LIMIT_1 =
        "select * from conversations where conversationId == :serverConversationId limit 1"

/**
 * One Gson instance, visible across the module, turns lists and maps into the JSON text that the
 * wrapper methods further down store in columns.
 */
internal val GSON: Gson = GsonBuilder().create()

@Dao
abstract class MessagingConversationDAO {

    // REPLACE makes this an upsert: a row with the same primary key is deleted and the new one
    // inserted, which is how populate saves both a freshly created user and an existing one.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun updateUser(userModel: UserModel): Long

    // Returns the new row's local _id; with the default conflict strategy a duplicate key makes
    // the insert fail with an exception, and the callers in this code reach it only for models
    // without an id.
    @Insert
    abstract suspend fun insertConversation(conversations: ConversationModel): Long

    // Returns the new partner's local _id, which populatePartner copies into the model it returns.
    @Insert
    abstract suspend fun insertPartner(partnerModel: PartnerModel): Long

    // Matches by primary key and returns how many rows changed, so 0 means no stored row has this
    // model's _id.
    @Update
    abstract suspend fun updateConversation(conversation: ConversationModel): Int

    // Batch form of updateConversation; the returned count covers the whole list, so an empty list
    // gives 0.
    @Update
    abstract suspend fun updateConversations(conversationEntities: MutableList<ConversationModel>): Int

    @Update
    abstract suspend fun updatePartner(partnerModel: PartnerModel)

    @Query("select * from conversation_table")
    abstract fun conversationListFlow(): Flow<MutableList<ConversationModel>>

    // Running in a transaction keeps each conversation and the related rows Room loads with it in
    // one consistent read.
    @Transaction
    @Query("select * from conversation_table")
    abstract fun conversationAndPartnerListFlow(): Flow<MutableList<ConversationAndPartnerModel>>

    // Looks up by local _id; the String overload below looks up by server conversation id instead.
    @Query("select * from conversation_table where _id = :localConversationId limit 1")
    abstract fun getConversationFlow(localConversationId: Long): Flow<ConversationModel?>

    // Finds the partner of the conversation with this server id through the join; null when either
    // the conversation or its partner is not stored.
    @Query("select * from partner_table where _id = (select partner_table._id from partner_table inner join conversation_table ON conversation_table.partnerId=partner_table._id where conversation_table.conversationId = :serverConversationId limit 1)")
    abstract suspend fun getPartnerFromConversationId(serverConversationId: String): PartnerModel?

    @Query("SELECT * FROM partner_table WHERE partnerId = :partnerId")
    abstract suspend fun getPartner(partnerId: String): PartnerModel?

    @Query("select * from conversation_table where conversationId =:serverConversationId limit 1")
    abstract fun getConversationFlow(serverConversationId: String): Flow<ConversationModel?>

    // Finds the conversation for one partner, given by server id, and one item; if no partner has
    // that server id, the subquery yields NULL and nothing matches.
    @Query("select * from conversation_table where partnerId = (select partner_table._id from partner_table where partnerId = :partnerId limit 1) and itemId =:itemId and itemType=:itemType limit 1")
    abstract fun getConversationFlow(partnerId: String, itemType: String, itemId: String): Flow<ConversationModel?>

    @Query("select * from conversation_table where _id = :id limit 1")
    abstract suspend fun getConversation(id: Long): ConversationModel?

    @Query("select * from conversation_table where conversationId = :serverConversationId limit 1")
    abstract suspend fun getConversation(serverConversationId: String): ConversationModel?

    @Query("select * from conversation_table where partnerId = (select partner_table._id from partner_table where partnerId = :partnerId limit 1) and itemId =:itemId and itemType=:itemType limit 1")
    abstract suspend fun getConversation(partnerId: String, itemType: String, itemId: String): ConversationModel?

    @Query("SELECT * FROM conversation_table where conversationId = :serverId limit 1")
    abstract suspend fun getConversationFromServerId(serverId: String): ConversationModel?

    @Query("SELECT * FROM conversation_table where partnerId = (select partner_table._id from partner_table where partnerId = :partnerServerId limit 1)")
    abstract suspend fun getConversationsByPartnerId(partnerServerId: String?): MutableList<ConversationModel>

    // Among a partner's conversations about one item, returns the one with the earliest
    // lastMessageDate.
    @Query("SELECT * FROM conversation_table where itemId =:itemId and partnerId = (select partner_table._id from partner_table where partnerId = :partnerServerId limit 1) ORDER BY lastMessageDate ASC LIMIT 1")
    abstract suspend fun getConversationByItemIdAndPartnerId(itemId: String?, partnerServerId: String?): ConversationModel?

    @Query("select * from conversation_table ORDER BY lastMessageDate ASC LIMIT 1")
    abstract suspend fun oldestConversation(): ConversationModel?

    @Query("select * from conversation_table ORDER BY lastMessageDate DESC LIMIT 1")
    abstract suspend fun newestConversation(): ConversationModel?

    @Query("select * from user_table limit 1")
    abstract suspend fun getUser(): UserModel?

    @Query("update conversation_table set shouldLoadMoreConversations=0 where conversationId = :conversationId")
    abstract suspend fun markConversationAsShouldNotLoadMoreConversations(conversationId: String)

    // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
    @Query("select * from conversation_table")
    abstract suspend fun unsortedConversationList(): MutableList<ConversationModel>?

    private suspend fun getOrCreateUser() = getUser() ?: UserModel()

    // Resolves the stored row for a server result: first by server conversation id, then by
    // partner and item, and otherwise a new, not yet stored model built from itemId and itemType.
    private suspend fun mapToConversationModelFromDatabase(conversationResult: ConversationResult): ConversationModel {
        val conversation = getConversation(conversationResult.conversationId)
        if (conversation != null) return conversation
        return getConversation(conversationResult.partnerId, conversationResult.itemType, conversationResult.itemId)
            ?: ConversationModel(conversationResult.itemId, conversationResult.itemType)
    }

    // Upserts the partner and returns it with its local id. An existing partner, found by server
    // id or else through the conversation, always takes the new picture URL, even a null one, and
    // takes the new name only when partnerName passes isNotEmpty. A partner that is not found is
    // inserted with all three values.
    private suspend fun populatePartner(
        partnerProfilePictureUrl: String?,
        partnerId: String,
        partnerName: String?,
        conversationId: String,
    ): PartnerModel {
        val partner = getPartner(partnerId) ?: getPartnerFromConversationId(conversationId)

        if (partner != null) {
            var newPartner = partner.copy(profilePictureUrl = partnerProfilePictureUrl)
            if (partnerName.isNotEmpty()) {
                newPartner = newPartner.copy(name = partnerName)
            }
            updatePartner(newPartner)
            return newPartner
        } else {
            val newPartner = PartnerModel(userServerId = partnerId, profilePictureUrl = partnerProfilePictureUrl, name = partnerName)
            return newPartner.copy(id = insertPartner(newPartner))
        }
    }

    // Builds the seed/updated pair for one server result: seed is copied before any field changes,
    // so populate can later tell whether the stored row moved. populatePartner runs here, so the
    // partner row is written whenever this runs, including the step outside the transaction.
    private suspend fun updateConversationWithDatabase(
        conversationApi: ConversationResult,
        integrationContextApiMapper: IntegrationContextApiMapper,
        conversationAlertApiMapper: ConversationAlertApiMapper,
        conversationAlertActionsApiMapper: ConversationAlertActionsApiMapper,
    ): ConversationData {
        val conversation = mapToConversationModelFromDatabase(conversationApi)
        val seed = conversation.copy()
        val partner = populatePartner(conversationApi.partnerProfilePictureUrl, conversationApi.partnerId, conversationApi.partnerName, conversationApi.conversationId)

        conversation.itemName = conversationApi.itemName
        conversation.itemPrice = conversationApi.itemPrice
        conversation.itemImage = conversationApi.itemImage
        // Integrations, category ids and custom parameters are replaced only when the server sends
        // them, and a null keeps the stored value; the plain item fields above are overwritten
        // even with null.
        conversationApi.itemIntegrationList?.let {
            conversation.itemIntegrationList = it
        }
        conversationApi.itemCategoryIds?.let {
            conversation.itemCategoryIds = it
        }
        conversationApi.itemCustomParameters?.let {
            conversation.itemCustomParameters = it
        }
        conversation.itemOwnerId = conversationApi.itemOwnerId
        conversation.itemOwnerType = conversationApi.itemOwnerType
        conversation.conversationServerId = conversationApi.conversationId
        // Links to the partner by its local id, not by the server partnerId.
        conversation.partnerId = partner.id
        conversation.itemId = conversationApi.itemId
        conversation.itemType = conversationApi.itemType
        // A null unread count keeps the stored count.
        conversationApi.unreadMessages?.let {
            conversation.unreadMessages = it.toInt()
        }
        conversation.lastMessageDate = conversationApi.lastMessageDate.getDate()
        conversation.lastMessagePreview = conversationApi.lastMessagePreview
        // A missing attachment count is stored as 0.
        conversation.lastMessageAttachmentCount = conversationApi.lastMessageAttachmentsCount ?: 0
        conversation.pageHash = conversationApi.pageHash
        conversation.integrationContextList = integrationContextApiMapper.apply(conversationApi.integrationContextApiResults)
        conversation.conversationAlertList = conversationAlertApiMapper.apply(conversationApi.conversationAlertApiResults, conversationAlertActionsApiMapper)
        // Only an explicit true marks the item available; a null counts as false.
        conversation.isAvailable = conversationApi.isAvailable == true

        // A conversation known to the server leaves the error state (2) and goes back to the empty state (0)
        if (conversation.conversationServerId.isNotNull() && conversation.initializedStatus == 2) {
            conversation.initializedStatus = 0
        }

        // Without a realtime context the stored realTime is untouched. Server presence is applied
        // only when it is non-empty and the partner isn't typing; otherwise the stored status
        // stays, or "unknown" if there is none. Example: the stored row is typing with status
        // online and the server sends offline, so the status stays online. The jid falls back to
        // the stored one in the same way, and isTyping comes from the stored realTime, or false if
        // there is none.
        conversationApi.realtimeContext?.let { realtimeContext ->
            val isTyping = conversation.realTime?.isTyping ?: false
            val status = if (realtimeContext.presenceStatus.isNotEmpty() && !isTyping) {
                realtimeContext.presenceStatus
            } else {
                conversation.realTime?.status ?: "unknown"
            }
            val jid = if (realtimeContext.jid.isNotEmpty()) {
                realtimeContext.jid
            } else {
                conversation.realTime?.jid
            }

            val realTimeEmbeddedModel =
                RealTimeEmbeddedModel(status, jid, isTyping)
            conversation.realTime = realTimeEmbeddedModel
        }

        // Trust signals are refreshed only if already present. A null value stays null here, and
        // populateSolveTec creates them.
        val solveTec = conversation.solveTec
        conversation.solveTec = solveTec?.copy(
            id = conversationApi.partnerId,
            name = conversationApi.partnerName,
            avatarUrl = conversationApi.partnerProfilePictureUrl,
        )

        return ConversationData(seed, conversation)
    }

    // Returns the server pageHash when a stored row with this server id exists and its
    // lastMessageDate differs from the server's parsed date, meaning new messages arrived. Returns
    // null for a null result, an unknown conversation or equal dates.
    private suspend fun extractPageHashIfConversationChanged(conversationResult: ConversationResult?): String? {
        if (null != conversationResult) {
            val conversationModel = getConversationFromServerId(conversationResult.conversationId)
            // Check if our database is telling that the conversation changed
            // Conversation changed if:
            // - Its last message date is different from the last message date that we know
            // If the last message date is different, it means that new messages have been received
            if (conversationModel != null && (!conversationModel.isNotNull() || conversationModel.lastMessageDate != conversationResult.lastMessageDate.getDate())) {
                return conversationResult.pageHash
            }
        }
        return null
    }

    // Builds the seed/updated pair for the user; paging state changes only when this result equals
    // oldestConversation. If that conversation changed, the user's oldestPageHash becomes its
    // pageHash and the conversation is flagged to load more. Otherwise the user is pointed at the
    // pageHash of the locally oldest stored conversation, when it differs, and that row is
    // flagged.
    private suspend fun updateUserWithDatabase(
        conversationApi: ConversationResult,
        oldestConversation: ConversationResult?,
        conversation: ConversationModel,
    ): UserData {
        val user = getOrCreateUser()
        // Create a seed to compare with, for updating in database
        val seed = user.copy()
        if (oldestConversation.isNotNull() && conversationApi == oldestConversation) {
            val pageHashToUse = extractPageHashIfConversationChanged(oldestConversation)
            if (pageHashToUse.isNotNull()) {
                user.oldestPageHash = pageHashToUse
                // Mutating the passed conversation is what carries the flag into the row populate
                // writes, since the public populate passes conversationData.updated here.
                conversation.shouldLoadMoreConversations = true
            } else {
                // Check if our current oldest conversation is already tracking the same pageHash
                val currentOldestConversation = oldestConversation()
                if (currentOldestConversation != null && user.oldestPageHash != currentOldestConversation.pageHash) {
                    // It wasn't tracking yours, set yours as the pageHash
                    user.oldestPageHash = currentOldestConversation.pageHash

                    // We also need to tell the representation that we are going to have more conversations available
                    currentOldestConversation.shouldLoadMoreConversations = true
                    // Telling it to SQL so they are different, and Current Oldest Conversation is not lost
                    if (conversation.id != currentOldestConversation.id) {
                        updateConversation(currentOldestConversation)
                    } else {
                        // The oldest stored row is the one being populated, so the flag goes into
                        // the in-memory model instead; populate's later write of that model would
                        // otherwise overwrite a separate update with the old value.
                        conversation.shouldLoadMoreConversations = currentOldestConversation.shouldLoadMoreConversations
                    }
                }
            }
        }
        val userProfilePictureUrl = conversationApi.userProfilePictureUrl
        // The user's picture is replaced only by a non-empty URL, so an empty or missing one keeps
        // the stored picture.
        if (userProfilePictureUrl.isNotEmpty()) {
            user.profilePictureUrl = userProfilePictureUrl
        }
        return UserData(seed, user)
    }

    // Writes one server result inside a single transaction. Each precomputed pair is reused only
    // if rereading the row gives a value equal to its seed. If another write changed the row in
    // between, the update is rebuilt from the current row, which also writes the partner again.
    // The user row is always saved. The conversation is updated when it has an id, or inserted
    // with the new id stored back into the model.
    @Transaction
    open suspend fun populate(
        conversationApi: ConversationResult,
        integrationContextApiMapper: IntegrationContextApiMapper,
        conversationAlertApiMapper: ConversationAlertApiMapper,
        conversationAlertActionsApiMapper: ConversationAlertActionsApiMapper,
        shouldUpdateOldestMessageId: Boolean,
        oldestMessageId: String?,
        oldestConversation: ConversationResult?,
        conversationData: ConversationData,
        userData: UserData,
    ): ConversationModel? {
        // The precomputed data is only reused while the stored rows still match its seeds
        var conversation: ConversationModel = mapToConversationModelFromDatabase(conversationApi)
        if (conversation == conversationData.seed) {
            conversation = conversationData.updated
        } else {
            conversation = updateConversationWithDatabase(
                conversationApi,
                integrationContextApiMapper,
                conversationAlertApiMapper,
                conversationAlertActionsApiMapper,
            ).updated
        }

        var user = getOrCreateUser()

        // When the user row changed, the paging logic reruns against the conversation chosen
        // above, so any load-more flag it sets lands on the model written below.
        user = if (user == userData.seed) userData.updated else updateUserWithDatabase(conversationApi, oldestConversation, conversation).updated
        updateUser(user)

        Timber.tag("MESSAGING_TAG").d("MessagingConversationDAO update %s", conversation)
        if (conversation.hasId()) {
            updateConversation(conversation)
        } else {
            conversation.id = insertConversation(conversation)
        }

        return conversation
    }

    // Stores templates on the conversation found by partner server id and item, and does nothing
    // when no such row exists.
    @Transaction
    open suspend fun populateMessageTemplateList(messageTemplateList: List<MessageTemplate>, itemId: String, itemType: String, partnerId: String) {
        val conversation = getConversation(partnerId, itemType, itemId)
        if (conversation != null) {
            conversation.messageTemplateList = messageTemplateList
            updateConversation(conversation)
        }
    }

    // Replaces the trust signals with the given values plus the partner's stored name and picture
    // and the conversation's current presence status. Name and picture are null when the partner
    // is not stored, and nothing is written without a matching conversation.
    @Transaction
    open suspend fun populateSolveTec(solveTec: SolveTec, itemId: String, itemType: String, partnerId: String) {
        val partner = getPartner(partnerId)
        val conversation = getConversation(partnerId, itemType, itemId)
        if (conversation != null) {
            val name = partner?.name
            val profilePictureUrl = partner?.profilePictureUrl
            val presenceStatus = conversation.realTime?.status
            val signals = solveTec.copy(
                id = partnerId,
                name = name,
                avatarUrl = profilePictureUrl,
                status = presenceStatus,
            )
            conversation.solveTec = signals
            updateConversation(conversation)
        }
    }

    // Applies a presence change to every conversation with this partner and returns the number of
    // rows updated, which is 0 when the partner has none.
    @Transaction
    open suspend fun updateRtmStatus(realTimeStatus: String, partnerJid: String?, partnerId: String, configureRealTime: ConfigureRealTime): Int {
        val conversations = getConversationsByPartnerId(partnerId)
        return updateRtmStatus(conversations, realTimeStatus, partnerJid, configureRealTime)
    }

    // Whatever configureRealTime returns replaces each row's realTime, and existing trust signals
    // take its status so both stay in step; rows without trust signals keep null.
    private suspend fun updateRtmStatus(conversations: MutableList<ConversationModel>, realTimeStatus: String, partnerJid: String?, configureRealTime: ConfigureRealTime): Int {
        for (it in conversations) {
            it.realTime = configureRealTime.execute(it, realTimeStatus, partnerJid)
            val solveTec = it.solveTec
            it.solveTec = solveTec?.copy(
                status = it.realTime?.status,
            )
        }
        return updateConversations(conversations)
    }

    // Saves the alert list as JSON into one column; a null conversationId makes the WHERE compare
    // with NULL, which matches no row.
    suspend fun updateConversationAlertList(conversationId: String?, conversationAlertList: List<ConversationAlert>) {
        updateConversationAlertList(conversationId, GSON.toJson(conversationAlertList))
    }

    // Entry point for one server result: builds both seed/updated pairs outside the transaction,
    // then hands them to the @Transaction overload, which writes them or rebuilds them if the rows
    // moved.
    suspend fun populate(
        conversationApi: ConversationResult,
        integrationContextApiMapper: IntegrationContextApiMapper,
        conversationAlertApiMapper: ConversationAlertApiMapper,
        conversationAlertActionsApiMapper: ConversationAlertActionsApiMapper,
        shouldUpdateOldestMessageId: Boolean,
        oldestMessageId: String?,
        oldestConversation: ConversationResult?,
    ): ConversationModel? {
        // Update Conversation
        val conversationData = updateConversationWithDatabase(
            conversationApi,
            integrationContextApiMapper,
            conversationAlertApiMapper,
            conversationAlertActionsApiMapper,
        )

        val userData = updateUserWithDatabase(conversationApi, oldestConversation, conversationData.updated)

        return populate(
            conversationApi,
            integrationContextApiMapper,
            conversationAlertApiMapper,
            conversationAlertActionsApiMapper,
            shouldUpdateOldestMessageId,
            oldestMessageId,
            oldestConversation,
            conversationData,
            userData,
        )
    }

    // Deletes the conversation for a partner server id and item; if the partner is unknown or an
    // argument is null, nothing matches and 0 is returned.
    @Query("DELETE FROM conversation_table where partnerId = (select partner_table._id from partner_table where partnerId = :partnerId limit 1) and itemId=:itemId and itemType=:itemType")
    abstract suspend fun deleteConversation(itemId: String?, itemType: String?, partnerId: String?): Int

    @Query("DELETE FROM conversation_table where conversationId = :conversationId")
    abstract suspend fun deleteConversation(conversationId: String?): Int

    @Query("DELETE FROM conversation_table")
    abstract suspend fun deleteAllConversations(): Int

    // Flags every conversation about this item id, whatever its item type.
    @Query("UPDATE conversation_table SET available = 0 where itemId = :itemId")
    abstract suspend fun markItemAsNotAvailable(itemId: String)

    @Query("UPDATE conversation_table SET available = 0 where itemId = :itemId and itemType = :itemType")
    abstract suspend fun markItemAsNotAvailable(itemType: String, itemId: String)

    // Raw form that takes the lists and the map already encoded as JSON text; rows are matched by
    // item id and item type.
    @Query("UPDATE conversation_table SET itemPrice = :price, itemImage = :image, itemTitle = :name, itemIntegrationList = :itemIntegrations, itemCategoryIds = :itemCategoryIds, itemOwnerId = :itemOwnerId, itemOwnerType = :itemOwnerType, itemCustomParameters = :itemCustomParameters WHERE itemId = :id and itemType = :itemType")
    protected abstract suspend fun updateItemData(id: String, itemType: String, price: String?, image: String?, name: String?, itemIntegrations: String?, itemCategoryIds: String?, itemOwnerId: String?, itemOwnerType: String?, itemCustomParameters: String?)

    // Encodes the lists and the map with GSON, so an empty list is stored as [] and an empty map
    // as {}, not as NULL.
    suspend fun updateItemData(id: String, type: String, price: String?, image: String?, name: String?, itemIntegrations: List<String>, itemCategoryIds: List<String>, itemOwnerId: String?, itemOwnerType: String?, itemCustomParameters: Map<String, String>) {
        updateItemData(id, type, price, image, name, GSON.toJson(itemIntegrations), GSON.toJson(itemCategoryIds), itemOwnerId, itemOwnerType, GSON.toJson(itemCustomParameters))
    }

    @Query("update conversation_table set conversationAlertList=:alertContextList WHERE conversationId = :conversationId")
    abstract suspend fun updateConversationAlertList(conversationId: String?, alertContextList: String)

    // Replaces the templates of the conversation with this server id; an empty list writes [] and
    // so clears them.
    suspend fun updateMessageTemplateList(conversationId: String, messageTemplateList: List<MessageTemplate>) {
        updateMessageTemplateList(conversationId, GSON.toJson(messageTemplateList))
    }

    // Same, but finds the conversation by partner server id and item.
    suspend fun updateMessageTemplateList(partnerId: String, itemId: String, itemType: String, messageTemplateList: List<MessageTemplate>) {
        updateMessageTemplateList(partnerId, itemId, itemType, GSON.toJson(messageTemplateList))
    }

    @Query("UPDATE conversation_table SET messageTemplateList = :messageTemplateList WHERE conversationId = :conversationId")
    abstract suspend fun updateMessageTemplateList(conversationId: String, messageTemplateList: String)

    @Query("UPDATE conversation_table SET messageTemplateList = :messageTemplateList where partnerId = (select partner_table._id from partner_table where partnerId = :partnerId limit 1) and itemId=:itemId and itemType=:itemType")
    abstract suspend fun updateMessageTemplateList(partnerId: String, itemId: String, itemType: String, messageTemplateList: String)

    // Clears typing and sets listenAvailable on every conversation, returning how many rows
    // changed.
    @Query("UPDATE conversation_table SET isTyping = 0, listenAvailable = 1")
    abstract suspend fun invalidateStaleTyping(): Int

    @Query("UPDATE conversation_table SET isTyping = 0, listenAvailable = 1 where conversationId = :conversationId")
    abstract suspend fun invalidateStaleTyping(conversationId: String)
}
