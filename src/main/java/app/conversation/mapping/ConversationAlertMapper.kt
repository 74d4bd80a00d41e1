/*
 * Converts API alert results into ConversationAlert models, handing each alert's actions to the
 * supplied actions mapper.
 */
package app.conversation.mapping

import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationAlertApiResult
import com.fenlelia.messaging.core.conversation.data.model.ConversationAlert

class ConversationAlertMapper {
    /**
     * A null list yields an empty list rather than null.
     */
    fun mapAlerts(list: List<ConversationAlertApiResult>?, conversationAlertActionsApiMapper: ConversationAlertActionsApiMapper): List<ConversationAlert> =
        list?.map { ConversationAlert(it.id, it.type, it.title, it.text, it.iconUrl, conversationAlertActionsApiMapper.mapActions(it.actions)) } ?: emptyList()
}
