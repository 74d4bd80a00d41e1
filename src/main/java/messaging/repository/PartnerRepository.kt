/*
 * Provides read-only Flows of a partner through PartnerQuery, looked up by partner id, by
 * conversation request or by numeric conversation id. Each method delegates unchanged and adds no
 * caching or mapping.
 */
package messaging.repository

import app.partner2.PartnerQuery
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.Flow

internal class PartnerRepository(
    private val partnerDAO: PartnerQuery,
) {
    fun observePartnerById(partnerId: Long): Flow<PartnerModel?> =
        partnerDAO.observePartnerById(partnerId)

    fun observePartnerByRequest(request: ConversationRequest): Flow<PartnerModel?> =
        partnerDAO.observePartnerByRequest(request)

    fun observePartnerByConversationId(conversationId: Long): Flow<PartnerModel?> =
        partnerDAO.observePartnerByConversationId(conversationId)
}
