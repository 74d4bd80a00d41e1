/*
 * Forwards conversation writes to ConversationRepository, adding null guards and defaults along
 * the way. upsertConversation hands the three mappers held here to the store. createConversation
 * gets a conversation from ConversationCreator before it records item details. touchConversation
 * chooses between touching by id and touching by item.
 */
package app.conversation.dao

import app.conversation.ConversationCreator
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.ConversationAlertActionsApiMapper
import app.conversation.mapping.ConversationAlertMapper
import com.fenlelia.messaging.core.integration.data.IntegrationContextApiMapper
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate
import com.fenlelia.messaging.core.conversation.data.model.SolveTec

class ConversationRepository2(
    private val integrationContextApiMapper: IntegrationContextApiMapper,
    private val conversationAlertApiMapper: ConversationAlertMapper,
    private val conversationAlertActionsApiMapper: ConversationAlertActionsApiMapper,
    private val conversationExtractor: ConversationCreator,
    private val conversationDao: ConversationRepository
) {

    suspend fun deleteConversation(conversationModel: ConversationModel) {
        val conversationServerId = conversationModel.conversationServerId
        // A model without a server id is left in place and nothing is deleted.
        if (conversationServerId != null) {
            conversationDao.deleteConversationByServerId(conversationServerId)
        }
    }

    suspend fun persistConversation(conversationModel: ConversationModel): ConversationModel? {
        // The same model comes back only when the update reports a count above zero; a count of
        // zero yields null.
        return if (conversationDao.updateConversation(conversationModel) > 0) conversationModel else null
    }

    suspend fun deleteConversationAlerts(alertId: String?, conversationId: String?) {
        // With both ids only that one alert is removed; with only conversationId every alert of
        // the conversation is removed; without conversationId nothing happens.
        if (alertId != null && conversationId != null) {
            conversationDao.deleteConversationAlert(alertId, conversationId)
            return
        }
        if (conversationId != null) {
            conversationDao.deleteConversationAlerts(conversationId)
        }
    }

    suspend fun upsertConversation(
        conversationResult: ConversationResult,
        shouldUpdate: Boolean,
        userId: String,
        previousResult: ConversationResult
    ): ConversationModel? {
        return conversationDao.insertOrUpdateConversation(
            conversationResult,
            integrationContextApiMapper,
            conversationAlertApiMapper,
            conversationAlertActionsApiMapper,
            shouldUpdate,
            userId,
            previousResult
        )
    }

    suspend fun saveMessageTemplates(
        templates: List<MessageTemplate>,
        conversationId: String,
        itemType: String,
        itemId: String
    ) {
        conversationDao.saveMessageTemplates(templates, conversationId, itemType, itemId)
    }

    suspend fun saveSolveTec(
        solveTec: SolveTec,
        conversationId: String,
        itemType: String,
        itemId: String
    ) {
        conversationDao.saveSolveTec(solveTec, conversationId, itemType, itemId)
    }

    /**
     * For alert ids a, a, b, a and alertId a, the stored list becomes b.
     */
    suspend fun removeConversationAlert(conversationModel: ConversationModel, alertId: String) {
        // Every alert with a matching id is dropped
        val alerts = conversationModel.conversationAlertList.filter { it.id != alertId }
        // The filtered list is written back under conversationServerId, and the in-memory model's
        // own alert list stays unchanged.
        conversationDao.updateConversationAlerts(conversationModel.conversationServerId, alerts)
    }

    suspend fun touchConversation(conversationRequest: ConversationRequest): Boolean {
        // A conversation id takes precedence over the item fields. The !! assertions throw if a
        // has flag is true while its field is null.
        if (conversationRequest.hasConversationId) {
            val conversationId = conversationRequest.conversationId!!
            conversationDao.touchConversationById(conversationId, emptyList())
        } else {
            if (!conversationRequest.hasItemTypeItemIdAndPartnerId) {
                // A request with neither a conversation id nor all of item type, item id and
                // partner id fails here before the store is touched.
                throw IllegalStateException("Empty ConversationRequest")
            }
            val itemType = conversationRequest.itemType!!
            val itemId = conversationRequest.itemId!!
            val partnerId = conversationRequest.partnerId!!
            conversationDao.touchConversationByItem(partnerId, itemType, itemId, emptyList())
        }
        // Both branches return true, so failure only shows up as a thrown exception.
        return true
    }

    suspend fun createConversation(
        conversationRequest: ConversationRequest,
        itemName: String?,
        itemPrice: String?,
        itemImage: String?,
        createConversationData: CreateConversationData,
        itemTags: List<String>?,
        itemCategories: List<String>?,
        itemUrl: String,
        itemStatus: String?,
        itemExtras: Map<String, String>?
    ) {
        val conversation = conversationExtractor.findOrCreateConversation(conversationRequest, createConversationData)
        // Item data is written only when a conversation was found or created and the request
        // carries both item type and item id; otherwise the call returns silently.
        if (conversation == null || !conversationRequest.hasItemTypeAndItemId) {
            return
        }
        // Null tags, categories and extras are stored as empty collections, while null name,
        // price, image and status pass through unchanged.
        conversationDao.updateItemData(
            conversationRequest.itemId!!,
            conversationRequest.itemType!!,
            itemName,
            itemPrice,
            itemImage,
            itemTags ?: emptyList(),
            itemCategories ?: emptyList(),
            itemUrl,
            itemStatus,
            itemExtras ?: emptyMap()
        )
    }
}
