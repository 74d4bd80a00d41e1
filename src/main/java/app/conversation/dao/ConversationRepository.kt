/*
 * Merges conversation data fetched from a server into stored conversation, partner and user
 * records. The persistence operations are abstract and come from a concrete subclass.
 * saveConversation drives the main path: updateConversation finds or creates the conversation and
 * its partner and copies the result's fields onto it, and updateUserModels adjusts the user's
 * paging hash and picture. applyConversationUpdate then rechecks both against the stored rows,
 * writes the user and updates or inserts the conversation. Each builder returns a before/after
 * pair for that recheck. Other public methods serialize alerts, item details and templates to
 * JSON, or push realtime status onto every conversation of a page.
 */
package app.conversation.dao

import com.fenlelia.messaging.core.conversation.data.datasource.mapper.ConversationAlertActionsApiMapper
import app.conversation.mapping.ConversationAlertMapper
import com.fenlelia.messaging.core.integration.data.IntegrationContextApiMapper
import timber.log.Timber
import app.messaging.DateParser
import app.messaging.isNotNull
import app.messaging.isNotNullOrEmpty
import com.fenlelia.messaging.core.common.data.action.ConfigureRealTime
import com.fenlelia.messaging.core.common.data.database.model.RealTimeEmbeddedModel
import com.fenlelia.messaging.core.common.data.database.model.UserModel
import com.fenlelia.messaging.core.common.data.repositories.model.api.RealTimeContextApiResult
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationAndPartnerModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult
import com.fenlelia.messaging.core.conversation.data.model.ConversationAlert
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate
import com.fenlelia.messaging.core.conversation.data.model.SolveTec
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow

/**
 * Combines abstract storage calls for conversations, partners and the single user record with
 * concrete merge logic that only uses those calls, so a subclass supplies the storage and inherits
 * the merging.
 */
internal abstract class ConversationRepository internal constructor() {
    public abstract suspend fun getConversationById(id: Long): ConversationModel?

    public abstract suspend fun findByServerId(serverId: String?): ConversationModel?

    public abstract suspend fun findByConversationId(idFromEvent: String?, idFromConversationResult: String?): ConversationModel?

    public abstract suspend fun findByItem(
        partnerId: String?,
        itemType: String?,
        itemId: String?,
    ): ConversationModel?

    public abstract suspend fun findAllByKey(key: String?): List<ConversationModel>

    /**
     * findLast is the fallback source of a page hash in updateUserModels when the oldest result of
     * a page yields none.
     */
    public abstract suspend fun findFirst(): ConversationModel?

    public abstract suspend fun findLast(): ConversationModel?

    public abstract suspend fun clearUnread(conversationServerId: String): Int

    public abstract suspend fun deleteAll(): Int

    /**
     * Receives the alert list already encoded as a JSON string by saveConversationAlerts.
     */
    public abstract suspend fun updateConversationAlerts(conversationServerId: String?, alerts: String?)

    /**
     * Protected, so callers go through saveConversationDetails, which turns the list and map
     * arguments into JSON strings before they reach here.
     */
    protected abstract suspend fun updateConversationDetails(
        itemName: String?,
        itemPrice: String?,
        itemImage: String?,
        id: String?,
        itemType: String?,
        itemIntegrationList: String?,
        itemCategoryIds: String?,
        itemOwnerId: String?,
        itemOwnerType: String?,
        itemCustomParameters: String?,
    )

    /**
     * Called by saveTemplatesForItem with the template list encoded as JSON, matching the
     * conversation by item id, item type and partner id.
     */
    public abstract suspend fun updateTemplates(
        itemId: String?,
        itemType: String?,
        partnerId: String?,
        messageTemplate: String?,
    )

    /**
     * Called by saveTemplatesFor with a single id and the templates encoded as JSON.
     */
    public abstract suspend fun updateTemplatesFor(
        id: String?,
        messageTemplate: String?,
    )

    public abstract suspend fun updateStatus(
        key: String?,
        accountId: String?,
        status: String?,
    ): Int

    /**
     * fetchConversations returns this method's result unchanged to its caller.
     */
    public abstract suspend fun updateConversations(conversations: List<ConversationModel>): Int

