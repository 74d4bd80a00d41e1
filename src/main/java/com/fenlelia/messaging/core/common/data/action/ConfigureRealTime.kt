/*
 * Builds the real-time part of a conversation from a status string, starting from its current
 * value or a default one.
 */
package com.fenlelia.messaging.core.common.data.action

import com.fenlelia.messaging.core.common.data.database.model.RealTimeEmbeddedModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import java.util.Date

class ConfigureRealTime {

    fun execute(
        conversation: ConversationModel,
        realTimeStatus: String,
        partnerJid: String?
    ): RealTimeEmbeddedModel {

        val isTyping = realTimeStatus.equals(
            "typing",
            ignoreCase = true
        )

        val realTime = conversation.realTime ?: RealTimeEmbeddedModel()

        val configure = realTime.copy(
            jid = partnerJid,
            isTyping = isTyping,
            updateAt = Date()
        )

        // "typing", in any letter case, only sets isTyping and keeps the old status; anything
        // else, such as "online", also replaces the status.
        return if (isTyping) {
            configure
        } else {
            configure.copy(status = realTimeStatus)
        }
    }
}
