/*
 * Models an immutable tracking event for a dismissed notification that carries only the base event
 * fields. Its strings default to null, and from and status default to -1.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

data class NotificationDismissedEvent(
    override val messageId: String? = null,
    override val itemType: String? = null,
    override val itemId: String? = null,
    override val partnerId: String? = null,
    override val conversationId: String? = null,
    override val from: Int = -1,
    override val status: Int = -1,
) : MessagingBaseEvent
