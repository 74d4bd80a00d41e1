package com.fenlelia.messaging.core.conversation.data.model

import com.fenlelia.messaging.core.common.ui.utils.Diff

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
) : Diff<ConversationPartnerAndIntegrationInfoModel> {
    override fun areContentsTheSame(newItem: ConversationPartnerAndIntegrationInfoModel?): Boolean = this == newItem

    override fun areItemsTheSame(newItem: ConversationPartnerAndIntegrationInfoModel?): Boolean =
        newItem?.conversationModel?.id == conversationModel.id
}
