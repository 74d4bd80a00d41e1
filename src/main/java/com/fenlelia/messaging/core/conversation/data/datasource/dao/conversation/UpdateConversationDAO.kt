/*
 * Thin layer over MessagingConversationDAO for update operations. It supplies the three mappers to
 * populate so callers pass only server data. It picks the DAO overload that fits nullable or
 * request-based inputs and builds filtered or empty lists before handing them to the DAO's JSON
 * wrappers. It holds no state besides its collaborators.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.ConversationAlertActionsApiMapper
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.ConversationAlertApiMapper
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate
import com.fenlelia.messaging.core.conversation.data.model.SolveTec
import com.fenlelia.messaging.core.conversation.data.usecase.ConversationExtractor
import com.fenlelia.messaging.core.integration.data.IntegrationContextApiMapper

class UpdateConversationDAO(
    private val integrationContextApiMapper: IntegrationContextApiMapper,
    private val conversationAlertApiMapper: ConversationAlertApiMapper,
    private val conversationAlertActionsApiMapper: ConversationAlertActionsApiMapper,
    private val conversationExtractor: ConversationExtractor,
    private val conversationDao: MessagingConversationDAO
) {

    /**
     * Without a server id there is no row to target, so nothing is written.
     */
    suspend fun conversationShouldNotLoadMore(conversationModel: ConversationModel) {
        conversationModel.conversationServerId?.let {
            conversationDao.markConversationAsShouldNotLoadMoreConversations(it)
        }
    }

    /**
     * Returns the model only when a stored row with its _id was changed, otherwise null.
     */
    suspend fun execute(conversationModel: ConversationModel): ConversationModel? {
        val result = conversationDao.updateConversation(conversationModel)
        return if (result > 0) conversationModel else null
    }

    /**
     * With both values the update is narrowed to one item type; an item id alone flags that item
     * under every type; a null item id does nothing.
     */
    suspend fun markItemAsNotAvailable(itemType: String?, itemId: String?) {
        if (itemType != null && itemId != null) {
            conversationDao.markItemAsNotAvailable(itemType, itemId)
        } else if (itemId != null) {
            conversationDao.markItemAsNotAvailable(itemId)
        }
    }

    /**
     * Maps its own parameter names onto the DAO's populate, which performs the seed check and the
     * writes.
     */
    suspend fun populate(
        conversation: ConversationResult,
        updatePreviousParams: Boolean,
        previousParams: String?,
        oldestConversation: ConversationResult?
    ): ConversationModel? {
        return conversationDao.populate(
            conversationApi = conversation,
            integrationContextApiMapper = integrationContextApiMapper,
            conversationAlertApiMapper = conversationAlertApiMapper,
            conversationAlertActionsApiMapper = conversationAlertActionsApiMapper,
            shouldUpdateOldestMessageId = updatePreviousParams,
            oldestMessageId = previousParams,
            oldestConversation = oldestConversation
        )
    }

    suspend fun populateMessageTemplateList(
        templates: List<MessageTemplate>,
        itemId: String,
        itemType: String,
        partnerId: String
    ) {
        // The DAO's transactional version does nothing when the conversation is not stored.
        return conversationDao.populateMessageTemplateList(
            messageTemplateList = templates,
            itemId = itemId,
            itemType = itemType,
            partnerId = partnerId
        )
    }

    suspend fun populateSolveTec(
        solveTec: SolveTec,
        itemId: String,
        itemType: String,
        partnerId: String
    ) {
        return conversationDao.populateSolveTec(
            solveTec = solveTec,
            itemId = itemId,
            itemType = itemType,
            partnerId = partnerId
        )
    }

    suspend fun removeConversationAlert(conversationModel: ConversationModel, alertId: String) {
        // Drops every alert with the given id; all other alerts are kept in order.
        // Example: alert ids a, a, b, a with alertId a leave b.
        val updatedList = conversationModel.conversationAlertList.filter { it.id != alertId }
        // A null conversationServerId makes this write match no row.
        return conversationDao.updateConversationAlertList(
            conversationId = conversationModel.conversationServerId,
            conversationAlertList = updatedList
        )
    }

    /**
     * A conversation id takes precedence over the partner and item triple, and a request with
     * neither is rejected by throwing. True is returned whenever no exception occurs, even if no
     * row matched.
     */
    suspend fun removeMessageTemplateList(conversationRequest: ConversationRequest): Boolean {
        when {
            conversationRequest.hasConversationId -> conversationDao.updateMessageTemplateList(
                conversationId = conversationRequest.conversationId!!,
                messageTemplateList = emptyList()
            )
            conversationRequest.hasItemTypeItemIdAndPartnerId -> conversationDao.updateMessageTemplateList(
                itemType = conversationRequest.itemType!!,
                itemId = conversationRequest.itemId!!,
                partnerId = conversationRequest.partnerId!!,
                messageTemplateList = emptyList()
            )
            else -> throw IllegalStateException("Empty ConversationRequest")
        }
        return true
    }

    suspend fun updateItemInfoAndMarkAsAvailable(
        request: ConversationRequest,
        price: String?,
        image: String?,
        name: String?,
        conversationData: CreateConversationData?,
        itemIntegrations: List<String>?,
        itemCategoryIds: List<String>?,
        itemOwnerId: String?,
        itemOwnerType: String?,
        itemCustomParameters: Map<String, String>?
    ) {
        // Item fields are written only when the extractor returns a result for the request and the
        // request has both item type and item id. Missing lists and a missing map become empty
        // ones, stored as [] and {}.
        conversationExtractor
            .execute(request, conversationData)
            ?.also {
                if (request.hasItemTypeAndItemId) {
                    conversationDao.updateItemData(
                        request.itemId!!,
                        request.itemType!!,
                        price,
                        image,
                        name,
                        itemIntegrations ?: emptyList(),
                        itemCategoryIds ?: emptyList(),
                        itemOwnerId,
                        itemOwnerType,
                        itemCustomParameters ?: emptyMap()
                    )
                }
            }
    }

}
