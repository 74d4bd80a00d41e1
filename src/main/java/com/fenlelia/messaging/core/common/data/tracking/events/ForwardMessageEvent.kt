/*
 * Holds one message-forward tracking event: the shared MessagingBaseEvent properties plus sender
 * type, two flags and the target conversation ids.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

import com.fenlelia.messaging.core.conversation.data.model.SenderType

/**
 * Only the last four properties are required; status and from default to -1, and the inherited ids
 * default to null.
 */
public data class ForwardMessageEvent(
    override val status: Int = -1,
    override val from: Int = -1,
    override val conversationId: String? = null,
    override val partnerId: String? = null,
    override val itemId: String? = null,
    override val itemType: String? = null,
    override val messageId: String? = null,
    public val senderType: SenderType,
    public val isModified: Boolean,
    public val isUserMessage: Boolean,
    public val targetConversations: List<String>
) : MessagingBaseEvent
