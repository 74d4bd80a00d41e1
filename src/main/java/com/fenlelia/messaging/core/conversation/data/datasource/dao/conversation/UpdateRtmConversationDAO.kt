/*
 * Applies a real-time status and jid to stored conversations. The first execute hands the update
 * to the conversation DAO in one call keyed by partner id. The second resolves one conversation
 * from an encoded item id, recomputes its realTime value with ConfigureRealTime and saves it. The
 * invalidateStaleTyping methods forward to the DAO for one conversation or for all.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation

import com.fenlelia.messaging.core.common.data.action.ConfigureRealTime
import com.fenlelia.messaging.core.common.data.utils.ItemInformationExtractor
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel

class UpdateRtmConversationDAO(
    private val conversationDao: MessagingConversationDAO,
    private val configureRealTime: ConfigureRealTime,
    private val itemIdExtractor: ItemInformationExtractor
) {
    suspend fun execute(realTimeStatus: String, realTimeJid: String?, partnerId: String) {
        // An empty status or partner id makes this a no-op; the jid may be null and is passed
        // through unchanged.
        if (realTimeStatus.isNotEmpty() && partnerId.isNotEmpty()) {
            conversationDao.updateRtmStatus(realTimeStatus, realTimeJid, partnerId, configureRealTime)
        }
    }

    suspend fun invalidateStaleTyping(conversationId: String?) {
        if (conversationId != null) {
            conversationDao.invalidateStaleTyping(conversationId)
        }
    }

    suspend fun invalidateStaleTyping() {
        conversationDao.invalidateStaleTyping()
    }

    suspend fun execute(
        realTimeStatus: String,
        realTimeJid: String?,
        partnerId: String,
        itemId: String?
    ): ConversationModel? {
        // Storage is not touched when the status is empty, the partner id is blank, or the item id
        // is null or blank.
        if (realTimeStatus.isEmpty() || partnerId.isBlank() || itemId.isNullOrBlank()) {
            return null
        }
        // The extractor splits the raw item id into an id and an optional type; a null id ends the
        // lookup with null.
        val itemInfo = itemIdExtractor.itemId(itemId)
        val infoItemId = itemInfo.itemId
        val itemInfoId = infoItemId ?: return null
        // Look up by item type when known, otherwise (or when not found) by item id and partner
        val localConversation = itemInfo.itemType?.let {
            conversationDao.getConversation(
                partnerId,
                itemType = it,
                itemId = itemInfoId
            )
        } ?: conversationDao.getConversationByItemIdAndPartnerId(itemInfoId, partnerId)
        // Returns the same conversation object after realTime is recomputed from the new status
        // and jid and the row is written back, or null when no conversation matched.
        return localConversation?.apply {
            this.realTime =
                configureRealTime.execute(localConversation, realTimeStatus, realTimeJid)
            conversationDao.updateConversation(this)
        }
    }
}
