/*
 * Records how a message of this kind was closed, with the caller choosing an Action; from and
 * status default to 0 and 6.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

data class VeldaLinMessageClosedEvent(
    override val itemType: String?,
    override val itemId: String?,
    override val partnerId: String?,
    override val conversationId: String?,
    val action: Action,
    override val messageId: String? = null,
    override val from: Int = 0,
    override val status: Int = 6
) : MessagingBaseEvent {

    enum class Action {
        Dismissed,
        Cancelled,
        Accepted
    }
}
