/*
 * Converts alert action API results into ConversationAlertAction models, copying each field
 * unchanged and keeping the list order.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.mapper

import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationAlertActionApiResult
import com.fenlelia.messaging.core.conversation.data.model.ConversationAlertAction

class ConversationAlertActionsApiMapper {
    fun apply(
        apiListActions: List<ConversationAlertActionApiResult>?,
    ): List<ConversationAlertAction> =
        apiListActions?.map {
            // A null input list gives an empty list, never null.
            ConversationAlertAction(
                id = it.id,
                type = it.type,
                url = it.url,
                text = it.text,
                presentationStyle = it.presentationStyle
            )
        } ?: emptyList()
}
