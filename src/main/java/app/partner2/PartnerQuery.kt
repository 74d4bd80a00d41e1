/*
 * Turns partner lookups into DAO observation flows that emit null when no row matches.
 */
package app.partner2

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.Flow

class PartnerQuery(private val partnerDao: PartnerDao) {

    // Observe a single partner directly from the data layer
    fun observePartnerById(id: Long): Flow<PartnerModel?> {
        return partnerDao.observeById(id)
    }

    // Resolve a partner from a conversation request
    fun observePartnerByRequest(request: ConversationRequest): Flow<PartnerModel?> {
        // A conversation id takes precedence. Otherwise itemType, itemId and partnerId must all be
        // non-null, though only partnerId selects the row. With neither, error throws
        // IllegalStateException.
        return when {
            request.hasConversationId -> {
                val conversationId = request.conversationId!!
                partnerDao.observeByConversationId(conversationId)
            }

            request.hasItemTypeItemIdAndPartnerId -> {
                request.itemType!!
                request.itemId!!
                val partnerId = request.partnerId!!
                partnerDao.observeByUserServerId(partnerId)
            }

            else -> error("Empty ConversationRequest")
        }
    }

    /**
     * Queries by conversation row id, a different DAO query from the request's conversationId
     * branch.
     */
    fun observePartnerByConversationId(conversationId: Long): Flow<PartnerModel?> {
        return partnerDao.observeByConversationRowId(conversationId)
    }

}