    // Recomputes the conversation and the user only when the stored state differs from the given snapshots.
    public open suspend fun applyConversationUpdate(
        result: ConversationResult,
        integrationContextMapper: IntegrationContextApiMapper,
        conversationAlertMapper: ConversationAlertMapper,
        conversationAlertActionsMapper: ConversationAlertActionsApiMapper,
        showLabels: Boolean,
        defaultProfilePicture: String?,
        oldestConversationInPage: ConversationResult?,
        conversationData: ConversationData,
        userUpdateResult: UserData,
    ): ConversationModel {
        // The stored row is re-read here so it can be compared with the snapshot taken before the
        // precomputed update was built.
        val existingConversation = findConversation(result)
        val newConversation =
            if (existingConversation != conversationData.original) {
                // If another write changed the stored conversation after that snapshot, reusing
                // the precomputed model would overwrite the change, so the model is rebuilt from
                // the current row. Note that the rebuild writes the partner again through
                // findPartner.
                updateConversation(
                    result, integrationContextMapper,
                    conversationAlertMapper, conversationAlertActionsMapper
                ).updated
            } else {
                conversationData.updated
            }
        // The same check applies to the user. updateUserModels may itself store a different
        // conversation row, so a rebuild can have side effects beyond the user.
        val existingUser = getUser()
        val user =
            if (existingUser != userUpdateResult.original) {
                updateUserModels(result, oldestConversationInPage, newConversation).updated
            } else {
                userUpdateResult.updated
            }
        // The user is written before the conversation. The Long that insertUser returns is not
        // used.
        insertUser(user)
        Timber.tag("MESSAGING_TAG")
            .d("MessagingConversationDAO update %s", newConversation)
        // A model found by server id or by item is updated in place. One created in
        // findConversation is inserted instead, and the generated id is stored back on it, so the
        // returned model always carries an id.
        if (newConversation.hasId()) {
            updateConversationRecord(newConversation)
        } else {
            newConversation.id = insertConversation(newConversation)
        }
        return newConversation
    }

    public open suspend fun updateMessageTemplates(
        messageTemplates: List<MessageTemplate>,
        itemId: String?,
        itemType: String?,
        partnerId: String?,
    ) {
        // The arguments are passed in the order findByItem declares: partner id, item type, item
        // id. If no conversation matches, nothing is written.
        val model: ConversationModel? = findByItem(partnerId, itemType, itemId)
        if (model != null) {
            model.messageTemplateList = messageTemplates
            updateConversationRecord(model)
        }
    }

    public open suspend fun updateSolveTec(
        solveTec: SolveTec,
        itemId: String?,
        itemType: String?,
        partnerId: String?,
    ) {
        // The partner lookup runs even when no conversation matches. If no partner is stored, the
        // name and picture copied below become null.
        val partnerModel: PartnerModel? = findPartnerById(partnerId)
        val model: ConversationModel? = findByItem(partnerId, itemType, itemId)
        if (model != null) {
            val partnerName: String? = partnerModel?.name
            val partnerProfilePictureUrl: String? = partnerModel?.profilePictureUrl
            val existingStatus: String? = model.realTime?.status
            // Partner name and picture come from the stored partner, and status from the stored
            // realtime state, not from the incoming solveTec.
            model.solveTec =
                solveTec.copy(
                    partnerId = partnerId,
                    partnerName = partnerName,
                    partnerProfilePictureUrl = partnerProfilePictureUrl,
                    status = existingStatus
                )
            updateConversationRecord(model)
        }
    }

    /**
     * resolvePageHash uses this method to find the stored row for a result's conversation id.
     */
    public abstract suspend fun findByKeys(conversationServerId: String?): ConversationModel?

