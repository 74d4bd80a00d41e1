/*
 * Holds the tracking data for a reply-bar action click as an immutable MessagingBaseEvent. Its
 * extra actionItem field defaults to -1 like from and status. It has no builder, so instances come
 * straight from the constructor.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData

data class ReplyBarActionClickedEvent(
    override val messageId: String? = null,
    override val itemType: String? = null,
    override val itemId: String? = null,
    override val partnerId: String? = null,
    override val conversationId: String? = null,
    override val from: Int = -1,
    override val status: Int = -1,
    val actionItem: Int = -1,

    val extraTrackingData: ExtraTrackingData? = null,
    val isNewConversation: Boolean? = null,
    val subject: String? = null
) : MessagingBaseEvent
