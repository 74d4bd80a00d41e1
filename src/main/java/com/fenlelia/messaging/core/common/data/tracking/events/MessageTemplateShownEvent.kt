package com.fenlelia.messaging.core.common.data.tracking.events

/**
 * Tracking event for a message template that was shown; the template fields are null when unset.
 */
data class MessageTemplateShownEvent(
    override val messageId: String? = null,
    override val itemType: String? = null,
    override val itemId: String? = null,
    override val partnerId: String? = null,
    override val conversationId: String? = null,
    override val from: Int = -1,
    override val status: Int = -1,
    val analyzedMessageId: String? = null,
    val messageTemplateId: String? = null,
    val messageTemplateText: String? = null,
    val position: Int? = null,
) : MessagingBaseEvent