    private suspend fun updateConversation(
        result: ConversationResult,
        integrationContextMapper: IntegrationContextApiMapper,
        conversationAlertMapper: ConversationAlertMapper,
        conversationAlertActionsMapper: ConversationAlertActionsApiMapper,
    ): ConversationData {
        // The model is either a stored row that is mutated in place or a new unsaved model keyed
        // by item id and type.
        val model: ConversationModel = findConversation(result)
        // This copy is taken before any field is changed and becomes ConversationData.original,
        // the value applyConversationUpdate compares with the stored row.
        val originalModel: ConversationModel = model.copy()
        val partnerModel: PartnerModel =
            findPartner(
                result.partnerProfilePictureUrl, result.partnerId,
                result.partnerName, result.conversationId
            )
        // The conversation keeps the partner's local numeric id, not the server partner id string.
        val partnerId: Long = partnerModel.id
        model.itemName = result.itemName
        model.itemPrice = result.itemPrice
        model.itemImage = result.itemImage
        // The integration list, category ids and custom parameters are only overwritten when the
        // result carries them, so a null in the result keeps the stored value.
        result.itemIntegrationList?.let { model.itemIntegrationList = it }
        result.itemCategoryIds?.let { model.itemCategoryIds = it }
        result.itemCustomParameters?.let { model.itemCustomParameters = it }
        model.itemOwnerId = result.itemOwnerId
        model.itemOwnerType = result.itemOwnerType
        model.conversationServerId = result.conversationId
        model.partnerId = partnerId
        model.itemId = result.itemId
        model.itemType = result.itemType
        // The unread count likewise survives a null, while the attachment count falls back to 0
        // and isAvailable falls back to false.
        result.unreadMessages?.let { model.unreadMessages = it.toInt() }
        val lastMessageDate: Long =
            DateParser.parseMessageDate(result.lastMessageDate)
        model.lastMessageDate = lastMessageDate
        model.lastMessagePreview = result.lastMessagePreview
        model.lastMessageAttachmentCount =
            result.lastMessageAttachmentsCount ?: 0
        model.pageHash = result.pageHash
        model.integrationContextList =
            integrationContextMapper.map(
                result.integrationContextApiResults
            )
        model.conversationAlertList =
            conversationAlertMapper.mapAlerts(
                result.conversationAlertApiResults,
                conversationAlertActionsMapper
            )
        model.isAvailable = result.isAvailable?.let { it } ?: false
        val conversationServerId: String? = model.conversationServerId
        // The server id was just copied from result.conversationId, so a result that has an id
        // resets an initializedStatus of 2 to 0. Any other value is left alone.
        if (conversationServerId.isNotNull() && model.initializedStatus == 2) {
            model.initializedStatus = 0
        }
        val realtimeContext: RealTimeContextApiResult? = result.realtimeContext
        // Without a realtime context in the result, the stored realTime is kept unchanged.
        if (realtimeContext != null) {
            val realTimeEmbeddedModel: RealTimeEmbeddedModel? = model.realTime
            // The typing flag is never taken from the server. It is carried over from the stored
            // state, or false when there is none.
            val isTyping: Boolean =
                realTimeEmbeddedModel != null && realTimeEmbeddedModel.isTyping

            // Example: the stored state is typing with status "away" and the server reports
            // "online", so the status stays "away". When nothing is stored and the presence is
            // empty, the status becomes "unknown".
            val status: String? =
                if (
                    realtimeContext.presenceStatus.isNotNullOrEmpty()
                    && !isTyping
                ) {
                    realtimeContext.presenceStatus
                }
                else {
                    model.realTime?.status ?: "unknown"
                }

            // An empty or null server jid keeps the stored jid, which may itself be null.
            val jid: String? =
                if (realtimeContext.jid.isNotNullOrEmpty()) {
                    realtimeContext.jid
                }
                else {
                    model.realTime?.jid
                }

            model.realTime =
                RealTimeEmbeddedModel(
                    status = status,
                    jid = jid,
                    isTyping = isTyping
                )
        }
        // Only an existing solveTec is refreshed with the result's partner fields. A null solveTec
        // stays null.
        model.solveTec =
            model.solveTec?.copy(
                partnerId = result.partnerId,
                partnerName = result.partnerName,
                partnerProfilePictureUrl = result.partnerProfilePictureUrl
            )
        return ConversationData(originalModel, model)
    }

    public open suspend fun fetchConversations(
        status: String?,
        jid: String?,
        pageKey: String?,
        configureRealTime: ConfigureRealTime,
    ): Int {
        // Every conversation stored under pageKey is loaded, modified in memory, then written back
        // in one updateConversations call.
        val results: List<ConversationModel> = findAllByKey(pageKey)
        applyRealTimeStatus(results, status, jid, configureRealTime)
        return updateConversations(results)
    }

    public abstract fun observeConversation(id: String): Flow<ConversationModel>

    public abstract fun observeByItem(
        itemId: String,
        itemType: String,
        partnerId: String,
    ): Flow<ConversationModel>

    public abstract suspend fun countConversations(): Int

    /**
     * The lookup order is: server conversation id first, then partner id plus item type and item
     * id, and finally a new in-memory model that is not yet stored.
     */
    private suspend fun findConversation(result: ConversationResult): ConversationModel {
        val conversation: ConversationModel? = findByServerId(result.conversationId)
        if (conversation != null) {
            return conversation
        }
        val conversationByItem: ConversationModel? =
            findByItem(result.partnerId, result.itemType, result.itemId)
        return conversationByItem ?: ConversationModel(result.itemId, result.itemType)
    }

