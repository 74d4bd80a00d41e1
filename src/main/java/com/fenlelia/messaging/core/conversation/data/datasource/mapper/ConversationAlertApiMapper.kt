/*
 * Converts alert API results into ConversationAlert models, handing each alert's nested actions to
 * the supplied ConversationAlertActionsApiMapper within the same pass.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.mapper

import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationAlertApiResult
import com.fenlelia.messaging.core.conversation.data.model.ConversationAlert

class ConversationAlertApiMapper {

    fun apply(
        apiListConversation: List<ConversationAlertApiResult>?,
        conversationAlertActionsApiMapper: ConversationAlertActionsApiMapper,
    ): List<ConversationAlert> =
        apiListConversation?.map {
            // A null alert list, like a null action list inside one alert, becomes an empty list.
            ConversationAlert(
                id = it.id,
                type = it.type,
                title = it.title,
                text = it.text,
                iconUrl = it.iconUrl,
                actions = conversationAlertActionsApiMapper.apply(it.actions)
            )
        } ?: emptyList()
}
