/*
 * Wraps MessagingPartnerDAO lookups in execute-style methods, each returning a Room Flow that
 * emits the matching partner or null. The ConversationRequest overload picks its query from the
 * fields the request holds.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dao.partner

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

import kotlinx.coroutines.flow.Flow

class GetPartnerDAO(
    private val partnerDao: MessagingPartnerDAO
) {
    fun execute(localId: Long): Flow<PartnerModel?> {
        return partnerDao.getPartner(localId)
    }

    fun execute(userId: String): Flow<PartnerModel?> {
        return partnerDao.getPartner(userId)
    }

    fun getPartnerFromConversationId(conversationId: Long): Flow<PartnerModel?> {
        return partnerDao.getPartnerFromConversationId(conversationId)
    }

    fun getPartnerFromConversationId(conversationServerId: String): Flow<PartnerModel?> {
        return partnerDao.getPartnerFromConversationId(conversationServerId)
    }

    fun execute(request: ConversationRequest): Flow<PartnerModel?> {
        // A conversation id takes priority over item fields; when neither set is present, error
        // throws IllegalStateException.
        val partnerFlow = when {
            request.hasConversationId -> {
                partnerDao.getPartnerFromConversationId(request.conversationId!!)
            }
            request.hasItemTypeItemIdAndPartnerId -> {
                // These bare !! expressions only check that itemType and itemId are non-null,
                // throwing NullPointerException otherwise; the lookup itself uses partnerId alone.
                request.itemType!!
                request.itemId!!
                val otherUserId = request.partnerId!!
                partnerDao.getPartnerFromPartnerId(otherUserId)
            }
            else -> {
                error("Empty ConversationRequest")
            }
        }

        return partnerFlow
    }
}