    /**
     * Returns the unchanged user copy and the modified user. It may also set
     * shouldLoadMoreConversations on newConversation, or store a different conversation row
     * directly.
     */
    private suspend fun updateUserModels(
        result: ConversationResult,
        oldestConversationInPage: ConversationResult?,
        newConversation: ConversationModel,
    ): UserData {
        // Paging state is only updated when this conversation is the oldest one of the page.
        val model: UserModel = getUser()
        // Taken before any change so applyConversationUpdate can detect later writes to the user.
        val userResult: UserModel = model.copy()
        if (
            oldestConversationInPage.isNotNull()
            && result == oldestConversationInPage
        ) {
            // If a stored conversation has a last-message date that differs from the result's, the
            // hash of that oldest result becomes the user's oldest page hash.
            val oldestPageHash: String? = resolvePageHash(oldestConversationInPage)
            if (oldestPageHash.isNotNull()) {
                model.oldestPageHash = oldestPageHash
                newConversation.shouldLoadMoreConversations = true
            }
            else {
                // Otherwise the hash is taken from findLast, but only when it differs from the
                // hash the user already has, so repeated calls with the same last row change
                // nothing.
                val conversationWithHash: ConversationModel? = findLast()
                if (
                    conversationWithHash != null
                    && model.oldestPageHash != conversationWithHash.pageHash
                ) {
                    model.oldestPageHash = conversationWithHash.pageHash
                    conversationWithHash.shouldLoadMoreConversations = true

                    // When the flagged row is a different conversation, it is stored immediately.
                    // When it is the conversation being saved, the flag is copied onto
                    // newConversation so the caller's later write keeps it.
                    if (newConversation.id != conversationWithHash.id) {
                        updateConversationRecord(conversationWithHash)
                    }
                    else {
                        newConversation.shouldLoadMoreConversations =
                            conversationWithHash.shouldLoadMoreConversations
                    }
                }
            }
        }

        val newProfilePictureUrl: String? = result.userProfilePictureUrl
        // A null or empty picture URL keeps the stored one.
        if (newProfilePictureUrl.isNotNullOrEmpty()) {
            model.profilePictureUrl = newProfilePictureUrl
        }

        return UserData(userResult, model)
    }

    /**
     * Returns null for a null result or when findByKeys finds no stored row. For example, a stored
     * lastMessageDate of 1000 against a result date parsing to 2000 returns result.pageHash.
     */
    private suspend fun resolvePageHash(result: ConversationResult?): String? {
        if (result != null) {
            val conversation =
                findByKeys(result.conversationId)
            if (conversation != null && (!conversation.isNotNull() ||
                conversation.lastMessageDate != DateParser.parseMessageDate(result.lastMessageDate))
            ) {
                return result.pageHash
            }
        }
        return null
    }

    private suspend fun getUser(): UserModel {
        // Without a stored user, a new default UserModel is used. It is only stored when the
        // caller runs insertUser.
        return findUser() ?: UserModel()
    }

    public abstract suspend fun updateConversationRecord(model: ConversationModel): Int

    private suspend fun applyRealTimeStatus(
        conversations: List<ConversationModel>,
        status: String?,
        jid: String?,
        configureRealTime: ConfigureRealTime,
    ) {
        // configureRealTime decides the new realTime for each conversation. The solveTec status
        // then mirrors that result, and a null solveTec stays null.
        conversations.forEach { conversationModel ->
            conversationModel.realTime =
                configureRealTime.configure(conversationModel, status, jid)
            conversationModel.solveTec =
                conversationModel.solveTec?.copy(
                    status = conversationModel.realTime?.status
                )
        }
    }

    public abstract fun observeConversations(): Flow<List<ConversationModel>>

    public abstract suspend fun getAllConversations(): List<ConversationModel>

    public abstract fun observeConversationsWithPartners(): Flow<List<ConversationAndPartnerModel>>

    private suspend fun findPartner(
        partnerProfilePictureUrl: String?,
        partnerId: String?,
        partnerName: String?,
        conversationServerId: String?,
    ): PartnerModel {
        // The partner is looked up by server partner id, and by conversation server id if that
        // finds nothing.
        val byPartnerId: PartnerModel? = findPartnerById(partnerId)
        val partners: PartnerModel? = byPartnerId ?: findPartnerByConversationId(conversationServerId)
        if (partners != null) {
            // The stored picture is replaced even when the new URL is null, while the name is only
            // replaced by a non-empty one. The merged partner is written right away.
            var updatedPartner: PartnerModel = partners.copy(
                profilePictureUrl = partnerProfilePictureUrl
            )
            if (partnerName.isNotNullOrEmpty()) {
                updatedPartner = updatedPartner.copy(name = partnerName)
            }
            updatePartner(updatedPartner)
            return updatedPartner
        }
        val partnerModel: PartnerModel =
            PartnerModel(
                partnerId,
                partnerName,
                partnerProfilePictureUrl,
            )
        // A new partner is inserted and returned with the generated id, which updateConversation
        // then stores as the conversation's partnerId.
        val id: Long = insertPartner(partnerModel)
        return partnerModel.copy(id = id)
    }

