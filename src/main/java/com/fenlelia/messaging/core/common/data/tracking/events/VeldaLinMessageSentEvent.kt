/*
 * Tracking event for a sent message of this kind; every field is optional, with from and status
 * defaulting to 0 and 6.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

data class VeldaLinMessageSentEvent(
    override val messageId: String? = null,
    override val itemType: String? = null,
    override val itemId: String? = null,
    override val partnerId: String? = null,
    override val conversationId: String? = null,
    override val from: Int = 0,
    override val status: Int = 6
) : MessagingBaseEvent
