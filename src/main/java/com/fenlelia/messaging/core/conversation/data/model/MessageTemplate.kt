package com.fenlelia.messaging.core.conversation.data.model

import com.fenlelia.messaging.core.common.ui.utils.Diff

/**
 * A suggested reply. analyzedMessageId is the message it answers and position its place in the
 * list; stored as JSON in conversations.messageTemplateList.
 */
data class MessageTemplate(
    val id: String,
    val text: String,
    val type: String,
    val trackingData: Map<String, String>? = null,
    val analyzedMessageId: String? = null,
    val position: Int = 0,
) : Diff<MessageTemplate> {
    override fun areContentsTheSame(newItem: MessageTemplate?): Boolean = this == newItem

    override fun areItemsTheSame(newItem: MessageTemplate?): Boolean = newItem?.id == id
}