    public abstract suspend fun findPartnerById(partnerId: String?): PartnerModel?

    public abstract suspend fun findPartnerByConversationId(
        conversationServerId: String?,
    ): PartnerModel?

    public abstract suspend fun insertPartner(partner: PartnerModel): Long

    public abstract suspend fun updatePartner(partner: PartnerModel)

    public abstract suspend fun insertConversation(conversation: ConversationModel): Long

    public abstract suspend fun deleteConversation(conversationId: String?)

    public abstract suspend fun deleteByPartnerId(partnerId: String?)

    public abstract suspend fun deleteByKeys(key: String?, conversationServerId: String?)

    public abstract suspend fun deleteByPageHash(pageHash: String?)

    /**
     * getUser falls back to a new UserModel when this returns null.
     */
    public abstract suspend fun findUser(): UserModel?

    public abstract suspend fun insertUser(userModel: UserModel): Long

    public suspend fun saveConversation(
        conversationResult: ConversationResult,
        integrationContextMapper: IntegrationContextApiMapper,
        conversationAlertMapper: ConversationAlertMapper,
        conversationAlertActionsMapper: ConversationAlertActionsApiMapper,
        showLabels: Boolean,
        defaultProfilePicture: String?,
        oldestConversationInPage: ConversationResult?,
    ): ConversationModel {
        // The conversation and user are computed first as before/after pairs.
        // applyConversationUpdate then compares their original halves with the stored rows before
        // writing anything else.
        val conversationData: ConversationData =
            updateConversation(
                result = conversationResult, integrationContextMapper = integrationContextMapper,
                conversationAlertMapper = conversationAlertMapper, conversationAlertActionsMapper = conversationAlertActionsMapper
            )
        val userModel: UserData = updateUserModels(
            result = conversationResult, oldestConversationInPage = oldestConversationInPage,
            newConversation = conversationData.updated
        )
        return applyConversationUpdate(
            result = conversationResult, integrationContextMapper = integrationContextMapper,
            conversationAlertMapper = conversationAlertMapper, conversationAlertActionsMapper = conversationAlertActionsMapper,
            showLabels = showLabels, defaultProfilePicture = defaultProfilePicture,
            oldestConversationInPage = oldestConversationInPage, conversationData = conversationData, userUpdateResult = userModel
        )
    }

    public suspend fun saveConversationAlerts(
        conversationId: String,
        conversationAlertList: List<ConversationAlert>,
    ) {
        // The alert list is encoded to a JSON string here, and storage only sees that string.
        val gson: Gson = NullSafeUtils.gson()
        val json: String = gson.toJson(conversationAlertList)
        updateConversationAlerts(conversationId, json)
    }

    public suspend fun saveConversationDetails(
        itemName: String?,
        itemPrice: String?,
        itemImage: String?,
        id: String?,
        itemType: String?,
        itemIntegrationList: List<String>?,
        itemCategoryIds: List<String>?,
        itemOwnerId: String?,
        itemOwnerType: String?,
        itemCustomParameters: Map<String, String>?,
    ) {
        // Each list or map is encoded separately. A null argument reaches Gson as is, so the
        // stored text is Gson's encoding of null rather than a missing value.
        updateConversationDetails(
            itemName, itemPrice, itemImage, id, itemType,
            NullSafeUtils.gson().toJson(itemIntegrationList), NullSafeUtils.gson().toJson(itemCategoryIds), itemOwnerId,
            itemOwnerType, NullSafeUtils.gson().toJson(itemCustomParameters)
        )
    }

    public suspend fun saveTemplatesForItem(
        itemId: String?,
        itemType: String?,
        partnerId: String?,
        messageTemplates: List<MessageTemplate>,
    ) {
        // The templates are encoded to JSON and matched by item id, item type and partner id in
        // updateTemplates.
        val gson: Gson = NullSafeUtils.gson()
        val json: String = gson.toJson(messageTemplates)
        updateTemplates(itemId, itemType, partnerId, json)
    }

    public suspend fun saveTemplatesFor(
        componentId: String,
        messageTemplates: List<MessageTemplate>,
    ) {
        // The same encoding is used as in saveTemplatesForItem, but the row is addressed by a
        // single component id.
        val gson: Gson = NullSafeUtils.gson()
        val json: String = gson.toJson(messageTemplates)
        updateTemplatesFor(componentId, json)
    }
}
