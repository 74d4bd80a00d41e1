package com.fenlelia.messaging.core.conversation.data.model

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import com.fenlelia.messaging.core.integration.data.model.IntegrationInfo

/**
 * One row of the forward-message list.
 */
data class ConversationPartnerAndIntegrationInfoModel(
    val conversationModel: ConversationModel,
    val partnerModel: PartnerModel,
    val integrationInfo: IntegrationInfo?,
)
